/*
 * PIN parameters of type 1 that give access mode 0 to all data.
 */
package com.zalbelix.device.felica;

public final class InputPINParameters extends PINParameters {
	public InputPINParameters() {
		super(1);
	}

	int getAccessMode(FelicaData data) {
		return 0;
	}
}
