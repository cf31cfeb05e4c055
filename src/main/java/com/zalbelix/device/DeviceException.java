package com.zalbelix.device;

/**
 * Unchecked exception for a device in the wrong state or busy; the status tells which.
 */
public class DeviceException extends RuntimeException {
	private int status;

	public DeviceException(int status) {
		this(status, null);
	}

	public DeviceException(int status, String message) {
		super(message);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
