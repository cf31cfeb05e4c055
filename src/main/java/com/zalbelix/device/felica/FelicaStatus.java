package com.zalbelix.device.felica;

/**
 * The two status flags of a FeliCa reply that reported an error.
 */
public final class FelicaStatus {
	private byte statusFlag1;
	private byte statusFlag2;

	FelicaStatus(byte statusFlag1, byte statusFlag2) {
		this.statusFlag1 = statusFlag1;
		this.statusFlag2 = statusFlag2;
	}

	public byte getStatusFlag1() {
		return statusFlag1;
	}

	public byte getStatusFlag2() {
		return statusFlag2;
	}
}
