package com.ixvano.dojaemu.ktoolbar.felica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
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

	@Test
	public void shippedChipFileOpensInBothViewsAndSavesAnEditThatPassesTheCheck() throws Exception {
		// The default chip version 1 opens the ver20 views; emulator kind 1 edits as contractor.
		File file = folder.newFile("external.fc");
		Files.copy(Paths.get("011_ktoolbar/src/main/emuhome/lib/external.fc"), file.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		byte[] chip = Files.readAllBytes(file.toPath());

		// Hierarchy view: the card holds the common and the free system; saving writes it back as it was.
		FaverChipNode node = FaverChipFactory.create(file, "ver20", 1, 1);
		assertEquals(2, node.getRootNodeCode().getChildren().size());
		node.save();
		assertArrayEquals(chip, Files.readAllBytes(file.toPath()));

		// Binary view: the free system taking the common system's code fails the check, and an edit of
		// the common PIN data block passes it and is saved.
		FaverChipData data = FaverChipFactory.create(file, "ver20", 1);
		String view = data.getHexString(0, data.realDataSize);
		byte[] blocks = data.getBlockToByte(data.getBlockInfo());
		String commonSystemCode = view.substring(0x40 * 2, 0x40 * 2 + 4);
		data.update(new StringBuffer(view).replace(0x3D20 * 2, 0x3D20 * 2 + 4, commonSystemCode).toString(), blocks);
		assertFalse(data.verification());
		data.update(new StringBuffer(view).replace(0x7F * 2, 0x7F * 2 + 2, "AB").toString(), blocks);
		assertTrue(data.verification());
		data.setSaveData();
		data.save();
		chip[0x7F] = (byte)0xAB;
		assertArrayEquals(chip, Files.readAllBytes(file.toPath()));
	}
}
