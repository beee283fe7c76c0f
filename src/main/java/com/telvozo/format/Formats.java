/*
 * Wraps a NumberFormat so values print as French-locale currency, and null prints as an empty
 * string.
 */
package com.telvozo.format;

import java.text.NumberFormat;
import java.util.Locale;

public class Formats {

    public static final Formats CURRENCY = new Formats(NumberFormat.getCurrencyInstance(Locale.FRANCE));

    private final NumberFormat m_format;

    private Formats(NumberFormat format) {
        m_format = format;
    }

    public String formatValue(Object value) {
        return value == null ? "" : m_format.format(value);
    }
}
