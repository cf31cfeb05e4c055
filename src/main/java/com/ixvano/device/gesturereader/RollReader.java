/*
 * Declares a final roll reader that callers obtain only through getRollReader with a resolution,
 * because its constructor is private. It adds recentering and roll data reads to start and stop.
 */
package com.ixvano.device.gesturereader;

public final class RollReader extends GestureReader {

	public static RollReader getRollReader(int resolution) {
		// TODO
		return null;
	}

	private RollReader(GestureReaderImpl impl) {
	}

	public void start() {
		// TODO
	}

	public void stop() {
		// TODO
	}

	public void recenter() {
		// TODO
	}

	public RollData getRollData() {
		// TODO
		return null;
	}

}
