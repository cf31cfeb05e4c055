package com.zalbelix.device.felica;

/**
 * Base of the PIN operations; the type tells which one (2 enables or disables a PIN).
 */
public abstract class PINParameters extends OfflineParameters {
	private int type;

	PINParameters(int type) {
		this.type = type;
	}

	int getType() {
		return type;
	}

	/**
	 * PIN blocks belong to PIN services only.
	 */
	void checkServiceType(final int type) {
		if ((type & 0x20) == 0) {
			throw new IllegalArgumentException("Invalid service code");
		}
	}
}
