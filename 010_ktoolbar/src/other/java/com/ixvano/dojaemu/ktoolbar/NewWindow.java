/*
 * Dialog that creates a new project under a chosen home directory. The user picks the home with
 * select, types a name and triggers make. make writes a setting file, an ADF and an SDF through
 * the parent window, creates src, res and sp folders, records the project in history and can
 * generate starter source. The home is kept in a static field that the constructor reseeds from
 * the parent, and both make and select push it back to the parent. Every exit from make, success
 * or failure, except the two input warnings, ends by asking the parent to close this window.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

class NewWindow extends AbstractWindow {

	private JTextField projectNameField;
	private JLabel projectPathLabel;
	/**
	 * Static, so it is shared by every NewWindow; the constructor resets it from the parent each
	 * time a dialog opens.
	 */
	private static String projectHome;
	/**
	 * When ticked, which is the default, make also asks the parent to generate source for the new
	 * project.
	 */
	private JCheckBox checkBox;

	NewWindow(MainWindow parent) {
		super(parent, Resource.getString("NEW_WINDOW_TITLE"));
		addWindowListener();

		Container root = getContentPane();
		root.setLayout(new BorderLayout());

		JLabel projectHomeLabel = new JLabel(Resource.getString("PROJECT_HOME"));
		projectPathLabel = new JLabel(parent.getProjectHome());
		JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));
		selectButton.setMnemonic(KeyEvent.VK_R);
		JLabel nextLabel = new JLabel(" ");

		JLabel nameLabel = new JLabel(Resource.getString("PROJECT_NAME"));
		projectNameField = new JTextField(25);
		projectNameField.setDocument(new StringDocument(64));
		JButton makeButton = new JButton(Resource.getString("MAKE"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		checkBox = new JCheckBox(Resource.getString("MAKE_CONTINUE"), true);

		// Pressing Enter in the name field sends the same command as the Make button; each command
		// string matches a method name of this class.
		projectNameField.setActionCommand("make");
		selectButton.setActionCommand("select");
		makeButton.setActionCommand("make");
		cancelButton.setActionCommand("cancel");
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		projectNameField.addActionListener(dispatcher);
		selectButton.addActionListener(dispatcher);
		makeButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);

      JPanel mainMenu = new JPanel();
		JPanel projectHomePanel = new JPanel();
		JPanel namePanel = new JPanel();
		JPanel mainPanel = new JPanel();
		JPanel buttonMenu = new JPanel();
		JPanel sPanel = new JPanel();
		JPanel buttonPanel = new JPanel();

		mainMenu.setLayout(new BorderLayout(3, 0));
		mainPanel.setLayout(new BorderLayout(3, 0));
		buttonMenu.setLayout(new BorderLayout(3, 0));
		projectHomePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
      JSeparator jSeparator1 = new JSeparator(JSeparator.HORIZONTAL);
		namePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		sPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		JSeparator jSeparator = new JSeparator(JSeparator.HORIZONTAL); 
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		projectHomePanel.add(projectHomeLabel);
		projectHomePanel.add(selectButton);
		mainMenu.add(BorderLayout.NORTH, projectHomePanel);
		mainMenu.add(BorderLayout.WEST, nextLabel);
		mainMenu.add(BorderLayout.CENTER, projectPathLabel);
      namePanel.add(nameLabel);
      namePanel.add(projectNameField);
      mainPanel.add(BorderLayout.NORTH, jSeparator1);
      mainPanel.add(BorderLayout.CENTER, namePanel);
      sPanel.add(checkBox);
      buttonPanel.add(makeButton);
      buttonPanel.add(cancelButton);
      buttonMenu.add(BorderLayout.NORTH, jSeparator);
      buttonMenu.add(BorderLayout.CENTER, sPanel);
      buttonMenu.add(BorderLayout.SOUTH, buttonPanel);

		root.add(BorderLayout.NORTH, mainMenu);
		root.add(BorderLayout.CENTER, mainPanel);
		root.add(BorderLayout.SOUTH, buttonMenu);

		// Seeded here so make and select start from the parent's current home, even if an earlier
		// dialog chose a different one.
		NewWindow.projectHome = parent.getProjectHome();

		setResizable(false);
		pack();
		projectNameField.requestFocus();
	}

	void make() {
		String projectName = projectNameField.getText();
      // Pushed to the parent before validation, so the chosen home stays in effect even when the
      // name is then rejected.
      parent.setProjectHome(NewWindow.projectHome);

		if (projectName.equals("")) {
			parent.showDialog(Resource.getString("PROJECT_NAME_WNG"), this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// An existing project is never overwritten; the dialog stays open so the user can change
		// the name.
		if (parent.checkProjectExists(projectName)) {
			parent.showDialog(Resource.format("EXIST_PROJECT_WNG", projectName), this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		parent.clearOutputText();
		System.out.println(Resource.format("MAKE_PROJECT", projectName));

		// Default per-project emulator settings, saved first. If this save or either later save
		// fails, an error is printed, the dialog closes and no later step runs.
		Setting setting = new Setting();
		setting.setProperty("adfUrl", "");
		setting.setProperty("launchType", String.valueOf(0));
		setting.setProperty("sentMailMax", "50");
		setting.setProperty("receivedMailMax", "200");
		setting.setProperty("phoneBookEntry", "10");
		setting.setProperty("groupEntry", "10");
		setting.setProperty("bookmarkEntry", "10");
		setting.setProperty("dtvScheduleMax", "50");
		setting.setProperty("accelerationDataMax", "20");
		setting.setProperty("launchTime", "1@1999/11//9/9/9;4@//2//2/2;8@///1/12/0;16@/6//1/15/30;");
		setting.setProperty("launchTimeMax", "4");
		setting.setProperty("useChat", "false");
		setting.setProperty("cameraDevice", "1");
		setting.setProperty("cameraFrameRate", "15");
		setting.setProperty("sound3dResource", "4");
		setting.setProperty("simultaneousWithBuild", "false");
		setting.setProperty("linkHttpHeader", "false");
		setting.setProperty("xDcmMove", "0000");
		setting.setProperty("appMoveInfo", "false");
		setting.setProperty("moveFromOtherTerm", "false");

		if (parent.saveProjectSetting(projectName, setting) < 0) {
			System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
			parent.closeWindow(this);
			return;
		}

		ADF adf = new ADF();
		// The package is named after the project; for example, the name Game gives PackageURL
		// Game.jar.
		adf.setProperty("PackageURL", projectName + ".jar");
		adf.setProperty("LastModified", getDate());
		if (parent.saveProject(projectName, adf) < 0) {
			System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
			parent.closeWindow(this);
			return;
		}

		// The SDF copies the ADF's PackageURL and is then filled from the ADF, so it must be built
		// after the ADF is complete.
		SDF sdf = new SDF();
		sdf.setProperty("Sts", "0");
		sdf.setProperty("PackageURL", adf.getProperty("PackageURL"));
		sdf.parseSDF(adf);

		if (parent.saveSdf(projectName, sdf) < 0) {
			System.err.println(Resource.getString("MAKE_PROJECT_ERR"));
			parent.closeWindow(this);
			return;
		}

		parent.setProject(projectName, adf, sdf); 

		// All three folders sit under the project path; mkdirs also creates missing parents, and
		// its result is not checked.
		String srcPath = parent.getProjectPath(projectName) + File.separator + "src";
		String resPath = parent.getProjectPath(projectName) + File.separator + "res";
		String spPath = parent.getProjectPath(projectName) + File.separator + "sp";

		File srcDir = new File(srcPath);
		File resDir = new File(resPath);
		File spDir = new File(spPath);

		srcDir.mkdirs();
		resDir.mkdirs();
		spDir.mkdirs();

		System.out.println(Resource.getString("FINISH_MAKE_PROJECT"));
		System.out.println(Resource.format("SRC_LOCATION", srcPath));
		System.out.println(Resource.format("RESOURCE_LOCATION", resPath));
		System.out.println(Resource.format("SP_LOCATION", spPath));

		// History is recorded only after all three files are saved and the folders are requested.
		parent.setProjectHistory(NewWindow.projectHome, projectName);

		if (checkBox.isSelected()) {
			parent.makeSource(projectName);
		}

		parent.closeWindow(this);
	}

	void select() {
		// The chooser opens at the shared home; cancelling it leaves the field, the label and the
		// parent unchanged.
		JFileChooser fileChooser = new JFileChooser(projectHome);

		fileChooser.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
		fileChooser.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fileChooser.setMultiSelectionEnabled(false);
		fileChooser.setFileFilter(null);

		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			projectHome = fileChooser.getSelectedFile().getAbsolutePath();
			projectPathLabel.setText(projectHome);
			parent.setProjectHome(NewWindow.projectHome);
		}
	}

	void cancel() {
		parent.closeWindow(this);
	}

	/**
	 * Formats the current moment in the emulator's locale as a day name, day, month name, year and
	 * 24-hour time, with no time zone in the text.
	 */
	private String getDate() {
		int minusDifference = 1000 * 60;
		int hourDifference =  60 * minusDifference;

		SimpleDateFormat formatter
			= new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss", Environment.getLocale());

		return formatter.format(new Date());
	}

}
