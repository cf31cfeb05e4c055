package com.zalbelix.opt.device;

/** This class is used to get the data of Gyro Sensor 2. */
public class GyroData {
	/**
	 * The argument is ignored. size() is 0 and each axis array is null.
	 */
	GyroData(Object type) {
	}

	public int[] getAngularVelocityX() {
		return null;		
	}

	public int[] getAngularVelocityY() {
		return null;		
	}

	public int[] getAngularVelocityZ() {
		return null;		
	}

	public int size() {
		return 0;		
	}
}
