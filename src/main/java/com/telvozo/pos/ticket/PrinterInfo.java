/*
 * A printer with an id and a name. The line constructor and getPrinterAsString share the field
 * order of getEntetOfCSV, id first.
 */
package com.telvozo.pos.ticket;

import com.telvozo.pos.util.CSVUtil;

public class PrinterInfo {

    private int m_iId;
    private int m_iImportedId;
    private String m_sName;

    public PrinterInfo(int id, String name) {
        m_iId = id;
        m_sName = name;
    }

    public PrinterInfo(String line) {
        String[] fields = CSVUtil.split(line);
        // A line with fewer than two fields throws ArrayIndexOutOfBoundsException, and a
        // non-numeric id throws NumberFormatException. The database id starts at 0.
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

    public String getPrinterAsString() {
        return m_iId + ";" + CSVUtil.quote(m_sName);
    }
}
