package com.telvozo.beans;

/** The product productId offers the option group supplementId (a SupplementInfo): same fields and CSV as the ingredient relation. */
public class ProductSupplementsRelation extends ProdustIngredientRelation {

    public ProductSupplementsRelation(int productId, int supplementId) {
        super(productId, supplementId);
    }

    public ProductSupplementsRelation(String line) {
        super(line);
    }
}
