/*
 * Groups one measurement window from a FormAnalyzer into start and end times, six section objects
 * and an option array. Every getter returns null, and neither constructor stores its arguments.
 */
package com.zalbelix.opt.system.formanalyzer;

import java.util.Calendar;

public final class FormData {
	FormData() {
	}

	FormData(FormAnalyzer formAnalyzer, int[] periods) {
	}

	public Calendar getStartTime() {
		return null;
	}

	public Calendar getEndTime() {
		return null;
	}

	public int[] getAvailableDataType() {
		return null;
	}

	public SideBalance getSideBalance() {
		return null;
	}

	public UpdownBalance getUpdownBalance() {
		return null;
	}

	public FrontRearBalance getFrontRearBalance() {
		return null;
	}

	public BodyTrunkRotation getBodyTrunkRotation() {
		return null;
	}

	public WalkingInfo getWalkingInfo() {
		return null;
	}

	public LandingImpact getLandingImpact() {
		return null;
	}

	public float[] getOptionData() {
		return null;
	}

	/**
	 * Section ids run from 0 to 6. Each of the six section classes reuses OPTION_DATA (0) as its
	 * own OPTION_DATA and numbers its own data types from 1.
	 */
	public static final int OPTION_DATA = 0x00;
	public static final int SIDE_BALANCE = 0x01;
	public static final int UPDOWN_BALANCE = 0x02;
	public static final int FRONT_REAR_BALANCE = 0x03;
	public static final int BODY_TRUNK_ROTATION = 0x04;
	public static final int WALKING_INFO = 0x05;
	public static final int LANDING_IMPACT = 0x06;

}
