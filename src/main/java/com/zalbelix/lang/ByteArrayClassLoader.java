/*
 * Offers jar loading behind a private constructor and a static getInstance that returns null.
 * loadJar returns 0, and importJar and unloadJar do nothing.
 */
package com.zalbelix.lang;

import com.zalbelix.util.JarFormatException;

public final class ByteArrayClassLoader {
    private ByteArrayClassLoader() {
    }
    public static ByteArrayClassLoader getInstance() {
        return null;
    }
    public int loadJar(final byte data[], final int index, final int offset) throws JarFormatException {
        return 0;
    }
    public void importJar(byte data[], int index, int length) throws JarFormatException {
    }
    public void unloadJar(int jarIndex) {
    }
}
