/*
 * A Swing dialog that collects a project home, a project name, an application type and a "make
 * default source" option, then creates the project through the parent MainWindow. Each control
 * gets an action command that names one of this class's methods, and all of them share one
 * ActionDispatcher. make validates the name and saves the project settings, ADF and SDF files. It
 * then creates the project's folders and records the history. For the mini-full type, make first
 * opens a SelectProjectWindow, which reports the chosen projects back through setFullProjectName
 * and setMiniProjectName.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * プロジェクト新規作成ウィンドウを表わすクラスです。
 */
class NewWindow 
	extends AbstractWindow
{
    private JTextField projectNameField;
    private JLabel projectPathLabel;
    private JCheckBox checkBox;
    private JRadioButton fullApplRadioButton;
    private JRadioButton miniApplRadioButton;
    private JRadioButton minifullApplRadioButton;
    private JRadioButton bookmarkRadioButton;
    /**
     * Project selection window used by the mini-full type. It is null while none is open, so
     * selectProject opens at most one and closeWindow knows whether there is one to dispose.
     */
    private SelectProjectWindow spw = null;
	/**
	 * Static, so every instance shares it. The constructor loads it from the parent, and select
	 * replaces it with the folder the user picks.
	 */
	private static String projectHome;
    /**
     * Home of the last successful make, or the home the window opened with; setPreProjectHome
     * hands it back to the parent.
     */
    private static String preProjectHome;
	/**
	 * Set by the selection window and cleared at the start of each mini-full make; an empty value
	 * after selection means the user cancelled.
	 */
	private String fullApplProjectName = "";
	private String miniApplProjectName = "";

	/**
	 * このクラスのインスタンスを構築します。
	 */
	NewWindow(MainWindow window) 
	{
		super(window, Resource.getString("NEW_WINDOW_TITLE"));

		addWindowListener();

		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());

		// make parts
		JLabel projectHomeLabel
			= new JLabel(Resource.getString("PROJECT_HOME"));
		projectPathLabel
			= new JLabel(window.getProjectHome());
		JButton folderSelectButton
			= new JButton(Resource.getString("FILE_SELECT"));
		folderSelectButton.setMnemonic(KeyEvent.VK_R);
		JLabel spaceLabel1
			= new JLabel(" ");
		JLabel spaceLabel2
			= new JLabel("                   ");
		JLabel spaceLabel3
			= new JLabel("           ");
		JLabel projectNameLabel
			= new JLabel(Resource.getString("PROJECT_NAME"));
		projectNameField
			= new JTextField(25);
		projectNameField.setDocument(new StringDocument(64));
		JButton makeButton
			= new JButton(Resource.getString("MAKE"));
		JButton cancelButton
			= new JButton(Resource.getString("CANCEL"));
        checkBox
            = new JCheckBox(Resource.getString("MAKE_CONTINUE"),true);
		JLabel applTypeLabel
			= new JLabel(Resource.getString("TYPE_OF_IAPPLI"));
		fullApplRadioButton
			= new JRadioButton(Resource.getString("APPTYPE_FULL"));
		miniApplRadioButton
			= new JRadioButton(Resource.getString("APPTYPE_MINI"));
		minifullApplRadioButton
			= new JRadioButton(Resource.getString("APPTYPE_MNFL"));
		bookmarkRadioButton
			= new JRadioButton(Resource.getString("APPTYPE_BOMK"));
		
		// group radio buttons
		ButtonGroup group = new ButtonGroup();
		group.add(fullApplRadioButton);
		group.add(miniApplRadioButton);
		group.add(minifullApplRadioButton);
		group.add(bookmarkRadioButton);
		// Full app is the default type, which matches the checkbox starting enabled.
		fullApplRadioButton.setSelected(true);
		
		// set action command
		projectNameField.setActionCommand("make");
		folderSelectButton.setActionCommand("select");
		makeButton.setActionCommand("make");
		cancelButton.setActionCommand("cancel");
		fullApplRadioButton.setActionCommand("checkFullApplRadioButton");
		miniApplRadioButton.setActionCommand("checkMiniApplRadioButton");
		minifullApplRadioButton.setActionCommand("checkMinifullApplRadioButton");
		bookmarkRadioButton.setActionCommand("checkBookmarkRadioButton");

		// register ActionDispather
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		projectNameField.addActionListener(dispatcher);
		folderSelectButton.addActionListener(dispatcher);
		makeButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);
		fullApplRadioButton.addActionListener(dispatcher);
		miniApplRadioButton.addActionListener(dispatcher);
		minifullApplRadioButton.addActionListener(dispatcher);
		bookmarkRadioButton.addActionListener(dispatcher);

		// layout parts
		JPanel topPanel = new JPanel();
		JPanel projectHomePanel = new JPanel();	// projectHome
		JPanel projectNamePanel = new JPanel();
		JPanel makeCheckBoxPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		JPanel projectNamePanel2 = new JPanel();
		JPanel projectNamePanel3 = new JPanel();
		JPanel applTypePanel1 = new JPanel();
		JPanel applTypePanel2 = new JPanel();
		JPanel applTypePanel3 = new JPanel();
		JPanel applTypePanel4 = new JPanel();
		JPanel applTypePanel5 = new JPanel();
		
		topPanel.setLayout(new BorderLayout(3, 0));
		projectNamePanel2.setLayout(new BorderLayout(3, 0));
		projectNamePanel3.setLayout(new BorderLayout(3, 0));

		// make top panel
		projectHomePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JSeparator projectHomeSeparator = new JSeparator(SwingConstants.HORIZONTAL);
		projectNamePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		makeCheckBoxPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		JSeparator buttonSeparator = new JSeparator(SwingConstants.HORIZONTAL);
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		applTypePanel5.setLayout(new BorderLayout(3, 0));
		// Three rows: the type label, the full/mini row and the mini-full/bookmark row.
		applTypePanel1.setLayout(new GridLayout(3, 0));
		applTypePanel1.setPreferredSize(new Dimension(50, 75));
		JSeparator applTypeSeparator = new JSeparator(SwingConstants.HORIZONTAL);
		applTypePanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		applTypePanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
		applTypePanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

		// set parts
		projectHomePanel.add(projectHomeLabel);
		projectHomePanel.add(folderSelectButton);
		topPanel.add(BorderLayout.NORTH, projectHomePanel);

		topPanel.add(BorderLayout.WEST, spaceLabel1);	// space
		topPanel.add(BorderLayout.CENTER, projectPathLabel);

		projectNamePanel.add(projectNameLabel);
		projectNamePanel.add(projectNameField);
		projectNamePanel2.add(BorderLayout.NORTH, projectHomeSeparator);
		projectNamePanel2.add(BorderLayout.CENTER, projectNamePanel);
		applTypePanel2.add(applTypeLabel);
		applTypePanel3.add(fullApplRadioButton);
		applTypePanel3.add(spaceLabel2);	// space
		applTypePanel3.add(miniApplRadioButton);
		applTypePanel4.add(minifullApplRadioButton);
		applTypePanel4.add(spaceLabel3);	// space
		applTypePanel4.add(bookmarkRadioButton);
		applTypePanel1.add(applTypePanel2);
		applTypePanel1.add(applTypePanel3);
		applTypePanel1.add(applTypePanel4);
		applTypePanel5.add(BorderLayout.NORTH, applTypeSeparator);
		applTypePanel5.add(BorderLayout.CENTER, applTypePanel1);
		projectNamePanel2.add(BorderLayout.SOUTH, applTypePanel5);
		makeCheckBoxPanel.add(checkBox);
		buttonPanel.add(makeButton);
		buttonPanel.add(cancelButton);
		projectNamePanel3.add(BorderLayout.NORTH, buttonSeparator);
		projectNamePanel3.add(BorderLayout.CENTER, makeCheckBoxPanel);
		projectNamePanel3.add(BorderLayout.SOUTH, buttonPanel);

		pane.add(BorderLayout.NORTH, topPanel);
		pane.add(BorderLayout.CENTER, projectNamePanel2);
		pane.add(BorderLayout.SOUTH, projectNamePanel3);

		// field initialize
		NewWindow.projectHome = window.getProjectHome();
        NewWindow.preProjectHome = NewWindow.projectHome;

		this.setResizable(false);
		this.pack();
		projectNameField.requestFocus();
	}

	/**
	 * プロジェクトを新規作成します。
	 */
	void make()
	{
		String projectName = projectNameField.getText();

		// create new project
		parent.setProjectHome(projectHome);
		try {
			checkProjectName(projectName);
		} catch (Exception e) {
			// An invalid name only shows a warning and leaves the dialog open for another try.
			parent.showDialog(e.getMessage(),
							  this,
							  JOptionPane.WARNING_MESSAGE);
			return;
		}

		if (minifullApplRadioButton.isSelected())
		{
			// initialize project names
			fullApplProjectName = "";
			miniApplProjectName = "";

			// select project
			selectProject();
			// Creation goes on only if a full app name was stored by the time selectProject
			// returns. Otherwise the selection window is closed and nothing is written.
			if (fullApplProjectName.equals("")) {
				
				// cancel
				closeWindow();
				return;
			}
		}
		
		// clear output text area
		parent.clearOutputText();

        System.out.println(Resource.format("MAKE_PROJECT", projectName));

		// save ProjectSetting
		Setting projectSetting = new Setting();
		projectSetting.setProperty("adfUrl", "");
		projectSetting.setProperty("launchType", String.valueOf(0));
		projectSetting.setProperty("sentMailMax", "50");
		projectSetting.setProperty("receivedMailMax", "200");
		projectSetting.setProperty("phoneBookEntry", "100");
		projectSetting.setProperty("groupEntry", "10");
		projectSetting.setProperty("bookmarkEntry", "10");
		projectSetting.setProperty("dtvScheduleMax", "50");
		projectSetting.setProperty("accelerationDevice", AppPropDeviceSetupTab.ACCELERATION_DEVICE[1]);
		projectSetting.setProperty("accelerationDataMax", "20");
		projectSetting.setProperty("launchTime",
									"1@1999/11//9/9/9;4@//2//2/2;8@///1/12/0;16@/6//1/15/30;");
		projectSetting.setProperty("launchTimeMax", "4");
		projectSetting.setProperty("cameraDevice", "1");
		projectSetting.setProperty("cameraFrameRate", "15");
		projectSetting.setProperty("sound3dResource", "4");
		projectSetting.setProperty("simultaneousWithBuild", "false");
		projectSetting.setProperty("linkHttpHeader", "false");
		projectSetting.setProperty("xDcmMove", "0000");
		projectSetting.setProperty("appMoveInfo", "false");
		projectSetting.setProperty("moveFromOtherTerm", "false");
		projectSetting.setProperty("invitationParameter", "");
		projectSetting.setProperty("invitationResponse", "true");
		projectSetting.setProperty("daysForSavingPedometerDataMax",
								  Integer.toString(30));
		projectSetting.setProperty("compassMaxDataSize",
								  Integer.toString(3000));
		projectSetting.setProperty("compassIntervalResolution",
								  Integer.toString(100));
		projectSetting.setProperty("gyroSensorMaxDataSize",
								  Integer.toString(3000));
		projectSetting.setProperty("gyroSensorIntervalResolution",
								  "100");
		projectSetting.setProperty("gyroSensorCalibrateTime",
								  Integer.toString(10000));
		projectSetting.setProperty("maxByte",
								  Integer.toString(128));
		projectSetting.setProperty("maxRuby",
								  Integer.toString(16));
		projectSetting.setProperty("readSpeed",
								  Integer.toString(200));

		// The settings are saved twice: first without the mini-full links, then again after
		// FullApp and MiniApp are added. A negative result from any save step logs an error and
		// closes the dialog without running the later steps.
		int result = parent.saveProjectSetting(projectName,
											   projectSetting);
		if (result < 0) {
			System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
			cancel();
			return;
		}

		if (minifullApplRadioButton.isSelected())
		{
			// Relative path into a sibling project's bin folder. For example, a full app named Foo
			// with "/" as the separator gives "../Foo/bin/Foo.jam".
			projectSetting.setProperty(
									"FullApp",
									".." + File.separator
									+ fullApplProjectName
									+ File.separator
									+ "bin"
									+ File.separator
									+ fullApplProjectName + ".jam");

			projectSetting.setProperty(
									"MiniApp",
									".." + File.separator
									+ miniApplProjectName
									+ File.separator
									+ "bin"
									+ File.separator
									+ miniApplProjectName + ".jam");
		}

		result = parent.saveProjectSetting(projectName,
										   projectSetting);
		if (result < 0) {
			System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
			cancel();
			return;
		}

		// save Setting
		ADF adf = new ADF();
		// Package name is the project name plus ".jar", so "Game" becomes "Game.jar".
		adf.setProperty("PackageURL", projectName + ".jar");
		if (!bookmarkRadioButton.isSelected())
		{
			adf.setProperty("LastModified", getDate());
		}
		// Full and mini get their own AppType. Bookmark writes no AppType, only empty bookmark
		// fields. The final else is the mini-full case, which writes "MiniApp,FullApp".
		if (fullApplRadioButton.isSelected())
		{
			adf.setProperty("AppType", "FullApp");
		}
		else if (miniApplRadioButton.isSelected())
		{
			adf.setProperty("AppType", "MiniApp");
		}
		else if (bookmarkRadioButton.isSelected())
		{
			adf.setProperty("AppName", "");
			adf.setProperty("BookmarkURL", "");
			adf.setProperty("BookmarkAppURL", "");
			adf.setProperty("BookmarkPreinType", "Java");
		}
		else
		{
			adf.setProperty("AppType", "MiniApp,FullApp");
		}

		result = parent.saveProject(projectName,
									adf);
		if (result < 0) {
			System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
			cancel();
			return;
        }

		// The SDF starts with Sts "0" and the same PackageURL as the ADF before it is filled from
		// the ADF.
		SDF sdf = new SDF();
		sdf.setProperty("Sts", "0");
		sdf.setProperty("PackageURL", adf.getProperty("PackageURL"));
		sdf.parseSDF(adf);

		result = parent.saveSdf(projectName,
								sdf);
		if (result < 0) {
			System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
			cancel();
			return;
		}

        // The parent is switched to the new project only after the settings, ADF and SDF have all
        // been saved.
        parent.setProject(projectName, adf, sdf);

		// make directry
		String srcPathString
			= (parent.getProjectPath(projectName)
			   + File.separator + "src");
		String resPathString
			= (parent.getProjectPath(projectName)
			   + File.separator + "res");
		String spPathString
			= (parent.getProjectPath(projectName)
			   + File.separator + "sp");
		// Bookmark projects get only a res folder, so the src and sp paths are dropped. The
		// branches below make src, res and sp for full and mini apps, only res for bookmarks, and
		// sp and res for mini-full.
		if (bookmarkRadioButton.isSelected())
		{
			spPathString = null;
			srcPathString = null;
		}

		if (fullApplRadioButton.isSelected() || miniApplRadioButton.isSelected())
		{
			File srcPath = new File(srcPathString);
			File resPath = new File(resPathString);
			File spPath = new File(spPathString);

			srcPath.mkdirs();
			resPath.mkdirs();
			spPath.mkdirs();

			System.out.println(Resource.getString("FINISH_MAKE_PROJECT"));
			System.out.println(Resource.format("SRC_LOCATION", srcPath.getPath()));
			System.out.println(Resource.format("RESOURCE_LOCATION", resPath.getPath()));
			System.out.println(Resource.format("SP_LOCATION", spPath.getPath()));
		}
		else if (bookmarkRadioButton.isSelected())
		{
			File resPath = new File(resPathString);

			resPath.mkdirs();

			System.out.println(Resource.getString("FINISH_MAKE_PROJECT"));
			System.out.println(Resource.format("RESOURCE_LOCATION", resPath.getPath()));
		}
		else
		{
			File spPath = new File(spPathString);
			File resPath = new File(resPathString);

			spPath.mkdirs();
			resPath.mkdirs();

			System.out.println(Resource.getString("FINISH_MAKE_PROJECT"));
			System.out.println(Resource.format("SP_LOCATION", spPath.getPath()));
			System.out.println(Resource.format("RESOURCE_LOCATION", resPath.getPath()));
		}

	    // set path
	    preProjectHome = projectHome;

		// set ApplicationPath
		parent.setProjectHistory(projectHome, projectName);

		// Only full and mini apps can reach here with the box checked. The other two type handlers
		// clear it, and switching back re-enables it without checking it again.
		if (checkBox.isSelected()) {
			// create default source
			parent.makeSource(projectName);
		}

		// close NewWindow
		parent.closeWindow(this);
	}

	/**
	 * プロジェクトホームを選択します。
	 */
	void select()
	{
		JFileChooser dialog = null;
        // The chooser opens at the current home if that folder exists, and otherwise at the apps
        // folder under the emu.home system property.
        if (new File(projectHome).exists()) {
            dialog = new JFileChooser(projectHome);
        } else {
            dialog = new JFileChooser(System.getProperty("emu.home") + File.separator + "apps");
        }
        dialog.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
        dialog.setDialogType(JFileChooser.CUSTOM_DIALOG);
        dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        dialog.setMultiSelectionEnabled(false);
        dialog.setFileFilter(null);
        int showResult = dialog.showOpenDialog(this);
        if (showResult == JFileChooser.APPROVE_OPTION)
		{
            File file = dialog.getSelectedFile();
			// An approved choice that does not exist falls back to the apps folder under emu.home.
			if (!file.exists()) {
				file = new File(System.getProperty("emu.home") + File.separator + "apps");
			}
			// Only an approved choice changes the shared home, the label and the parent's home.
			// Cancelling leaves all three unchanged, and preProjectHome is not touched.
			projectHome = file.getAbsolutePath();
			projectPathLabel.setText(projectHome);
			parent.setProjectHome(projectHome);	// set path
        }
	}

	/**
	 * プロジェクトホームを直前の状態に設定します。
	 */
	void setPreProjectHome()
	{
		// Hands the parent the home from the last successful make, or the one this window started
		// with, undoing a folder picked with select.
		parent.setProjectHome(preProjectHome);
	}

	/**
	 * プロジェクト名をチェックします。
	 * 有効なプロジェクト名ではない場合、例外が投げられます。
	 */
	public void checkProjectName(String projectName)
		throws Exception
	{
		// Checks run in order and the first failure throws: an empty name, then a name
		// StringChecker rejects as a file name, then a name the parent reports as already
		// existing. make shows the exception message as a warning.
		if (projectName.equals("")) {
			throw new Exception(Resource.getString("PROJECT_NAME_WNG"));
		}
		else if (!new StringChecker(projectName).isFileName()) {
			throw new Exception(Resource.getString("PROJECT_NAME_WNG_ISFILENAME"));
		}
		else if (parent.checkProjectExists(projectName)) {
			throw new Exception(Resource.format("EXIST_PROJECT_WNG", projectName));
		}
	}

	/**
	 * NewWindowを閉じます。
	 */
	void cancel()
	{
		// close NewWindow
		parent.closeWindow(this);
	}

	/**
	 * フルアプリが選択されたかどうかを表します。
	 */
	void checkFullApplRadioButton()
	{
		// Selecting full or mini re-enables the checkbox but leaves its checked state as it is.
		if (fullApplRadioButton.isSelected())
		{
			checkBox.setEnabled(true);
		}
	}

	/**
	 * ミニアプリが選択されたかどうかを表します。
	 */
	void checkMiniApplRadioButton()
	{
		if (miniApplRadioButton.isSelected())
		{
			checkBox.setEnabled(true);
		}
	}

	/**
	 * MiniFullアプリが選択されたかどうかを表します。
	 */
	void checkMinifullApplRadioButton()
	{
		// Mini-full and bookmark projects cannot get default source, so the box is unchecked and
		// locked.
		if (minifullApplRadioButton.isSelected())
		{
			checkBox.setEnabled(false);
			checkBox.setSelected(false);
		}
	}

	/**
	 * ブックマークが選択されたかどうかを表します。
	 */
	void checkBookmarkRadioButton()
	{
		if (bookmarkRadioButton.isSelected())
		{
			checkBox.setEnabled(false);
			checkBox.setSelected(false);
		}
	}

	/**
	 * プロジェクト選択ウィンドウを開きます。
	 */
	void selectProject()
	{
		// A second call while a selection window is open does nothing. The new window is placed
		// using the parent's getShowLocation with its packed size.
		if (spw == null)
		{
			spw = new SelectProjectWindow(this);
			spw.setLocation(parent.getShowLocation(spw.getWidth(), spw.getHeight(), parent));
			spw.setVisible(true);
		}
	}

	/**
	 * プロジェクト選択ウィンドウを閉じます。
	 */
	void closeWindow()
	{
		// Closes only the selection window, not this dialog. Resetting spw lets the next
		// selectProject build a fresh one.
		if (spw != null)
		{
			spw.setVisible(false);
			spw.dispose();
			spw = null;
		}
	}

	/**
	 * タイプがミニフルのアプリを選択した場合、使用したいフルアプリを選択します。
	 */
	public void setFullProjectName(String projectName)
	{
		// make reads this right after selectProject returns, and an empty name is treated as a
		// cancelled selection.
		fullApplProjectName = projectName;
	}

	/**
	 * タイプがミニフルのアプリを選択した場合、使用したいミニアプリを選択します。
	 */
	public void setMiniProjectName(String projectName)
	{
		miniApplProjectName = projectName;
	}

	private String getDate()
	{
		int timeZoneOffset = 60 * 60 * 1000;
		// Current time in the JVM default time zone: weekday, day, month, year and 24-hour time,
		// with the names taken from Environment's locale. Used as LastModified for every type
		// except bookmarks.
		DateFormat df = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss",
											 Environment.getLocale());
		return df.format(new Date());
	}

}
