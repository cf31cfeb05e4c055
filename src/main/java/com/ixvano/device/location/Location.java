/*
 * Declares a geographic point. Latitude and longitude are given as Degree values or strings,
 * together with altitude, accuracy, timestamp and datum. The class offers setters for position and
 * altitude, coordinate strings formatted by unit and prefix, transformation to another datum,
 * distance and azimuth to a second Location, and URL forms. The two short constructors delegate to
 * the longer ones.
 */
package com.ixvano.device.location;

public class Location {

	/**
	 * COARSE equals Integer.MAX_VALUE, the largest int, which lies above NORMAL at 299 and FINE at
	 * 49; UNKNOWN is -1, below all three.
	 */
	public static final int ACCURACY_COARSE = 2147483647;

	public static final int ACCURACY_NORMAL = 299;

	public static final int ACCURACY_FINE = 49;

	public static final int ACCURACY_UNKNOWN = -1;

	/**
	 * Equals Integer.MIN_VALUE, the smallest int.
	 */
	public static final int ALTITUDE_UNKNOWN = -2147483648;

	/**
	 * The two prefix styles take 0 and 1, matching the int prefix parameter of the latitude and
	 * longitude string getters.
	 */
	public static final int PREFIX_DIRECTION = 0;

	public static final int PREFIX_SIGN = 1;

	/**
	 * Chains into the six-argument Degree constructor.
	 */
	public Location(Degree latitude, Degree longitude) {
		this((Degree) null, (Degree) null, 0, 0, 0, 0);
	}

	/**
	 * Chains into the three-argument string, accuracy and timestamp constructor.
	 */
	public Location(String poi) {
		this(null, 0, 0);
	}

	public Location(Degree latitude,
			Degree longitude,
			int altitude,
			int accuracy,
			long timestamp,
			int datum) {
		// TODO
	}

	public Location(String latitude,
			String longitude,
			int altitude,
			int accuracy,
			long timestamp,
			int datum) {
		// TODO
	}

	public Location(String url, int accuracy, long timestamp) {
		// TODO
	}

	public long getTimestamp() {
		// TODO
		return 0;
	}

	public int getDatum() {
		// TODO
		return 0;
	}

	public Location transform(int datum) {
		// TODO
		return null;
	}

	public Degree getLatitude() {
		// TODO
		return null;
	}

	public void setLatitude(Degree latitude) {
		// TODO
	}

	public String getLatitudeString(int unit, int prefix) {
		// TODO
		return null;
	}

	public Degree getLongitude() {
		// TODO
		return null;
	}

	public void setLongitude(Degree longitude) {
		// TODO
	}

	public String getLongitudeString(int unit, int prefix) {
		// TODO
		return null;
	}

	public int getAltitude() {
		// TODO
		return 0;
	}

	public void setAltitude(int altitude) {
		// TODO
	}

	public int getAccuracy() {
		// TODO
		return 0;
	}

	public double calculateDistance(Location location) {
		// TODO
		return 0;
	}

	public Degree calculateAzimuth(Location location) {
		// TODO
		return null;
	}

	public String getPointOfInterestURL() {
		// TODO
		return null;
	}

	public String getJointRFIURL() {
		// TODO
		return null;
	}

}
