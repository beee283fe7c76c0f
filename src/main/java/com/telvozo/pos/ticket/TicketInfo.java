/*
 * Keeps the order's type and a mutable list of lines. getLines returns the live list, so a caller
 * that clears or edits it changes the order itself.
 */
package com.telvozo.pos.ticket;

import com.telvozo.format.Formats;

import java.util.ArrayList;
import java.util.List;

/** The kiosk's order: its type (the home page's choice) and its lines. */
public class TicketInfo {

    private String m_sType;
    private List<TicketLineInfo> m_aLines = new ArrayList<>();

    public TicketInfo(String type) {
        m_sType = type;
    }

    public String getType() {
        return m_sType;
    }

    public List<TicketLineInfo> getLines() {
        return m_aLines;
    }

    public TicketLineInfo getLine(int index) {
        return m_aLines.get(index);
    }

    public int getLinesCount() {
        return m_aLines.size();
    }

    public void addLine(TicketLineInfo line) {
        m_aLines.add(line);
    }

    public String printTotal() {
        // Adds up price times quantity over all lines, and no lines give zero; for example, 2 ×
        // 4.50 plus 1 × 3.00 gives 12.00, printed in French currency.
        double total = 0.0;
        for (TicketLineInfo line : m_aLines) {
            total += line.getValue();
        }
        return Formats.CURRENCY.formatValue(total);
    }
}
