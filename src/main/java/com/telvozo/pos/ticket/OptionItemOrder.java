/*
 * Adds an option count and a price to the inherited ids and name; the constructor fixes both.
 */
package com.telvozo.pos.ticket;

/** An option chosen on an order line. */
public class OptionItemOrder extends ItemOrderInfo {

    private int m_iNumberOption;
    private double m_dPrice;

    public OptionItemOrder(int idCarte, int idProduct, int supplement, String nameSupplement, String nameCarte, String nameProduct,
            int numberOption, boolean bold, double price, int indexCarte, int printed, boolean separate) {
        super(idCarte, idProduct, supplement, nameSupplement, nameCarte, nameProduct, indexCarte);
        m_iNumberOption = numberOption;
        // The price is stored alone, and this class never multiplies it by numberOption.
        m_dPrice = price;
    }

    public int getNumberOption() {
        return m_iNumberOption;
    }

    public double getPrice() {
        return m_dPrice;
    }
}
