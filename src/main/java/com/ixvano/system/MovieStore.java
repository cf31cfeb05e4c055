/*
 * Gives movies the same entry calls as ImageStore. addEntry returns 0; getEntry, selectEntry and
 * getEntryIds return null; getId returns 0; and the image and stream getters return null.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public final class MovieStore {
    /**
     * Private and uncalled, so no instance reaches the getters from this class.
     */
    private MovieStore() {}

    public static int addEntry(MediaImage image) throws InterruptedOperationException {
        return 0;
    }

    public static MovieStore getEntry(int id) throws StoreException {
        return null;
    }

    public static int[] getEntryIds(int mediaType) throws StoreException {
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
