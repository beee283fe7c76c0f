/*
 * Holds a single constant, TOP_RIGHT.
 */
package com.telvozo.pos.notify;

public enum NPosition {
    TOP_RIGHT
}
