package com.ixvano.device.location;

public class AccelerationData {
	/**
	 * Package-private: only classes in com.ixvano.device.location can construct this.
	 */
	AccelerationData() {
	}

	public int[] getAccelerationX() {
		// TODO
		return null;
	}

	public int[] getAccelerationY() {
		// TODO
		return null;
	}

	public int[] getAccelerationZ() {
		// TODO
		return null;
	}

	public int[] getRoll() {
		// TODO
		return null;
	}

	public int[] getPitch() {
		// TODO
		return null;
	}

	public int[] getScreenOrientation() {
		// TODO
		return null;
	}

	public int size() {
		// TODO
		return 0;
	}

}
