/*
 * Holds a carte id and an item id and converts them to and from a semicolon-separated row with
 * header id_carte;id_item, the same layout that CarteMenu uses.
 */
package com.telvozo.pos.ticket;

/** Product id_item can be picked in carte id_carte. */
public class CarteItemInfo {

    private int m_iIdCarte;
    private int m_iIdItem;

    public CarteItemInfo(int idCarte, int idItem) {
        m_iIdCarte = idCarte;
        m_iIdItem = idItem;
    }

    public CarteItemInfo(String line) {
        // Only the first two fields are read, so "2;8" gives carte 2 and item 8; a missing or
        // non-numeric field throws.
        String[] fields = line.split(";", -1);
        m_iIdCarte = Integer.parseInt(fields[0]);
        m_iIdItem = Integer.parseInt(fields[1]);
    }

    public int getId_carte() {
        return m_iIdCarte;
    }

    public void setId_carte(int idCarte) {
        m_iIdCarte = idCarte;
    }

    public int getId_item() {
        return m_iIdItem;
    }

    public void setId_item(int idItem) {
        m_iIdItem = idItem;
    }

    public String getEntetOfCSV() {
        return "id_carte;id_item";
    }

    public String getCartesItemsAsString() {
        return m_iIdCarte + ";" + m_iIdItem;
    }
}
