/*
 * Unchecked exception whose simple name shadows the java.lang class inside this package. The
 * hiding suppression silences the warning about that.
 */
package com.zalbelix.lang;

@SuppressWarnings("hiding")
public class IllegalStateException extends RuntimeException {
	public IllegalStateException() {
		super();
	}

	public IllegalStateException(String s) {
		super((String) null);
	}
}
