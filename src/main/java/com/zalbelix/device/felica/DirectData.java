package com.zalbelix.device.felica;

/**
 * A block of a random or cyclic service, taken as plain bytes.
 */
public final class DirectData extends FelicaData {
	private byte[] content;

	public DirectData(byte[] content) {
		super(0);
		this.content = content;
	}

	public byte[] getBytes() {
		return content;
	}
}
