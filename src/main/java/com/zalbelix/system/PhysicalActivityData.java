/*
 * Carries exercise readings as floats in three forms: a total, a value for a Calendar and period,
 * or an array per period. Each form can also take a filter string such as FILTER_NONE or
 * FILTER_AEROBICS. Every scalar form returns 0f, and every array form returns null,
 * getAvailableFilter included.
 */
package com.zalbelix.system;

import java.util.Calendar;

/**
 * Only package-private construction, so instances come from code in com.zalbelix.system.
 */
public final class PhysicalActivityData {

// Constructors
	PhysicalActivityData(Object source){
	}

// Methods
	public Calendar getCalendar(){
		return null;
	}
	public float getExercise(){
		return 0f;
	}
	public float getExercise(Calendar calendar, int period){
		return 0f;
	}
	public float[] getExercise(int period){
		return null;
	}
	public float getExercise(String filter){
		return 0f;
	}
	public float getExercise(Calendar calendar, int period, String filter){
		return 0f;
	}
	public float[] getExercise(int period, String filter){
		return null;
	}
	public int getInterval(){
		return 0;
	}
	public String[] getAvailableFilter(){
		return null;
	}
// Constants
	public static final String FILTER_NONE = "none";

	public static final String FILTER_AEROBICS = "aerobics";
}
