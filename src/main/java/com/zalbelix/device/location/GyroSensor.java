/*
 * Exposes a gyro sensor through a static accessor, value-range queries per data type, start and
 * stop of acquisition, and buffered reads that return GyroData; every method here returns null,
 * zero or nothing.
 */
package com.zalbelix.device.location;

public class GyroSensor {
	/**
	 * Both support flags are static and start false, so one value is shared by every GyroSensor
	 * instance.
	 */
	protected static boolean isStdGyroSensorSupported = false;
	protected static boolean isOptGyroSensor2Supported = false;

	public static final int ANGULAR_VELOCITY_X = 0x0001;
	public static final int ANGULAR_VELOCITY_Y = 0x0002;
	public static final int ANGULAR_VELOCITY_Z = 0x0003;

	/**
	 * Protected, so subclasses can reach this platform sensor object.
	 */
	protected com.jblend.dcm.device.location.GyroSensor gyroSensorImpl;

	protected GyroSensor() {}

	public static GyroSensor getGyroSensor() {
		return null;
	}

	public int[] getAvailableData() {
		return null;
	}

	public int getMinDataValue(int dataType) {
		return 0;
	}

	public int getMaxDataValue(int dataType) {
		return 0;
	}

	public GyroData getCurrentData() {
		return null;
	}

	public void start(int intervalMillis, boolean isAutoRotation) {}
	
	public void stop() {}

	public int getIntervalResolution() {
		return 0;
	}

	public int getMaxDataSize() {
		return 0;
	}

	public int getDataSize() {
		return 0;
	}

	public GyroData getData() {
		return null;
	}

	public GyroData peekLatestData() {
		return null;
	}

	public void disposeData() {}
	
	public void setEnabled(boolean enabled){}
	
}
