/*
 * A Thread subclass whose start overload takes the FelicaActivateHandler it holds.
 */
package com.ixvano.device.felica;

final class FelicaActivateThread extends Thread {
	private FelicaActivateHandler handler = null;
	
	public void run() {
	}

	public void start(FelicaActivateHandler handler) {
	}

	public boolean isStarted() {
		return false;
	}
}
