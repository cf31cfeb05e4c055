/*
 * Hands out one shared Pulsemeter. start and stop do nothing, getStatus reports STATUS_NONE and
 * getPulserate reports 0.
 */
package com.ixvano.opt.device;

public class Pulsemeter {
	public static final int STATUS_NONE = 0;
	public static final int STATUS_DARK = 1;
	public static final int STATUS_BRIGHT = 2;
	public static final int STATUS_BAD_POSITION = 3;
	public static final int STATUS_NO_FINGER = 4;
	public static final int STATUS_STOP = 5;

	/**
	 * Created on the first getPulsemeter call and returned by every later call.
	 */
	private static Pulsemeter pulsemeter;

	private Pulsemeter() {
	}

	/**
	 * The int argument is ignored, so getPulsemeter(1) and getPulsemeter(2) return the same
	 * object.
	 */
	public static Pulsemeter getPulsemeter(int one) {
		if (pulsemeter == null) {
			pulsemeter = new Pulsemeter();
		}
		return pulsemeter;

	}

	public void start() {
	}

	public void stop() {
	}

	public int getStatus() {
		return STATUS_NONE;
	}

	public int getPulserate() {
		return 0;
	}
}
