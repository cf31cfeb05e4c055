/*
 * PIN parameters for a change, built with 0, using access mode 1.
 */
package com.zalbelix.device.felica;

public final class ChangePINParameters extends PINParameters {
	public ChangePINParameters() {
		super(0);
	}

	int getAccessMode(FelicaData data) {
		return 1;
	}
}
