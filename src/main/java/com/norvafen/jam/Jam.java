/*
 * Starts the emulator and then serves commands from a local command server for as long as the
 * process runs. main parses flags, sets platform properties, loads the resource bundle, picks
 * fonts, loads the device profile into DisplayConfig, builds the main frame, connects to the
 * command server, creates the JBlend player, media index and descriptor loader, then loops forever
 * reconnecting and reporting the last player result. The handle methods turn incoming commands
 * into player events, AppState updates and numbered replies through commandClient. All state is
 * static, with instance serving as a lock and wait monitor.
 */
package com.norvafen.jam;

import java.awt.GraphicsEnvironment;
import java.io.BufferedReader;
import java.io.File;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

public class Jam {

	/**
	 * Set by -fb; FontHelper.create(0) then makes the default font bold.
	 */
	public static boolean frameBuffer = false;
	static Process imeProcess;
	static SplashScreen splashScreen;
	/**
	 * Bit set tested by log: consoleFlag sends lines to standard output, panelFlag to the control
	 * panel.
	 */
	private static int logMask;

	public static int panelFlag = 2;
	public static int consoleFlag = 1;
	private static String jadPath;
	private static final String fontPMincho = "\uFF2D\uFF33 \uFF30\u660E\u671D";
	private static final String fontPGothic = "\uFF2D\uFF33 \uFF30\u30B4\u30B7\u30C3\u30AF";
	private static final String fontMincho = "\uFF2D\uFF33 \u660E\u671D";
	private static final String fontGothic = "\uFF2D\uFF33 \u30B4\u30B7\u30C3\u30AF";
	private static final String fontMsGothic = "MS Gothic";
	static boolean disableSmaf;
	static String tckHost;
	static BufferedReader reader;
	static PrintWriter writer;
	static com.norvafen.command.CommandClient commandClient;
	private static int upgradeFlag;
	private static int runMode;
	private static int launchState;
	private static com.norvafen.jblend.MediaResourceIndex jblendEngine;
	private static boolean loseDebug;
	private static MidletDescriptorLoader appDescriptor;
	private static com.norvafen.jblend.Container2 jblendPlayer;
	private static int state;
	private static int debugLevel;
	static ControlPanel panel;
	private static ResourceBundle bundle;
	/**
	 * Serves as the monitor that setPendingPath notifies and waitForText waits on, as well as the
	 * object handed to each PollThread.
	 */
	private static Jam instance = new Jam();
	private static MainFrame mainFrame;

	static {
		// Logging starts with only the console bit, before main picks a mode.
		logMask = consoleFlag;
	}

	public static final String VERSION = "1.3B";

	public static final int LEVEL_ERROR = 2;
	public static final int LEVEL_INFO = 1;
	public static final int LEVEL_DEBUG = 3;

	public static final int RESULT_PENDING = 2;
	public static final int RESULT_OK = 1;
	public static final int RESULT_NONE = 0;
	public static final int RESULT_FAILED = -1;

	/**
	 * Blocks until setPendingPath stores a path and notifies; an interrupt also returns, with
	 * whatever jadPath holds at that moment.
	 */
	private static String waitForText() {
		try {
			synchronized (instance)
					{
				instance.wait();
			}
		} catch (InterruptedException e) {
		}
		return jadPath;
	}

	/**
	 * Polls every 100 ms until the converter reports the looked-up entry as selected, so it never
	 * returns if that entry is never selected.
	 */
	static void waitForReady() {
		com.norvafen.jblend.SegmentConverter converter = new com.norvafen.jblend.SegmentConverter();
		int index = converter.lookupIndex("\u3081\u304c\u306d\u306F\u304A");
		do {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		} while (!converter.isSelected(index));
	}

	public static void pauseApp() {
		jblendPlayer.pauseApp(1);
	}

	private static void setPlatformProperties() {
		System.setProperty("microedition.platform", "f50x");
		System.setProperty("microedition.encoding", "SJIS");
		System.setProperty("microedition.configuration", "CLDC-1.0");
		System.setProperty("microedition.profiles", "DoCoMoProfile-1.0");
		System.setProperty("microedition.locale", "ja_JP");
	}

