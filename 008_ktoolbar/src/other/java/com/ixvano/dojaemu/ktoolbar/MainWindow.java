/*
 * The main Swing frame of the toolbar. It copies the values JAMManager keeps into a Setting, then
 * builds the menus, toolbar, console tab, project explorer and build error table. Menu items and
 * toolbar buttons carry action commands that an ActionDispatcher routes to methods of the same
 * name; keyboard accelerators reach those methods through invokeMethod. Many child windows live in
 * fields that are null while closed: the opening methods create a window only when its field is
 * null, and closeWindow disposes it and clears the field. Two settings objects are shared: setting
 * holds application-wide values and projectSetting holds the open project's values. The
 * constructor must finish before start is called, which redirects System.out and System.err into
 * the console.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.adfcheck.AdfCheckWindow;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewer;
import com.ixvano.dojaemu.ktoolbar.makejavadoc.MakeDocWindow;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPEditManager;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class MainWindow extends JFrame {
	
	/**
	 * Used as the frame title, and joined with the project name in setProject.
	 */
	private static final String APP_NAME = Resource.getString("MAIN_WINDOW_TITLE");

	/**
	 * Read once when the class loads, so getShowLocation clamps against the screen size at startup
	 * and does not see later resolution changes.
	 */
	private static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();

	/**
	 * Index passed to JAMManager.getHost and getPort to pick the HTTP proxy entry; HTTPS_PROXY and
	 * OBEX below pick the other two entries in the same way.
	 */
	private static final int HTTP_PROXY = 0;

	private static final int HTTPS_PROXY = 1;

	private static final int OBEX = 2;

	private static final int SP_MAX_LEN = 16;

	private static final String SP_FILE_SURFFIX = ".sp";

	private static final String DEFAULT_DEVICE_NAME = "device1";

	/**
	 * Size of the short launch-type list shown before a project setting exists: 7 when the
	 * external entry is added, 6 otherwise. setLaunchTypeList and setSelectLaunchType compare the
	 * combo's item count against this to tell the short list from the full one.
	 */
	private static final int LAUNCH_TYPE_LIST_COUNT_FIRST = 7;
	/**
	 * Positions inside the short list, which are not the positions the same entries reach in the
	 * full list.
	 */
	private static final int LAUNCH_TYPE_LIST_FROM_MAILER_FIRST = 0;
	private static final int LAUNCH_TYPE_LIST_FROM_BROWSER_FIRST = 1;
	private static final int LAUNCH_TYPE_LIST_FROM_CODEREADER_FIRST = 2;
	private static final int LAUNCH_TYPE_LIST_FROM_TORUCA_FIRST = 3;
	private static final int LAUNCH_TYPE_LIST_FROM_BML_FIRST = 4;
	private static final int LAUNCH_TYPE_LIST_FROM_DTV_FIRST = 5;
	private static final int LAUNCH_TYPE_LIST_EXTERNAL_FELICA_FIRST = 6;

	/**
	 * Length of launchTypeDataList, and also the combo box's maximum row count, so the full list
	 * opens without a scroll bar.
	 */
	private static final int LAUNCH_TYPE_LIST_COUNT = 21;

	/**
	 * Indices into launchTypeDataList, also used as insertion positions in setLaunchTypeList. They
	 * are combo positions, not the launch codes sent to JAMManager; setSelectLaunchType converts
	 * between the two.
	 */
	private static final int LAUNCH_TYPE_LIST_FROM_MENU = 0;

	private static final int LAUNCH_TYPE_LIST_AS_CONCIERGE = 1;

	private static final int LAUNCH_TYPE_LIST_AFTER_DOWNLOAD = 2;

	private static final int LAUNCH_TYPE_LIST_FROM_TIMER = 3;

	private static final int LAUNCH_TYPE_LIST_FROM_EXT = 4;

	private static final int LAUNCH_TYPE_LIST_AS_ILET = 5;

	private static final int LAUNCH_TYPE_LIST_MSG_RECEIVED = 6;

	private static final int LAUNCH_TYPE_LIST_MSG_SENT = 7;

	private static final int LAUNCH_TYPE_LIST_MSG_UNSENT = 8;

	private static final int LAUNCH_TYPE_LIST_FROM_MAILER = 9;

	private static final int LAUNCH_TYPE_LIST_FROM_BROWSER = 10;

	private static final int LAUNCH_TYPE_LIST_FROM_CODEREADER = 11;
	
	public static final int LAUNCH_TYPE_LIST_FROM_LOCATION_INFO = 12;

	public static final int LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE = 13;

	public static final int LAUNCH_TYPE_LIST_FROM_PHONEBOOK = 14;
	
	private static final int LAUNCH_TYPE_LIST_FROM_TORUCA = 15;
	
	private static final int LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC = 16;
	
	private static final int LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION = 17;
	
	private static final int LAUNCH_TYPE_LIST_FROM_BML = 18;
	
	private static final int LAUNCH_TYPE_LIST_FROM_DTV = 19;
	
	private static final int LAUNCH_TYPE_LIST_EXTERNAL_FELICAC = 20;
	/**
	 * Launch code for the code reader. It differs from its list index (11); exec opens a
	 * CodeSelectWindow for it instead of launching at once.
	 */
	private static final int LAUNCH_CODEREADER = 32;

	/**
	 * Number of project history slots, read from and written to JAMManager as slots 1 through 5.
	 */
	private static final int HISTORYL_LIST_MAX_COUNT = 5;

	/**
	 * Milliseconds for which ExecWaitThread keeps the launch menu item and button disabled after a
	 * launch.
	 */
	private static final int EXEC_LOCK_TIME = 500;

	/**
	 * Child window fields follow one rule: null means the window is not open. Opening methods
	 * create a window only when its field is null, and closeWindow, closeInvoker and exec dispose
	 * a window and reset its field.
	 */
	private NewWindow nw = null;

	private ReadWindow rw = null;

	private AttrWindow aw = null;

	private MakeSourceWindow msw = null;

	private SDFWindow sw = null;

	private MailerWindow mw = null;

	private BrowserWindow bw = null;

	private LimitWindow lmw = null;

	private SPWindow spw = null;

	private FaverChipViewer fcv = null;

	private MakeDocWindow mdw = null;

	private AboutWindow atw = null;

	private HelpInfoWindow hiw = null;

	private FeliCaCPIDWindow feliCaCPIDWindow = null;

	private DebugTraceWindow dtw = null;

	private CodeSelectWindow csw = null;

	/**
	 * Public so other classes can reach the running code reader window.
	 */
	public CodeReaderWindow crw = null;

	private ToruCaSelectWindow tsw = null;

	public ToruCaViewerWindow tvw = null;

	private LocationSelectIdWindow lsiw = null;

	private LocationConfirmWindow lcw = null;

	private ParameterWindow paw = null;

	private AdfCheckWindow acw = null;

	private SelectComponentWindow selcw = null;

	private CreateComponentWindow crecw = null;

	private DeployWindow dw = null;

	private EmuEnvSetupWindow eesw = null;

	private AppEnvSetupWindow pesw = null;

	private NativeDataEditWindow pdsw = null;

	private ExternalDeviceParamWindow fpw;

	private BMLWindow bmlw;

	private DTVWindow dtvw = null;

	private JTextArea consoleTextArea;

	private JScrollPane outputScrollPane;

	private JTabbedPane mainTabPane;

	private ProjectExplorerMain explorerPane;

	private JComboBox launchTypeList;

	/**
	 * Labels for every launch type, indexed by the LAUNCH_TYPE_LIST_* constants. The location and
	 * phonebook slots stay null unless JAMManager reports GPS state at build time.
	 */
	private String[] launchTypeDataList = new String[LAUNCH_TYPE_LIST_COUNT];

	/**
	 * Parallel to projectNameList. Entry i backs the history menu item whose command is
	 * "readProjectHistory-i". Only the first N entries are refreshed, where N is the number of
	 * filled slots.
	 */
	private String[] projectHomeList = new String[5];

	private String[] projectNameList = new String[5];

	/**
	 * Launch code chosen from the combo by setSelectLaunchType (or set to 3 by
	 * setLaunchConcierge). build, exec, getLaunchType and faver read it.
	 */
	private int selectedLaunchType;

	private ToolButton attrButton;

	private ToolButton buildButton;

	private ToolButton execButton;

	/**
	 * execIcon and execcIcon are swapped on the exec button by setBuildSwitch to show whether an
	 * application or a component is being built.
	 */
	private ImageIcon execIcon;

	private ImageIcon execcIcon;

	/**
	 * Banner under the toolbar, shown only while buildSwitch is BUILD_COMPONENT.
	 */
	private JLabel situationLabel;

	private JMenuItem attrItem;

	private JMenuItem openItem;

	private JMenuItem makeItem;

	private JMenuItem sdfItem;

	private JMenuItem buildItem;

	private JMenuItem execItem;

	private JMenuItem[] projectHistoryItem;

	private JMenuItem fcvItem;

	private JMenuItem mdwItem;

	private JMenuItem spItem;

	private JMenuItem spRemoveItem;

	private JMenuItem rcParameterItem;

	private JMenuItem paramRemoveItem;

	private JMenuItem projectPropertyItem;

	private JMenuItem createCompItem;

	private JMenuItem selCompItem;

	private JMenuItem deployItem;

	private JMenu projectMenu;

	private JMenu deviceMenu;

	private JRadioButtonMenuItem[] deviceItem;

	private JCheckBoxMenuItem javacItem;

	private JMenuItem screenshotItem;

	private JCheckBoxMenuItem startupItem;

	private JCheckBoxMenuItem felicaEnvironment;

	private JCheckBoxMenuItem jamfileItem;

	/**
	 * Installed as the frame's glass pane; setOperatable shows it to block input while a build
	 * runs.
	 */
	private NonOperatablePane nonOperatablePane;

	/**
	 * Null until setProject is called; many path helpers concatenate it directly.
	 */
	String projectName = null;

	private ADF adf;

	private SDF sdf;

	/**
	 * Application-wide values mirrored from JAMManager. The setters below update this object first
	 * and then persist through JAMManager, showing a dialog when JAMManager returns -1.
	 */
	Setting setting;

	/**
	 * The open project's properties. It stays null until a project is read or exec creates an
	 * empty one; setProject, setLaunchTypeList and setBuildSwitch behave differently while it is
	 * null.
	 */
	Setting projectSetting = null;

	/**
	 * Created by the first call to setMessage(byte[]) and fed by every later call.
	 */
	private ConsoleInput consoleInput;

	private String selectCompPath = null;

	/**
	 * Static, so the byte-message reader thread is started once per JVM, not once per window.
	 */
	private static boolean messageStarted = true;

	static final int BUILD_APP = 0;
	static final int BUILD_COMPONENT = 1;
	/**
	 * Static and starting at BUILD_APP, which matches the exec icon installed at construction;
	 * setBuildSwitch changes the icon only when this value changes.
	 */
	private static int buildSwitch = BUILD_APP;

	/**
	 * Written only by NonOperatablePane.showPane and read by ToolButton, so toolbar buttons ignore
	 * clicks while the glass pane is up.
	 */
	private static boolean runningBuild = false;

	/**
	 * Computed once at class load, so getStartTimeParam returns the same "-time <millis>" text for
	 * the whole run.
	 */
	private static String startTimeParam =
			"-time " + String.valueOf(System.currentTimeMillis());
	private BuildErrorTable errorTable;

	static final boolean IS_OVER_JRE14;

	static {
		final Package jlangPkg = Package.getPackage("java.lang");
		// True when the java.lang specification version is 1.4 or later; makeMainWindow installs
		// SettingFocusPolicy only then.
		IS_OVER_JRE14 = jlangPkg.isCompatibleWith("1.4");
	}

	/**
	 * Filled lazily by invokeMethod with String.class for one-argument command lookups.
	 */
	static Class stringClass;

	/**
	 * Packs and shows the frame, then swaps the standard streams. Output printed before this call
	 * goes to the original streams; output printed after it goes through ConsoleStream into the
	 * console tab.
	 */
	void start() {
		pack();
		setVisible(true);

		System.setOut(new ConsoleStream(this, System.out));
		System.setErr(new ConsoleStream(this, System.err));
	}

	/**
	 * Shows the frame, loading the startup project when the stored startup setting is on or
	 * JAMManager.getProjectRun() returns 1. The streams are redirected before loading, so messages
	 * printed while the project is read appear in the console. A failed load shows an error and
	 * turns the startup setting off, both in the menu and in JAMManager.
	 */
	void start(boolean showWindow) {
		int projectRunFlag = 0;
		boolean showAllTimeFlag = false;

		showAllTimeFlag = getStartupSetting();
		projectRunFlag = JAMManager.getProjectRun();
		if (projectRunFlag == 1) {
			showAllTimeFlag = true;
		}


		System.setOut(new ConsoleStream(this, System.out));
		System.setErr(new ConsoleStream(this, System.err));

		if (showAllTimeFlag == true) {
			if (loadOnStartup() == false) {
				// This test is always true inside the outer one. It keeps the error dialog and the
				// unchecking of the startup item tied to startup loading.
				if (showAllTimeFlag == true) {
					showDialog(Resource.getString("STARTUP_ERR"), this, JOptionPane.ERROR_MESSAGE);
					startupItem.setState(false);
					storeStartupSetting();
				}
			}
			this.setBuildSwitch();
		}

		pack();

		setVisible(showWindow);

		// Repeats setBuildSwitch after the window is shown when JAMManager asks for a project run,
		// even if the earlier call already ran.
		if (JAMManager.getProjectRun() == 1) {
			this.setBuildSwitch();
		}
	}

	/**
	 * Order matters. The window registers with JAMManager, normalizes emu.home, lists the device
	 * skins (exiting if none are found), fills a default data file path, then setProperty reads
	 * settings and validates the device against SettingProperty.devices, and only then
	 * makeMainWindow builds the UI from setting.
	 */
	MainWindow() {
		super(APP_NAME);
		JAMManager.setMainWindow(this);

		// Strings sent to JAMManager as byte arrays end with '\0', here and in every setter below.
		String simLib =
			System.getProperty("emu.home")+ '\0';
		JAMManager.setRegEntry(simLib.getBytes());

		String home = System.getProperty("emu.home");
		String absHome = new File(home).getAbsolutePath();

		// If canonicalization fails the absolute path is kept. Either way emu.home is rewritten so
		// every later lookup uses the normalized form.
		try {
			absHome = new File(absHome).getCanonicalPath();
		} catch (IOException ex) {
			System.err.println(ex);
		}
		System.setProperty("emu.home", absHome);

		// Each name in lib/skin/deviceinfo is a selectable device. File.list returns null when the
		// directory is missing, so both null and an empty array lead to the error dialog and
		// System.exit(1).
		SettingProperty.devices =
			new File(System.getProperty("emu.home"), "lib" + File.separator + "skin" + File.separator + "deviceinfo").list();

		if (SettingProperty.devices == null || SettingProperty.devices.length == 0) {
			JDialog dialog = new JOptionPane(Resource.getString("SKIN_ERR"), JOptionPane.ERROR_MESSAGE).createDialog(null, Resource.getString("ERR"));
			dialog.setResizable(false);
			dialog.setVisible(true);
			System.exit(1);
		}

		// When JAMManager has no data file path, it is set to lib/external.fc under emu.home.
		String fcFilePath = new String(JAMManager.getFeliCaDataFilePath());
		if(fcFilePath == null || "".equals(fcFilePath)){
			fcFilePath =
					System.getProperty("emu.home")
					+ File.separator + "lib" + File.separator
					+ "external.fc"
					+ '\0';
			JAMManager.setFeliCaDataFilePath(fcFilePath.getBytes());
		}

		setProperty();

		makeMainWindow();
	}

	/**
	 * Copies each JAMManager value into setting and fills "" or a default when the stored bytes
	 * are empty. Proxy values also go into the system properties, so the JVM's HTTP and HTTPS
	 * connections use them. Example: an empty HTTP host sets both http.proxyHost and
	 * http.proxyPort to "", whatever port is stored.
	 */
	private void setProperty() {
		setting = new Setting();
		
		byte[] httpProxy = JAMManager.getHost(HTTP_PROXY);
		byte[] httpsProxy = JAMManager.getHost(HTTPS_PROXY);

		byte[] deviceName = JAMManager.getDevice();
		byte[] projectHome = JAMManager.getProject();
		int heapSize;
		int sort = JAMManager.getSort();
		byte[] editor = JAMManager.getEditor();
		byte[] apiBro = JAMManager.getApiBro();
		byte[] pdfTool = JAMManager.getPdfTool();
		byte[] docPath = JAMManager.getDocPath();
		byte[] obexHost = JAMManager.getHost(OBEX);
		byte[] userAgent = JAMManager.getUserAgent();
		int javacPath;
		heapSize = JAMManager.getHeapMemorySize();
		javacPath = JAMManager.getJavac();
		String editorArgs = JAMManager.getEditorArgs();

		int length;

		length = httpProxy.length;
		if (length > 0) {
			String host = new String(httpProxy, 0, length);
			setting.setProperty("http.proxyHost", host);
			System.getProperties().put("http.proxyHost", host);
			int port = JAMManager.getPort(HTTP_PROXY);
			// A port of 0 or less means no port; it is kept as "" so saveSetting can later turn
			// the empty string back into -1.
			if (port > 0) {
				setting.setProperty("http.proxyPort", Integer.toString(port));
				System.getProperties().put("http.proxyPort", Integer.toString(port));
			} else {
				setting.setProperty("http.proxyPort", "");
				System.getProperties().put("http.proxyPort", "");
			}
		} else {
			setting.setProperty("http.proxyHost", "");
			System.getProperties().put("http.proxyHost", "");
			setting.setProperty("http.proxyPort", "");
			System.getProperties().put("http.proxyPort", "");
		}

		length = httpsProxy.length;
		if (length > 0) {
			String host = new String(httpsProxy, 0, length);
			setting.setProperty("https.proxyHost", host);
			System.getProperties().put("https.proxyHost", host);
			int port = JAMManager.getPort(HTTPS_PROXY);
			if (port > 0) {
				setting.setProperty("https.proxyPort", Integer.toString(port));
				System.getProperties().put("https.proxyPort", Integer.toString(port));
			} else {
				setting.setProperty("https.proxyPort", "");
				System.getProperties().put("https.proxyPort", "");
			}
		} else {
			setting.setProperty("https.proxyHost", "");
			System.getProperties().put("https.proxyHost", "");
			setting.setProperty("https.proxyPort", "");
			System.getProperties().put("https.proxyPort", "");
		}


		// An unknown stored device is replaced by device1 and written back to JAMManager. Example:
		// a stored "deviceX" that is not a folder under deviceinfo becomes "device1". An empty
		// stored value sets device1 in setting without writing it back.
		if((length = deviceName.length) > 0)
		{
			boolean flag = true;
			String temp = new String(deviceName, 0, length);
			for (int i = 0; i < SettingProperty.devices.length; i++) {
				if (temp.equals(SettingProperty.devices[i])) {
					flag = false;
					break;
				}
			}
			if (flag == true)
			{
				temp = new String(DEFAULT_DEVICE_NAME);
				if (JAMManager.setDevice((temp + '\0').getBytes()) == -1)
				{
					showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
				}
			}
			setting.setProperty("deviceName", temp);
		}
		else
		{
			setting.setProperty("deviceName", DEFAULT_DEVICE_NAME);
		}

		if((length = obexHost.length) > 0)
		{
			String value = new String(obexHost, 0, length);
			setting.setProperty("obex.host", value);
		}
		else
		{
			setting.setProperty("obex.host", "");
		}

		if((length = userAgent.length) > 0)
		{
			String value = new String(userAgent, 0, length);
			setting.setProperty("userAgent", value);
		}
		else
		{
			setting.setProperty("userAgent", "");
		}

		// With no stored project home, projects live in an "apps" folder under emu.home.
		if((length = projectHome.length) > 0)
		{
			String value = new String(projectHome, 0, length);
			setting.setProperty("projectHome", value);
		}
		else
		{
			setting.setProperty("projectHome", System.getProperty("emu.home") + File.separator + "apps");
		}
		// A sort value of 0 or less is replaced by "1" so getSort can always parse it.
		if(sort > 0)
		{
			setting.setProperty("sort", String.valueOf(sort));
		}
		else
		{
			setting.setProperty("sort", "1");
		}
		if((length = editor.length) > 0)
		{
			String value = new String(editor, 0, length);
			setting.setProperty("editor", value);
		}
		else
		{
			setting.setProperty("editor", "");
		}

		if (editorArgs.length() > 0) {
			setting.setProperty("editorArgs", editorArgs);
		} else {
			setting.setProperty("editorArgs", "");
		}

		if((length = apiBro.length) > 0)
		{
			String value = new String(apiBro, 0, length);
			setting.setProperty("browser", value);
		}
		else
		{
			setting.setProperty("browser", "");
		}
		if((length = pdfTool.length) > 0)
		{
			String value = new String(pdfTool, 0, length);
			setting.setProperty("pdftool", value);
		}
		else
		{
			setting.setProperty("pdftool", "");
		}
		if((length = docPath.length) > 0)
		{
			String value = new String(docPath, 0, length);
			setting.setProperty("docpath", value);
		}
		else
		{
			setting.setProperty("docpath", "");
		}

		setting.setProperty("heapSize", String.valueOf(heapSize));
		// Only 1 counts as on; any other stored value is saved as "0".
		if(javacPath == 1)
		{
			setting.setProperty("javac", String.valueOf(1));
		}
		else
		{
			setting.setProperty("javac", String.valueOf(0));
		}
	}

	/**
	 * Builds every menu, the toolbar, the console and the error table, and wires each item to one
	 * ActionDispatcher by action command. loadToolSetting must run before javacItem reads "javac",
	 * every item must exist before setEnabledButtons(false) touches them, and setAccelerator needs
	 * the menu bar already installed.
	 */
	private void makeMainWindow() {
		// This value from JAMManager steers several items: 2 disables the chip viewer item and
		// forces the environment checkbox on, 4 hides that checkbox, and 1 or 3 adds the external
		// entry to the short launch list.
		int license = JAMManager.getFeliCaEmuDiv();
		int projectMenuItemIndex = 0;
		addWindowListener(new MainWindowWindowAdapter(this, this));

		Container container = getContentPane();
		container.setLayout(new BorderLayout());

		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu(Resource.getString("FILE"));
		fileMenu.setMnemonic(KeyEvent.VK_F);

		projectMenu = new JMenu(Resource.getString("PROJECT"));
		projectMenu.setMnemonic(KeyEvent.VK_P);

		JMenu etcMenu = new JMenu(Resource.getString("ETC"));
		etcMenu.setMnemonic(KeyEvent.VK_T);

		deviceMenu = new JMenu(Resource.getString("DEVICE"));
		deviceMenu.setMnemonic(KeyEvent.VK_D);

		JMenu toolMenu = new JMenu(Resource.getString("TOOL"));
		toolMenu.setMnemonic(KeyEvent.VK_L);

		JMenu helpMenu = new JMenu(Resource.getString("HELP"));
		helpMenu.setMnemonic(KeyEvent.VK_H);

		ActionDispatcher ad = new ActionDispatcher(this);

		JMenuItem exitItem = new JMenuItem(Resource.getString("EXIT"));

		JMenuItem newItem = new JMenuItem(Resource.getString("NEW"));
		JMenuItem readItem = new JMenuItem(Resource.getString("READ"));
		attrItem = new JMenuItem(Resource.getString("SET_ADF"));
		projectPropertyItem = new JMenuItem(Resource.getString("EDIT_PROJECT_PROPERTY"));
		selCompItem = new JMenuItem(Resource.getString("PROJECT_SELECT_COMP"));
		openItem = new JMenuItem(Resource.getString("OPEN"));
		makeItem = new JMenuItem(Resource.getString("MAKE_SOURCE"));
		buildItem = new JMenuItem(Resource.getString("BUILD"));
		deployItem = new JMenuItem(Resource.getString("DEPLOY_SETTING"));
		execItem = new JMenuItem(Resource.getString("LAUNCH"));
		projectHistoryItem = new JMenuItem[HISTORYL_LIST_MAX_COUNT];

		// Empty history slots are skipped, so menu indices are packed. Example: if only slots 1
		// and 3 are filled, they become menu items 0 and 1 with commands "readProjectHistory-0"
		// and "readProjectHistory-1".
		for(int i = 1; i <= HISTORYL_LIST_MAX_COUNT; i++)
		{
			byte[] home = JAMManager.getProjectHistoryHome(i);
			byte[] name = JAMManager.getProjectHistoryName(i);

			if(home.length > 0 && name.length > 0)
			{
				projectHomeList[projectMenuItemIndex] = new String(home, 0, home.length);
				projectNameList[projectMenuItemIndex] = new String(name, 0, name.length);
				projectHistoryItem[projectMenuItemIndex] = new JMenuItem(projectNameList[projectMenuItemIndex]);
				projectMenuItemIndex++;
			}
		}

		JMenuItem eesItem = new JMenuItem(Resource.getString("EMU_ENV_SETUP"));
		JMenuItem pesItem = new JMenuItem(Resource.getString("APP_ENV_SETUP"));
		JMenuItem pdsItem = new JMenuItem(Resource.getString("NATIVE_DATA_EDIT"));
		sdfItem = new JMenuItem(Resource.getString("SET_SDF"));
		rcParameterItem = new JMenuItem(Resource.getString("SET_PARAM"));
		paramRemoveItem = new JMenuItem(Resource.getString("REMOVE_PARAM"));
		JMenuItem helpInfoItem = new JMenuItem(Resource.getString("HELP_INFO"));
		loadToolSetting();
		// loadToolSetting always stores "0" or "1", so this parse cannot see any other text.
		int javacSetting = Integer.parseInt(this.setting.getProperty("javac"));
		javacItem = new JCheckBoxMenuItem(Resource.getString("JAVAC"), javacSetting == 0 ? false : true);
		startupItem = new JCheckBoxMenuItem(Resource.getString("STARTUP_SETTING"), getStartupSetting());
		jamfileItem = new JCheckBoxMenuItem(Resource.getString("JAMFILE_SETTING"), getJamFileRelate());
		boolean feliCaSetting = false;
		// For values 1 and 4 the checkbox follows JAMManager.getFeliCaEnvRB(); for 2 it is always
		// on; for any other value it starts off.
		if(license == 1 || license == 4){
			if (JAMManager.getFeliCaEnvRB() == 1) {
				feliCaSetting = true;
			}
		}else if (license == 2) {
			feliCaSetting = true;
		}
		felicaEnvironment = new JCheckBoxMenuItem(Resource.getString("FELICA_ENV_RB"), feliCaSetting);
		JMenuItem clearItem = new JMenuItem(Resource.getString("CLEAR_CONSOLE"));

		fcvItem = new JMenuItem(Resource.getString("FCV"));
		mdwItem = new JMenuItem(Resource.getString("JDOC_MENU_ITEM"));
		spItem = new JMenuItem(Resource.getString("SP"));
		spRemoveItem = new JMenuItem(Resource.getString("REMOVE_SP"));
		JMenuItem adfCheckItem = new JMenuItem(Resource.getString("ADF_CHECK"));
		JMenuItem dtItem = new JMenuItem(Resource.getString("SET_DEBUG_TRACE"));
		screenshotItem = new JMenuItem(Resource.getString("SCREEN_SHOT"));
		createCompItem = new JMenuItem(Resource.getString("TOOL_CREATE_COMP"));

		JMenuItem apiBroItem = new JMenuItem(Resource.getString("API_REF"));
		JMenuItem ogItem = new JMenuItem(Resource.getString("OPE_GUIDE"));
		JMenuItem releaseNoteItem = new JMenuItem(Resource.getString("RELEASE_NOTE"));
		JMenuItem aboutItem = new JMenuItem(Resource.getString("ABOUT"));

		exitItem.setActionCommand("exit");
		exitItem.setMnemonic(KeyEvent.VK_E);

		newItem.setActionCommand("create");
		newItem.setMnemonic(KeyEvent.VK_N);
		readItem.setActionCommand("read");
		readItem.setMnemonic(KeyEvent.VK_O);
		attrItem.setActionCommand("attr");
		attrItem.setMnemonic(KeyEvent.VK_A);
		projectPropertyItem.setActionCommand("limit");
		projectPropertyItem.setMnemonic(KeyEvent.VK_P);
		selCompItem.setActionCommand("selectComponent");
		selCompItem.setMnemonic(KeyEvent.VK_L);
		openItem.setActionCommand("openSource");
		openItem.setMnemonic(KeyEvent.VK_E);
		// The trailing dash makes invokeMethod call makeSource("") with an empty project argument
		// when this item is fired by an accelerator.
		makeItem.setActionCommand("makeSource-");
		makeItem.setMnemonic(KeyEvent.VK_M);
		buildItem.setActionCommand("build");
		buildItem.setMnemonic(KeyEvent.VK_B);
		deployItem.setActionCommand("deploy");
		deployItem.setMnemonic(KeyEvent.VK_D);
		execItem.setActionCommand("exec");
		execItem.setMnemonic(KeyEvent.VK_R);
		if(projectMenuItemIndex > 0)
		{
			for(int i = 0; i < projectMenuItemIndex; i++)
			{
				projectHistoryItem[i].setActionCommand("readProjectHistory-" + i);
			}
		}

		eesItem.setActionCommand("emuEnv");
		eesItem.setMnemonic(KeyEvent.VK_E);
		pesItem.setActionCommand("phoneEnv");
		pesItem.setMnemonic(KeyEvent.VK_A);
		pdsItem.setActionCommand("phoneData");
		pdsItem.setMnemonic(KeyEvent.VK_N);
		sdfItem.setActionCommand("sdf");
		sdfItem.setMnemonic(KeyEvent.VK_T);
		rcParameterItem.setActionCommand("rcParameter");
		rcParameterItem.setMnemonic(KeyEvent.VK_R);
		paramRemoveItem.setActionCommand("paramRemove");
		paramRemoveItem.setMnemonic(KeyEvent.VK_O);
		javacItem.setActionCommand("javac");
		javacItem.setMnemonic(KeyEvent.VK_J);
		startupItem.setActionCommand("storeStartupSetting");
		startupItem.setMnemonic(KeyEvent.VK_Y);
		felicaEnvironment.setActionCommand("felicaEnv");
		felicaEnvironment.setMnemonic(KeyEvent.VK_F);
		jamfileItem.setActionCommand("jamfileRelate");
		jamfileItem.setMnemonic(KeyEvent.VK_W);
		clearItem.setActionCommand("clear");
		clearItem.setMnemonic(KeyEvent.VK_C);

		dtItem.setActionCommand("debug");
		dtItem.setMnemonic(KeyEvent.VK_D);
		spItem.setActionCommand("sp");
		spItem.setMnemonic(KeyEvent.VK_S);
		spRemoveItem.setActionCommand("spRemove");
		spRemoveItem.setMnemonic(KeyEvent.VK_R);
		fcvItem.setActionCommand("faver");
		fcvItem.setMnemonic(KeyEvent.VK_F);
		mdwItem.setActionCommand("makejavadoc");
		mdwItem.setMnemonic(KeyEvent.VK_J);
		adfCheckItem.setActionCommand("adfCheck");
		adfCheckItem.setMnemonic(KeyEvent.VK_A);

		screenshotItem.setActionCommand("screenShot");
		screenshotItem.setMnemonic(KeyEvent.VK_C);

		createCompItem.setActionCommand("createComponent");
		createCompItem.setMnemonic(KeyEvent.VK_L);

		apiBroItem.setActionCommand("browser");
		apiBroItem.setMnemonic(KeyEvent.VK_D);
		ogItem.setActionCommand("opeguide");
		ogItem.setMnemonic(KeyEvent.VK_O);
		releaseNoteItem.setActionCommand("releasenote");
		releaseNoteItem.setMnemonic(KeyEvent.VK_R);
		helpInfoItem.setActionCommand("helpInfo");
		helpInfoItem.setMnemonic(KeyEvent.VK_S);
		aboutItem.setActionCommand("about");
		aboutItem.setMnemonic(KeyEvent.VK_A);

		// Both listeners refresh item state every time their menu opens instead of keeping it in
		// sync continuously.
		etcMenu.addMenuListener(new EtcMenuListener());

		toolMenu.addMenuListener(new ToolMenuListener());

		exitItem.addActionListener(ad);

		newItem.addActionListener(ad);
		readItem.addActionListener(ad);
		attrItem.addActionListener(ad);
		projectPropertyItem.addActionListener(ad);
		selCompItem.addActionListener(ad);
		openItem.addActionListener(ad);
		makeItem.addActionListener(ad);
		buildItem.addActionListener(ad);
		deployItem.addActionListener(ad);
		execItem.addActionListener(ad);
		if(projectMenuItemIndex > 0)
		{
			for(int i = 0; i < projectMenuItemIndex; i++)
			{
				projectHistoryItem[i].addActionListener(ad);
			}
		}

		eesItem.addActionListener(ad);
		pesItem.addActionListener(ad);
		pdsItem.addActionListener(ad);
		spItem.addActionListener(ad);
		spRemoveItem.addActionListener(ad);
		sdfItem.addActionListener(ad);
		rcParameterItem.addActionListener(ad);
		paramRemoveItem.addActionListener(ad);
		javacItem.addActionListener(ad);
		startupItem.addActionListener(ad);
		felicaEnvironment.addActionListener(ad);
		jamfileItem.addActionListener(ad);
		clearItem.addActionListener(ad);

		dtItem.addActionListener(ad);
		aboutItem.addActionListener(ad);

		apiBroItem.addActionListener(ad);
		ogItem.addActionListener(ad);
		releaseNoteItem.addActionListener(ad);
		helpInfoItem.addActionListener(ad);

		fcvItem.addActionListener(ad);
		if(license == 2){
			fcvItem.setEnabled(false);
		}
		mdwItem.addActionListener(ad);
		adfCheckItem.addActionListener(ad);

		screenshotItem.addActionListener(ad);
		createCompItem.addActionListener(ad);

		ButtonGroup group = new ButtonGroup();
		String defaultDeviceName = setting.getProperty("deviceName");
		// One radio item per device folder, in File.list order. The mnemonic is the first
		// character of i+1, so the tenth device and later reuse digit mnemonics (index 9 gets
		// '1').
		deviceItem = new JRadioButtonMenuItem[SettingProperty.devices.length];
		boolean flag = true;
		for (int i = 0; i < SettingProperty.devices.length; i++) {
			deviceItem[i] = new JRadioButtonMenuItem(SettingProperty.devices[i]);
			deviceItem[i].setActionCommand("selectDevice-" + i);
			deviceItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
			deviceItem[i].addActionListener(ad);
			group.add(deviceItem[i]);

			if (defaultDeviceName.equals(SettingProperty.devices[i])) {
				deviceItem[i].setSelected(true);
				flag = false;
			}
			deviceMenu.add(deviceItem[i]);
		}

		// If the stored device is not in the list, the first item is selected in the menu, while
		// setting still holds the stored name.
		if(flag == true)
		{
			deviceItem[0].setSelected(true);
		}

		// The pane installs itself as this frame's glass pane in its constructor.
		nonOperatablePane = new NonOperatablePane(this, this);

		fileMenu.add(exitItem);

		projectMenu.add(newItem);
		projectMenu.add(readItem);
		projectMenu.addSeparator();
		projectMenu.add(attrItem);
		projectMenu.add(projectPropertyItem);
		projectMenu.add(selCompItem);
		projectMenu.addSeparator();
		projectMenu.add(openItem);
		projectMenu.add(makeItem);
		projectMenu.addSeparator();
		projectMenu.add(buildItem);
		projectMenu.add(deployItem);
		projectMenu.addSeparator();
		projectMenu.add(execItem);
		projectMenu.addSeparator();
		if(projectMenuItemIndex > 0)
		{
			for(int i = 0; i < projectMenuItemIndex; i++)
			{
				projectMenu.add(projectHistoryItem[i]);
			}
		}

		etcMenu.add(eesItem);
		etcMenu.add(pesItem);
		etcMenu.add(pdsItem);
		etcMenu.addSeparator();
		etcMenu.add(sdfItem);
		etcMenu.add(rcParameterItem);
		etcMenu.add(paramRemoveItem);
		etcMenu.addSeparator();
		etcMenu.add(javacItem);
		etcMenu.add(startupItem);
		etcMenu.add(felicaEnvironment);
		if(license == 4){
			felicaEnvironment.setVisible(false);
		}
		// The debug trace item is added only when JAMManager reports debug state at construction;
		// it is never added later.
		if (JAMManager.getDebugState()) {
			etcMenu.add(dtItem);
		}
		etcMenu.add(jamfileItem);
		etcMenu.addSeparator();
		etcMenu.add(clearItem);

		toolMenu.add(spItem);
		toolMenu.add(spRemoveItem);
		toolMenu.addSeparator();
		toolMenu.add(fcvItem);
		toolMenu.add(mdwItem);
		toolMenu.add(adfCheckItem);
		toolMenu.add(screenshotItem);
		toolMenu.addSeparator();
		toolMenu.add(createCompItem);

		helpMenu.add(apiBroItem);
		helpMenu.add(ogItem);
		helpMenu.add(releaseNoteItem);
		helpMenu.addSeparator();
		helpMenu.add(helpInfoItem);
		helpMenu.addSeparator();
		helpMenu.add(aboutItem);

		menuBar.add(fileMenu);
		menuBar.add(projectMenu);
		menuBar.add(etcMenu);
		menuBar.add(deviceMenu);
		menuBar.add(toolMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);
		setAccelerator();

		String iconPath =
			System.getProperty("emu.home")+ File.separator + "lib" + File.separator +
			"icons" + File.separator;

		ImageIcon newI = new ImageIcon(iconPath + "new.gif");
		ImageIcon openI = new ImageIcon(iconPath + "open.gif");
		ImageIcon settingI = new ImageIcon(iconPath + "setting.gif");
		ImageIcon buildI = new ImageIcon(iconPath + "build.gif");
		execIcon = new ImageIcon(iconPath + "exec.gif");
		execcIcon = new ImageIcon(iconPath + "execc.gif");

		ToolButton newB = new ToolButton(this, Resource.getString("NEW_PROJECT"), newI);
		ToolButton openB = new ToolButton(this, Resource.getString("READ_PROJECT"), openI);

		attrButton = new ToolButton(this, Resource.getString("SET_ADF_PROJECT"), settingI);
		buildButton = new ToolButton(this, Resource.getString("BUILD"), buildI);
		execButton = new ToolButton(this, Resource.getString("LAUNCH"), execIcon);

		Insets around = new Insets(2, 0, 2, 0);

		newB.setMargin(around);
		openB.setMargin(around);
		buildButton.setMargin(around);
		attrButton.setMargin(around);
		execButton.setMargin(around);

		newB.setActionCommand("create");
		newB.setMnemonic(KeyEvent.VK_N);
		openB.setActionCommand("read");
		openB.setMnemonic(KeyEvent.VK_O);
		attrButton.setActionCommand("attr");
		attrButton.setMnemonic(KeyEvent.VK_A);
		buildButton.setActionCommand("build");
		buildButton.setMnemonic(KeyEvent.VK_B);
		execButton.setActionCommand("exec");
		execButton.setMnemonic(KeyEvent.VK_R);

		newB.addActionListener(ad);
		openB.addActionListener(ad);
		attrButton.addActionListener(ad);
		buildButton.addActionListener(ad);
		execButton.addActionListener(ad);

		// Labels are looked up once here; later combo lists copy them from this array.
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU] = Resource.getString("LAUNCH_NORMAL");
		launchTypeDataList[LAUNCH_TYPE_LIST_AS_CONCIERGE] = Resource.getString("LAUNCH_WAIT");
		launchTypeDataList[LAUNCH_TYPE_LIST_AFTER_DOWNLOAD] = Resource.getString("LAUNCH_FIRST");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TIMER] = Resource.getString("LAUNCH_TIMER");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_EXT] = Resource.getString("LAUNCH_EXT");
		launchTypeDataList[LAUNCH_TYPE_LIST_AS_ILET] = Resource.getString("LAUNCH_ILET");
		launchTypeDataList[LAUNCH_TYPE_LIST_MSG_RECEIVED] = Resource.getString("LAUNCH_RECEIVED");
		launchTypeDataList[LAUNCH_TYPE_LIST_MSG_SENT] = Resource.getString("LAUNCH_SENT");
		launchTypeDataList[LAUNCH_TYPE_LIST_MSG_UNSENT] = Resource.getString("LAUNCH_UNSENT");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER] = Resource.getString("LAUNCH_MAILER");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER] = Resource.getString("LAUNCH_BROWSER");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER] = Resource.getString("LAUNCH_CODE");

		if(JAMManager.getGpsState()) {
			launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_INFO] = Resource.getString("LAUNCH_LOCATION_INFO");
			launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE] = Resource.getString("LAUNCH_LOCATION_IMAGE");
			launchTypeDataList[LAUNCH_TYPE_LIST_FROM_PHONEBOOK] = Resource.getString("LAUNCH_FROM_PHONEBOOK");
		}

		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA] = Resource.getString("LAUNCH_TORUCA");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC] = Resource.getString("LAUNCH_ADHOC");
		launchTypeDataList[LAUNCH_TYPE_LIST_EXTERNAL_FELICAC] = Resource.getString("LAUNCH_EXTERNAL_FELICA");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION] = Resource.getString("LAUNCH_MENU_FOR_DELETION");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML] = Resource.getString("LAUNCH_BML");
		launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV] = Resource.getString("LAUNCH_DTV");

		// The combo starts with the short list of entries that need no project. setLaunchTypeList
		// inserts the rest once a project setting exists. The external entry is appended only for
		// values 1 and 3.
		String[] launchTypeList;
		if (license != 1 && license != 3) {
			launchTypeList = new String[LAUNCH_TYPE_LIST_COUNT_FIRST - 1];
		} else {
			launchTypeList = new String[LAUNCH_TYPE_LIST_COUNT_FIRST];
		}
		launchTypeList[LAUNCH_TYPE_LIST_FROM_MAILER_FIRST] = launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER];
		launchTypeList[LAUNCH_TYPE_LIST_FROM_BROWSER_FIRST] = launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER];
		launchTypeList[LAUNCH_TYPE_LIST_FROM_CODEREADER_FIRST] = launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER];
		launchTypeList[LAUNCH_TYPE_LIST_FROM_TORUCA_FIRST] = launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TORUCA];
		launchTypeList[LAUNCH_TYPE_LIST_FROM_BML_FIRST] = launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BML];
		launchTypeList[LAUNCH_TYPE_LIST_FROM_DTV_FIRST] = launchTypeDataList[LAUNCH_TYPE_LIST_FROM_DTV];
		if (license == 1 || license == 3) {
			launchTypeList[LAUNCH_TYPE_LIST_EXTERNAL_FELICA_FIRST] = launchTypeDataList[LAUNCH_TYPE_LIST_EXTERNAL_FELICAC];
		}

		this.launchTypeList = new JComboBox(launchTypeList);
		JLabel launchTypeLabel = new JLabel(Resource.getString("LAUNCH_TYPE"));
		// Index 0 of the short list is the mailer entry, which setSelectLaunchType maps to code 6.
		this.launchTypeList.setSelectedIndex(0);
		this.launchTypeList.setMaximumRowCount(LAUNCH_TYPE_LIST_COUNT);

		situationLabel = new JLabel(Resource.getString("KTOO_LBL_CREAT_COMP"));
		situationLabel.setVisible(false);
		situationLabel.setOpaque(true);
		situationLabel.setBackground(Color.blue);
		situationLabel.setForeground(Color.white);


		// The console is read-only. Its key listener forwards presses to checkAccelerator so menu
		// commands bound to Ctrl+A, C, V, X or Z still run while the console has focus.
		consoleTextArea = new JTextArea(17, 0);
		consoleTextArea.addKeyListener(
				new KeyListener() {

					public void keyTyped(KeyEvent ke)
					{
					}

					public void keyPressed(KeyEvent ke)
					{
						checkAccelerator(ke);
					}

					public void keyReleased(KeyEvent ke)
					{
					}
				}
		);

		outputScrollPane = new JScrollPane(consoleTextArea);
		consoleTextArea.setEditable(false);

		mainTabPane = new JTabbedPane(JTabbedPane.TOP);

		explorerPane = new ProjectExplorerMain(this);
		mainTabPane.addTab(Resource.getString("PROJECT_EXPLORER_TAB_TITLE"), explorerPane);
		mainTabPane.addTab(Resource.getString("CONSOLE_TAB_TITLE"), outputScrollPane);
		// The console tab is shown first; build and exec switch back to it before printing.
		mainTabPane.setSelectedComponent(outputScrollPane);

		errorTable = new BuildErrorTable();
		errorTable.setEditor(getSourceEditor());
		errorTable.setEditorArgs(getSourceEditorArgs());
		JScrollPane errorScrollPane = new JScrollPane(errorTable);
		// The text area has no width before layout, so this effectively asks only for a
		// 100-pixel-high error pane.
		errorScrollPane.setPreferredSize(
								new Dimension(consoleTextArea.getWidth(), 100));

		JSplitPane splitPane = new JSplitPane(
											JSplitPane.VERTICAL_SPLIT,
											mainTabPane,
											errorScrollPane);
		// A resize weight of 1.0 gives all extra height to the tabs, keeping the error table at
		// its preferred height.
		splitPane.setResizeWeight(1.0);
		splitPane.setBorder(new EmptyBorder(2, 2, 2, 2));

		// No project is open yet, so project controls start disabled. setLaunchTypeList does
		// nothing here because projectSetting is still null.
		setEnabledButtons(false);

		// Grid layout: row 1 holds the four toolbar buttons; row 2 holds the launch-type label and
		// combo and the exec button; row 3 holds the component banner. A gridheight or gridwidth
		// of -1 is RELATIVE and 0 is REMAINDER.
		JPanel toolPanel = new JPanel();
		toolPanel.setLayout(new GridBagLayout());
		GridBagConstraints con = new GridBagConstraints();
		con.fill = GridBagConstraints.BOTH;
		con.insets = new Insets(2, 0, 2, 0);
		con.gridx = 1;
		con.gridy = 1;
		toolPanel.add(newB, con);
		con.gridx = 2;
		con.gridy = 1;
		toolPanel.add(openB, con);
		con.gridx = 3;
		con.gridy = 1;
		toolPanel.add(attrButton, con);
		con.gridx = 4;
		con.gridy = 1;
		toolPanel.add(buildButton, con);
		JLabel spaceLabel = new JLabel(" ");
		con.gridx = 1;
		con.gridy = 2;
		con.gridheight = -1;
		toolPanel.add(spaceLabel, con);
		con.gridx = 1;
		con.gridy = 3;
		con.gridheight = 0;
		toolPanel.add(situationLabel, con);
		JPanel test1 = new JPanel();
		test1.setLayout(new BorderLayout(0, 0));
		JPanel test2 = new JPanel();
		test2.setLayout(new BorderLayout(0, 0));
		test2.add("West", launchTypeLabel);
		test2.add("South", this.launchTypeList);
		test1.add("East", test2);
		con.gridx = 2;
		con.gridy = 2;
		con.gridwidth = -1;
		con.gridheight = 0;
		toolPanel.add(test1, con);
		con.gridx = 4;
		con.gridy = 2;
		con.gridwidth = 0;
		con.gridheight = 0;
		toolPanel.add(execButton, con);

		JPanel toolPanel2 = new JPanel();
		toolPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		toolPanel2.add(toolPanel);
		container.add("North", toolPanel2);

		container.add("Center", splitPane);

		// Places the explorer's divider at one third of the frame's preferred width.
		explorerPane.setDividerLocation((int)getPreferredSize().getWidth() / 3);

		if (IS_OVER_JRE14) {
			new SettingFocusPolicy(this).setPolicy();
		}
	}

	/**
	 * Rebuilds the device radio items from SettingProperty.devices and keeps the current device
	 * when it still exists. Otherwise setting falls back to device1, which is selected only if its
	 * folder exists. The current device name is written to JAMManager in either case.
	 */
	public void resetDeviceMenu() {

		deviceMenu.removeAll();

		ButtonGroup group = new ButtonGroup();
		ActionDispatcher ad = new ActionDispatcher(this);
		String defaultDevice = setting.getProperty("deviceName");
		deviceItem = new JRadioButtonMenuItem[SettingProperty.devices.length];
		boolean flag = true;
		for (int i = 0; i < SettingProperty.devices.length; i++) {
			deviceItem[i] = new JRadioButtonMenuItem(SettingProperty.devices[i]);
			deviceItem[i].setActionCommand("selectDevice-" + i);
			deviceItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
			deviceItem[i].addActionListener(ad);
			group.add(deviceItem[i]);

			if (defaultDevice.equals(SettingProperty.devices[i])) {
				deviceItem[i].setSelected(true);
				flag = false;
			}
			deviceMenu.add(deviceItem[i]);
		}
		// The new items have no accelerators until this runs, so it must follow the rebuild.
		setAccelerator();

		if(flag == true) {
			defaultDevice = new String(DEFAULT_DEVICE_NAME);
			setting.setProperty("deviceName", defaultDevice);
			for (int i = 0; i< SettingProperty.devices.length; i++) {
				if(DEFAULT_DEVICE_NAME.equals(SettingProperty.devices[i])) {
					deviceItem[i].setSelected(true);
				}
			}
		}
		if (JAMManager.setDevice((defaultDevice + '\0').getBytes()) == -1) {
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Re-reads the history slots and appends an item for each filled one to the end of
	 * projectMenu. Callers must first remove the old history items, as setProjectHistory and
	 * deleteProjectHistory do, or the menu shows duplicates.
	 */
	private void resetProjectHistory()
	{
		int projectMenuItemIndex = 0;
		projectHistoryItem = new JMenuItem[HISTORYL_LIST_MAX_COUNT];

		ActionDispatcher ad = new ActionDispatcher(this);
		for(int i = 1; i <= HISTORYL_LIST_MAX_COUNT; i++)
		{
			byte[] home = JAMManager.getProjectHistoryHome(i);
			byte[] name = JAMManager.getProjectHistoryName(i);

			if(home.length > 0 && name.length > 0)
			{
				projectHomeList[projectMenuItemIndex] = new String(home, 0, home.length);
				projectNameList[projectMenuItemIndex] = new String(name, 0, name.length);
				projectHistoryItem[projectMenuItemIndex] = new JMenuItem(projectNameList[projectMenuItemIndex]);
				projectMenuItemIndex++;
			}
		}

		if(projectMenuItemIndex > 0)
		{
			for(int i = 0; i < projectMenuItemIndex; i++)
			{
				projectHistoryItem[i].setActionCommand("readProjectHistory-" + i);
				projectHistoryItem[i].addActionListener(ad);
				projectMenu.add(projectHistoryItem[i]);
			}
		}

		setAccelerator();
	}

	/**
	 * Applies the stored shortcut for every item on every menu, looked up by its action command.
	 * Separators come back from getItem as null and are skipped.
	 */
	public void setAccelerator()
	{
		JMenuBar menuBar = getJMenuBar();
		for(int i = 0; i < menuBar.getMenuCount(); i++)
		{
			JMenu menu = menuBar.getMenu(i);
			for(int j = 0; j < menu.getItemCount(); j++)
			{
				JMenuItem item = menu.getItem(j);
				if (item != null)
					setAccelerator(item);
			}
		}
	}

	/**
	 * Removes every accelerator; setOperatable(false) uses it so shortcuts cannot start commands
	 * while a build runs.
	 */
	public void clearAccelerator()
	{
		JMenuBar menuBar = getJMenuBar();
		for(int i = 0; i < menuBar.getMenuCount(); i++)
		{
			JMenu menu = menuBar.getMenu(i);
			for(int j = 0; j < menu.getItemCount(); j++)
			{
				JMenuItem item = menu.getItem(j);
				if (item != null)
					item.setAccelerator(null);
			}
		}
	}

	/**
	 * Looks up the stored key for this item's command in JAMManager. Only letters A to Z become
	 * accelerators. Example: 0xC1 is 128|65, so bit 7 is cleared to 65 and the item gets Ctrl+A; a
	 * stored 65 alone gives a plain "A" keystroke parsed from the key text; 0 or a negative value
	 * clears the accelerator.
	 */
	private void setAccelerator(JMenuItem item)
	{
		String command = item.getActionCommand();
		byte[] cmd = new StringBuffer(command).append('\0').toString().getBytes();
		int key = JAMManager.getShortcutSetting(cmd);
		if(key <= 0)
		{
			item.setAccelerator(null);
			return;
		}

		// Bit 0x80 marks a Ctrl shortcut
		if(128 == (key & 128))
		{
			key = key ^ 128;
			if(key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z)
			{
				item.setAccelerator(KeyStroke.getKeyStroke(key, InputEvent.CTRL_MASK));
			}
			else
			{
				item.setAccelerator(null);
			}
		}
		else
		{
			if(key >= KeyEvent.VK_A && key <= KeyEvent.VK_Z)
			{
				item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.getKeyText(key)));
			}
			else
			{
				item.setAccelerator(null);
			}
		}
}

	/**
	 * Runs only while the console tab is selected, and only for Ctrl with no other modifier plus
	 * A, C, V, X or Z. The key text's first char widens to the same int key code, so Ctrl+C builds
	 * getKeyStroke('C', CTRL) with 'C' equal to VK_C, matching accelerators made by
	 * setAccelerator. Every enabled item with that accelerator is invoked.
	 */
	final void checkAccelerator(KeyEvent event)
	{
		if(mainTabPane.getSelectedComponent() != outputScrollPane)
		{
			return;
		}

		int code = event.getKeyCode();
		if(code < KeyEvent.VK_A || code > KeyEvent.VK_Z)
		{
			return;
		}

		String key = KeyEvent.getKeyText(code);
		KeyStroke keyStroke = null;
		int flag = event.getModifiers();

		// An exact comparison, so Ctrl+Shift or Ctrl+Alt combinations are ignored.
		if(flag == InputEvent.CTRL_MASK)
		{
			switch(code)
			{
				case KeyEvent.VK_A:
				case KeyEvent.VK_C:
				case KeyEvent.VK_V:
				case KeyEvent.VK_X:
				case KeyEvent.VK_Z:
				{
					keyStroke = KeyStroke.getKeyStroke((key.toCharArray())[0], InputEvent.CTRL_MASK);
				}
				break;
				default:
				{
					return;
				}
			}
		}
		else
		{
			return;
		}
		JMenuItem menuItem = null;
		for(int i = 0; i < getJMenuBar().getMenuCount(); i++)
		{
			JMenu menu = getJMenuBar().getMenu(i);
			for(int j = 0; j < menu.getItemCount(); j++)
			{
				menuItem = menu.getItem(j);
				if(menuItem != null)
				{
					if(menuItem.getAccelerator() == null || !menuItem.isEnabled())
					{
						continue;
					}

					if(keyStroke.equals(menuItem.getAccelerator()))
					{
						String actionCommand = menuItem.getActionCommand();
						invokeMethod(actionCommand);
					}
				}
			}
		}
	}

	// A command "name-arg" calls name(String arg), otherwise name()
	private void invokeMethod(String commandSource)
	{
		Class[] par = null;
		Object[] val = null;
		String command = null;
		int index;
		// Example: "readProjectHistory-2" calls readProjectHistory("2"), and "makeSource-" calls
		// makeSource(""). Only the first dash splits, so the argument may itself contain dashes.
		if((index = commandSource.indexOf("-")) != -1)
		{
				val = new Object[]{commandSource.substring(index + 1)};
				command = commandSource.substring(0, index);
				par = new Class[]{stringClass != null ?
										stringClass : (stringClass = classForName("java.lang.String"))};
		}
		else
		{
			val = new Object[]{};
			par = new Class[]{};
			command = commandSource;
		}
		Class thismc = getClass();

		java.lang.reflect.Method toolMethod = null;
		try
		{
			// getDeclaredMethod searches only methods declared on the runtime class, private ones
			// included. Lookup and invocation failures are printed to System.err, which shows in
			// the console after start.
			toolMethod = thismc.getDeclaredMethod(command, par);
			toolMethod.invoke(this,val);
		}
		catch(NoSuchMethodException ex)
		{
			System.err.println(ex);
		}
		catch(IllegalAccessException ex)
		{
			System.err.println(ex);
		}
		catch(InvocationTargetException ex)
		{
			System.err.println(ex);
		}
	}

	/**
	 * Copies the javac flag from JAMManager into setting as "1" or "0".
	 */
	private void loadToolSetting()
	{
		if(JAMManager.getJavac() == 1)
		{
			setting.setProperty("javac", String.valueOf(1));
		}
		else
		{
			setting.setProperty("javac", String.valueOf(0));
		}

	}

	/**
	 * Persists setting's javac flag; the value must already be "0" or "1" for parseInt.
	 */
	private void saveToolSetting()
	{
		int type = Integer.parseInt(setting.getProperty("javac"));
		if(JAMManager.setJavac(type) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

    /**
     * Returns the ADF URL as null-terminated bytes, taken from JAMManager when no project setting
     * exists and from projectSetting's "adfUrl" otherwise.
     */
    public byte[] getAdfUrl() throws Exception
    {
		String adfUrl = null;
		try{
	    	if(projectSetting == null) {
	    		adfUrl  = JAMManager.getAdfUrl() + "\0";
	    	}else{
	    		adfUrl = projectSetting.getProperty("adfUrl") + '\0';
	    	}
	    }catch(Exception e) {
	    	throw e;
	    }
		return adfUrl.getBytes();
    }

	public void setEnabledDeviceMenu(boolean flag) {
		deviceMenu.setEnabled(flag);
	}

	/**
	 * The chip viewer item is enabled only while a non-empty project name is set.
	 */
	public void changeFeliCaChipViewerState()
	{
		if(projectName == null || projectName.equals("")) {
			fcvItem.setEnabled(false);
		} else {
			fcvItem.setEnabled(true);
		}
	}

	/**
	 * The current device name from setting, null-terminated for JAMManager.
	 */
	public byte[] getDeviceName() {
		return (setting.getProperty("deviceName") + '\0').getBytes();
	}

	/**
	 * Called by child windows when they close. The component's type picks which field to dispose
	 * and clear, so the next open builds a fresh window. A component that matches no branch, such
	 * as this frame, is ignored. Some branches also resume or restart the child application.
	 */
	public void closeWindow(Component component)
	{
		if( component instanceof AttrWindow ) {
			aw.setVisible( false );
			aw.dispose();
			aw = null;
		}else if( component instanceof BrowserWindow ) {
			// Flags are read before dispose so the resume decision uses the window's final state.
			boolean appResumeFlag = ((BrowserWindow)component).getAppResumeFlag();
			bw.setVisible( false );
			bw.dispose();
			bw = null;
			if(appResumeFlag) {
				JAMManager.resumeChildFromBrowser();
			}
		}else if( component instanceof MailerWindow ) {
			mw.setVisible( false );
			mw.dispose();
			mw = null;
		}else if( component instanceof NewWindow ) {
			nw.setVisible( false );
			nw.dispose();
			nw = null;
		}else if( component instanceof ReadWindow ) {
			rw.setVisible( false );
			rw.dispose();
			rw = null;
		}else if( component instanceof SPWindow ) {
			spw.setVisible( false );
			spw.dispose();
			spw = null;
		}else if( component instanceof FaverChipViewer ) {
			fcv.setVisible( false );
			fcv.dispose();
			fcv = null;
		}else if( component instanceof MakeDocWindow ) {
			mdw.setVisible( false );
			mdw.dispose();
			mdw = null;
		}else if( component instanceof AboutWindow ) {
			atw.setVisible( false );
			atw.dispose();
			atw = null;
		}else if( component instanceof HelpInfoWindow ) {
			hiw.setVisible( false );
			hiw.dispose();
			hiw = null;
		}else if( component instanceof MakeSourceWindow ) {
			msw.setVisible( false );
			msw.dispose();
			msw = null;
		}else if( component instanceof SDFWindow ) {
			sw.setVisible( false );
			sw.dispose();
			sw = null;
		}else if( component instanceof LimitWindow ) {
			lmw.setVisible( false );
			lmw.dispose();
			lmw = null;
		}else if( component instanceof FeliCaCPIDWindow ) {
			feliCaCPIDWindow.setVisible( false );
			feliCaCPIDWindow.dispose();
			feliCaCPIDWindow = null;
		}else if( component instanceof DebugTraceWindow ) {
			dtw.setVisible( false );
			dtw.dispose();
			dtw = null;
		}else if( component instanceof CodeSelectWindow ) {
			csw.setVisible( false );
			csw.dispose();
			csw = null;
			// After a code window closes the child is invoked again. If that returns -1 the device
			// menu is enabled again, since no launch is in progress.
			if(JAMManager.invokeChild() == -1) {
				setEnabledDeviceMenu(true);
			}
		}else if( component instanceof CodeReaderWindow ) {
			crw.setVisible( false );
			crw.dispose();
			crw = null;
			JAMManager.exitChild();
			if(JAMManager.invokeChild() == -1) {
				setEnabledDeviceMenu(true);
			}
		}else if( component instanceof ToruCaSelectWindow ) {
			tsw.setVisible( false );
			tsw.dispose();
			tsw = null;
		}else if( component instanceof ToruCaViewerWindow ) {
			tvw.setVisible( false );
			tvw.dispose();
			tvw = null;
		}else if( component instanceof ParameterWindow ) {
			paw.setVisible( false );
			paw.dispose();
			paw = null;
		}else if( component instanceof AdfCheckWindow ) {
			acw.setVisible( false );
			acw.dispose();
			acw = null;
		}else if( component instanceof LocationSelectIdWindow ) {
			lsiw.setVisible( false );
			lsiw.dispose();
			lsiw = null;
		}else if( component instanceof LocationConfirmWindow ) {
			lcw.setVisible( false );
			lcw.dispose();
			lcw = null;
		}else if( component instanceof SelectComponentWindow ) {
			selcw.setVisible( false );
			selcw.dispose();
			selcw = null;
		}else if( component instanceof CreateComponentWindow ) {
			crecw.setVisible( false );
			crecw.dispose();
			crecw = null;
		}else if( component instanceof DeployWindow ) {
			dw.setVisible( false );
			dw.dispose();
			dw = null;
		}else if( component instanceof EmuEnvSetupWindow ) {
			eesw.setVisible( false );
			eesw.dispose();
			eesw = null;
		}else if( component instanceof AppEnvSetupWindow ) {
			pesw.setVisible( false );
			pesw.dispose();
			pesw = null;
		}else if( component instanceof NativeDataEditWindow ) {
			pdsw.setVisible( false );
			pdsw.dispose();
			pdsw = null;
		}else if( component instanceof ExternalDeviceParamWindow ) {
			fpw.setVisible( false );
			fpw.dispose();
			fpw = null;
		}else if( component instanceof BMLWindow ) {
			bmlw.setVisible(false);
			bmlw.dispose();
			bmlw = null;
		}
		else if( component instanceof DTVWindow ) {
			boolean appResumeFlag = ((DTVWindow)component).getAppResumeFlag();
			boolean dtvEndFlag = ((DTVWindow)component).getDTVEndFlag();
			int serviceId = ((DTVWindow)component).getLatestSeriveId();
			dtvw.setVisible(false);
			dtvw.dispose();
			dtvw = null;
			if(appResumeFlag) {
				// The DTV end flag chooses the second argument to resumeChildFromDTV: 1 when set,
				// 0 otherwise.
				if(dtvEndFlag) {
					JAMManager.resumeChildFromDTV(serviceId, 1);
				}
				else {
					JAMManager.resumeChildFromDTV(serviceId, 0);
				}
			}
		}
	}

	/**
	 * Shows or hides invoker windows by id. Id -1 acts only on the first existing window, in the
	 * order mailer, browser, ToruCa viewer, BML, whose visibility differs from flag. Ids 5 and 6
	 * act on both windows of their pair. Ids with no case do nothing.
	 */
	void setVisibleInvoker(int windowId,boolean flag) {
		switch(windowId) {
		case -1:
			if(mw != null && mw.isVisible() != flag) {
				mw.setVisible(flag);
			}else if(bw != null && bw.isVisible() != flag) {
				bw.setVisible(flag);
			}else if(tvw != null && tvw.isVisible() != flag) {
				tvw.setVisible(flag);
			}else if(bmlw != null && bmlw.isVisible() != flag) {
				bmlw.setVisible(flag);
			}
			break;
		case 0:
			if(mw != null && mw.isVisible() != flag) {
				mw.setVisible(flag);
			}
			break;
		case 1:
			if(bw != null && bw.isVisible() != flag) {
				bw.setVisible(flag);
			}
			break;
		case 5:
			if(csw != null && csw.isVisible() != flag) {
				csw.setVisible(flag);
			}
			if(crw != null && crw.isVisible() != flag) {
				crw.setVisible(flag);
			}
			break;
		case 6:
			if(tsw != null && tsw.isVisible() != flag) {
				tsw.setVisible(flag);
			}
			if(tvw != null && tvw.isVisible() != flag) {
				tvw.setVisible(flag);
			}
			break;
		case 7:
			if(bmlw != null && bmlw.isVisible() != flag) {
				bmlw.setVisible(flag);
			}
			break;
		case 8:
			if(dtvw != null) {
			}
		default:
			break;
		}
	}

	/**
	 * Hides, disposes and clears invoker windows by id. Id -1 closes only the first existing one,
	 * in the same order as setVisibleInvoker.
	 */
	void closeInvoker(int windowId) {
		switch(windowId) {
		case -1:
			if(mw != null) {
				if(mw.isVisible()) {
					mw.setVisible(false);
				}
				mw.dispose();
				mw = null;
			}else if(bw != null) {
				if(bw.isVisible()) {
					bw.setVisible(false);
				}
				bw.dispose();
				bw = null;
			}else if(tvw != null) {
				if(tvw.isVisible()) {
					tvw.setVisible(false);
				}
				tvw.dispose();
				tvw = null;
			}else if(bmlw != null) {
				if(bmlw.isVisible()) {
					bmlw.setVisible(false);
				}
				bmlw.dispose();
				bmlw = null;
			}
			break;
		case 0:
			if(mw != null) {
				if(mw.isVisible()) {
					mw.setVisible(false);
				}
				mw.dispose();
				mw = null;
			}
			break;
		case 1:
			if(bw != null) {
				if(bw.isVisible()) {
					bw.setVisible(false);
				}
				bw.dispose();
				bw = null;
			}
			break;
		case 6:
			if(tvw != null) {
				if(tvw.isVisible()) {
					tvw.setVisible(false);
				}
				tvw.dispose();
				tvw = null;
			}
			break;
		case 7:
			if(bmlw != null) {
				if(bmlw.isVisible()) {
					bmlw.setVisible(false);
				}
				bmlw.dispose();
				bmlw = null;
			}
			break;
			default:
				break;
		}
	}

	void clearOutputText() {
		consoleTextArea.setText("");
	}

	/**
	 * The first call creates the ConsoleInput buffer and starts one SendMessage thread that
	 * decodes it and prints through System.out. Later calls only append bytes, so byte output
	 * reaches the console asynchronously.
	 */
	public void setMessage(byte[] bytes)
	{
		if (messageStarted)
		{
			consoleInput = new ConsoleInput();
			SendMessage sendMessage = new SendMessage(consoleInput);
			(new Thread(sendMessage)).start();
			messageStarted = false;
		}
		consoleInput.add(bytes, 0, bytes.length);
	}
	/**
	 * Appends and moves the caret to the end so the console scrolls to the newest text.
	 */
	void setMessage(String data)
	{
		consoleTextArea.append(data);
		int position = consoleTextArea.getText().length();
		consoleTextArea.setCaretPosition(position);
	}


	/**
	 * Centers a window of the given size on the parent and clamps it to the screen. Example: a
	 * 400x300 parent at (100,100) and a 200x100 window give x = 100+200-100 = 200 and y =
	 * 100+150-50 = 200. A window wider than the screen ends up at a negative x, because the
	 * right-edge check runs last.
	 */
	Point getShowLocation(int width, int height, JFrame parent)
	{
		Dimension pd = parent.getSize();
		Point pl = parent.getLocationOnScreen();
		int x = pl.x + pd.width / 2 - width / 2;
		int y = pl.y + pd.height / 2 - height / 2;

		if(x < 0)
		{
			x = 0;
		}
		if(x + width > SCREEN_SIZE.width)
		{
			x = SCREEN_SIZE.width - width;
		}
		if(y < 0)
		{
			y = 0;
		}
		if(y + height > SCREEN_SIZE.height)
		{
			y = SCREEN_SIZE.height - height;
		}

		return new Point(x, y);
	}

	/**
	 * Same centering and clamping, for a dialog parent.
	 */
	Point getShowLocation(int width, int height, JDialog parent)
	{
		Dimension pd = parent.getSize();
		Point pl = parent.getLocationOnScreen();
		int x = pl.x + pd.width / 2 - width / 2;
		int y = pl.y + pd.height / 2 - height / 2;

		if(x < 0)
		{
			x = 0;
		}
		if(x + width > SCREEN_SIZE.width)
		{
			x = SCREEN_SIZE.width - width;
		}
		if(y < 0)
		{
			y = 0;
		}
		if(y + height > SCREEN_SIZE.height)
		{
			y = SCREEN_SIZE.height - height;
		}

		return new Point(x, y);
	}

	/**
	 * Replaces setting with the given object, copies the proxies into the system properties, and
	 * persists the network values. An empty port string is sent as -1. Returns -1 after an error
	 * dialog if JAMManager refuses the values, 0 otherwise.
	 */
	int saveSetting(Setting property)
	{
		setting = property;
		String httpproxyHost = setting.getProperty("http.proxyHost");
		String httpsproxyHost = setting.getProperty("https.proxyHost");
		String httpproxyPort = setting.getProperty("http.proxyPort");
		String httpsproxyPort = setting.getProperty("https.proxyPort");
		String obexHost = setting.getProperty("obex.host");
		String userAgent = setting.getProperty("userAgent");
		System.getProperties().put("http.proxyHost", httpproxyHost);
		System.getProperties().put("http.proxyPort", httpproxyPort);
		System.getProperties().put("https.proxyHost", httpsproxyHost);
		System.getProperties().put("https.proxyPort", httpsproxyPort);

		httpproxyHost = httpproxyHost + '\0';
		httpsproxyHost = httpsproxyHost + '\0';
		obexHost = obexHost + '\0';
		userAgent = userAgent + '\0';
		if(JAMManager.setNetwork(
			httpproxyHost.getBytes(),
			httpproxyPort.length() == 0 ? -1 : Integer.parseInt(httpproxyPort),
			httpsproxyHost.getBytes(),
			httpsproxyPort.length() == 0 ? -1 : Integer.parseInt(httpsproxyPort),
			obexHost.getBytes(),
			userAgent.getBytes()) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return 0;
	}

	String getProjectName()
	{
		return projectName;
	}

	/**
	 * The project name with a trailing '\0' for JAMManager.
	 */
	byte[] getProjectNameForBytes()
	{
		String projectName = this.projectName + '\0';
		return projectName.getBytes();
	}

	boolean checkProjectExists(String projectName)
	{
		String path = getProjectPath(projectName);
		return new File(path).isDirectory();
	}

	int saveProject(ADF adf)
	{
		return saveProject(projectName, adf);
	}
	int saveSdf(SDF sdf)
	{
		return saveSdf(projectName,sdf);
	}

	/**
	 * Before writing, remoteParameter and remotePushedTime are copied from the file on disk into
	 * property, so for those two keys the disk values win. Returns -1 when the current file cannot
	 * be read, and 0 without writing when no project is open.
	 */
	int saveProjectSetting(Setting property) {
		if(projectName != null){
			String filePath = getProjectSettingPath(projectName);
			File inputFile = new File(filePath);
			Setting projectProperty = null;
			try {
				projectProperty = new Setting(inputFile);
			}
			catch (Exception ex) {
				return -1;
			}

			String remoteParam = projectProperty.getProperty("remoteParameter");
			String remoteTime = projectProperty.getProperty("remotePushedTime");
			if(remoteParam != null) {
				property.setProperty("remoteParameter",remoteParam);
			}
			if(remoteTime != null) {
				property.setProperty("remotePushedTime",remoteTime);
			}

			return saveProjectSetting(projectName, property);
		}
		else{
			return 0;
		}
	}

	/**
	 * Writes the property as given, without the remote-value merge; paramRemove relies on this to
	 * clear those values.
	 */
	int saveRemoteProjectSetting(Setting property) {
		if(projectName != null){
			return saveProjectSetting(projectName,property);
		}
		else{
			return 0;
		}
	}

	/**
	 * mkdirs on the file path also creates a directory with the file's name; delete then removes
	 * that empty leaf (or an old file), leaving only the parent directories. The ADF becomes the
	 * current one before it is written to bin/<name>.jam.
	 */
	int saveProject(String projectName, ADF adf) {
		this.adf = adf;
		String filePath = getJamPath(projectName);
		File outputFile = new File(filePath);
		outputFile.mkdirs();
		outputFile.delete();
		try {
			OutputStream os = new FileOutputStream(filePath);
			this.adf.save(os);
			os.close();
			return 0;
		}
		catch (FileNotFoundException ex) {
			System.err.println(Resource.format("NOT_FOUND_ERR", filePath));
			return -1;
		}
		catch (IOException ex) {
			System.err.println(Resource.format("WRITE_ERR", filePath));
			return -1;
		}
	}

	/**
	 * Same directory preparation as saveProject; SDF.save writes the file and the method always
	 * reports 0.
	 */
	int saveSdf(String projectName,SDF sdf) {
		this.sdf = sdf;
		String filePath = getSdfPath(projectName);
		File outputFile = new File(filePath);
		outputFile.mkdirs();
		outputFile.delete();
		this.sdf.save(filePath);
		return 0;
	}

	/**
	 * Parses the given SDF against the current ADF and keeps it as the current SDF.
	 */
	int parseSDF(SDF sdf) {
		this.sdf = sdf;
		this.sdf.parseSDF(this.adf);
		return 0;
	}
    /**
     * The given property becomes projectSetting before the write, so later reads use it even if
     * writing fails.
     */
    int saveProjectSetting(String projectName,Setting property) {
		projectSetting = property;
		String filePath = getProjectSettingPath(projectName);
		File outputFile = new File(filePath);
		outputFile.mkdirs();
		outputFile.delete();
		try {
			OutputStream os = new FileOutputStream(filePath);
			projectSetting.save(os);
			os.close();
			return 0;
		}
		catch (FileNotFoundException ex) {
			System.err.println(Resource.format("NOT_FOUND_ERR", filePath));
			return -1;
		}
		catch (IOException ex) {
			System.err.println(Resource.format("WRITE_ERR", filePath));
			return -1;
		}
    }

    /**
     * Records the project, enables project controls (expanding the launch list when projectSetting
     * exists), then selects the combo index stored for the saved launchType code. This is the
     * inverse of setSelectLaunchType's full-list mapping. Example: stored 5 selects index 10,
     * which maps back to 5. Codes with no case leave the selection unchanged.
     */
    void setProject(
		String projectName,
		ADF adf,
		SDF sdf)
	{
		this.projectName = projectName;
		this.adf = adf;
		this.sdf = sdf;
		setEnabledButtons(true);
		if (projectSetting != null
			&& projectSetting.getProperty("launchType") != null)
		{
			switch (Integer.parseInt(projectSetting.getProperty("launchType")))
			{
				case 0:
					launchTypeList.setSelectedIndex(0);
					break;
				case 1:
					launchTypeList.setSelectedIndex(2);
					break;
				case 2:
					launchTypeList.setSelectedIndex(3);
					break;
				case 3:
					launchTypeList.setSelectedIndex(1);
					break;
				case 4:
					launchTypeList.setSelectedIndex(4);
					break;
				case 5:
					launchTypeList.setSelectedIndex(10);
					break;
				case 6:
					launchTypeList.setSelectedIndex(9);
					break;
				case 9:
					launchTypeList.setSelectedIndex(5);
					break;
				case 10:
					launchTypeList.setSelectedIndex(6);
					break;
				case 11:
					launchTypeList.setSelectedIndex(7);
					break;
				case 12:
					launchTypeList.setSelectedIndex(8);
					break;
				case 13:
					launchTypeList.setSelectedIndex(12);
					break;
				case 14:
					launchTypeList.setSelectedIndex(13);
					break;
				case 15:
					launchTypeList.setSelectedIndex(14);
					break;
				case 17:
					launchTypeList.setSelectedIndex(19);
					break;
				case 18:
					launchTypeList.setSelectedIndex(15);
					break;
				case 19:
					launchTypeList.setSelectedIndex(16);
					break;
				case 20:
					launchTypeList.setSelectedIndex(17);
					break;
				case 21:
					launchTypeList.setSelectedIndex(18);
					break;
				default:
					break;
			}
		}
		else {
			launchTypeList.setSelectedIndex(0);
		}
		// Remembers this project as the one to load at startup.
		storeStartupProject(projectName);

		// Title type 2 puts the project name first; any other value puts the application name
		// first.
		if (JAMManager.getKtoolbarTitleType() == 2) {
			setTitle(projectName + " - " + APP_NAME);
		}
		else {
			setTitle(APP_NAME + " - " + projectName);
		}


		explorerPane.updateTree(projectName);

		errorTable.clear();
	}

     /**
      * Switches to code 3 (list index 1) and saves it. projectSetting must not be null.
      */
     public void setLaunchConcierge()
     {
         selectedLaunchType = 3;
         launchTypeList.setSelectedIndex(1);
         projectSetting.setProperty("launchType", String.valueOf(3));
         saveProjectSetting(projectSetting);
     }

    void setProjectSetting(Setting projectSetting)
    {
		this.projectSetting = projectSetting;
    }

	/**
	 * Moves the project to history slot 1 in JAMManager. If it is new, slots shift down one and
	 * the last is dropped when full: [A,B,C,D,E] plus F gives [F,A,B,C,D]. If found at slot k,
	 * slots 1 to k-1 shift down and it goes to slot 1: [A,B,C] with C gives [C,A,B]. If already
	 * first, nothing is written.
	 */
	void setProjectHistory(String projectHome, String projectName)
	{
		String[] projectHomeList = new String[HISTORYL_LIST_MAX_COUNT];
		String[] projectNameList = new String[HISTORYL_LIST_MAX_COUNT];
		int listCount = 0;
		int matchIndex = 0;
		int condition = 0;
		int result = 0;

		// Old history items are removed first because resetProjectHistory appends fresh ones.
		for(int i = 0; i < projectHistoryItem.length; i++)
		{
			if(projectHistoryItem[i] != null)
			{
				projectMenu.remove(projectHistoryItem[i]);
			}
		}

		for(int i = 1; i <= HISTORYL_LIST_MAX_COUNT; i++)
		{
			byte[] home = JAMManager.getProjectHistoryHome(i);
			byte[] name = JAMManager.getProjectHistoryName(i);
			if(home.length > 0 && name.length > 0)
			{
				projectHomeList[listCount] = new String(home, 0, home.length);
				projectNameList[listCount] = new String(name, 0, name.length);
				listCount++;
			}
		}

		for(int i = 0; i < listCount; i++)
		{
			if(projectHomeList[i].equals(projectHome) && projectNameList[i].equals(projectName))
			{
				matchIndex = i + 1;
			}
		}

		switch(matchIndex)
		{
			case 0:
			{
				JAMManager.setProjectHistoryHome((projectHome + '\0').getBytes(), 1);
				result = JAMManager.setProjectHistoryName((projectName + '\0').getBytes(), 1);
				for(int i = 1; i <= listCount; i++)
				{
					if(i + 1 <= HISTORYL_LIST_MAX_COUNT)
					{
						JAMManager.setProjectHistoryHome((projectHomeList[i - 1] + '\0').getBytes(), i + 1);
						result = JAMManager.setProjectHistoryName((projectNameList[i - 1] + '\0').getBytes(), i + 1);
					}
				}
			}
			break;
			case 1:
			{
			}
			break;
			default:
			{
				for(int i = 1; i < matchIndex; i++)
				{
					JAMManager.setProjectHistoryHome((projectHomeList[i - 1] + '\0').getBytes(), i + 1);
					JAMManager.setProjectHistoryName((projectNameList[i - 1] + '\0').getBytes(), i + 1);
				}
				JAMManager.setProjectHistoryHome((projectHome + '\0').getBytes(), 1);
				result = JAMManager.setProjectHistoryName((projectName + '\0').getBytes(), 1);
			}
		}

		// Only the result of the last name write is checked before the warning.
		if(result == -1)
		{
			showDialog(Resource.getString("PROJECT_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
		}

		resetProjectHistory();
	}

	/**
	 * Removes a project from history. Slots before the match are rewritten in place, later slots
	 * move up one, and the last filled slot is blanked. Example: [A,B,C,D] removing B gives
	 * [A,C,D] with slot 4 cleared. When the match is last, only the blanking happens.
	 */
	void deleteProjectHistory(String projectHome, String projectName)
	{
		String[] projectHomeList = new String[HISTORYL_LIST_MAX_COUNT];
		String[] projectNameList = new String[HISTORYL_LIST_MAX_COUNT];
		int listCount = 0;
		int matchIndex = 0;
		int condition = 0;
		int scrapField = 0;

		String delValue = new String();

		for(int i = 0; i < projectHistoryItem.length; i++)
		{
			if(projectHistoryItem[i] != null)
			{
				projectMenu.remove(projectHistoryItem[i]);
			}
		}

		for(int i = 1; i <= HISTORYL_LIST_MAX_COUNT; i++)
		{
			byte[] home = JAMManager.getProjectHistoryHome(i);
			byte[] name = JAMManager.getProjectHistoryName(i);
			if(home.length > 0 && name.length > 0)
			{
				projectHomeList[listCount] = new String(home, 0, home.length);
				projectNameList[listCount] = new String(name, 0, name.length);
				listCount++;
			}
		}

		for(int i = 0; i < listCount; i++)
		{
			if(projectHomeList[i].equals(projectHome) && projectNameList[i].equals(projectName))
			{
				matchIndex = i + 1;
			}
		}

		if(matchIndex != listCount)
		{
			for(int i = 1; i < matchIndex; i++)
			{
				JAMManager.setProjectHistoryHome((projectHomeList[i - 1] + '\0').getBytes(), i);
				JAMManager.setProjectHistoryName((projectNameList[i - 1] + '\0').getBytes(), i);
			}
			for(int i = matchIndex; i < listCount; i++)
			{
				JAMManager.setProjectHistoryHome((projectHomeList[i] + '\0').getBytes(), i);
				JAMManager.setProjectHistoryName((projectNameList[i] + '\0').getBytes(), i);
			}
		}
		JAMManager.setProjectHistoryHome((delValue + '\0').getBytes(), listCount);
		if(JAMManager.setProjectHistoryName((delValue + '\0').getBytes(), listCount) == -1)
		{
			showDialog(Resource.getString("PROJECT_HISTORY_WNG"), this, JOptionPane.WARNING_MESSAGE);
		}

		resetProjectHistory();
	}

	/**
	 * Example: project home "/p" and project "Foo" give "/p/Foo/bin/Foo.jam".
	 */
	String getJamPath(String projectName)
	{
		return 	getProjectPath(projectName) +
			File.separator +
			"bin" +
			File.separator +
			projectName +
			".jam";
	}

	/**
	 * The SDF file is the project name with no extension inside the project folder.
	 */
	String getSdfPath(String projectName)
	{
		return 	getProjectPath(projectName) +
			File.separator +
			 projectName;
	}
	String getProjectSettingPath(String projectName)
	{
		return 	getProjectPath(projectName) +
			File.separator +
			 projectName +
			 ".properties";
	}

	/**
	 * Copies bin/<name>.jar to temp/<name>.jar and returns the copy's path, so a launch uses the
	 * copy. Both are marked deleteOnExit. Deletion runs in reverse order of registration, so the
	 * jar goes before its folder. The copy reads as many bytes as available() reports.
	 */
	private String getJarPath(String projectName)
		throws FileNotFoundException, IOException
	{
		final String binPath =	(getProjectPath(projectName) +
			File.separator + "bin");
		String jarFullPath =
			binPath +
			File.separator +
			projectName +
			".jar";



		final String tempPath = (getProjectPath(projectName) + File.separator + "temp") ;
		String tempJarFullPath =
			tempPath +
			File.separator +
			projectName +
			".jar";

		File dirF = new File(tempPath);
		File jarF = new File(tempJarFullPath);
		dirF.deleteOnExit();
		jarF.deleteOnExit();

		dirF.mkdir();
		BufferedInputStream bfout =
			new BufferedInputStream(
			new FileInputStream(jarFullPath));
		BufferedOutputStream bfin =
			new BufferedOutputStream(
			new FileOutputStream(tempJarFullPath));

		byte[] b = new byte[bfout.available()];
		bfout.read(b,0,b.length);
		bfin.write(b, 0, b.length);
		bfin.flush();

		bfout.close();
		bfin.close();
		return tempJarFullPath;
	}

	/**
	 * A path that is not an existing directory is replaced by emu.home.
	 */
	void setSelectCompPath(String path) {
		if (! new File(path).isDirectory()) {
			selectCompPath = System.getProperty("emu.home");
		} else {
			selectCompPath = path;
		}
	}

	/**
	 * Falls back to emu.home when no path was set or the stored one is no longer a directory.
	 */
	String getSelectCompPath() {
		String path = null;
		if ( selectCompPath == null ) {
			path = System.getProperty("emu.home");
		} else if ( ! new File(selectCompPath).isDirectory() ) {
			path = System.getProperty("emu.home");
		}else {
			path = selectCompPath;
		}
		return path;
	}

	private String getSPPath(String projectName)
	{
		return 	getProjectPath(projectName) +
			File.separator +
			"sp" +
			File.separator +
			projectName +
			".scr";
	}

	private String getSPDirPath(String projectName)
	{
		return 	getProjectPath(projectName) +
			File.separator +
			"sp";
	}

	/**
	 * The chip file is <name>.fc in the project folder.
	 */
	private String getFaverChipFilePath(String projectName)
	{
		return 	getProjectPath(projectName) +
			File.separator +
			projectName +
			".fc";
	}

	String getSourcePath(String projectName)
	{
		return 	getProjectPath(projectName) +
			File.separator +
			"src";
	}

	int getSort()
	{
		return Integer.parseInt(setting.getProperty("sort"));
	}

	/**
	 * Like the other setters below, this updates setting first; if JAMManager returns -1 an error
	 * dialog appears, but setting keeps the new value.
	 */
	void setSort(int buildType)
	{
		setting.setProperty("sort", String.valueOf(buildType));
		if(JAMManager.setSort(buildType) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	String getSourceEditor()
	{
		return setting.getProperty("editor");
	}

	/**
	 * The build error table also gets the new editor so it opens sources with it.
	 */
	void setSourceEditor(String editorPath)
	{
		setting.setProperty("editor", editorPath);
		if(JAMManager.setEditor((editorPath + '\0').getBytes()) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
		errorTable.setEditor(editorPath);
	}

	String getSourceEditorArgs()
	{
		return setting.getProperty("editorArgs");
	}

	void setSourceEditorArgs(String editorArgs)
	{
		setting.setProperty("editorArgs", editorArgs);
		if(JAMManager.setEditorArgs(editorArgs) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
		errorTable.setEditorArgs(editorArgs);
	}

	String getApiBrowser()
	{
		return setting.getProperty("browser");
	}

	void setApiBrowser(String browser)
	{
		setting.setProperty("browser", browser);
		if(JAMManager.setApiBro((browser + '\0').getBytes()) == -1)
		{
			showDialog(Resource.getString("API_BRO_WNG"), this, JOptionPane.ERROR_MESSAGE);
		}
	}
	String getPdf()
	{
		return setting.getProperty("pdftool");
	}

	void setPdf(String pdf)
	{
		setting.setProperty("pdftool", pdf);
		if(JAMManager.setPdfTool((pdf + '\0').getBytes()) == -1)
		{
			showDialog(Resource.getString("PDF_TOOL_WNG"), this, JOptionPane.ERROR_MESSAGE);
		}
	}
	String getDoc()
	{
		return setting.getProperty("docpath");
	}

	void setDoc(String doc)
	{
		setting.setProperty("docpath", doc);
		if(JAMManager.setDocPath((doc + '\0').getBytes()) == -1)
		{
			showDialog(Resource.getString("DOC_PATH_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Every per-project path is built from this, so it depends on setting's current projectHome.
	 */
	String getProjectPath(String projectName)
	{
		return setting.getProperty("projectHome") + File.separator + projectName;
	}

	void setProjectHome(String projectHome)
	{
		setting.setProperty("projectHome", projectHome);
		if(JAMManager.setProject((projectHome + '\0').getBytes()) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	String getProjectHome()
	{
		return setting.getProperty("projectHome");
	}

	String getEditor()
	{
		return setting.getProperty("editor");
	}

	String getApiBro()
	{
		return setting.getProperty("browser");
	}

	String getPdfTool()
	{
		return setting.getProperty("pdftool");
	}

	String getDocPath()
	{
		return setting.getProperty("docpath");
	}
	int getHeapMemorySize()
	{
		return Integer.parseInt(setting.getProperty("heapSize"));
	}

	void setHeapMemorySize(int heapSize)
	{
		setting.setProperty("heapSize", String.valueOf(heapSize));
		if(JAMManager.setHeapMemorySize(heapSize) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}


	int getBuildSetting()
	{
		int buildType = 0;
		buildType = JAMManager.getBuildSetting();
		return buildType;
	}

	void setBuildSetting(int buildType)
	{
		if(JAMManager.setBuildSetting(buildType) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	int getCheckSetting()
	{
		int checkType = 0;
		checkType = JAMManager.getCheckSetting();
		return checkType;
	}

	void setCheckSetting(int checkType)
	{
		if(JAMManager.setCheckSetting(checkType) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	public BuildErrorTable getBuildErrorTable()
	{
		return errorTable;
	}

	/**
	 * Turns project-dependent controls on or off together, and enables or disables the explorer
	 * tab. setLaunchTypeList runs on every call and expands the combo once a project setting
	 * exists. The exec item and button are not touched here; ExecWaitThread manages them.
	 */
	private void setEnabledButtons(boolean enabled)
	{
		attrButton.setEnabled(enabled);
		buildButton.setEnabled(enabled);
		buildItem.setEnabled(enabled);
		deployItem.setEnabled(enabled);

		attrItem.setEnabled(enabled);
		projectPropertyItem.setEnabled(enabled);

		openItem.setEnabled(enabled);
		makeItem.setEnabled(enabled);

		sdfItem.setEnabled(enabled);

		fcvItem.setEnabled(enabled);
		mdwItem.setEnabled(enabled);
		screenshotItem.setEnabled(enabled);
		spItem.setEnabled(enabled);
		spRemoveItem.setEnabled(enabled);

		rcParameterItem.setEnabled(enabled);
		paramRemoveItem.setEnabled(enabled);
		paramRemoveItem.setEnabled(enabled);
		createCompItem.setEnabled(enabled);
		selCompItem.setEnabled(enabled);
		setLaunchTypeList();

		startupItem.setEnabled(enabled);

		int index = mainTabPane.indexOfComponent(explorerPane);
		mainTabPane.setEnabledAt(index, enabled);
	}

	/**
	 * Expands the short list only while it has 7 or fewer items, so it runs once. Inserting at
	 * each entry's own data index in rising order lands every entry at its final position.
	 * Example: the short list's mailer entry ends at index 9, ToruCa at 15, BML at 18, DTV at 19
	 * and the external entry, when present, at 20, which is what setSelectLaunchType expects.
	 */
	private void setLaunchTypeList()
	{
		if(projectSetting != null && launchTypeList.getItemCount() <= LAUNCH_TYPE_LIST_COUNT_FIRST)
		{
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU], LAUNCH_TYPE_LIST_FROM_MENU);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_AS_CONCIERGE], LAUNCH_TYPE_LIST_AS_CONCIERGE);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_AFTER_DOWNLOAD], LAUNCH_TYPE_LIST_AFTER_DOWNLOAD);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TIMER], LAUNCH_TYPE_LIST_FROM_TIMER);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_EXT], LAUNCH_TYPE_LIST_FROM_EXT);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_AS_ILET], LAUNCH_TYPE_LIST_AS_ILET);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_RECEIVED], LAUNCH_TYPE_LIST_MSG_RECEIVED);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_SENT], LAUNCH_TYPE_LIST_MSG_SENT);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_MSG_UNSENT], LAUNCH_TYPE_LIST_MSG_UNSENT);

			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_INFO], LAUNCH_TYPE_LIST_FROM_LOCATION_INFO);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE], LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_PHONEBOOK], LAUNCH_TYPE_LIST_FROM_PHONEBOOK);

			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC], LAUNCH_TYPE_LIST_FROM_FELICA_ADHOC);
			launchTypeList.insertItemAt(launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION], LAUNCH_TYPE_LIST_FROM_MENU_FOR_DELETION);
		}
	}

	/**
	 * setBuildSwitch and the explorer refresh run on every call, even when the window is already
	 * open.
	 */
	void create()
	{
		if(nw == null)
		{
			nw = new NewWindow( this );
			nw.setLocation(getShowLocation(nw.getWidth(), nw.getHeight(), this));
			nw.setVisible(true);
		}
		this.setBuildSwitch();
		explorerPane.updateTree(projectName);
	}

	void read()
	{
		if(rw == null)
		{
			rw = new ReadWindow(this);
			rw.setLocation(getShowLocation(rw.getWidth(), rw.getHeight(), this));
			rw.selectCurrentProject(getProjectName());
			rw.setVisible(true);
		}
		this.setBuildSwitch();
	}

	void attr()
	{
		if(aw == null)
		{
			aw = new AttrWindow(this, adf);
			aw.setLocation(getShowLocation(aw.getWidth(), aw.getHeight(), this));
			aw.setVisible(true);
		}
	}

	/**
	 * Opens a chooser in the project's src folder and runs the configured editor with the chosen
	 * file as its only argument. Failing to start the process shows a warning; the editor's exit
	 * status is not checked.
	 */
	void openSource()
	{
		JFileChooser fc = new JFileChooser(getSourcePath(projectName));
		fc.setDialogTitle(Resource.getString("OPEN_SOURCE_DIALOG"));
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setFileFilter(new SourceFileFilter());
		fc.setMultiSelectionEnabled(false);

		if(fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
		{
			String[] editor = new String[] {setting.getProperty("editor"), fc.getSelectedFile().toString()};
			Runtime runtime = Runtime.getRuntime();
			try
			{
				runtime.exec(editor);
			}
			catch(Exception ex)
			{
				showDialog(Resource.getString("NOT_EXEC_WNG"), this, JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	void makeSource(String projectName)
	{
		if(msw == null)
		{
			msw = new MakeSourceWindow(this, projectName);
			msw.setLocation(getShowLocation(msw.getWidth(), msw.getHeight(), this));
			msw.setVisible(true);
		}
	}

	void sdf()
	{
		if(sw == null)
		{
                sw = new SDFWindow(this, sdf);
                sw.setLocation(getShowLocation(sw.getWidth(), sw.getHeight(), this));
                sw.setVisible(true);
		}
	}

	/**
	 * Switches to the console, prints the build profile, blocks the UI through
	 * setOperatable(false) and runs BuildProject on its own thread. The error table's row
	 * attribute points at the project's source folder so reported errors can open there. If setup
	 * throws, the UI is unblocked at once; otherwise it stays blocked until setOperatable(true) is
	 * called.
	 */
	void build()
	{
		if(mainTabPane.getSelectedComponent() != outputScrollPane)
		{
			mainTabPane.setSelectedComponent(outputScrollPane);
		}

		final String terminatedName =
			this.projectName + '\0';
		System.out.println(Resource.getString("START_BUILD")
				+ "(" 
				+ Resource.getString("BUILD_PROFILE") 
				+ new String (JAMManager.getBuildTargetProfile()) 
				+ ")" );

		System.out.flush();
		final File file = new File(getJamPath(this.projectName));
		final String classPath =
			Environment.getClasspath(
				getProjectPath(this.projectName));

		try
		{
			 setOperatable(false);

			 BuildProject project =
			 	new BuildProject(file, classPath, selectedLaunchType, this);
			 Thread buildThread = new Thread(project);
			 ProjectFilesPath fp = new ProjectFilesPath(getProjectHome());

			 errorTable.setRowAttribute(
									1,
									0,
									fp.getSrcPath(this.projectName));

			 buildThread.start();
		}
		catch(BuildException ex)
		{
			System.err.println(ex.getMessage());
			setOperatable(true);
		}
		catch(Throwable ex)
		{
			System.err.println(Resource.getString("BUILD_FATAL_ERR"));
			setOperatable(true);
		}
	}

	/**
	 * false shows the glass pane, which swallows input and sets runningBuild so tool buttons
	 * ignore clicks, and clears accelerators; true hides the pane and reloads accelerators from
	 * JAMManager.
	 */
	public void setOperatable(boolean on)
	{
		nonOperatablePane.showPane(on);

		if (on) {
			setAccelerator();
		} else {
			clearAccelerator();
		}
	}

	/**
	 * The ADF path wrapped in double quotes and ended with a zero char.
	 */
	public byte[] getAdfPath()
	{
		String adfPath = "\"" + getJamPath(projectName) + "\"" + (char)0;
		return adfPath.getBytes();
	}

	/**
	 * Makes the temporary jar copy and returns its quoted, zero-terminated path.
	 */
	public byte[] getJarPath()
		throws FileNotFoundException, IOException
	{
		String jarPath =
			"\"" + getJarPath(projectName) + "\"" + (char)0;
		return jarPath.getBytes();
	}

	/**
	 * The title is the error caption for ERROR_MESSAGE and the warning caption for any other type.
	 */
	void showDialog(String message, Component component, int messageType)
	{
		JDialog dialog = new JOptionPane(
			message,
			messageType).createDialog(component,
				messageType == JOptionPane.ERROR_MESSAGE ? Resource.getString("ERR") : Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	// Maps the selected combo box index to a launch type
	private void setSelectLaunchType()
	{
		// On the full list, for example, index 1 gives 3, index 2 gives 1 and index 11 gives
		// LAUNCH_CODEREADER. On the short list, index 0 gives 6 (mailer) and index 6 gives 99
		// (external). An index with no case keeps the previous code.
		int index = launchTypeList.getSelectedIndex();
		if(launchTypeList.getItemCount() > LAUNCH_TYPE_LIST_COUNT_FIRST)
		{
			switch(index)
			{
				case 0:
				selectedLaunchType = 0;
				break;
				case 1:
				selectedLaunchType = 3;
				break;
				case 2:
				selectedLaunchType = 1;
				break;
				case 3:
				selectedLaunchType = 2;
				break;
				case 4:
				selectedLaunchType = 4;
				break;
				case 5:
				selectedLaunchType = 9;
				break;
				case 6:
				selectedLaunchType = 10;
				break;
				case 7:
				selectedLaunchType = 11;
				break;
				case 8:
				selectedLaunchType = 12;
				break;
				case 9:
				selectedLaunchType = 6;
				break;
				case 10:
				selectedLaunchType = 5;
				break;
				case 11:
				selectedLaunchType = LAUNCH_CODEREADER;
				break;
				case 12:
				selectedLaunchType = 13;
				break;
				case 13:
				selectedLaunchType = 14;
				break;
				case 14:
				selectedLaunchType = 15;
				break;
				case 15:
				selectedLaunchType = 18;
				break;
				case 16:
				selectedLaunchType = 19;
				break;
				case 17:
				selectedLaunchType = 20;
				break;
				case 18:
				selectedLaunchType = 21;
				break;
				case 19:
				selectedLaunchType = 17;
				break;
				case 20:
				selectedLaunchType = 99;
				break;
				default:
				break;
			}

		}
		else
		{
			switch(index)
			{

				case 0:
				selectedLaunchType = 6;
				break;
				case 1:
				selectedLaunchType = 5;
				break;
				case 2:
				selectedLaunchType = LAUNCH_CODEREADER;
				break;
				case 3:
					selectedLaunchType = 18;
				break;
				case 4:
					selectedLaunchType = 21;
					break;
				case 5:
					selectedLaunchType = 17;
					break;
				case 6:
					selectedLaunchType = 99;
					break;
				default:
					break;

			}

		}
	}


	/**
	 * Returns the chosen code, or -2 after a warning dialog. When JAMManager's state is not 4:
	 * code 3 is always refused; with state 0 and running type 3 each code gets its own refusal;
	 * code 6 is returned early in states 0 and 3, and code 5 in state 0, skipping the open-window
	 * checks. Otherwise an open mailer, browser, code, ToruCa, BML or DTV window, or a running
	 * type 17, refuses. Example: state 0, type 3, code 0 refuses.
	 */
	private int getLaunchType()
	{
		int state = JAMManager.getState();
		int appType = JAMManager.getLaunch();
		String message = null;
		int result = -1;
		setSelectLaunchType();


		if( state != 4)
		{
			if( selectedLaunchType == 3)
			{
				message = Resource.getString("NOT_LAUNCH_WAIT_WNG");
			}else if(state == 0 && appType == 3){
				if(selectedLaunchType == 0){
					message = Resource.getString("NOT_LAUNCH_NORMAL_WNG");
				}else if(selectedLaunchType == 1){
					message = Resource.getString("NOT_LAUNCH_FIRST_WNG");
				}else if(selectedLaunchType == 2){
					message = Resource.getString("NOT_LAUNCH_TIMER_WNG");
				}else if(selectedLaunchType == 4) {
					message = Resource.getString("NOT_LAUNCH_EXT_WNG");
				}else if(selectedLaunchType == 10 || selectedLaunchType == 11
						|| selectedLaunchType == 12) {
					message = Resource.getString("NOT_LAUNCH_MAIL_FOLDER_WNG");
				}else if(selectedLaunchType == 6) {
					message = Resource.getString("NOT_LAUNCH_MAILER_WNG");
				}else if(selectedLaunchType == LAUNCH_CODEREADER) {
					message = Resource.getString("NOT_LAUNCH_CODE_WNG");
				}else if(selectedLaunchType == 18) {
					message = Resource.getString("NOT_LAUNCH_TORUCA_WNG");
				}else if(selectedLaunchType == 9) {
					message = Resource.getString("NOT_LAUNCH_ILET_WNG");
				}
				else if(selectedLaunchType == 13) {
					message = Resource.getString("NOT_LAUNCH_LOCATION_WNG");
				}else if(selectedLaunchType == 14) {
					message = Resource.getString("NOT_LAUNCH_LOCATION_IMAGE_WNG");
				}else if(selectedLaunchType == 15) {
					message = Resource.getString("NOT_LAUNCH_FROM_PHONEBOOK_WNG");
				}else if(selectedLaunchType == 19) {
					message = Resource.getString("NOT_LAUNCH_FELICA_ADHOC_WNG");
				}else if(selectedLaunchType == 99) {
					message = Resource.getString("NOT_LAUNCH_EXTERNAL_FELICA_WNG");
				}else if(selectedLaunchType == 20) {
					message = Resource.getString("NOT_LAUNCH_MENU_FOR_DELETION_WNG");
				}else if( selectedLaunchType == 21){
					message = Resource.getString("NOT_LAUNCH_BML_WNG");
				}else if(selectedLaunchType == 17){
					message = Resource.getString("NOT_LAUNCH_DTV_WNG");
				}
				else {
					message = Resource.getString("NOT_LAUNCH_BROWSER_WNG");
				}

			}else if( selectedLaunchType == 6) {
				if(state == 0 ||
						state == 3){
					return selectedLaunchType;
				}
			}else if( selectedLaunchType == 5 ){
				if(state == 0){
					return 5;
				}
			}
		}

		if(message == null){
			if(mw != null)
			{
					message = Resource.getString("EXIT_MAILER_WNG");
			}
			else if (bw != null)
			{
					message = Resource.getString("EXIT_BROWSER_WNG");
			}
			else if (crw != null || csw != null)
			{
					message = Resource.getString("EXIT_CODE_WNG");
			}
			else if(tvw != null || tsw != null)
			{
				message = Resource.getString("EXIT_TORUCA_WNG");
			}
			else if(bmlw != null) {
				message = Resource.getString("EXIT_BML_WNG");
			}
			else if(dtvw != null || (state != 4  && appType == 17)) {
				message = Resource.getString("EXIT_DTV_WNG");
			}
		}

		if(message != null)
		{
			showDialog(message, this, JOptionPane.WARNING_MESSAGE);
			result = -2;
		}
		else{
			result = selectedLaunchType;
		}

		return result;
	}

	/**
	 * Starts the selected launch. Unless the launch is refused, open invoker windows are closed
	 * first. Code 99 with environment flag 0 launches the external target directly. Otherwise the
	 * code is recorded in projectSetting and saved, then the switch either launches or opens the
	 * window that collects input. A refused launch (-2) skips the closing but still records the
	 * selection; the switch has no case for -2.
	 */
	void exec()
	{
		if(mainTabPane.getSelectedComponent() != outputScrollPane)
		{
			mainTabPane.setSelectedComponent(outputScrollPane);
		}

		int launchType = getLaunchType();
		if(launchType == -2){
		}
		else{
			if (mw != null) {
				if (mw.isVisible()) {
					mw.setVisible(false);
				}
				mw.dispose();
				mw = null;
			}

			if (bw != null) {
				if (bw.isVisible()) {
					bw.setVisible(false);
				}
				bw.dispose();
				bw = null;
			}

			if (csw != null) {
				if (csw.isVisible()) {
					csw.setVisible(false);
				}
				csw.dispose();
				csw = null;
			}

			if (crw != null) {
				if (crw.isVisible()) {
					crw.setVisible(false);
				}
				crw.dispose();
				crw = null;
			}

			if (tsw != null) {
				if (tsw.isVisible()) {
					tsw.setVisible(false);
				}
				tsw.dispose();
				tsw = null;
			}

			if (tvw != null) {
				if (tvw.isVisible()) {
					tvw.setVisible(false);
				}
				tvw.dispose();
				tvw = null;
			}

			if (lsiw != null) {
				if (lsiw.isVisible()) {
					lsiw.setVisible(false);
				}
				lsiw.dispose();
			}

			if (lcw != null) {
				if (lcw.isVisible()) {
					lcw.setVisible(false);
				}
				lcw.dispose();
				lcw = null;
			}

			if(dw != null){
				if (dw.isVisible()) {
					dw.setVisible(false);
				}
				dw.dispose();
				dw = null;
			}

			if(fpw != null){
				if (fpw.isVisible()) {
					fpw.setVisible(false);
				}
				fpw.dispose();
			}

			if(bmlw != null){
				if (bmlw.isVisible()) {
					bmlw.setVisible(false);
				}
				bmlw.dispose();
			}

			if(dtvw != null) {
				if (dtvw.isVisible()) {
					dtvw.setVisible(false);
				}
				dtvw.dispose();
				dtvw = null;
			}
		}

		// The external launch needs both a data file path and a listen port other than -1;
		// otherwise it stops with an error.
		if (launchType == 99
				&& JAMManager.getFeliCaEnvRB() == 0) {
			int listenPort = JAMManager.getFeliCaListenPort();
			String fcFilePath = new String(JAMManager.getFeliCaDataFilePath());
			if (fcFilePath == null || "".equals(fcFilePath) || listenPort == -1) {
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
				return;
			}
			JAMManager.exitChild();

			fcvItem.setEnabled(true);

			try {
				JAMManager.invokeApplication(
						"externalFelica\0".getBytes(),
						"externalFelica\0".getBytes(),
						launchType,
						new byte[]{0},
						this.getDeviceName(),
						"externalFelica\0".getBytes(),
						this.getProjectNameForBytes(),
						DebugTraceWindow.getDebugParam());
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
				return;
			}

			// Locks the launch controls briefly and disables the device menu while the child runs.
			ExecWaitThread t = new ExecWaitThread(this);
			t.start();
			setEnabledDeviceMenu(false);
			return;
		}

		else {
			// Without a project setting, an empty one with an empty ADF URL is created so the
			// launch type can be stored.
			String defaultAdfUrl = "";
			if (projectName != null){
				if (projectSetting == null) {
					projectSetting = new Setting();
					projectSetting.setProperty("adfUrl", defaultAdfUrl);
				}

				if(selectedLaunchType == 0) {
					projectSetting.setProperty("launchType", String.valueOf(0));
				}else if(selectedLaunchType == 1) {
					projectSetting.setProperty("launchType", String.valueOf(1));
				}else if(selectedLaunchType == 2) {
					projectSetting.setProperty("launchType", String.valueOf(2));
				}else if(selectedLaunchType == 3) {
					projectSetting.setProperty("launchType", String.valueOf(3));
				}else if(selectedLaunchType == 4) {
					projectSetting.setProperty("launchType", String.valueOf(4));
				}else if(selectedLaunchType == 5) {
					projectSetting.setProperty("launchType", String.valueOf(5));
				}else if(selectedLaunchType == 6) {
					projectSetting.setProperty("launchType", String.valueOf(6));
				}else if(selectedLaunchType == LAUNCH_CODEREADER) {
					projectSetting.setProperty("launchType", String.valueOf(4));
					if(launchType == LAUNCH_CODEREADER) {
						saveProjectSetting(projectSetting);
						csw = new CodeSelectWindow( this );
						csw.setLocation(getShowLocation(csw.getWidth(), csw.getHeight(), this));
						JAMManager.exitChild();
						csw.setVisible(true);
						return;
					}
				}else if(selectedLaunchType == 10) {
					projectSetting.setProperty("launchType", String.valueOf(10));
				}else if(selectedLaunchType == 11) {
					projectSetting.setProperty("launchType", String.valueOf(11));
				}else if(selectedLaunchType == 12) {
					projectSetting.setProperty("launchType", String.valueOf(12));
				}else if(selectedLaunchType == 9) {
					projectSetting.setProperty("launchType", String.valueOf(9));
				}else if(selectedLaunchType == 13) {
					projectSetting.setProperty("launchType", String.valueOf(13));
				}else if(selectedLaunchType == 14) {
						projectSetting.setProperty("launchType", String.valueOf(14));
				}else if(selectedLaunchType == 15) {
						projectSetting.setProperty("launchType", String.valueOf(15));
				}else if(selectedLaunchType == 19) {
					projectSetting.setProperty("launchType", String.valueOf(19));
				}else if(selectedLaunchType == 20) {
					projectSetting.setProperty("launchType", String.valueOf(20));
				}else if(selectedLaunchType == 18) {
					projectSetting.setProperty("launchType", String.valueOf(18));
				}else if(selectedLaunchType == 21) {
					projectSetting.setProperty("launchType", String.valueOf(21));
				}else if(selectedLaunchType == 17) {
					projectSetting.setProperty("launchType", String.valueOf(17));
				}else{
					projectSetting.setProperty("launchType", String.valueOf(0));
				}

				saveProjectSetting(projectSetting);
			}
			else if(launchType == LAUNCH_CODEREADER) {
					csw = new CodeSelectWindow( this );
					csw.setLocation(getShowLocation(csw.getWidth(), csw.getHeight(), this));
					JAMManager.exitChild();
					csw.setVisible(true);
					return;
			}


			switch(launchType)
			{
				// Type 8 first runs JAMManager.check with mode 4 and aborts with two dialogs on
				// failure. On success it falls through: the type-4 tests below are false for 8, so
				// it reaches the direct launch group.
				case 8:
				{
					StringBuffer sb = new StringBuffer("");
					boolean journalResult = JAMManager.check(4, getProjectName(), "", sb);
					if(! journalResult)
					{
						if(((String)sb.toString()).equals(Resource.getString("NOT_APPLICATION_WNG")))
						{
							showDialog( sb.toString(), this, JOptionPane.WARNING_MESSAGE);
						}
						else
						{
							showDialog(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"), this, JOptionPane.WARNING_MESSAGE);
						}
						showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
						return;
					}
				}

				case 4:
					// The break sits inside this test, so only type 4 stops here; after the
					// location confirmation it opens the external device parameter window
					// instead of launching.
					if(JAMManager.getGpsState() && JAMManager.isGPSAppli(getJamPath(this.projectName))
						&& launchType == 4){
						JOptionPane jOptionPane = new JOptionPane(
							Resource.getString("LOCATION_SECURITY_WNG"),
							JOptionPane.QUESTION_MESSAGE,
							JOptionPane.YES_NO_OPTION);
						JDialog dialog = jOptionPane.createDialog(this, Resource.getString("CONFIRM"));
						dialog.setResizable(false);
						dialog.setVisible(true);
						Object selectedValue = jOptionPane.getValue();
						if(selectedValue instanceof Integer == false) {
							return;
						}else{
							if(((Integer)selectedValue).intValue() != JOptionPane.YES_OPTION) {
								return;
							}
						}
					}
					if(launchType == 4)
					{
						// The external device window receives the stored parameter text; the
						// launch itself is not started here.
						String deviceParam = projectSetting.getProperty("ExternalDeviceParam");
						fpw = new ExternalDeviceParamWindow(this, deviceParam);
						fpw.setLocation(getShowLocation(fpw.getWidth(), fpw.getHeight(), this));
						fpw.setVisible(true);
						break;
					}

				case 0:
				case 1:
				case 2:
				case 3:
				case 9:
				case 10:
				case 11:
				case 12:
				case 19:
				case 20:
					{
					// Direct launch: quoted ADF path, quoted temp jar copy, launch code, device
					// name, ADF URL, project name and debug parameters. Any exception, including a
					// failed jar copy, shows an error and returns before the lock thread starts.
					try
					{
						JAMManager.invokeApplication(getAdfPath(),
							getJarPath() ,
							launchType,
							new byte[]{0} ,
							getDeviceName(),
							getAdfUrl(),
							getProjectNameForBytes(),
							DebugTraceWindow.getDebugParam());
					}
					catch (Exception ex) {
						showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
						return;
					}
					ExecWaitThread t = new ExecWaitThread(this);
					t.start();
					setEnabledDeviceMenu(false);
				}
				break;
				case 5:
				{
					bw = new BrowserWindow( this );
					bw.setLocation(getShowLocation(bw.getWidth(), bw.getHeight(), this));
					bw.setVisible(true);
				}
				break;
				case 6:
				{
					mw = new MailerWindow( this );
					mw.setLocation(getShowLocation(mw.getWidth(), mw.getHeight(), this));
					mw.setVisible(true);
				}
				break;
				case 13:
				case 14:
				case 15:
				{
					// Location and phonebook types open the ID selection window with the selected
					// code instead of launching.
					lsiw = new LocationSelectIdWindow(this, selectedLaunchType);
					lsiw.setLocation(getShowLocation(lsiw.getWidth(), lsiw.getHeight(), this));
					lsiw.setVisible(true);
				}
				break;
				case 17: {
					// DTV opens in mode 1, and the child is ended with code 1 before the window
					// appears.
					dtvw = new DTVWindow(this, 1);
					dtvw.setLocation(getShowLocation(dtvw.getWidth(),dtvw.getHeight(),this));
					JAMManager.exitChildWithCode(1);
					dtvw.setVisible(true);

					break;
				}
				case 18:
				{
					// ToruCa and BML end the running child first, then show their window.
					tsw = new ToruCaSelectWindow( this );
					tsw.setLocation(getShowLocation(tsw.getWidth(), tsw.getHeight(), this));
					JAMManager.exitChild();
					tsw.setVisible(true);
				}
				break;
				case 21:
				{
					bmlw = new BMLWindow(this);
					bmlw.setLocation(getShowLocation(bmlw.getWidth(),bmlw.getHeight(),this));
					JAMManager.exitChild();
					bmlw.setVisible(true);
				}
				break;
				default:
					break;
			}
		}
	}

	/**
	 * Ends the child application, hides and disposes every open child window in the list, then
	 * disposes the frame and exits the JVM with status 0. The window fields are not cleared
	 * because the process ends here.
	 */
	void exit()
	{
		JAMManager.exitChild();

		if( nw != null) {
			if(nw.isVisible())
				nw.setVisible(false);
			nw.dispose();
		}

		if( rw != null) {
			if(rw.isVisible())
				rw.setVisible(false);
			rw.dispose();
		}

		if( aw != null) {
			if(aw.isVisible())
				aw.setVisible(false);
			aw.dispose();
		}

		if( msw != null) {
			if(msw.isVisible())
				msw.setVisible(false);
			msw.dispose();
		}

		if( mw != null) {
			if(mw.isVisible())
				mw.setVisible(false);
			mw.dispose();
		}

		if( bw != null) {
			if(bw.isVisible())
				bw.setVisible(false);
			bw.dispose();
		}

		if( spw != null) {
			if(spw.isVisible())
				spw.setVisible(false);
			spw.dispose();
		}

		if( atw != null) {
			if(atw.isVisible())
				atw.setVisible(false);
			atw.dispose();
		}




		if( sw != null) {
			if(sw.isVisible())
				sw.setVisible(false);
			sw.dispose();
		}

		if( dtw != null) {
			if(dtw.isVisible())
				dtw.setVisible(false);
			dtw.dispose();
		}

		if( csw != null) {
			if(csw.isVisible())
				csw.setVisible(false);
			csw.dispose();
		}
		if( crw != null) {
			if(crw.isVisible())
				crw.setVisible(false);
			crw.dispose();
		}

		if( paw != null) {
			if(paw.isVisible())
				paw.setVisible(false);
			paw.dispose();
		}

		if( lsiw != null) {
			if(lsiw.isVisible())
				lsiw.setVisible(false);
			lsiw.dispose();
		}

		if( lcw != null) {
			if(lcw.isVisible())
				lcw.setVisible(false);
			lcw.dispose();
		}

		if( dw != null) {
			if(dw.isVisible())
				dw.setVisible(false);
			dw.dispose();
		}

		if( eesw != null) {
			if(eesw.isVisible())
				eesw.setVisible(false);
			eesw.dispose();
		}
		if( pesw != null) {
			if(pesw.isVisible())
				pesw.setVisible(false);
			pesw.dispose();
		}
		if( pdsw != null) {
			if(pdsw.isVisible())
				pdsw.setVisible(false);
			pdsw.dispose();
		}
		if( fpw != null) {
			if(fpw.isVisible())
				fpw.setVisible(false);
			fpw.dispose();
		}

		if( tvw != null) {
			if(tvw.isVisible())
				tvw.setVisible(false);
			tvw.dispose();
		}
		if( tsw != null) {
			if(tsw.isVisible())
				tsw.setVisible(false);
			tsw.dispose();
		}
		if(bmlw != null) {
			if(bmlw.isVisible())
				bmlw.setVisible(false);
			bmlw.dispose();
		}

		if( dtvw != null) {
			if(dtvw.isVisible())
				dtvw.setVisible(false);
			dtvw.dispose();
		}

		setVisible(false);
		dispose();
		System.exit(0);
	}

	/**
	 * Opens the scratchpad editor for sp/<name>.sp. A missing folder or file gives a warning; read
	 * errors are printed to the console and leave the window closed.
	 */
	void sp()
	{
		if(spw == null)
		{
			String spDirPath = getSPDirPath(projectName);
			File spDir = new File(spDirPath);
			File spFile = null;
			if (!spDir.exists()) {


				showDialog(Resource.format("SP_NOT_FOUND_WNG",
					spDirPath), this, JOptionPane.WARNING_MESSAGE);
				return;
			}

			String spName = projectName + SP_FILE_SURFFIX;
			spFile = new File(spDir, spName);
			if (!spFile.exists()) {

				showDialog(Resource.format("SP_NOT_FOUND_WNG",
					spDirPath), this, JOptionPane.WARNING_MESSAGE);
				return;
			}

			try
			{
				spw = new SPWindow(this, spFile);
			}
			catch(FileNotFoundException ex)
			{
				System.err.println(Resource.format("SP_NOT_FOUND_ERR", spDirPath));
				return;
			}
			catch(IOException ex)
			{
				System.out.println(Resource.format("SP_READ_ERR", spDirPath));
				return;
			}
			spw.setLocation(getShowLocation(spw.getWidth(), spw.getHeight(), this));
			spw.setVisible(true);
		}
	}

	void faver()
	{
		if(fcv == null)
		{
			int emuMode = -1;
			String faverChipFilePath = "";

			int chipVersion = JAMManager.getFeliCaChipVersion();

			// The project's .fc file is used unless code 99 is selected with environment flag 0;
			// then JAMManager's data file path is used and the chip version is forced to 1.
			if( (selectedLaunchType != 99 ||
					JAMManager.getFeliCaEnvRB() != 0)) {
				faverChipFilePath = getFaverChipFilePath(this.projectName);

			}else {
				chipVersion = 1;
				faverChipFilePath = new String( JAMManager.getFeliCaDataFilePath() );
			}

			// new String never yields null here, so only the empty path reaches this warning.
			if( faverChipFilePath == null || faverChipFilePath.equals("")){
				showDialog(Resource.format("FC_NOT_FOUND_ERR", "*.fc"),
						this, JOptionPane.WARNING_MESSAGE);
				return;
			}
			File faverChipFile = new File( faverChipFilePath );
			if( faverChipFile.exists() != true)
			{
				showDialog(Resource.format("FC_NOT_FOUND_ERR", faverChipFilePath),
						this, JOptionPane.WARNING_MESSAGE);
				return;
			}

			emuMode = JAMManager.getFeliCaEmuDiv();

			try {
			    fcv = new FaverChipViewer(this, faverChipFile, emuMode, chipVersion);
			}
	        catch(FileNotFoundException ex)
	        {
	            System.err.println(Resource.format("FC_NOT_FOUND_ERR", faverChipFilePath));
	            return;
	        }
	        catch (IOException e) {
	            System.out.println(e.getMessage());
	            return;
	        }
	        fcv.setLocation(getShowLocation(fcv.getWidth(), fcv.getHeight(), this));
			fcv.setVisible(true);
		}
	}

	/**
	 * The javadoc window gets the current ADF, the project folder and the classpath derived from
	 * that folder.
	 */
	void makejavadoc()
	{
		if(mdw == null)
		{
			String projectPath = getProjectPath(projectName);
     		String classpath = Environment.getClasspath(getProjectPath(projectName));
     		mdw = new MakeDocWindow(this, adf, projectPath, classpath);
			mdw.setLocation(getShowLocation(mdw.getWidth(), mdw.getHeight(), this));
			mdw.setVisible(true);
		}
	}

	/**
	 * After a yes/no confirmation, resets every entry of the project's sp/<name>.sp file through
	 * SPEditManager.initializeAll. Closing the dialog without choosing returns a non-Integer value
	 * and cancels, as does No. A missing folder or file gives a warning, and I/O failures give an
	 * error dialog.
	 */
	void spRemove()
	{
		boolean isExecuted = false;
		String spDirPath = getSPDirPath(projectName);
		File spDir = new File(spDirPath);
		File spFile = null;

		if (spDir.exists()) {

			String spName = projectName + SP_FILE_SURFFIX;
			spFile = new File(spDir, spName);
			if (!spFile.exists()) {

				showDialog(Resource.format("SP_NOT_FOUND_WNG",
					spDirPath), this, JOptionPane.WARNING_MESSAGE);
				return;
			}

			String message = Resource.getString("SPALL_DELETE_WNG");
			JOptionPane jOptionPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog dialog = jOptionPane.createDialog(this, Resource.getString("WNG"));
			dialog.setResizable(false);
			dialog.setVisible(true);
			Object selectedValue = jOptionPane.getValue();
			if(selectedValue instanceof Integer == false) {
				return;
			}else{
				if(((Integer)selectedValue).intValue() == JOptionPane.NO_OPTION) {
					return;
				}
			}
			isExecuted = true;

			System.out.println(Resource.format("ALL_REMOVING_SP", spDirPath));
			try {
				if(spFile.exists()) {
					SPEditManager manager = new SPEditManager(spFile);
					manager.initializeAll();
				}
			} catch(FileNotFoundException ex) {
				showDialog(Resource.format("SP_CANT_REMOVE_WNG",
					spDirPath), this, JOptionPane.ERROR_MESSAGE);
				return;
			} catch(IOException ex) {
				showDialog(Resource.format("SP_CANT_REMOVE_WNG",
					spDirPath), this, JOptionPane.ERROR_MESSAGE);
				return;
			}
			System.out.println(Resource.format("ALL_FINISH_REMOVE_SP", spDirPath));
		}

		if (!isExecuted) {
			showDialog(Resource.format("SP_NOT_FOUND_WNG",
				spDirPath), this, JOptionPane.WARNING_MESSAGE);
		}
	}


	void limit()
	{
		if(lmw == null)
		{
			lmw = new LimitWindow(this, projectSetting);
			lmw.setLocation(getShowLocation(lmw.getWidth(), lmw.getHeight(), this));
			lmw.setVisible(true);
		}
	}

	void selectComponent()
	{
		if(selcw == null)
		{
			selcw = new SelectComponentWindow(this);
			selcw.setLocation(getShowLocation(selcw.getWidth(), selcw.getHeight(), this));
			selcw.setVisible(true);
		}
	}

	void createComponent()
	{
		if(crecw == null)
		{
			crecw = new CreateComponentWindow(this);
			crecw.setLocation(getShowLocation(crecw.getWidth(), crecw.getHeight(), this));
			crecw.setVisible(true);
		}

		this.setBuildSwitch();
	}


	/**
	 * Unlike the other openers, this shows an existing window again instead of returning when the
	 * field is set.
	 */
	void feliCaCPID(AttrWindow attrWindow)
	{
		if(feliCaCPIDWindow == null)
		{
			feliCaCPIDWindow =
				new FeliCaCPIDWindow(this, attrWindow, projectSetting);
			feliCaCPIDWindow.setLocation(getShowLocation(feliCaCPIDWindow.getWidth(), feliCaCPIDWindow.getHeight(), this));
		}
		feliCaCPIDWindow.setVisible(true);
	}

	void debug()
	{
		if(dtw == null)
		{
			dtw = new DebugTraceWindow(this);
			dtw.setLocation(getShowLocation(dtw.getWidth(), dtw.getHeight(), this));
			dtw.setVisible(true);
		}
	}

	/**
	 * Opens the location confirmation window once; the entry and both ints are passed through
	 * unchanged.
	 */
	void lce(LocationEntry entry, int deviceName, int cityType)
	{
		if(lcw == null)
		{
			lcw = new LocationConfirmWindow(this, entry, deviceName, cityType);
			lcw.setLocation(getShowLocation(lcw.getWidth(), lcw.getHeight(), this));
			lcw.setVisible(true);
		}
	}

	void rcParameter()
	{
		if(paw == null)
		{
			paw = new ParameterWindow(this, setting, projectSetting);
			paw.setLocation(getShowLocation(paw.getWidth(), paw.getHeight(), this));
			paw.setVisible(true);
		}
	}

	void deploy()
	{
		if(dw == null)
		{
			dw = new DeployWindow(this,projectSetting,true);
			dw.setLocation(getShowLocation(dw.getWidth(), dw.getHeight(), this));
			dw.setVisible(true);
		}
	}

	/**
	 * After confirmation, blanks remoteParameter and remotePushedTime and saves through
	 * saveRemoteProjectSetting. The merging save would copy the old values back from disk.
	 */
	void paramRemove()
	{
		String message = Resource.getString("PARAM_DELETE_WNG");
		JOptionPane jOptionPane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = jOptionPane.createDialog(this, Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		Object selectedValue = jOptionPane.getValue();
		if(selectedValue instanceof Integer == false) {
			return;
		}else{
			if(((Integer)selectedValue).intValue() == JOptionPane.NO_OPTION) {
				return;
			}else{

				projectSetting.setProperty("remoteParameter", "");
				projectSetting.setProperty("remotePushedTime", "");
				saveRemoteProjectSetting(projectSetting);

				System.out.println(Resource.getString("PARAM_REMOVE_MSG"));
			}
		}
	}


	void clear()
	{
		clearOutputText();
	}


	void about()
	{
		if(atw == null)
		{
			atw = new AboutWindow(this);
			atw.setLocation(getShowLocation(atw.getWidth(), atw.getHeight(), this));
			atw.setVisible(true);
		}
	}


	void helpInfo()
	{
		if(hiw == null)
		{
			hiw = new HelpInfoWindow(this);
			hiw.setLocation(getShowLocation(hiw.getWidth(), hiw.getHeight(), this));
			hiw.setVisible(true);
		}
	}

	void browser()
	{
		String bro = setting.getProperty("browser");
		String doc = setting.getProperty("docpath") + File.separator + "index.html";

		File f = new File(doc);
		if( ! f.isFile() ) {
			if (showDialogParam(Resource.getString("API_DOCPATH_WNG")) == 0) {
				// closeWindow matches none of its branches for this frame, so this call does
				// nothing before the return.
				closeWindow(this);
				return;
			}
		}

		doc = "file://" + File.separator + doc;
		doc = doc.replace('\\', '/');
		String[] commandV = new String[] {bro, doc};
		Runtime runtime = Runtime.getRuntime();
		try
		{
			runtime.exec(commandV);
		}
		catch(Exception ex)
		{
			if(showDialogParam(Resource.getString("API_BRO_WNG")) == 0) {
				closeWindow(this);
				return;
			}
		}
	}

	/**
	 * Opens DevGuide.pdf from emu.home with the configured PDF tool; releasenote does the same for
	 * ReleaseNote.pdf.
	 */
	void opeguide()
	{
		String projHome = System.getProperty("emu.home");
		String fileName = projHome + File.separator + "DevGuide.pdf";
		File f = new File(fileName);
		if( ! f.isFile() ) {
			if (showDialogParam(Resource.getString("OPEGUIDE_WNG")) == 0) {
				closeWindow(this);
			    return;
			}
		}
		String[] commandV = new String[] {setting.getProperty("pdftool"), fileName};
		Runtime runtime = Runtime.getRuntime();
		try
		{
			runtime.exec(commandV);
		}
		catch(Exception ex)
		{
			if(showDialogParam(Resource.getString("PDF_TOOL_WNG")) == 0) {
				closeWindow(this);
			    return;
			}
		}
	}

	void releasenote()
	{
		String projHome = System.getProperty("emu.home");
		String fileName = projHome + File.separator + "ReleaseNote.pdf";
		File f = new File(fileName);
		if( ! f.isFile() ) {
			if (showDialogParam(Resource.getString("RELEASENOTE_WNG")) == 0) {
				closeWindow(this);
			    return;
			}
		}
		String[] commandV = new String[] {setting.getProperty("pdftool"), fileName};
		Runtime runtime = Runtime.getRuntime();
		try
		{
			runtime.exec(commandV);
		}
		catch(Exception ex)
		{
			if(showDialogParam(Resource.getString("PDF_TOOL_WNG")) == 0) {
				closeWindow(this);
			    return;
			}
		}
	}

	/**
	 * Shows a warning with a single OK button and always returns 0, so callers' "== 0" branches
	 * always run after the dialog.
	 */
	private int showDialogParam(String msg) {
		Object[] options = {Resource.getString("OK")};
        JOptionPane jOptionPane = new JOptionPane(
				msg,
				JOptionPane.WARNING_MESSAGE,
				JOptionPane.YES_NO_OPTION, null,
				options);
        JDialog dialog = jOptionPane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
		dialog.setVisible(true);
		return 0;
	}


	/**
	 * The argument is the device's index as text, from a "selectDevice-i" command. Picking the
	 * current device does nothing. The deviceinfo folder is listed again so a skin removed since
	 * startup is refused with an error. Otherwise setting and JAMManager are updated and the radio
	 * item is selected.
	 */
	void selectDevice(String deviceName) {
		int i = Integer.parseInt(deviceName);
		String selectedDevice = SettingProperty.devices[i];
		if(selectedDevice.equals(setting.getProperty("deviceName")))
		{
			return;
		}

		boolean flag = true;
		String[] tDevice = new File(System.getProperty("emu.home"), "lib" + File.separator + "skin" + File.separator + "deviceinfo").list();
		if (tDevice == null || tDevice.length == 0) {
			showDialog(Resource.getString("SKIN_ERR"), this, JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int j = 0; j < tDevice.length; j++) {
			if (selectedDevice.equals(tDevice[j])) {
				flag = false;
				break;
			}
		}
		if (flag == true)
		{
			showDialog(Resource.getString("SKIN_ERR"), this, JOptionPane.ERROR_MESSAGE);
			return;
		}
		setting.setProperty("deviceName", selectedDevice);
		if(JAMManager.setDevice((selectedDevice + '\0').getBytes()) == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}

		deviceItem[i].setSelected(true);
	}


	/**
	 * Saves the checkbox state as "1" or "0" and persists it through saveToolSetting.
	 */
	void javac()
	{
		if(javacItem.getState())
		{
			setting.setProperty("javac", String.valueOf(1));
		}
		else
		{
			setting.setProperty("javac", String.valueOf(0));
		}
		saveToolSetting();
	}


	int getJavacType()
	{
		return Integer.parseInt(setting.getProperty("javac"));
	}

	/**
	 * Syncs the checkbox with the value from getFeliCaEmuDiv: 1 stores the user's choice, 2 forces
	 * it on, 3 forces it off, and any other value leaves both as they are. EtcMenuListener also
	 * calls this each time the menu opens.
	 */
	void felicaEnv()
	{
		int felicaEmurator = 0;
		int license = JAMManager.getFeliCaEmuDiv();

		if(felicaEnvironment.getState())
		{
			felicaEmurator = 1;
		}

		if(license == 1){
			JAMManager.setFeliCaEnvRB(felicaEmurator);
		}else if(license == 2){
			if(felicaEmurator == 0){
				JAMManager.setFeliCaEnvRB(1);
				felicaEnvironment.setState(true);
			}
		}else if(license == 3){
			if(felicaEmurator == 1){
				JAMManager.setFeliCaEnvRB(0);
				felicaEnvironment.setState(false);
			}
		}
	}

	/**
	 * Closes the first open invoker window, then opens a new browser on the URL. The resume flag
	 * is kept so closeWindow can resume the child when this window closes.
	 */
	void launchBrowserWithURL(String url , boolean appResumeFlag){

		closeInvoker(-1);

		bw = new BrowserWindow(this,appResumeFlag);
		bw.setLocation(getShowLocation(bw.getWidth(), bw.getHeight(),this));
		bw.setURL(url);
		bw.browse();
		bw.setVisible(true);
	}

	/**
	 * Reuses an open DTV window. A new one opens in mode 2 when parameters are given and mode 1
	 * otherwise. Parameters and the resume flag are applied on every call.
	 */
	void launchDTV(DTVParameter param, boolean appResumeFlag) {
		if(dtvw == null){
			int DTVMode = 2;
			if(param == null) {
					DTVMode = 1;
				}
			dtvw = new DTVWindow(this, DTVMode);
			dtvw.setLocation(getShowLocation(dtvw.getWidth(), dtvw.getHeight(),this));
		}
		if(param != null) {
			dtvw.setParameter(param);
		}
		dtvw.setAppResumeFlag(appResumeFlag);
		if(!dtvw.isVisible()) {
			dtvw.setVisible(true);
		}
	}

	void emuEnv(){
		if( eesw == null){
			eesw = new EmuEnvSetupWindow(this);
			eesw.setLocation(getShowLocation(eesw.getWidth(), eesw.getHeight(), this));
			eesw.setVisible(true);
		}
	}

	void phoneEnv(){
		if( pesw == null){
			pesw = new AppEnvSetupWindow(this);
			pesw.setLocation(getShowLocation(pesw.getWidth(), pesw.getHeight(), this));
			pesw.setVisible(true);
		}
	}
	void phoneData(){
		if( pdsw == null){
			pdsw = new NativeDataEditWindow(this);
			pdsw.setLocation(getShowLocation(pdsw.getWidth(), pdsw.getHeight(), this));
			pdsw.setVisible(true);
		}
	}

	void adfCheck() {
		if( acw == null) {
			acw = new AdfCheckWindow(this);
			acw.setLocation(getShowLocation(acw.getWidth(), acw.getHeight(), this));
			acw.setVisible(true);
		}
	}
	/**
	 * A native result of 0 means success; getScreenshotEnable only chooses which success message
	 * is printed.
	 */
	void screenShot()
	{
		int screenShotEnable = JAMManager.getScreenshotEnable();
		if(screenShot0() == 0) {
			if(screenShotEnable == 0){
				System.out.println(Resource.getString("GET_SCREEN_SHOT_OK"));
			}
			else {
				System.out.println(Resource.getString("GET_SCREEN_SHOT_FILE_OK"));
			}
		}
		else {
			System.out.println(Resource.getString("GET_SCREEN_SHOT_NG"));
		}
	}

	native int screenShot0();

	/**
	 * The index comes from the "readProjectHistory-i" command. A successful read moves the project
	 * to the front of history; a failed read removes it.
	 */
	void readProjectHistory(String index)
	{
		int projectMenuItemNumber = 0;
		projectMenuItemNumber = Integer.parseInt(index);
		ProjectFileReader reader = new ProjectFileReader(this);
		if (reader.read(projectHomeList[projectMenuItemNumber], projectNameList[projectMenuItemNumber]) == true)
		{
			setProjectHistory(projectHomeList[projectMenuItemNumber], projectNameList[projectMenuItemNumber]);
		}
		else
		{
			deleteProjectHistory(projectHomeList[projectMenuItemNumber], projectNameList[projectMenuItemNumber]);
		}
		this.setBuildSwitch();
	}

	/**
	 * Fills missing remote values with "". The merging save keeps any values already on disk.
	 */
	public void setRemotoParameter()
	{
		if (projectSetting.getProperty("remoteParameter")
			== null)
		{
			projectSetting.setProperty("remoteParameter", "");
			projectSetting.setProperty("remotePushedTime", "");

			saveProjectSetting(projectSetting);
		}
	}

	/**
	 * Opens lib/<scriptName> under emu.home in the configured editor; a start failure is reported
	 * over the given dialog.
	 */
	void editScript ( String scriptName, JDialog dialog ) {
		String homeDir = System.getProperty( "emu.home" );
		String fileName = homeDir + File.separator + "lib" + File.separator + scriptName;
		String[] commandV = new String[] { setting.getProperty("editor"), fileName };
		Runtime runtime = Runtime.getRuntime();
		try {
			runtime.exec(commandV);
		}
		catch( Exception ex ) {
			showDialog(Resource.getString( "NOT_EXEC_WNG" ) , dialog, JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * componentCreate equal to "true" selects BUILD_COMPONENT; anything else, or no project
	 * setting, selects BUILD_APP. The icon and banner change only when the value differs from the
	 * previous one.
	 */
	void setBuildSwitch() {
		int buildSwitchSetting = 0;
		buildSwitchSetting = buildSwitch;

		if(projectSetting != null ){
			String componentCreate = projectSetting.getProperty("componentCreate");
			if(componentCreate != null && componentCreate.equals("true")){
				buildSwitch = BUILD_COMPONENT;
			}
			else {
				buildSwitch = BUILD_APP;
			}
		}
		else{
			buildSwitch = BUILD_APP;
		}

		if(buildSwitchSetting != buildSwitch) {
			if(buildSwitch == BUILD_APP) {
				execButton.setIcon(execIcon);
				situationLabel.setVisible(false);
			}
			else {
				execButton.setIcon(execcIcon);
				situationLabel.setVisible(true);
			}
		}
	}

	int getBuildSwitch() {
		return buildSwitch;
	}

	 Setting getProjectSetting() {
	 	return projectSetting;
	 }

	void editHtml ( String html ) {
		String[] commandV = new String[] { setting.getProperty("editor"), html };
		Runtime runtime = Runtime.getRuntime();
		try
		{
			runtime.exec(commandV);
		}
		catch(Exception ex)
		{
			showDialog( Resource.getString( "NOT_EXEC_WNG" ), this, JOptionPane.WARNING_MESSAGE );
		}
	}

	/**
	 * These getters return "" when the key is missing; projectSetting must not be null.
	 */
	String getPlaceOfJar() {
		String pl = projectSetting.getProperty("placeOfJar");
		if ( null == pl ) {
			return "";
		}
		return pl;
	}

	String getPlaceOfJam() {
		String pl = projectSetting.getProperty("placeOfJam");
		if ( null == pl ) {
			return "";
		}
		return pl;
	}

	String getPlaceOfHtml() {
		String pl = projectSetting.getProperty("placeOfHtml");
		if ( null == pl ) {
			return "";
		}
		return pl;
	}

	/**
	 * new Boolean(String) is true only for "true", ignoring case, so a missing key gives false.
	 */
	boolean getSimultaneousWithBuild() {
		return (new Boolean(projectSetting.getProperty("simultaneousWithBuild"))).booleanValue();
	}

	/**
	 * Copies src to dst and prints a deploy message with id and dst. It returns true without
	 * copying when the paths are equal or dst is empty. It returns false when src is missing or
	 * any stream operation fails. The whole file is read at once using the size available()
	 * reports. Each stream is closed separately and close errors are ignored.
	 */
	boolean deployFiles(String src, String dst, String id) {

		if ( src.equals( dst ) || 1 > dst.length() ) {
			return true;
		}

		File srcFile = new File(src);
		if (!srcFile.exists()) {
			System.out.println(Resource.format("NOT_FOUND_ERR2", src));
			return false;
		}

		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		FileInputStream fileIn = null;
		FileOutputStream fileOut = null;
		try
		{
			fileIn = new FileInputStream(src);
			in = new BufferedInputStream(fileIn);
			fileOut = new FileOutputStream(dst);
			out = new BufferedOutputStream(fileOut);

			byte[] b = new byte[in.available()];
			in.read(b, 0, b.length);
			out.write(b, 0, b.length);
			out.flush();

			System.out.println(Resource.format("DEPLOY_OK", new String[] {id, dst}));

		}
		catch(FileNotFoundException ex)
		{
			return false;
		}
		catch(IOException ex)
		{
			return false;
		}
		finally
		{
			try
			{
				if(null != in)
				{
					in.close();
				}
			}
			catch(IOException ex)
			{
			}
			try
			{
				if(null != fileIn)
				{
					fileIn.close();
				}
			}
			catch(IOException ex)
			{
			}
			try
			{
				if(null != out)
				{
					out.close();
				}
			}
			catch(IOException ex)
			{
			}
			try
			{
				if(null != fileOut)
				{
					fileOut.close();
				}
			}
			catch(IOException ex)
			{
			}
		}

		return true;
	}

	/**
	 * Rewrites the ADF at adfPath so its PackageURL names the deployed jar. It is skipped when
	 * adfPath equals srcAdfPath, is empty, or dest is empty or equals id. The first occurrence of
	 * id is replaced by dest's last path part. Example: "dir/Foo.jar" with id "Foo.jar" and dest
	 * "/out/Bar.jar" becomes "dir/Bar.jar".
	 */
	boolean updatePackageUrl(String adfPath, String dest, String srcAdfPath, String id) {

		try {

			if ( ( adfPath.equals( srcAdfPath ) ) || 1 > adfPath.length() ) {
				return true;
			}

			int sp = dest.lastIndexOf( File.separator );
			String fileName = dest.substring(sp + 1 );


			if ( dest.equals( id ) || 1 > dest.length() ) {
				return true;
			}

			ADF adf = new ADF(new File(adfPath));


			String packageUrl = adf.getProperty("PackageURL");

			int index = packageUrl.indexOf( id );
			if ( 0 <= index ) {
				StringBuffer buf = new StringBuffer(packageUrl);
				buf.replace(index, index + id.length(), fileName);
				adf.setProperty(
					"PackageURL",
					buf.toString());
			}

			// The ADF file's modification time is read before the file is rewritten, so
			// LastModified records its previous time, formatted in the Environment locale.
			long lastModified = (new File(adfPath)).lastModified();
			adf.setProperty(
				"LastModified",
				new SimpleDateFormat(
					"EEE, dd MMM yyyy HH:mm:ss", Environment.getLocale())
					.format(new Date(lastModified)));

			OutputStream adfOut = new FileOutputStream(new File(adfPath));
			try {
				adf.save(adfOut);
			} finally {
				adfOut.close();
			}
		}
		catch(FileNotFoundException ex)
		{
			return false;
		}
		catch(IOException ex)
		{
			return false;
		}

		return true;
	}

	static String getStartTimeParam() {
		return startTimeParam;
	}

	/**
	 * Reads the stored startup project. Both the path and the name must be non-empty, otherwise an
	 * error dialog appears and false is returned. The project is moved to the front of history
	 * even when the read fails.
	 */
	private boolean loadOnStartup() {

		String projectName = null;
		String projectHome = null;
		int buildType = 0;

		byte[] startupPath = JAMManager.getStartupPath();
		byte[] startupProject = JAMManager.getStartupProject();

		String tempPath = new String(startupPath);
		String tempProject = new String(startupProject);

		boolean status = false;

		if (startupProject.length == 0 || startupPath.length == 0) {

			showDialog(Resource.getString("REGISTRY_READ_ERR"), this, JOptionPane.ERROR_MESSAGE);
			return false;
		} else {
			ProjectFileReader reader = new ProjectFileReader(this);

			status = reader.read(tempPath, tempProject);

			setProjectHistory(tempPath, tempProject);
		}
		return status;
	}

	/**
	 * Stores this project and the current project home as the startup choice; if either write
	 * returns -1 an error dialog appears.
	 */
	private void storeStartupProject(String projectName) {
		int setEntry = -1;
		int setStartupPath = -1;
		String launchProject = new String(projectName + '\0');

		String projectHome = new String(getProjectHome() + '\0');

		setEntry = JAMManager.setStartupProject(launchProject.getBytes());
		setStartupPath = JAMManager.setStartupPath(projectHome.getBytes());
		if(setEntry == -1 || setStartupPath == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Persists the startup checkbox as 1 or 0.
	 */
	protected void storeStartupSetting() {
		boolean isStartup = startupItem.getState();
		int status = -1;

		int setSetting = getInt(isStartup);

		status = JAMManager.setStartupSetting(setSetting);
		if(status == -1)
		{
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * 0 means off and 1 means on.
	 */
	private boolean getStartupSetting() {
		int initFlag = JAMManager.getStartupSetting();
		boolean flag = false;
		int status = -1;

		switch(initFlag) {
			case 0:
			{
				flag = false;
			}
			break;
			case 1:
			{
				flag = true;
			}
			break;
			case -1:
			default:
			{
				// Unset or invalid value: store "off"
				flag = false;
				status = JAMManager.setStartupSetting(getInt(flag));
				if(status == -1) {
					showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
				}
			}
		}

		return flag;
	}

	protected void jamfileRelate(){
		boolean setJamFileRelateFlag = jamfileItem.getState();
		int status = -1;

		status = JAMManager.setJamFileRelate(getInt(setJamFileRelateFlag));
		if(status == -1){
			showDialog(Resource.getString("REGISTRY_ERR"), this, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Only a stored 1 counts as associated; any other value reads as false.
	 */
	private boolean getJamFileRelate() {
		int status = JAMManager.getJamFileRelate();
		boolean flag = true;

		if(status == 1) {
			flag = true;
		} else {
			flag = false;
		}


		return flag;
	}


	private int getInt(boolean flag) {
		int value = 0;
		if(flag){
			value = 1;
		}else{
			value = 0;
		}

		return value;
	}

	/**
	 * Each time the Tool menu opens, the chip viewer item is disabled for emulation value 2 and
	 * otherwise enabled again if a project is loaded.
	 */
	private class ToolMenuListener implements MenuListener {
		public void menuCanceled(MenuEvent arg0) {
		}
		public void menuDeselected(MenuEvent arg0) {
		}
		public void menuSelected(MenuEvent arg0) {
			if(JAMManager.getFeliCaEmuDiv() == 2){
				if(fcvItem.isEnabled()) {
					fcvItem.setEnabled(false);
				}
			}else{
				if(projectName != null && fcvItem.isEnabled() == false) {
					fcvItem.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Each time the settings menu opens, the environment checkbox is hidden for value 4, re-synced
	 * through felicaEnv, and the file association checkbox is reloaded from JAMManager.
	 */
	private class EtcMenuListener implements MenuListener {
		public void menuCanceled(MenuEvent arg0) {
		}
		public void menuDeselected(MenuEvent arg0) {
		}
		public void menuSelected(MenuEvent arg0) {
			if(JAMManager.getFeliCaEmuDiv() == 4){
				if(felicaEnvironment.isVisible()) {
					felicaEnvironment.setVisible(false);
				}
			}else{
				if(felicaEnvironment.isVisible() == false) {
					felicaEnvironment.setVisible(true);
				}
			}
			felicaEnv();

			jamfileItem.setState(getJamFileRelate());
		}
	}

	/**
	 * Decodes bytes from the ConsoleInput buffer with the default charset and prints each char
	 * through System.out, which ConsoleStream sends to the console. It runs until the stream
	 * reports end of input.
	 */
	class SendMessage implements Runnable {

		private ConsoleInput c;
		private InputStreamReader isr;

		SendMessage(ConsoleInput consoleInput) {
			c = consoleInput;
			isr = new InputStreamReader(c);
		}

		public void run() {
			try {
				int read;
				while ((read = isr.read()) != -1) {
					System.out.print((char)read);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * A transparent glass pane that consumes every key and mouse event it receives while visible.
	 * showPane(false) shows it and sets runningBuild; showPane(true) hides it and clears the flag.
	 * makeMainWindow passes this frame as both arguments; the second one receives the glass pane.
	 */
	private static class NonOperatablePane extends JPanel
		implements MouseListener, KeyListener
	{
		private final MainWindow mainWindow;

		NonOperatablePane(MainWindow mainWindow, MainWindow main)
		{
			this.mainWindow = mainWindow;
			setOpaque(false);
			addMouseListener(this);
			addKeyListener(this);
			main.setGlassPane(this);
		}

		void showPane(boolean on)
		{
			setVisible(!on);
			runningBuild = !on;
		}

		public void keyPressed(KeyEvent ke)
		{
			ke.consume();
		}

		public void keyReleased(KeyEvent ke)
		{
			ke.consume();
		}

		public void keyTyped(KeyEvent ke)
		{
			ke.consume();
		}

		public void mouseClicked(MouseEvent me)
		{
			me.consume();
		}

		public void mouseEntered(MouseEvent me)
		{
			me.consume();
		}

		public void mouseExited(MouseEvent me)
		{
			me.consume();
		}

		public void mousePressed(MouseEvent me)
		{
			me.consume();
		}

		public void mouseReleased(MouseEvent me)
		{
			me.consume();
		}
	}

	/**
	 * Drops its own action events while runningBuild is true, separately from the glass pane.
	 */
	private static class ToolButton extends JButton
	{
		private final MainWindow mainWindow;

		ToolButton(MainWindow mainWindow, String s, ImageIcon i)
		{
			super(s, i);
			this.mainWindow = mainWindow;
		}

		protected void fireActionPerformed(ActionEvent ae)
		{
			if (!runningBuild)
			{
				super.fireActionPerformed(ae);
			}
		}
	}

	/**
	 * Starts the launch lock thread and disables the device menu while the child runs.
	 */
	public void execWait() {
		ExecWaitThread t = new ExecWaitThread(this);
		t.start();



		this.setEnabledDeviceMenu(false);
	}

	/**
	 * Disables the launch item and button for waitTime milliseconds, enables them again, then
	 * enables the device menu only when JAMManager's state is 4. An interrupted sleep ends the
	 * wait early.
	 */
	private static class ExecWaitThread extends Thread {

		private final MainWindow mainWindow;

		int waitTime;

		ExecWaitThread(
				MainWindow mainWindow) {
			super();
			waitTime = EXEC_LOCK_TIME;
			this.mainWindow = mainWindow;
		}

		ExecWaitThread(
			MainWindow mainWindow, int runningTime) {
			super();
			waitTime = EXEC_LOCK_TIME;
			// runningTime replaces the default EXEC_LOCK_TIME set on the previous line.
			waitTime = runningTime;
			this.mainWindow = mainWindow;
		}

		public void run() {

			mainWindow.execItem.setEnabled(false);
			mainWindow.execButton.setEnabled(false);
			try {
				Thread.sleep(waitTime);
			} catch (Exception e) {

			}
			mainWindow.execItem.setEnabled(true);
			mainWindow.execButton.setEnabled(true);

			mainWindow.setEnabledDeviceMenu(JAMManager.getState()== 4);
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so callers need no checked-exception
	 * handling.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException ex)
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Replaces System.out and System.err. The String, Object and char print methods, and writes of
	 * byte arrays decoded with the default charset, all end in setMessage(String) and so append to
	 * the console text area. The wrapped stream is kept by the superclass but does not receive
	 * these strings.
	 */
	private static class ConsoleStream extends PrintStream {

		private final MainWindow mainWindow;

	   	public ConsoleStream(MainWindow mainWindow, PrintStream ps) {
			super(ps);
			this.mainWindow = mainWindow;
	    }

		public void print(String msg) {
			mainWindow.setMessage(msg);
		}

		public void print(Object obj)
		{
			print(String.valueOf(obj));
		}
		public void print(char c)
		{
			print(String.valueOf(c));
		}
		public void println()
		{
			print("\n");
		}

		public void println(Object x)
		{
			// Locking keeps a line's text and its newline together when several threads print at
			// once.
			synchronized (this)
			{
				print(x);
				println();
			}
		}

		public void println(String x)
		{
			synchronized (this)
			{
				print(x);
				println();
			}
		}

	   	public void write(byte[] buf, int off, int len) {
		    print(new String(buf, off, len));
		}
	}

    /**
     * Closing the main frame calls exit, which disposes every child window and ends the JVM. Of
     * the two references, only w is used.
     */
    static class MainWindowWindowAdapter extends WindowAdapter {

		private MainWindow w;

		private final MainWindow mainWindow;

		MainWindowWindowAdapter(MainWindow mainWindow, MainWindow w) {
			this.mainWindow = mainWindow;
			this.w = w;
		}

		public void windowClosing( WindowEvent e )
		{
			w.exit();
		}
	}

}
