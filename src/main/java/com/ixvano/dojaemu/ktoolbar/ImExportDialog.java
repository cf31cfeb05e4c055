/*
 * Modal dialog that collects a CSV file path for an import or an export, depending on the type
 * given at construction. The user types a path or picks one through ref(). execute() then checks
 * the path, asks whether to overwrite or add when an export target exists, and closes this dialog.
 * It then starts an ImportNativeData or ExportNativeData task on a new thread and opens a
 * ProgressDialog owned by the parent. open() shows the dialog centered on the parent, and the
 * listener must implement the listener type that matches the mode.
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
 * インポート・エクスポート実行ダイアログ。<br>
 * 実行ボタン ＞ インポート(又はエクスポート）処理実行 ＞ 処理ダイアログ表示
 */
@SuppressWarnings("serial")
class ImExportDialog extends JDialog {

	///種別:インポート
	static final int TYPE_IMPORT = 0;
	///種別:エクスポート
	static final int TYPE_EXPORT = 1;

	/**
	 * Owner of this modal dialog. It is also the reference for centering in open() and the owner
	 * of the progress dialog.
	 */
	private JDialog parent;
	/**
	 * Cast in execute to ImportListener or ExportListener according to type, so it must implement
	 * the matching one.
	 */
	private ImExportListener listener;
	/**
	 * Any value other than TYPE_IMPORT is treated as export everywhere in this class.
	 */
	private int type = 0;

	private JTextField tfdFilePath;
	private JRadioButton btnTypeEntry;
	private JRadioButton btnTypeAdd;

