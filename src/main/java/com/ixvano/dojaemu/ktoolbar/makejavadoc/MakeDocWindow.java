/*
 * Builds and runs a javadoc command for one project from a modal dialog. makeWindow loads the
 * stored options from javadoc.properties in the project folder through AssortOptions, fills the
 * fields from them or from project-based defaults, and wires every button to one
 * MakeDocActionDispatcher via action command strings that match the package-private methods here.
 * doJavadoc checks the tool and the fields, assembles the argument list from fields and stored
 * options, runs it through ExecuteProcess with output going to the console area, and saves the
 * settings only after a zero exit code. makeWindow must run before any other method, since it
 * creates the fields and assortOptions they all read.
 */
package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import com.ixvano.dojaemu.ktoolbar.ADF;
import com.ixvano.dojaemu.ktoolbar.CustomWindowsComboBoxUI;
import com.ixvano.dojaemu.ktoolbar.Environment;
import com.ixvano.dojaemu.ktoolbar.MainWindow;
import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.io.File;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class MakeDocWindow extends JDialog {

	/**
	 * Null only on the debug path; close() uses this to choose between exiting the JVM and handing
	 * the dialog back to its owner.
	 */
	private MainWindow parent;

	// 各テキストフィールドの作成
	private JTextField sourceDirField;
	private JTextField outputDocField;
	private JTextField windowTitleField;

	/**
	 * Selected index i maps to OUTPUT_LEVEL[i], which save() stores and doJavadoc turns into the
	 * option "-" plus that word.
	 */
	private JComboBox outputLevelComboBox;
	
	// コンソール用テキストエリアの作成
	private JTextArea consoleTextArea;
	
	private final String JAVADOC_PROP = "javadoc.properties";
	private final String entryListName = "component.list"; 

	/**
	 * Created in makeWindow from projectPath, read for the initial field values and by doJavadoc,
	 * and written back by save().
	 */
	private AssortOptions assortOptions;
	private ADF adf;

	private String projectPath;
	/**
	 * Passed unchanged as the value of -bootclasspath in doJavadoc.
	 */
	private String bootClassPath;

	/**
	 * コンボボックスに表示される文字列
	 */
	private final String[] OUTPUT_LEVEL = {"public", "protected", "package", "private"};

	/**
	 * デバッグ用mainメソッド
	 * @param args
	 */
	public static void main(String[] args) {
		try {
			// If the system look and feel cannot be set, the error is only printed and the default
			// look and feel stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		System.loadLibrary("KToolbar");
		// Keeps an existing jdk.home and otherwise uses java.home, because doJavadoc looks for
		// bin/javadoc under jdk.home.
		System.setProperty("jdk.home", System.getProperty("jdk.home", System.getProperty("java.home")));
		new MakeDocWindow();
	}

    /**
     * デバッグ用コンストラクタ
     *
     */
	private MakeDocWindow() {
		// The project folder chosen takes the place of the toolkit's open project.
		projectPath = openFileDialog(System.getProperty("emu.home") + File.separator + "apps", Resource.getString("SELECT_PROJECT_WINDOW_TITLE"));
		// Cancelling the chooser yields null, and with no project there is nothing to document, so
		// the program ends.
		if (projectPath == null) {
			System.exit(0);
		}
		adf = new ADF();
		// Here the boot classpath is derived from the chosen project, while the public constructor
		// takes it from the caller.
		bootClassPath = Environment.getClasspath(projectPath);
	    makeWindow();
	    // The debug path shows the dialog itself; the public constructor leaves showing it to the
	    // caller.
	    setVisible(true);
	}

/**
 * (コンストラクタ)<BR>
 * @param parent
 * @param adf (ADF)
 * @param projectPath
 */
	public MakeDocWindow(MainWindow parent, ADF adf, String projectPath, String bootClassPath) {
		// Modal, so showing it blocks input to the owner until the dialog is closed.
		super(parent, Resource.getString("JDOC_WINDOW_TITLE"), true); //モーダルダイアログ
		this.parent = parent; //ダイアログのオーナ

		this.adf = adf;
		this.projectPath = projectPath;
		this.bootClassPath =  bootClassPath;

		makeWindow();

	}

	private void makeWindow(){
	    // アプリのコンテントペインを取得
	    Container contentPane = getContentPane();
	    // 本ウィンドウのレイアウト設定
	    contentPane.setLayout(new BorderLayout());

	    // アクションディスパッチャの作成
	    MakeDocActionDispatcher dispatcher = new MakeDocActionDispatcher(this);

	    addWindowListener(new MakeDocWindowAdapter(this));

		// For a project path of /apps/Foo this reads /apps/Foo/javadoc.properties.
		assortOptions = new AssortOptions(projectPath + File.separator + JAVADOC_PROP);

		String srcDir = assortOptions.getOptionValue("srcdir");
		String windowTitle = assortOptions.getOptionValue("windowtitle");
		String level = assortOptions.getOptionValue("level");
		String outputDirectory = assortOptions.getOptionValue("d");

		// テキストフィールドの初期設定
		int fieldLength = 50;
		sourceDirField = new JTextField(fieldLength);
		outputDocField = new JTextField(fieldLength);
		windowTitleField = new JTextField(fieldLength);

		// A missing or empty stored srcdir falls back to <project>/src, and an empty d below
		// likewise falls back to <project>/doc.
		if (srcDir != null && !srcDir.equals("")) {
			sourceDirField.setText(srcDir);
		} else {
			String s = this.projectPath + File.separator + "src";
			sourceDirField.setText(s);
		}

		if (outputDirectory != null && !outputDirectory.equals("")) {
			outputDocField.setText(outputDirectory);
		} else {
			String s = this.projectPath + File.separator + "doc";
			outputDocField.setText(s);
		}

		// Unlike the two directories, an empty stored title is kept as empty; only an absent one
		// falls back to the ADF AppName, and if that is null too the field stays blank.
		if (windowTitle != null) {
			windowTitleField.setText(windowTitle);
		} else {
			String aname = adf.getProperty("AppName");
			if (aname != null) {
				windowTitleField.setText(aname);
			}
		}

		outputLevelComboBox = new JComboBox(OUTPUT_LEVEL);
		outputLevelComboBox.setUI(new CustomWindowsComboBoxUI());
		// Default index 1 is protected, so a missing or unrecognised stored level shows as
		// protected.
		int index = 1;
		if ("private".equals(level)) {
			index = 3;
		} else if ("package".equals(level)) {
			index = 2;
		} else if ("public".equals(level)) {
			index = 0;
		}
		outputLevelComboBox.setSelectedIndex(index);

		// ボタン等Widgetの作成
		JButton select_src_btn = new JButton(Resource.getString("SELECT_DIR"));
		JButton select_doc_btn = new JButton(Resource.getString("SELECT_DIR"));
		JButton save_btn       = new JButton(Resource.getString("SET_UP"));
		final JButton close_btn = new JButton(Resource.getString("CLOSE"));
		final JButton doJavadoc_btn   = new JButton(Resource.getString("MAKE"));
		JButton clear_btn      = new JButton(Resource.getString("CLEAR"));

		// アクションコマンドの設定
		select_src_btn.setActionCommand("selectSource");
		select_doc_btn.setActionCommand("selectOutputDoc");
		save_btn.setActionCommand("save");
		close_btn.setActionCommand("close");
		doJavadoc_btn.setActionCommand("doJavadoc");
		clear_btn.setActionCommand("clear");

		// アクションリスナをアクションディスパッチャに設定
		select_src_btn.addActionListener(dispatcher);
		select_doc_btn.addActionListener(dispatcher);
		save_btn.addActionListener(dispatcher);
		close_btn.addActionListener(dispatcher);
		doJavadoc_btn.addActionListener(dispatcher);
		clear_btn.addActionListener(dispatcher);

		//コンソール用テキストエリアの作成
		consoleTextArea = new JTextArea(10, 0);
		//テキストエリアの設定
        consoleTextArea.setFont(new Font("Monospaced", consoleTextArea.getFont().getStyle(), 12));
        consoleTextArea.setEditable(false);

		// ラベルの作成
		JLabel sourceLabel = new JLabel(Resource.getString("JDOC_LABEL_SRC_DIR"));
		JLabel titleLabel  = new JLabel(Resource.getString("JDOC_LABEL_WINDOW_TITLE"));
		JLabel levelLabel  = new JLabel(Resource.getString("JDOC_LABEL_OUTPUT_LEVEL"));
		JLabel outputLabel = new JLabel(Resource.getString("JDOC_LABEL_OUTPUT_DIR"));

		// パネルの作成
		JPanel topPanel    = new JPanel(); //ウィンドウ最上位パネル
		JPanel mybottomPanel = new JPanel();   //ウインドウ最下位
		JPanel argDirPanel = new JPanel(); //入力値設定用の大パネル
		JPanel srcPanel = new JPanel(); //src設定用
		JPanel titlePanel = new JPanel(); //windowTitle設定用
		JPanel levelPanel = new JPanel(); //level設定用
		JPanel docPanel = new JPanel(); //document出力先設定用

		// スクロールペインの作成
		JScrollPane consoleScrollPane = new JScrollPane(consoleTextArea);

		// パネルごとのレイアウト生成, 設定
		topPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		mybottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		docPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		argDirPanel.setLayout(new BoxLayout(argDirPanel, BoxLayout.Y_AXIS));
		srcPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		titlePanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		levelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		// 本ウィンドウ上パネルにウィジットを配置
		srcPanel.add(sourceLabel);
		srcPanel.add(sourceDirField);
		srcPanel.add(select_src_btn);
		titlePanel.add(titleLabel);
		titlePanel.add(windowTitleField);
		levelPanel.add(levelLabel);
		levelPanel.add(outputLevelComboBox);
		docPanel.add(outputLabel);
		docPanel.add(outputDocField);
		docPanel.add(select_doc_btn);

		argDirPanel.add(srcPanel);
		argDirPanel.add(titlePanel);
		argDirPanel.add(levelPanel);
		argDirPanel.add(docPanel);

		topPanel.add(argDirPanel);

		// 本ウィンドウ下パネルにウィジットを配置
		mybottomPanel.add(clear_btn);
		mybottomPanel.add(save_btn);
		mybottomPanel.add(close_btn);
		mybottomPanel.add(doJavadoc_btn);

		// 本ウィンドウのコンテントペインにウィジットを配置
		contentPane.add(BorderLayout.NORTH, topPanel);
		contentPane.add(BorderLayout.CENTER, consoleScrollPane);
		contentPane.add(BorderLayout.SOUTH, mybottomPanel);

		//ラベルの大きさを決める
		//ラベルのPreferredSize(ラベル領域の大きさ)で一番大きいのを決める
		int maxLabelSize = sourceLabel.getPreferredSize().width;
		if (maxLabelSize < titleLabel.getPreferredSize().width) {
			maxLabelSize = titleLabel.getPreferredSize().width;
		}
		if (maxLabelSize < levelLabel.getPreferredSize().width) {
			maxLabelSize = levelLabel.getPreferredSize().width;
		}
		if (maxLabelSize < outputLabel.getPreferredSize().width) {
			maxLabelSize = outputLabel.getPreferredSize().width;
		}

		//ラベルにサイズを設定
		Dimension d = new Dimension(maxLabelSize, sourceLabel.getPreferredSize().height);
		sourceLabel.setPreferredSize(d);
		titleLabel.setPreferredSize(d);
		levelLabel.setPreferredSize(d);
		outputLabel.setPreferredSize(d);

		// ウィンドウサイズを調整
		pack();
	}

	/**
	 * ファイルダイアログを開く。
	 * @param path 開始パス
	 * @param title ダイアログのタイトル
	 * @return フルパスの文字列, キャンセル時はnull
	 */
	private String openFileDialog(String path, String title) {
		String result = null;
		//ディレクトリ選択のダイアログを作成
		JFileChooser fc = new JFileChooser(path);
		fc.setDialogTitle(title);
		// Only directories can be chosen, which both the project prompt and the two field buttons
		// rely on.
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		//選択結果の代入
		if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			// Stays null when the user cancels or closes the chooser.
			result = fc.getSelectedFile().toString();
		}
		return result;
	}
	
	/**
	 * ファイル選択ダイアログを呼び出す
	 * 入力済みのソースファイルディレクトリを選択済にする
	 */
	void selectSource() {
		File fn= new File(sourceDirField.getText());
		String filepath= fn.getAbsolutePath();
		String title = Resource.getString("JDOC_FDLG_TITLE_SRC");
		// An empty field starts the chooser at the project folder, while a typed path that does
		// not exist shows a warning and returns without opening the chooser.
		if(sourceDirField.getText() == null || sourceDirField.getText().length() == 0) {
			filepath = projectPath;
		} else if(!fn.exists()) {
			showDialog(Resource.getString("FILE_CHOOSER_MSG_INVALID"), JOptionPane.WARNING_MESSAGE);
			return;
		}

		String result = openFileDialog(filepath, title);
		if (result != null) {
			sourceDirField.setText(result);
		}
	}

	/**
	 * ファイル選択ダイアログを呼び出す
	 * 入力済みの作成ドキュメントディレクトリを選択済にする
	 */
	void selectOutputDoc() {
		File fn = new File(outputDocField.getText());
		String filepath = fn.getAbsolutePath();
		String title = Resource.getString("JDOC_FDLG_TITLE_HTML");
		// Unlike selectSource, a nonexistent output path is not an error here; the chooser simply
		// starts at the project folder.
		if(outputDocField.getText() == null || outputDocField.getText().length() == 0) {
			filepath = projectPath;
		} else if(!fn.exists()) {
			filepath = projectPath;
		}

		String result = openFileDialog(filepath, title);

		if (result != null) {
			outputDocField.setText(result);
		}
	}

	/**
	 * ウインドウを閉じる
	 */
	void close() {
		if (parent == null) {
			System.exit(0);
		} else {
			parent.closeWindow(this);
		}
	}

	/**
	 * コンソールをクリアする。
	 */
	void clear() {
		consoleTextArea.setText("");
	}

	/**
	 * 入力された設定値をファイルに保存する。
	 *
	 */
	void save() {
		// Writes the four field values into assortOptions, storing level only when an item is
		// selected, then reports the result of writing the file in the console.
		String srcdir = sourceDirField.getText();
		if (srcdir != null) {
			assortOptions.setOptionValue("srcdir", srcdir);
		}
		String d = outputDocField.getText();
		if (d != null) {
			assortOptions.setOptionValue("d", d);
		}
		int index = outputLevelComboBox.getSelectedIndex();
		if (index != -1) {
			assortOptions.setOptionValue("level", OUTPUT_LEVEL[index]);
		}
		String windowTitle = windowTitleField.getText();
		if (windowTitle != null) {
			assortOptions.setOptionValue("windowtitle", windowTitle);
		}

		if (assortOptions.save()) {
			consoleTextArea.append(Resource.format("UPDATE_FILE", Resource.getString("JDOC_SETTING_FILE")) + "\n");
		} else {
			consoleTextArea.append(Resource.format("WRITE_ERR", Resource.getString("JDOC_SETTING_FILE")) + "\n");
		}
	}

	/**
	 * テキストフィールドに入力された内容が正しいかチェック
	 * @return true:入力OK　false:入力NG
	 */
	private boolean checkTextField() {
		//入力されたディレクトリが存在するかチェック
		String str = sourceDirField.getText();
		// The source directory must be non-empty and exist, while the output directory only has to
		// be non-empty; its existence is not checked. Messages are appended with no newline, and
		// doJavadoc appends the discontinue text right after them.
		if (str != null && !str.equals("")) {
			File f = new File(str);
			if (!f.exists()) {
				consoleTextArea.append(Resource.getString("JDOC_MSG_NONEXISTENT_DIR"));
				return false;
			}
		} else {
			consoleTextArea.append(Resource.getString("JDOC_MSG_INVALID_SRC_DIR"));
			return false;
		}

		str = outputDocField.getText();
		if (str == null || str.equals("")) {
			consoleTextArea.append(Resource.getString("JDOC_MSG_INVALID_DOC_DIR"));
			return false;
		}

		return true;
	}

	/**
	 * アプリケーションのドキュメントを作成する。
	 *
	 */
	void doJavadoc() {
		// With jdk.home /opt/jdk this gives /opt/jdk/bin/javadoc; when only javadoc.exe exists, as
		// on Windows, that name is used instead.
		String path = System.getProperty("jdk.home") + File.separator + "bin" + File.separator + "javadoc";
		if (!(new File(path)).exists() && (new File(path + ".exe")).exists()) {
			path = path + ".exe";
		}
		//javadocが存在するかチェック
		if (!(new File(path)).exists()) {
			consoleTextArea.append(Resource.getString("JDOC_MSG_NOTFIND_EXEFILE") + Resource.getString("JDOC_MSG_DISCONTINUE"));
			return;
		}

		// 入力されたディレクトリ, ファイルをチェック
		if (!checkTextField()) {
			consoleTextArea.append(Resource.getString("JDOC_MSG_DISCONTINUE"));
			return;
		}

		// Arguments are added in a fixed order: tool path, optional -locale, -source 7,
		// -bootclasspath, access level, -d, optional -windowtitle, the stored user options, then
		// file names or -sourcepath, then package names.
		Vector javadocCommand = new Vector();
		javadocCommand.add(path);

		//ロケールの追加
		String temp = assortOptions.getOptionValue("locale");
		if (temp != null) {
			javadocCommand.add("-locale");
			javadocCommand.add(temp);
		}
		//bootパスの追加
		javadocCommand.add("-source");
		javadocCommand.add("7");
		javadocCommand.add("-bootclasspath");
		javadocCommand.add(bootClassPath);

		//アクセスレベルの追加
		int index = outputLevelComboBox.getSelectedIndex();
		if (index != -1) {
			javadocCommand.add("-" + OUTPUT_LEVEL[index]);
		}

		//生成先の追加
		javadocCommand.add("-d");
		javadocCommand.add(outputDocField.getText());

		//windowTitleの追加
		temp = windowTitleField.getText();
		if (temp != null && !temp.equals("")) {
			javadocCommand.add("-windowtitle");
			javadocCommand.add(temp);
		}

		//user指定の各オプションの追加
		Vector v = assortOptions.getCommandOptions(consoleTextArea);
		if (v.size() > 0) {
			javadocCommand.addAll(v);
		}

		String packageNames = assortOptions.getOptionValue("packagenames");
		String subPackages = assortOptions.getOptionValue("subpackages");
		// With neither packagenames nor subpackages stored, every source file found under the
		// source field is listed explicitly, and an empty list stops the run before javadoc
		// starts.
		if ((packageNames == null || packageNames.equals("")) && (subPackages == null || subPackages.equals(""))){
			Vector fileList = assortOptions.getFileList(sourceDirField.getText());
			if (fileList.size() > 0) {
				javadocCommand.addAll(fileList);
			} else {
				consoleTextArea.append(Resource.getString("JDOC_MSG_INVALID_SRC_DIR") + Resource.getString("JDOC_MSG_DISCONTINUE"));
				return;
			}
		} else {
			// -sourcepath from the field is added only when no sourcepath option is stored, so a
			// stored value takes its place.
			String sourcePath = assortOptions.getOptionValue("sourcepath");
			if (sourcePath == null) {
				javadocCommand.add("-sourcepath");
				javadocCommand.add(sourceDirField.getText());
			}
		}

		String[] packageName;
		// Package names are appended only when packagenames is set and subpackages is not; with
		// subpackages set, no names are added here.
		if ((subPackages == null || subPackages.equals("")) && (packageNames != null && !packageNames.equals(""))) {
			packageName = assortOptions.getPackages();
			if (packageName != null) {
				for(int i=0 ; i<packageName.length ; i++) {
					javadocCommand.add(packageName[i]);
				}
			}
		}

		String[] javaDoc = (String[])javadocCommand.toArray(new String[0]);
		consoleTextArea.append(Resource.getString("JDOC_MSG_RUN_MAKING"));
		try {
			ExecuteProcess exec = new ExecuteProcess(javaDoc, consoleTextArea);
			//正常終了しなかった時メッセージ表示
			if (exec.execute() != 0) {
				consoleTextArea.append(Resource.getString("JDOC_MSG_ABNORMAL_MAKING"));
				return;
			}
			//設定をセーブする
			save();
		} catch (Exception ex) {
			consoleTextArea.append(Resource.getString("JDOC_MSG_ABNORMAL_END"));
			return;
		}
		consoleTextArea.append(Resource.getString("JDOC_MSG_FINISH_MAKING"));
		return;
	}

	/**
	 * JOptionPaneを使ってpaneを表示する
	 * @param message メッセージ文字列
	 * @param messageType オプションペインのタイプ
	 */
	private void showDialog(String message, int messageType) {
		//pane生成
		JOptionPane jop = new JOptionPane(message, messageType);
		//dialog生成
		JDialog dialog = jop.createDialog(this, messageType == JOptionPane.ERROR_MESSAGE ? Resource.getString("ERR") : Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
	}
}
