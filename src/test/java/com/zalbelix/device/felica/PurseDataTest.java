package com.zalbelix.device.felica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PurseDataTest {

	@Test
	public void purseBlockReadsAndWritesTheSameLayout() {
		byte[] block = { (byte) 0xe8, 0x03, 0, 0, 0x10, 0, 0, (byte) 0x80, 1, 2, 3, 4, 5, 6, 0x12, 0x34 };
		PurseDirectData purse = new PurseDirectData(block);
		assertEquals(1000, purse.getPurseData());
		assertEquals(0x80000010L, purse.getCashbackData());
		assertEquals(0x1234, purse.getExecID());
		assertArrayEquals(block, purse.getBytes());
	}
}
