/*
 * Window that creates a new Java source file from a template. The user picks a folder, a class
 * name, a base class and listeners, then make builds the file through StarMakeSourceFile and opens
 * it in the configured editor. SUPER_CLASSES, TEMPLATES and FRAME_TYPES run in parallel and are
 * indexed by the combo box selection. The listener checkboxes follow the order of LISTENERS, whose
 * index is passed as the listener code. sourcePath starts as the project source path and is
 * replaced by select.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * 新規ソース作成ウィンドウ(mini/fullアプリ用)。
 * 継承するクラスと使うリスナーを選び、StarMakeSourceFile でテンプレートからソースを作成して
 * エディタで開く。
 */
@SuppressWarnings("serial")
class StarMakeSourceWindow extends AbstractWindow {

	/** 継承するクラス。並びは TEMPLATES、FRAME_TYPES と対応する */
	private static final String[] SUPER_CLASSES = {
		"StarApplication (Panel)", "StarApplication (Canvas)", "Panel", "Canvas"};

	private static final String[] TEMPLATES = {
		StarMakeSourceFile.STARAPP_PANEL, StarMakeSourceFile.STARAPP_CANVAS,
		StarMakeSourceFile.NONE_PANEL, StarMakeSourceFile.NONE_CANVAS};

	private static final int[] FRAME_TYPES = {
		StarMakeSourceFile.FRAME_PANEL, StarMakeSourceFile.FRAME_CANVAS,
		StarMakeSourceFile.FRAME_PANEL, StarMakeSourceFile.FRAME_CANVAS};

	/** リスナー名。添字は StarMakeSourceFile の CODE_* の値 */
	private static final String[] LISTENERS = {
		"SoftKeyListener", "KeyListener", "ComponentListener", "MediaListener", "TimerListener",
		"Audio3DListener", "StarEventListener", "ClockTickEvent", "FrameChangedEvent",
		"MessageFolderChangedEvent", "StateChangeClamOpenEvent", "StateChangeClamCloseEvent",
		"CalledByDTV", "Invited", "FelicaPushed", "FelicaAdhocRequestReceived",
		"FaceStateChangeMini", "AvPlayerModified", "AudioOutputPathChanged",
		"WalkingNavigationStopped", "BluetoothOperationReceived", "BluetoothConnectRequestReceived"};

	/** ソースファイル名 */
	private JTextField sourceNameField;

	/** ソースディレクトリパス */
	private JLabel sourcePathLabel;

	private JComboBox superClassBox;

	private JCheckBox[] listenerBoxes = new JCheckBox[LISTENERS.length];

	/** ソースを作成するディレクトリ */
	private String sourcePath;

