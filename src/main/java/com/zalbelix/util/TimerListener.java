/*
 * A listener called with the expiring Timer as its source when that timer expires.
 */
package com.zalbelix.util;

public interface TimerListener extends EventListener {
	void timerExpired(Timer source);
}
