/*
 * An IOException that carries an int status; the one-argument constructor chains to the
 * two-argument one with a null message.
 */
package com.zalbelix.io;

import java.io.IOException;

/**
 * A connection failed; the status tells why.
 */
public class ConnectionException extends IOException {
	private int status;

	public ConnectionException(int status) {
		this(status, null);
	}

	public ConnectionException(int status, String message) {
		super(message);
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
}
