/*
 * Holds a tax rate that is set once at construction and read by getRate.
 */
package com.telvozo.pos.ticket;

public class TaxInfo {

    private double m_dRate;

    public TaxInfo(int id, String name, double rate) {
        m_dRate = rate;
    }

    public double getRate() {
        return m_dRate;
    }
}
