package com.norvafen.jblend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** The application's scratchpad: FileBufferStore keeps an opened file as a buffer to seek, read and write. */
public class ScratchpadTest {

	@Test
	public void seekingBackPastTheStartStopsAtTheStart() throws Exception {
		File file = File.createTempFile("scratch", ".bin");
		Files.write(file.toPath(), new byte[] { 1, 2, 3, 4 });
		FileBufferStore store = new FileBufferStore();
		int id = store.openFile(file.getPath().getBytes(), 16);
		assertEquals(3, store.readSlot(id, 3));
		// SEEK_CUR is mode 1
		assertEquals(0, store.seekSlot(id, -5, 1));
		assertEquals(2, store.readSlot(id, 2));
		assertArrayEquals(new byte[] { 1, 2 }, store.getLastRead());
	}
}
