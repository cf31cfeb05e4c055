/*
 * Unchecked exception that shadows java.lang's class of the same name inside this package. The
 * annotation suppresses that hiding warning.
 */
package com.zalbelix.lang;

@SuppressWarnings("hiding")
public class UnsupportedOperationException extends RuntimeException {
	public UnsupportedOperationException() {
		super();
	}

	public UnsupportedOperationException(String s) {
		super((String) null);
	}
}
