/*
 * Checks that MainWindow.browser() runs the configured browser command with the file URL of
 * index.html inside the configured docpath. The browser is a shell script that writes its first
 * argument to a file, which the test then reads.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpMenuTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void apiReferenceHandsTheBrowserTheIndexFileUrl() throws Exception {
		// The space in the folder name makes the expected value the escaped URI form, with the
		// space written as %20.
		File docs = folder.newFolder("api docs");
		File index = new File(docs, "index.html");
		index.createNewFile();
		File opened = new File(folder.getRoot(), "opened");
		File browser = folder.newFile("browser");
		// The script writes to a .tmp name and then renames it, so the file appears only once it
		// is complete and the polling loop never reads half a line.
		Files.write(browser.toPath(), Arrays.asList("#!/bin/sh", "echo \"$1\" > '" + opened + ".tmp' && mv '" + opened + ".tmp' '" + opened + "'"));
		browser.setExecutable(true);
		Setting setting = new Setting();
		setting.setProperty("browser", browser.getPath());
		setting.setProperty("docpath", docs.getPath());
		MainWindow window = MainWindowWithoutNatives.create();
		MainWindowWithoutNatives.set(window, "setting", setting);

		window.browser();

		// Polls up to 100 times at 100 ms, about 10 seconds, because the script can finish after
		// browser() returns.
		for (int i = 0; i < 100 && !opened.exists(); i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList(index.toURI().toString()), Files.readAllLines(opened.toPath()));
	}
}
