package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class FaverChipCheckTest {

	/** Version 1.00 chip: 320 data blocks of 16 bytes, then 4 management bytes per block. */
	private static byte[] chip() {
		byte[] chip = new byte[6400];
		area(chip, 3, 0x0000, 0xFFFE);
		area(chip, 289, 0x0000, 0xFFFE);
		return chip;
	}

	private static void area(byte[] chip, int position, int code, int endService) {
		chip[position * 16] = (byte)(code >> 8);
		chip[position * 16 + 1] = (byte)code;
		chip[position * 16 + 2] = (byte)(endService >> 8);
		chip[position * 16 + 3] = (byte)endService;
		chip[5120 + position * 4] = 4;
	}

	@Test
	public void sameAreaCodeIsAllowedOnlyInDifferentHalves() {
		assertTrue(new FaverChipCheck(chip()).verification());

		byte[] overlap = chip();
		area(overlap, 290, 0x0000, 0x0FFE);
		assertFalse(new FaverChipCheck(overlap).verification());
	}

	@Test
	public void parentCodesAreWrittenBackInTwoBytes() {
		byte[] chip = chip();
		chip[5120 + 10 * 4] = 5;        // service
		chip[5120 + 11 * 4] = 6;        // user data, access method in byte 3
		chip[5120 + 11 * 4 + 3] = 2;
		FaverChipBlockManager manager = new FaverChipBlockManager(chip);
		Vector blocks = manager.makeBlocks();
		assertArrayEquals(chip, manager.getFaverData());

		((FaverChipService)blocks.get(10)).parentCode = 0x1234;
		((FaverChipUserData)blocks.get(11)).parentCode = 0x1248;
		byte[] updated = manager.getFaverData();
		assertArrayEquals(new byte[] {5, 0x12, 0x34, 0}, Arrays.copyOfRange(updated, 5160, 5164));
		assertArrayEquals(new byte[] {6, 0x12, 0x48, 2}, Arrays.copyOfRange(updated, 5164, 5168));
	}
}
