package com.telvozo.pos.ticket;

/** An option group as offered for a product. */
public class SupplementProduct extends SupplementInfo {

    public SupplementProduct(int id, String name, String path, int maxOptions, boolean bold, boolean separate) {
        super(id, name, path, maxOptions, bold, separate);
    }
}
