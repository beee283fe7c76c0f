/*
 * Records one product picked for a menu: the carte and product ids, the product's name and price,
 * and the carte's index within that menu. The constructor sets every field and no setter exists.
 */
package com.telvozo.pos.ticket;

/** A product picked in a carte of a menu. */
public class ProductTicket {

    private int m_iIdCarte;
    private int m_iIdProduct;
    private String m_sNameProduct;
    private double m_dPriceProduct;
    private int m_iIndexCarte;

    public ProductTicket(int idCarte, String carteName, int idProduct, String nameProduct, int quantity, double priceProduct, int printerID, int indexCarte) {
        m_iIdCarte = idCarte;
        m_iIdProduct = idProduct;
        m_sNameProduct = nameProduct;
        m_dPriceProduct = priceProduct;
        // Together, idCarte and indexCarte put the pick in one slot of the menu, even when a carte
        // appears twice.
        m_iIndexCarte = indexCarte;
    }

    public int getIdCarte() {
        return m_iIdCarte;
    }

    public int getIdProduct() {
        return m_iIdProduct;
    }

    public int getIndex_carte() {
        return m_iIndexCarte;
    }

    public String getNameProduct() {
        return m_sNameProduct;
    }

    public double getPriceProduct() {
        return m_dPriceProduct;
    }
}
