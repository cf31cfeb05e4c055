/*
 * Declares the final GPS subclass of LocationProvider. It implements the abstract timed fix,
 * interrupt, mode list and interval methods, and also overrides the untimed fix and the mode
 * setter.
 */
package com.ixvano.device.location;

public final class GPSLocationProvider extends LocationProvider {

	/**
	 * Adds a third measurement mode after the base class's 0 and 1.
	 */
	public static final int MODE_STANDALONE = 2;

	protected GPSLocationProvider() {
	}

	public Location getLocation() throws LocationException {
		// TODO
		return null;
	}

	public Location getLocation(int timeout) throws LocationException {
		// TODO
		return null;
	}

	public void interrupt() {
		// TODO
	}

	public void setMeasurementMode(int mode) {
		// TODO
	}

	public int[] getAvailableMeasurementMode() {
		// TODO
		return null;
	}

	public int getMinimalInterval() {
		// TODO
		return 0;
	}

}
