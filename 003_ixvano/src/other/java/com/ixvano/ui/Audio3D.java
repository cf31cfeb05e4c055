/*
 * Constants and methods for 3D audio: two control modes, a motion-complete event code, resource
 * queries, enable and disable, a listener and a localization setter. Queries return 0, isEnabled
 * returns false, and the setters keep nothing.
 */
package com.ixvano.ui;

public class Audio3D {
	/**
	 * Control-mode values for the second argument of enable(int, int).
	 */
	public static final int MODE_CONTROL_BY_DATA = 1;
	public static final int MODE_CONTROL_BY_APP  = 2;
	public static final int SOUND_MOTION_COMPLETE = 1;
	
	protected Audio3D() {
	}
	
	public static int getResources() {
		return 0;
	}
	
	public static int getFreeResources() {
		return 0;
	}
	
	public int getTimeResolution() {
		return 0;
	}
	
	public void enable(int audioLimit, int mode) {
	}
	
	public void enable(int audioLimit) {
	}
	
	public void disable() {
	}

	public boolean isEnabled() {
		return false;
	}
	
	public void setListener(Audio3DListener listener) {
	}
	
	public void setLocalization(Audio3DLocalization localization) {
	}
}
