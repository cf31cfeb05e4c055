/*
 * Exercises the phone native data editors and their files against one copy of the shipped
 * installation folder. These cover bluetooth settings, phone book locations, acceleration data,
 * the DTV schedule comparator, ATF data and schedules. The class rule copies src/main/emuhome into
 * a temporary folder once, makes it emu.home, and starts the main window that every test shares,
 * so tests may overwrite files under lib freely. Tests write their input files directly and drive
 * editor windows on the event thread with invokeAndWait. They read results back through the same
 * classes the program uses.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ixvano.dojaemu.ktoolbar.Toolkit.components;
import static com.ixvano.dojaemu.ktoolbar.Toolkit.field;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ixvano.dojaemu.ktoolbar.bluetoothsettingwindow.OwnDevicePanel;

/** The phone native data editors, on one installation folder: their data folders are fixed once per run. */
public class PhoneDataTest {

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Started once before all tests and passed as owner to every editor window built here.
	 */
	private static MainWindow window;

	@BeforeClass
	public static void startOnACopyOfTheEmuHome() throws Exception {
		// The copy must come first, since copyHome sets emu.home and the toolkit started next must
		// see the copy there.
		Toolkit.copyHome(Paths.get("src/main/emuhome"), folder.newFolder("emuhome").toPath());
		window = Toolkit.start();
	}

	@AfterClass
	public static void closeWindows() {
		Toolkit.closeWindows();
	}

	@Test
	public void aBluetoothDeviceWithoutHdpIsKeptBySavesAndAnUnsavedOneCanBeDeleted() throws Exception {
		// One stored device at AABBCCDDEEFF with only spp set and no HDP entry, plus an own device
		// and scanning settings.
		Files.write(Paths.get(System.getProperty("emu.home"), "lib/bluetooth/bluetooth.ini"), Arrays.asList("[OwnDevice]",
				"deviceAddr=112233445566", "[Device]", "count=1", "[Device_1]", "deviceAddr=AABBCCDDEEFF", "spp=true",
				"[ScanningDevice]", "maxConnection=3", "host=127.0.0.1"));
		BluetoothBean settings = BluetoothManager.read();
		BluetoothDeviceBean added = new BluetoothDeviceBean();
		added.getBluetoothDeviceData().setBluetoothAddress("001122334455");
		// The device added here was never saved; after writing the settings, the stored device
		// without HDP must still read back first in the list.
		settings.addDeleteBdb(added);
		BluetoothManager.write(settings);
		assertEquals("AABBCCDDEEFF", BluetoothManager.read().getBdbList().get(0).getBluetoothAddress());
	}

	@Test
	public void bluetoothSettingsWithNoOwnDeviceAreSavedAsEntered() throws Exception {
		Path ini = Paths.get(System.getProperty("emu.home"), "lib/bluetooth/bluetooth.ini");
		// No OwnDevice section and an empty host, so everything under OwnDevice afterwards comes
		// from the panel entries below.
		Files.write(ini, Arrays.asList("[Device]", "count=0", "[ScanningDevice]", "maxConnection=3", "host="));
		AppEnvSetupWindow[] env = new AppEnvSetupWindow[1];
		SwingUtilities.invokeAndWait(() -> env[0] = new AppEnvSetupWindow(window));
		// Stored in the main window's pesw field by reflection, because this window is built
		// directly and not opened through the main window.
		MainWindowWithoutNatives.set(window, "pesw", env[0]);
		OwnDevicePanel own = components(env[0], OwnDevicePanel.class).get(0);
		// All entries and set() run in one task on the event thread, so set() sees every field
		// already filled.
		SwingUtilities.invokeAndWait(() -> {
			own.getTxtDeviceName().setText("Mine");
			own.getTxtDeviceAddress1().setText("00");
			own.getTxtDeviceAddress2().setText("11");
			own.getTxtDeviceAddress3().setText("22");
			own.getTxtDeviceAddress4().setText("33");
			own.getTxtDeviceAddress5().setText("44");
			own.getTxtDeviceAddress6().setText("55");
			own.getComboCod().setSelectedIndex(1);
			own.getTxtSpecData().setText("0A");
			own.getTxtLocalName().setText("Local");
			own.getTxtUuid().setText("42");
			env[0].set();
		});
		IniFileEntity saved = new IniFileEntity(ini.toString());
		saved.read();
		// The six two-digit address fields are joined into the twelve-digit deviceAddr
		// 001122334455, and combo item 1 is expected to save as deviceType 260.
		assertEquals(Arrays.asList("Mine", "001122334455", "260", "0A", "Local", "42"),
				Arrays.asList(saved.getSectionAttribute("OwnDevice", "deviceName"),
						saved.getSectionAttribute("OwnDevice", "deviceAddr"),
						saved.getSectionAttribute("OwnDevice", "deviceType"),
						saved.getSectionAttribute("OwnDevice", "specData"),
						saved.getSectionAttribute("OwnDevice", "localName"),
						saved.getSectionAttribute("OwnDevice", "uuid")));
	}

