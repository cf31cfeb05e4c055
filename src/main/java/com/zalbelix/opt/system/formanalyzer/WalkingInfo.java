/*
 * Walking figures for one FormData index, covering step time, stride, distance, cycle, speed and
 * step count. getData returns 0.0 for each type, NUMBER_OF_STEPS included, and the array getters
 * return null.
 */
package com.zalbelix.opt.system.formanalyzer;

public final class WalkingInfo {
	WalkingInfo() {
	}

	WalkingInfo(FormData formData, int index) {
	}

	public int[] getAvailableDataType() {
		return null;
	}

	public float getData(int dataType) {
		return 0.0F;
	}

	public float[] getOptionData() {
		return null;
	}

	public static final int OPTION_DATA = FormData.OPTION_DATA;
	/**
	 * Ids 1 to 4 form right/left pairs, while ids 5 to 8 describe the whole walk and have no side.
	 */
	public static final int RIGHT_STEP_TIME_AVG = 0x01;
	public static final int LEFT_STEP_TIME_AVG = 0x02;
	public static final int RIGHT_STRIDE_AVG = 0x03;
	public static final int LEFT_STRIDE_AVG = 0x04;
	public static final int WALKING_DISTANCE = 0x05;
	public static final int WALKING_CYCLE = 0x06;
	public static final int WALKING_SPEED = 0x07;
	public static final int NUMBER_OF_STEPS = 0x08;
}
