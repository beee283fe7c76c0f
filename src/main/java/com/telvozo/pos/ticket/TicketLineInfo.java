/*
 * Stores one order line: its product id and name, quantity, unit price, tax, and three lists of
 * removed ingredients, chosen options and menu picks. Its value is price times quantity, and
 * TicketInfo adds these values up for the total. Setters can change the quantity and price later
 * and can swap any of the lists.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

import java.text.DecimalFormat;
import java.util.List;

/** An order line: a product, its quantity (multiply) and its unit price with its choices. */
public class TicketLineInfo {

    private int m_iProductID;
    private String m_sNameProduct;
    private double m_dMultiply;
    private double m_dPrice;
    private TaxInfo m_tax;
    private double m_dRate;
    private List<ItemOrderInfo> m_listIngredients;
    private List<OptionItemOrder> m_listSupplements;
    private List<ProductTicket> m_listProducts;

    public TicketLineInfo(ProductInfoExt product, double multiply, double price, TaxInfo tax,
            List<ItemOrderInfo> listIngredients, List<OptionItemOrder> listSupplements, boolean menu, double rate,
            List<ProductTicket> listProducts, String note, String nameCarte, double discount, String idTicket,
            boolean printed, String attributes) {
        // product must not be null, because its id and name are read right away; nothing else of
        // it is kept.
        m_iProductID = product.getID();
        m_sNameProduct = product.getName();
        m_dMultiply = multiply;
        m_dPrice = price;
        m_tax = tax;
        m_dRate = rate;
        // The lists are stored as given, so changes made through the caller's reference show up in
        // this line.
        m_listIngredients = listIngredients;
        m_listSupplements = listSupplements;
        m_listProducts = listProducts;
    }

    public int getProductID() {
        return m_iProductID;
    }

    public String getNameProduct() {
        return m_sNameProduct;
    }

    public double getMultiply() {
        return m_dMultiply;
    }

    public void setMultiply(double multiply) {
        m_dMultiply = multiply;
    }

    public String printMultiply() {
        // Drops trailing zeros, so 2.0 prints as "2"; 1.5 prints with the default locale's decimal
        // separator.
        return new DecimalFormat("0.##").format(m_dMultiply);
    }

    public void setPrice(double price) {
        m_dPrice = price;
    }

    public double getValue() {
        // For example, price 4.50 and multiply 2 give 9.00; the value follows any call to setPrice
        // or setMultiply.
        return m_dPrice * m_dMultiply;
    }

    public String printValue() {
        return Formats.CURRENCY.formatValue(getValue());
    }

    public List<ItemOrderInfo> getListIngredients() {
        return m_listIngredients;
    }

    public void setListIngredients(List<ItemOrderInfo> listIngredients) {
        m_listIngredients = listIngredients;
    }

    public List<OptionItemOrder> getListSupplements() {
        return m_listSupplements;
    }

    public void setListSupplements(List<OptionItemOrder> listSupplements) {
        m_listSupplements = listSupplements;
    }

    public List<ProductTicket> getListProducts() {
        return m_listProducts;
    }

    public void setListProducts(List<ProductTicket> listProducts) {
        m_listProducts = listProducts;
    }
}
