/*
 * Lets the user choose the source editor program and its argument string, which are loaded from
 * and saved to the parent window. Any text change in either field sends event 1 to the listener,
 * which enables Update. set() first checks that a non-blank editor path names an existing file,
 * then saves both fields trimmed. select() opens a file chooser for picking the editor path.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * ソースエディタを設定するタブパネル
 *
 */
class EditorWindow extends TabPanel implements DocumentListener {

    public static final String NOTEPAD = "NOTEPAD.EXE";

	// テキスト入力2つの設定
	private JTextField editorField;
	private JTextField paramsField;

	/**
	 * コンストラクタ
	 *
	 * @param tabwin タブを持つウインドウ
	 */
	EditorWindow(AbstractWindow tabwin) {
		super(tabwin);

		JLabel label = new JLabel(Resource.getString("EDITOR"));
		JLabel labelArgs = new JLabel(Resource.getString("EDITOR_ARGS"));
		JLabel labelArgsNote = new JLabel(Resource.getString("EDITOR_ARGS_NOTE"));

		JButton setButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		JButton selectButton = new JButton(Resource.getString("FILE_SELECT"));

		//ニーモニック を設定します
		selectButton.setMnemonic('R');
		// The "select" command matches the select() method below.
		selectButton.setActionCommand("select");

		editorField = new JTextField(36);
		editorField.setText(parent.getSourceEditor());
		editorField.getDocument().addDocumentListener(this);

		paramsField = new JTextField(36);
		// The document is replaced before the listener is added and before the text is set, so the
		// initial text goes into the new document.
		paramsField.setDocument(new AsciiDocument(128));
		paramsField.getDocument().addDocumentListener(this);
		paramsField.setText(parent.getSourceEditorArgs());

		// 設定
		this.setLayout(new BorderLayout());

		JPanel labelPanel = new JPanel();
		labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		labelPanel.add(label);
		JPanel editorPanel = new JPanel();
		editorPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		editorPanel.add(editorField);
		editorPanel.add(selectButton);

		JPanel pane1 = new JPanel();
		pane1.setLayout(new BoxLayout(pane1, BoxLayout.Y_AXIS));
		pane1.add(labelPanel);
		pane1.add(editorPanel);

		JPanel labelArgsPanel = new JPanel();
		labelArgsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		labelArgsPanel.add(labelArgs);
		JPanel paramsPanel = new JPanel();
		paramsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		paramsPanel.add(paramsField);
		paramsPanel.add(labelArgsNote);

		JPanel pane2 = new JPanel();
		pane2.setLayout(new BoxLayout(pane2, BoxLayout.Y_AXIS));
		pane2.add(labelArgsPanel);
		pane2.add(paramsPanel);

		JPanel aPanel = new JPanel();
		aPanel.setLayout(new BoxLayout(aPanel, BoxLayout.Y_AXIS));
		aPanel.add(pane1);
		aPanel.add(pane2);

		add(BorderLayout.NORTH, aPanel);

		// listener設定
		ActionDispatcher bf = new ActionDispatcher(this);

		selectButton.addActionListener(bf);

	}

	/**
	 * セット処理の内容
	 */
	boolean set() {
		// On false, EmuEnvSetupWindow selects this tab and nothing from this tab is saved.
		if(!checkEditor())
			return false;
		parent.setSourceEditor(editorField.getText().trim());
		parent.setSourceEditorArgs(paramsField.getText().trim());
		return true;
	}

	/**
	 * エディタのパスにあるファイルを調べます。
	 */
	private boolean checkEditor() {
		String editor = editorField.getText();
		// A blank path passes the check, and set() then stores an empty editor setting.
		if (editor.trim().length() == 0)
			return true;
		File file = new File(editor);
		// isFile is false both for a missing path and for a directory, so either one shows the
		// warning.
		if (!file.isFile()) {
			// Any exception from showing the dialog is ignored; the check still fails.
			try {
				//ダイアログを表示
				parent.showDialog(
					Resource.getString("NOT_EDITOR_WNG"),
					tabwin,
					JOptionPane.WARNING_MESSAGE);

			} catch (Exception expUnkonwnEx) {
			}
			return false;
		}
		return true;
	}

	/**
	 * キャンセル処理の内容
	 */
	void cancel() {
	}

	/**
	 * 参照ボタンを押したときの処理です。
	 */
	void select() {

		JFileChooser chooser = null;
		File file = new File(editorField.getText());

		// An empty field opens the chooser at its default directory. A non-empty path that does
		// not exist shows a warning and opens no chooser.
		if (editorField.getText() == null
			|| editorField.getText().length() == 0) {
			chooser = new JFileChooser();
		} else {
			if (!file.exists()) {
				parent.showDialog(
					Resource.getString("FILE_CHOOSER_MSG_INVALID"),
					tabwin,
					JOptionPane.WARNING_MESSAGE);
				return;
			} else
				chooser = new JFileChooser(file.getAbsolutePath());
		}

		chooser.setDialogTitle(Resource.getString("EDITOR_DIALOG"));
		chooser.setDialogType(JFileChooser.OPEN_DIALOG);

		// Both files and directories can be chosen, filtered through EditorFileFilter.
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		chooser.setFileFilter(new EditorFileFilter());

		chooser.setMultiSelectionEnabled(false);

		int status = chooser.showOpenDialog(this);

		// Only an approved choice changes the field, and that change fires the document events
		// below.
		if (status == JFileChooser.APPROVE_OPTION) {
			editorField.setText(chooser.getSelectedFile().toString());
		}

	}

	/**
	 * All three document callbacks send the same event, so any insert, removal or attribute change
	 * enables Update.
	 */
	public void insertUpdate(DocumentEvent e) {
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	public void removeUpdate(DocumentEvent e) {
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}

	public void changedUpdate(DocumentEvent e) {
		if (listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
	}

}
