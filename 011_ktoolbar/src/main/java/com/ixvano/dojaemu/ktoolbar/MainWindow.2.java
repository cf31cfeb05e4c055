package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Main frame of the tool: menus, a tool bar of buttons with a launch-type selector, a console tab,
 * a project explorer tab and a build error table underneath.
 */
public class MainWindow extends JFrame {
	private JTextArea consoleTextArea;
	private JScrollPane outputScrollPane;
	private JTabbedPane mainTabPane;
	private ProjectExplorerMain explorerPane;

	private JComboBox launchTypeList;
	/**
	 * Indexed by launch type, 0 to 28, assigned out of order below. Slots 12 to 14 are filled only
	 * when GPS state is on and stay null otherwise. The combo box uses only slots 9, 10, 11, 15,
	 * 18, 19 and 27.
	 */
	private String[] launchTypeDataList = new String[29];
	/**
	 * Filled compactly from the front by makeMainWindow, up to five entries. Slots past the number
	 * found stay null, as do the matching projectHistoryItem slots, so every loop over them is
	 * bounded by that count.
	 */
	private String[] projectHomeList = new String[5];
	private String[] projectNameList = new String[5];
	/**
	 * Toolbar buttons that drop their action events while runningBuild is set, so a second build
	 * or launch cannot start during a build. The menu items are plain JMenuItems and are not gated
	 * this way.
	 */
	private class ToolButton extends JButton {
		ToolButton(String s, ImageIcon icon) {
			super(s, icon);
		}
		protected void fireActionPerformed(ActionEvent event) {
			// ignore button presses while a build is running
			if( !runningBuild ) {
				super.fireActionPerformed(event);
			}
		}
	}
	private ToolButton attrButton;
	private ToolButton buildButton;
	private JButton execButton;
	private JButton iWidgetButton;
	private ImageIcon execIcon;
	private ImageIcon execcIcon;
	private ImageIcon execWVIcon;
	private JLabel situationLabel;
	private JLabel appTypeLabel;

	private JMenu projectMenu;
	private JMenuItem newBookmarkItem;
	private JMenuItem attrItem;
	private JMenuItem openItem;
	private JMenuItem makeItem;
	private JMenuItem sdfItem;
	private JMenuItem buildItem;
	private JMenuItem deployItem;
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

	private JMenu deviceMenu;
	private JRadioButtonMenuItem[] deviceItem;
	private JMenuItem screenshotItem;
	private JCheckBoxMenuItem startupItem;
	private JCheckBoxMenuItem felicaEnvironment;
	private JCheckBoxMenuItem jamfileItem;
	private JMenuItem debugItem;

	private NonOperatablePane nonOperatablePane;

	Setting setting;

	private BuildErrorTable errorTable;

	/**
	 * Evaluated once at class load. The custom focus policy below is installed only when this is
	 * true.
	 */
	static final boolean IS_OVER_JRE14 = Package.getPackage("java.lang").isCompatibleWith("1.4");

	/**
	 * Percentages offered in the scale menu, largest first. Index 0 (100%) is the fallback when
	 * the stored scale matches none.
	 */
	private static final int[] scaleValue = {
		100, 90, 80, 70, 60, 50
	};
	private JRadioButtonMenuItem[] scaleItem;

	private JMenuItem rcPushParameterItem;

	public static ImageIcon titlebarIconImage = null;

