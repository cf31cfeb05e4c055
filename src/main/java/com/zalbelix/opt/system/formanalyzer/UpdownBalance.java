/*
 * Up/down balance readings per foot for one FormData index, where getData returns 0.0 for all four
 * types and the array getters return null.
 */
package com.zalbelix.opt.system.formanalyzer;

public final class UpdownBalance {
	UpdownBalance() {
	}

	UpdownBalance(FormData formData, int index) {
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
	 * Ids 1 to 4 alternate right foot then left foot, with the two up-move averages before the two
	 * down-move averages.
	 */
	public static final int RIGHT_FOOT_UP_MOVE_AVG = 0x01;
	public static final int LEFT_FOOT_UP_MOVE_AVG = 0x02;
	public static final int RIGHT_FOOT_DOWN_MOVE_AVG = 0x03;
	public static final int LEFT_FOOT_DOWN_MOVE_AVG = 0x04;
}