	/**
	 * コンストラクタ。
	 * @param parent メインウィンドウ
	 * @param title ウィンドウタイトルに付け加える文字列
	 */
	StarMakeSourceWindow(MainWindow parent, String title) {
		super(parent, Resource.getString("SOURCE_WINDOW_TITLE") + title);
		addWindowListener();
		sourcePath = parent.getSourcePath(parent.getProjectName());

		sourcePathLabel = new JLabel(sourcePath);
		JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));
		sourceNameField = new JTextField(25);
		superClassBox = new JComboBox(SUPER_CLASSES);
		JButton makeButton = new JButton(Resource.getString("MAKE"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		// Pressing Enter in the name field runs make, just like the make button.
		sourceNameField.setActionCommand("make");
		selectButton.setActionCommand("select");
		makeButton.setActionCommand("make");
		cancelButton.setActionCommand("cancel");
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		sourceNameField.addActionListener(actionDispatcher);
		selectButton.addActionListener(actionDispatcher);
		makeButton.addActionListener(actionDispatcher);
		cancelButton.addActionListener(actionDispatcher);

		JPanel pathPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		pathPanel.add(new JLabel(Resource.getString("SOURCE_PATH")));
		pathPanel.add(selectButton);
		pathPanel.add(sourcePathLabel);

		JPanel namePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		namePanel.add(new JLabel(Resource.getString("SOURCE_NAME")));
		namePanel.add(sourceNameField);
		namePanel.add(superClassBox);

		// Two columns with rows added as needed, so the 22 listener checkboxes fill 11 rows.
		JPanel listenerPanel = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < LISTENERS.length; i++) {
			listenerBoxes[i] = new JCheckBox(LISTENERS[i]);
			listenerPanel.add(listenerBoxes[i]);
		}

		JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(BorderLayout.NORTH, pathPanel);
		northPanel.add(BorderLayout.CENTER, new JSeparator(SwingConstants.HORIZONTAL));
		northPanel.add(BorderLayout.SOUTH, namePanel);

		JPanel southPanel = new JPanel();
		southPanel.add(makeButton);
		southPanel.add(cancelButton);

		Container c = getContentPane();
		c.setLayout(new BorderLayout());
		c.add(BorderLayout.NORTH, northPanel);
		c.add(BorderLayout.CENTER, listenerPanel);
		c.add(BorderLayout.SOUTH, southPanel);
		// pack sizes the window to its contents, since no fixed size is set.
		pack();
	}

	/**
	 * テンプレートからソースを作成し、テキストエディタで開く。
	 */
	void make() {
		// The trimmed text gives both the file name and the class name. "Foo" becomes Foo.java
		// with class Foo. "Foo.java" or "Foo.JAVA" keeps that file name, and the last five
		// characters are dropped for the class.
		String str = sourceNameField.getText().trim();
		String className = str;

		if (str.length() == 0) {
			parent.showDialog(Resource.format("EMP_VAL_WNG", Resource.getString("SOURCE_NAME")),
				this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		if (!str.toLowerCase().endsWith(".java")) {
			str = str + ".java";
		} else {
			className = className.substring(0, className.length() - 5);
		}

		String sourceFileName = sourcePath + File.separator + str;
		File sourceFile = new File(sourceFileName);
		// An existing file is never overwritten, and the window stays open so the name can be
		// changed.
		if (sourceFile.exists()) {
			parent.showDialog(Resource.format("SOURCE_EXISTS_WNG", sourceFileName),
				this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The index selects the matching template and frame type. It is not -1 here, because the
		// box holds fixed items and starts with the first one selected.
		int classId = superClassBox.getSelectedIndex();
		try {
			StarMakeSourceFile maker = new StarMakeSourceFile(className,
				new File(TEMPLATES[classId]), sourceFile, FRAME_TYPES[classId]);
			for (int i = 0; i < listenerBoxes.length; i++) {
				if (listenerBoxes[i].isSelected()) {
					maker.setUseListener(i, true);
					// イベントは StarEventListener で受け取る
					if (i > StarMakeSourceFile.CODE_EVENTL) {
						maker.setUseListener(StarMakeSourceFile.CODE_EVENTL, true);
					}
				}
			}
			// Any failure while building or writing the file shows one warning and leaves the
			// window open.
			maker.makeFile();
		} catch (Exception e) {
			parent.showDialog(Resource.format("CANNOT_SOURCE_WNG", sourceFileName),
				this, JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The window closes before the editor starts, so a failed launch still leaves the new file
		// in place.
		parent.closeWindow(this);

		// The editor command and the file path are passed as separate arguments, so a path with
		// spaces stays one argument.
		String[] cmdLine = {parent.getEditor(), sourceFileName};
		try {
			Runtime.getRuntime().exec(cmdLine);
		} catch (Exception e) {
			parent.showDialog(Resource.getString("NOT_EXEC_WNG"), this, JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * ソースを作成するディレクトリを選ぶ。
	 */
	void select() {
		JFileChooser fc = new JFileChooser(sourcePath);
		fc.setDialogTitle(Resource.getString("SOURCE_MAKE_DIALOG"));
		fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setMultiSelectionEnabled(false);
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// Only an approved choice changes sourcePath. Cancelling keeps the previous folder,
			// and later make calls use the current value.
			sourcePath = fc.getSelectedFile().getAbsolutePath();
			sourcePathLabel.setText(sourcePath);
		}
	}

	/**
	 * Closes the window without creating anything.
	 */
	void cancel() {
		parent.closeWindow(this);
	}
}