	static void loadResources()
	{
		bundle = ResourceBundle.getBundle("res", Locale.getDefault());
		// Only with bit 0 of the debug level set does it print every key and value; the print sits
		// in the for update so it runs after the body has read each pair.
		if(!((getDebugLevel() & 1) == 1)) return;
		String key;
		String value;
		for(Enumeration enumeration = bundle.getKeys(); enumeration.hasMoreElements(); System.out.println((new StringBuffer(String.valueOf(key))).append(" = ").append(value).toString()))
		{
			key = (String)enumeration.nextElement();
			value = bundle.getString(key);
		}

	}

	/**
	 * Scans leading dash flags and returns the index of the first argument without a dash, or
	 * args.length. Unknown flags are skipped, and flags handled in main, such as -DirectExec, do
	 * not match here; the value following -DirectExec has no dash, so the scan stops there.
	 */
	static int parseArgs(String args[]) {
		int j;
		for (j = 0; j < args.length; j++) {
			if (!args[j].startsWith("-"))
				return j;
			// -da must be tested before the -d prefix, otherwise it would parse "a" as hex and
			// give 10 instead of -1 (every bit set).
			if (args[j].equals("-da")) {
				debugLevel = -1;
				continue;
			} if (args[j].startsWith("-DisableSMAF")) {
				disableSmaf = true;
				continue;
			} if (args[j].startsWith("-d")) {
				try {
					debugLevel = Integer.parseInt(args[j].substring(2, args[j]
							.length()), 16);
				} catch (NumberFormatException ex) {
					System.out.println((new StringBuffer("Illegal command line arg: "))
									.append(args[j]).toString());
					continue;
				}
				continue;
			} if (args[j].equals("-fb")) {
				frameBuffer = true;
				continue;
			} if (args[j].equals("-u")) {
				upgradeFlag = 1;
				continue;
			}
			// Consumes the next argument as the host only when one exists; a trailing -tck_host is
			// ignored.
			if (args[j].equals("-tck_host") && args.length > j + 1) {
				j++;
				tckHost = args[j];
			}
		}

		// A level of -1 from -da is not positive, so it is not printed.
		if (debugLevel > 0)
			System.out.println((new StringBuffer("debugLevel = 0x"))
					.append(Integer.toHexString(debugLevel)).toString());
		return j;
	}

	public static void requestFrameFocus()
	{
		if (mainFrame != null)
			mainFrame.requestFocus();
	}

	public static void setLogMask(int i) {
		logMask = i;
	}

	public static void setRunMode(int i) {
		runMode = i;
	}

	public static void sendCommand(int i, String args[]) {
		if (commandClient != null)
			commandClient.sendCommand(i, args);
	}

	/**
	 * Restarts the IME helper from the working directory, killing any previous process first. A
	 * failed start shows error 12 and exits with status 12.
	 */
	public static void restartIme() {
		Runtime runtime = Runtime.getRuntime();
		File file = new File(".");
		String s = file.getAbsoluteFile().getParent();
		s.replace('\\', '/');
		// JbIme.exe exists only on Windows; without it kana conversion is off.
		if (!new File(s, "JbIme.exe").exists())
			return;
		try {
			if (imeProcess != null) {
				System.out.println((new StringBuffer("**destoroy :")).append(s)
						.append("\\").append("JbIme.exe").toString());
				imeProcess.destroy();
			}
			imeProcess = runtime.exec(new String[] { (new StringBuffer(String.valueOf(s)))
					.append("\\").append("JbIme.exe").toString() });
		} catch (Exception ex) {
			ErrorDisplay.showErrorAndStop(12);
			exitWith(12);
		}
	}

