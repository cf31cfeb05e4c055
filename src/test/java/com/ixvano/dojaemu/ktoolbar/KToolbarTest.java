package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KToolbarTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final PrintStream out = System.out;

	private final PrintStream err = System.err;

	@Before
	public void copyEmuHome() throws Exception {
		Path source = Paths.get("011_ktoolbar/src/main/emuhome");
		Path home = folder.newFolder("emuhome").toPath();
		try (Stream<Path> files = Files.walk(source)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				if (!Files.isDirectory(file)) {
					Files.createDirectories(home.resolve(source.relativize(file)).getParent());
					Files.copy(file, home.resolve(source.relativize(file)));
				}
			}
		}
		System.setProperty("emu.home", home.toString());
	}

	@After
	public void closeWindows() {
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
		System.setOut(out);
		System.setErr(err);
	}

	@Test
	public void startListsShippedDevicesAndKeepsTheChosenOneAfterRestart() {
		Map<String, JRadioButtonMenuItem> devices = deviceMenu(start());
		assertEquals(new HashSet<>(Arrays.asList("device1", "device2")), devices.keySet());
		assertTrue(devices.get("device1").isSelected());

		devices.get("device2").doClick();
		closeWindows();

		assertTrue(deviceMenu(start()).get("device2").isSelected());
		assertTrue(new File(System.getProperty("emu.home"), "ktoolbar.ini").isFile());
	}

	@Test
	public void phoneBookLocationSavesTheDatumCodeOfTheChosenDatum() throws Exception {
		MainWindow window = start();
		// Datum 0 opens with WGS84 chosen and 1 with Tokyo; set() saves the code of the chosen text.
		for (String datum : new String[] {"0", "1"}) {
			PhoneBookEntry entry = new PhoneBookEntry();
			entry.setMemoryNo("1");
			entry.setFamilyName("Datum");
			entry.setAltitude("0");
			entry.setDatum(datum);
			new PhoneBookLocationWindow(window, entry).set();

			PhoneBookEntry saved = new PhoneBookEntry();
			saved.load(new File(System.getProperty("emu.home"), "lib/phonebook/1_Datum.tel").getPath());
			assertEquals(datum, saved.getDatum());
		}
	}

	private static MainWindow start() {
		KToolbar.main(new String[0]);
		for (Frame frame : Frame.getFrames()) {
			if (frame instanceof MainWindow && frame.isVisible()) {
				return (MainWindow) frame;
			}
		}
		throw new AssertionError("no main window");
	}

	private static Map<String, JRadioButtonMenuItem> deviceMenu(MainWindow window) {
		Map<String, JRadioButtonMenuItem> items = new TreeMap<>();
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = window.getJMenuBar().getMenu(i);
			if ("DEVICE".equals(menu.getName())) {
				for (Component item : menu.getMenuComponents()) {
					if (item instanceof JRadioButtonMenuItem) {
						items.put(((JRadioButtonMenuItem) item).getText(), (JRadioButtonMenuItem) item);
					}
				}
			}
		}
		return items;
	}
}
