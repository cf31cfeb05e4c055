/*
 * These are static float math helpers, and each returns 0 for every argument, including atan2 for
 * any pair of y and x.
 */
package com.zalbelix.opt.ui.eruption;

public final class Util3D {

	public static final float sin(float value){
		return 0;
	}

	public static final float cos(float value){
		return 0;
	}
	public static final float sqrt(float value){
		return 0;
	}
	public static final float asin(float value){
		return 0;
	}
	public static final float acos(float value){
		return 0;
	}
	public static final float atan(float value){
		return 0;
	}
	public static final float atan2(float y, float x){
		return 0;
	}

}
