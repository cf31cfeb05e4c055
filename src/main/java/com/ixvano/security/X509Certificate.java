/*
 * Declares read access to an X.509 certificate: subject and issuer attributes looked up by a key
 * string, the expiry as a java.util.Date and the serial number as a String.
 */
package com.ixvano.security;

import java.util.Date;

public class X509Certificate {

	/**
	 * The short attribute labels CN, OU, O and C are the key strings for getSubject and getIssuer.
	 */
	public static final String COMMON_NAME = "CN";

	public static final String ORGANIZATION_UNIT = "OU";

	public static final String ORGANIZATION = "O";

	public static final String COUNTRY = "C";

	protected X509Certificate() {
	}

	public String getSubject(String oid) {
		// TODO
		return null;
	}

	public String getIssuer(String oid) {
		// TODO
		return null;
	}

	public Date getNotAfter() {
		// TODO
		return null;
	}

	public String getSerialNumber() {
		// TODO
		return null;
	}

}
