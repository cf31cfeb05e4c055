package com.ixvano.dojaemu.ktoolbar.scratchpad;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SPEditManagerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void initializeAllClearsTheDataAndKeepsTheChannelSizes() throws Exception {
		folder.newFolder("proj", "sp");
		new SPManager(folder.getRoot().getPath(), "proj").processScratchPad("4,8");
		File sp = new File(folder.getRoot(), "proj/sp/proj.sp");
		byte[] empty = Files.readAllBytes(sp.toPath());
		byte[] written = empty.clone();
		Arrays.fill(written, 64, written.length, (byte)0x55);
		Files.write(sp.toPath(), written);

		new SPEditManager(sp).initializeAll();

		assertArrayEquals(empty, Files.readAllBytes(sp.toPath()));
	}
}
