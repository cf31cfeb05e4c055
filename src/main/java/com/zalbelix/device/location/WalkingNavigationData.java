/*
 * Bundles PedometerData records and phone azimuth values built from a platform record; here size
 * is zero and both arrays are null.
 */
package com.zalbelix.device.location;

import com.zalbelix.system.PedometerData;

public class WalkingNavigationData {
	
	WalkingNavigationData(com.jblend.dcm.device.location.WalkingNavigationData data){}
	
	public int size(){
		return 0;
	}
	
	public PedometerData[] getPedometerData(){
		return null;
	}
	
	public double[] getPhoneAzimuth(){
		return null;
	}

}
