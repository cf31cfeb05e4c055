/*
 * Dialog that edits a project's component settings (jar name, title, version, vendor, author and
 * stub source name) and writes them through the parent window into the project setting file. The
 * constructor lays out the form and calls setFields, which loads a Setting and fills the fields;
 * if that load fails, projectSetting keeps its earlier value and set() creates the file later.
 * set() validates the input, stores every property, creates a stub source from the template with
 * CreateStubFile when needed, deletes or renames the jar in bin, saves and closes. oldCompName,
 * filled by setFields, carries the previous jar base name into set().
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.SystemColor;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * コンポーネントの作製
 */
class CreateComponentWindow extends AbstractWindow {
	/** javaファイルの拡張子 */
 	private final String JAVA_EXTENSION = ".java";
 	/** jarファイルの拡張子 */
 	private final String JAR_EXTENSION = ".jar";
 	/** ソースディレクトリ */
 	private final String SRC_DIR = "src";
 	/** バイナリディレクトリ */
 	private final String BIN_DIR = "bin";
 	/** ファイル名の追加文字 */
 	private final String STUB_ADD_STR = "_stub.java";

 	/** スタブソース作製時にコピーライトに記述する作者情報 */
 	private final String STUB_AUTHOR = "";
 	/** スタブソース作製時にコピーライトに記述するバージョン情報 */
 	private final String STUB_VERSION = "";
 	/** スタブソース作製時にコピーライトに記述するベンダー情報 */
 	private final String STUB_VENDOR = "";

 	/** ウインドウの標準幅 */
 	private final int FRAME_WIDTH = 480;
 	/** ウインドウの標準高さ */
 	private final int FRAME_HEIGHT = 480;

 	/** 表示するテキストフィールドの幅 */
 	private final int TEXT_WIDTH = 32;
 	/** テキストフィールドに入力される文字の最大数（整数値　jar、stub等のファイル名） */
 	private final int INTEGRAL_TEXT_NUM = 64;
 	/** テキストフィールドに入力される文字の最大数（通常値　コンポーネント名、バージョン情報等） */
 	private final int ORDINRY_TEXT_NUM = 128;

 	/** 親ウィンドウ */
 	private MainWindow parent;

 	/** コンテントペイン */
 	private Container cp;

	////////////////////
 	/** コンポーネントファイル名入力フィールド */
 	private JTextField jarFileField;
 	/** コンポーネント名入力フィールド */
 	private JTextField nameField;
 	/** コンポーネント設定ダイアログバージョン情報入力フィールド */
 	private JTextField versionField;
 	/** コンポーネント設定ダイアログベンダー情報入力フィールド */
 	private JTextField vendorField;
 	/** コンポーネント設定ダイアログ作者情報入力フィールド */
 	private JTextField authorField;
 	/** コンポーネント設定ダイアログスタブソース名入力フィールド */
 	private JTextField stubField;
 	/** コンポーネント作製チェックボックスの値による各テキストフィールドのON、OFFの設定時に利用する配列 */
 	private Object[] objectArray;
	/** コンポーネント作製チェックボックス */
 	private JCheckBox buildCompCheck;
 	///////////////////

	/** プロジェクト設定 */
 	private Setting projectSetting = null;
 	/** jarファイルの元のファイル名（拡張子なし） */
 	private String oldCompName = null;

	/** デフォルトのスタブソース名 */
 	private String defaultStubName = null;
	/** プロジェクト設定ファイルに記録されていたスタブソース名 */
 	private String oldStubName = null;

 	private ADF adf;

 	////////////////////
 	/**
 	 * コンストラクタ
 	 * @param parent 親ウィンドウオブジェクトに対する参照
 	 */
 	CreateComponentWindow(MainWindow parent) {
 		super(parent, Resource.getString("CREATE_COMP_WINDOW_TITLE"));
		this.parent = parent;

		addWindowListener();

		////////////////////
		cp = getContentPane();
		cp.setLayout(new BorderLayout());

		/* ダイアログ ActionListener */
		ActionDispatcher dispatcher = new ActionDispatcher(this);

		/* ダイアログ JLabel */
		JLabel jarFileLabel = new JLabel(Resource.getString("CREATE_COMP_JAR_FILE"));
		JLabel nameLabel = new JLabel(Resource.getString("CREATE_COMP_LBL_NAME"));
		JLabel versionLabel = new JLabel(Resource.getString("CREATE_COMP_LBL_VERSION"));
		JLabel vendorLabel = new JLabel(Resource.getString("CREATE_COMP_LBL_VENDOR"));
		JLabel authorLabel = new JLabel(Resource.getString("CREATE_COMP_LBL_AUTHOR"));
		JLabel stubLabel = new JLabel(Resource.getString("CREATE_COMP_LBL_STUB"));

		/* ボタン JButton */
		JButton setButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		// Each command string equals the name of a method of this window, and the dispatcher is
		// constructed on this window; the checkbox below uses setEditableTextFields the same way.
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		setButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);

