package com.zalbelix.device.felica;

public final class EnablePINParameters extends PINParameters {
	/** The PIN attribute read back from the chip, or null before it is read. */
	private byte[] attribute;

	public EnablePINParameters() {
		super(2);
	}

	int getAccessMode(FelicaData data) {
		return 2;
	}

	void setPINAttribute(byte[] attribute) {
		this.attribute = attribute;
	}
}
