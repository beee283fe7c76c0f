/*
 * Holds a carte's id and name, taken from a database row or from a semicolon-separated line.
 * getCarteAsString writes the id then the name, the order the line constructor reads them.
 */
package com.telvozo.pos.ticket;

import com.telvozo.pos.util.CSVUtil;

/** A carte ("famille"): in a menu product, a course such as its drinks. */
public class CarteInfo {

    private int m_iId;
    private int m_iImportedId;
    private String m_sName;

    public CarteInfo(int id, String name) {
        m_iId = id;
        m_sName = name;
    }

    public CarteInfo(String line) {
        String[] fields = CSVUtil.split(line);
        // The line's id goes to the imported id; m_iId stays 0 until setId stores the database's
        // id.
        m_iImportedId = Integer.parseInt(fields[0]);
        m_sName = fields[1];
    }

    public int getId() {
        return m_iId;
    }

    public void setId(int id) {
        m_iId = id;
    }

    public int getImportedId() {
        return m_iImportedId;
    }

    public String getName() {
        return m_sName;
    }

    public String getEntetOfCSV() {
        return "id;name";
    }

    public String getCarteAsString() {
        return m_iId + ";" + CSVUtil.quote(m_sName);
    }
}
