package com.zalbelix.device.location;

/**
 * Manages the data of Compass.
 */
public class Compass {
	/**
	 * Indicator to specify the data is empty.
	 */
	public static final double BUFFER_EMPTY = -9999.0;

	/** Default Constructor */
	protected Compass() {}

	/** Private constructor */
	private Compass(Object obj) {}

	/**
	 * Obtains a reference to the Compass.
	 */
	public static Compass getCompass() {
		// Always returns null here, so callers must check the result before calling any instance
		// method.
		return null;
	}

	/**
	 * Obtains the value of the compass sensor.
	 */
	public Degree getAzimuth() {
		return null;
	}

	/**
	 * Starts the acquisition of the compass sensor data.
	 */
	public void start(int intervalMillis) {}

	/**
	 * Stops the acquisition of the compass sensor data.
	 */
	public void stop() {}

	/**
	 * Obtains a value of the interval resolution.
	 */
	public int getIntervalResolution() {
		return 0;
	}

	/**
	 * Obtains a maximum value of the data size.
	 */
	public int getMaxDataSize() {
		return 0;
	}

	/**
	 * Obtains a value of the data size.
	 */
	public int getDataSize() {
		return 0;
	}

	/**
	 * Obtains the data.
	 */
	public double[] getData() {
		// Returns null rather than an empty array, so read its length only after a null check.
		return null;
	}

	/**
	 * Obtains the latest data without disposing the data.
	 */
	public double peekLatestData() {
		// Returns 0.0, not BUFFER_EMPTY, so that indicator never comes from this method.
		return 0.0;
	}

	/**
	 * Disposes data.
	 */
	public void disposeData() {}

	/**
	 * Specifies the switching of sensor on/off.
	 */
	public void setEnabled(boolean enabled) {}
}
