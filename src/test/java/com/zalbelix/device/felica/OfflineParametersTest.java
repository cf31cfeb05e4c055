/*
 * Checks the byte frames that ReadParameters and WriteParameters build, and that ReadParameters
 * refuses service 0x1008.
 */
package com.zalbelix.device.felica;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class OfflineParametersTest {

	@Test
	public void readFrameListsEachServiceOnceAndPointsBlocksAtIt() {
		ReadParameters param = new ReadParameters();
		param.add(0x100b, 1);
		param.add(0x1009, 0x0102);
		param.add(0x100b, 2);
		// Services are listed once, in first-seen order and little-endian; blocks 1 and 2 of
		// service index 0 take two bytes with 0x80 set, while block 0x0102 of index 1 takes three.
		assertArrayEquals(new byte[] {
				2, 0x0b, 0x10, 0x09, 0x10,
				3, (byte) 0x80, 1, 0x01, 0x02, 0x01, (byte) 0x80, 2 },
				param.getBytes(2));
		// Only the first five bytes are compared: the one-service list and two zero bytes.
		assertArrayEquals(new byte[] { 1, 0x0b, 0x10, 0, 0 }, subArray(readOne().getBytes(4), 5));
	}

	@Test
	public void writeFrameCarriesCashbackModeAndBlockData() {
		WriteParameters param = new WriteParameters();
		param.add(0x1013, 0, new PurseCashbackData(1000, 0x0102));
		// 1000 appears as e8 03 at the start of the 16-byte block, and 0x0102 fills its last two
		// bytes.
		assertArrayEquals(new byte[] {
				1, 0x13, 0x10, 1, (byte) 0x90, 0,
				(byte) 0xe8, 0x03, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x01, 0x02 },
				param.getBytes(2));
	}

	@Test(expected = IllegalArgumentException.class)
	public void readRefusesASecuredService() {
		new ReadParameters().add(0x1008, 0);
	}

	private static ReadParameters readOne() {
		ReadParameters param = new ReadParameters();
		param.add(0x100b, 0);
		return param;
	}

	private static byte[] subArray(byte[] bytes, int length) {
		byte[] head = new byte[length];
		System.arraycopy(bytes, 0, head, 0, length);
		return head;
	}
}
