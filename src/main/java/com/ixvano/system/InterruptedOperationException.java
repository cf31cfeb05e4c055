/*
 * Checked exception for interrupted operations. The message constructor passes null to super, so
 * getMessage returns null even when a message is given.
 */
package com.ixvano.system;

public class InterruptedOperationException extends Exception {

    public InterruptedOperationException() {}

    public InterruptedOperationException(String detailMessage) {
        super((String) null);
    }
}
