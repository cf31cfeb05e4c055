package com.zalbelix.device.felica;

/**
 * One entry of a block list: access mode, block number, the service it belongs to and, for a write,
 * its data.
 */
final class Block {
	private int mode;
	private int no;
	private FelicaData data;
	private Service service;

	Block(int mode, int no, FelicaData data) {
		this.mode = mode;
		this.no = no;
		this.data = data;
	}

	FelicaData getData() {
		return data;
	}

	Service getService() {
		return service;
	}

	void setService(Service service) {
		this.service = service;
	}

	/**
	 * The block list element: access mode in bits 4-6 and the service's position in the service
	 * list in bits 0-3 of the first byte, then the block number. A number up to 0xFF takes one
	 * byte and sets bit 7 of the first byte; a larger one takes two bytes, low byte first.
	 */
	byte[] getBytes() {
		int head = (mode << 4) | (service.getOrder() & 0x0f);
		if (no <= 0xff) {
			return new byte[] { (byte) (0x80 | head), (byte) no };
		}
		return new byte[] { (byte) head, (byte) no, (byte) (no >>> 8) };
	}
}
