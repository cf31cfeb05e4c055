/*
 * Declares a compass obtained through getCompass, since its constructor is private, that reports
 * azimuth as a Degree and can be switched on or off.
 */
package com.ixvano.device.location;

public class Compass {
	private Compass() {
	}

	public static Compass getCompass() {
		// TODO
		return null;
	}

	public Degree getAzimuth() {
		// TODO
		return null;
	}

	public void setEnabled(boolean enable) {
		// TODO
	}

}
