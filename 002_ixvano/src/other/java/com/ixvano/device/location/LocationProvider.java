/*
 * Declares the location-fix API. Integer constants name the positioning method, measurement mode,
 * geodetic datum and coordinate unit, and static methods hand out providers. Subclasses must
 * supply a timed fix, interruption, their list of measurement modes and their minimal tracking
 * interval. A caller gets a provider, then either asks it for a Location or registers a
 * TrackingListener with an interval and a timeout.
 */
package com.ixvano.device.location;

public abstract class LocationProvider {

	public static final int CAPABILITY_TRACKING_MODE = 0;

	public static final int METHOD_GPS = 0;

	/**
	 * The base modes take 0 and 1, so a subclass that adds a mode uses the next value, as
	 * GPSLocationProvider does with 2.
	 */
	public static final int MODE_STANDARD = 0;

	public static final int MODE_QUALITY_PRIORITY = 1;

	public static final int DATUM_WGS84 = 0;

	public static final int DATUM_TOKYO = 1;

	public static final int UNIT_DMS = 0;

	public static final int UNIT_DEGREE = 1;

	public static final int UNIT_DMS_2 = 2;

	public static int[] getAvailableLocationMethod() {
		// TODO
		return null;
	}

	public static int[] getAvailableLocationMethod(int capability) {
		// TODO
		return null;
	}

	public static LocationProvider getLocationProvider(int method) {
		// TODO
		return null;
	}

	public static LocationProvider getLocationProvider() {
		// TODO
		return null;
	}

	public Location getLocation() throws LocationException {
		// TODO
		return null;
	}

	public abstract Location getLocation(int timeout) throws LocationException;

	public abstract void interrupt();

	public void setMeasurementMode(int mode) {
		// TODO
	}

	public int getMeasurementMode() {
		// TODO
		return 0;
	}

	public abstract int[] getAvailableMeasurementMode();

	public void setTrackingListener(TrackingListener listener,
			int interval,
			int timeout) {
		// TODO
	}

	public abstract int getMinimalInterval();

}
