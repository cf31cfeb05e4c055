/*
 * Modal dialog that collects a CSV file path and starts an import or export of that file on a
 * background thread. The constructor builds the file-path panel and the execute and cancel
 * buttons, which report to an ActionDispatcher with the action commands "ref", "execute" and
 * "cancel"; these match the method names. open() centres the dialog over the parent, and ref()
 * fills in the path from a file chooser. execute() checks the path, builds an ImportNativeData or
 * ExportNativeData worker, disposes this dialog, starts the worker thread and opens a
 * ProgressDialog. The type field is fixed at construction and picks the import or export branch in
 * the constructor, ref() and execute().
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

/**
 * インポート＆エクスポートダイアログ
 */
class ImExportDialog extends JDialog {

	static final int TYPE_IMPORT = 0x00;

	static final int TYPE_EXPORT = 0x01;

	private JDialog parent;

	/**
	 * Must implement ImportListener for an import and ExportListener for an export, because
	 * execute() casts it to the matching type.
	 */
	private ImExportListener listener;

	/**
	 * Every check compares only against TYPE_IMPORT, so any value other than TYPE_IMPORT behaves
	 * as export.
	 */
	private int type;

	private JTextField tfdFilePath;

	private JRadioButton btnTypeEntry;

	private JRadioButton btnTypeAdd;

	ImExportDialog(JDialog parent, ImExportListener listener, int type) {
		super(parent, true);

		this.parent = parent;
		this.listener = listener;
		this.type = type;

		Container c = this.getContentPane();
		c.setLayout(new BorderLayout());

		JPanel mainPanel = new JPanel();
		// For import, the file panel is wrapped in a vertical box panel; for export, the file
		// panel itself becomes the centre panel.
		if (type == TYPE_IMPORT) {
			this.setTitle(Resource.getString("COMMON_IMPORT"));
			mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
			mainPanel.add(getInputFilePanel());
		}
		else {
			this.setTitle(Resource.getString("COMMON_EXPORT"));
			mainPanel = getInputFilePanel();
		}

		// The empty panels on the north, west and east only add margin around the centre panel.
		c.add(BorderLayout.NORTH, new JPanel());
		c.add(BorderLayout.WEST, new JPanel());
		c.add(BorderLayout.EAST, new JPanel());
		c.add(BorderLayout.CENTER, mainPanel);
		c.add(BorderLayout.SOUTH, getButtonPanel());

		pack();
		setResizable(false);
	}

	/** 実行/キャンセルボタンパネルの構築 */
	private JPanel getButtonPanel() {
		JButton btnExecute = new JButton(Resource.getString("COMMON_EXECUTE"));
		JButton btnCancel = new JButton(Resource.getString("CANCEL"));
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		btnExecute.addActionListener(dispatcher);
		btnCancel.addActionListener(dispatcher);
		btnExecute.setActionCommand("execute");
		btnCancel.setActionCommand("cancel");
		JPanel bPanel = new JPanel();
		bPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		bPanel.add(btnExecute);
		bPanel.add(btnCancel);
		return bPanel;
	}

