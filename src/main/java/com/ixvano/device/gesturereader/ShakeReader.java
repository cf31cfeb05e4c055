/*
 * Declares a final shake reader built only through getShakeReader with a duration in milliseconds,
 * exposing start, stop and an int shake reading.
 */
package com.ixvano.device.gesturereader;

public final class ShakeReader extends GestureReader {

	public static ShakeReader getShakeReader(int durationMillis) {
		// TODO
		return null;
	}

	private ShakeReader(GestureReaderImpl impl) {
	}

	public void start() {
		// TODO
	}

	public void stop() {
		// TODO
	}

	public int getShakeData() {
		// TODO
		return 0;
	}

}
