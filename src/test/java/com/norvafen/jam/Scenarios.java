package com.norvafen.jam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.Callable;

import com.norvafen.command.CommandServer;
import com.norvafen.jblend.Container2;
import com.norvafen.jblend.LowGraphicsPanel;

/**
 * The user's jobs on the emulator front end, each run in its own JVM by {@link ChildJvm} (the
 * launcher binds port 9099 and the programs exit the JVM). A failed check ends the JVM with
 * status 1.
 */
public class Scenarios {
	static final String JAD = "sample/Sample.jad";

	public static void main(String[] args) throws Exception {
		int status = 0;
		try {
			Scenarios.class.getDeclaredMethod(args[0]).invoke(null);
			System.out.println("SCENARIO PASSED");
		} catch (Throwable e) {
			(e.getCause() != null ? e.getCause() : e).printStackTrace(System.out);
			status = 1;
		}
		if (ControlPanel.instance != null && ControlPanel.instance.emulatorProcess != null) {
			ControlPanel.instance.emulatorProcess.destroy();
		}
		System.setSecurityManager(null);
		Runtime.getRuntime().halt(status);
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(50);
		}
	}

	/** Run, Pause, Continue and Stop from the launcher, with Jam started as its child. */
	static void run() throws Exception {
		ControlPanel.main(new String[] { JAD });
		final ControlPanel panel = ControlPanel.instance;
		waitFor("running state", () -> panel.pauseButton.isEnabled() && panel.stopButton.isEnabled());
		panel.onPauseClicked(null);
		waitFor("paused state", () -> "Continue".equals(panel.runButton.getActionCommand()) && panel.runButton.isEnabled());
		panel.onRunClicked(null);
		waitFor("running again", () -> panel.pauseButton.isEnabled() && !panel.runButton.isEnabled());
		panel.onStopAction(null);
		waitFor("stopped state", () -> "Run".equals(panel.runButton.getActionCommand()) && panel.runButton.isEnabled());
		assertTrue(panel.logArea.getText().contains("BOOTED EMU"));
	}

	/** Exit from the launcher while Jam runs: prints Jam's process id, then exits this JVM. */
	static void exit() throws Exception {
		ControlPanel.main(new String[] { JAD });
		final ControlPanel panel = ControlPanel.instance;
		waitFor("running state", () -> panel.pauseButton.isEnabled());
		System.out.println("JAM PID " + panel.emulatorProcess.pid());
		panel.setSize(640, 480);
		panel.onExitClicked(null);
	}

	/**
	 * Both ends in this JVM, as ControlPanel.main and Jam.main set them up, with Jam launching the
	 * sample at start (-DirectExec).
	 */
	static ControlPanel link() throws Exception {
		ControlPanel.commandServer = new CommandServer(new ServerSocket(9099));
		Thread server = new Thread(ControlPanel.commandServer);
		server.setDaemon(true);
		server.start();
		ControlPanel.settings = new KeyValueFile("emulator.config");
		Jam.loadResources();
		DeviceSettingsDialog.loadProfile();
		ControlPanel.instance = new ControlPanel();
		ControlPanel.instance.setVisible(true);
		Thread jam = new Thread() {
			public void run() {
				Jam.main(new String[] { "-DirectExec", new File(JAD).getAbsolutePath() });
			}
		};
		jam.setDaemon(true);
		jam.start();
		waitFor("Jam to boot", () -> ControlPanel.commandServer.isBooted() && Jam.getRunMode() == 1);
		// Jam blocks System.exit; this JVM ends through main's halt.
		System.setSecurityManager(null);
		return ControlPanel.instance;
	}

	/**
	 * Telephony events: Set (24, 22, 20 by event type), New (23) and Alarm (25). The caller the
	 * application reads (237) and an image it loads are handed on to the engine's native.
	 */
	static void telephony() throws Exception {
		final AddressBookDialog book = link().getTelEventPanel();
		book.indexBox.setSelectedIndex(0);
		assertEquals("Taro Yamada", book.nameBox.getSelectedItem());
		book.eventTypeBox.setSelectedIndex(3);
		book.onSetEntry(null);
		waitFor("call event (24)", () -> AppState.isStarted() && "Taro Yamada".equals(AppState.getAppName()));
		assertEquals("090-1234-5678", AppState.getAppUrl());
		final Vector<byte[]> received = new Vector<byte[]>();
		Container2 engine = new Container2() {
			public void a(int id, byte[] data) {
				received.add(data);
			}
		};
		Jam.getPlayer().getScreen().execute(engine, 237, 0, 0, 0, 0, 0, 0, null, null, null, null, null, null);
		byte[] image = new byte[8];
		new LowGraphicsPanel(engine).loadImageData(image, 1, 1);
		assertEquals("Taro Yamada", new String(received.get(0)));
		assertSame(image, received.get(1));
		book.onNewEntry(null);
		waitFor("new (23)", () -> !AppState.isStarted() && AppState.getAppName() == null);
		int before = AppState.entries.size();
		book.eventTypeBox.setSelectedIndex(0);
		book.onSetEntry(null);
		book.eventTypeBox.setSelectedIndex(8);
		book.onSetEntry(null);
		book.messageField.setText("Meeting");
		book.onAddSchedule(null);
		waitFor("events 22, 20 and 25", () -> AppState.entries.size() == before + 3);
		assertEquals("Meeting", ((ScheduleItem) AppState.entries.lastElement()).name);
	}

	/** Device control: validated values sent as 35 and shown in Jam's status header. */
	static void deviceControl() throws Exception {
		final ControlPanel panel = link();
		MessageDialogs dialogs = MessageDialogs.open();
		final DeviceControlDialog control = panel.getDeviceCtrlPanel();
		panel.setDevCtrlPanelVisible(true);
		// The launcher holds 35 back until Jam has sent 8 commands after booting.
		final Field count = CommandServer.class.getDeclaredField("commandCount");
		count.setAccessible(true);
		waitFor("8 commands from Jam", () -> count.getInt(ControlPanel.commandServer) >= 8);
		control.latitudeField.setText("north");
		control.onConfirmClicked(null);
		assertFalse(dialogs.awaitMessages(5000).isEmpty());
		assertTrue(control.isVisible());
		control.batterySlider.setValue(20);
		control.intensitySlider.setValue(60);
		control.latitudeField.setText("128000");
		control.longitudeField.setText("503000");
		control.placeNameField.setText("Tokyo");
		control.onConfirmClicked(null);
		waitFor("status from 35", () -> "Tokyo".equals(Jam.getPlayer().getDisplayInfo().getTitle()));
		assertEquals(3, StatusBar.aInBatt);
		assertEquals(1, StatusBar.aInIntens);
		assertEquals(128000, Jam.getPlayer().getDisplayInfo().getColSpan());
		assertFalse(control.isVisible());
	}

	/**
	 * Phone design: Jam starts with machine.profile's 140x160; 160x140 is saved and sent as 40, Jam
	 * rebuilds its window, the application run again (10) fills the new screen, and the PC keyboard
	 * presses the new skin's keys.
	 */
	static void phoneDesign() throws Exception {
		ControlPanel panel = link();
		assertScreenFilled(140, 160);
		Field field = ControlPanel.class.getDeclaredField("phoneDesignPanel");
		field.setAccessible(true);
		DeviceSettingsDialog design = (DeviceSettingsDialog) field.get(panel);
		design.widthField.setText("160");
		design.heightField.setText("140");
		DeviceSettingsDialog.confirm(design, null);
		String profile = new String(Files.readAllBytes(new File("machine.profile").toPath()));
		assertTrue(profile, profile.contains("REAL_WIDTH:160") && profile.contains("REAL_HEIGHT:140"));
		waitFor("rebuilt window", () -> MainFrame.getMiddlePanel().getWidth() == 160 && MainFrame.ready);
		ControlPanel.sendCommandToServer(10, new String[] { new File(JAD).getAbsolutePath(), "" });
		waitFor("application run again", () -> Jam.getPlayer().getPanel().getScreenWidth() == 160);
		assertScreenFilled(160, 140);
		new KeyButtonListener().keyPressed(new KeyEvent(MainFrame.getMiddlePanel(), KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		ImageButton select = findButton(20);
		assertTrue(select.isShowing() && select.pressed);
	}

	static void assertScreenFilled(int width, int height) {
		LowGraphicsPanel surface = Jam.getPlayer().getPanel();
		assertEquals(new Dimension(width, height), MainFrame.getMiddlePanel().getSize());
		assertEquals(new Dimension(width, height), new Dimension(surface.getScreenWidth(), surface.getScreenHeight()));
	}

	/** The ringer: 26 from Jam opens RingerDialog in the launcher; closing it sends 21. */
	static void ringer() throws Exception {
		link();
		AppState.setPaused(true);
		Jam.sendCommand(26, new String[] { "0", "Taro Yamada", "090-1234-5678", "taro@example.com", "0", "0" });
		final RingerDialog[] ringer = new RingerDialog[1];
		waitFor("ringer window", () -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof RingerDialog && window.isShowing()) {
					ringer[0] = (RingerDialog) window;
				}
			}
			return ringer[0] != null;
		});
		assertEquals("Telephone Ringer", ringer[0].getTitle());
		assertEquals("Taro Yamada/090-1234-5678", ringer[0].detailLabel.getText());
		ringer[0].endButton.doClick();
		waitFor("21 back in Jam", () -> !AppState.isPaused());
	}

	/**
	 * Jam alone: keys on the skin and the PC keyboard reach the player; the launched sample runs;
	 * a dropped link is rebuilt by Jam, which sends 6 again.
	 */
	static void keys() throws Exception {
		link();
		final ImageButton select = findButton(20);
		select.mousePressed(null);
		assertTrue(Jam.getPlayer().getDisplayInfo().isSet(20));
		select.mouseReleased(null);
		assertFalse(Jam.getPlayer().getDisplayInfo().isSet(20));
		KeyButtonListener keyboard = new KeyButtonListener();
		keyboard.keyPressed(new KeyEvent(select, KeyEvent.KEY_PRESSED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_3, '#'));
		assertTrue(Jam.getPlayer().getDisplayInfo().isSet(11));
		keyboard.keyReleased(new KeyEvent(select, KeyEvent.KEY_RELEASED, 0, KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_3, '#'));
		assertFalse(Jam.getPlayer().getDisplayInfo().isSet(11));
		assertEquals(1, Jam.getPlayer().getEmuState());
		ControlPanel.commandServer.reset();
		waitFor("link dropped", () -> !ControlPanel.commandServer.isBooted());
		waitFor("Jam to reconnect and send 6", () -> ControlPanel.commandServer.isBooted());
	}

	static ImageButton findButton(int event) {
		for (Object button : PhonePanel.getButtons()) {
			if (((ImageButton) button).getButtonId() == event) {
				return (ImageButton) button;
			}
		}
		throw new AssertionError("no skin key for event " + event);
	}
}
