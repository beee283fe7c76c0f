/*
 * Holds an option group's name, image path, maximum number of options, and bold and separate
 * flags, read from a database row or from a semicolon-separated line. getSupplementAsString writes
 * the six fields in the header's order, which is the order the line constructor reads them.
 */
package com.telvozo.pos.ticket;

import com.telvozo.pos.util.CSVUtil;

/** An option group ("ingredients and supplements"): its items are SupplementItemInfo. */
public class SupplementInfo {

    private int m_iId;
    private int m_iImportedId;
    private String m_sName;
    private String m_sPath;
    private int m_iMaxOptions;
    private boolean m_bBold;
    private boolean m_bSeparate;

    public SupplementInfo(int id, String name, String path, int maxOptions, boolean bold, boolean separate) {
        m_iId = id;
        m_sName = name;
        m_sPath = path;
        m_iMaxOptions = maxOptions;
        m_bBold = bold;
        m_bSeparate = separate;
    }

    public SupplementInfo(String line) {
        String[] fields = CSVUtil.split(line);
        // The file's id is stored as the imported id; m_iId stays 0 until setId is called.
        m_iImportedId = Integer.parseInt(fields[0]);
        m_sName = fields[1];
        // Empty path text turns into null, and a null path is written as an empty field, so null
        // survives a round trip.
        m_sPath = fields[2].isEmpty() ? null : fields[2];
        m_iMaxOptions = Integer.parseInt(fields[3]);
        // Only the text true, in any letter case, gives true here.
        m_bBold = Boolean.parseBoolean(fields[4]);
        m_bSeparate = Boolean.parseBoolean(fields[5]);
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

    public String getName() {
        return m_sName;
    }

    public String getPath() {
        return m_sPath;
    }

    public int getMax_options() {
        return m_iMaxOptions;
    }

    public boolean getIsBold() {
        return m_bBold;
    }

    public boolean isSeparate() {
        return m_bSeparate;
    }

    public String getEntetOfCSV() {
        return "id;name;path;max_options;bold;separate";
    }

    public String getSupplementAsString() {
        return m_iId + ";" + CSVUtil.quote(m_sName) + ";" + (m_sPath == null ? "" : CSVUtil.quote(m_sPath)) + ";" + m_iMaxOptions + ";" + m_bBold + ";" + m_bSeparate;
    }
}
