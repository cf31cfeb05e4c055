/*
 * Drives the launcher's ControlPanel through loading phone applications: a typed .jad path, a
 * direct loadJad call on a descriptor whose jar manifest needs line unfolding, and loadAppList
 * with the emulator's class list. Each test first opens MessageDialogs, loads Jam's resources and
 * points ControlPanel.settings at a fresh temporary file. Only then does it build the panel and
 * publish it as ControlPanel.instance, because the panel reads these statics.
 */
package com.norvafen.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/** Opening a phone application in the launcher: the typed .jad path fills the application list. */
public class OpenApplicationTest {

	@Test
	public void typedDescriptorFillsTheListAndAWrongFileShowsItsError() throws Exception {
		MessageDialogs dialogs = MessageDialogs.open();
		Jam.loadResources();
		ControlPanel.settings = new KeyValueFile(File.createTempFile("emulator", ".config").getPath());
		ControlPanel panel = new ControlPanel();
		ControlPanel.instance = panel;
		panel.appPathField.setText("run/sample/Sample.jad");
		// Posting the action event runs the field's action listeners as pressing Enter would, so
		// the list fills without a visible window.
		panel.appPathField.postActionEvent();
		assertEquals(1, panel.appList.getModel().getSize());
		assertEquals("Hello", panel.appList.getModel().getElementAt(0));
		assertEquals("sample.HelloMidlet", panel.appClassNames.get(0));

		assertTrue(dialogs.awaitMessages(0).isEmpty());
		// A profile is not a descriptor: loadJad returns -1, reports through a message dialog and
		// leaves appClassNames empty.
		assertEquals(-1, panel.loadJad("run/machine.profile"));
		assertFalse(dialogs.awaitMessages(5000).isEmpty());
		assertTrue(panel.appClassNames.isEmpty());
	}

	private static ControlPanel newPanel() throws Exception {
		MessageDialogs.open();
		Jam.loadResources();
		ControlPanel.settings = new KeyValueFile(File.createTempFile("emulator", ".config").getPath());
		ControlPanel.instance = new ControlPanel();
		return ControlPanel.instance;
	}

	@Test
	public void aManifestWithLineFeedsAndAWrappedLineIsRead() throws Exception {
		File dir = Files.createTempDirectory("jad").toFile();
		File jar = new File(dir, "App.jar");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar))) {
			out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
			// The MIDlet-1 value is split over two lines, and every line ends in a bare line feed;
			// the continuation starts with a space, so it joins as app.Main.
			out.write(("Manifest-Version: 1.0\nMIDlet-Name: App\nMIDlet-Vendor: Me\nMIDlet-Version: 1.0\n"
					+ "MIDlet-1: Main, , app.Ma\n in\nMicroEdition-Configuration: CLDC-1.0\n"
					+ "MicroEdition-Profile: MIDP-1.0\n\n").getBytes());
		}
		File jad = new File(dir, "App.jad");
		// The jad is written after the try block has closed the zip, so jar.length() is the
		// finished size that MIDlet-Jar-Size must match.
		Files.write(jad.toPath(), ("MIDlet-Name: App\nMIDlet-Vendor: Me\nMIDlet-Version: 1.0\nMIDlet-Jar-URL: App.jar\n"
				+ "MIDlet-Jar-Size: " + jar.length() + "\n").getBytes());
		ControlPanel panel = newPanel();
		assertEquals(0, panel.loadJad(jad.getPath()));
		assertEquals(Arrays.asList("app.Main"), panel.appClassNames);
	}

	@Test
	public void theEmulatorsClassListReplacesTheShownList() throws Exception {
		ControlPanel panel = newPanel();
		// The first element is the descriptor path and the rest are class names; the second call
		// must replace, not extend, the two names from the first.
		panel.loadAppList(new String[] { "a.jad", "app.One", "app.Two" });
		panel.loadAppList(new String[] { "b.jad", "app.Three" });
		assertEquals(1, panel.appList.getModel().getSize());
		assertEquals(Arrays.asList("app.Three"), panel.appClassNames);
	}
}
