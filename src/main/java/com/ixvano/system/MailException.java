/*
 * Checked mail exception whose message constructor drops detailMessage and passes null up, so
 * getMessage returns null.
 */
package com.ixvano.system;

public class MailException extends Exception {
    public MailException() {}

    public MailException(String detailMessage) {
        super((String) null);
    }
}