	/**
	 * Builds the whole window in one pass. FeliCa kind, history, scale, debug and GPS state are
	 * read from JAMManager once here, and only the Tool menu re-reads them later. The setting
	 * field must be assigned before this runs.
	 */
	private void makeMainWindow() {
		// Kind 1 or 4 takes the check box from getFeliCaEnvRB(), and 2 forces it on and disables
		// fcvItem. Kind 4 hides the check box, and kinds 1 and 3 add the external FeliCa launch
		// type.
		int appTypeFelicaInt = JAMManager.getFeliCaEmuDiv();

		// The static icon starts as null and must be set before the window is built, or this line
		// throws.
		setIconImage(titlebarIconImage.getImage());

		addWindowListener(
			new MainWindowWindowAdapter(this));
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		JMenuBar menuBar = new JMenuBar();

		JMenu fileMenu = new JMenu(Resource.getString("FILE"));
		fileMenu.setMnemonic('F');
		projectMenu = new JMenu(Resource.getString("PROJECT"));
		projectMenu.setMnemonic('P');

		JMenu etcMenu = new JMenu(Resource.getString("ETC"));
		etcMenu.setMnemonic('T');
		deviceMenu = new JMenu(Resource.getString("DEVICE"));
		deviceMenu.setMnemonic('D');
		deviceMenu.setName("DEVICE");
		JMenu toolMenu = new JMenu(Resource.getString("TOOL"));
		toolMenu.setMnemonic('L');
		JMenu helpMenu = new JMenu(Resource.getString("HELP"));
		helpMenu.setMnemonic('H');

		ActionDispatcher dispatcher = new ActionDispatcher(this);

		JMenuItem exitItem = new JMenuItem(Resource.getString("EXIT"));
		JMenuItem newItem = new JMenuItem(Resource.getString("NEW"));
		JMenuItem readItem = new JMenuItem(Resource.getString("READ"));
		newBookmarkItem = new JMenuItem(Resource.getString("NEWBOOKMARK"));
		attrItem = new JMenuItem(Resource.getString("SET_ADF"));
		projectPropertyItem = new JMenuItem(Resource.getString("EDIT_PROJECT_PROPERTY"));

		selCompItem = new JMenuItem(Resource.getString("PROJECT_SELECT_COMP"));
		
		openItem = new JMenuItem(Resource.getString("OPEN"));
		makeItem = new JMenuItem(Resource.getString("MAKE_SOURCE"));
		buildItem = new JMenuItem(Resource.getString("BUILD"));
		deployItem = new JMenuItem(Resource.getString("DEPLOY_SETTING"));
		execItem = new JMenuItem(Resource.getString("LAUNCH"));
		int setCount = 0;
		projectHistoryItem = new JMenuItem[5];
		// History slots are numbered 1 to 5. A slot whose home or name is empty is skipped, and
		// later ones move up. The bytes are decoded with the platform default charset.
		for (int i = 1; i <= 5; ++i) {
			byte[] projectHistoryHome = JAMManager.getProjectHistoryHome(i);
			byte[] projectHistoryName = JAMManager.getProjectHistoryName(i);
			if (projectHistoryHome.length > 0 && projectHistoryName.length > 0) {
				projectHomeList[setCount] =
					new String(projectHistoryHome, 0, projectHistoryHome.length);
				projectNameList[setCount] =
					new String(projectHistoryName, 0, projectHistoryName.length);
				projectHistoryItem[setCount] = new JMenuItem(projectNameList[setCount]);
				++setCount;
			}
		}

		JMenuItem emuEnvItem = new JMenuItem(Resource.getString("EMU_ENV_SETUP"));
		JMenuItem appEnvItem = new JMenuItem(Resource.getString("APP_ENV_SETUP"));
		JMenuItem nativeDataItem = new JMenuItem(Resource.getString("NATIVE_DATA_EDIT"));

		sdfItem = new JMenuItem(Resource.getString("SET_SDF"));

		rcParameterItem = new JMenuItem(Resource.getString("SET_PARAM"));
		paramRemoveItem = new JMenuItem(Resource.getString("REMOVE_PARAM"));
		rcPushParameterItem = new JMenuItem(Resource.getString("SET_PUSH_PARAM"));

		JMenuItem helpInfoItem = new JMenuItem(Resource.getString("HELP_INFO"));

		startupItem = new JCheckBoxMenuItem(Resource.getString("STARTUP_SETTING"), getStartupSetting());
		jamfileItem = new JCheckBoxMenuItem(Resource.getString("JAMFILE_SETTING"), getJamFileRelate());

		boolean felicaRb = false;
		// The check box starts ticked for kind 2, or for kinds 1 and 4 when getFeliCaEnvRB()
		// returns 1. Otherwise it starts cleared.
		if((appTypeFelicaInt == 1) || (appTypeFelicaInt == 4)){
			if(JAMManager.getFeliCaEnvRB() == 1){
				felicaRb = true;
			}
		} else if(appTypeFelicaInt == 2){
			felicaRb = true;
		}
		felicaEnvironment = new JCheckBoxMenuItem(Resource.getString("FELICA_ENV_RB"),	felicaRb);

		JMenuItem clearConsoleItem = new JMenuItem(Resource.getString("CLEAR_CONSOLE"));

		fcvItem = new JMenuItem(Resource.getString("FCV"));
		mdwItem = new JMenuItem(Resource.getString("JDOC_MENU_ITEM"));
		spItem = new JMenuItem(Resource.getString("SP"));
		
		spRemoveItem = new JMenuItem(Resource.getString("REMOVE_SP"));
		
		JMenuItem adfCheckItem = new JMenuItem(Resource.getString("ADF_CHECK"));

		debugItem = new JMenuItem(Resource.getString("SET_DEBUG_TRACE"));

		screenshotItem = new JMenuItem(Resource.getString("SCREEN_SHOT"));

		createCompItem = new JMenuItem(Resource.getString("TOOL_CREATE_COMP"));

		JMenuItem apiRefItem = new JMenuItem(Resource.getString("API_REF"));
		JMenuItem opeGuideItem = new JMenuItem(Resource.getString("OPE_GUIDE"));
		JMenuItem releaseNoteItem = new JMenuItem(Resource.getString("RELEASE_NOTE"));
		JMenuItem aboutItem = new JMenuItem(Resource.getString("ABOUT"));

		exitItem.setActionCommand("exit");
		exitItem.setMnemonic('E');
		newItem.setActionCommand("create");
		newItem.setMnemonic('N');
		readItem.setActionCommand("read");
		readItem.setMnemonic('O');
		attrItem.setActionCommand("attr");
		attrItem.setMnemonic('A');
		projectPropertyItem.setActionCommand("prop");
		projectPropertyItem.setMnemonic('P');

		selCompItem.setActionCommand("selectComponent");
		selCompItem.setMnemonic('L');

		openItem.setActionCommand("openSource");
		openItem.setMnemonic('E');
		makeItem.setActionCommand("makeSource-");
		makeItem.setMnemonic('M');
		buildItem.setActionCommand("build");
		buildItem.setMnemonic('B');
		deployItem.setActionCommand("deploy");
		deployItem.setMnemonic('D');
		execItem.setActionCommand("exec");
		execItem.setMnemonic('R');
		if(setCount > 0){
			for (int i = 0; i < setCount; ++i){
				// The suffix is the compacted list position, not the history slot number. For
				// example, if slot 1 is empty, slot 2 becomes "readProjectHistory-0".
				projectHistoryItem[i].setActionCommand("readProjectHistory-" + i);
			}
		}
		emuEnvItem.setActionCommand("emuEnv");
		emuEnvItem.setMnemonic('E');
		appEnvItem.setActionCommand("phoneEnv");
		appEnvItem.setMnemonic('A');
		nativeDataItem.setActionCommand("phoneData");
		nativeDataItem.setMnemonic('N');
		newBookmarkItem.setActionCommand("createBookmark");
		newBookmarkItem.setMnemonic('I');
		sdfItem.setActionCommand("sdf");
		sdfItem.setMnemonic('T');
		rcParameterItem.setActionCommand("rcParameter");
		rcParameterItem.setMnemonic('R');
		paramRemoveItem.setActionCommand("paramRemove");
		paramRemoveItem.setMnemonic('O');
		rcPushParameterItem.setActionCommand("rcPushParameter");
		rcPushParameterItem.setMnemonic('P');
		startupItem.setActionCommand("storeStartupSetting");
		startupItem.setMnemonic('Y');
		felicaEnvironment.setActionCommand("felicaEnv");
		felicaEnvironment.setMnemonic('F');
		jamfileItem.setActionCommand("jamfileRelate");
		jamfileItem.setMnemonic('W');
		clearConsoleItem.setActionCommand("clear");
		clearConsoleItem.setMnemonic('C');

		debugItem.setActionCommand("debug");
		debugItem.setMnemonic('D');

		spItem.setActionCommand("sp");
		spItem.setMnemonic('S');
		spRemoveItem.setActionCommand("spRemove");
		spRemoveItem.setMnemonic('R');

		fcvItem.setActionCommand("faver");
		fcvItem.setMnemonic('F');
		mdwItem.setActionCommand("makejavadoc");
		mdwItem.setMnemonic('J');

		adfCheckItem.setActionCommand("adfCheck");
		adfCheckItem.setMnemonic('A');

		screenshotItem.setActionCommand("screenShot");
		screenshotItem.setMnemonic('C');

		createCompItem.setActionCommand("createComponent");
		createCompItem.setMnemonic('L');

		apiRefItem.setActionCommand("browser");
		apiRefItem.setMnemonic('D');
		opeGuideItem.setActionCommand("opeguide");
		opeGuideItem.setMnemonic('O');

		releaseNoteItem.setActionCommand("releasenote");
		releaseNoteItem.setMnemonic('R');
		helpInfoItem.setActionCommand("helpInfo");
		helpInfoItem.setMnemonic('S');
		aboutItem.setActionCommand("about");
		aboutItem.setMnemonic('A');

		etcMenu.addMenuListener(new EtcMenuListener());
		toolMenu.addMenuListener(new ToolMenuListener());

		exitItem.addActionListener(dispatcher);
		newItem.addActionListener(dispatcher);
		readItem.addActionListener(dispatcher);
		newBookmarkItem.addActionListener(dispatcher);
		attrItem.addActionListener(dispatcher);
		projectPropertyItem.addActionListener(dispatcher);

		selCompItem.addActionListener(dispatcher);

		openItem.addActionListener(dispatcher);
		makeItem.addActionListener(dispatcher);
		buildItem.addActionListener(dispatcher);
		deployItem.addActionListener(dispatcher);
		execItem.addActionListener(dispatcher);
		if(setCount > 0){
			for (int i = 0; i < setCount; ++i){
				projectHistoryItem[i].addActionListener(dispatcher);
			}
		}
		fcvItem.addActionListener(dispatcher);
		// Kind 2 starts with this item disabled. ToolMenuListener keeps it so on every opening of
		// the Tool menu.
		if(appTypeFelicaInt == 2){
			fcvItem.setEnabled(false);
		}
		mdwItem.addActionListener(dispatcher);
		emuEnvItem.addActionListener(dispatcher);
		appEnvItem.addActionListener(dispatcher);
		nativeDataItem.addActionListener(dispatcher);
		spItem.addActionListener(dispatcher);
		spRemoveItem.addActionListener(dispatcher);
		sdfItem.addActionListener(dispatcher);
		rcParameterItem.addActionListener(dispatcher);
		paramRemoveItem.addActionListener(dispatcher);
		rcPushParameterItem.addActionListener(dispatcher);
		startupItem.addActionListener(dispatcher);
		felicaEnvironment.addActionListener(dispatcher);
		jamfileItem.addActionListener(dispatcher);
		clearConsoleItem.addActionListener(dispatcher);
		debugItem.addActionListener(dispatcher);
		aboutItem.addActionListener(dispatcher);
		apiRefItem.addActionListener(dispatcher);
		opeGuideItem.addActionListener(dispatcher);
		releaseNoteItem.addActionListener(dispatcher);
		helpInfoItem.addActionListener(dispatcher);
		adfCheckItem.addActionListener(dispatcher);
		screenshotItem.addActionListener(dispatcher);
		createCompItem.addActionListener(dispatcher);

		ButtonGroup deviceGroup = new ButtonGroup();

		// equals is called on this value in the loop below, so the deviceName property must be
		// present.
		String defaultDeviceName = setting.getProperty("deviceName");
		deviceItem = new JRadioButtonMenuItem[SettingProperty.devices.length];
		// select the stored device, or the first one if none matches
		boolean needDefault = true;
		for (int i = 0; i < SettingProperty.devices.length; ++i) {
			deviceItem[i] = new JRadioButtonMenuItem(SettingProperty.devices[i]);
			deviceItem[i].setActionCommand("selectDevice-" + i);
			// Only the first digit of i + 1 is used. Devices 1 to 9 get '1' to '9', and the tenth
			// gets '1' again.
			deviceItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
			deviceItem[i].addActionListener(dispatcher);
			deviceGroup.add(deviceItem[i]);
			if (defaultDeviceName.equals(SettingProperty.devices[i])) {
				deviceItem[i].setSelected(true);
				needDefault = false;
			}
			deviceMenu.add(deviceItem[i]);
		}
		if (needDefault) {
			deviceItem[0].setSelected(true);
		}
		deviceMenu.addSeparator();

		// Reused for the scale group, which has the same fallback rule.
		needDefault = true;

		JMenu scaleMenu = new JMenu(Resource.getString("SCALE_ITEM_NAME"));
		deviceMenu.add(scaleMenu);
		ButtonGroup scaleGroup = new ButtonGroup();
		scaleItem = new JRadioButtonMenuItem[scaleValue.length];
		for (int i = 0; i < scaleValue.length; ++i) {
			// Labels read "100%" down to "50%". The command suffix indexes scaleValue, so
			// "selectScale-2" stands for 80.
			scaleItem[i] = new JRadioButtonMenuItem(scaleValue[i] + "%");
			scaleItem[i].setActionCommand("selectScale-" + i);
			scaleItem[i].setMnemonic(String.valueOf(i + 1).charAt(0));
			scaleItem[i].addActionListener(dispatcher);
			scaleGroup.add(scaleItem[i]);
			// A stored scale that is not one of the six values leaves 100% selected.
			if (JAMManager.getScaleInfo() == scaleValue[i]) {
				scaleItem[i].setSelected(true);
				needDefault = false;
			}
			scaleMenu.add(scaleItem[i]);
		}
		if (needDefault) {
			scaleItem[0].setSelected(true);
		}

		nonOperatablePane = new NonOperatablePane(this);

		fileMenu.add(exitItem);
		
		projectMenu.add(newItem);
		projectMenu.add(readItem);
		projectMenu.add(newBookmarkItem);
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
		if(setCount > 0){
			for (int i = 0; i < setCount; ++i){
				projectMenu.add(projectHistoryItem[i]);
			}
		}

		etcMenu.add(emuEnvItem);
		etcMenu.add(appEnvItem);
		etcMenu.add(nativeDataItem);
		etcMenu.addSeparator();
		etcMenu.add(sdfItem);
		etcMenu.add(rcPushParameterItem);
		etcMenu.addSeparator();
		etcMenu.add(startupItem);
		etcMenu.add(felicaEnvironment);
				// The check box is still added for kind 4 and carries the value computed above. It
				// is only hidden.
				if(appTypeFelicaInt == 4){
				felicaEnvironment.setVisible(false);
			}
		// The debug item appears only when debug state is on at build time. Toggling the state
		// later does not add it.
		if (JAMManager.getDebugState()) {
			etcMenu.add(debugItem);
		}
		etcMenu.add(jamfileItem);
		etcMenu.addSeparator();
		etcMenu.add(clearConsoleItem);

		toolMenu.add(spItem);
		toolMenu.add(spRemoveItem);
		toolMenu.addSeparator();
		toolMenu.add(fcvItem);
		toolMenu.add(mdwItem);
		toolMenu.add(adfCheckItem);
		toolMenu.add(screenshotItem);
		toolMenu.addSeparator();
		toolMenu.add(createCompItem);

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
		menuBar.add(toolMenu);
		menuBar.add(helpMenu);

		setJMenuBar(menuBar);

        // Called after every item exists and the menu bar is set.
        setAccelerator();

		// Icons are loaded from lib/icons under the emu.home system property.
		String imghome = System.getProperty("emu.home") + File.separator + "lib" + File.separator +
			"icons" + File.separator;
		ImageIcon newProjectIcon = new ImageIcon(imghome + "new.gif");
		ImageIcon readProjectIcon = new ImageIcon(imghome + "open.gif");
		ImageIcon attrIcon = new ImageIcon(imghome + "setting.gif");
		ImageIcon buildIcon = new ImageIcon(imghome + "build.gif");
		execIcon = new ImageIcon(imghome + "exec.gif");
		execcIcon = new ImageIcon(imghome + "execc.gif");
		execWVIcon = new ImageIcon(imghome + "execwv.gif");

		ToolButton newProjectButton =
			new ToolButton(Resource.getString("NEW_PROJECT"), newProjectIcon);
		ToolButton readProjectButton =
			new ToolButton(Resource.getString("READ_PROJECT"), readProjectIcon);
		attrButton = 
			new ToolButton(Resource.getString("SET_ADF_PROJECT"), attrIcon);
		buildButton = new ToolButton(Resource.getString("BUILD"), buildIcon);
		// Declared as JButton but built as ToolButton, so launches are blocked during a build.
		// iWidgetButton below is a plain JButton and is not blocked.
		execButton = new ToolButton(Resource.getString("LAUNCH"), execIcon);
		iWidgetButton = new JButton(execWVIcon);
		iWidgetButton.setSize(20,14);
		iWidgetButton.setBorderPainted(false);
		iWidgetButton.setContentAreaFilled(false);
		
		Insets buttonMargin = new Insets(2, 0, 2, 0);
		newProjectButton.setMargin(buttonMargin);
		readProjectButton.setMargin(buttonMargin);
		buildButton.setMargin(buttonMargin);
		attrButton.setMargin(buttonMargin);
		execButton.setMargin(buttonMargin);
		iWidgetButton.setMargin(buttonMargin);

		newProjectButton.setActionCommand("create");
		newProjectButton.setMnemonic('N');
		readProjectButton.setActionCommand("read");
		readProjectButton.setMnemonic('O');
		attrButton.setActionCommand("attr");
		attrButton.setMnemonic('A');
		buildButton.setActionCommand("build");
		buildButton.setMnemonic('B');
		execButton.setActionCommand("exec");
		execButton.setMnemonic('R');
		iWidgetButton.setActionCommand("execWV");
		iWidgetButton.setMnemonic('W');
		newProjectButton.addActionListener(dispatcher);
		readProjectButton.addActionListener(dispatcher);
		attrButton.addActionListener(dispatcher);
		buildButton.addActionListener(dispatcher);
		execButton.addActionListener(dispatcher);
		iWidgetButton.addActionListener(dispatcher);

		launchTypeDataList[0] = Resource.getString("LAUNCH_NORMAL");
		launchTypeDataList[1] = Resource.getString("LAUNCH_WAIT");
		launchTypeDataList[2] = Resource.getString("LAUNCH_FIRST");
		launchTypeDataList[3] = Resource.getString("LAUNCH_TIMER");
		launchTypeDataList[4] = Resource.getString("LAUNCH_EXT");
		launchTypeDataList[5] = Resource.getString("LAUNCH_ILET");
		launchTypeDataList[6] = Resource.getString("LAUNCH_RECEIVED");
		launchTypeDataList[7] = Resource.getString("LAUNCH_SENT");
		launchTypeDataList[8] = Resource.getString("LAUNCH_UNSENT");
		launchTypeDataList[9] = Resource.getString("LAUNCH_MAILER");
		launchTypeDataList[10] = Resource.getString("LAUNCH_BROWSER");
		launchTypeDataList[11] = Resource.getString("LAUNCH_CODE");
		if (JAMManager.getGpsState()) {
		launchTypeDataList[12] = Resource.getString("LAUNCH_LOCATION_INFO");
		launchTypeDataList[13] = Resource.getString("LAUNCH_LOCATION_IMAGE");
			launchTypeDataList[14] = Resource.getString("LAUNCH_FROM_PHONEBOOK");
		}
		launchTypeDataList[15] = Resource.getString("LAUNCH_TORUCA");
		launchTypeDataList[16] = Resource.getString("LAUNCH_ADHOC");
		launchTypeDataList[27] = Resource.getString("LAUNCH_EXTERNAL_FELICA");
		launchTypeDataList[17] = Resource.getString("LAUNCH_MENU_FOR_DELETION");
		launchTypeDataList[18] = Resource.getString("LAUNCH_BML");
		launchTypeDataList[19] = Resource.getString("LAUNCH_DTV");
		launchTypeDataList[20] = Resource.getString("LAUNCH_INVITATION");
		launchTypeDataList[21] = Resource.getString("LAUNCH_MAP_PLATFORM_DIRECTLY");
		launchTypeDataList[26] = Resource.getString("LAUNCH_NAVI");
		launchTypeDataList[22] = Resource.getString("LAUNCH_FROM_SELECTED_WORDS");
		launchTypeDataList[23] = Resource.getString("LAUNCH_FROM_SCHEDULER");
		launchTypeDataList[24] = Resource.getString("LAUNCH_FROM_DATA_BOX");
		launchTypeDataList[25] = Resource.getString("LAUNCH_BY_BLUETOOTH");
		launchTypeDataList[28] = Resource.getString("ContentsPackage.common.caption.contentsPackage");

		// launch types offered in the combo box; external FeliCa only for FeliCa kinds 1 and 3
		String[] launchTypes;

		// Combo box positions differ from launchTypeDataList slots. Position 3 is LAUNCH_TORUCA
		// (slot 15), and position 6, present only for kinds 1 and 3, is external FeliCa (slot 27).
		if((appTypeFelicaInt != 1 ) && (appTypeFelicaInt != 3)){
			launchTypes = new String[] {
				launchTypeDataList[9],
				launchTypeDataList[10],
				launchTypeDataList[11],
				launchTypeDataList[15],
				launchTypeDataList[18],
				launchTypeDataList[19]
			};
		}else{
			launchTypes = new String[] {
				launchTypeDataList[9],
				launchTypeDataList[10],
				launchTypeDataList[11],
				launchTypeDataList[15],
				launchTypeDataList[18],
				launchTypeDataList[19],
				launchTypeDataList[27]
			};
		}

		launchTypeList = new JComboBox(launchTypes);
		launchTypeList.setUI(new CustomWindowsComboBoxUI());

		final JLabel launchTypeLabel = new JLabel(Resource.getString("LAUNCH_TYPE"));
		launchTypeList.setSelectedIndex(0);
		// At most seven entries are offered, so the list opens without a scroll bar.
		launchTypeList.setMaximumRowCount(29);

		situationLabel = new JLabel(Resource.getString("KTOO_LBL_CREAT_COMP"));
		situationLabel.setVisible(false);
		situationLabel.setOpaque(true);
		situationLabel.setBackground(Color.blue);
		situationLabel.setForeground(Color.white);

		appTypeLabel = new JLabel();

		JPanel launchPanel = new JPanel();
		launchPanel.setLayout(new GridBagLayout());
		GridBagConstraints lrc = new GridBagConstraints();
		lrc.fill = GridBagConstraints.BOTH;
		lrc.anchor = GridBagConstraints.EAST;
		lrc.insets = new Insets(0, 1, 0, 1);
		lrc.gridx = 0;
		lrc.gridy = 0;
		lrc.gridheight = 1;
		lrc.gridwidth = GridBagConstraints.REMAINDER;
		launchPanel.add(launchTypeLabel, lrc);
		lrc.gridx = 0;
		lrc.gridy = 1;
		launchPanel.add(
			launchTypeList, lrc);
		JPanel launchWrapPanel = new JPanel();
		launchWrapPanel.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		launchWrapPanel.add(launchPanel);

		JPanel toolPanel = new JPanel();
		toolPanel.setLayout(new GridBagLayout());
		GridBagConstraints  src = new GridBagConstraints();
		src.fill = GridBagConstraints.BOTH;
		src.insets = new Insets(2, 0, 2, 0);
		src.gridx = 0;
		src.gridy = 0;
		toolPanel.add(newProjectButton, src);
		src.gridx = 1;
		src.gridy = 0;
		toolPanel.add(readProjectButton, src);
		src.gridx = 2;
		src.gridy = 0;
		toolPanel.add(attrButton, src);
		src.gridx = 3;
		src.gridy = 0;
		src.gridwidth = 2;
		toolPanel.add(buildButton, src);
		src.gridx = 0;
		src.gridy = 1;
		src.gridwidth = 1;
		toolPanel.add(appTypeLabel, src);
		src.gridx = 0;
		src.gridy = 2;
		// A gridheight of 0 is GridBagConstraints.REMAINDER, so the status label takes the rest of
		// column 0.
		src.gridheight = 0;
		toolPanel.add(situationLabel, src);
		src.gridx = 1;
		src.gridy = 1;
		src.gridwidth = 3;
		src.gridheight = 5;
		src.anchor = GridBagConstraints.EAST;
		toolPanel.add(launchWrapPanel, src);
		src.gridx = 3;
		src.gridy = 1;
		lrc.fill = GridBagConstraints.NONE;
		src.gridheight = 1;
		src.gridwidth = 2;
		src.insets = new Insets(2, 0, 0, 0);
		toolPanel.add(execButton, src);
		src.gridx = 4;
		src.gridy = 4;
		lrc.anchor = 1;
		src.fill = 12;
		src.gridwidth = 1;
		src.gridheight = 1;
		src.insets = new Insets(0, 0, 0, 0);
		toolPanel.add(iWidgetButton, src);

		JPanel northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		northPanel.add(toolPanel);

		// Seventeen rows set the console's preferred height. Width comes from the layout.
		consoleTextArea = new JTextArea(17, 0);
		consoleTextArea.addKeyListener(
			new KeyAdapter() {
				public void keyReleased(KeyEvent event) {
					// Key releases in the console go to checkAccelerator while it has focus.
					checkAccelerator(event);
				}
			}
		);
		outputScrollPane = new JScrollPane(consoleTextArea);
		// The console only shows output and cannot be typed into.
		consoleTextArea.setEditable(false);
		consoleTextArea.setFont(new Font("Monospaced" , consoleTextArea.getFont().getStyle() ,12));

		mainTabPane = new JTabbedPane(JTabbedPane.TOP);

		explorerPane = new ProjectExplorerMain(this);
		mainTabPane.addTab(Resource.getString("PROJECT_EXPLORER_TAB_TITLE"), explorerPane);
		mainTabPane.addTab(Resource.getString("CONSOLE_TAB_TITLE"),outputScrollPane);
		// The console tab opens first even though the explorer tab is added first.
		mainTabPane.setSelectedComponent(outputScrollPane);

		errorTable = new BuildErrorTable();
		errorTable.setEditor(getSourceEditor());
		errorTable.setEditorArgs(getSourceEditorArgs());
		JScrollPane errorScrollPane = new JScrollPane(errorTable);
		// The width is still 0 here because nothing has been laid out. Only the 100 pixel height
		// takes effect in the vertical split.
		errorScrollPane.setPreferredSize(new Dimension(consoleTextArea.getWidth(), 100));

		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainTabPane, errorScrollPane);
		// All extra height goes to the tab pane, so the error table keeps about 100 pixels when
		// the window grows.
		splitPane.setResizeWeight(1.0);
		splitPane.setBorder(new EmptyBorder(2, 2, 2, 2));

