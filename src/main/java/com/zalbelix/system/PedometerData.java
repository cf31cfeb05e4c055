/*
 * Carries pedometer readings for steps, distance, aerobic steps, aerobic time, calories and fat.
 * Each reading has three forms: a plain value, a value for a Calendar and period, and an array for
 * a period. As written, each plain and Calendar form returns 0 and each array form returns null,
 * and getCalendar also returns null.
 */
package com.zalbelix.system;

import java.util.Calendar;

public final class PedometerData {

// Constructors
	private PedometerData(){
	}
	/**
	 * The no-argument constructor is private, so instances come only from code in
	 * com.zalbelix.system.
	 */
	PedometerData(Object source){
	}

// Methods
	public Calendar getCalendar(){
		return null;
	}
	public int getNumberOfSteps(){
		return 0;
	}
	/**
	 * Returns 0 whatever Calendar and period are passed.
	 */
	public int getNumberOfSteps(Calendar calendar, int period){
		return 0;
	}
	/**
	 * Returns null rather than an empty array, so callers must null-check before reading its
	 * length.
	 */
	public int[] getNumberOfSteps(int period){
		return null;
	}
	public int getDistance(){
		return 0;
	}
	public int getDistance(Calendar calendar, int period){
		return 0;
	}
	public int[] getDistance(int period){
		return null;
	}
	public int getNumberOfAerobicsSteps(){
		return 0;
	}
	public int getNumberOfAerobicsSteps(Calendar calendar, int period){
		return 0;
	}
	public int[] getNumberOfAerobicsSteps(int period){
		return null;
	}
	public int getAerobicsTime(){
		return 0;
	}
	public int getAerobicsTime(Calendar calendar, int period){
		return 0;
	}
	public int[] getAerobicsTime(int period){
		return null;
	}
	public int getConsumptionCalorie(){
		return 0;
	}
	public int getConsumptionCalorie(Calendar calendar, int period){
		return 0;
	}
	public int[] getConsumptionCalorie(int period){
		return null;
	}
	public int getAmountOfCombustionFat(){
		return 0;
	}
	public int getAmountOfCombustionFat(Calendar calendar, int period){
		return 0;
	}
	public int[] getAmountOfCombustionFat(int period){
		return null;
	}
	public int getInterval(){
		return 0;
	}
}
