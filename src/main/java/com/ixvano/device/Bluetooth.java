/*
 * Presents a Bluetooth device API reached only through getInstance, which returns null; the
 * private constructor blocks outside construction.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;

public class Bluetooth {
	public static final int SPP = 0;

	private Bluetooth() {
	}

	public static Bluetooth getInstance() {
		return null;
	}

	/**
	 * The device-selection calls, turnOff and the detachment-mode accessors are synchronized, so
	 * on one instance they run one at a time.
	 */
	public synchronized RemoteDevice scan()
			throws InterruptedOperationException {
		return null;
	}

	public synchronized RemoteDevice selectDevice()
			throws InterruptedOperationException {
		return null;
	}

	public synchronized RemoteDevice searchAndSelectDevice()
			throws InterruptedOperationException {
		return null;
	}

	public int getDiscoveredDevice() {
		return 0;
	}

	/**
	 * No value is stored, so getInquiryTimeout returns 0 whatever was set.
	 */
	public void setInquiryTimeout(int socketTimeout) {
	}

	public int getInquiryTimeout() {
		return 0;
	}

	public boolean isConnectable(int profile) {
		return false;
	}

	public synchronized void turnOff() {
	}

	public synchronized void setDetachmentMode(boolean detachmentMode) {
	}

	public synchronized boolean isDetachmentMode() {
		return false;
	}
}
