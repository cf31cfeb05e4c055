package com.ixvano.system;

/**
 * Application Data Store.
 */
public final class ApplicationStore {

	/**
	 * Marker value meaning that no entry is selected.
	 */
	private static final int NO_ENTRY = -1;

	/**
	 * Static, so every instance shares one value and the most recent selection overwrites it.
	 */
	private static int entryId;

	private ApplicationStore(int id) {
	}

	private ApplicationStore() {
	}

	private void init() {
	}

	/**
	 * Get next Application Entry.
	 *
	 * @return An ApplicationStore object.
	 * @throws InterruptedOperationException thrown when the current operation is cancelled.
	 *
	 */
	public static ApplicationStore selectEntry() throws InterruptedOperationException {
		return null;
	}

	/**
	 * Get ID of the entry.
	 *
	 * @return ID of the entry.
	 */
	public int getId() {
		return 0;
	}

	private static native int selectEntry0();

	private static native int getMAppState();

	private static native boolean isLaunchApp();
}
