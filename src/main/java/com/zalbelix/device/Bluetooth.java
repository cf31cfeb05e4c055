/*
 * Provides the entry point for Bluetooth discovery, device selection, pairing and connection
 * limits. getInstance is the only public way to obtain an object, because the constructor is
 * private, and it returns null. The discovery and pairing calls declare
 * InterruptedOperationException, and the synchronized ones share the instance monitor.
 */
package com.zalbelix.device;

import com.zalbelix.system.InterruptedOperationException;

public class Bluetooth
{
	/**
	 * Protocol codes passed to isConnectable and getMaxConnection.
	 */
	public static final int SPP = 0;

	public static final int HDP = 1;

	public static final int OOB_CHANNEL_FELICA = 0;

	/**
	 * Role codes for the role argument of startPairingByOOB.
	 */
	public static final int TYPE_INITIATOR = 0;

	public static final int TYPE_RESPONDER = 1;

	private Bluetooth(Object internal)
	{
	}

	public static Bluetooth getInstance()
	{
		return null;
	}

	public RemoteDevice scan() throws InterruptedOperationException
	{
		return null;
	}

	public RemoteDevice selectDevice() throws InterruptedOperationException
	{
		return null;
	}

	public RemoteDevice searchAndSelectDevice() throws InterruptedOperationException
	{
		return null;
	}

	public RemoteDevice startPairingByOOB(int channel, int role, byte[] data) throws InterruptedOperationException
	{
		return null;
	}

	public int getDiscoveredDevice()
	{
		return 0;
	}

	public void setInquiryTimeout(int timeout)
	{
	}

	public int getInquiryTimeout()
	{
		return 0;
	}

	public boolean isConnectable(int protocol)
	{
		return false;
	}

	/**
	 * Synchronized methods on one instance lock the same monitor. Turning the radio off, searching
	 * and pairing therefore cannot overlap on the same object.
	 */
	public synchronized void turnOff()
	{
	}

	public synchronized void setDetachmentMode(boolean onOff)
	{
	}

	public synchronized boolean isDetachmentMode()
	{
		return false;
	}

	public int getMaxConnection(int protocol)
	{
		return 0;
	}

	/**
	 * It returns null rather than an empty array, so callers must check for null before iterating.
	 */
	public synchronized DeviceDiscoveryResult[] searchDevice() throws InterruptedOperationException
	{
		return null;
	}

	public synchronized RemoteDevice startPairing(DeviceDiscoveryResult src) throws InterruptedOperationException
	{
		return null;
	}

	public synchronized RemoteDevice getDiscoveredRemoteDevice(DeviceDiscoveryResult discoveryResult) throws InterruptedOperationException
	{
		return null;
	}

	public synchronized RemoteDevice[] getDiscoveredRemoteDeviceList() throws InterruptedOperationException
	{
		return null;
	}
}
