/*
 * Holds what a Bluetooth scan reports about a device: address, names, class codes, manufacturer
 * data and 16-bit service UUIDs. Its constructor is package-private and takes a byte array, so
 * only com.zalbelix.device creates instances. Every getter returns 0 or null.
 */
package com.zalbelix.device;

public final class DeviceDiscoveryResult
{
	public static final int MAJOR_DEVICE_CLASS_HEALTH = 9;

	public static final int MINOR_DEVICE_CLASS_BLOOD_PRESSURE_MONITOR = 1;
	public static final int MINOR_DEVICE_CLASS_THERMOMETER = 2;

	/**
	 * The HDP source and sink UUIDs sit one and two above the base HDP value, 0x1400. Compare them
	 * against the entries returned by getServiceClassUUID16.
	 */
	public static final int SERVICE_CLASS_UUID_HDP = 0x1400;
	public static final int SERVICE_CLASS_UUID_HDP_SINK = 0x1402;
	public static final int SERVICE_CLASS_UUID_HDP_SOURCE = 0x1401;
	public static final int SERVICE_CLASS_UUID_SERIALPORT = 0x1101;

	DeviceDiscoveryResult(byte[] data)
	{
	}

	public String getAddress()
	{
		return null;
	}

	public int getMajorDeviceClass()
	{
		return 0;
	}

	public int getMajorServiceClasses()
	{
		return 0;
	}

	public byte[] getManufacturerSpecificData()
	{
		return null;
	}

	public int getMinorDeviceClass()
	{
		return 0;
	}

	/**
	 * It returns null rather than an empty array, so callers must check for null before looping.
	 */
	public int[] getServiceClassUUID16()
	{
		return null;
	}

	public String getShortenedLocalName()
	{
		return null;
	}

	public String getDeviceName()
	{
		return null;
	}
}
