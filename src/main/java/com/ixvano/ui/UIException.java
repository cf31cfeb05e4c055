/*
 * Unchecked exception built from an int status and an optional message.
 */
package com.ixvano.ui;

public class UIException extends RuntimeException {

    public UIException(int status) {
        this(status, null);
    }

    public UIException(int status, String s) {
        super(s);
    }
}
