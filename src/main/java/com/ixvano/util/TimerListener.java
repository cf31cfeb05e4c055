/*
 * Listener called with the Timer source when that timer expires.
 */
package com.ixvano.util;

public interface TimerListener extends EventListener {
    void timerExpired(Timer source);
}
