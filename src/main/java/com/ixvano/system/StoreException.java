/*
 * Checked store exception with the status codes UNDEFINED, STORE_FULL and NOT_FOUND. Every
 * constructor ends with a null message, and getStatus returns UNDEFINED.
 */
package com.ixvano.system;

public class StoreException extends Exception {
    public static final int UNDEFINED = 0;
    public static final int STORE_FULL = 1;
    public static final int NOT_FOUND = 2;

    public StoreException() {
	this(UNDEFINED, null);
    }

    /**
     * Discards status, so new StoreException(NOT_FOUND).getStatus() still returns UNDEFINED (0).
     */
    public StoreException(int status) {
        this(UNDEFINED, null);
    }

    public StoreException(int status, String detailMessage) {
        super((String) null);
    }

    public int getStatus() {
	return UNDEFINED;
    }

}
