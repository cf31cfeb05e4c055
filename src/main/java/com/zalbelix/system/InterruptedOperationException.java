/*
 * Checked exception declared by most select, add and send calls in this package; the message
 * constructor passes null to Exception.
 */
package com.zalbelix.system;

public class InterruptedOperationException
		extends Exception
{
	public InterruptedOperationException() {
		super();
	}

	public InterruptedOperationException(String message) {
		super((String) null);
	}
}
