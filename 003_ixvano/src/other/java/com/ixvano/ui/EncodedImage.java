/*
 * Wraps encoded image bytes. Its constructor is package-private, so only this package creates
 * instances.
 */
package com.ixvano.ui;

import java.io.InputStream;

public class EncodedImage {
	EncodedImage(byte[] data) {
	}

	public int size() {
		return 0;
	}

	public InputStream getInputStream() {
		return null;
	}

	public MediaImage getImage() {
		return null;
	}
}
