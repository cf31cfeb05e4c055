package com.zalbelix.device.felica;

import java.io.IOException;

/**
 * The other side refused the ad-hoc connection; the status tells why.
 */
public class ConnectionRefusedException extends IOException {
	private int status;

	public ConnectionRefusedException(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