	@Test
	public void aLocationSavedWithNoHemisphereReopensWithItsDegrees() throws Exception {
		PhoneBookLocationWindow edit = new PhoneBookLocationWindow(window, entry("2", "Blank"));
		// Each row gives a field prefix, then the degree, minute, second and centisecond texts; no
		// hemisphere is chosen, which is the case under test.
		for (String[] part : new String[][] {{"latitude", "35", "39", "29", "157"}, {"longitude", "139", "44", "28", "889"}}) {
			((JTextField) field(edit, part[0] + "DegreeField")).setText(part[1]);
			((JTextField) field(edit, part[0] + "MinuteField")).setText(part[2]);
			((JTextField) field(edit, part[0] + "SecondField")).setText(part[3]);
			((JTextField) field(edit, part[0] + "CentiSecondField")).setText(part[4]);
		}
		edit.set();

		// The file name is the memory number and the family name joined by an underscore:
		// entry("2", "Blank") gives 2_Blank.tel.
		PhoneBookEntry saved = saved("2_Blank.tel");
		// Launching from the phone book reads the saved text with LocationEntry.
		assertTrue(saved.getLatitude(), new LocationEntry().parseDmsString(saved.getLatitude(), 0));
		// The test passes 0 with the latitude and 1 with the longitude; each assertion message is
		// the saved text, so a failure shows what was written.
		assertTrue(saved.getLongitude(), new LocationEntry().parseDmsString(saved.getLongitude(), 1));
		PhoneBookLocationWindow reopened = new PhoneBookLocationWindow(window, saved);
		assertEquals("35", ((JTextField) field(reopened, "latitudeDegreeField")).getText());
		assertEquals("139", ((JTextField) field(reopened, "longitudeDegreeField")).getText());
	}

