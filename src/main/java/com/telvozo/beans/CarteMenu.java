/*
 * Holds one carte and menu item pair as two ids, builds it from a semicolon-separated CSV row and
 * writes it back in the column order of getEntetOfCSV.
 */
package com.telvozo.beans;

/** The menu product idItem offers the carte idCarte. */
public class CarteMenu {

    private int m_iIdCarte;
    private int m_iIdItem;

    public CarteMenu(int idCarte, int idItem) {
        m_iIdCarte = idCarte;
        m_iIdItem = idItem;
    }

    public CarteMenu(String line) {
        // The limit -1 keeps empty fields and only the first two are read, so "4;9" gives carte 4
        // and item 9; a missing or non-numeric field throws.
        String[] fields = line.split(";", -1);
        m_iIdCarte = Integer.parseInt(fields[0]);
        m_iIdItem = Integer.parseInt(fields[1]);
    }

    public int getIdCarte() {
        return m_iIdCarte;
    }

    public void setIdCarte(int idCarte) {
        m_iIdCarte = idCarte;
    }

    public int getIdItem() {
        return m_iIdItem;
    }

    public void setIdItem(int idItem) {
        m_iIdItem = idItem;
    }

    public String getEntetOfCSV() {
        return "id_carte;id_item";
    }

    public String getCartesMenusAsString() {
        return m_iIdCarte + ";" + m_iIdItem;
    }
}
