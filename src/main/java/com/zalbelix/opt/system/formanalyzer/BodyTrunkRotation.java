/*
 * Holds float readings by data type for a FormData and an index, but the constructors keep
 * neither, getData returns 0.0 and the two array getters return null.
 */
package com.zalbelix.opt.system.formanalyzer;

public final class BodyTrunkRotation {
	BodyTrunkRotation() {
	}

	BodyTrunkRotation(FormData formData, int index) {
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

	/**
	 * Reuses FormData.OPTION_DATA (0), so the option slot has the same id here as in FormData.
	 */
	public static final int OPTION_DATA = FormData.OPTION_DATA;
	public static final int RIGHT_ROTATION_AVG = 0x01;
	public static final int LEFT_ROTATION_AVG = 0x02;
}
