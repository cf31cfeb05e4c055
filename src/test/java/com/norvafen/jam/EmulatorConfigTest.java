/*
 * Checks that KeyValueFile writes both a changed value and a new key back to the file, by saving
 * and then reading the file with a new instance.
 */
package com.norvafen.jam;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** emulator.config as the launcher reads it at start and writes it at exit. */
public class EmulatorConfigTest {

	@Test
	public void aChangedValueIsSavedWithANewKey() throws Exception {
		File file = File.createTempFile("emulator", ".config");
		// The file starts with ControlPanel_WIDTH only, so CURRENT_DIR is a key it never had.
		Files.write(file.toPath(), "ControlPanel_WIDTH: 100\n".getBytes());
		KeyValueFile config = new KeyValueFile(file.getPath());
		config.put("ControlPanel_WIDTH", "640");
		config.put("CURRENT_DIR", "/tmp");
		config.save();
		config = new KeyValueFile(file.getPath());
		assertEquals("640", config.get("ControlPanel_WIDTH"));
		assertEquals("/tmp", config.get("CURRENT_DIR"));
	}
}
