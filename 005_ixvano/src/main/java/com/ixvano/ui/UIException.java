package com.ixvano.ui;

public class UIException extends RuntimeException {
    private int status;

    public UIException(int status) {
        this(status, null);
    }

    public UIException(int status, String s) {
        super(s);
        this.status = status;
    }
}
