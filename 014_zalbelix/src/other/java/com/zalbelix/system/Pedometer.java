/*
 * Gives access to a pedometer only through the static getPedometer factory, because both
 * constructors are private. As written, the factory returns null, the count, step and distance
 * queries return 0, and the data queries return null, so callers must null-check before use.
 */
package com.zalbelix.system;

public final class Pedometer {

// Constructors
	private Pedometer(){
	}
	private Pedometer(Object source){
	}

// Methods
	public static Pedometer getPedometer(){
		// Returns null, and no code outside this class can construct a Pedometer.
		return null;
	}
	public int getAttribute(int attribute){
		return 0;
	}
	public int getCount(){
		return 0;
	}
	public int getTotalSteps(){
		return 0;
	}
	public int getTotalDistance(){
		return 0;
	}
	public PedometerData getTodayData(){
		return null;
	}

	public PedometerData[] getData(){
		return null;
	}
	public PedometerData[] getData(int start, int count){
		return null;
	}
// Constants
	public static final int DEV_PEDOMETER = 0;

	public static final int ATTR_PEDOMETER_OFF = 0;

	public static final int ATTR_PEDOMETER_ON = 1;
}
