/*
 * Declares an unchecked exception for gesture reading that carries a status code, UNDEFINED or
 * CAMERA_CONFLICT, and an optional detail text; the shorter constructors chain into the
 * two-argument one.
 */
package com.ixvano.device.gesturereader;

public class GestureException extends RuntimeException {

	public static final int UNDEFINED = 0;

	public static final int CAMERA_CONFLICT = 1;

	public GestureException() {
		this(UNDEFINED);
	}

	public GestureException(int status) {
		this(UNDEFINED, null);
	}

	public GestureException(int status, String detail) {
		super((String) null);
		// TODO
	}

	public int getStatus() {
		// TODO
		return UNDEFINED;
	}

}
