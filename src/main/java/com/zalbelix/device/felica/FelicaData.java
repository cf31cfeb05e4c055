package com.zalbelix.device.felica;

/**
 * The 16 bytes of one block, read from or written to the chip.
 */
public abstract class FelicaData {
	private int type;

	FelicaData(int type) {
		this.type = type;
	}

	public final int getDataType() {
		return type;
	}

	/**
	 * The block as it goes to the chip.
	 */
	abstract byte[] getBytes();
}
