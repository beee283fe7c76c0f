package com.telvozo.pos.ticket;

/** An option chosen on an order line. */
public class OptionItemOrder {

    private int m_iIdCarte;
    private int m_iIdProduct;
    private int m_iSupplement;
    private String m_sNameSupplement;
    private int m_iNumberOption;
    private double m_dPrice;

    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameCarte, String nameProduct,
            int numberOption, boolean bold, double price, int indexCarte, int printed, boolean separate) {
        m_iIdCarte = idCarte;
        m_iIdProduct = idProduct;
        m_iSupplement = supplement;
        m_sNameSupplement = nameSupplement;
        m_iNumberOption = numberOption;
        m_dPrice = price;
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

    public int getNumberOption() {
        return m_iNumberOption;
    }

    public double getPrice() {
        return m_dPrice;
    }
}
