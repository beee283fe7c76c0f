package com.telvozo.pos.ticket;

/** A carte as offered in a menu product; index_carte tells apart two uses of one carte in one menu. */
public class CarteOrderInfo extends CarteInfo {

    private int m_iIndexCarte;

    public CarteOrderInfo(int id, String name, int indexCarte) {
        super(id, name);
        m_iIndexCarte = indexCarte;
    }

    public int getIndex_carte() {
        return m_iIndexCarte;
    }
}
