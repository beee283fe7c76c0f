/*
 * Checked exception wrapping a cause; the data classes pass the failing SQL as its message.
 */
package com.telvozo.basic;

public class BasicException extends Exception {

    public BasicException(String message, Throwable cause) {
        super(message, cause);
    }
}
