/*
 * Exposes step, distance and dated-record queries through getPedometer, which returns null. Every
 * getter returns 0 or null, and nothing is stored.
 */
package com.ixvano.opt.device;

public class Pedometer {
	/**
	 * DEV_PEDOMETER and ATTR_PEDOMETER_OFF both equal 0, so the number alone cannot tell them
	 * apart.
	 */
	public static final int DEV_PEDOMETER = 0;
	public static final int ATTR_PEDOMETER_OFF = 0;
	public static final int ATTR_PEDOMETER_ON = 1;

	protected Pedometer() {
	}

	public static Pedometer getPedometer() {
		return null;
	}

	public int getAttribute(int one) {
		return 0;
	}

	public int getCount() {
		return 0;
	}

	public int getTotalSteps() {
		return 0;
	}

	public int getTotalDistance() {
		return 0;
	}

	public PedometerData getTodayData() {
		return null;
	}

	public PedometerData[] getData() {
		return null;
	}

	public PedometerData[] getData(int one, int two) {
		return null;
	}

}
