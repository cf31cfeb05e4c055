/*
 * Abstract top-level screen with final size getters returning 0, background and soft-key label
 * setters, a native show hook and two shared flags.
 */
package com.ixvano.ui;

public abstract class Frame {
	public final int getHeight() {
		return 0;
	}

	public final int getWidth() {
		return 0;
	}

	public void setBackground(int color) {
	}

	public void setSoftLabel(int key, String label) {
	}

	protected static final native void nativeShow(int modeHandler, int modeFrag);
	protected boolean isVisible;
	/**
	 * Key values 0 and 1 for the key argument of setSoftLabel.
	 */
	public static final int SOFT_KEY_1 = 0;
	public static final int SOFT_KEY_2 = 1;
	protected static boolean isSupportedMouseMode;
}
