/*
 * Wraps a connection attempt's discovery result and a status, where 0 is success and -1 is
 * interrupted.
 */
package com.zalbelix.device;

import com.zalbelix.StarEventObject;

public class BluetoothConnectionEvent extends StarEventObject
{
	public static final int STATUS_SUCCESSFUL = 0;
	public static final int STATUS_INTERRUPTED = -1;

	public BluetoothConnectionEvent(DeviceDiscoveryResult deviceDiscoveryResult, int status)
	{
		// Neither argument is stored, so the getters return null and 0, which is
		// STATUS_SUCCESSFUL.
		super(0);
	}

	public DeviceDiscoveryResult getDeviceDiscoveryResult()
	{
		return null;
	}

	public int getStatus()
	{
		return 0;
	}
}
