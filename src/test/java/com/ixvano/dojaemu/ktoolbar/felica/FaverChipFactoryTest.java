package com.ixvano.dojaemu.ktoolbar.felica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FaverChipFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void editedFreeAreaIsSavedBackIntoTheChipFile() throws Exception {
		// Version 1.00 chip: 320 data blocks of 16 bytes, then 4 management bytes per block. The
		// general-public viewer edits the free area from block 288 on.
		byte[] chip = new byte[6400];
		for (int i = 0; i < chip.length; i++) chip[i] = (byte)i;
		for (int i = 5120; i < chip.length; i += 4) chip[i] = (byte)(i % 7);
		File file = folder.newFile("test.fc");
		Files.write(file.toPath(), chip);

		FaverChipData data = FaverChipFactory.create(file, "ver10", 4);
		assertEquals("com.ixvano.dojaemu.ktoolbar.felica.ver10.FaverChipDataGen", data.getClass().getName());
		assertEquals(32, data.getBlockName().length);
		// Byte 64 of the free area (the CPID data block of area 0001) is file byte 4672.
		assertEquals("4041", data.getHexString(64, 2));

		StringBuffer edited = new StringBuffer(data.getHexString(0, 512));
		edited.replace(128, 132, "ABCD");
		data.update(edited.toString(), data.getBlockToByte(data.getBlockInfo()));
		data.save();

		byte[] saved = Files.readAllBytes(file.toPath());
		byte[] expected = chip.clone();
		expected[4672] = (byte)0xAB;
		expected[4673] = (byte)0xCD;
		assertArrayEquals(expected, saved);
	}
}
