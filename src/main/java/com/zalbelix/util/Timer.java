/*
 * A Timer whose setListener accepts a TimerListener but keeps no reference to it.
 */
package com.zalbelix.util;

public final class Timer {
	public void setListener(TimerListener listener) {
	}
}
