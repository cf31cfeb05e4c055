/*
 * Drives the whole KToolbar GUI. Each test copies src/main/emuhome to its own temporary folder and
 * starts the main window. The tests then check that the device choice is kept, which launch types
 * are offered, launches through the mailer, browser and location windows, the project tree,
 * phone-book datum saving and JAM list editing. Confirmations are answered by finding the showing
 * JOptionPane among all windows, and results that arrive later are polled for about 20 seconds.
 * Actions that raise a modal dialog are queued with invokeLater so that the test thread stays free
 * to answer it.
 */
package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixvano.dojaemu.ktoolbar.Toolkit.field;
import static com.ixvano.dojaemu.ktoolbar.Toolkit.start;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class KToolbarTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void copyEmuHome() throws Exception {
		Toolkit.copyHome(Paths.get("src/main/emuhome"), folder.newFolder("emuhome").toPath());
	}

	@After
	public void closeWindows() {
		// As an @After method it runs after every test, failed ones included.
		Toolkit.closeWindows();
	}

	@Test
	public void startListsShippedDevicesAndKeepsTheChosenOneAfterRestart() {
		// A fresh start must list exactly the two shipped devices, with device1 chosen.
		Map<String, JRadioButtonMenuItem> devices = deviceMenu(start());
		assertEquals(new HashSet<>(Arrays.asList("device1", "device2")), devices.keySet());
		assertTrue(devices.get("device1").isSelected());

		devices.get("device2").doClick();
		// Calls the @After method in the middle of the test; the second start() must still show
		// device2 chosen, so the choice outlives the closed window.
		closeWindows();

		assertTrue(deviceMenu(start()).get("device2").isSelected());
	}

	@Test
	public void aLicenceKindInTheSettingsUnlocksNoLaunchType() throws Exception {
		// The ini entry is written before project() calls start(), so the window starts with it
		// already present; the external FeliCa launch type must still be missing.
		Files.write(Paths.get(System.getProperty("emu.home"), "ktoolbar.ini"), Arrays.asList("FeliCaEmuDiv=1"));
		assertFalse(launchTypes(project()).contains(Resource.getString("LAUNCH_EXTERNAL_FELICA")));
	}

	@Test
	public void launchesThroughTheMailerAndTheLocationWindowsEndAndGiveTheDeviceMenuBack() throws Exception {
		// The JAM allows launch by mail and asks for location parameters, and the later steps
		// depend on both of those launch types being offered.
		MainWindow window = project("LaunchByMail = any", "GetLocationParam = yes");
		JMenu devices = (JMenu) field(window, "deviceMenu");
		List<String> types = launchTypes(window);
		// The mail's body links file:/Hello.jam as adf, and activating that same URL below is what
		// starts the launch.
		Files.write(Paths.get(System.getProperty("emu.home"), "lib", "mail", "1.mail"),
				Arrays.asList("From: a@b", "--B", "text=\"go\"", "adf=file:/Hello.jam"));
		URL link = new URL("file:/Hello.jam");
		choose(window, "LAUNCH_MAILER");
		// Two launches in a row check that the mailer window closes and the device menu is enabled
		// again after each launch, not just the first.
		for (int launch = 1; launch <= 2; launch++) {
			SwingUtilities.invokeAndWait(window::exec);
			JEditorPane mail = (JEditorPane) field(field(window, "mw"), "editorPane");
			// invokeLater rather than invokeAndWait, because activating the link shows a modal
			// confirmation and the test thread has to stay free to answer it.
			SwingUtilities.invokeLater(() -> mail.fireHyperlinkUpdate(
					new HyperlinkEvent(mail, HyperlinkEvent.EventType.ACTIVATED, link)));
			assertEquals(Resource.getString("LOCATION_SECURITY_WNG"), answerYes());
			// Copied to an effectively final local so that the lambda below can read it.
			int launches = launch;
			// Counts the occurrences of "no phone emulator" in the console: one occurrence splits
			// the text into 2 pieces, and the limit -1 keeps a trailing empty piece, so the count
			// is 1 after the first launch and 2 after the second.
			await(() -> console(window).split("no phone emulator", -1).length - 1 == launches
					&& field(window, "mw") == null && devices.isEnabled());
		}

		// Codes 15, 14 and 13 pair by index with the phone-book, location-image and location-info
		// launch types.
		int[] codes = {15, 14, 13};
		String[] keys = {"LAUNCH_FROM_PHONEBOOK", "LAUNCH_LOCATION_IMAGE", "LAUNCH_LOCATION_INFO"};
		for (int i = 0; i < 3; i++) {
			assertTrue(types.contains(Resource.getString(keys[i])));
			choose(window, keys[i]);
			// Queued so that the test can poll while exec runs; the await below is what waits for
			// the window.
			SwingUtilities.invokeLater(window::exec);
			int code = codes[i];
			// Each type must open the location select window, and that window's launchType field
			// must hold the code of the chosen type.
			await(() -> showing(field(window, "lsiw")) && field(field(window, "lsiw"), "launchType").equals(code));
		}
		Files.write(Paths.get(System.getProperty("emu.home"), "lib", "location", "location_information", "7.loc"),
				Arrays.asList("7,0,3,N35.39.29.157,E139.44.28.889,0,0"));
		// The last loop pass chose location information, code 13, so this select window belongs to
		// that launch.
		LocationSelectIdWindow select = (LocationSelectIdWindow) field(window, "lsiw");
		((JTextField) field(select, "entryIdField")).setText("7");
		SwingUtilities.invokeLater(select::confirm);
		await(() -> showing(field(window, "lcw")));
		SwingUtilities.invokeLater(((LocationConfirmWindow) field(window, "lcw"))::start);
		// Starting from the confirm window shows one more confirmation, which is answered yes.
		answerYes();
		// The console must report launch type 13, and the confirm window must be gone and the
		// device menu enabled again.
		await(() -> console(window).contains("launch type 13, ") && field(window, "lcw") == null && devices.isEnabled());
		// The closing quote makes this check exact: the seconds must arrive as 29.15, not the
		// 29.157 that was written.
		assertTrue(console(window), console(window).contains("\"latitude\" \"N35.39.29.15\""));
	}

	@Test
	public void aBrowserLinkLaunchesTheObjectWhoseIdFollowsAWidth() throws Exception {
		MainWindow window = project("LaunchByBrowser = any");
		choose(window, "LAUNCH_BROWSER");
		SwingUtilities.invokeAndWait(window::exec);
		JEditorPane page = (JEditorPane) field(field(window, "bw"), "editorPane");
		// The object declares its width before its id, which is the order the test name covers;
		// the link's ista attribute points at #app.
		SwingUtilities.invokeAndWait(() -> page.setText("<object declare width=\"9\" id=\"app\" data=\"file:/Hello.jam\">"
				+ "</object><p><a href=\"#\" ista=\"#app\">go</a>"));
		// The character element two positions before the end lies in the link text "go", and the
		// event passes it as the source element, anchor attributes included.
		Element go = ((HTMLDocument) page.getDocument()).getCharacterElement(page.getDocument().getLength() - 2);
		SwingUtilities.invokeLater(() -> page.fireHyperlinkUpdate(
				new HyperlinkEvent(page, HyperlinkEvent.EventType.ACTIVATED, null, "#", go)));
		// The confirmation must be the launch-application question, which shows that the object
		// was found through its id.
		assertEquals(Resource.getString("LAUNCH_APPLICATION"), answerYes());
	}

	/** A project made by the New-project job, with a built bin/Hello.jar and bin/Hello.jam of the given lines. */
	private MainWindow project(String... jam) throws Exception {
		MainWindow window = start();
		window.setProjectHome(folder.newFolder("apps").getPath());
		Toolkit.newProject(window, "Hello");
		Path bin = Files.createDirectories(Paths.get(window.getProjectPath("Hello"), "bin"));
		// The JAM holds only the given lines, so each test decides which launch permissions exist.
		Files.write(bin.resolve("Hello.jam"), Arrays.asList(jam));
		Files.write(bin.resolve("Hello.jar"), new byte[0]);
		return window;
	}

	private static List<String> launchTypes(MainWindow window) {
		JComboBox<?> list = (JComboBox<?>) field(window, "launchTypeList");
		List<String> types = new ArrayList<>();
		for (int i = 0; i < list.getItemCount(); i++) {
			types.add((String) list.getItemAt(i));
		}
		return types;
	}

	private static void choose(MainWindow window, String key) throws Exception {
		// Selects the launch type by its localised display text, on the event thread.
		SwingUtilities.invokeAndWait(() -> ((JComboBox<?>) field(window, "launchTypeList")).setSelectedItem(Resource.getString(key)));
	}

	/** Answers yes to the confirmation the launch shows, and gives its message. */
	private static Object answerYes() throws Exception {
		await(() -> optionPane() != null);
		JOptionPane pane = optionPane();
		// Setting the pane's value to YES_OPTION ends the confirmation; its message is returned so
		// that callers can tell which confirmation was shown.
		SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.YES_OPTION));
		return pane.getMessage();
	}

	private static JOptionPane optionPane() {
		for (Window window : Window.getWindows()) {
			// Returns the first showing JDialog whose first content component is a JOptionPane, or
			// null when no such dialog is up.
			if (window instanceof JDialog && window.isShowing()
					&& ((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane) {
				return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
			}
		}
		return null;
	}

	private static boolean showing(Object window) {
		// Takes an Object because the window field it is given is still null before that window
		// exists.
		return window != null && ((Window) window).isShowing();
	}

	private static String console(MainWindow window) {
		return ((JTextArea) field(window, "consoleTextArea")).getText();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls up to 200 times at 100 ms, about 20 seconds, then asserts once more so that a
		// timeout fails the test.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(done.getAsBoolean());
	}

	@Test
	public void theTreeRefreshesWithNoRowSelected() throws Exception {
		ProjectExplorerMain explorer = (ProjectExplorerMain) field(project(), "explorerPane");
		// As after a ctrl-click on the selected row, or a pick in another tree of a mini-full project.
		((ProjectExplorerTree[]) field(explorer, "dirTree"))[0].clearSelection();
		// The test passes when updateTree completes on the event thread without throwing while
		// nothing is selected.
		SwingUtilities.invokeAndWait(explorer::updateTree);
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
			// Saves the entry without showing the window; the file name below joins the memory
			// number and the family name, 1_Datum.tel.
			new PhoneBookLocationWindow(window, entry).set();

			PhoneBookEntry saved = new PhoneBookEntry();
			saved.load(new File(System.getProperty("emu.home"), "lib/phonebook/1_Datum.tel").getPath());
			// The datum reloaded from disk must equal the one that was set, 0 and then 1.
			assertEquals(datum, saved.getDatum());
		}
	}

	@Test
	public void addingToAJamListThatDoesNotLoadWarnsAndLeavesItsEntries() throws Exception {
		MainWindow window = start();
		Path list = folder.newFile("jam.properties").toPath();
		Files.write(list, Arrays.asList("http\\://a/A.jam=A.jam", "bad=\\u00zz"));
		// Kept so that the file can be shown unchanged after the failed add.
		List<String> lines = Files.readAllLines(list);
		JamEditWindow edit = new JamEditWindow(window, list.toString(), null, null, "add");
		((JTextField) field(edit, "urlField")).setText("http://b/B.jam");
		((JTextField) field(edit, "jamField")).setText("B.jam");
		SwingUtilities.invokeAndWait(edit::set);
		// The warning must name the list file, and the file must still hold its original lines.
		assertEquals(Resource.format("READ_ERR", list.toString()), answerYes());
		assertEquals(lines, Files.readAllLines(list));
	}

	private static Map<String, JRadioButtonMenuItem> deviceMenu(MainWindow window) {
		Map<String, JRadioButtonMenuItem> items = new TreeMap<>();
		for (int i = 0; i < window.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = window.getJMenuBar().getMenu(i);
			// Collects the radio items of the menu named DEVICE, keyed by their text; the TreeMap
			// keeps them in name order.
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
