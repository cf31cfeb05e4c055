/*
 * Static-only access to stereoscopic settings; the private constructor prevents instances. The
 * setters ignore their arguments and the getters return false, 0 or null, so a style or intensity
 * that is set is not read back, and getParallaxOffset returns 0 for every depth.
 */
package com.zalbelix.opt.ui.stereoscope;

public final class StereoScope {

// Constructors
	private StereoScope(){
	}

// Methods
	public static int getParallaxOffset(int depth){
		return 0;
	}
	public static void setEnabled(boolean enabled){
	}
	public static boolean isEnabled(){
		return false;
	}
	public static void setStereoscopicStyle(int style){
	}
	public static int getStereoscopicStyle(){
		return 0;
	}
	public static int[] getAvailableStyle(){
		return null;
	}
	public static int getResolutionRate(){
		return 0;
	}
	public static int getMaxIntensityLevel(){
		return 0;
	}
	public static int getStereoscopicIntensity(){
		return 0;
	}
	public static void setStereoscopicIntensity(int intensity){
	}
// Constants
	public static final int STEREOSCOPIC_DEPTH_MAX = 9;
	/**
	 * Depth runs from -9 to 9, which is 19 levels counting 0.
	 */
	public static final int STEREOSCOPIC_DEPTH_MIN = -9;
	public static final int STEREOSCOPIC_STYLE_VERTICAL = 0;
	public static final int STEREOSCOPIC_STYLE_HORIZONTAL = 1;
}
