/*
 * Declares static calls to pick, fetch and add stored images, plus getters on an entry. Every
 * method returns a fixed value: null for objects, arrays and streams, and 0 for ids. Callers
 * therefore need to check each result for null before using it.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public final class ImageStore {
    /**
     * Public and mutable but never assigned in this class, so it reads false unless other code
     * sets it.
     */
    public static boolean isSupportedAddImageArray;

    /**
     * Never assigned here, so it holds 0 unless set elsewhere.
     */
    public static int addImageArrayMaxLen;

    /**
     * The only constructor is private and nothing here calls it, so getEntry and selectEntry give
     * null.
     */
    private ImageStore() {}

    public static final ImageStore selectEntry() throws InterruptedOperationException {
        return null;
    }

    public static int selectEntryId() throws InterruptedOperationException {
        return 0;
    }

    public static ImageStore getEntry(int id) throws StoreException {
        return null;
    }

    public static int[] getEntryIds(int mediaType) throws StoreException {
        return null;
    }

    public static int addEntry(MediaImage image, boolean protect) throws InterruptedOperationException {
        return 0;
    }

    public static int addEntry(MediaImage image) throws InterruptedOperationException {
        return 0;
    }

    public static int[] addEntry(MediaImage[] images) throws InterruptedOperationException {
        return null;
    }

    public final int getId() {
        return 0;
    }

    public final MediaImage getImage() {
        return null;
    }

    public final InputStream getInputStream() {
        return null;
    }
}
