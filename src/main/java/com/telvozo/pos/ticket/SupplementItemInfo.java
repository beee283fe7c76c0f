/*
 * Holds an option item with its group id, name, price and image path. It is read from a database
 * row or a semicolon-separated line, and written back by getSupplementItemsAsString in the
 * header's order, id first.
 */
package com.telvozo.pos.ticket;

import com.telvozo.pos.util.CSVUtil;

/** An item of an option group: an option, or an ingredient. */
public class SupplementItemInfo {

    private int m_iId;
    private int m_iImportedId;
    private int m_iIdSupplement;
    private String m_sName;
    private double m_dPrice;
    private String m_sPath;

    public SupplementItemInfo(int id, int idSupplement, String name, double price, String path) {
        m_iId = id;
        m_iIdSupplement = idSupplement;
        m_sName = name;
        m_dPrice = price;
        m_sPath = path;
    }

    public SupplementItemInfo(String line) {
        String[] fields = CSVUtil.split(line);
        // The line's first field is the imported id, kept apart from m_iId, which stays 0 until
        // setId is called.
        m_iImportedId = Integer.parseInt(fields[0]);
        // The group id is taken as written in the line; setId_supplement lets it be replaced
        // afterwards.
        m_iIdSupplement = Integer.parseInt(fields[1]);
        m_sName = fields[2];
        m_dPrice = Double.parseDouble(fields[3]);
        // Empty text gives a null path; the writer turns null back into an empty field.
        m_sPath = fields[4].isEmpty() ? null : fields[4];
    }

    public int getId() {
        return m_iId;
    }

    public void setId(int id) {
        m_iId = id;
    }

    public int getImportedID() {
        return m_iImportedId;
    }

    public int getId_supplement() {
        return m_iIdSupplement;
    }

    public void setId_supplement(int idSupplement) {
        m_iIdSupplement = idSupplement;
    }

    public String getName() {
        return m_sName;
    }

    public double getPrice() {
        return m_dPrice;
    }

    public String getPath() {
        return m_sPath;
    }

    public String getEntetOfCSV() {
        return "id;id_supplement;name;price;path";
    }

    public String getSupplementItemsAsString() {
        return m_iId + ";" + m_iIdSupplement + ";" + CSVUtil.quote(m_sName) + ";" + m_dPrice + ";" + (m_sPath == null ? "" : CSVUtil.quote(m_sPath));
    }
}