	/** 対象ファイルパネル */
	private JPanel getInputFilePanel() {
		String caption = Resource.format("COMMON_FILE_OF", (type == TYPE_IMPORT)? Resource.getString("COMMON_IMPORT"): Resource.getString("COMMON_EXPORT"));

		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(new EtchedBorder(), caption + " :"));
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		tfdFilePath = new JTextField(36);
		JButton btnSelDir = new JButton(Resource.getString("SELECT_DIR"));
		btnSelDir.addActionListener(new ActionDispatcher(this));
		btnSelDir.setActionCommand("ref");
		panel.add(tfdFilePath);
		panel.add(btnSelDir);
		return panel;
	}

	/** インポートタイプ選択パネル */
	private JPanel getInportTypePanel() {
		JPanel panel = new JPanel();
		panel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("IMPORT_REG_METHOD")));
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		ButtonGroup bg = new ButtonGroup();
		btnTypeEntry = new JRadioButton(Resource.getString("IMPORT_REG_ENTRY_ID"));
		btnTypeAdd = new JRadioButton(Resource.getString("IMPORT_REG_ADDITION"));
		bg.add(btnTypeEntry);
		bg.add(btnTypeAdd);
		btnTypeEntry.setSelected(true);
		JPanel panel1 = new JPanel();
		panel1.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel1.add(btnTypeEntry);
		JPanel panel2 = new JPanel();
		panel2.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel2.add(btnTypeAdd);
		panel.add(panel1);
		panel.add(panel2);
		return panel;
	}

	static class CSVFileFilter extends FileFilter {
		private final ImExportDialog dialog;

		CSVFileFilter(ImExportDialog dialog) {
			this.dialog = dialog;
		}

		public boolean accept(File f) {
			// Directories are accepted so the user can move into them. The extension test is
			// case-insensitive, so "DATA.CSV" passes.
			if (f.isDirectory())	return true;
			String path = f.getPath().toLowerCase();
			return (path.endsWith(".csv"))? true: false;
		}

		public String getDescription() {
			return Resource.getString("COMMON_CSV_FILE") + "(*.csv)";
		}
	}

	/** 参照ボタンイベント */
	void ref() {
		// The chooser opens at the absolute form of the current text, so an empty field starts in
		// the working directory.
		JFileChooser fc = new JFileChooser((new File(tfdFilePath.getText())).getAbsolutePath());
		fc.setDialogType(JFileChooser.OPEN_DIALOG);
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setFileFilter(new CSVFileFilter(this));
		fc.setMultiSelectionEnabled(false);

		if (type == TYPE_IMPORT) {
			fc.setDialogTitle(Resource.format("COMMON_STRING_PLACE_OF", Resource.getString("COMMON_CSV_FILE")));
			if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				tfdFilePath.setText(fc.getSelectedFile().toString());
			}
		} else {
			fc.setDialogTitle(Resource.format("COMMON_SAVE_DIRECTORY_OF", Resource.getString("COMMON_CSV_FILE")));
			if (fc.showDialog(this, Resource.getString("COMMON_DECISION")) == JFileChooser.APPROVE_OPTION) {
				String path = fc.getSelectedFile().toString();
				// An export path without the extension gets it appended, so "backup" becomes
				// "backup.csv". "Out.CSV" is kept as it is, because the test trims and lowercases
				// the path first.
				if (!path.trim().toLowerCase().endsWith(".csv")) {
					path += ".csv";
				}
				tfdFilePath.setText(path);
			}
		}
	}

	/** ダイアログを開く */
	void open() {
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = getSize();
		Dimension wndSize = parent.getSize();
		Point wndLocation = parent.getLocationOnScreen();
		Point dlgLocation = new Point(0, 0);
		// Centres the dialog over the parent, then clamps it onto the screen. For example, a
		// parent at x=100 with width 400 and a dialog of width 300 gives x = 100 + (400 - 300) / 2
		// = 150. A position that would run past the right edge is pulled back to the screen width
		// minus the dialog width.
		dlgLocation.x = wndLocation.x + (wndSize.width - dlgSize.width) / 2;
		dlgLocation.y = wndLocation.y + (wndSize.height - dlgSize.height) / 2;
		if (dlgLocation.x < 0) {
			dlgLocation.x = 0;
		} else if (dlgLocation.x + dlgSize.width > scrSize.width) {
			dlgLocation.x = scrSize.width - dlgSize.width;
		}
		if (dlgLocation.y < 0) {
			dlgLocation.y = 0;
		} else if (dlgLocation.y + dlgSize.height > scrSize.height) {
			dlgLocation.y = scrSize.height - dlgSize.height;
		}
		setLocation(dlgLocation);
		// The dialog is modal, so this call returns only after the dialog is disposed.
		setVisible(true);
	}

	/** 実行ボタンイベント */
	void execute() {
		String path = null;
		int option = -1;
		// The path is trimmed, so a field holding only spaces counts as empty and brings up the
		// not-selected warning.
		path = tfdFilePath.getText().trim();
		String caption = Resource.format("COMMON_PROCESSING_OF", (type == TYPE_IMPORT)? Resource.getString("COMMON_IMPORT"): Resource.getString("COMMON_EXPORT"));

		ProgressDialog pDialog = new ProgressDialog(parent, caption);
		Thread thread = null;

		if (path == null || path.length() <= 0) {
			if (type == TYPE_IMPORT) {
				option = showMessage(JOptionPane.WARNING_MESSAGE, Resource.format("COMMON_EMES_NOT_SELECT", Resource.getString("COMMON_CSV_FILE")), null);
			} else {
				option = showMessage(JOptionPane.WARNING_MESSAGE, Resource.format("COMMON_EMES_NOT_SELECT", Resource.getString("COMMON_CSV_FILE")), null);
			}
			return;
		}
		File file = new File(path);
		if (type == TYPE_IMPORT) {
			// An import only needs the file to exist before the worker reads it.
			if (!file.exists()) {
				option = showMessage(JOptionPane.WARNING_MESSAGE, Resource.format("COMMON_EMES_NOT_EXIST", Resource.getString("COMMON_CSV_FILE")), null);
				return;
			}
			// The worker is always given TYPE_ENTRY_ID as its registration mode.
			int rType = ImportNativeData.TYPE_ENTRY_ID;

			ImportNativeData ind = new ImportNativeData(pDialog, (ImportListener)listener, file.getAbsolutePath(), rType);
			thread = new Thread(ind);
		} else {
			// 0: 上書き, 1: 追加
			int iType = 0;
			if (file.isDirectory()) {
				option = showMessage(JOptionPane.WARNING_MESSAGE, Resource.format("COMMON_EMES_INVALID", Resource.getString("COMMON_INPUT_PATH")), null);
				return;
			} else if (file.exists()) {
				String[] select = {Resource.getString("COMMON_OVERWRITE"), Resource.getString("COMMON_ADDITION"), Resource.getString("CANCEL")};
				option = showMessage(JOptionPane.QUESTION_MESSAGE, Resource.format("COMMON_EMES_EXIST", Resource.getString("COMMON_CSV_FILE")), select);
				if (option == 1) {
					iType = 1;
				} else if (option == 2 || option == JOptionPane.CLOSED_OPTION) {
					return;
				}
			} else {
				// A new file needs an existing parent directory. A bare name such as "out.csv" has
				// no parent in File terms, so it is rejected as an invalid path.
				File parent = file.getParentFile();
				if (parent == null || !parent.isDirectory()) {
					option = showMessage(JOptionPane.WARNING_MESSAGE, Resource.format("COMMON_EMES_INVALID", Resource.getString("COMMON_INPUT_PATH")), null);
					return;
				}
			}
			ExportNativeData end = new ExportNativeData(pDialog, (ExportListener)listener, file.getAbsolutePath(), iType);
			thread = new Thread(end);
		}

		// This dialog is hidden and disposed first, then the worker thread starts, and only then
		// does the progress dialog open. The import worker holds pDialog to update its bar and to
		// check whether the user cancelled.
		setVisible(false);
		dispose();
		thread.start();
		pDialog.open();
	}

	/** キャンセルボタンイベント */
	void cancel() {
		dispose();
	}

	/**
	 * Shows a JOptionPane and returns the index of the chosen entry in select, or CLOSED_OPTION if
	 * the box is closed. The first entry of select is preselected; with a null select, the
	 * look-and-feel default buttons are used.
	 */
	private int showMessage(int messageType, String message, Object[] select) {
		String caption = "";
		int optionType = JOptionPane.DEFAULT_OPTION;
		Object initialSelectionValue = null;

		if (select != null) {
			initialSelectionValue = select[0];
		}

		// メッセージによってタイトルボックス変更
		if (messageType == JOptionPane.WARNING_MESSAGE) {
			caption = Resource.getString("WNG");
		} else if (messageType == JOptionPane.QUESTION_MESSAGE) {
			caption = Resource.getString("COMMON_SELECTION");
			// Question boxes use YES_NO_CANCEL_OPTION, but the select array passed in supplies the
			// actual button texts.
			optionType = JOptionPane.YES_NO_CANCEL_OPTION;
		} else {
			caption = Resource.getString("CONFIRM");
		}

		return JOptionPane.showOptionDialog(
		this,
		message,
		caption,
		optionType,
		messageType,
		null,
		select,
		initialSelectionValue);
	}

}
