package com.zalbelix.io;

/**
 * This class represents an mCAP data end point (mDEP).
 * It describes the type of the data and its transfer direction at the
 * data-transmitting/receiving device. It also contains an identifier for
 * the data end point. 
 */
public final class MCAPDataEndPoint {
	/**
	 * Data type for Blood Pressure Monitor.
	 */
	public static final int DATA_TYPE_BLOOD_PRESSURE_MONITOR =
		0x1007;

	/**
	 * Data type for Body thermometer.
	 */
	public static final int DATA_TYPE_BODY_THERMOMETER =
		0x1008;
	
	/**
	 * Data direction for transmitting.
	 */
	public static final int ROLE_SOURCE = 0x0;

	/**
	 * Data direction for receiving.
	 */
	public static final int ROLE_SINK = 0x1;

	/**
	 * Default Constructor
	 */
	MCAPDataEndPoint() {}

	/**
	 * The id, type and role arguments are not stored, so every getter returns 0 whatever was
	 * passed. Because 0 equals ROLE_SOURCE, getMDEPRole() always reports the source role.
	 */
	MCAPDataEndPoint(int id, int type, int role) {}

	/**
	 * Returns a mDEP ID of this end point.
	 * @return a mDEP ID
	 */
	public int getMDEPId() {
		return 0;
	}

	/**
	 * Returns a data type supported by this end point.
	 * @return a data type of this end point
	 */
	public int getMDEPDataType() {
		return 0;
	}

	/**
	 * Returns a data direction of this end point.
	 * @return a data direction of this end point
	 */
	public int getMDEPRole() {
		return 0;
	}
}
