package com.zalbelix.media;

import java.io.InputStream;

public class EncodedImage {

	/**
	 * Both constructors are package-private, so only com.zalbelix.media code creates instances.
	 */
	EncodedImage(byte[] bArray) {
	}

	EncodedImage(Object obj) {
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
