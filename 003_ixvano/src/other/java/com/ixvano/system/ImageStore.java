/*
 * Gives static entry points for selecting, fetching and adding images, plus two public mutable
 * static fields about array adds. Every method returns 0 or null whatever its arguments.
 */
package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

public final class ImageStore {

    /**
     * Public, non-final and never assigned here, so it holds 0 unless other code sets it.
     */
    public static int addImageArrayMaxLen;

    /**
     * Defaults to false, and nothing in this class sets or reads it.
     */
    public static boolean isSupportedAddImageArray;

    private ImageStore() {}

    public static final ImageStore selectEntry()
	throws InterruptedOperationException {
	return null;
    }

    public static int selectEntryId() throws InterruptedOperationException {
	return 0;
    }

    public static ImageStore getEntry(int imageStoreId) throws StoreException {
	return null;
    }

    public static int addEntry(MediaImage image, boolean downloadingMode)
	throws InterruptedOperationException {
        return 0;
    }

    public static int addEntry(MediaImage image) throws InterruptedOperationException {
        return 0;
    }

    /**
     * Returns null rather than an id array, even for a non-empty images argument.
     */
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
