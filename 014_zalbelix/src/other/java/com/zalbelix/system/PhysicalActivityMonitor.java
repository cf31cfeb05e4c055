/*
 * Reports physical-activity readings through a static factory, a count, a MET figure and a data
 * range. The constructors are package-private. The factory returns null, so callers outside
 * com.zalbelix.system get no instance from it. The numeric queries return 0 or 0f, and getData
 * returns null.
 */
package com.zalbelix.system;

public final class PhysicalActivityMonitor {

// Constructors
	PhysicalActivityMonitor(Object source){
	}
	PhysicalActivityMonitor(){
	}

// Methods
	public static PhysicalActivityMonitor getPhysicalActivityMonitor(){
		return null;
	}
	public int getAttribute(int attribute){
		return 0;
	}
	public int getCount(){
		return 0;
	}
	public float getMETs(){
		return 0f;
	}
	public PhysicalActivityData[] getData(int start, int count){
		return null;
	}
// Constants
	public static final int DEV_PHYSICAL_ACTIVITY_MONITOR = 0;

	public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_OFF = 0;

	public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_ON = 1;
}
