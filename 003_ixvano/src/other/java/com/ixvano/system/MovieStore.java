/*
 * Store for movies handled as MediaImage; it cannot be instantiated. addEntry returns id 0,
 * getEntry and selectEntry return null, and the instance getters return 0 or null.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public final class MovieStore {
    private MovieStore() {}

    public static int addEntry(MediaImage image)
	throws InterruptedOperationException {
        return 0;
    }

    /**
     * Declares StoreException but returns null for any id, so callers must check for null as well
     * as catch the exception.
     */
    public static MovieStore getEntry(int id) throws StoreException {
        return null;
    }

    public int getId() {
	return 0;
    }

    public MediaImage getImage() {
	return null;
    }

    public InputStream getInputStream() {
	return null;
    }

    public static MovieStore selectEntry() throws InterruptedOperationException {
        return null;
    }
}
