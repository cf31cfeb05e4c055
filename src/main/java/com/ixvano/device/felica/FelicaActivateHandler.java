/*
 * Pairs a run method with the native call native_startRW, which returns an int.
 */
package com.ixvano.device.felica;

final class FelicaActivateHandler {
	public void run() {
		return;
	}
	
	private native int native_startRW();
}
