package com.ixvano.system;

import com.ixvano.ui.MediaImage;

import java.io.InputStream;

/**
 * Still image storage class that provides the functionality to add new entries and get entries.
 *
 * Stored data is kept between application activations and application terminations.
 */
public final class ImageStore {

	/**
	 * ID of this entry in the store, the same kind of value that getEntry(int) accepts.
	 */
	private int id;

	/**
	 * Image held by this entry.
	 */
	private MediaImage mi;

	/**
	 * Constructor.
	 *
	 * @param id entry ID
	 * @param mi MediaImage object
	 */
	private ImageStore(int id, MediaImage mi) {
	}

	/**
	 * Get the entries in Image Store.
	 *
	 * @return ImageStore instance.
	 * @throws InterruptedOperationException  thrown when the current operation is cancelled.
	 */
	public static ImageStore selectEntry() throws InterruptedOperationException {
		return null;
	}

	/**
	 * Get the entry having the specified id.
	 *
	 * @param entryId entry ID
	 * @return ImageStore instance.
	 * @throws StoreException thrown when the specified entry does not exist in the store,
	 *                        when the specified ID is wrong,
	 *                        or when the cancel operation is required at the application startup.
	 */
	public static ImageStore getEntry(int entryId) throws StoreException {
		return null;
	}

	/**
	 * Add an entry.
	 *
	 * @param mi MediaImage object
	 * @return entry ID;
	 *         -1 if the cancel operation is required.
	 * @throws InterruptedOperationException thrown when the current operation is cancelled.
	 */
	public static int addEntry(MediaImage mi) throws InterruptedOperationException {
		// Per the contract above, -1 reports a cancelled add, so callers must test for it before
		// treating the result as an entry ID.
		return 0;
	}

	/**
	 * Add entry(list).
	 *
	 * @param mi MediaImage object
	 * @return array of the entry ID;
	 *         -1 when the cancel operation is required.
	 * @throws InterruptedOperationException thrown when the current operation is cancelled.
	 */
	public static int[] addEntry(MediaImage[] mi) throws InterruptedOperationException {
		// Callers must check the documented -1 cancel result before using the returned IDs.
		return null;
	}

	/**
	 * Add entry(NoConfirmation).
	 *
	 * @param mi MediaImage object
	 * @param noConfirm no confirmation flag
	 * @return entry ID;
	 *         -1 when the cancel operation is required.
	 * @throws InterruptedOperationException thrown when the current operation is cancelled.
	 */
	public static int addEntry(MediaImage mi, boolean noConfirm) throws InterruptedOperationException {
		// With noConfirm set, the add runs without the confirmation step; a cancel still yields
		// -1.
		return 0;
	}

	/**
	 * Get ID of the entry.
	 *
	 * @return entry ID
	 */
	public int getId() {
		return 0;
	}

	/**
	 * Get MediaImage object of the entry.
	 *
	 * @return MediaImage object
	 */
	public MediaImage getImage() {
		return null;
	}

	/**
	 * Get the images data as a stream.
	 *
	 * @return InputStream object
	 */
	public InputStream getInputStream() {
		return null;
	}

	private static native boolean init();

	private static native int getMAppState();

	private static native boolean isUse(MediaImage mi);

	private static native boolean isAccessUserInfo();

	/**
	 * Single-image add, used by the one-image addEntry overloads.
	 */
	private static native int addEntry0(MediaImage mi);

	/**
	 * The whole array goes to native code in one call, so a batch is added as one operation rather
	 * than one call per image.
	 */
	private static native int[] addEntry1(MediaImage images[]);

	private static native int selectEntry0();

	/**
	 * Raw bytes of the entry with the given ID.
	 */
	private static native byte[] getImageData(int id);

	/**
	 * This class never assigns these, so they keep the defaults false and 0 unless other code
	 * writes them.
	 */
	public static boolean isSupportedAddImageArray;

	public static int addImageArrayMaxLen;

	public static int selectEntryId() throws InterruptedOperationException {
		return 0;
	}

	public static int[] getEntryIds(int mediaType) throws StoreException {
		// Returns null rather than an empty array, so check for null before iterating.
		return null;
	}
}
