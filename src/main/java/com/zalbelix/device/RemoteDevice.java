/*
 * Represents a paired Bluetooth device and exposes its identity, protocol checks, connect and
 * accept calls returning BTConnection, and power-mode changes. Its constructor is private, and
 * every method shown returns null or false or does nothing.
 */
package com.zalbelix.device;

import com.zalbelix.io.BTConnection;

public class RemoteDevice
{
	/**
	 * The power-mode code passed to changePowerMode.
	 */
	public static final int SNIFF_MODE = 1;

	private RemoteDevice(Object internal)
	{
	}

	public String getAddress()
	{
		return null;
	}

	public String getDeviceName()
	{
		return null;
	}

	public String getDeviceClass()
	{
		return null;
	}

	public boolean isAvailable(int protocol)
	{
		return false;
	}

	/**
	 * Both connect and accept return null, so callers must check for null before using the
	 * connection.
	 */
	public BTConnection connect(int protocol)
	{
		return null;
	}

	public BTConnection accept(int protocol)
	{
		return null;
	}

	public void interruptAcceptance()
	{
	}

	public void dispose()
	{
	}

	public void changePowerMode(int powerMode)
	{
	}

	public DeviceDiscoveryResult getDeviceDiscoveryResult()
	{
		return null;
	}
}
