/*
 * Selects an analyzer by mode through a static getter that returns null. Start, stop and
 * disposeData do nothing, and getData ignores its Calendar bounds and returns null.
 */
package com.zalbelix.opt.system.formanalyzer;

import java.util.Calendar;

public final class FormAnalyzer {
	FormAnalyzer(int mode) {
	}

	public static FormAnalyzer getFormAnalyzer(int mode) {
		return null;
	}

	public int getMode() {
		// Returns zero, equal to MODE_WALKING, whatever mode the constructor received.
		return 0;
	}

	public static int[] getAvailableMode() {
		return null;
	}

	public void start(boolean synchronization) {
	}

	public void stop() {
	}

	public void disposeData() {
	}

	public FormData getData(Calendar start, Calendar end) {
		return null;
	}

	public static final int MODE_WALKING = 0x00;
	public static final int MODE_RUNNING = 0x01;
}
