package com.ixvano.system;

import com.ixvano.ui.MediaImage;

/**
 * MPEG-4(3gpp) movie storage class that provides the functionality to add new entries and get entries.
 *
 * Note: Get entry function is not clarified
 */
public final class MovieStore {

	/**
	 * Private with only static members exposed, so the class cannot be instantiated from outside.
	 */
	private MovieStore() {
	}

	/**
	 * Add the specified entry.
	 *
	 * @param mi MediaImage object
	 * @return entry ID.
	 * Negative value when the cancel operation is required.
	 * @throws InterruptedOperationException
	 */
	public static int addEntry(MediaImage mi) throws InterruptedOperationException {
		// Any negative value means cancel, so test with less than zero rather than comparing to
		// -1.
		return 0;
	}

	private static native int getMAppState();

	private static native boolean isUse(MediaImage mi);

	private static native int addEntry0(MediaImage mi);

}
