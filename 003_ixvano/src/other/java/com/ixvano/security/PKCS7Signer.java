/*
 * Holds content-type constants and a reset, update and sign sequence. The setters and update
 * overloads discard their input, the getters return 0 or null, and sign returns null.
 */
package com.ixvano.security;

import com.ixvano.system.InterruptedOperationException;

public class PKCS7Signer {
    /**
     * getContentType returns 0, which equals DATA.
     */
    public static final int DATA = 0;
    public static final int SIGNED_DATA = 1;

    public int getContentType() {
	return 0;
    }

    public void setContentType(int contentType) {}

    public void setDigestAlgorithm(String algorithm) {}

    public String getDigestAlgorithm() {
	return null;
    }

    public void reset() {}

    /**
     * Returns null rather than a PKCS7SignedData, so callers must handle a null result.
     */
    public PKCS7SignedData sign()
	throws SignatureException, InterruptedOperationException {
        return null;
    }

    public void update(byte b) {}

    public void update(byte[] data) {}

    public void update(byte[] data, int offset, int length) {}
}
