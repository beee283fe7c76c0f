/*
 * Kinds of notice for NotifyWindow; only errors are defined.
 */
package com.telvozo.pos.notify;

public enum NotifyType {
    ERROR_NOTIFICATION
}