	/**
	 * コンストラクタ。
	 * @param parent 親ダイアログ
	 * @param listener リスナ
	 * @param type データ種別（エクスポート：TYPE_EXPORT、インポート：TYPE_IMPORT）
	 */
	ImExportDialog(JDialog parent, ImExportListener listener, int type) {
		super(parent, true);
		this.parent = parent;
		this.listener = listener;
		this.type = type;

		Container cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		JPanel pnlMain = new JPanel();

		// Import wraps the file panel in a vertical box, while export uses the file panel directly
		// as the main panel.
		if (type == TYPE_IMPORT) {
			setTitle(Resource.getString("COMMON_IMPORT"));

			pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.Y_AXIS));
			pnlMain.add(getInputFilePanel());
		} else {
			setTitle(Resource.getString("COMMON_EXPORT"));

			pnlMain = getInputFilePanel();
		}

		JPanel pnlHeader = new JPanel();
		JPanel pnlFooter1 = new JPanel();
		JPanel pnlFooter2 = new JPanel();
		JPanel pnlBtn = this.getButtonPanel();

		cp.add(BorderLayout.NORTH, pnlHeader);
		cp.add(BorderLayout.WEST, pnlFooter1);
		cp.add(BorderLayout.EAST, pnlFooter2);
		cp.add(BorderLayout.CENTER, pnlMain);
		cp.add(BorderLayout.SOUTH, pnlBtn);

		// pack() sets the size that open() centers on the parent.
		pack();
		setResizable(false);
	}

	/**
	 * 実行ボタンを含むパネル生成
	 */
	private JPanel getButtonPanel() {
		JButton btnExecute = new JButton(Resource.getString("COMMON_EXECUTE"));
		JButton btnCancel = new JButton(Resource.getString("CANCEL"));
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		btnExecute.addActionListener(actionDispatcher);
		btnCancel.addActionListener(actionDispatcher);
		// The command strings match the execute() and cancel() method names.
		btnExecute.setActionCommand("execute");
		btnCancel.setActionCommand("cancel");

		JPanel pnlFooter = new JPanel();
		pnlFooter.setLayout(new FlowLayout(FlowLayout.CENTER));
		pnlFooter.add(btnExecute);
		pnlFooter.add(btnCancel);

		return pnlFooter;
	}

	/**
	 * 入力ファイルエリアの表示
	 */
	private JPanel getInputFilePanel() {
		String title;
		if (type == TYPE_IMPORT) {
			title = Resource.format("COMMON_FILE_OF", Resource.getString("COMMON_IMPORT"));
		} else {
			title = Resource.format("COMMON_FILE_OF", Resource.getString("COMMON_EXPORT"));
		}

		JPanel pnlInput = new JPanel();
		pnlInput.setBorder(new TitledBorder(new EtchedBorder(), title + " :"));
		pnlInput.setLayout(new FlowLayout(FlowLayout.CENTER));
		// Thirty-six columns set the preferred width that pack() uses for the dialog.
		tfdFilePath = new JTextField(36);
		JButton btnRef = new JButton(Resource.getString("SELECT_DIR"));
		btnRef.addActionListener(new ActionDispatcher(this));
		btnRef.setActionCommand("ref");

		pnlInput.add(tfdFilePath);
		pnlInput.add(btnRef);

		return pnlInput;
	}

	/**
	 * インポートタイプ選択エリア
	 */
	private JPanel getInportTypePanel() {
		JPanel pnlMain = new JPanel();
		pnlMain.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("IMPORT_REG_METHOD")));
		pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.Y_AXIS));

		ButtonGroup grp = new ButtonGroup();
		btnTypeEntry = new JRadioButton(Resource.getString("IMPORT_REG_ENTRY_ID"));
		btnTypeAdd = new JRadioButton(Resource.getString("IMPORT_REG_ADDITION"));
		grp.add(btnTypeEntry);
		grp.add(btnTypeAdd);
		btnTypeEntry.setSelected(true);

		JPanel pn1 = new JPanel();
		pn1.setLayout(new FlowLayout(FlowLayout.LEFT));
		pn1.add(btnTypeEntry);
		JPanel pn2 = new JPanel();
		pn2.setLayout(new FlowLayout(FlowLayout.LEFT));
		pn2.add(btnTypeAdd);

		pnlMain.add(pn1);
		pnlMain.add(pn2);

		return pnlMain;
	}

	/**
	 * 参照ボタン押下処理。<br>ファイル選択画面表示
	 */
	void ref() {
		JFileChooser jfc = null;
		File fi = new File(tfdFilePath.getText());
		// An empty field opens the chooser at its default directory. A non-empty path that does
		// not exist is refused with a warning and no chooser. An existing file or directory
		// becomes the chooser's starting location.
		if (tfdFilePath.getText() == null || tfdFilePath.getText().length() == 0) {
			jfc = new JFileChooser();
		} else {
			if (!fi.exists()) {
				showMessage(JOptionPane.WARNING_MESSAGE, Resource.getString("FILE_CHOOSER_MSG_INVALID"), null);
				return;
			} else {
				jfc = new JFileChooser(fi.getAbsolutePath());
			}
		}
		jfc.setDialogType(JFileChooser.OPEN_DIALOG);
		jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		jfc.setFileFilter(new CSVFileFilter());
		jfc.setMultiSelectionEnabled(false);

		if (type == TYPE_IMPORT) {
			jfc.setDialogTitle(Resource.format("COMMON_STRING_PLACE_OF", Resource.getString("COMMON_CSV_FILE")));
			int ret = jfc.showOpenDialog(this);
			if (ret == JFileChooser.APPROVE_OPTION) {
				tfdFilePath.setText(jfc.getSelectedFile().toString());
			}
		} else {
			jfc.setDialogTitle(Resource.format("COMMON_SAVE_DIRECTORY_OF", Resource.getString("COMMON_CSV_FILE")));
			int ret = jfc.showDialog(this, Resource.getString("COMMON_DECISION"));
			if (ret == JFileChooser.APPROVE_OPTION) {
				String path = jfc.getSelectedFile().toString();
				// The check trims spaces and ignores case, so "data" becomes "data.csv" while
				// "DATA.CSV" is kept as typed.
				if (!path.trim().toLowerCase().endsWith(".csv")) {
					path = path + ".csv";
				}
				tfdFilePath.setText(path);
			}
		}
	}

	/**
	 * 開く
	 */
	void open() {
		//位置の設定
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension ds = this.getSize();
		Dimension ps = parent.getSize();
		// getLocationOnScreen needs the parent to be showing on screen, or Swing throws
		// IllegalComponentStateException.
		Point pp = parent.getLocationOnScreen();
		Point dp = new Point(0, 0);
		// Centers over the parent, then clamps to the screen. A 400-wide dialog over a 600-wide
		// parent at x=100 lands at 100 + (600 - 400) / 2 = 200, and a position of -100 is moved to
		// 0.
		dp.x = pp.x + ((ps.width - ds.width) / 2);
		dp.y = pp.y + ((ps.height - ds.height) / 2);
		if (dp.x < 0) {
			dp.x = 0;
		} else if (dp.x + ds.width > ss.width) {
			dp.x = ss.width - ds.width;
		}
		if (dp.y < 0) {
			dp.y = 0;
		} else if (dp.y + ds.height > ss.height) {
			dp.y = ss.height - ds.height;
		}
		this.setLocation(dp);
		this.setVisible(true);
	}

	/**
	 * 実行ボタン押下処理。<br>インポート・エクスポート処理実行
	 */
	void execute() {
		String fileName = null;
		int overrideOptionID = 0;
		Thread workerThread = null;

		fileName = tfdFilePath.getText().trim();
		String dlgTitle;
		if (type == TYPE_IMPORT) {
			dlgTitle = Resource.format("COMMON_PROCESSING_OF", Resource.getString("COMMON_IMPORT"));
		} else {
			dlgTitle = Resource.format("COMMON_PROCESSING_OF", Resource.getString("COMMON_EXPORT"));
		}

		// The progress dialog is created before the checks, so a rejected path returns without
		// ever opening it.
		ProgressDialog pd = new ProgressDialog(parent, dlgTitle);
		// ファイルチェック
		if (fileName != null && fileName.length() > 0) {
			File inFile = new File(fileName);
			if (type == TYPE_IMPORT) {
				if (!inFile.exists()) {
					showMessage(JOptionPane.WARNING_MESSAGE,
						Resource.format("COMMON_EMES_NOT_EXIST", Resource.getString("COMMON_CSV_FILE")), null);
					return;
				}
				// Import only needs an existing file; the trailing 0 is passed through as given.
				workerThread = new Thread(new ImportNativeData(pd, (ImportListener)listener, inFile.getAbsolutePath(), 0));
			} else {
				// Export rejects a directory. An existing file prompts for overwrite, add or
				// cancel, and a new file requires an existing parent directory.
				if (inFile.isDirectory()) {
					showMessage(JOptionPane.WARNING_MESSAGE,
						Resource.format("COMMON_EMES_INVALID", Resource.getString("COMMON_INPUT_PATH")), null);
					return;
				}
				if (inFile.exists()) {
					Object[] options = { Resource.getString("COMMON_OVERWRITE"), Resource.getString("COMMON_ADDITION"), Resource.getString("CANCEL") };
					int ret = showMessage(JOptionPane.QUESTION_MESSAGE,
						Resource.format("COMMON_EMES_EXIST", Resource.getString("COMMON_CSV_FILE")), options);
					// showMessage returns the chosen index. 0 (overwrite) keeps overrideOptionID
					// at 0, 1 (add) sets it to 1, and 2 (cancel) or closing the prompt returns
					// without starting anything.
					if (ret == 1) {
						overrideOptionID = 1;
					} else if (ret == 2 || ret == JOptionPane.CLOSED_OPTION) {
						return;
					}
				} else {
					// A bare name such as "out.csv" has no parent in java.io.File and is rejected.
					// A relative path with a folder part is checked against the working directory.
					File parentDir = inFile.getParentFile();
					if (parentDir == null || !parentDir.isDirectory()) {
						showMessage(JOptionPane.WARNING_MESSAGE,
							Resource.format("COMMON_EMES_INVALID", Resource.getString("COMMON_INPUT_PATH")), null);
						return;
					}
				}
				workerThread = new Thread(new ExportNativeData(pd, (ExportListener)listener, inFile.getAbsolutePath(), overrideOptionID));
			}
		} else {
			showMessage(JOptionPane.WARNING_MESSAGE,
				Resource.format("COMMON_EMES_NOT_SELECT", Resource.getString("COMMON_CSV_FILE")), null);
			return;
		}
		// このダイアログを閉じる
		setVisible(false);
		dispose();

		// ワーカースレッド起動
		workerThread.start();
		// プログレスダイアログオープン
		pd.open();
	}

	/**
	 * キャンセルボタン押下処理。<br>ダイアログを閉じる
	 */
	void cancel() {
		dispose();
	}

	/**
	 * ダイアログ表示
	 * @param messageType Dialog種別
	 * @param message Dialogに表示するメッセージ
	 * @param option 選択肢
	 * @return 選択結果
	 */
	private int showMessage(int messageType, String message, Object[] option) {
		// The first option is the default selection. With null options, JOptionPane shows its
		// standard buttons for the option type.
		Object msgInputOption = null;
		String msgTitle = "";
		int optionType = JOptionPane.DEFAULT_OPTION;
		if (option != null) {
			msgInputOption = option[0];
		}

		// Only QUESTION_MESSAGE uses YES_NO_CANCEL_OPTION. Warnings and others use DEFAULT_OPTION,
		// whose single button returns 0.
		if (messageType == JOptionPane.WARNING_MESSAGE) {
			msgTitle = Resource.getString("WNG");
		} else if (messageType == JOptionPane.QUESTION_MESSAGE) {
			msgTitle = Resource.getString("COMMON_SELECTION");
			optionType = JOptionPane.YES_NO_CANCEL_OPTION;
		} else {
			msgTitle = Resource.getString("CONFIRM");
		}

		// Returns the index of the chosen option, or JOptionPane.CLOSED_OPTION (-1) when the
		// prompt is closed.
		int ret = JOptionPane.showOptionDialog(this,
			message,
			msgTitle,
			optionType,
			messageType,
			null,
			option,
			msgInputOption);

		return ret;
	}

	/**
	 * CSVファイルフィルター
	 */
	class CSVFileFilter extends FileFilter {
		/*
		 * @see javax.swing.filechooser.FileFilter#accept(File)
		 */
		@Override
		public boolean accept(File f) {
			// Directories pass so the user can navigate into them. Files pass only when the path
			// ends in ".csv" in any letter case.
			if (f.isDirectory()) {
				return true;
			}
			if (f.getPath().toLowerCase().endsWith(".csv")) {
				return true;
			}
			return false;
		}
		/*
		 * @see javax.swing.filechooser.FileFilter#getDescription()
		 */
		@Override
		public String getDescription() {
			return Resource.getString("COMMON_CSV_FILE") + "(*.csv)";
		}
	}

}
