package com.zalbelix.device.felica;

/**
 * The 16-byte attribute block of a PIN service.
 */
public final class PINAttributeData {
	private byte[] data;

	PINAttributeData(byte[] data) {
		this.data = data;
	}
}
