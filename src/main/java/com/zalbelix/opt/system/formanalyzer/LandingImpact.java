/*
 * Landing-impact readings per foot for one FormData index, where getData yields 0.0 for both types
 * and the array getters return null.
 */
package com.zalbelix.opt.system.formanalyzer;

public final class LandingImpact {
	LandingImpact() {
	}

	LandingImpact(FormData formData, int index) {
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
	public static final int RIGHT_IMPACT_AVG = 0x01;
	public static final int LEFT_IMPACT_AVG = 0x02;
}
