/*
 * Holds a catalogue product: its price, its category, tax, printer and label printer ids, an image
 * path and three flags. It is filled either from a database row, with the id the database holds,
 * or from a semicolon-separated line whose first field becomes the imported id. getProductAsString
 * writes the twelve fields in the order of getEntetOfCSV, the same order the line constructor
 * reads, so an exported line can be read back.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;
import com.telvozo.pos.util.CSVUtil;

public class ProductInfoExt {

    private int m_iId;
    /**
     * The id from a file line, kept apart from m_iId, which stays 0 until setID stores the
     * database's key.
     */
    private int m_iImportedId;
    private String m_sName;
    private double m_dPriceSell;
    private int m_iCategoryid;
    private int m_iTaxCategoryID;
    private int m_iPrinterID;
    private boolean m_bHasLabel;
    private int m_iPrinterLabel;
    private String m_sPath;
    private boolean m_bMenu;
    private boolean m_bMoment;
    private boolean m_bAdditionnal;

    public ProductInfoExt(int id, String name, double priceSell, int categoryid, int taxCategoryID, int printerID,
            boolean hasLabel, int printerLabel, String path, boolean menu, boolean moment, boolean additionnal) {
        m_iId = id;
        m_sName = name;
        m_dPriceSell = priceSell;
        m_iCategoryid = categoryid;
        m_iTaxCategoryID = taxCategoryID;
        m_iPrinterID = printerID;
        m_bHasLabel = hasLabel;
        m_iPrinterLabel = printerLabel;
        m_sPath = path;
        m_bMenu = menu;
        m_bMoment = moment;
        m_bAdditionnal = additionnal;
    }

    public ProductInfoExt(String line) {
        String[] fields = CSVUtil.split(line);
        m_iImportedId = Integer.parseInt(fields[0]);
        m_sName = fields[1];
        // The price text is parsed as a double. The writer concatenates the double, so 4.5 goes
        // out as 4.5 and comes back unchanged.
        m_dPriceSell = Double.parseDouble(fields[2]);
        m_iCategoryid = Integer.parseInt(fields[3]);
        m_iTaxCategoryID = Integer.parseInt(fields[4]);
        m_iPrinterID = Integer.parseInt(fields[5]);
        // Boolean.parseBoolean gives true only for the text true, in any letter case. Any other
        // text, even yes or 1, reads as false.
        m_bHasLabel = Boolean.parseBoolean(fields[6]);
        m_iPrinterLabel = Integer.parseInt(fields[7]);
        // An empty path field becomes null, matching the writer, which emits an empty field for a
        // null path.
        m_sPath = fields[8].isEmpty() ? null : fields[8];
        m_bMenu = Boolean.parseBoolean(fields[9]);
        m_bMoment = Boolean.parseBoolean(fields[10]);
        m_bAdditionnal = Boolean.parseBoolean(fields[11]);
    }

    public int getID() {
        return m_iId;
    }

    public void setID(int id) {
        m_iId = id;
    }

    public int getImportedId() {
        return m_iImportedId;
    }

    public String getName() {
        return m_sName;
    }

    public double getPriceSell() {
        return m_dPriceSell;
    }

    /**
     * Formats the price through Formats.CURRENCY for display; getPriceSell gives the raw value.
     */
    public String printPriceSell() {
        return Formats.CURRENCY.formatValue(m_dPriceSell);
    }

    public int getCategoryid() {
        return m_iCategoryid;
    }

    public void setCategoryid(int categoryid) {
        m_iCategoryid = categoryid;
    }

    public int getTaxCategoryID() {
        return m_iTaxCategoryID;
    }

    public int getPrinterID() {
        return m_iPrinterID;
    }

    public void setPrinterID(int printerID) {
        m_iPrinterID = printerID;
    }

    public boolean isHasLabel() {
        return m_bHasLabel;
    }

    public int getPrinterLabel() {
        return m_iPrinterLabel;
    }

    public void setPrinterLabel(int printerLabel) {
        m_iPrinterLabel = printerLabel;
    }

    public String getPath() {
        return m_sPath;
    }

    public boolean isMenu() {
        return m_bMenu;
    }

    public boolean isMoment() {
        return m_bMoment;
    }

    public boolean isAdditionnal() {
        return m_bAdditionnal;
    }

    public String getEntetOfCSV() {
        return "id;name;pricesell;category;taxcategory;printer;haslabel;printerlabel;path;menu;moment;additionnal";
    }

    public String getProductAsString() {
        return m_iId + ";" + CSVUtil.quote(m_sName) + ";" + m_dPriceSell + ";" + m_iCategoryid + ";" + m_iTaxCategoryID + ";"
                + m_iPrinterID + ";" + m_bHasLabel + ";" + m_iPrinterLabel + ";" + (m_sPath == null ? "" : CSVUtil.quote(m_sPath)) + ";"
                + m_bMenu + ";" + m_bMoment + ";" + m_bAdditionnal;
    }
}
