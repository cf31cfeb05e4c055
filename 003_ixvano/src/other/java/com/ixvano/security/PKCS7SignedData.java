/*
 * Models encoded signed data, but its accessors return null and verify returns false, so no input
 * is ever reported as verified.
 */
package com.ixvano.security;

public class PKCS7SignedData {
    PKCS7SignedData(byte[] encodedData, boolean saveMsg) { }

    /**
     * Passes null and false to the package-private constructor, so encodedData is discarded.
     */
    public PKCS7SignedData(byte[] encodedData) {
        this(null, false);
    }

    public byte[] getEncoded() {
	return null;
    }

    public X509Certificate[] getCertificates() {
	return null;
    }

    public byte[] getContent() {
	return null;
    }

    public boolean verify() throws CertificateException, SignatureException {
	return false;
    }
}
