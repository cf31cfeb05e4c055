package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
	public void serviceInTheLastBlockIsCheckedToTheEndOfTheChip() {
		// Public service 1008 in the second half with its user data in the last block (319).
		byte[] chip = chip();
		block(chip, 318, 5, 0x1008);
		block(chip, 319, 6, 0);
		assertTrue(new FaverChipCheck(chip).verification());

		// A PIN service in the last block has no user data after it.
		byte[] pin = chip();
		block(pin, 317, 5, 0x1008);
		block(pin, 318, 6, 0);
		block(pin, 319, 5, 0x1028);
		assertFalse(new FaverChipCheck(pin).verification());
	}

	private static void block(byte[] chip, int position, int division, int code) {
		chip[position * 16] = (byte)(code >> 8);
		chip[position * 16 + 1] = (byte)code;
		chip[5120 + position * 4] = (byte)division;
	}
}
