/*
 * Stores a product id and a supplement id and converts them to and from a two-column semicolon CSV
 * row matching getEntetOfCSV. The option-group relation subclass reuses these fields and this
 * format unchanged.
 */
package com.telvozo.beans;

/** The product productId has the ingredient supplementId (a SupplementItemInfo) that the customer may remove. */
public class ProdustIngredientRelation {

    private int m_iProductId;
    private int m_iSupplementId;

    public ProdustIngredientRelation(int productId, int supplementId) {
        m_iProductId = productId;
        m_iSupplementId = supplementId;
    }

    public ProdustIngredientRelation(String line) {
        // The limit -1 keeps empty fields, so "7;" hands an empty string to parseInt, which
        // throws; "7;15;x" gives product 7 and supplement 15, and the extra column is ignored.
        String[] fields = line.split(";", -1);
        m_iProductId = Integer.parseInt(fields[0]);
        m_iSupplementId = Integer.parseInt(fields[1]);
    }

    public int getProductId() {
        return m_iProductId;
    }

    public void setProductId(int productId) {
        m_iProductId = productId;
    }

    public int getSupplementId() {
        return m_iSupplementId;
    }

    public void setSupplementId(int supplementId) {
        m_iSupplementId = supplementId;
    }

    public String getEntetOfCSV() {
        return "product_id;supplement_id";
    }

    public String getpIRAsString() {
        // The columns follow the header's order, so the String constructor can read this output
        // back.
        return m_iProductId + ";" + m_iSupplementId;
    }
}
