package com.ixvano.device.felica;

/**
 * It is the object which represents the data which should be written to/read from the card as it is. It is related with API of i(R) appli.
 *
 */
public final class DirectData extends FelicaData {
	/**
	 * Preallocated at 16 bytes, so the field is not null before any set.
	 */
	private byte[] bytes = new byte[16];
	/**
	 * Construct corresponding DirectData according to specified byte data.
	 * @param bytes Byte data
	 */
	public DirectData(byte[] bytes) {
		// 0 equals FelicaData.TYPE_DIRECT_DATA.
		super(0);
	}

	/**
	 * Set byte data to be operated for this DirectData.
	 * @param bytes Byte data
	 */
	public void setBytes(byte[] bytes) {
	}

	/**
	 * Obtain byte data to be operated for this DirectData.
	 */
	public byte[] getBytes() {
		return null;
	}
}