	@Test
	public void aLocationWithNoTimestampSavesTheTimeItShows() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		// The default zone is forced here and restored in finally, so later tests see the original
		// zone even when the assertion fails.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
		try {
			long before = System.currentTimeMillis();
			new PhoneBookLocationWindow(window, entry("3", "Now")).set();
			long saved = Long.parseLong(saved("3_Now.tel").getTimeStamp());
			// The saved time must lie between one second before the call and now; the 1000 ms
			// slack lets a time cut to whole seconds still pass.
			assertTrue(before + " " + saved, before - 1000 <= saved && saved <= System.currentTimeMillis());
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void thePhoneDataWindowOpensWithAPhoneBookOrGroupFileNamedWithoutNumber() throws Exception {
		Path lib = Paths.get(System.getProperty("emu.home"), "lib");
		PhoneBookEntry entry = entry("4", "Kept");
		entry.save(lib.resolve("phonebook/4_Kept.tel").toString());
		// readme.tel and readme.grp have names that do not start with a number; the window must
		// still open, and the phone book table is expected to hold one row.
		Files.write(lib.resolve("phonebook/readme.tel"), Arrays.asList("4"));
		Files.write(lib.resolve("group/readme.grp"), Arrays.asList("x"));

		NativeDataEditWindow[] data = new NativeDataEditWindow[1];
		SwingUtilities.invokeAndWait(() -> data[0] = new NativeDataEditWindow(window));
		// Reads the private phoneBookTable of the first PhoneBookWindow found in the data window's
		// component tree.
		JTable phoneBook = (JTable) field(components(data[0], PhoneBookWindow.class).get(0), "phoneBookTable");
		assertEquals(1, phoneBook.getRowCount());
		data[0].dispose();
	}

	@Test
	public void movingARowOfAnAccelerationFileThatDoesNotReadWholeLeavesTheFileAsItWas() throws Exception {
		Path file = Paths.get(System.getProperty("emu.home"), "lib/location/acceleration/0.dat");
		// The third line has two values instead of six, so the file does not read whole; moving
		// row 1 up must leave all four lines on disk unchanged.
		List<String> lines = Arrays.asList("1,2,3,0,0,0", "4,5,6,0,0,0", "7,8", "9,9,9,0,0,0");
		Files.write(file, lines);
		NativeDataEditWindow[] data = new NativeDataEditWindow[1];
		SwingUtilities.invokeAndWait(() -> data[0] = new NativeDataEditWindow(window));
		AccelerationEntryWindow acceleration = components(data[0], AccelerationEntryWindow.class).get(0);
		SwingUtilities.invokeAndWait(() -> {
			((JTable) field(acceleration, "accelerationTable")).setRowSelectionInterval(1, 1);
			acceleration.up();
		});
		assertEquals(lines, Files.readAllLines(file));
		data[0].dispose();
	}

	@Test
	public void schedulesStartingTogetherWithNoEndCompareEqualBothWays() {
		DTVScheduleEntry a = new DTVScheduleEntry();
		DTVScheduleEntry b = new DTVScheduleEntry();
		Calendar start = Calendar.getInstance();
		a.setStartTime(start);
		// clone gives b an equal start time in a separate Calendar; neither entry has an end time.
		b.setStartTime((Calendar) start.clone());
		DTVScheduleComparator comparator = new DTVScheduleComparator();
		// Columns 1 and 2 are each checked in both argument orders, and every comparison must give
		// 0.
		for (int column = 1; column <= 2; column++) {
			comparator.setColNum(column);
			assertEquals(0, comparator.compare(a, b));
			assertEquals(0, comparator.compare(b, a));
		}
	}

	@Test
	public void anAtfEntryMissingAValueLeavesTheOthersDeletable() throws Exception {
		Path atf = Paths.get(System.getProperty("emu.home"), "lib/atfdata.dat");
		// Entry 1 has only APP_NAME, while entry 2 has every key; deleting index 0 and reloading
		// must leave a count of 0.
		Files.write(atf, Arrays.asList("[ATFDATAPROPERTY]", "COUNT=2", "[ATFDATA_1]", "APP_NAME=a", "[ATFDATA_2]",
				"PROJECT_NAME=p", "APP_NAME=b", "URL=u", "STOP_TIME=0", "DESCRIPTION=d", "STATUS=0"));
		AtfDataEntry entries = new AtfDataEntry();
		entries.load();
		entries.delete(0);
		entries.load();
		assertEquals(0, entries.getCount());
		// Removes the file so other tests on the shared copy do not read this data.
		Files.delete(atf);
	}

	@Test
	public void aOneTimeScheduleSavedLoadsBackWithItsDay() throws Exception {
		ScheduleDate date = new ScheduleDate(ScheduleDate.ONETIME);
		date.set(Calendar.YEAR, 2025);
		date.set(Calendar.MONTH, Calendar.MARCH);
		date.set(Calendar.DATE, 14);
		ScheduleEntry entry = new ScheduleEntry();
		entry.setScheduleDate(date);
		String path = folder.newFile("1.sdl").getPath();
		// Both save and load are expected to return 0, and day 14 must survive the round trip
		// through the file.
		assertEquals(0, entry.save(path));
		ScheduleEntry loaded = new ScheduleEntry();
		assertEquals(0, loaded.load(path));
		assertEquals(14, loaded.getScheduleDate().get(Calendar.DATE));
	}

	/**
	 * Besides the memory number and family name, only altitude and datum are set, both to "0".
	 */
	private static PhoneBookEntry entry(String memoryNo, String name) {
		PhoneBookEntry entry = new PhoneBookEntry();
		entry.setMemoryNo(memoryNo);
		entry.setFamilyName(name);
		entry.setAltitude("0");
		entry.setDatum("0");
		return entry;
	}

	/**
	 * Loads the named file from lib/phonebook in the copied home into a fresh entry.
	 */
	private static PhoneBookEntry saved(String name) throws Exception {
		PhoneBookEntry saved = new PhoneBookEntry();
		saved.load(new File(System.getProperty("emu.home"), "lib/phonebook/" + name).getPath());
		return saved;
	}
}
