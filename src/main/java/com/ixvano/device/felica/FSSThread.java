/*
 * A Thread subclass whose start overload takes the FSSHandler it holds, and whose interrupt takes
 * a force flag.
 */
package com.ixvano.device.felica;

final class FSSThread extends Thread {
	private FSSHandler handler = null;

	public void run() {
	}

	public void start(FSSHandler handler) {
	}

	public boolean isStarted() {
		return false;
	}

	public void interrupt(boolean force) {
	}
}