		/* チェックボタン JCheckBox */
		buildCompCheck = new JCheckBox(Resource.getString("CREATE_COMP_CB_TEXT_CRETE")); // コンポーネントファイル作製チェックボックス

		/* テキストフィールド JTextField */
		jarFileField = new JTextField(TEXT_WIDTH);
		nameField = new JTextField(TEXT_WIDTH);
		versionField = new JTextField(TEXT_WIDTH);
		vendorField = new JTextField(TEXT_WIDTH);
		authorField = new JTextField(TEXT_WIDTH);
		stubField = new JTextField(TEXT_WIDTH);
		/* コンポーネント作製がオフの時各テキストフィールドを無効、背景をウインドウの背景色にする */
		objectArray = new Object[] {jarFileField, nameField, versionField, vendorField, authorField, stubField};

		/* テキストフィールドに入力される文字の最大数 */
		jarFileField.setDocument(new StringDocument(INTEGRAL_TEXT_NUM));
		stubField.setDocument(new StringDocument(INTEGRAL_TEXT_NUM));
	    nameField.setDocument(new StringDocument(ORDINRY_TEXT_NUM));
	    versionField.setDocument(new StringDocument(ORDINRY_TEXT_NUM));
	    vendorField.setDocument(new StringDocument(ORDINRY_TEXT_NUM));
	    authorField.setDocument(new StringDocument(ORDINRY_TEXT_NUM));

		/* Panel */
	    JPanel mainPanel = new JPanel();

		JPanel checkPanel = new JPanel();

		JPanel settingsPanel = new JPanel();
		JPanel jarFilePanel = new JPanel();
		JPanel namePanel = new JPanel();
		JPanel versionPanel = new JPanel();
		JPanel vendorPanel = new JPanel();
		JPanel authorPanel = new JPanel();

		JPanel stubPanel = new JPanel();

		JPanel buttonPanel = new JPanel();

	    // Three rows stack vertically: the checkbox row, the bordered settings box and the stub
	    // name row, with the buttons added to the south of the content pane.
	    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

	    checkPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