		// The project buttons start enabled only when a non-empty project name is set.
		if (getProjectName() == null || getProjectName().length() == 0) {
			setEnabledButtons(false);
		} else {
			setEnabledButtons(true);
		}
		contentPane.add("North", northPanel);
		contentPane.add("Center", splitPane);

		// Needs the content pane filled first so the frame's preferred size is known. A preferred
		// width of 900 puts the divider at 300.
		explorerPane.setDividerLocation((int)getPreferredSize().getWidth() / 3);

		if (IS_OVER_JRE14) {
			SettingFocusPolicy focus = new SettingFocusPolicy(this);
			focus.setPolicy();
		}
	}

	/**
	 * Re-checks fcvItem each time the Tool menu opens, since FeliCa kind and the project can
	 * change after the window is built. Kind 2 keeps it disabled. Otherwise it is re-enabled only
	 * when projectName is non-null and is never disabled again here.
	 */
	private class ToolMenuListener implements MenuListener {
		public void menuCanceled(MenuEvent menuEvent) {}
		public void menuDeselected(MenuEvent menuEvent) {}
		public void menuSelected(MenuEvent menuEvent) {
			if(JAMManager.getFeliCaEmuDiv() == 2){
				if(fcvItem.isEnabled()){
					fcvItem.setEnabled(false);
				}
			}else{
				if (null != projectName && !fcvItem.isEnabled()) {
					fcvItem.setEnabled(true);
				}
			}
		}
	}

	/**
	 * Sends a request to close the window to exit(), so closing the window follows the same path
	 * as the exit menu item.
	 */
	class MainWindowWindowAdapter extends WindowAdapter {
		private MainWindow window;
		MainWindowWindowAdapter(MainWindow window) {
			this.window = window;
		}
		public void windowClosing(WindowEvent e) {
			window.exit();
		}
	}

}
