/*
 * Gives one static accessor for a navigation object whose private constructor blocks creation from
 * outside, with start, stop and buffered reads returning WalkingNavigationData; each method here
 * returns null or zero.
 */
package com.zalbelix.device.location;

public class WalkingNavigation {

	private WalkingNavigation() {}

	public static WalkingNavigation getWalkingNavigation(){
		return null;
	}

	public void start(){}

	public void stop(){}

	public int getMaxDataSize(){
		return 0;
	}

	public int getDataSize(){
		return 0;
	}

	public WalkingNavigationData getData(){
		return null;
	}

	public WalkingNavigationData peekLatestData(){
		return null;
	}

	public void disposeData(){}

	public WalkingNavigationData getCurrentData(){
		return null;
	}

}
