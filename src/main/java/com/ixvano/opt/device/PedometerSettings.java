/*
 * Static-only holder for body height and weight. The private constructor blocks instances, the
 * setters keep nothing, and getAttribute returns 0 for any key, including ATTR_HEIGHT_MAX.
 */
package com.ixvano.opt.device;

public class PedometerSettings {
	public static final int ATTR_HEIGHT_MIN = 0;
	public static final int ATTR_HEIGHT_MAX = 1;
	public static final int ATTR_WEIGHT_MIN = 2;
	public static final int ATTR_WEIGHT_MAX = 3;

	private PedometerSettings() {
	}

	public static void setBodyHeight(int one) {
	}

	public static void setBodyWeight(int one) {
	}

	public static int getAttribute(int one) {
		return 0;
	}
}
