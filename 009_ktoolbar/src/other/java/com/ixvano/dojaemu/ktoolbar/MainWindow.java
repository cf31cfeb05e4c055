/*
 * Main frame of the emulator tool. It reads stored settings through JAMManager, builds the menus,
 * toolbar, launch-type list and console area, and routes menu and button actions through
 * ActionDispatcher to the handler methods below. Most handlers open one child window per kind; the
 * window is held in a field until closeWindow disposes it and clears the field. Other handlers
 * launch the open project through JAMManager with the launch code picked from the list. Project
 * state (name, ADF, SDF and the project Setting) is set by setProjectSetting and setProject and
 * saved to files under the project home. Once start() runs, System.out and System.err feed the
 * console text area.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewer;
import com.ixvano.dojaemu.ktoolbar.scratchpad.SPWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Vector;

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
import javax.swing.JTextArea;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

@SuppressWarnings("serial")
public class MainWindow extends JFrame {

	/**
	 * Base window title; setProject appends " - " and the project name to it.
	 */
	private static final String APP_NAME = Resource
			.getString("MAIN_WINDOW_TITLE");

	/**
	 * Read once when the class loads, and getShowLocation clamps child windows to it, so a later
	 * change of screen resolution is not seen.
	 */
	private static final Dimension SCREEN_SIZE = Toolkit.getDefaultToolkit().getScreenSize();

	/**
	 * Selectors passed to JAMManager.getHost and getPort to choose which stored host and port to
	 * read; OBEX is only ever passed to getHost.
	 */
	private final static int HTTP_PROXY = 0;

	private final static int HTTPS_PROXY = 1;

	private final static int OBEX = 2;

	/**
	 * Number of scratchpad slots that sp() probes, so files <project>0.scr through <project>15.scr
	 * are looked for.
	 */
	private final static int SP_MAX_LEN = 16;

	/**
	 * Device used when the stored device name is empty or matches no entry under lib\skin.
	 */
	private final static String DEFAULT_DEVICE_NAME = "device1";

	/**
	 * Indexes into the full launch-type list and into launchTypeDataList. setLaunchTypeList
	 * inserts entries so that each one sits at its constant's index. The launch codes stored in
	 * the project setting differ from these indexes, and setProject and setSelectLaunchType
	 * translate between the two.
	 */
	private final static int LAUNCH_TYPE_LIST_FROM_MENU = 0;

	private final static int LAUNCH_TYPE_LIST_AFTER_DOWNLOAD = 2;

	private final static int LAUNCH_TYPE_LIST_FROM_TIMER = 3;

	private final static int LAUNCH_TYPE_LIST_AS_CONCIERGE = 1;

	private final static int LAUNCH_TYPE_LIST_FROM_EXT = 4;

	/**
	 * Indexes of the three entries in the short list shown before any project setting exists:
	 * mailer at 0, browser at 1 and code reader at 2.
	 */
	private final static int LAUNCH_TYPE_LIST_FROM_BROWSER_FIRST = 1;

	private final static int LAUNCH_TYPE_LIST_FROM_BROWSER = 10;

	private final static int LAUNCH_TYPE_LIST_FROM_MAILER_FIRST = 0;

	private final static int LAUNCH_TYPE_LIST_FROM_MAILER = 9;

	private final static int LAUNCH_TYPE_LIST_FROM_CODEREADER_FIRST = 2;

	private final static int LAUNCH_TYPE_LIST_FROM_CODEREADER = 11;

	/**
	 * Launch code used only inside this class for the code reader choice. exec stores it in the
	 * project setting as 4, and getLaunchType returns 4 for it.
	 */
	private final static int LAUNCH_CODEREADER = 15;

	private final static int LAUNCH_TYPE_LIST_AS_ILET = 5;

	private final static int LAUNCH_TYPE_LIST_MSG_RECEIVED = 6;

	private final static int LAUNCH_TYPE_LIST_MSG_SENT = 7;

	private final static int LAUNCH_TYPE_LIST_MSG_UNSENT = 8;

	private final static int LAUNCH_TYPE_LIST_FROM_LOCATION_INFO = 12;

	private final static int LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE = 13;

	/**
	 * Size of the short list. setLaunchTypeList expands the list only while it has at most this
	 * many entries, and setSelectLaunchType compares the item count against it to pick its index
	 * table.
	 */
	private final static int LAUNCH_TYPE_LIST_COUNT_FIRST = 3;

	/**
	 * Size of launchTypeDataList, and also the list's maximum visible row count.
	 */
	private final static int LAUNCH_TYPE_LIST_COUNT = 14;

	/**
	 * Child windows, one field per kind. Most open methods create a window only while its field is
	 * null, and closeWindow disposes it and resets the field, so those kinds are open at most
	 * once.
	 */
	private NewWindow nw = null;

	private ReadWindow rw = null;

	private AttrWindow aw = null;

	private MakeSourceWindow msw = null;

	private SDFWindow sw = null;

	private MailerWindow mw = null;

	private BrowserWindow bw = null;

	private SetupWindow suw = null;

	private PhoneBookWindow pbw = null;

	private PhoneBookEntryWindow pbew = null;

	private PhoneGroupWindow pgw = null;

	private PhoneGroupEntryWindow pgew = null;

	private BookmarkWindow bmw = null;

	private BookmarkEntryWindow bmew = null;

	private LimitWindow lmw = null;

	private SPWindow spw = null;

	private FaverChipViewer fcv = null;

	private AboutWindow atw = null;

	private HelpInfoWindow hiw = null;

	private MailSettingWindow mailWindow = null;

	private MailEditWindow mailEditWindow = null;

	private JamFileWindow  jamFileWindow   = null;

	private JamEditWindow jamEditWindow = null;

	private MailAddressWindow mailAddressWindow = null;

	private MailAddressEditWindow mailAddressEditWindow = null;

	private FeliCaCPIDWindow feliCaCPIDWindow = null;

	private DebugTraceWindow dtw = null;

	private CodeSelectWindow csw = null;

	/**
	 * Unlike the other window fields this one is public. In this class only closeWindow assigns it
	 * (setting it to null). getLaunchType treats a non-null value as an open code window.
	 */
	public CodeReaderWindow crw = null;

	private LocationInfoWindow liw = null;

	private SurveyDataWindow sdw = null;

	private LocationSelectWindow isw = null;

	private EditorWindow edw = null;

	private SetupHelpWindow shw = null;

	private ParameterWindow paw = null;

	private JTextArea consoleTextArea;

	private JScrollPane outputScrollPane;

	private JComboBox launchTypeList;

	/**
	 * Labels for every launch type, indexed by the LAUNCH_TYPE_LIST_* constants. Slots 12 and 13
	 * stay null when GPS is off, and setLaunchTypeList then does not insert them.
	 */
	private String[] launchTypeDataList = new String[LAUNCH_TYPE_LIST_COUNT];

	/**
	 * Launch code derived from the list by setSelectLaunchType: 0–6, 9–14 or LAUNCH_CODEREADER.
	 * exec reads it after getLaunchType has set it, so both work from the same choice.
	 */
	private int selectedLaunchType;

	private JButton attrButton;

	private JButton buildButton;

	private JButton execButton;

	private JMenuItem attrItem;

	private JMenuItem openItem;

	private JMenuItem makeItem;

	private JMenuItem sdfItem;

	private JMenuItem buildItem;

	private JMenuItem mailItem;

	private JMenuItem mailAddressItem;

	private JMenuItem jamEditItem;

	private JMenuItem fcvItem;

	private JMenuItem spItem;

	private JMenuItem spRemoveItem;

	private JMenuItem projectPropertyItem;

	private JMenuItem rcParameterItem, paramRemoveItem;

	private JMenu deviceMenu;

	/**
	 * One radio item per skin, in the order of SettingProperty.devices, so selectDevice can
	 * address the items by index.
	 */
	private JRadioButtonMenuItem[] deviceItem;

	private JCheckBoxMenuItem javacItem;

	private JCheckBoxMenuItem felicaEnvironment;

	/**
	 * Glass pane that blocks the frame while a build runs; setOperatable shows and hides it.
	 */
	private NonOperatablePane nonOperatablePane;

	/**
	 * Null until setProject runs. The path helpers and handlers that build paths from it assume a
	 * project is open.
	 */
	private String projectName = null;

	private ADF adf;

	private SDF sdf;

	/**
	 * User-wide settings: proxies, device, project home, sort, editor, browser, PDF tool and doc
	 * path. setProperty loads them from JAMManager, and saveSetting replaces the whole object.
	 */
	private Setting setting;

	/**
	 * Contents of the project's <project>.properties file. It is null until setProjectSetting or a
	 * save assigns it, and whether it is set decides if the full launch-type list is offered.
	 */
	private Setting projectSetting = null;

	/**
	 * Holds only the javac flag, which is read from and written to Resource.TOOL_PROP.
	 */
	private Setting toolSetting;

	/**
	 * Byte queue filled by setMessage(byte[]) and drained by the SendMessage thread.
	 */
	private ConsoleInput consoleInput;

	/**
	 * Static, so the reader thread in setMessage(byte[]) starts only once per JVM, on the first
	 * call, even if several MainWindow instances exist.
	 */
	private static boolean flag = true;

	/**
	 * Packs and shows the frame, then redirects standard output and error into the console area.
	 * Anything printed during construction, before this call, still reaches the original streams.
	 */
	void start() {
		pack();
		setVisible(true);
		System.setOut(new ConsoleStream(this, System.out));
		System.setErr(new ConsoleStream(this, System.err));
	}

	/**
	 * Same as start(), but lets the caller keep the frame hidden; output is redirected either way.
	 */
	void start(boolean flag) {
		pack();
		setVisible(flag);
		System.setOut(new ConsoleStream(this, System.out));
		System.setErr(new ConsoleStream(this, System.err));
	}

	/**
	 * Registers the frame with JAMManager first, then normalizes emu.home, loads the device skins,
	 * reads the settings and builds the UI. setProperty must run before makeMainWindow, because
	 * the device menu reads the deviceName that setProperty stores.
	 */
	MainWindow() {
		super(APP_NAME);
		JAMManager.setMainWindow(this);
		String emuHome = System.getProperty("emu.home");

		// emu.home is rewritten as an absolute, canonical path, so the skin, icon, apps and PDF
		// paths built from it later do not depend on the working directory. If canonicalizing
		// fails, the absolute form is kept and the error is printed.
		String str = new File(emuHome).getAbsolutePath();
		try {
			str = new File(str).getCanonicalPath();
		} catch (IOException e) {
			System.err.println(e);
		}
		System.setProperty("emu.home", str);
		// Each entry of lib\skin under emu.home becomes one selectable device name. Both the
		// Device menu and the stored-device check use this array.
		SettingProperty.devices = new File(System.getProperty("emu.home"),
				"lib\\skin").list();

		// With no skins there is no device to select, so a blocking error dialog is shown and the
		// JVM exits with status 1.
		if (SettingProperty.devices == null || SettingProperty.devices.length == 0) {
			JOptionPane optionPane = new JOptionPane(Resource
					.getString("SKIN_ERR"), JOptionPane.ERROR_MESSAGE);
			JDialog errorDlg = optionPane.createDialog(null, Resource
					.getString("ERR"));
			errorDlg.setResizable(false);
			errorDlg.setVisible(true);
			System.exit(1);
		}

		setProperty();
		makeMainWindow();
	}

	/**
	 * Copies the stored settings from JAMManager into setting. JAMManager returns byte arrays, and
	 * an empty array means the value is unset; such values are replaced by an empty string or a
	 * default. Proxy values are also put into the system properties, so the JVM's own URL
	 * connections pick them up.
	 */
	private void setProperty() {
		setting = new Setting();
		byte[] httpHost = JAMManager.getHost(HTTP_PROXY);
		byte[] httpsHost = JAMManager.getHost(HTTPS_PROXY);
		byte[] _device = JAMManager.getDevice();
		byte[] _project = JAMManager.getProject();
		int _sort = JAMManager.getSort();
		byte[] _editor = JAMManager.getEditor();
		byte[] _apiBrowser = JAMManager.getApiBro();
		byte[] pdfTool = JAMManager.getPdfTool();
		byte[] docPath = JAMManager.getDocPath();
		byte[] obexHost = JAMManager.getHost(OBEX);
		byte[] userAgent = JAMManager.getUserAgent();

		int len = httpHost.length;
		if (len > 0) {
			String host = new String(httpHost, 0, len);
			setting.setProperty("http.proxyHost", host);
			System.getProperties().put("http.proxyHost", host);
			int port = JAMManager.getPort(HTTP_PROXY);
			// A port of zero or less is stored as an empty string rather than a number;
			// saveSetting later turns an empty port back into -1 for JAMManager.
			if (port > 0) {
				setting.setProperty("http.proxyPort", Integer.toString(port));
				System.getProperties().put("http.proxyPort",
						Integer.toString(port));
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

		len = httpsHost.length;
		if (len > 0) {
			String host = new String(httpsHost, 0, len);
			setting.setProperty("https.proxyHost", host);
			System.getProperties().put("https.proxyHost", host);
			int port = JAMManager.getPort(HTTPS_PROXY);
			if (port > 0) {
				setting.setProperty("https.proxyPort", Integer.toString(port));
				System.getProperties().put("https.proxyPort",
						Integer.toString(port));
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

		// The stored device must match a skin name. Example: a stored "devX" with skins {device1,
		// device2} falls back to device1, which is written back through setDevice. A -1 result
		// from setDevice only shows an error dialog.
		int devicelen = _device.length;
		if (devicelen > 0) {
			boolean isError = true;
			String deviceName = new String(_device, 0, devicelen);
			for (int i = 0; i < SettingProperty.devices.length; i++) {
				if (deviceName.equals(SettingProperty.devices[i])) {
					isError = false;
					break;
				}
			}
			if (isError) {
				deviceName = new String(DEFAULT_DEVICE_NAME);
				if(JAMManager.setDevice((deviceName + '\0').getBytes()) == -1) {
					String msg = Resource.getString("REGISTRY_ERR");
					showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
				}
			}
			setting.setProperty("deviceName", deviceName);
		} else {
			// An empty stored device also falls back to device1, but nothing is written back in
			// this case.
			setting.setProperty("deviceName", DEFAULT_DEVICE_NAME);
		}

		len = obexHost.length;
		if (len > 0) {
			String host = new String(obexHost, 0, len);
			setting.setProperty("obex.host", host);
		} else {
			setting.setProperty("obex.host", "");
		}

		len = userAgent.length;
		if (len > 0) {
			String agent = new String(userAgent, 0, len);
			setting.setProperty("userAgent", agent);
		} else {
			setting.setProperty("userAgent", "");
		}

		len = _project.length;
		if (len > 0) {
			String project = new String(_project, 0, len);
			setting.setProperty("projectHome", project);
		} else {
			// Without a stored project home, projects are kept in emu.home/apps.
			setting.setProperty("projectHome", System.getProperty("emu.home")
					+ File.separator + "apps");
		}

		// A sort value of zero or less becomes "1", so getSort starts from a positive number.
		if (_sort > 0) {
			setting.setProperty("sort", String.valueOf(_sort));
		} else {
			setting.setProperty("sort", "1");
		}

		len = _editor.length;
		if (len > 0) {
			String editor = new String(_editor, 0, len);
			setting.setProperty("editor", editor);
		} else {
			setting.setProperty("editor", "");
		}

		len = _apiBrowser.length;
		if (len > 0) {
			String apiReference = new String(_apiBrowser, 0, len);
			setting.setProperty("browser", apiReference);
		} else {
			setting.setProperty("browser", "");
		}

		len = pdfTool.length;
		if (len > 0) {
			String pdf = new String(pdfTool, 0, len);
			setting.setProperty("pdftool", pdf);
		} else {
			setting.setProperty("pdftool", "");
		}

		len = docPath.length;
		if (len > 0) {
			String doc = new String(docPath, 0, len);
			setting.setProperty("docpath", doc);
		} else {
			setting.setProperty("docpath", "");
		}
	}

	/**
	 * Builds the menu bar, the toolbar with its launch-type list, and the console area. Each menu
	 * item and button gets an action command and the shared ActionDispatcher as its listener. The
	 * command strings match handler method names in this class (create, read, attr, build, exec
	 * and so on). The device items instead carry "selectDevice-" followed by their index.
	 */
	private void makeMainWindow() {
		// Read once here to set the FeliCa checkbox's initial state and visibility and the viewer
		// item's enabled state; felicaEnv and the menu listeners read it again later.
		int feliCaEmuDiv = JAMManager.getFeliCaEmuDiv();
		addWindowListener(new MainWindowWindowAdapter(this, this));
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu(Resource.getString("FILE"));
		fileMenu.setMnemonic('F');
		JMenu projectMenu = new JMenu(Resource.getString("PROJECT"));
		projectMenu.setMnemonic('P');
		JMenu etcMenu = new JMenu(Resource.getString("ETC"));
		etcMenu.setMnemonic('T');
		deviceMenu = new JMenu(Resource.getString("DEVICE"));
		deviceMenu.setMnemonic('D');
		JMenu helpMenu = new JMenu(Resource.getString("HELP"));
		helpMenu.setMnemonic('H');
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		JMenuItem exitItem = new JMenuItem(Resource.getString("EXIT"));
		JMenuItem newItem = new JMenuItem(Resource.getString("NEW"));
		JMenuItem readItem = new JMenuItem(Resource.getString("READ"));
		attrItem = new JMenuItem(Resource.getString("SET_ADF"));
		openItem = new JMenuItem(Resource.getString("OPEN"));
		makeItem = new JMenuItem(Resource.getString("MAKE_SOURCE"));
		sdfItem = new JMenuItem(Resource.getString("SET_SDF"));
		buildItem = new JMenuItem(Resource.getString("BUILD"));
		fcvItem = new JMenuItem(Resource.getString("FCV"));
		spItem = new JMenuItem(Resource.getString("SP"));
		spRemoveItem = new JMenuItem(Resource.getString("REMOVE_SP"));
		projectPropertyItem = new JMenuItem(Resource.getString("EDIT_PROJECT_PROPERTY"));
		JMenuItem settingItem = new JMenuItem(Resource.getString("SET_NETWORK"));
		mailItem = new JMenuItem(Resource.getString("SET_MAIL"));
		mailAddressItem = new JMenuItem(Resource.getString("ADDRESS_SETTING"));
		jamEditItem = new JMenuItem(Resource.getString("JAM_SETTING"));
		JMenuItem pbItem = new JMenuItem(Resource.getString("EDIT_PHONE_BOOK"));
		JMenuItem grItem = new JMenuItem(Resource.getString("EDIT_GROUP"));
		JMenuItem locationInfoItem = new JMenuItem(Resource.getString("EDIT_LOCATION_INFO"));
		JMenuItem surveyItem = new JMenuItem(Resource.getString("EDIT_SURVEY_DATA"));
		JMenuItem editorItem = new JMenuItem(Resource.getString("SET_EDITOR"));
		rcParameterItem = new JMenuItem(Resource.getString("SET_PARAM"));
		paramRemoveItem = new JMenuItem(Resource.getString("REMOVE_PARAM"));

		// The tool settings must be loaded before the javac checkbox is created, because its
		// initial state is the stored javac value, where nonzero means checked.
		loadToolSetting();
		javacItem = new JCheckBoxMenuItem(Resource.getString("JAVAC"),
				Integer.parseInt(toolSetting.getProperty("javac")) != 0);
		boolean isFelicaEnvironment = false;
		// Initial FeliCa checkbox state: for a getFeliCaEmuDiv() value of 1 or 4 it follows
		// JAMManager.getFeliCaEnvRB() == 1, for 2 it is checked, and for any other value it is
		// unchecked.
		if (feliCaEmuDiv == 1 || feliCaEmuDiv == 4) {
			if (JAMManager.getFeliCaEnvRB() == 1) {
				isFelicaEnvironment = true;
			}
		} else if (feliCaEmuDiv == 2) {
			isFelicaEnvironment = true;
		}
		felicaEnvironment = new JCheckBoxMenuItem(Resource.getString("FELICA_ENV_RB"), isFelicaEnvironment);


		JMenuItem clearItem = new JMenuItem(Resource.getString("CLEAR_CONSOLE"));
		JMenuItem debugItem = new JMenuItem(Resource.getString("SET_DEBUG_TRACE"));
		JMenuItem aboutItem = new JMenuItem(Resource.getString("ABOUT"));
		JMenuItem helpInfoItem = new JMenuItem(Resource.getString("HELP_INFO"));

		JMenuItem apiRefItem = new JMenuItem(Resource.getString("API_REF"));
		JMenuItem opeGuideItem = new JMenuItem(Resource.getString("OPE_GUIDE"));
		JMenuItem releaseNoteItem = new JMenuItem(Resource.getString("RELEASE_NOTE"));
		JMenuItem setupHelpItem = new JMenuItem(Resource.getString("SET_HELP"));
		exitItem.setActionCommand("exit");
		exitItem.setMnemonic('E');
		newItem.setActionCommand("create");
		newItem.setMnemonic('N');
		readItem.setActionCommand("read");
		readItem.setMnemonic('O');
		attrItem.setActionCommand("attr");
		attrItem.setMnemonic('A');
		openItem.setActionCommand("openSource");
		openItem.setMnemonic('E');
		makeItem.setActionCommand("makeSource");
		makeItem.setMnemonic('M');
		buildItem.setActionCommand("build");
		buildItem.setMnemonic('B');
		fcvItem.setActionCommand("faver");
		fcvItem.setMnemonic('F');
		spItem.setActionCommand("sp");
		spItem.setMnemonic('S');
		spRemoveItem.setActionCommand("spRemove");
		spRemoveItem.setMnemonic('R');
		projectPropertyItem.setActionCommand("limit");
        projectPropertyItem.setMnemonic('P');
		settingItem.setActionCommand("set");
		settingItem.setMnemonic('W');
		sdfItem.setActionCommand("sdf");
		sdfItem.setMnemonic('T');
		mailAddressItem.setActionCommand("mailAddress");
		mailAddressItem.setMnemonic('A');
		jamEditItem.setActionCommand("settingJAM");
		jamEditItem.setMnemonic('D');
		pbItem.setActionCommand("pb");
		pbItem.setMnemonic('P');
		grItem.setActionCommand("gr");
		grItem.setMnemonic('G');
		mailItem.setActionCommand("mail");
		mailItem.setMnemonic('M');
		locationInfoItem.setActionCommand("locationInfo");
		locationInfoItem.setMnemonic('L');
		surveyItem.setActionCommand("surveyData");
		surveyItem.setMnemonic('S');
		editorItem.setActionCommand("editor");
		editorItem.setMnemonic('E');

		javacItem.setActionCommand("javac");
		javacItem.setMnemonic('J');

		felicaEnvironment.setActionCommand("felicaEnv");
		felicaEnvironment.setMnemonic('F');

		clearItem.setActionCommand("clear");
		clearItem.setMnemonic('C');

		debugItem.setActionCommand("debug");
		debugItem.setMnemonic('D');

		aboutItem.setActionCommand("about");
		aboutItem.setMnemonic('A');
		helpInfoItem.setActionCommand("helpInfo");
		helpInfoItem.setMnemonic('A');

		rcParameterItem.setActionCommand("rcParameter");
        rcParameterItem.setMnemonic('R');

        paramRemoveItem.setActionCommand("paramRemove");
        paramRemoveItem.setMnemonic('O');

		apiRefItem.setActionCommand("browser");
		apiRefItem.setMnemonic('R');

		opeGuideItem.setActionCommand("opeguide");
		opeGuideItem.setMnemonic('O');

		setupHelpItem.setActionCommand("setuphelp");
		setupHelpItem.setMnemonic('H');

		releaseNoteItem.setActionCommand("releasenote");
		releaseNoteItem.setMnemonic('N');
		etcMenu.addMenuListener(new EtcMenuListener());
		projectMenu.addMenuListener(new ProjectMenuListener());
		exitItem.addActionListener(dispatcher);
		newItem.addActionListener(dispatcher);
		readItem.addActionListener(dispatcher);
		attrItem.addActionListener(dispatcher);
		openItem.addActionListener(dispatcher);
		makeItem.addActionListener(dispatcher);
		buildItem.addActionListener(dispatcher);
		fcvItem.addActionListener(dispatcher);
		// With a getFeliCaEmuDiv() value of 2 the viewer item starts disabled, and
		// ProjectMenuListener keeps it disabled each time the Project menu opens.
		if (feliCaEmuDiv == 2) {
			fcvItem.setEnabled(false);
		}
		spItem.addActionListener(dispatcher);
		spRemoveItem.addActionListener(dispatcher);
		projectPropertyItem.addActionListener(dispatcher);
		settingItem.addActionListener(dispatcher);
		sdfItem.addActionListener(dispatcher);
		mailAddressItem.addActionListener(dispatcher);
		jamEditItem.addActionListener(dispatcher);
		pbItem.addActionListener(dispatcher);
		grItem.addActionListener(dispatcher);
		locationInfoItem.addActionListener(dispatcher);
		surveyItem.addActionListener(dispatcher);
		mailItem.addActionListener(dispatcher);
		editorItem.addActionListener(dispatcher);

		javacItem.addActionListener(dispatcher);
		felicaEnvironment.addActionListener(dispatcher);
		clearItem.addActionListener(dispatcher);
		debugItem.addActionListener(dispatcher);
		aboutItem.addActionListener(dispatcher);
		helpInfoItem.addActionListener(dispatcher);
		rcParameterItem.addActionListener(dispatcher);
		paramRemoveItem.addActionListener(dispatcher);
		apiRefItem.addActionListener(dispatcher);
		opeGuideItem.addActionListener(dispatcher);
		releaseNoteItem.addActionListener(dispatcher);
		setupHelpItem.addActionListener(dispatcher);

		// One radio item per skin, grouped so that only one can be selected. The item matching the
		// stored deviceName is selected; if none matches, the first skin is selected, so a device
		// is always shown as chosen.
		ButtonGroup deviceGroup = new ButtonGroup();
		String deviceName = setting.getProperty("deviceName");
		deviceItem = new JRadioButtonMenuItem[SettingProperty.devices.length];
		boolean isError = true;
		for (int i = 0; i < SettingProperty.devices.length; i++) {
			deviceItem[i] = new JRadioButtonMenuItem(SettingProperty.devices[i]);
			deviceItem[i]
					.setActionCommand("selectDevice" + "-" + i);
			// The mnemonic is the first digit of the item's 1-based position.
			deviceItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
			deviceItem[i].addActionListener(dispatcher);
			deviceGroup.add(deviceItem[i]);
			if (deviceName.equals(SettingProperty.devices[i])) {
				deviceItem[i].setSelected(true);
				isError = false;
			}
			deviceMenu.add(deviceItem[i]);
		}
		if (isError) {
			deviceItem[0].setSelected(true);
		}

		// The constructor installs the pane as this frame's glass pane.
		nonOperatablePane = new NonOperatablePane(this, this);

		fileMenu.add(exitItem);
		projectMenu.add(newItem);
		projectMenu.add(readItem);
		projectMenu.addSeparator();
		projectMenu.add(attrItem);
		projectMenu.add(projectPropertyItem);
		projectMenu.addSeparator();
		projectMenu.add(openItem);
		projectMenu.add(makeItem);
		projectMenu.addSeparator();
		projectMenu.add(buildItem);
		projectMenu.addSeparator();
		projectMenu.add(fcvItem);
		projectMenu.add(spItem);
		projectMenu.add(spRemoveItem);
		etcMenu.add(settingItem);
		etcMenu.add(jamEditItem);
		etcMenu.add(sdfItem);
		etcMenu.add(mailAddressItem);
		etcMenu.add(rcParameterItem);
		etcMenu.add(paramRemoveItem);
		etcMenu.addSeparator();
		etcMenu.add(pbItem);
		etcMenu.add(grItem);
		etcMenu.add(mailItem);
		// The location and survey items appear only when JAMManager reports GPS support, and the
		// debug item only when it reports debug support.
		if (JAMManager.getGpsState()) {
			etcMenu.add(locationInfoItem);
			etcMenu.add(surveyItem);
		}
		etcMenu.addSeparator();
		etcMenu.add(editorItem);
		etcMenu.add(setupHelpItem);
		etcMenu.add(javacItem);
		etcMenu.add(felicaEnvironment);
		// The checkbox is hidden for a div value of 4; EtcMenuListener applies this again each
		// time the menu opens.
		if (feliCaEmuDiv == 4) {
			felicaEnvironment.setVisible(false);
		}
		if (JAMManager.getDebugState()) {
			etcMenu.add(debugItem);
		}
		etcMenu.addSeparator();
		etcMenu.add(clearItem);
		helpMenu.add(apiRefItem);
		helpMenu.add(opeGuideItem);
		helpMenu.add(releaseNoteItem);
		helpMenu.addSeparator();
		helpMenu.add(helpInfoItem);
		helpMenu.addSeparator();
		helpMenu.add(aboutItem);

		menuBar.add(fileMenu);
		menuBar.add(projectMenu);
		menuBar.add(etcMenu);
		menuBar.add(deviceMenu);
		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

		// Toolbar icons are loaded from emu.home/lib/icons. A missing file gives an empty icon
		// rather than an exception, and the button then shows only its text.
		StringBuffer iconPath = new StringBuffer(System.getProperty("emu.home")
				+ File.separator + "lib" + File.separator + "icons"
				+ File.separator);
		ImageIcon createIcon = new ImageIcon(iconPath.toString() + "new.gif");
		ImageIcon readIcon = new ImageIcon(iconPath.toString() + "open.gif");
		ImageIcon attrIcon = new ImageIcon(iconPath.toString() + "setting.gif");
		ImageIcon buildIcon = new ImageIcon(iconPath.toString() + "build.gif");
		ImageIcon execIcon = new ImageIcon(iconPath.toString() + "exec.gif");

		JButton newBtn = new JButton(Resource
				.getString("NEW_PROJECT"), createIcon);
		JButton readBtn = new JButton(Resource
				.getString("READ_PROJECT"), readIcon);
		attrButton = new JButton(Resource
				.getString("SET_ADF_PROJECT"), attrIcon);
		buildButton = new JButton(Resource
				.getString("BUILD"), buildIcon);
		execButton = new JButton(Resource.getString("LAUNCH"),
				execIcon);

		Insets insets = new Insets(0, 0, 0, 0);
		newBtn.setMargin(insets);
		readBtn.setMargin(insets);
		buildButton.setMargin(insets);
		execButton.setMargin(insets);

		newBtn.setActionCommand("create");
		newBtn.setMnemonic('N');
		readBtn.setActionCommand("read");
		readBtn.setMnemonic('O');
		attrButton.setActionCommand("attr");
		attrButton.setMnemonic('A');
		buildButton.setActionCommand("build");
		buildButton.setMnemonic('B');
		execButton.setActionCommand("exec");
		execButton.setMnemonic('R');

		newBtn.addActionListener(dispatcher);
		readBtn.addActionListener(dispatcher);
		attrButton.addActionListener(dispatcher);
		buildButton.addActionListener(dispatcher);
		execButton.addActionListener(dispatcher);

		// Labels are filled by index constant, so slot i holds the label for full-list index i;
		// the mailer, browser and code reader labels land in slots 9, 10 and 11.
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
		if (JAMManager.getGpsState()) {
			launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_INFO] = Resource.getString("LAUNCH_LOCATION_INFO");
			launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE] = Resource.getString("LAUNCH_LOCATION_IMAGE");
		}
		// Until a project setting exists the list offers only the mailer, browser and code reader
		// entries; setLaunchTypeList later inserts the rest in front of them.
		String[] initData = { launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MAILER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_BROWSER],
				launchTypeDataList[LAUNCH_TYPE_LIST_FROM_CODEREADER]};
		launchTypeList = new JComboBox(initData);
		JLabel label = new JLabel(Resource.getString("LAUNCH_TYPE"));
		launchTypeList.setSelectedIndex(0);
		launchTypeList.setMaximumRowCount(LAUNCH_TYPE_LIST_COUNT);

		consoleTextArea = new JTextArea(17, 0);
		outputScrollPane = new JScrollPane(consoleTextArea);
		consoleTextArea.setEditable(false);
		// Project actions start disabled, and setProject enables them once a project is open. This
		// call must come after every button and item it toggles has been created.
		setEnabledButtons(false);
		JPanel buttonPane = new JPanel();
		buttonPane.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(2, 0, 2, 0);

		// Grid layout: row 1 holds the four buttons in columns 1–4, the label and the list stack
		// in column 3 on rows 2–3, and the launch button fills column 4 across rows 2–3.
		// gridheight is set last, so only the launch button spans two rows.
		c.gridx = 1;
		c.gridy = 1;
		buttonPane.add(newBtn, c);
		c.gridx = 2;
		c.gridy = 1;
		buttonPane.add(readBtn, c);
		c.gridx = 3;
		c.gridy = 1;
		buttonPane.add(attrButton, c);
		c.gridx = 4;
		c.gridy = 1;
		buttonPane.add(buildButton, c);
		c.gridx = 3;
		c.gridy = 2;
		buttonPane.add(label, c);
		c.gridx = 3;
		c.gridy = 3;
		buttonPane.add(launchTypeList, c);
		c.gridx = 4;
		c.gridy = 2;
		c.gridheight = 2;
		buttonPane.add(execButton, c);

		// Toolbar at the top and console filling the rest; the string constraints are the
		// BorderLayout region names.
		contentPane.add("North", buttonPane);
		contentPane.add("Center", outputScrollPane);
	}

	/**
	 * A missing or unreadable tool file yields a fresh Setting with javac set to 0, so a first run
	 * behaves as javac off. Only the read error is reported on the console.
	 */
	private void loadToolSetting() {
		File file = new File(Resource.TOOL_PROP);
		try {
			toolSetting = new Setting(file);
		} catch (FileNotFoundException ex) {
			toolSetting = new Setting();
			toolSetting.setProperty("javac", String.valueOf(0));
		} catch (IOException ex) {
			System.err.println(Resource.format("READ_ERR",
					Resource.TOOL_PROP));
			toolSetting = new Setting();
			toolSetting.setProperty("javac", String.valueOf(0));
		}
	}

	/**
	 * mkdirs followed by delete first creates every directory on the path, including one named
	 * like the file, then removes that last, empty one. This leaves the parent directories in
	 * place for the FileOutputStream. The stream is closed in finally even when save throws, and
	 * failures are only printed.
	 */
	private void saveToolSetting() {
		File file = new File(Resource.TOOL_PROP);
		file.mkdirs();
		file.delete();
		try {
			OutputStream out = new FileOutputStream(Resource.TOOL_PROP);
			try {
				toolSetting.save(out);
			} finally {
				out.close();
			}
		} catch (FileNotFoundException ex) {
			System.err.println(Resource.format("NOT_FOUND_ERR",
					Resource.TOOL_PROP));
		} catch (IOException ex) {
			System.err.println(Resource.format("WRITE_ERR",
					Resource.TOOL_PROP));
		}
	}

	/**
	 * Returns the project's adfUrl as a zero-terminated byte array in the platform charset, or
	 * just the terminator when no project setting is loaded. exec passes the result to
	 * invokeApplication.
	 */
	public byte[] getAdfUrl() {
		String url;
		if (projectSetting == null) {
			url = "\0";
		} else {
			url = projectSetting.getProperty("adfUrl") + '\0';
		}
		return url.getBytes();
	}

	/**
	 * Disabled after an application is launched. It is enabled again when closing a browser,
	 * mailer or code window finds that JAMManager.invokeChild returns -1.
	 */
	public void setEnabledDeviceMenu(boolean enabled) {
		deviceMenu.setEnabled(enabled);
	}

	public byte[] getDeviceName() {
		return (setting.getProperty("deviceName") + '\0').getBytes();
	}

	/**
	 * Disposes the window of the given kind and clears its field, so the next open creates a fresh
	 * window. The argument only selects the branch; the field is what gets disposed, so the field
	 * must still refer to that window. A component that matches no branch, including this frame,
	 * changes nothing.
	 */
	public void closeWindow(Component window) {
		if (window instanceof AttrWindow) {
			aw.setVisible(false);
			aw.dispose();
			aw = null;
		} else if (window instanceof BrowserWindow) {
			bw.setVisible(false);
			bw.dispose();
			bw = null;
			// After the browser closes, JAMManager.invokeChild is called, and a -1 result makes
			// device selection available again.
			int ret = JAMManager.invokeChild();
			if (ret == -1) {
				setEnabledDeviceMenu(true);
			}
		} else if (window instanceof MailerWindow) {
			mw.setVisible(false);
			mw.dispose();
			mw = null;
			int ret = JAMManager.invokeChild();
			if (ret == -1) {
				setEnabledDeviceMenu(true);
			}
		} else if (window instanceof NewWindow) {
			nw.setVisible(false);
			nw.dispose();
			nw = null;
		} else if (window instanceof ReadWindow) {
			rw.setVisible(false);
			rw.dispose();
			rw = null;
		} else if (window instanceof FaverChipViewer) {
			fcv.setVisible(false);
			fcv.dispose();
			fcv = null;
		} else if (window instanceof SPWindow) {
			spw.setVisible(false);
			spw.dispose();
			spw = null;
		} else if (window instanceof SetupWindow) {
			suw.setVisible(false);
			suw.dispose();
			suw = null;
		}else if (window instanceof AboutWindow) {
			atw.setVisible(false);
			atw.dispose();
			atw = null;
		}
		else if (window instanceof HelpInfoWindow) {
			hiw.setVisible(false);
			hiw.dispose();
			hiw = null;
		}
		else if (window instanceof MakeSourceWindow) {
			msw.setVisible(false);
			msw.dispose();
			msw = null;
		} else if (window instanceof SDFWindow) {
			sw.setVisible(false);
			sw.dispose();
			sw = null;
		}
		else if (window instanceof PhoneBookWindow) {
			pbw.setVisible(false);
			pbw.dispose();
			pbw = null;
		} else if (window instanceof PhoneBookEntryWindow) {
			pbew.setVisible(false);
			pbew.dispose();
			pbew = null;
		} else if (window instanceof PhoneGroupWindow) {
			pgw.setVisible(false);
			pgw.dispose();
			pgw = null;
		} else if (window instanceof PhoneGroupEntryWindow) {
			pgew.setVisible(false);
			pgew.dispose();
			pgew = null;
		} else if (window instanceof BookmarkWindow) {
			bmw.setVisible(false);
			bmw.dispose();
			bmw = null;
		} else if (window instanceof BookmarkEntryWindow) {
			bmew.setVisible(false);
			bmew.dispose();
			bmew = null;
		} else if (window instanceof LimitWindow) {
			lmw.setVisible(false);
			lmw.dispose();
			lmw = null;
		} else if (window instanceof MailSettingWindow) {
			mailWindow.setVisible(false);
			mailWindow.dispose();
			mailWindow = null;
		} else if (window instanceof MailEditWindow) {
			mailEditWindow.setVisible(false);
			mailEditWindow.dispose();
			mailEditWindow = null;
		} else if (window instanceof MailAddressWindow) {
			mailAddressWindow.setVisible(false);
			mailAddressWindow.dispose();
			mailAddressWindow = null;
		} else if (window instanceof MailAddressEditWindow) {
			mailAddressEditWindow.setVisible(false);
			mailAddressEditWindow.dispose();
			mailAddressEditWindow = null;
		} else if (window instanceof FeliCaCPIDWindow) {
			feliCaCPIDWindow.setVisible(false);
			feliCaCPIDWindow.dispose();
			feliCaCPIDWindow = null;
		} else if (window instanceof JamFileWindow) {
			jamFileWindow.setVisible(false);
			jamFileWindow.dispose();
			jamFileWindow = null;
		} else if (window instanceof JamEditWindow) {
			jamEditWindow.setVisible(false);
			jamEditWindow.dispose();
			jamEditWindow = null;
		} else if (window instanceof DebugTraceWindow) {

			dtw.setVisible(false);
			dtw.dispose();
			dtw = null;
		} else if (window instanceof CodeSelectWindow) {
			csw.setVisible(false);
			csw.dispose();
			csw = null;
			int ret = JAMManager.invokeChild();
			if (ret == -1) {
				setEnabledDeviceMenu(true);
			}
		} else if (window instanceof CodeReaderWindow) {
			crw.setVisible(false);
			crw.dispose();
			crw = null;
			// The code reader branch calls exitChild before invokeChild, while the browser, mailer
			// and code select branches call only invokeChild.
			JAMManager.exitChild();
			int ret = JAMManager.invokeChild();
			if (ret == -1) {
				setEnabledDeviceMenu(true);
			}
		} else if (window instanceof LocationInfoWindow) {
			liw.setVisible(false);
			liw.dispose();
			liw = null;
		} else if (window instanceof LocationSelectWindow) {
			isw.setVisible(false);
			isw.dispose();
			isw = null;
		} else if (window instanceof SurveyDataWindow) {
			sdw.setVisible(false);
			sdw.dispose();
			sdw = null;
		} else if (window instanceof EditorWindow) {
			edw.setVisible(false);
			edw.dispose();
			edw = null;
		} else if (window instanceof ParameterWindow) {
			paw.setVisible(false);
			paw.dispose();
			paw = null;
		} else if (window instanceof SetupHelpWindow) {
			shw.setVisible(false);
			shw.dispose();
			shw = null;
		}
	}

	/**
	 * Shows or hides the window behind an invoker code: 0 is the mailer, 1 the browser, and 5 both
	 * code windows. Other codes, and windows that are not open, are ignored.
	 */
	void setVisibleInvoker(int invoker, boolean visible) {
		switch (invoker) {
		case 0:
			if (mw != null) {
				mw.setVisible(visible);
			}
			break;
		case 1:
			if (bw != null) {
				bw.setVisible(visible);
			}
			break;
		case 5:
			if (csw != null) {
				csw.setVisible(visible);
			}
			if (crw != null) {
				crw.setVisible(visible);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Disposes and clears the mailer (0) or the browser (1) without the invokeChild call that
	 * closeWindow makes for them.
	 */
	void closeInvoker(int invoker) {
		switch (invoker) {
		case 0:
			if (mw != null) {
				mw.setVisible(false);
				mw.dispose();
				mw = null;
			}
			break;
		case 1:
			if (bw != null) {
				bw.setVisible(false);
				bw.dispose();
				bw = null;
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
	 * Drains the ConsoleInput stream on its own thread, decoding the bytes with the default
	 * charset. Each character is printed again through System.out, which after start() is the
	 * ConsoleStream, so the text lands in the console area. The thread ends when read returns -1;
	 * an IOException is printed and also ends it.
	 */
	class SendMessage implements Runnable {
		private ConsoleInput consoleInput;

		private InputStreamReader isr;

		SendMessage(ConsoleInput consoleInput) {
			this.consoleInput = consoleInput;
			isr = new InputStreamReader(consoleInput);
		}

		public void run() {

			int data;
			try {
				while ((data = isr.read()) != -1) {
					System.out.print((char) data);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Queues raw bytes for the console. The first call in the JVM creates the ConsoleInput and
	 * starts one SendMessage thread, and later calls only append. The text therefore appears
	 * later, on that thread, rather than during this call.
	 */
	public void setMessage(byte[] str) {
		if (flag) {
			consoleInput = new ConsoleInput();
			SendMessage sm = new SendMessage(consoleInput);
			new Thread(sm).start();
			flag = false;
		}
		consoleInput.add(str, 0, str.length);
	}

	/**
	 * Appends directly to the console and moves the caret to the end, which scrolls the view to
	 * the newest text.
	 */
	void setMessage(String message) {
		consoleTextArea.append(message);
		int length = consoleTextArea.getText().length();
		consoleTextArea.setCaretPosition(length);
	}

	/**
	 * Centers a window of width × height on the frame, then pushes it back onto the screen.
	 * Example: a frame at (100, 50) sized 800×600 and a 400×300 window give x = 100 + 400 − 200 =
	 * 300 and y = 50 + 300 − 150 = 200. getLocationOnScreen requires the frame to be showing.
	 */
	Point getShowLocation(int width, int height, JFrame frame) {
		Point location;
		Dimension frameSize = frame.getSize();
		location = frame.getLocationOnScreen();
		int x = location.x + frameSize.width / 2 - width / 2;
		int y = location.y + frameSize.height / 2 - height / 2;
		if (x < 0) {
			x = 0;
		}
		// The right and bottom clamps run after the left and top ones. For example, on a
		// 1024-pixel-wide screen, x = 900 with width 300 becomes x = 724.
		if (x + width > SCREEN_SIZE.width) {
			x = SCREEN_SIZE.width - width;
		}
		if (y < 0) {
			y = 0;
		}
		if (y + height > SCREEN_SIZE.height) {
			y = SCREEN_SIZE.height - height;
		}
		location = new Point(x, y);
		return location;
	}

	/**
	 * Adopts the given Setting as the current one, mirrors the proxy values into the system
	 * properties, then stores the network values through JAMManager. An empty port is sent as -1,
	 * and any other port must be numeric or parseInt throws. Returns -1 after an error dialog if
	 * JAMManager reports -1, otherwise 0; the in-memory and system-property changes stay in either
	 * case.
	 */
	int saveSetting(Setting setting) {
		this.setting = setting;
		String httpHost = this.setting.getProperty("http.proxyHost");
		String httpsHost = this.setting.getProperty("https.proxyHost");
		String httpPort = this.setting.getProperty("http.proxyPort");
		String httpsPort = this.setting.getProperty("https.proxyPort");
		String obexHost = this.setting.getProperty("obex.host");
		String userAgent = this.setting.getProperty("userAgent");
		System.getProperties().put("http.proxyHost", httpHost);
		System.getProperties().put("http.proxyPort", httpPort);
		System.getProperties().put("https.proxyHost", httpsHost);
		System.getProperties().put("https.proxyPort", httpsPort);

		// The zero terminators are added only after the system properties are set, so only the
		// JAMManager call sees them.
		httpHost += '\0';
		httpsHost += '\0';
		obexHost += '\0';
		userAgent += '\0';
		if (JAMManager.setNetwork(httpHost.getBytes(),
                                  httpPort.length() == 0 ? -1 : Integer.parseInt(httpPort),
                                  httpsHost.getBytes(),
                                  httpsPort.length() == 0 ? -1 : Integer.parseInt(httpsPort),
                                  obexHost.getBytes(),
                                  userAgent.getBytes()) == -1) {
			String msg = Resource.getString("REGISTRY_ERR");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
			return -1;
		}
		return 0;
	}

	String getProjectName() {
		return projectName;
	}

	byte[] getProjectNameForBytes() {
		return (projectName + '\0').getBytes();
	}

	/**
	 * A project counts as existing when its directory under the project home exists; the files
	 * inside are not checked.
	 */
	boolean checkProjectExists(String projectName) {
		String path = getProjectPath(projectName);
		return new File(path).isDirectory();
	}

	/**
	 * Saves into the currently open project, so projectName must be set.
	 */
	int saveProject(ADF adf) {
		return saveProject(this.projectName, adf);
	}

	int saveSdf(SDF sdf) {
		return saveSdf(this.projectName, sdf);
	}

	/**
	 * Saves the given setting to the open project's file, but first copies remoteParameter and
	 * remotePushedTime from the file on disk into it. Edits made through this path therefore never
	 * change those two keys. If the file cannot be read, the copy is skipped and the save goes
	 * ahead. With no project open, nothing is written and 0 is returned.
	 */
	int saveProjectSetting(Setting projectSetting) {
		if (projectName != null) {
			String path = getProjectSettingPath(projectName);
			File file = new File(path);

			Setting rfile = null;
			try {
				rfile = new Setting(file);
				String remoteParameter = rfile.getProperty("remoteParameter");
				String remotePushedTime = rfile.getProperty("remotePushedTime");

				if (remoteParameter != null) {
					projectSetting.setProperty("remoteParameter", remoteParameter);
				}

				if (remotePushedTime != null) {
					projectSetting.setProperty("remotePushedTime", remotePushedTime);
				}
			} catch (Exception e) {
			}

			return saveProjectSetting(this.projectName, projectSetting);
		}
		return 0;
	}

	/**
	 * Writes without the merge above, so this is the path that can change the remote parameter
	 * keys; paramRemove uses it to clear them.
	 */
	int saveRemoteProjectSetting(Setting projectSetting) {
		if (projectName != null) {
			return saveProjectSetting(this.projectName, projectSetting);
		}
		return 0;
	}

	/**
	 * Makes adf the current ADF and writes it to <project home>/<name>/bin/<name>.jam. Directories
	 * are created with the same mkdirs-then-delete step as in saveToolSetting. Returns -1 after
	 * printing an error, or 0 on success.
	 */
	int saveProject(String projectName, ADF adf) {
		this.adf = adf;
		String path = getJamPath(projectName);
		File file = new File(path);
		file.mkdirs();
		file.delete();
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				this.adf.save(out);
			} finally {
				out.close();
			}
		} catch (FileNotFoundException ex) {
			System.err.println(Resource.format("NOT_FOUND_ERR",
					path));
			return -1;
		} catch (IOException ex) {
			System.err.println(Resource.format("WRITE_ERR",
					path));
			return -1;
		}
		return 0;
	}

	/**
	 * Writes the SDF to a file named after the project, with no extension, inside the project
	 * directory. Returns 0 regardless of what SDF.save does.
	 */
	int saveSdf(String projectName, SDF sdf) {
		this.sdf = sdf;
		String path = getSdfPath(projectName);
		File file = new File(path);
		file.mkdirs();
		file.delete();
		this.sdf.save(path);
		return 0;
	}

	/**
	 * Makes sdf current and has it parse against the current ADF, so setProject or saveProject
	 * must have set adf first; returns 0.
	 */
	int parseSDF(SDF sdf) {
		this.sdf = sdf;
		this.sdf.parseSDF(adf);
		return 0;
	}

	/**
	 * The setting becomes current before it is written, so even a failed write leaves it as the
	 * in-memory project setting.
	 */
	int saveProjectSetting(String projectName, Setting projectSetting) {

		this.projectSetting = projectSetting;
		String path = getProjectSettingPath(projectName);
		File file = new File(path);

		file.mkdirs();
		file.delete();
		try {
			OutputStream out = new FileOutputStream(path);
			try {
				this.projectSetting.save(out);
			} finally {
				out.close();
			}
		} catch (FileNotFoundException ex) {
			System.err.println(Resource.format("NOT_FOUND_ERR",
					path));
			return -1;
		} catch (IOException ex) {
			System.err.println(Resource.format("WRITE_ERR",
					path));
			return -1;
		}
		return 0;
	}

	/**
	 * Marks a project as open and restores its launch type. setProjectSetting must be called
	 * first, because setEnabledButtons only expands the launch list when projectSetting is set,
	 * and the stored launchType is read from it.
	 */
	void setProject(String project, ADF adf, SDF sdf) {

		this.projectName = project;
		this.adf = adf;
		this.sdf = sdf;

		setEnabledButtons(true);

		// Stored codes map back to list indexes as in setSelectLaunchType; for example, code 3
		// selects index 1 and code 6 selects index 9. A code with no case leaves the selection
		// unchanged. Codes 13 and 14 fall back to index 0 without GPS, because the location
		// entries were never inserted.
		if (projectSetting != null
				&& projectSetting.getProperty("launchType") != null) {

			// Selects the list entry matching the stored launch type
			switch (Integer.parseInt(projectSetting.getProperty("launchType"))) {
			case 0:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_MENU);
				break;
			case 1:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_AFTER_DOWNLOAD);
				break;
			case 2:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_TIMER);
				break;
			case 3:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_AS_CONCIERGE);
				break;
			case 4:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_EXT);
				break;
			case 5:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_BROWSER);
				break;
			case 6:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_MAILER);
				break;
			case 9:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_AS_ILET);
				break;
			case 10:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_MSG_RECEIVED);
				break;
			case 11:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_MSG_SENT);
				break;
			case 12:
				launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_MSG_UNSENT);
				break;
			case 13:
				if (JAMManager.getGpsState()) {
					launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_LOCATION_INFO);
				} else {
					launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_MENU);
				}
				break;
			case 14:
				if (JAMManager.getGpsState()) {
					launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE);
				} else {
					launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_MENU);
				}
				break;
			}
		} else {
			// Without a stored type, index 0 is selected: the menu launch in the full list, or the
			// mailer entry while the short list is still shown.
			launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_FROM_MENU);
		}

		setTitle(APP_NAME + " - " + projectName);
	}

	/**
	 * Selects and saves launch code 3. This needs a loaded project setting and the full list,
	 * because in the three-entry list index 1 is the browser entry.
	 */
	public void setLaunchConcierge() {
		selectedLaunchType = 3;
		launchTypeList.setSelectedIndex(LAUNCH_TYPE_LIST_AS_CONCIERGE);
		projectSetting.setProperty("launchType", String
				.valueOf(3));
		saveProjectSetting(projectSetting);
	}

	void setProjectSetting(Setting projectSetting) {
		this.projectSetting = projectSetting;
	}

	/**
	 * Example: project "demo" under home H gives H/demo/bin/demo.jam, while the SDF is H/demo/demo
	 * and the settings file is H/demo/demo.properties.
	 */
	String getJamPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "bin"
		+ File.separator + projectName + ".jam";
	}

	String getSdfPath(String projectName) {
		return getProjectPath(projectName) + File.separator + projectName;
	}

	String getProjectSettingPath(String projectName) {
		return getProjectPath(projectName) + File.separator + projectName
		+ ".properties";
	}

	/**
	 * Gives H/demo/bin/demo.jar for project "demo"; getJarPath() wraps the result in quotes for
	 * invokeApplication.
	 */
	private String getJarPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "bin"
		+ File.separator + projectName + ".jar";
	}

	/**
	 * Gives H/demo/demo.fc, the file that faver() requires to exist.
	 */
	private String getFaverChipFilePath(String projectName) {
		return getProjectPath(projectName) + File.separator + projectName
		+ ".fc";
	}

	private String getSPPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "sp"
		+ File.separator + projectName + ".scr";
	}

	/**
	 * Scratchpad directory: sp() looks there for demo0.scr to demo15.scr, and spRemove() empties
	 * it.
	 */
	private String getSPDirPath(String projectName) {
		return getProjectPath(projectName) + File.separator + "sp";
	}

	String getSourcePath(String projectName) {
		return getProjectPath(projectName) + File.separator + "src";
	}

	/**
	 * Parses the stored sort value, which setProperty guarantees starts as a positive number.
	 */
	int getSort() {
		return Integer.parseInt(setting.getProperty("sort"));
	}

	/**
	 * Updates the in-memory value first, then persists it through JAMManager. A -1 result shows an
	 * error dialog but keeps the new in-memory value. The editor, API browser, PDF tool, doc path
	 * and project home setters below follow the same pattern, passing a zero-terminated string.
	 */
	void setSort(int sort) {

		setting.setProperty("sort", String.valueOf(sort));
		if(JAMManager.setSort(sort) == -1) {
			String msg = Resource.getString("REGISTRY_ERR");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
		}
	}

	String getSourceEditor() {
		return setting.getProperty("editor");
	}

	void setSourceEditor(String editor) {
		setting.setProperty("editor", editor);
		String path = editor + '\0';
		if(JAMManager.setEditor(path.getBytes()) == -1) {
			String msg = Resource.getString("REGISTRY_ERR");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
		}
	}

	String getApiBrowser() {
		return setting.getProperty("browser");
	}

	/**
	 * Same pattern as setSort, but a failure shows the API browser warning text in an error
	 * dialog.
	 */
	void setApiBrowser(String api_bro) {
		setting.setProperty("browser", api_bro);
		String path = api_bro + '\0';
		if(JAMManager.setApiBro(path.getBytes()) == -1) {
			String msg = Resource.getString("API_BRO_WNG");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
		}
	}

	String getPdf() {
		return setting.getProperty("pdftool");
	}

	void setPdf(String pdftool) {
		setting.setProperty("pdftool", pdftool);
		String path = pdftool + '\0';
		if(JAMManager.setPdfTool(path.getBytes()) == -1) {
			String msg = Resource.getString("PDF_TOOL_WNG");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
		}
	}

	String getDoc() {
		return setting.getProperty("docpath");
	}

	void setDoc(String docpath) {
		setting.setProperty("docpath", docpath);
		String path = docpath + '\0';
		if(JAMManager.setDocPath(path.getBytes()) == -1) {
			String msg = Resource.getString("DOC_PATH_ERR");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Every project path helper starts from here, so changing projectHome moves where all project
	 * files are read and written.
	 */
	String getProjectPath(String projectName) {
		return setting.getProperty("projectHome") + File.separator
		+ projectName;
	}

	void setProjectHome(String pHome) {
		setting.setProperty("projectHome", pHome);
		String path = pHome + '\0';
		if(JAMManager.setProject(path.getBytes()) == -1) {
			String msg = Resource.getString("REGISTRY_ERR");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
		}
	}

	String getProjectHome() {
		return setting.getProperty("projectHome");
	}

	String getEditor() {
		return setting.getProperty("editor");
	}

	String getApiBro() {
		return setting.getProperty("browser");
	}

	String getPdfTool() {
		return setting.getProperty("pdftool");
	}

	String getDocPath() {
		return setting.getProperty("docpath");
	}

	/**
	 * Toggles the project-dependent controls together. The launch button and the new and read
	 * controls are not touched, so mailer, browser and code reader launches remain possible
	 * without a project. ProjectMenuListener later overrides the viewer item's state for a div
	 * value of 2.
	 */
	private void setEnabledButtons(boolean enabled) {
		attrButton.setEnabled(enabled);
		buildButton.setEnabled(enabled);
		buildItem.setEnabled(enabled);
		attrItem.setEnabled(enabled);
		openItem.setEnabled(enabled);
		makeItem.setEnabled(enabled);
		sdfItem.setEnabled(enabled);
		fcvItem.setEnabled(enabled);
		spItem.setEnabled(enabled);
		spRemoveItem.setEnabled(enabled);
		projectPropertyItem.setEnabled(enabled);
		rcParameterItem.setEnabled(enabled);
		paramRemoveItem.setEnabled(enabled);
		setLaunchTypeList();
	}

	/**
	 * Expands the three-entry list to the full one once a project setting exists. Inserting at
	 * indexes 0 to 8 in ascending order pushes the mailer, browser and code reader entries to 9,
	 * 10 and 11, so each entry ends at its LAUNCH_TYPE_LIST_* index. The location entries then go
	 * to 12 and 13 when GPS is on. The count check stops a second call from inserting duplicates.
	 */
	private void setLaunchTypeList() {
		if (projectSetting != null) {
			if (launchTypeList.getItemCount() <= LAUNCH_TYPE_LIST_COUNT_FIRST) {
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_FROM_MENU], LAUNCH_TYPE_LIST_FROM_MENU);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_AS_CONCIERGE], LAUNCH_TYPE_LIST_AS_CONCIERGE);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_AFTER_DOWNLOAD], LAUNCH_TYPE_LIST_AFTER_DOWNLOAD);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_FROM_TIMER], LAUNCH_TYPE_LIST_FROM_TIMER);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_FROM_EXT], LAUNCH_TYPE_LIST_FROM_EXT);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_AS_ILET], LAUNCH_TYPE_LIST_AS_ILET);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_MSG_RECEIVED], LAUNCH_TYPE_LIST_MSG_RECEIVED);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_MSG_SENT], LAUNCH_TYPE_LIST_MSG_SENT);
				launchTypeList.insertItemAt(
					launchTypeDataList[LAUNCH_TYPE_LIST_MSG_UNSENT], LAUNCH_TYPE_LIST_MSG_UNSENT);
				if (JAMManager.getGpsState()) {
					launchTypeList.insertItemAt(
						launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_INFO], LAUNCH_TYPE_LIST_FROM_LOCATION_INFO);
					launchTypeList.insertItemAt(
						launchTypeDataList[LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE], LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE);
				}
			}
		}
	}

	/**
	 * Closing the frame runs exit(), which disposes the child windows and ends the JVM.
	 */
	static class MainWindowWindowAdapter extends WindowAdapter {

		private MainWindow window;

		MainWindowWindowAdapter(MainWindow parent, MainWindow window) {
			this.window = window;
		}

		public void windowClosing(WindowEvent event) {
			window.exit();
		}
	}

	/**
	 * Opens the new-project window, and further calls do nothing while it is open. read, attr,
	 * makeSource, sdf and most of the open methods below follow the same pattern.
	 */
	void create() {
		if (nw == null) {
			nw = new NewWindow(this);
			nw.setLocation(getShowLocation(nw.getWidth(), nw.getHeight(), this));
			nw.setVisible(true);
		}
	}

	void read() {
		if (rw == null) {
			rw = new ReadWindow(this);
			rw.setLocation(getShowLocation(rw.getWidth(), rw.getHeight(), this));
			rw.setVisible(true);
		}
	}

	void attr() {
		if (aw == null) {
			// The attribute window receives the current ADF object, so it depends on setProject or
			// saveProject having set it; sdf() does the same with the SDF.
			aw = new AttrWindow(this, adf);
			aw.setLocation(getShowLocation(aw.getWidth(), aw.getHeight(), this));
			aw.setVisible(true);
		}
	}

	/**
	 * Lets the user pick one source file under the project's src directory and starts the
	 * configured editor with that file as its only argument. If the process cannot be started, for
	 * example when no editor is set, a warning appears. The editor is not waited for.
	 */
	void openSource() {
		JFileChooser chooser = new JFileChooser(getSourcePath(projectName));
		chooser.setDialogTitle(Resource.getString("OPEN_SOURCE_DIALOG"));
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setFileFilter(new SourceFileFilter());
		chooser.setMultiSelectionEnabled(false);
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			String[] cmd = { setting.getProperty("editor"),
					chooser.getSelectedFile().toString() };
			Runtime rt = Runtime.getRuntime();
			try {
				rt.exec(cmd);
			} catch (Exception e) {
				showDialog(Resource.getString("NOT_EXEC_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	void makeSource() {
		if (msw == null) {
			msw = new MakeSourceWindow(this);
			msw.setLocation(getShowLocation(msw.getWidth(), msw.getHeight(),
					this));
			msw.setVisible(true);
		}
	}

	void sdf() {
		if (sw == null) {
			sw = new SDFWindow(this, sdf);
			sw.setLocation(getShowLocation(sw.getWidth(), sw.getHeight(), this));
			sw.setVisible(true);
		}
	}

	/**
	 * Reads MessageCode from the project's .jam file, checks it, makes sure the message box
	 * exists, then shows the mail settings window. A missing or unreadable .jam file, or one
	 * without MessageCode, uses the fallback code. A code that fails the check, or a failed box
	 * creation, stops with a warning before any window opens.
	 */
	void mail() {

		String name = new String(getJamPath(projectName));
		boolean is_exsit = false;
		String myAddress = MailFileManager.getMyAddress();
		ADF adf = null;
		String messageCode = null;
		try {
			adf = new ADF(new File(name));
			messageCode = adf.getProperty("MessageCode");
			is_exsit = true;
		} catch (Exception e) {
			messageCode = null;
		}

		if (messageCode == null) {
			messageCode = "0000000000";
		}
		MailFileManager mailFileManager = new MailFileManager(myAddress,
				messageCode);
		if (!mailFileManager.checkMessageCode()) {
			String msg = Resource.format("WRNG_VAL_WNG",
					"MessageCode");
			showDialog(msg, this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (!mailFileManager.createMessageBox()) {
			String msg = Resource.getString("MAKE_MAILBOX_ERR");
			showDialog(msg, this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (mailWindow == null) {

			int receivedMailMax = 0;
			int sentMailMax = 0;
			String receivedMailMaxStr = null;
			String sentMailMaxStr = null;
			// The stored mail limits are used only when the .jam file was read and a project
			// setting exists; otherwise both limits are 0. A limit that is present must be
			// numeric.
			if (is_exsit && projectSetting != null) {
				receivedMailMaxStr = projectSetting
						.getProperty("receivedMailMax");
				sentMailMaxStr = projectSetting.getProperty("sentMailMax");

			}
			receivedMailMax = receivedMailMaxStr == null ? 0 :Integer.parseInt(receivedMailMaxStr);
			sentMailMax = sentMailMaxStr == null ? 0 :Integer.parseInt(sentMailMaxStr);


			mailWindow = new MailSettingWindow(this, myAddress, messageCode,
					receivedMailMax, sentMailMax);

			mailWindow.setLocation(getShowLocation(mailWindow.getWidth(),
					mailWindow.getHeight(), this));
			mailWindow.setVisible(true);
		} else {
			// An already open settings window is only shown again, so it keeps its current state.
			mailWindow.setVisible(true);
		}
	}

	/**
	 * Unlike the other open methods, this one creates a new window on every call and replaces the
	 * field.
	 */
	void mailAddress() {
		mailAddressWindow = new MailAddressWindow(this);
		mailAddressWindow
				.setLocation(getShowLocation(mailAddressWindow.getWidth(),
						mailAddressWindow.getHeight(), this));
		mailAddressWindow.setVisible(true);
	}

	/**
	 * Refuses to build when JAMManager.getState() is not 4 and checkSameProject reports the target
	 * project. Otherwise it blocks the frame and runs BuildProject on a new thread, keeping the
	 * build off the event thread. If constructing the build fails, the frame is unblocked here;
	 * after a successful start it stays blocked until setOperatable(true) is called.
	 */
	void build() {
		String target = projectName + '\0';
		if (JAMManager.getState() != 4
				&& JAMManager.checkSameProject(target.getBytes())) {
			showDialog(Resource.getString("NOT_BUILD_WNG"), this,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
		System.out.println(Resource.getString("START_BUILD"));
		System.out.flush();
		File file = new File(getJamPath(projectName));
		String classpath = Environment.getClasspath();
		try {
			setOperatable(false);
			BuildProject prj = new BuildProject(file, classpath, this);
			new Thread(prj).start();
		} catch (BuildException ex) {
			System.err.println(ex.getMessage());
			setOperatable(true);
			return;
		} catch (Throwable t) {
			System.err.println(Resource.getString("BUILD_FATAL_ERR"));
			setOperatable(true);
			return;
		}
	}

	/**
	 * false shows the blocking glass pane and true hides it, because showPane inverts its
	 * argument.
	 */
	public void setOperatable(boolean setting) {
		nonOperatablePane.showPane(setting);
		return;
	}

	/**
	 * Quoted and zero-terminated; for example, the result is "H/demo/bin/demo.jam" with its
	 * quotes, followed by a zero byte.
	 */
	public byte[] getAdfPath() {
		return ("\"" + getJamPath(projectName) + "\"" + '\0').getBytes();
	}

	public byte[] getJarPath() {
		return ("\"" + getJarPath(projectName) + "\"" + '\0').getBytes();
	}

	/**
	 * Shows a modal, non-resizable message dialog over frame, and returns only after the user
	 * closes it. Error messages get the error title, and every other type gets the warning title.
	 */
	void showDialog(String message, Component frame, int dialogType) {
		JOptionPane pane = new JOptionPane(message, dialogType);
		String title;
		if (dialogType == JOptionPane.ERROR_MESSAGE) {
			title = Resource.getString("ERR");
		} else {
			title = Resource.getString("WNG");
		}
		JDialog messageDlg = pane.createDialog(frame, title);
		messageDlg.setResizable(false);
		messageDlg.setVisible(true);
	}

	/*
	 * Translates the selected list index into a launch type. Until a project
	 * is open, only the mailer, browser and code reader entries are listed.
	 */
	private void setSelectLaunchType() {

		// getSelectedIndex returns -1 when nothing is selected; no case matches then, and
		// selectedLaunchType keeps its previous value.
		int launchTypeIndex = launchTypeList.getSelectedIndex();
		// Example: index 1 is the AS_CONCIERGE entry (code 3) in the full list, but the browser
		// entry (code 5) in the short list.
		if (launchTypeList.getItemCount() > LAUNCH_TYPE_LIST_COUNT_FIRST) {
			switch (launchTypeIndex) {
			case LAUNCH_TYPE_LIST_FROM_MENU:
				selectedLaunchType = 0;
				break;
			case LAUNCH_TYPE_LIST_AS_CONCIERGE:
				selectedLaunchType = 3;
				break;
			case LAUNCH_TYPE_LIST_AFTER_DOWNLOAD:
				selectedLaunchType = 1;
				break;
			case LAUNCH_TYPE_LIST_FROM_TIMER:
				selectedLaunchType = 2;
				break;
			case LAUNCH_TYPE_LIST_FROM_EXT:
				selectedLaunchType = 4;
				break;
			case LAUNCH_TYPE_LIST_AS_ILET:
				selectedLaunchType = 9;
				break;
			case LAUNCH_TYPE_LIST_MSG_RECEIVED:
				selectedLaunchType = 10;
				break;
			case LAUNCH_TYPE_LIST_MSG_SENT:
				selectedLaunchType = 11;
				break;
			case LAUNCH_TYPE_LIST_MSG_UNSENT:
				selectedLaunchType = 12;
				break;
			case LAUNCH_TYPE_LIST_FROM_MAILER:
				selectedLaunchType = 6;
				break;
			case LAUNCH_TYPE_LIST_FROM_BROWSER:
				selectedLaunchType = 5;
				break;
			case LAUNCH_TYPE_LIST_FROM_CODEREADER:
				selectedLaunchType = LAUNCH_CODEREADER;
				break;
			case LAUNCH_TYPE_LIST_FROM_LOCATION_INFO:
				if (JAMManager.getGpsState()) {
					selectedLaunchType = 13;
				} else {
					selectedLaunchType = 0;
				}
				break;
			case LAUNCH_TYPE_LIST_FROM_LOCATION_IMAGE:
				if (JAMManager.getGpsState()) {
					selectedLaunchType = 14;
				} else {
					selectedLaunchType = 0;
				}
				break;
			}
		} else {
			switch (launchTypeIndex){
			case LAUNCH_TYPE_LIST_FROM_MAILER_FIRST:
				selectedLaunchType = 6;
				break;
			case LAUNCH_TYPE_LIST_FROM_BROWSER_FIRST:
				selectedLaunchType = 5;
				break;
			case LAUNCH_TYPE_LIST_FROM_CODEREADER_FIRST:
				selectedLaunchType = LAUNCH_CODEREADER;
				break;
			}
		}
	}

	/**
	 * Returns the launch code to use, or -1 after a warning dialog when the launch is refused.
	 * Each type first checks JAMManager.getState(), then refuses while a mailer, browser, code
	 * window or location selection window is open. The code reader returns 4, the same value as
	 * FROM_EXT, so exec tells the two apart only through selectedLaunchType.
	 */
	private int getLaunchType() {
		int launchType = -1;
		setSelectLaunchType();
		int state = JAMManager.getState();

		if (selectedLaunchType == 0) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_NORMAL_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}

			if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}

			launchType = 0;

		} else if (selectedLaunchType == 3) {

			// Code 3 is the only type that requires state 4; every other type is refused only in
			// states 0 and 3.
			if (state != 4) {
				showDialog(Resource.getString("NOT_LAUNCH_WAIT_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 3;

		} else if (selectedLaunchType == 1) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_FIRST_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 1;

		} else if (selectedLaunchType == 2) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_TIMER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 2;

		} else if (selectedLaunchType == 4) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_EXT_WNG"),
						this, JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 4;

		} else if (selectedLaunchType == 10) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_MAIL_FOLDER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 10;

		} else if (selectedLaunchType == 11) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_MAIL_FOLDER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 11;

		} else if (selectedLaunchType == 12) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_MAIL_FOLDER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 12;

		} else if (selectedLaunchType == 6) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 6;

		} else if (selectedLaunchType == LAUNCH_CODEREADER) {
			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			// The code reader is started through the code selection window
			launchType = 4;

		} else if (selectedLaunchType == 13) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 13;

		} else if (selectedLaunchType == 14) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_LOCATION_IMAGE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 14;

		} else if (selectedLaunchType == 9) {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_ILET_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 9;

		} else {

			if (state == 0
					|| state == 3) {
				showDialog(Resource.getString("NOT_LAUNCH_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (bw != null) {
				showDialog(Resource.getString("EXIT_BROWSER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (mw != null) {
				showDialog(Resource.getString("EXIT_MAILER_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (crw != null || csw != null) {
				showDialog(Resource.getString("EXIT_CODE_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			} else if (isw != null) {
				showDialog(Resource.getString("EXIT_LOCATION_WNG"), this,
						JOptionPane.WARNING_MESSAGE);
				return launchType;
			}
			launchType = 5;
		}

		return launchType;
	}

	/**
	 * Resolves and checks the launch type, records it in the project setting, then launches. With
	 * a project open, the chosen code is stored as launchType and saved even when getLaunchType
	 * refused it. The code reader and location launches save first and then open their selection
	 * window instead of launching directly.
	 */
	void exec() {
		int launchType = getLaunchType();
		String params = "";
		if (projectName != null) {
			// A project opened without a settings file gets a fresh setting with an empty adfUrl,
			// so getAdfUrl has a value to send.
			if (projectSetting == null) {
				projectSetting = new Setting();
				projectSetting.setProperty("adfUrl", "");
			}
			if (selectedLaunchType == 0) {
				projectSetting.setProperty("launchType", String
						.valueOf(0));

			} else if (selectedLaunchType == 1) {
				projectSetting.setProperty("launchType", String
						.valueOf(1));

			} else if (selectedLaunchType == 2) {
				projectSetting.setProperty("launchType", String
						.valueOf(2));

			} else if (selectedLaunchType == 3) {
				projectSetting.setProperty("launchType", String
						.valueOf(3));

			} else if (selectedLaunchType == 4) {
				projectSetting.setProperty("launchType", String
						.valueOf(4));

			} else if (selectedLaunchType == 5) {
				projectSetting.setProperty("launchType", String
						.valueOf(5));

			} else if (selectedLaunchType == 6) {
				projectSetting.setProperty("launchType", String
						.valueOf(6));

			} else if (selectedLaunchType == LAUNCH_CODEREADER) {
				projectSetting.setProperty("launchType", String
						.valueOf(4));
				if (launchType == 4) {
					saveProjectSetting(projectSetting);
					csw = new CodeSelectWindow(this);
					csw.setLocation(getShowLocation(csw.getWidth(), csw
							.getHeight(), this));
					JAMManager.exitChild();
					csw.setVisible(true);
					return;
				}
			} else if (selectedLaunchType == 10) {
				projectSetting.setProperty("launchType", String
						.valueOf(10));

			} else if (selectedLaunchType == 11) {
				projectSetting.setProperty("launchType", String
						.valueOf(11));

			} else if (selectedLaunchType == 12) {
				projectSetting.setProperty("launchType", String
						.valueOf(12));

			} else if (selectedLaunchType == 9) {
				projectSetting.setProperty("launchType", String
						.valueOf(9));

			} else if (selectedLaunchType == 13) {
				projectSetting.setProperty("launchType", String
						.valueOf(13));
				// Location launches hand the code to LocationSelectWindow and return instead of
				// launching here.
				if (launchType == 13) {
					saveProjectSetting(projectSetting);
					isw = new LocationSelectWindow(this, launchType);
					isw.setLocation(getShowLocation(isw.getWidth(), isw
							.getHeight(), this));
					JAMManager.exitChild();
					isw.setVisible(true);
					return;
				}
			} else if (selectedLaunchType == 14) {
				projectSetting.setProperty("launchType", String
						.valueOf(14));
				if (launchType == 14) {
					saveProjectSetting(projectSetting);
					isw = new LocationSelectWindow(this, launchType);
					isw.setLocation(getShowLocation(isw.getWidth(), isw
							.getHeight(), this));
					JAMManager.exitChild();
					isw.setVisible(true);
					return;
				}
			} else {
				projectSetting.setProperty("launchType", String
						.valueOf(0));
			}
			// Saved through the merging save, so the remote parameter keys already on disk are
			// kept.
			saveProjectSetting(projectSetting);
		} else {
			// With no project open only the short list is shown. The code reader is handled here,
			// while the mailer (6) and browser (5) go through the switch below.
			if (launchType == 4) {
				csw = new CodeSelectWindow(this);
				csw.setLocation(getShowLocation(csw.getWidth(), csw
						.getHeight(), this));
				JAMManager.exitChild();
				csw.setVisible(true);
				return;
			}
		}
		// Codes with no case, including -1 from a refused launch, do nothing.
		switch (launchType) {
		case 8:
		{
			StringBuffer message = new StringBuffer("");
			if (!JAMManager.check(4, getProjectName(), "", message)) {
				String apl_err = Resource.getString("NOT_APPLICATION_WNG");
				if (message.toString().equals(apl_err)) {
					showDialog(message.toString(), this,
							JOptionPane.WARNING_MESSAGE);
				} else {
					showDialog(Resource.getString("NOT_LAUNCH_APPLICATION_WNG2"), this,
							JOptionPane.WARNING_MESSAGE);
				}
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 9:
		case 10:
		case 11:
		case 12:
			// For an external launch (4) of a project that JAMManager.isGPSAppli reports as a GPS
			// application, the user must confirm. Only the Yes button continues; No, or closing
			// the dialog, which leaves a non-Integer value, cancels.
			if (JAMManager.getGpsState()
					&& JAMManager.isGPSAppli(getJamPath(projectName))
					&& launchType == 4) {
				JOptionPane pane = new JOptionPane(Resource.getString("LOCATION_SECURITY_WNG"),
									JOptionPane.QUESTION_MESSAGE,
									JOptionPane.YES_NO_OPTION);

				JDialog qmDlg = pane.createDialog(this, Resource
						.getString("CONFIRM"));
				qmDlg.setResizable(false);
				qmDlg.setVisible(true);

				Object value = pane.getValue();

				if(value instanceof Integer) {
					if((Integer)value == JOptionPane.YES_OPTION) {
					} else {
						return;
					}
				} else {
					return;
				}
			}

			try {
				// Passes the quoted .jam and .jar paths, the code, a single zero byte, the device
				// name, the adfUrl, the project name and the debug parameters. Any exception shows
				// an error and leaves the device menu as it was; after a launch, the device menu
				// stays disabled until a child window closes and invokeChild returns -1.
				JAMManager.invokeApplication(getAdfPath() , getJarPath(), launchType,
						new byte[]{0}, getDeviceName(),getAdfUrl() , getProjectNameForBytes(),DebugTraceWindow.getDebugParam());

			} catch (Exception e) {
				showDialog(Resource.getString("NOT_LAUNCH_ERR"), this,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			setEnabledDeviceMenu(false);

			break;
		// Browser and mailer launches open their window here, with exitChild called before the
		// window is shown; the device menu is not disabled for these two.
		case 5:
			bw = new BrowserWindow(this);

			bw.setLocation(getShowLocation(bw.getWidth(), bw.getHeight(), this));


			JAMManager.exitChild();
			bw.setVisible(true);

			break;

		case 6:
			mw = new MailerWindow(this);

			mw.setLocation(getShowLocation(mw.getWidth(), mw.getHeight(), this));
			JAMManager.exitChild();
			mw.setVisible(true);

			break;

		default:
			break;

		}

	}

	/**
	 * Stops the child through JAMManager first, then hides and disposes each child window field
	 * checked below, then the frame, and ends the JVM with status 0.
	 */
	void exit() {
		JAMManager.exitChild();

		if (nw != null) {
			if (nw.isVisible()) {
				nw.setVisible(false);
			}
			nw.dispose();
		}
		if (rw != null) {
			if (rw.isVisible()) {
				rw.setVisible(false);
			}
			rw.dispose();
		}

		if (aw != null) {
			if (aw.isVisible()) {
				aw.setVisible(false);
			}
			aw.dispose();
		}
		if (msw != null) {
			if (msw.isVisible()) {
				msw.setVisible(false);
			}
			msw.dispose();
		}
		if (mw != null) {
			if (mw.isVisible()) {
				mw.setVisible(false);
			}
			mw.dispose();
		}
		if (bw != null) {
			if (bw.isVisible()) {
				bw.setVisible(false);
			}
			bw.dispose();
		}
		if (suw != null) {
			if (suw.isVisible()) {
				suw.setVisible(false);
			}
			suw.dispose();
		}
		if (spw != null) {
			if (spw.isVisible()) {
				spw.setVisible(false);
			}
			spw.dispose();
		}
		if (atw != null) {
			if (atw.isVisible()) {
				atw.setVisible(false);
			}
			atw.dispose();
		}
		if (sw != null) {
			if (sw.isVisible()) {
				sw.setVisible(false);
			}
			sw.dispose();
		}

		if (pbw != null) {
			if (pbw.isVisible()) {
				pbw.setVisible(false);
			}
			pbw.dispose();
		}
		if (pbew != null) {
			if (pbew.isVisible()) {
				pbew.setVisible(false);
			}
			pbew.dispose();
		}
		if (pgw != null) {
			if (pgw.isVisible()) {
				pgw.setVisible(false);
			}
			pgw.dispose();
		}
		if (pgew != null) {
			if (pgew.isVisible()) {
				pgew.setVisible(false);
			}
			pgew.dispose();
		}
		if (bmw != null) {
			if (bmw.isVisible()) {
				bmw.setVisible(false);
			}
			bmw.dispose();
		}
		if (bmew != null) {
			if (bmew.isVisible()) {
				bmew.setVisible(false);
			}
			bmew.dispose();
		}
		if (dtw != null) {
			if (dtw.isVisible()) {
				dtw.setVisible(false);
			}
			dtw.dispose();
		}
		if (csw != null) {
			if (csw.isVisible()) {
				csw.setVisible(false);
			}
			csw.dispose();
		}
		if (crw != null) {
			if (crw.isVisible()) {
				crw.setVisible(false);
			}
			crw.dispose();
		}
		if (liw != null) {
			if (liw.isVisible()) {
				liw.setVisible(false);
			}
			liw.dispose();
		}
		if (isw != null) {
			if (isw.isVisible()) {
				isw.setVisible(false);
			}
			isw.dispose();
		}
		if (sdw != null) {
			if (sdw.isVisible()) {
				sdw.setVisible(false);
			}
			sdw.dispose();
		}
		if (edw != null) {
			if (edw.isVisible()) {
				edw.setVisible(false);
			}
			edw.dispose();
		}
		if (paw != null) {
			if (paw.isVisible()) {
				paw.setVisible(false);
			}
			paw.dispose();
		}
		if (shw != null) {
			if (shw.isVisible()) {
				shw.setVisible(false);
			}
			shw.dispose();
		}
		setVisible(false);
		dispose();
		System.exit(0);
	}

	/**
	 * Opens the FaverChip viewer on <project>.fc, passing the current getFeliCaEmuDiv() value. A
	 * missing file gives a warning dialog; read errors are only printed to the console, and no
	 * window opens.
	 */
	void faver() {
		if (fcv == null) {
			String faverChipFilePath = getFaverChipFilePath(projectName);
			File faverChipFile = new File(faverChipFilePath);
			if (!faverChipFile.exists()) {
				showDialog(Resource.format("FC_NOT_FOUND_ERR",
						faverChipFilePath), this, JOptionPane.WARNING_MESSAGE);
				return;
			} else {
				try {
					fcv = new FaverChipViewer(this, faverChipFile, JAMManager.getFeliCaEmuDiv());
				} catch (FileNotFoundException fnfe) {
					System.err.println(Resource.format("FC_NOT_FOUND_ERR",
							faverChipFilePath));
					return;
				} catch (IOException ioe) {
					System.out.println(Resource.format("FC_READ_ERR",
							faverChipFilePath));
					return;
				}
				fcv.setLocation(getShowLocation(fcv.getWidth(),
						fcv.getHeight(), this));
				fcv.setVisible(true);
			}
		}
	}

	/**
	 * Collects the existing scratchpad files demo0.scr to demo15.scr in slot order, skipping gaps;
	 * with demo0.scr and demo3.scr present, the viewer gets those two. With none, or with no sp
	 * directory, a warning is shown instead.
	 */
	void sp() {
		if (spw == null) {
			String spDirPath = getSPDirPath(projectName);
			File dirFile = new File(spDirPath);
			Vector vec = new Vector(0);
			if (dirFile.exists()) {
				for (int i = 0; i < SP_MAX_LEN; i++) {
					String fileName = projectName + i + ".scr";
					File spFile = new File(dirFile, fileName);
					if (spFile.exists()) {
						vec.addElement(spFile);
					}
				}
			}
			if (vec.isEmpty()) {
				showDialog(Resource.format("SP_NOT_FOUND_WNG",
						spDirPath), this, JOptionPane.WARNING_MESSAGE);
				return;
			} else {
				try {
					File[] files = (File[]) vec.toArray(new File[0]);
					spw = new SPWindow(this, files);
				} catch (FileNotFoundException fnfe) {
					System.err.println(Resource.format("SP_NOT_FOUND_ERR",
							spDirPath));
					return;
				} catch (IOException ioe) {
					System.out.println(Resource.format("SP_READ_ERR",
							spDirPath));
					return;
				}
				spw.setLocation(getShowLocation(spw.getWidth(),
						spw.getHeight(), this));
				spw.setVisible(true);
			}
		}
	}

	/**
	 * Deletes each entry listed in the sp directory, not only .scr files; File.delete does not
	 * remove a non-empty subdirectory. The warning appears only when the directory is missing,
	 * cannot be listed, or is empty.
	 */
	void spRemove() {
		boolean isRemove = false;
		String spDirPath = getSPDirPath(projectName);
		File dirFile = new File(spDirPath);
		if (dirFile.exists()) {
			File files[] = dirFile.listFiles();
			if (files != null) {

				if (0 < files.length) {
					isRemove = true;
					System.out.println(Resource.format("ALL_REMOVING_SP",
							spDirPath));
					for (int i = 0; i < files.length; ++i) {
						if (files[i].exists()) {
							files[i].delete();
						}
					}
					System.out.println(Resource.format("ALL_FINISH_REMOVE_SP",
							spDirPath));
				}
			}
		}

		if (!isRemove) {
			showDialog(Resource.format("SP_NOT_FOUND_WNG",
					spDirPath), this, JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * The setup window receives the current setting and projectSetting references; projectSetting
	 * is null while no project setting has been loaded.
	 */
	void set() {
		if (suw == null) {
			suw = new SetupWindow(this, setting, projectSetting);
			suw.setLocation(getShowLocation(suw.getWidth(), suw.getHeight(),
					this));
			suw.setVisible(true);
		}
	}

	/**
	 * Opens the project property window on projectSetting, which is null if no settings file has
	 * been loaded or created yet.
	 */
	void limit() {
		if (lmw == null) {
			lmw = new LimitWindow(this, projectSetting);
			lmw.setLocation(getShowLocation(lmw.getWidth(), lmw.getHeight(),
					this));
			lmw.setVisible(true);
		}
	}

	void pb() {
		if (pbw == null) {
			pbw = new PhoneBookWindow(this);
			pbw.setLocation(getShowLocation(pbw.getWidth(), pbw.getHeight(),
					this));
			pbw.setVisible(true);
		}
	}

	/**
	 * Opens the entry window for one phone book entry, passing the mode through unchanged. The
	 * call is ignored while another entry window is open.
	 */
	void pbe(PhoneBookEntry currentEntry, String mode) {
		if (pbew == null) {
			pbew = new PhoneBookEntryWindow(this, currentEntry, mode);
			pbew.setLocation(getShowLocation(pbew.getWidth(), pbew.getHeight(),
					this));
			pbew.setVisible(true);
		}
	}

	void gr() {
		if (pgw == null) {
			pgw = new PhoneGroupWindow(this);
			pgw.setLocation(getShowLocation(pgw.getWidth(), pgw.getHeight(),
					this));
			pgw.setVisible(true);
		}
	}

	void gre(PhoneGroupEntry currentEntry) {
		if (pgew == null) {
			pgew = new PhoneGroupEntryWindow(this, currentEntry);
			pgew.setLocation(getShowLocation(pgew.getWidth(), pgew.getHeight(),
					this));
			pgew.setVisible(true);
		}
	}

	void bm() {
		if (bmw == null) {
			bmw = new BookmarkWindow(this);
			bmw.setLocation(getShowLocation(bmw.getWidth(), bmw.getHeight(),
					this));
			bmw.setVisible(true);
		}
	}

	void bme(BookmarkEntry currentEntry) {
		if (bmew == null) {
			bmew = new BookmarkEntryWindow(this, currentEntry);
			bmew.setLocation(getShowLocation(bmew.getWidth(), bmew.getHeight(),
					this));
			bmew.setVisible(true);
		}
	}

	/**
	 * Takes a window built by the caller and shows it only when no mail edit window is open;
	 * otherwise the passed window is neither shown nor stored. editMailAddress and editJam work
	 * the same way.
	 */
	void editMail(MailEditWindow mewindow) {
		if (mailEditWindow == null) {
			this.mailEditWindow = mewindow;
			mailEditWindow.setLocation(getShowLocation(mailEditWindow
					.getWidth(), mailEditWindow.getHeight(), this));
			mailEditWindow.setVisible(true);
		}
	}

	void editMailAddress(MailAddressEditWindow window) {
		if (mailAddressEditWindow == null) {
			this.mailAddressEditWindow = window;
			mailAddressEditWindow.setLocation(getShowLocation(
					mailAddressEditWindow.getWidth(), mailAddressEditWindow
							.getHeight(), this));
			mailAddressEditWindow.setVisible(true);
		}
	}

	/**
	 * Unlike most open methods, an existing window is reused and shown again, and it keeps the
	 * AttrWindow it was first created with.
	 */
	void feliCaCPID(AttrWindow awindow) {
		if (feliCaCPIDWindow == null) {
			feliCaCPIDWindow = new FeliCaCPIDWindow(this, awindow, projectSetting);
			feliCaCPIDWindow.setLocation(getShowLocation(
					feliCaCPIDWindow.getWidth(), feliCaCPIDWindow.getHeight(), this));
		}
		feliCaCPIDWindow.setVisible(true);
	}

	/**
	 * Also reuses an existing window. The JAM property path is read on each call, but it is used
	 * only when the window is first created.
	 */
	void settingJAM() {
		String name = JAMManager.getJamPropertyPath();
		if (jamFileWindow == null) {
			jamFileWindow = new JamFileWindow(this, name);
			jamFileWindow.setLocation(getShowLocation(jamFileWindow.getWidth(), jamFileWindow
					.getHeight(), this));
		}
		jamFileWindow.setVisible(true);
	}

	void editJam(JamEditWindow jewindow) {
		if (jamEditWindow == null) {
			this.jamEditWindow = jewindow;
			jamEditWindow.setLocation(getShowLocation(
					jamEditWindow.getWidth(), jamEditWindow.getHeight(), this));
			jamEditWindow.setVisible(true);
		}
	}

	void debug() {
		if (dtw == null) {
			dtw = new DebugTraceWindow(this);
			dtw.setLocation(getShowLocation(dtw.getWidth(), dtw
					.getHeight(), this));
			dtw.setVisible(true);
		}
	}

	void locationInfo() {
	}

	void surveyData() {
		if (sdw == null) {
			sdw = new SurveyDataWindow(this);
			sdw.setLocation(getShowLocation(sdw.getWidth(), sdw.getHeight(),
					this));
			sdw.setVisible(true);
		}
	}

	void editor() {
		if (edw == null) {
			edw = new EditorWindow(this);
			edw.setLocation(getShowLocation(edw.getWidth(), edw.getHeight(),
					this));
			edw.setVisible(true);
		}
	}

	void rcParameter() {
		if (paw == null) {
			paw = new ParameterWindow(this, setting, projectSetting);
			paw.setLocation(getShowLocation(paw.getWidth(), paw.getHeight(),
					this));
			paw.setVisible(true);
		}
	}

	/**
	 * Clears both remote parameter keys and writes them with saveRemoteProjectSetting, because the
	 * merging saveProjectSetting would copy the old values back from disk. Requires a loaded
	 * projectSetting.
	 */
	void paramRemove() {
		projectSetting.setProperty("remoteParameter", "");
		projectSetting.setProperty("remotePushedTime", "");
		saveRemoteProjectSetting(projectSetting);
		System.out.println(Resource.getString("PARAM_REMOVE_MSG"));
	}

	void setuphelp() {
		 if(shw == null) {
			 shw = new SetupHelpWindow(this);
			 shw.setLocation(getShowLocation(shw.getWidth(), shw.getHeight(), this));
			 shw.setVisible(true);
		 }
	 }

	void clear() {
		clearOutputText();
	}

	void about() {
		if (atw == null) {
			atw = new AboutWindow(this);
			atw.setLocation(getShowLocation(atw.getWidth(), atw.getHeight(),
					this));
			atw.setVisible(true);
		}
	}


	void helpInfo() {
		if (hiw == null) {
			hiw = new HelpInfoWindow(this);
			hiw.setLocation(getShowLocation(hiw.getWidth(), hiw.getHeight(),
					this));
			hiw.setVisible(true);
		}
	}

	void browser() {
		String exeCmd = setting.getProperty("browser");
		String apiReference = setting.getProperty("docpath") + File.separator
				+ "index.html";
		File apiFile = new File(apiReference);
		if (!apiFile.isFile()) {
			// showDialogParam returns 0 whatever the user does, so after this warning the method
			// always returns without starting the browser.
			if (1 !=	showDialogParam(Resource.getString("API_DOCPATH_WNG"))) {
				closeWindow(this);
				return;
			}
		}
		String fURL = "file://" + File.separator + apiReference;
		fURL = fURL.replace('\\', '/');
		String[] cmd = { exeCmd, fURL };
		Runtime rt = Runtime.getRuntime();
		try {
			rt.exec(cmd);
		} catch (Exception e) {
			// A failed start likewise ends with a warning and a return.
			if (1 !=	showDialogParam(Resource.getString("API_BRO_WNG"))) {
				closeWindow(this);
				return;
			}
		}
	}

	/**
	 * Opens emu.home/DevGuide.pdf with the configured PDF tool. A missing file or a failed start
	 * ends with a warning, as in browser().
	 */
	void opeguide() {

		String emuHome = System.getProperty("emu.home");
		String guide = emuHome + File.separator + "DevGuide.pdf";

		File opeFile = new File(guide);
		if (!opeFile.isFile()) {
			if (1 !=	showDialogParam(Resource.getString("OPEGUIDE_WNG"))) {
				closeWindow(this);
				return;
			}
		}

		String[] cmd = { setting.getProperty("pdftool"), guide };

		Runtime rt = Runtime.getRuntime();
		try {
			rt.exec(cmd);
		} catch (Exception e) {

			if (1 !=	showDialogParam(Resource.getString("PDF_TOOL_WNG"))) {
				closeWindow(this);
				return;
			}
		}
	}

	/**
	 * Same as opeguide, but for emu.home/ReleaseNote.pdf.
	 */
	void releasenote() {

		String emuHome = System.getProperty("emu.home");
		String guide = emuHome + File.separator + "ReleaseNote.pdf";

		File opeFile = new File(guide);
		if (!opeFile.isFile()) {
			if (1 !=	showDialogParam(Resource.getString("RELEASENOTE_WNG"))) {
				closeWindow(this);
				return;
			}
		}

		String[] cmd = { setting.getProperty("pdftool"), guide };

		Runtime rt = Runtime.getRuntime();
		try {
			rt.exec(cmd);
		} catch (Exception e) {

			if (1 !=	showDialogParam(Resource.getString("PDF_TOOL_WNG"))) {
				closeWindow(this);
				return;
			}
		}
	}

	/**
	 * Shows a modal warning with a single OK button. It returns 0 however the dialog is closed, so
	 * callers comparing the result against 1 always take their warning path.
	 */
	private int showDialogParam(String msg) {
		final int val = 0;
		Object[] btnTitle = { Resource.getString("OK") };
		JOptionPane pane = new JOptionPane(msg,
                JOptionPane.WARNING_MESSAGE,
                JOptionPane.YES_NO_OPTION, null,
                btnTitle);

		JDialog Dlg = pane.createDialog(this, Resource
				.getString("WNG"));
		Dlg.setResizable(false);
		Dlg.setVisible(true);
		return val;
	}

	/**
	 * Receives the device index as text and looks it up in the skin list; a non-numeric or
	 * out-of-range index throws. Choosing the current device does nothing. Otherwise the new name
	 * is kept in memory and sent to JAMManager.setDevice, and a -1 result shows an error without
	 * reverting the choice.
	 */
	void selectDevice(String item) {
		int id = Integer.parseInt(item);
		String deviceName = SettingProperty.devices[id];
		if (deviceName.equals(setting.getProperty("deviceName"))) {
			return;
		}
		setting.setProperty("deviceName", deviceName);
		String path = deviceName + '\0';
		if(JAMManager.setDevice(path.getBytes()) == -1) {
			String msg = Resource.getString("REGISTRY_ERR");
			showDialog(msg, this, JOptionPane.ERROR_MESSAGE);
		}
		deviceItem[id].setSelected(true);
	}

	/**
	 * Stores the checkbox state as 1 or 0 and rewrites the tool settings file right away.
	 */
	void javac() {
		if (javacItem.getState()) {
			toolSetting.setProperty("javac", String.valueOf(1));
		} else {
			toolSetting.setProperty("javac", String.valueOf(0));
		}
		saveToolSetting();
	}

	int getJavacType() {
		return Integer.parseInt(toolSetting.getProperty("javac"));
	}

	/**
	 * Reconciles the FeliCa checkbox with JAMManager according to getFeliCaEmuDiv(). For 1 the
	 * checkbox state is written as 1 or 0. For 2 the checkbox is forced on, writing 1 if it was
	 * off. For 3 it is forced off, writing 0 if it was on. Any other value changes nothing. This
	 * runs on the checkbox action and each time the Etc menu opens.
	 */
	void felicaEnv() {
		boolean state = false;
		int feliCaEmuDiv = JAMManager.getFeliCaEmuDiv();
		if (felicaEnvironment.getState()) {
			state = true;
		}
		if (feliCaEmuDiv == 1) {
			if (state) {
				JAMManager.setFeliCaEnvRB(1);
			} else {
				JAMManager.setFeliCaEnvRB(0);
			}
		} else if (feliCaEmuDiv == 2) {
			if (!state) {
				JAMManager.setFeliCaEnvRB(1);
				felicaEnvironment.setState(true);
			}
		} else if (feliCaEmuDiv == 3) {
			if (state) {
				JAMManager.setFeliCaEnvRB(0);
				felicaEnvironment.setState(false);
			}
		}
	}

	/**
	 * Re-reads the div value each time the menu opens, hiding the checkbox for 4 and showing it
	 * otherwise. It then calls felicaEnv, so the checkbox shows the forced state before the menu
	 * appears.
	 */
	private class EtcMenuListener implements MenuListener {

		public void menuCanceled(MenuEvent arg0) {
		}

		public void menuDeselected(MenuEvent arg0) {
		}

		public void menuSelected(MenuEvent arg0) {
			if (JAMManager.getFeliCaEmuDiv() == 4) {
				if (felicaEnvironment.isVisible()) {
					felicaEnvironment.setVisible(false);
				}
			} else {
				if (!felicaEnvironment.isVisible()) {
					felicaEnvironment.setVisible(true);
				}
			}
			felicaEnv();
		}

	}

	/**
	 * Keeps the FaverChip item disabled for a div value of 2, and re-enables it for other values
	 * when a project is open. With no project, the item stays as setEnabledButtons left it.
	 */
	private class ProjectMenuListener implements MenuListener {

		public void menuCanceled(MenuEvent arg0) {
		}

		public void menuDeselected(MenuEvent arg0) {
		}

		public void menuSelected(MenuEvent arg0) {
			if (JAMManager.getFeliCaEmuDiv() == 2) {
				if (fcvItem.isEnabled()) {
					fcvItem.setEnabled(false);
				}
			} else if (projectName != null) {
				if (!fcvItem.isEnabled()) {
					fcvItem.setEnabled(true);
				}
			}
		}

	}

	/**
	 * Opens a new browser window, replacing bw, stops the child through JAMManager, and loads
	 * currentURL before the window is shown.
	 */
	void launchBrowserWithURL(String currentURL) {
		bw = new BrowserWindow(this);

		bw.setLocation(getShowLocation(bw.getWidth(), bw.getHeight(), this));

        JAMManager.exitChild();
		bw.setURL(currentURL);
		bw.browse();
		bw.setVisible(true);
	}

	/**
	 * PrintStream that turns printed text into setMessage(String) calls on the owner. The previous
	 * stream is passed to super only because the constructor needs one; the overridden methods
	 * below never write to it. Bytes arriving through write(byte[], int, int) are decoded with the
	 * default charset.
	 */
	private static class ConsoleStream extends PrintStream {
		private final MainWindow owner;

		public ConsoleStream(MainWindow owner, PrintStream out) {
			super(out);
			this.owner = owner;
		}

		public void print(String message) {
			owner.setMessage(message);
		}

		public void print(Object obj) {
			print(String.valueOf(obj));
		}

		public void print(char ch) {
			print(String.valueOf(ch));
		}

		public void println() {
			print("\n");
		}

		/**
		 * Synchronized so that a message and its newline are appended together when several
		 * threads print through the same stream.
		 */
		public void println(Object message) {
			synchronized (this) {
				print(message);
				println();
			}
		}

		public void println(String message) {
			synchronized (this) {
				print(message);
				println();
			}
		}

		public void write(byte[] buf, int off, int len) {
			print(new String(buf, off, len));
		}
	}

	/**
	 * Adds empty remote parameter keys only when remoteParameter is missing, and saves through the
	 * merging save; existing values are left untouched. Requires a loaded projectSetting.
	 */
	public void setRemotoParameter() {
		if (projectSetting.getProperty("remoteParameter") == null) {
			projectSetting.setProperty("remoteParameter", "");
			projectSetting.setProperty("remotePushedTime", "");
			saveProjectSetting(projectSetting);
		}
	}

	/**
	 * Transparent glass pane that consumes mouse and key events. While it is shown, its mouse
	 * listener makes Swing deliver mouse events to it instead of to the components below, so the
	 * frame cannot be used during a build.
	 */
	private static class NonOperatablePane extends JPanel implements
		MouseListener, KeyListener {
		private final MainWindow  owner;

		NonOperatablePane(MainWindow owner, MainWindow frame) {
			this.owner = owner;

			setOpaque(false);
			addMouseListener(this);
			addKeyListener(this);
			frame.setGlassPane(this);
		}

		/**
		 * Inverted: showPane(true) hides the pane, which makes the frame usable again.
		 */
		void showPane(boolean val) {
			setVisible(!val);
		}

		public void keyPressed(KeyEvent e) {
			e.consume();
		}

		public void keyReleased(KeyEvent e) {
			e.consume();
		}

		public void keyTyped(KeyEvent e) {
			e.consume();
		}

		public void mouseClicked(MouseEvent e) {
			e.consume();
		}

		public void mouseEntered(MouseEvent e) {
			e.consume();

		}

		public void mouseExited(MouseEvent e) {
			e.consume();
		}

		public void mousePressed(MouseEvent e) {
			e.consume();
		}

		public void mouseReleased(MouseEvent e) {
			e.consume();
		}
	}

}
