/*
 * Defines distinguished-name attribute keys and certificate accessors. getSubject, getIssuer and
 * getNotAfter each return null whatever key is passed.
 */
package com.ixvano.security;

import java.util.Date;

public class X509Certificate {
    public static final String COMMON_NAME = "CN";
    public static final String ORGANIZATION_UNIT = "OU";
    public static final String ORGANIZATION = "O";
    public static final String COUNTRY = "C";

    /**
     * Protected, so instances can only be created from this package or from subclasses.
     */
    protected X509Certificate() { }

    public String getSubject(String key) {
        return null;
    }

    public String getIssuer(String key) {
        return null;
    }

    public Date getNotAfter() {
        return null;
    }
}
