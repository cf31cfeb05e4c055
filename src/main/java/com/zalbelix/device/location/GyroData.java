package com.zalbelix.device.location;

/** This class is used to get the data of Gyro Sensor 2. */
public class GyroData {
	/**
	 * Package-private, so instances are made only inside this package. The argument is not kept.
	 */
	GyroData(Object obj) {}

	/**
	 * Obtains and returns the acquired data of angular velocity for X axis.
	 */
	public int[] getAngularVelocityX() {
		// Each axis getter returns null rather than an empty array, and size() returns 0.
		return null;
	}
	
	/**
	 * Obtains and returns the acquired data of angular velocity for Y axis.
	 */
	public int[] getAngularVelocityY() {
		return null;
	}
	
	/**
	 * Obtains and returns the acquired data of angular velocity for Z axis.
	 */
	public int[] getAngularVelocityZ() {
		return null;
	}
	
	/**
	 * Obtains the size of the acquired data.
	 */
	public int size() {
		return 0;
	}
}
