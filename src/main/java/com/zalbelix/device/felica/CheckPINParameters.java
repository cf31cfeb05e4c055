package com.zalbelix.device.felica;

/**
 * The PIN blocks whose attribute is to be read.
 */
public final class CheckPINParameters extends OfflineParameters {
	int getAccessMode(FelicaData data) {
		return 2;
	}

	void checkServiceType(final int type) {
		if ((type & 0x20) == 0) {
			throw new IllegalArgumentException("Invalid service code");
		}
	}
}