	/**
	 * Waits for the player and descriptor loader, then loads the descriptor named by param up to
	 * its first space and starts the player. Returns the player's launch result, -128 if the wait
	 * is interrupted, -129 if they never appear, the loader's negative code minus 256, or -1 on
	 * any exception.
	 */
	public static int launch(String param, String options) {
		try {
			// wait up to about five seconds for the player and the descriptor loader
			for (int i = 0; i <= 50; i++) {
				if (jblendPlayer == null || appDescriptor == null) {
					try {
						Thread.sleep(100L);
					} catch (Exception ex) {
						ex.printStackTrace();
						return -128;
					}
				} else {
					setStopped();
					mainFrame.requestFocus();
					String path = param.replace('\\', '/');
					jblendPlayer.setLaunchPath(path);
					appDescriptor.reset();
					String s = null;
					if (param.indexOf(' ') > 0)
						s = param.substring(0, param.indexOf(' '));
					else
						s = param;
					appDescriptor.setRelaxed(loseDebug);
					int j = appDescriptor.loadDescriptor(s);
					if (j < 0) {
						ErrorDisplay.showErrorMessage(appDescriptor
								.getErrorMessage());
						return j - 256;
					}
					s = getString("s_allClassName");
					// Drops a trailing token equal to the bundle's s_allClassName: for "x.jad
					// NAME" with that string equal to NAME, param becomes "x.jad".
					int k = param.toLowerCase().indexOf(".jad ");
					if (k != -1
							&& param.substring(k + 4, param.length()).trim()
									.equals(s)) {
						param = param.substring(0, param.lastIndexOf(s) - 1)
								.trim();
					}
					// The IME is restarted and the player prepared before each launch.
					restartIme();
					getPlayer().prepare(1);
					return jblendPlayer.launch(1, param, options);
				}
			}
			return -129;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return -1;
	}

	public static int launch(String s) {
		return launch(s, (String) null);
	}

	public static void resumeApp() {
		jblendPlayer.resumeApp(1, 1);
	}

	public static void shutdownUi() {
		mainFrame.reset();
		splashScreen.rebuild();
	}

	public static void suspendApp() {
		jblendPlayer.suspendApp(1);
	}

	/**
	 * Step order matters: parseArgs sets the debug level read by loadResources and initFonts, and
	 * the bundle must be loaded before getString is used. The device profile is copied into
	 * DisplayConfig before the frame is built.
	 */
	public static void main(String args[]) {
		printBanner();
		runMode = 0;
		upgradeFlag = 0;

		parseArgs(args);
		setPlatformProperties();
		loadResources();

		initFonts();
		DeviceSettingsDialog.loadProfile();
		DisplayConfig.applyDeviceInfo();
		mainFrame = new MainFrame();
		mainFrame.setVisible(true);
		// A failed connection is only printed; commandClient stays null and the loop below waits
		// for it.
		try {
			Socket socket = new Socket("localhost", 9099);
			commandClient = new com.norvafen.command.CommandClient(socket);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		jblendPlayer = new com.norvafen.jblend.Container2();
		
		
		
		jblendEngine = new com.norvafen.jblend.MediaResourceIndex();
		jblendEngine.scanResources();

		loseDebug = false;
		for (int i = 0; i < args.length; i++) {
			if ("-DebugLose".equals(args[i]))
				loseDebug = true;
		}

		appDescriptor = new MidletDescriptorLoader();
		launchState = 0;
		panel = null;

		// exitJam and exitWith install a plain SecurityManager before calling System.exit.
		System.setSecurityManager(new ExitBlockingSecurityManager());
		splashScreen = new SplashScreen();
		String text;
		if (panel != null) {
			PollThread pollthread = new PollThread(instance, splashScreen, 100, true);
			pollthread.start();
			setRunning();
			panel.setVisible(true);
			setLogMask(panelFlag);
			for (;;)
				text = waitForText();
		}
		text = new String();

		launchState = 0;
		setLogMask(consoleFlag);
		// Polling starts and the state is marked running before any launch.
		PollThread pollthread1 = new PollThread(instance, splashScreen, 100, true);
		pollthread1.start();
		setRunning();
		String extraArgs = null;
		if (tckHost != null)
			extraArgs = (new StringBuffer("-tck_host ")).append(tckHost).toString();
		String smafArgs;
		if (disableSmaf)
			if (extraArgs != null)
				smafArgs = (new StringBuffer(String.valueOf(extraArgs))).append(" -DisableSMAF ")
						.toString();
			else
				smafArgs = " -DisableSMAF ";
		// The last -DirectExec with a following value wins, and it is launched once before the
		// command loop begins.
		if (args != null) {
			String directExec = null;
			for (int j = 0; j < args.length; j++)
				if (args[j].equals("-DirectExec") && args.length > j + 1)
					directExec = args[j + 1];

			if (directExec != null && directExec.length() > 0)
				launch(directExec, null);
		}
		// True only after a reconnect, so the player result is reported once per new connection,
		// not on the first one.
		boolean flag = false;
		// report the last result after every reconnect to the command server
		do {
			// Sleeps in one-second steps until a client exists and the splash screen reports
			// ready.
			if (commandClient == null || splashScreen == null
					|| !splashScreen.isReady()) {
				try {
					Thread.sleep(1000L);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				if (commandClient != null) {
					// Command 6 is sent on every pass that finds a live client.
					commandClient.sendCommand(6, null);
					if (flag) {
						if (getPlayer() != null)
							switch (getPlayer().getResult()) {
							case -1:
								commandClient.sendCommand(116, null);
								break;

							case 0:
								break;

							case 1:
								commandClient.sendCommand(110,
										new String[] { "success" });
								break;

							case 2:
								commandClient.sendCommand(112, null);
								break;

							case 3:
								commandClient.sendCommand(115, null);
								break;

							default:
								commandClient.sendCommand(110, new String[] {
										"failure", "--()" });
								break;
							}
						flag = false;
					}
				}
				// Holds here while the connection stays active; once it drops, a new socket is
				// tried, and on failure commandClient stays null so the outer loop waits again.
				do {
					try {
						Thread.sleep(1000L);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				} while (commandClient == null || commandClient.isActive());
				try {
					commandClient = null;
					Socket socket = new Socket("localhost", 9099);
					commandClient = new com.norvafen.command.CommandClient(socket);
					flag = true;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		} while (true);
	}

	/**
	 * Level 2 messages get an "Error: " prefix. With both bits set and no panel, a line is printed
	 * twice.
	 */
	public static synchronized void log(int i, String s) {
		if (i == 2)
			s = (new StringBuffer("Error: ")).append(s).toString();
		if ((logMask & consoleFlag) != 0)
			System.out.println(s);
		if ((logMask & panelFlag) != 0)
			if (panel != null)
				panel.appendLog(i, s);
			else
				System.out.println(s);
	}

	public static boolean isRunning() {
		if (state == 1)
			return true;
		else
			return false;
	}

	/**
	 * Resident only when the descriptor's MIDlet-Resident value is exactly "Y".
	 */
	public static boolean isResident() {
		String s = null;
		if ((s = appDescriptor.getJadValue("MIDlet-Resident")) != null)
			return s.equals("Y");
		else
			return false;
	}

	public int getState() {
		return state;
	}

	public static int getUpgradeFlag() {
		return upgradeFlag;
	}

	/**
	 * Cuts after the last '/' or, if there is none, the last '\\', keeping the separator:
	 * "apps/game.jad" gives "apps/". Returns null with no path or no separator.
	 */
	public static String getJadDirectory() {
		String s = jadPath;
		if (s == null)
			return null;
		int i = s.lastIndexOf("/");
		if (i == -1) {
			i = s.lastIndexOf("\\");
			if (i == -1)
				return null;
		}
		return s.substring(0, i + 1);
	}

	public static com.norvafen.jblend.MediaResourceIndex getJblendEngine() {
		return jblendEngine;
	}

	public static String formatString(String s, Object args[]) {
		return MessageFormat.format(getString(s), args);
	}

	public static String formatInt(String s, int j) {
		return MessageFormat.format(getString(s), new Integer(j));
	}

	/**
	 * Fails if loadResources has not run or the key is missing from the bundle.
	 */
	public static String getString(String s) {
		return bundle.getString(s);
	}

	public static Object getFrame() {
		return mainFrame;
	}

	public static com.norvafen.jblend.Container2 getPlayer()
	{
		return jblendPlayer;
	}

	public static int getRunMode() {
		return runMode;
	}

	public static Process getImeProcess() {
		return imeProcess;
	}

	public static Jam current() {
		return instance;
	}

	/**
	 * 1 while JbIme.exe runs and converts kana, 0 without it (the text is then kept as typed).
	 */
	public int getConversionMode() {
		return imeProcess != null ? 1 : 0;
	}

	public static int getDebugLevel() {
		return debugLevel;
	}

	/**
	 * Returns -1 when MIDlet-Data-Size is absent or not a decimal integer.
	 */
	public static int getDataSize() {
		String s = null;
		if ((s = appDescriptor.getJadValue("MIDlet-Data-Size")) != null)
			try {
				return Integer.parseInt(s);
			} catch (Exception ex) {
			}
		return -1;
	}

	public static int getLaunchState() {
		return launchState;
	}

	public static ControlPanel getPanel() {
		return panel;
	}

	/**
	 * A Japanese default locale uses the logical Monospaced font; otherwise the first installed
	 * family in the fixed preference order below is used. If none is found, Settings keeps its
	 * font names.
	 */
	static void initFonts() {
		String s = null;
		Locale locale = Locale.getDefault();
		if ((getDebugLevel() & 1) == 1) {
			System.out.println((new StringBuffer("Locale = "))
					.append(locale.toString()).toString());
		}
		// Locale.JAPANESE has no country, so both the language-only and the ja_JP locales match.
		if (locale.equals(Locale.JAPAN) || locale.equals(Locale.JAPANESE)) {
			s = "Monospaced";
		} else {
			GraphicsEnvironment graphicsenvironment = GraphicsEnvironment
					.getLocalGraphicsEnvironment();
			boolean flag = false;
			boolean flag1 = false;
			boolean flag2 = false;
			String as[] = graphicsenvironment
					.getAvailableFontFamilyNames(Locale.JAPAN);
			for (int i = 0; i < as.length; i++) {
				if (as[i].equals("MS Gothic"))
					flag = true;
				else if (as[i].equals("\uFF2D\uFF33 \u30B4\u30B7\u30C3\u30AF"))
					flag1 = true;
				else if (as[i].equals("\uFF2D\uFF33 \uFF30\u30B4\u30B7\u30C3\u30AF"))
					flag2 = true;
			}

			if (flag2)
				s = "\uFF2D\uFF33 \uFF30\u30B4\u30B7\u30C3\u30AF";
			else if (flag1)
				s = "\uFF2D\uFF33 \u30B4\u30B7\u30C3\u30AF";
			else if (flag)
				s = "MS Gothic";
		}
		if (s != null) {
			Settings.setDefaultFont(s);
			Settings.setMonoFont(s);
			Settings.setUiFont(s);
			Settings.setTitleFont(s);
		}
		if ((getDebugLevel() & 1) == 1) {
			System.out
					.println((new StringBuffer("DefaultFont = "))
							.append(Settings.getDefaultFont())
									.toString());
		}
	}

	/**
	 * Expects x, y, width, height and text in args[0] to args[4]; nothing happens without a player
	 * or its display info.
	 */
	public static void updateDisplaySize(String args[]) {
		if (getPlayer() != null
				&& getPlayer().getDisplayInfo() != null) {
			getPlayer().getDisplayInfo().setX(
							Integer.parseInt(args[0]));
			getPlayer().getDisplayInfo().setY(
							Integer.parseInt(args[1]));
			getPlayer().getDisplayInfo().setWidth(
							Integer.parseInt(args[2]));
			getPlayer().getDisplayInfo().setHeight(
							Integer.parseInt(args[3]));
			getPlayer().getDisplayInfo().setText(args[4]);
			MainFrame.getTopPanel().repaint();
		}
	}

	/**
	 * The item is stored in AppState first so the posted event can carry both its own index and
	 * the new entry number.
	 */
	public static void handleDraw(String args[]) {
		ScheduleItem scheduleitem = new ScheduleItem(args);
		if (scheduleitem != null) {
			int i = AppState.addEntry(scheduleitem);
			getPlayer().postEvent(4, 8, scheduleitem.index, i);
		}
	}

	/**
	 * Unlike handleDraw, the entry number is sent in both event arguments.
	 */
	public static void handleDrawAlt(String args[]) {
		ScheduleItem scheduleitem = new ScheduleItem(args);
		if (scheduleitem != null) {
			int i = AppState.addEntry(scheduleitem);
			getPlayer().postEvent(4, 320, i, i);
		}
	}

	public static void hideWindow() {
		getPlayer().postEvent(4, 321, 0, 0);
		AppState.setPaused(false);
	}

	/**
	 * Clears the application info and started flag that handleLoad sets.
	 */
	public static void flushScreen() {
		getPlayer().postEvent(4, 10, 0, 0);
		AppState.clearAppInfo();
		AppState.setStarted(false);
	}

	/**
	 * Also records the item's name and tel in AppState and marks it started before posting event
	 * 7.
	 */
	public static void handleLoad(String args[]) {
		ScheduleItem scheduleitem = new ScheduleItem(args);
		if (scheduleitem != null) {
			int i = AppState.addEntry(scheduleitem);
			AppState.setAppInfo(scheduleitem.name, scheduleitem.tel);
			AppState.setStarted(true);
			getPlayer().postEvent(4, 7, i, i);
		}
	}

	/**
	 * The entry number from addEntry is not used; the event carries the item's own index twice.
	 */
	public static void handleDrawImage(String args[]) {
		ScheduleItem scheduleitem = new ScheduleItem(args);
		if (scheduleitem != null) {
			AppState.addEntry(scheduleitem);
			getPlayer().postEvent(4, 9, scheduleitem.index,
					scheduleitem.index);
		}
	}

	/**
	 * The UI is rebuilt only when updateFromArgs reports a changed screen size.
	 */
	public static void handleCheck(String args[]) {
		if (DisplayConfig.updateFromArgs(args))
			shutdownUi();
	}

	/**
	 * Only with a positive run mode: a suspended player is resumed first, then pauseApp is called.
	 */
	public static void handleSuspend() {
		requestFrameFocus();
		if (getRunMode() > 0) {
			if (getPlayer().getSuspendState() > 0)
				resumeApp();
			pauseApp();
		}
	}

	public static void handleExit()
	{
		requestFrameFocus();
		commandClient.sendCommand(115, null);
	}

	/**
	 * Same sequence as handleSuspend except that it ends with suspendApp.
	 */
	public static void handleResume() {
		requestFrameFocus();
		if (getRunMode() > 0) {
			if (getPlayer().getSuspendState() > 0)
				resumeApp();
			suspendApp();
		}
	}

	/**
	 * Splits the query result on whitespace and replies 114 with the query string followed by each
	 * token, or 114 with no arguments when the query fails or yields no tokens.
	 */
	public static void handleList(String s)
	{
		Vector vector = new Vector();
		requestFrameFocus();
		if (getPlayer().query(s) == 0) {
			String result = getPlayer().getQueryResult();
			StringTokenizer stringtokenizer = new StringTokenizer(result);
			for (; stringtokenizer.hasMoreTokens(); vector.add(stringtokenizer
					.nextToken()))
				;
			if (vector.size() == 0) {
				commandClient.sendCommand(114, null);
				return;
			} else {
				String as[] = new String[vector.size() + 1];
				as[0] = s;
				for (int i = 0; i < vector.size(); i++)
					as[i + 1] = (String) vector.get(i);

				commandClient.sendCommand(114, as);
				return;
			}
		} else {
			commandClient.sendCommand(114, null);
			return;
		}
	}

	/**
	 * Reply 116 goes out before the launch. Only exactly two arguments are launched; any non-zero
	 * result pauses the player and sends failCMDErr for a wrong argument count, else the failure
	 * details with the launch code.
	 */
	public static void handleExec(String args[]) {
		commandClient.sendCommand(116, null);
		requestFrameFocus();
		int i = -1;
		if (args != null && args.length == 2)
			i = launch(args[0], args[1]);
		if (i != 0) {
			pauseApp();
			if (args == null || args.length != 2)
				commandClient.sendCommand(110, new String[] { "failCMDErr" });
			else
				commandClient.sendCommand(110, new String[] { "failure",
								"extCommandExec", Integer.toString(i),
								Integer.toString(args.length) });
		}
	}

	public static void handleFlush() {
		requestFrameFocus();
		resumeApp();
	}

	/**
	 * Always exits with status 11.
	 */
	public static void exitJam() {
		System.setSecurityManager(new SecurityManager());
		System.out.println("exitJam exit");
		System.exit(11);
	}

	public static void exitWith(int i) {
		System.setSecurityManager(new SecurityManager());
		System.out.println("exit(n) exit");
		System.exit(i);
	}

	static void printBanner() {
		System.out.println((new StringBuffer(
				"J-SKY Application Emulator  Version ")).append("1.3B")
				.toString());
		System.out.println();
		System.out
				.println("Copyright (C) 2000-2002 Example Systems, Inc.");
		System.out
				.println("Copyright (C) 2000-2002 Example Systems Tokyo, Inc.");
		System.out.println("Copyright Sample Entertainment 2002");
		System.out
				.println("Copyright (C) 1995-2002 Hi Corporation");
		System.out.println("Copyright (C) 2002 YAMAHA Corporation");
		System.out.println();
		System.out.println("Powered by JBlend(R)");
		System.out
				.println("Copyright 1997-2002 Aplix Corporation. All rights reserved.");
		System.out.println("JBlend is a trademark of Aplix Corporation.");
		System.out.println("Java is a trademark of Sun Microsystems, Inc.");
		System.out.println();
	}

	/**
	 * Wakes one thread blocked in waitForText.
	 */
	public static void setPendingPath(String s) {
		synchronized (instance) {
			jadPath = s;
			instance.notify();
		}
	}

	/**
	 * State 0 means stopped and 1 running, as tested by isRunning.
	 */
	public static void setStopped() {
		state = 0;
	}

	public static void setTitle(String s) {
		jblendPlayer.setTitle(s);
	}

	public static void setRunning() {
		state = 1;
	}

	public static int getVersion() {
		return jblendPlayer.getVersion();
	}

	public static String getName() {
		return jblendPlayer.getName();
	}

}
