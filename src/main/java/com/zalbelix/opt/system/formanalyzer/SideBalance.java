/*
 * Side-balance readings for one FormData index; the constructors keep nothing, getData returns 0.0
 * and the array getters return null.
 */
package com.zalbelix.opt.system.formanalyzer;

public final class SideBalance {
	SideBalance() {
	}

	SideBalance(FormData formData, int index) {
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
	 * Ids 1 to 4 pair right and left for rotation and then for move. CENTROID_BIAS is 5 here but 9
	 * in FrontRearBalance, so the same name stands for different values.
	 */
	public static final int RIGHT_ROTATION_AVG = 0x01;
	public static final int LEFT_ROTATION_AVG = 0x02;
	public static final int RIGHT_MOVE_AVG = 0x03;
	public static final int LEFT_MOVE_AVG = 0x04;
	public static final int CENTROID_BIAS = 0x05;
}
