/*
 * Declares the shared start and stop lifecycle that the roll and shake readers override.
 */
package com.ixvano.device.gesturereader;

public abstract class GestureReader {

	public void start() {
		// TODO
	}

	public void stop() {
		// TODO
	}

}
