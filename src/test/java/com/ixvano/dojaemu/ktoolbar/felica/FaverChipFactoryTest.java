package com.ixvano.dojaemu.ktoolbar.felica;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FaverChipFactoryTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void editedVersion100ChipIsCheckedAndSavedBackIntoTheChipFile() throws Exception {
		// Version 1.00 chip (the FeliCaChipVersion setting 0): 320 data blocks of 16 bytes, then 4
		// management bytes per block; area 0000 in each half. The licence kind the program passes
		// (0) edits it as contractor.
		byte[] chip = new byte[6400];
		for (int position : new int[] {3, 289}) {
			chip[position * 16 + 2] = (byte)0xFF;
			chip[position * 16 + 3] = (byte)0xFE;
			chip[5120 + position * 4] = 4;
		}
		File file = folder.newFile("test.fc");
		Files.write(file.toPath(), chip);

		FaverChipData data = FaverChipFactory.create(file, "ver10", 0);
		assertEquals("com.ixvano.dojaemu.ktoolbar.felica.ver10.FaverChipDataCon", data.getClass().getName());
		String view = data.getHexString(0, data.realDataSize);
		data.update(new StringBuffer(view).replace(128, 132, "ABCD").toString(), data.getBlockToByte(data.getBlockInfo()));
		assertTrue(data.verification());
		data.setSaveData();
		data.save();

		chip[64] = (byte)0xAB;
		chip[65] = (byte)0xCD;
		assertArrayEquals(chip, Files.readAllBytes(file.toPath()));
	}

	@Test
	public void shippedChipFileOpensInBothViewsAndSavesAnEditThatPassesTheCheck() throws Exception {
		// The default chip version 1 opens the ver20 views; the licence kind the program passes (0) edits as contractor.
		File file = folder.newFile("external.fc");
		Files.copy(Paths.get("src/main/emuhome/lib/external.fc"), file.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		byte[] chip = Files.readAllBytes(file.toPath());

		// Hierarchy view: the card holds the common and the free system; saving writes it back as it was.
		FaverChipNode node = FaverChipFactory.create(file, "ver20", 0, 1);
		assertEquals(2, node.getRootNodeCode().getChildren().size());
		node.save();
		assertArrayEquals(chip, Files.readAllBytes(file.toPath()));

		// Binary view: the free system taking the common system's code fails the check, and an edit of
		// the common PIN data block passes it and is saved.
		FaverChipData data = FaverChipFactory.create(file, "ver20", 0);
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

	@Test
	public void serviceWithItsOwnPinInAnAreaWithoutOneIsSavedAsItWas() throws Exception {
		// The shipped chip with the area PIN 00000020 (blocks 6, 7) made into service 00001008 and
		// its PIN 00001028: service, PIN, the PIN's record, then the service's record (access 1).
		File file = folder.newFile("pin.fc");
		byte[] chip = Files.readAllBytes(Paths.get("src/main/emuhome/lib/external.fc"));
		for (int[] copy : new int[][] {{7, 9}, {7, 8}, {6, 7}}) {
			System.arraycopy(chip, copy[0] * 16, chip, copy[1] * 16, 16);
			System.arraycopy(chip, 16384 + copy[0] * 6, chip, 16384 + copy[1] * 6, 6);
		}
		chip[6 * 16 + 2] = chip[7 * 16 + 2] = chip[16384 + 8 * 6 + 3] = chip[16384 + 9 * 6 + 3] = 0x10;
		chip[6 * 16 + 3] = 0x08;
		chip[7 * 16 + 3] = chip[16384 + 8 * 6 + 4] = 0x28;
		chip[16384 + 9 * 6 + 4] = 0;
		chip[16384 + 9 * 6 + 5] = 1;
		Files.write(file.toPath(), chip);

		FaverChipFactory.create(file, "ver20", 0, 1).save();
		assertArrayEquals(chip, Files.readAllBytes(file.toPath()));
	}
}
