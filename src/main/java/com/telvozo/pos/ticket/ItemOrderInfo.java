/*
 * Keeps a carte id, a product id, a supplement id and the supplement's name. The constructor sets
 * them once and no setter changes them; OptionItemOrder inherits them.
 */
package com.telvozo.pos.ticket;

/** An ingredient removed from an order line; OptionItemOrder adds what an option has. */
public class ItemOrderInfo {

    private int m_iIdCarte;
    private int m_iIdProduct;
    /**
     * The supplement's id, returned by getSupplement; its name is kept beside it for display.
     */
    private int m_iSupplement;
    private String m_sNameSupplement;

    public ItemOrderInfo(int idCarte, int idProduct, int supplement, String nameSupplement, String nameCarte, String nameProduct, int indexCarte) {
        m_iIdCarte = idCarte;
        m_iIdProduct = idProduct;
        m_iSupplement = supplement;
        m_sNameSupplement = nameSupplement;
    }

    public int getIdCarte() {
        return m_iIdCarte;
    }

    public int getIdProduct() {
        return m_iIdProduct;
    }

    public int getSupplement() {
        return m_iSupplement;
    }

    public String getNameSupplement() {
        return m_sNameSupplement;
    }
}