	    settingsPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("CREATE_COMP_BD_TEXT_SET")));
	    settingsPanel.setLayout(new BoxLayout(settingsPanel, BoxLayout.Y_AXIS));
	    // Right-aligned rows push each text field to the same right edge, so the fields line up
	    // whatever their label widths.
	    jarFilePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    namePanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    versionPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    vendorPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
	    authorPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	    stubPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

	    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

	    /* ダイアログに各コンポーネントを挿入 */
		checkPanel.add(buildCompCheck);

		jarFilePanel.add(jarFileLabel);
		jarFilePanel.add(jarFileField);
		namePanel.add(nameLabel);
		namePanel.add(nameField);
		versionPanel.add(versionLabel);
		versionPanel.add(versionField);
		vendorPanel.add(vendorLabel);
		vendorPanel.add(vendorField);
		authorPanel.add(authorLabel);
		authorPanel.add(authorField);

		/* コンポーネント設定 */
		settingsPanel.add(jarFilePanel);
		settingsPanel.add(namePanel);
		settingsPanel.add(versionPanel);
		settingsPanel.add(vendorPanel);
		settingsPanel.add(authorPanel);

		stubPanel.add(stubLabel);
		stubPanel.add(stubField);

		mainPanel.add(checkPanel);
		mainPanel.add(settingsPanel);
		mainPanel.add(stubPanel);

		buttonPanel.add(setButton);
		buttonPanel.add(cancelButton);

		// Uses the add(String, Component) form, where the string names the BorderLayout region.
		cp.add("Center", mainPanel);
		cp.add("South", buttonPanel);

		buildCompCheck.addActionListener(dispatcher);
		buildCompCheck.setActionCommand("setEditableTextFields");

		////////////////////
		defaultStubName = parent.getProjectName() + STUB_ADD_STR;
		// For a project named Foo this is Foo_stub.java, which set() uses when the stub field is
		// left empty.
		setFields();
		setResizable(false);
		// pack sizes the window from the components' preferred sizes, and setResizable(false)
		// keeps it at that size.
		pack();
	}

	/**
	 * コンポーネント情報を入力フィールドに設定する
	 */
	public void setFields() {
		// Resetting first means a failed load below leaves the box unchecked and the fields
		// read-only; the fields keep whatever text they had, and projectSetting keeps its earlier
		// value, null on the first call.
		buildCompCheck.setSelected(false);
		setEditableTextFields();

		try {
			File projectSettingFile = new File(parent.getProjectSettingPath(parent.getProjectName()));
			projectSetting = new Setting(projectSettingFile);
		} catch (FileNotFoundException fnfe) {
			// Any load failure returns quietly; set() later creates the file and a fresh Setting
			// when projectSetting is still null.
			return;
		} catch (Exception e) {
			return;
		}

		/* コンポーネント作製情報 */
		String compCreate = null;
		String compName = null;
		String compTitle = null;
		String compVersion = null;
		String compVendor = null;
		String compAuthor = null;

		/* スタブソース情報 */
		String stubsrc = null;

		////////////////////
		compCreate = projectSetting.getProperty("componentCreate");
		// Only the exact strings true and false are recognised; a missing property unchecks the
		// box, and any other value leaves it unchecked from the reset above.
		if (compCreate != null) {
			if (compCreate.equals("true")) {
				buildCompCheck.setSelected(true);
			} else if (compCreate.equals("false")) {
				buildCompCheck.setSelected(false);

			}
		} else {
			buildCompCheck.setSelected(false);
		}
		// Reapplied so the editability of the fields follows the loaded checkbox state.
		setEditableTextFields();
		//////////////////////

		////////////////////
		/* コンポーネント作製情報の設定 */
	  	compName = projectSetting.getProperty("componentName");
	  	if (compName != null) {
	  		String tmp = "";
			if (compName.trim().length() != 0) { // 文字数が0以外の時
				// Case-insensitive: Menu gives field text Menu.jar and oldCompName Menu, while
				// Menu.JAR keeps the field text and gives oldCompName Menu; a blank value empties
				// the field and leaves oldCompName unchanged.
				if (!compName.toLowerCase().endsWith(JAR_EXTENSION)) { // xxx.jarの形でない時
					oldCompName = compName;
					tmp = compName + JAR_EXTENSION;

				} else { // xxx.jarの形の時
					tmp = compName;
					oldCompName = compName.substring(0, compName.length() - JAR_EXTENSION.length());
				}
			}

			jarFileField.setText(tmp);
		}

		compTitle = projectSetting.getProperty("componentTitle");
		// A present but empty componentTitle still wins; the jar base name is only a fallback when
		// the property is missing.
		if (compTitle != null) {
			nameField.setText(compTitle);

		} else if (oldCompName != null && !oldCompName.equals("")) {
			nameField.setText(oldCompName);
		}


		compVersion = projectSetting.getProperty("componentVersion");
		if (compVersion != null) {
			versionField.setText(compVersion);
		}

		compVendor = projectSetting.getProperty("componentVendor");
		if (compVendor != null) {
			vendorField.setText(compVendor);
		}

		compAuthor = projectSetting.getProperty("componentAuthor");
		if (compAuthor != null) {
			authorField.setText(compAuthor);
		}

		/* スタブソース名の設定 */
		stubsrc = projectSetting.getProperty("stubSourceName");
		if (stubsrc != null) {
			oldStubName = stubsrc;
			stubField.setText(stubsrc);

		} else {
			// An empty field lets set() substitute defaultStubName when the box is checked.
			stubField.setText("");
		}
		////////////////////
	}

	/**
	 * 「設定」ボタンが押された時に呼び出されるイベントリスナー
	 *
	 * <P>「設定」ボタンを押すとコンポーネントの設定が、プロジェクト設定ファイルに書き込まれる</P>
	 */
	public void set() {
		/* スタブ作製選択ダイアログ選択時の値 */
		int compNameDlg = JOptionPane.OK_OPTION;

		/* コンポーネント作製フラグ */
		boolean compCreate = false;

		/* テキストフィールドの入力文字列 */
		String tStr = null;

		/* 作製するスタブソースファイル名 */
		String stubFileName = null;

		/* プロジェクト設定ファイル */
		String projectName = parent.getProjectName();

		// projectSetting is null when setFields() could not load it; the file is created empty if
		// missing, and any failure is reported and returns with the window still open.
		if (projectSetting == null) {
			// Same path that setFields tried to load.
			String projectSettingPath = parent.getProjectSettingPath(projectName);
			File projectSettingFile = new File(projectSettingPath);
			try {
				// Creating an empty file first means a missing file does not fail the Setting
				// constructor.
				if (!projectSettingFile.exists()) { // 実ファイルが存在しない場合
					projectSettingFile.createNewFile();
				}

				projectSetting = new Setting(projectSettingFile);

			} catch (FileNotFoundException fnfe) {
				JOptionPane.showMessageDialog(this, fnfe.toString(), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
				return;
			} catch (IOException ioe) {
				JOptionPane.showMessageDialog(this, ioe.toString(), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}

		////////////////////
		/* チェックボックス情報 */
		if (buildCompCheck.isSelected()) {
			// Stored as the strings true and false that setFields reads back.
			projectSetting.setProperty("componentCreate", "true");
			compCreate = true;

		} else {
			projectSetting.setProperty("componentCreate", "false");
			compCreate = false;
		}

		/* コンポーネント情報 */
		if (true) {
			// With the box checked, the stored name is the base name without .jar; with it
			// unchecked, the text is stored as typed, extension included.
			tStr = jarFileField.getText();

			/* コンポーネントファイル作製が有効な場合 */
			if (compCreate) {
				if (tStr == null || tStr.equals("")) { // 文字数が0の時
					JOptionPane.showMessageDialog(this, Resource.getString("CREATE_COMP_EDLG_MJ_INPUT"), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
					if (jarFileField.isRequestFocusEnabled()) {
						jarFileField.requestFocus();
					}
					return;

				} else {
					tStr.toLowerCase();
					// Strips the extension case-insensitively, so Menu.Jar becomes Menu, before
					// the name is checked as Menu.jar.
					if (tStr.toLowerCase().endsWith(JAR_EXTENSION)) {
						tStr = tStr.substring(0, tStr.length() - JAR_EXTENSION.length());
					}

					if (!new StringChecker(tStr + JAR_EXTENSION).isFileName()) { // ファイル名として使用できない名前の時
						JOptionPane.showMessageDialog(this, Resource.getString("CREATE_COMP_EDLG_M_NAME"), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
						if (jarFileField.isRequestFocusEnabled()) {
							jarFileField.requestFocus();
						}

						return;

					} else if (tStr.compareToIgnoreCase(parent.getProjectName()) == 0) {
						JOptionPane.showMessageDialog(this, Resource.getString("CREATE_COMP_EDLG_M_SAME"), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
						if (jarFileField.isRequestFocusEnabled()) {
							jarFileField.requestFocus();
						}

						return;
					}
				}
			}

			// コンポーネント作製フラグに関係なく、テキストフィールドに入力された文字列が設定される
			projectSetting.setProperty("componentName", tStr);
		}

		// Title, version, vendor and author are stored as typed, empty strings included, whatever
		// the checkbox state.
		tStr = nameField.getText();
		if (tStr != null) {
			projectSetting.setProperty("componentTitle", tStr);
		}

		tStr = versionField.getText();
		if (tStr != null) {
			projectSetting.setProperty("componentVersion", tStr);
		}

		tStr = vendorField.getText();
		if (tStr != null) {
			projectSetting.setProperty("componentVendor", tStr);
		}

		tStr = authorField.getText();
		if (tStr != null) {
			projectSetting.setProperty("componentAuthor", tStr);
		}

		/* スタブソース情報 */
		if (true) {
			tStr = stubField.getText();
			if (compCreate) {
				if (tStr == null || tStr.equals("")) {
					// Keeps the very same String object as defaultStubName, which the reference
					// comparison below relies on.
					tStr = defaultStubName;

				} else { // 文字列が0以外の時
					if (!new StringChecker(tStr).isClassName()) { // クラス名として使用できない名前の時
						JOptionPane.showMessageDialog(this, Resource.getString("CREATE_COMP_EDLG_M_STUB"), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
						if (stubField.isRequestFocusEnabled()) {
							stubField.requestFocus();
						}

						return;
					}

					// The typed text is checked first; then MyStub becomes MyStub.java and
					// MyStub.JAVA becomes MyStub.java.
					if (!tStr.toLowerCase().endsWith(JAVA_EXTENSION)) {
						tStr = tStr + JAVA_EXTENSION;

					} else {
						tStr = tStr.substring(0, tStr.length() - JAVA_EXTENSION.length()) + JAVA_EXTENSION;
					}
				}
			}

			/* すでに同じスタブソースが存在する場合は、実際のファイル名を使用する */
			stubFileName = concurrenceSrcName(tStr);

			// コンポーネント作製フラグに関係なく、スタブソース名を設定する
			projectSetting.setProperty("stubSourceName", stubFileName);
		}

		////////////////////
		/* コンポーネントファイル作製が有効な場合 */
		if (compCreate) {
			/* スタブソースが src ディレクトリに存在しない場合 */
			if (!isStubInSrcDir(stubFileName)) {
				// This compares references, so only the defaultStubName object itself skips the
				// question. compNameDlg then stays JOptionPane.OK_OPTION, and the
				// stub is created without asking.
				if (stubFileName != defaultStubName) {
					compNameDlg = JOptionPane.showConfirmDialog(this, Resource.format("CREATE_COMP_DLG_T_STUB", stubFileName), Resource.getString("CREATE_COMP_DLG_M_STUB"), JOptionPane.OK_CANCEL_OPTION);
				}

				// Any answer other than OK focuses a field and returns without saving or writing a
				// stub.
				if (compNameDlg != JOptionPane.OK_OPTION) {
					if (stubField.isRequestFocusEnabled()) { //フォーカスの設定
						stubField.requestFocus();

					} else {
						buildCompCheck.requestFocus();
					}

					return;
				}

				if (!makeStubSource()) {
					return;
				}
			}

		/* コンポーネントファイル作製が無効で、oldCompNameが有効な場合は古いコンポーネントファイルを削除する */
		} else if (oldCompName != null && !oldCompName.equals("")) {
			// With the box unchecked and a previous name known, the old jar is deleted from bin;
			// the message is printed only when the delete succeeds.
			if (deleteCompJar(oldCompName) == true) {
				System.out.println(Resource.format("CREATE_COMP_DELETE", oldCompName + JAR_EXTENSION));
			}
		}

		// saveProjectSetting runs before the rename below, so a failed rename does not stop it.
		parent.saveProjectSetting(projectSetting);

		tStr = jarFileField.getText();
		if (compCreate) { // コンポーネント作製フラグが true の時
			String tStr2 = tStr;
			if (tStr.toLowerCase().endsWith(JAR_EXTENSION)) {
				tStr2 = tStr.substring(0, tStr.length() - JAR_EXTENSION.length());
			}

			// For example, oldCompName Menu and field text Menu2.jar rename bin/Menu.jar to
			// bin/Menu2.jar; the boolean result is not checked, and nothing happens when
			// oldCompName is null or the old jar is missing.
			if (!tStr2.equals(oldCompName)) { // 新しく入力されたコンポーネント名が以前とは異なる場合
				changeNameCompJar(oldCompName, tStr2);
			}
		}

		// Reached only when every step above passed; each early return keeps the dialog open for
		// correction.
		parent.closeWindow(this);
	}

	/**
	 * 「キャンセル」ボタンが押された時に呼び出されるイベントリスナー
	 *
	 * ウインドウを閉じるのみ
	 */
	public void cancel() {
		parent.closeWindow(this);
	}

	/**
	 * 設定されたファイル名のスタブソースがソースディレクトリに存在しているかを返す
	 * @return		true		ファイルが存在していた場合
	 * 				false		ファイルが存在しない場合
	 */
	private boolean isStubInSrcDir() {
		// Reads the stored stubSourceName, so projectSetting must be non-null.
		return isStubInSrcDir(projectSetting.getProperty("stubSourceName"));
	}

	/**
	 * 設定されたファイル名のスタブソースがソースディレクトリに存在しているかを返す
	 * @param stubName ファイル名
	 * @return		true		ファイルが存在していた場合
	 * 				false		ファイルが存在しない場合
	 */
	private boolean isStubInSrcDir(String stubName) { //fileがsrcディレクトリに存在する場合trueを返す
		File srcDir = new File(parent.getProjectPath(parent.getProjectName()) + File.separator + SRC_DIR);

		// Names without the .java suffix, compared case-insensitively, are reported as absent
		// without touching the disk.
		if (!stubName.toLowerCase().endsWith(JAVA_EXTENSION)) {
			return false;
		}

		try {
			if (new File(srcDir, File.separator + stubName).exists()) {
				return true;

			} else {
				return false;
			}

		} catch (Exception e) {
			// Any exception counts as absent, so set() would go on to write the stub.
			return false;
		}
	}

	/**
	 * 設定されたスタブソース名での競合処理
	 * @param stubName	スタブソース名
	 * @return メソッド終了後のスタブソース名
	 */
	private String concurrenceSrcName(String stubName) { // srcに同じ名前が存在した場合、実際のファイル名を返す
		File srcDir = new File(parent.getProjectPath(parent.getProjectName()) + File.separator + SRC_DIR);
		File stubFile = null;

		// An empty name, as stored when the box is unchecked and the field is blank, is returned
		// unchanged.
		if (stubName.length() == 0) {
			return stubName;
		}

		try {
			stubFile = new File(srcDir, File.separator + stubName);

			/* 設定されたファイル名のファイルがすでに存在している場合は正規のファイル名を取得する */
			if (stubFile.exists()) {
				// The canonical path can carry the on-disk spelling of the name; on a
				// case-insensitive file system, typing mystub.java when MyStub.java exists yields
				// MyStub.java.
				stubFile = new File(stubFile.getCanonicalPath());

			} else {
				// A missing file keeps the name as given, so set() creates it under that spelling.
				return stubName;
			}

		} catch (Exception e) {
			return stubName;
		}

		return stubFile.getName(); // ファイルの名前を返す
	}

	/**
	 * スタブソースを作製する
	 *
	 */
	private boolean makeStubSource() {
		// Uses the stubSourceName just stored by set(), so set() must store it before this call.
		return makeStubSource(projectSetting.getProperty("stubSourceName"));
	}

	/**
	 * スタブソースを作製する
	 * @param stubSourceName ファイル名
	 */
	private boolean makeStubSource(String stubSourceName) { //fileをsrcのディレクトリに作製する
		// The target is the project's src directory; for project Foo and name Foo_stub.java the
		// path ends in src/Foo_stub.java.
		String stubPath = parent.getProjectPath(parent.getProjectName()) + File.separator + SRC_DIR + File.separator + stubSourceName;

		/* ファイル作製に必要なデータ */
		String className = null;

		/* テンプレートに置き換えるキーワードを入れたテーブル */
		Hashtable rep = new Hashtable();

		/* file作製用変数 */
		File defaultFile = CreateStubFile.STUB_IAPP;
		File stubFile = new File(stubPath);
		CreateStubFile creator = null;

		////////////////////
		/* 日付・時間の設定 */
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat fmt1 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
		// DATE and YEAR are formatted from the same Calendar instant, so they agree.
		String time = fmt1.format(cal.getTime());

		SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy");
		String year = fmt2.format(cal.getTime());
		////////////////////

		////////////////////
		/* ファイル作製に必要なデータの取得と初期化 */

		/* 置換する文字列をテーブルに登録 */

		/* {CLASSNAME} */
		className = stubSourceName.substring(0, stubSourceName.toLowerCase().indexOf(JAVA_EXTENSION));

		/* {AUTHOR} */
		String tmp = authorField.getText();
		// The class name is the text before the first .java, found case-insensitively, so
		// MyStub.java gives MyStub; author, version and vendor fall back to the empty STUB_
		// constants only when getText returns null.
		if (tmp == null) {
			tmp = STUB_AUTHOR;
		}

		/* {VERSION} */
		String version = versionField.getText();
		if (version == null) {
			version = STUB_VERSION;
		}

		/* {VENDOR} */
		String vendor = vendorField.getText();
		if (vendor == null) {
			vendor = STUB_VENDOR;
		}

		/* {COMP_NAME} */
		String compName = jarFileField.getText();
		// Cuts at the first .jar occurrence, so Menu.jar gives Menu and a.jar.jar gives a.
		if (compName.toLowerCase().endsWith(JAR_EXTENSION)) {
			int index = compName.toLowerCase().indexOf(JAR_EXTENSION);
			if (index != -1) {
				compName = compName.substring(0, index);
			}
		}

		////////////////////
		rep.put(CreateStubFile.SYMBOL_CLASS, className);
		rep.put(CreateStubFile.SYMBOL_DATE, time);
		rep.put(CreateStubFile.SYMBOL_AUTHOR, tmp);
		rep.put(CreateStubFile.SYMBOL_VERSION, version);
		rep.put(CreateStubFile.SYMBOL_CR_VENDOR, vendor);
		rep.put(CreateStubFile.SYMBOL_CR_YEAR, year);
		rep.put(CreateStubFile.SYMBOL_CR_COMP, compName);

		// Failures are reported, and set() then returns without saving the settings.
		try {
			// The template is STUB_IAPP under emu.home; an existing file at stubPath would be
			// overwritten, but set() calls this only when the stub is absent from src.
			creator = new CreateStubFile(defaultFile, stubFile, rep);
			creator.makeStubFile();
			System.out.println(Resource.format("MAKE_FILE", stubPath));

		} catch (Exception e) {
			JOptionPane.showMessageDialog(this, e.toString(), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * コンポーネントファイルを削除する
	 * @param name コンポーネントファイル名
	 * @return		true		バイナリフォルダにファイルがあり、コンポーネントファイルの削除が成功した場合
	 * 				false		①　バイナリフォルダに直接設定されたコンポーネントファイルが存在しない場合
	 * 						②　コンポーネントファイルが無事に削除できなかった場合
	 */
	private boolean deleteCompJar(String name) { // binにあるnameファイルを削除する
		// Null or empty names return false without touching bin.
		if (name != null && !name.equals("")) {
			File binDir = new File(parent.getProjectPath(parent.getProjectName()) + File.separator + BIN_DIR);
			File compJarFile = new File(binDir, File.separator + name + JAR_EXTENSION);

			if (!compJarFile.exists()) { // 対応するファイルがない場合
				return false;
			}

			// Returns File.delete's result, which is false when the jar exists but cannot be
			// removed.
			return compJarFile.delete();
		}

		return false;
	}

	/**
	 * コンポーネントファイル名を変更する
	 * @return		ファイル名変更に成功した場合 true
	 */
	private boolean changeNameCompJar(String src, String dstName) {
		// Both names must be non-empty and the source jar must exist in bin; otherwise false is
		// returned with no change.
		if (src != null && !src.equals("") && dstName != null && !dstName.equals("")) {
			File binDir = new File(parent.getProjectPath(parent.getProjectName()) + File.separator + BIN_DIR);
			File srcFile = new File(binDir, File.separator + src + JAR_EXTENSION);

			if (!srcFile.exists()) { // 対応するファイルがない場合
				return false;
			}

			File dstFile = new File(binDir, File.separator + dstName + JAR_EXTENSION);
			// renameTo's result is passed through; whether it succeeds when the target jar already
			// exists depends on the platform's file system.
			return srcFile.renameTo(dstFile);
		}

		return false;
	}

	/**
	 * コンポーネント作製の可否に応じて、テキストフィールド等の可否を制御する
	 */
	void setEditableTextFields() {
		// Called from setFields and, through the checkbox's action command, on each toggle.
		if (buildCompCheck.isSelected()) {
			setEditableAll(true);

		} else {
			setEditableAll(false);
		}
	}

	/**
	 * テキストフィールド等を有効・無効にする
	 * @param b	true : 有効にする
	 * 			false : 無効にする
	 */
	private void setEditableAll(boolean b) {
		// setEditable(false) keeps the text selectable but not editable; the background is swapped
		// to the window colour to show the locked state, and back to the system text colour when
		// editable.
		for (int i = 0; i < objectArray.length; i++) {
			((JTextField)objectArray[i]).setEditable(b);
			if (!b) { //FALSE
				((JTextField)objectArray[i]).setBackground(this.getBackground());

			} else { //TRUE
				((JTextField)objectArray[i]).setBackground(SystemColor.text);
			}
		}
	}
}
