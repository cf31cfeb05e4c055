package com.ixvano.security;

public class CertificateException extends Exception {
    public static final int UNDEFINED = 0;
    public static final int UNTRUSTED_CA = 1;

    public CertificateException() {
	this(UNDEFINED);
    }

    /**
     * The status is not kept; getStatus always returns zero, equal to UNDEFINED.
     */
    public CertificateException(int status) {
        this(0, null);
    }

    /**
     * The detail message is not passed on; the superclass receives null.
     */
    public CertificateException(int status, String detailMessage) {
        super((String) null);
    }

    public int getStatus() {
	return 0;
    }
}
