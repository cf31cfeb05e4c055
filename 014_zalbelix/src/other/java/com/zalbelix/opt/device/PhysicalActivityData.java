/*
 * Represents one physical-activity record, with getExercise overloads that pick a figure or array
 * by date or calendar, interval and filter string; in this code every accessor returns null or
 * zero whatever its arguments.
 */
package com.zalbelix.opt.device;

public class PhysicalActivityData{

	public static final String FILTER_NONE = "none";
	public static final String FILTER_AEROBICS = "aerobics";

	/**
	 * The constructor is package-private, so only code in this package can create records.
	 */
	PhysicalActivityData(Object obj){}

	public java.util.Date getDate(){
		return null;
	}

	public java.util.Calendar getCalendar(){
		return null;
	}

	public float getExercise(){
		return 0;
	}

	public float getExercise(java.util.Date date, int interval){
		return 0;
	}
	
	public float getExercise(java.util.Calendar calendar,int interval){
		return 0;
	}
	
	public float[] getExercise(int interval){
		return null;
	}
	
	public float getExercise(String filter){
		return 0;
	}
	
	public float getExercise(java.util.Calendar calendar, int interval, String filter){
		return 0;
	}
	
	public float[] getExercise(int interval, String filter){
		return null;
	}
	
	public int getInterval(){
		return 0;
	}
	
	public String[] getAvailableFilter(){
		return null;
	}
}
