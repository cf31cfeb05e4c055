/*
 * Declares a PKCS #7 signer. The caller sets a content type, DATA or SIGNED_DATA, and a digest
 * algorithm identifier, feeds bytes through the update overloads, then calls sign, with or without
 * a timeout, to get PKCS7SignedData. reset is also available.
 */
package com.ixvano.security;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.system.StoreException;

public class PKCS7Signer {

	public static final int DATA = 0;

	public static final int SIGNED_DATA = 1;

	public int getContentType() {
		// TODO
		return 0;
	}

	public void setContentType(int type) {
		// TODO
	}

	public void setDigestAlgorithm(String id) {
		// TODO
	}

	public String getDigestAlgorithm() {
		// TODO
		return null;
	}

	public void reset() {
		// TODO
	}

	public PKCS7SignedData sign() throws SignatureException,
			InterruptedOperationException {
		// TODO
		return null;
	}

	/**
	 * The timed variant declares StoreException in addition to the signature and interruption
	 * exceptions of the untimed sign.
	 */
	public PKCS7SignedData sign(int timeout) throws SignatureException,
			InterruptedOperationException,
			StoreException {
		// TODO
		return null;
	}

	public void update(byte b) {
		// TODO
	}

	public void update(byte[] b) {
		// TODO
	}

	/**
	 * Takes length bytes of b starting at offset, rather than the whole array as the one-argument
	 * overload does.
	 */
	public void update(byte[] b, int offset, int length) {
		// TODO
	}

}
