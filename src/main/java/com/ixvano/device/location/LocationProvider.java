/*
 * Abstract base for location sources. Static factories return null, and subclasses must supply
 * getLocation(int), interrupt, getAvailableMeasurementMode and getMinimalInterval. The concrete
 * members keep no state and return fixed defaults.
 */
package com.ixvano.device.location;

abstract public class LocationProvider {
	/**
	 * Several groups reuse 0: DATUM_WGS84, METHOD_GPS, MODE_STANDARD and UNIT_DMS. The unit values
	 * are declared out of numeric order.
	 */
	public static final int CAPABILITY_TRACKING_MODE = 0;
	public static final int DATUM_WGS84 = 0;
	public static final int DATUM_TOKYO = 1;
	public static final int METHOD_GPS = 0;
	public static final int MODE_QUALITY_PRIORITY = 1;
	public static final int MODE_STANDARD = 0;
	public static final int UNIT_DEGREE = 1;
	public static final int UNIT_DMS = 0;
	public static final int UNIT_DMS_2 = 2;

	/**
	 * Package-private, so subclasses must live in com.ixvano.device.location.
	 */
	LocationProvider() {
	}

	public static int[] getAvailableLocationMethod() {
		return null;
	}

	public static int[] getAvailableLocationMethod(int one) {
		return null;
	}

	public static LocationProvider getLocationProvider(int one) {
		return null;
	}

	public static LocationProvider getLocationProvider() {
		return null;
	}

	/**
	 * Does not delegate to getLocation(int); it returns null by itself.
	 */
	public Location getLocation() throws LocationException {
		return null;
	}

	abstract public Location getLocation(int one) throws LocationException;

	abstract public void interrupt();

	public void setMeasurementMode(int one) {
	}

	/**
	 * Returns 0, which equals MODE_STANDARD, regardless of setMeasurementMode, because the setter
	 * stores nothing.
	 */
	public int getMeasurementMode() {
		return 0;
	}

	abstract public int[] getAvailableMeasurementMode();

	public void setTrackingListener(TrackingListener one, int two, int three) {
	}

	abstract public int getMinimalInterval();
}
