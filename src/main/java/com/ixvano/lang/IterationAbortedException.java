/*
 * Declares a checked exception that records the index at which an iteration was aborted, a cause
 * and optional detail text. The two-argument constructor chains into the three-argument one, and
 * the class overrides Throwable.getCause.
 */
package com.ixvano.lang;

public class IterationAbortedException extends Exception {

	public IterationAbortedException(int index, Throwable cause) {
		this(0, null, null);
	}

	public IterationAbortedException(int index, Throwable cause, String detail) {
		super((String) null);
		// TODO
	}

	public int getAbortedIndex() {
		// TODO
		return 0;
	}

	public Throwable getCause() {
		// TODO
		return null;
	}

}
