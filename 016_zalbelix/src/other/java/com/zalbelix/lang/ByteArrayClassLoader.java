/*
 * A private constructor leaves getInstance as the only entry point; it returns null, and importJar
 * has an empty body while declaring JarFormatException.
 */
package com.zalbelix.lang;

import com.zalbelix.util.JarFormatException;

public final class ByteArrayClassLoader {
	private ByteArrayClassLoader() {
	}

	public static ByteArrayClassLoader getInstance() {
		return null;
	}

	public void importJar(byte[] jar, int offset, int length)
			throws JarFormatException {
	}
}
