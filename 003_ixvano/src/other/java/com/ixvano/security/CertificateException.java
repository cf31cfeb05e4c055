/*
 * An exception carrying an int status beside its message; shorter constructors chain down,
 * defaulting to UNDEFINED and a null message.
 */
package com.ixvano.security;

public class CertificateException extends Exception {
    public static final int UNDEFINED = 0;
    public static final int UNTRUSTED_CA = 1;

    private int status;

    public CertificateException() {
	this(UNDEFINED);
    }

    public CertificateException(int status) {
        this(status, null);
    }

    public CertificateException(int status, String detailMessage) {
        super(detailMessage);
        // Any int is stored, not only the two constants.
        this.status = status;
    }

    public int getStatus() {
	return status;
    }
}
