/*
 * Offers a static accessor for the monitor, an attribute query, a count, a METs value and getData,
 * which returns PhysicalActivityData records; here each method returns null or zero.
 */
package com.zalbelix.opt.device;

public class PhysicalActivityMonitor{

	public static final int DEV_PHYSICAL_ACTIVITY_MONITOR = 0;

	public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_OFF = 0;
	public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_ON = 1;

	PhysicalActivityMonitor(Object obj){}

	PhysicalActivityMonitor(){}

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
		return 0;
	}

	public PhysicalActivityData[] getData(int interval, int count){
		return null;		
	}

}
