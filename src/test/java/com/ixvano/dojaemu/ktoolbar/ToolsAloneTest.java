/*
 * Starts three standalone tools through their own main methods and checks one result of each. The
 * scratchpad viewer and the javadoc maker block in a file chooser at start. startAndChoose
 * therefore runs main on its own thread, polls for a showing chooser and approves a file on the
 * event thread. The ADF checker is driven by filling its URL field and clicking buttons found by
 * their resource text. Each test sets emu.home itself, and every window is disposed after each
 * test.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixvano.dojaemu.ktoolbar.Toolkit.components;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.makejavadoc.MakeDocWindow;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPWindow;

/**
 * The scratchpad viewer, javadoc maker and ADF checker each started alone by their own main.
 */
public class ToolsAloneTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	@Test
	public void scratchpadViewerShowsTheChosenFileAsHex() throws Exception {
		File sp = folder.newFile("Hello.sp");
		Files.write(sp.toPath(), new byte[] {0x00, 0x01, 0x0a, (byte) 0xff});
		System.setProperty("emu.home", folder.getRoot().getPath());

		startAndChoose(() -> SPWindow.main(new String[0]), sp);

		// Four bytes show as one line: offset 0x0000, then each byte as two lower-case hex digits.
		assertEquals("0x0000   00 01 0a ff\n", components(shown(SPWindow.class), JTextArea.class).get(0).getText());
	}

	@Test
	public void javadocMakerDocumentsTheChosenProject() throws Exception {
		File project = folder.newFolder("Hello");
		Files.write(new File(folder.newFolder("Hello", "src"), "Hello.java").toPath(), Arrays.asList(
				"import com.zalbelix.StarApplication;",
				"/** The application. */",
				"public class Hello extends StarApplication {",
				"	public void started(int launchedFrom) {",
				"	}",
				"}"));
		System.setProperty("emu.home", new File("target/emuhome").getAbsolutePath());

		startAndChoose(() -> MakeDocWindow.main(new String[0]), project);
		click(shown(MakeDocWindow.class), "MAKE");

		assertTrue(new File(project, "doc/Hello.html").isFile());
	}

	@Test
	public void adfCheckerChecksTheJamAtTheGivenUrl() throws Exception {
		File jam = folder.newFile("Hello.jam");
		Files.write(jam.toPath(), Arrays.asList("AppName = Hello", "AppClass = Hello", "PackageURL = Hello.jar",
				"LastModified = Thu, 17 Dec 2026 03:00:00"));
		folder.newFolder("lib", "downloadadf");
		System.setProperty("emu.home", folder.getRoot().getPath());

		AdfCheckWindow.main(new String[0]);
		Window window = shown(AdfCheckWindow.class);
		components(window, JTextField.class).get(0).setText(jam.toURI().toString());
		// Download is clicked before check, and each button is found by the text of its resource
		// key.
		click(window, "ADF_DOWNLOAD_BUTTON");
		click(window, "ADF_CHECK_BUTTON");

		List<JTextArea> areas = components(window, JTextArea.class);
		// The first area lists the ADF lines numbered from 001; the second holds only the OK
		// result text.
		assertEquals("001 AppName = Hello\n002 AppClass = Hello\n003 PackageURL = Hello.jar\n"
				+ "004 LastModified = Thu, 17 Dec 2026 03:00:00\n", areas.get(0).getText());
		assertEquals(Resource.getString("ADF_CHECK_RESULT_OK") + "\n", areas.get(1).getText());
	}

	/** Runs the start, whose file chooser blocks it, and picks the file in the chooser. */
	private static void startAndChoose(Runnable start, File file) throws Exception {
		Thread main = new Thread(start);
		main.start();
		List<JFileChooser> choosers = new ArrayList<>();
		// Polls up to 100 times, 100 ms apart, so about ten seconds; if no chooser shows,
		// choosers.get(0) below throws IndexOutOfBoundsException.
		for (int i = 0; i < 100 && choosers.isEmpty(); i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window.isShowing()) {
					choosers.addAll(components(window, JFileChooser.class));
				}
			}
		}
		// Choosing and approving run on the event thread, which lets the blocked main go on.
		SwingUtilities.invokeAndWait(() -> {
			choosers.get(0).setSelectedFile(file);
			choosers.get(0).approveSelection();
		});
		// Waits at most ten seconds for main to finish; the test carries on even if it has not.
		main.join(10000);
	}

	/**
	 * Returns the first showing window of the given type, or fails the test when there is none.
	 */
	private static Window shown(Class<? extends Window> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return window;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	private static void click(Window window, String key) throws Exception {
		for (AbstractButton button : components(window, AbstractButton.class)) {
			// A button matches when its text equals the resource string for key; every match is
			// clicked, each on the event thread.
			if (button.getText().equals(Resource.getString(key))) {
				SwingUtilities.invokeAndWait(button::doClick);
			}
		}
	}
}
