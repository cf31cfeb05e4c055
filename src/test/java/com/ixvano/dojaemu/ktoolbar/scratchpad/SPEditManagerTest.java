/*
 * Builds a scratchpad file with SPManager from a channel-size list, then checks that SPEditManager
 * clears written data back to the freshly built image, and that a size set after every channel was
 * cleared is still written.
 */
package com.ixvano.dojaemu.ktoolbar.scratchpad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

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
		// Only the bytes after the first 64 are overwritten, so the start of the file stays as
		// SPManager wrote it.
		Arrays.fill(written, 64, written.length, (byte)0x55);
		Files.write(sp.toPath(), written);

		new SPEditManager(sp).initializeAll();

		assertArrayEquals(empty, Files.readAllBytes(sp.toPath()));
	}

	@Test
	public void aSizeSetAfterEveryChannelWasClearedIsWritten() throws Exception {
		folder.newFolder("proj", "sp");
		SPManager manager = new SPManager(folder.getRoot().getPath(), "proj");
		manager.processScratchPad("4");
		// A size of -1 clears every channel, which is the state the next size must be written
		// from.
		manager.processScratchPad("-1");

		new SPManager(folder.getRoot().getPath(), "proj").processScratchPad("8");

		// The expected length is the 64-byte start plus the one 8-byte channel, so nothing of the
		// earlier 4-byte channel may remain.
		assertEquals(64 + 8, new File(folder.getRoot(), "proj/sp/proj.sp").length());
	}
}
