/*
 * A modal-style dialog where the user chooses the executable used to edit or view source files.
 * The text field starts with the editor currently stored on the owning MainWindow. Its three
 * buttons fire the action commands "select", "cancel" and "save" through one ActionDispatcher, and
 * these match the names of the handler methods below. select only fills the field from a file
 * chooser. save checks the field and writes it back to MainWindow before closing, and cancel
 * closes without writing.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * ソースファイルの編集や表示に使用するエディタを指定するウィンドウです。
 */
class EditorWindow extends AbstractWindow
{
	/**
	 * Static, so it is shared by every instance, and each newly built dialog overwrites it with
	 * the owning window's project home near the end of construction.
	 */
	private static String       projectHome;                // プロジェクトホーム
	public static final String  NOTEPAD          = "NOTEPAD.EXE";

	private MainWindow      parent;                     // このウィンドウを所有しているウィンドウ
	private JTextField      editorField;               // エディタの指定フィールド

	/**
	 * (機能概要)
	 *   エディタ指定ダイアログを生成します。
	 */
	EditorWindow(MainWindow parent){

		super(parent, Resource.getString("EDITOR_WINDOW_TITLE"), true);
		addWindowListener();
		this.parent = parent;

		// ウィンドウアイテム生成
		// エディタ指定表示ラベル
		JLabel editorLabel = new JLabel(Resource.getString("EDITOR"));
		// 設定ボタン
		JButton setButton = new JButton(Resource.getString("SET"));
		// キャンセルボタン
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));

		// ファイル選択ボタン
		JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));
		selectButton.setMnemonic(KeyEvent.VK_R);

		// エディタ指定フィールド
		editorField = new JTextField(24);
		// Pre-filling means pressing set without editing keeps the current editor, as long as that
		// file still exists.
		editorField.setText(parent.getSourceEditor());

		// コンポーネント追加
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		
		// NORTHパネル
		Container northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		northPanel.add(editorLabel);
		
		// CENTERパネル
		Container centerPanel = new JPanel();
		centerPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		centerPanel.add(editorField);
		centerPanel.add(selectButton);

		// SOUTHパネル
		Container southPanel = new JPanel();
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		southPanel.add(setButton);
		southPanel.add(cancelButton);
		
		contentPane.add(BorderLayout.NORTH, northPanel);
		contentPane.add(BorderLayout.CENTER, centerPanel);
		contentPane.add(BorderLayout.SOUTH, southPanel);

		// ActionListener設定
		selectButton.setActionCommand("select");
		cancelButton.setActionCommand("cancel");
		// The set button fires "save", so its handler is save() rather than a method named after
		// the button.
		setButton.setActionCommand("save");
		ActionListener actionListener = new ActionDispatcher(this);
		selectButton.addActionListener(actionListener);
		cancelButton.addActionListener(actionListener);
		setButton.addActionListener(actionListener);

		projectHome = parent.getProjectHome();

		// Sizes the dialog from the preferred sizes of the label, the 24-column field and the
		// buttons.
		pack();

	}

	/**
	 * (機能概要)
	 *   設定ボタンによって呼び出されるメソッド
	 */
	void save() {

		String editorPath = editorField.getText();

		// Input made only of whitespace, such as "   ", counts as empty. A warning is shown and
		// the dialog stays open with nothing stored. Any exception from showing the warning is
		// only printed.
		if (editorPath.trim().length() == 0) {
			try {
				parent.showDialog(Resource.format("SPECIFIED_VAL_WNG", Resource.getString("EDITOR")), this, JOptionPane.WARNING_MESSAGE);
			} catch(Exception e){
				e.printStackTrace();
			}
			return;
		}
		// The path must name an existing regular file. A missing path is rejected here, and so is
		// a directory, which the chooser is allowed to return.
		if (!new File(editorPath).isFile()) {
			try {
				parent.showDialog(Resource.getString("NOT_EDITOR_WNG"), this, JOptionPane.WARNING_MESSAGE);
			} catch(Exception e){
				e.printStackTrace();
			}
			return;
		}
		
		// エディタを設定
		parent.setSourceEditor(editorPath);
		
		// Closing happens only after the new editor path has been handed to the owning window.
		parent.closeWindow(this);
	}

	/**
	 * (機能概要)
	 *   キャンセルボタンによって呼び出されるメソッド
	 */
	void cancel() {
		parent.closeWindow(this);
	}

	/**
	 * (機能概要)
	 *   テキストエディタ選択ボタンによって呼び出されるメソッド
	 */
	void select() {

		// ファイルチューザを作成
		JFileChooser chooser = new JFileChooser(new File(editorField.getText()).getAbsolutePath());
		chooser.setDialogTitle(Resource.getString("EDITOR_DIALOG"));
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);
		// Directories can be picked here as well as files, which is why save() checks isFile
		// before storing.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setFileFilter(new EditorFileFilter());
		chooser.setMultiSelectionEnabled(false);
		// If the chooser is cancelled or closed, the field keeps its previous text.
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			editorField.setText(chooser.getSelectedFile().toString());
		}
	}
}
