/*
 * Modal dialog that the CSV importer shows when a record fails or an error is fatal; it reports
 * which button the user chose. A TYPE_FATAL_ERROR exception gives an error icon, its message as
 * the heading, an empty centre and a single OK button. Any other type gives a warning heading, a
 * grid of line number, column, offending text and cause, and interrupt, continue and cancel
 * buttons. Each button handler and the window-close handler store a BUTTON_* code in select and
 * dispose the dialog. open() returns that code once the modal dialog has closed.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * インポート時にファイルに不正な行を検出した場合とファイル自体が不当な場合のダイアログ
 */
class ImportErrorDialog extends JDialog {

	/**
	 * The BUTTON_* codes are the values open() returns. ImportNativeData compares its result with
	 * them: 1 and 2 mean roll back and stop, 3 means stop, and 0 or 4 mean carry on.
	 */
	static final int BUTTON_DEFAULT = 0x00;

	static final int BUTTON_OK = 0x01;

	static final int BUTTON_CANCEL = 0x02;

	static final int BUTTON_INTERRUPT = 0x03;

	static final int BUTTON_KEEP_ON = 0x04;

	private final Icon errorIcon;

	private final Icon warnIcon;

	private JDialog parent;

	final ImportException error;

	private int lineNo;

	private String target;

	/**
	 * Stays at BUTTON_DEFAULT until a button or closing the window sets it.
	 */
	int select;

	ImportErrorDialog(JDialog parent, ImportException error, int lineNo, String target) {
		super(parent, Resource.getString("WNG"), true);

		this.parent = parent;
		this.error = error;
		this.lineNo = lineNo;
		this.target = target;
		this.select = BUTTON_DEFAULT;

		this.addWindowListener(
			new WindowAdapter() {
				// Closing the window counts as OK for a fatal error and as interrupt otherwise, so
				// closing the box still gives the importer a definite choice.
				public void windowClosing(WindowEvent e) {
					if (ImportErrorDialog.this.error.getType() == ImportException.TYPE_FATAL_ERROR) {
						ImportErrorDialog.this.select = BUTTON_OK;
					} else {
						ImportErrorDialog.this.select = BUTTON_INTERRUPT;
					}
					ImportErrorDialog.this.dispose();
				}
			}
		);

		// エラーアイコン取得
		errorIcon = UIManager.getIcon("OptionPane.errorIcon");
		warnIcon = UIManager.getIcon("OptionPane.warningIcon");

		Container c = this.getContentPane();
		c.setLayout(new BorderLayout());

		c.add(BorderLayout.NORTH, getHeadingPanel());
		c.add(BorderLayout.WEST, new JPanel());
		c.add(BorderLayout.EAST, new JPanel());
		c.add(BorderLayout.CENTER, getMessagePanel());
		c.add(BorderLayout.SOUTH, getButtonPanel());
		pack();
		setResizable(false);
	}

	/** ボタンパネルの構築 */
	private JPanel getButtonPanel() {
		JPanel bPanel = new JPanel();
		bPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		ActionDispatcher dispatcher = new ActionDispatcher(this);
		if (error.getType() == ImportException.TYPE_FATAL_ERROR) {
			JButton btnOk = new JButton(Resource.getString("OK"));
			btnOk.addActionListener(dispatcher);
			btnOk.setActionCommand("ok");
			bPanel.add(btnOk);
		} else {
			// 中断ボタン
			JButton btnInterrupt = new JButton(Resource.getString("COMMON_INTERRUPT"));
			// 続行ボタン
			JButton btnKeepOn = new JButton(Resource.getString("COMMON_CONTINUE"));
			// キャンセルボタン
			JButton btnCancel = new JButton(Resource.getString("CANCEL"));
			btnInterrupt.addActionListener(dispatcher);
			btnKeepOn.addActionListener(dispatcher);
			btnCancel.addActionListener(dispatcher);
			btnInterrupt.setActionCommand("interrupt");
			btnKeepOn.setActionCommand("keepon");
			btnCancel.setActionCommand("cancel");
			bPanel.add(btnInterrupt);
			bPanel.add(btnKeepOn);
			bPanel.add(btnCancel);
		}
		return bPanel;
	}

	/** ヘッダーパネルの構築 */
	private JPanel getHeadingPanel() {
		JLabel lbl = null;

		if (error.getType() == ImportException.TYPE_FATAL_ERROR) {
			lbl = new JLabel(error.getMessage(), errorIcon, SwingConstants.CENTER);
		} else {
			lbl = new JLabel(Resource.getString("IMPORT_EMES_INVALID_LINE"), warnIcon, SwingConstants.CENTER);
		}
		lbl.setVerticalTextPosition(SwingConstants.BOTTOM);
		JPanel hPanel = new JPanel();
		hPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		hPanel.add(lbl);
		return hPanel;
	}

	/** エラーメッセージパネルの構築 */
	private JPanel getMessagePanel() {
		JPanel mPanel = new JPanel();
		// A fatal error shows only its heading, so the centre panel stays an empty placeholder.
		if (error.getType() == ImportException.TYPE_FATAL_ERROR) return mPanel;

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		mPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("IMPORT_LBL_CONTENT_OF_ERROR")));
		mPanel.setLayout(gbl);

		// ラベル（項目を表す...列の位置、文字列、エラー内容など）
		String[] strings = {Resource.getString("COMMON_LINE_NO"), Resource.getString("COMMON_COLUMN"), Resource.getString("COMMON_STRING"), Resource.getString("COMMON_CAUSE")};
		// テキスト(各項目の値)
		String[] contents = {
				Integer.toString(lineNo),
				(0 <= error.getColumn())? Integer.toString(error.getColumn() + 1): "-",
				(target.length() > 25)? (target.substring(0, 23) + "..."): target,
				error.getMessage()};

		// Columns are stored 0-based and shown 1-based, so column 2 appears as "3", and a negative
		// column shows "-". Text longer than 25 characters is cut to its first 23 plus "...", so a
		// 30-character field is shown as 26 characters. Labels go in grid column 0, right-aligned;
		// values go in column 1, left-aligned, paired with their label by row index.
		gbc.gridx = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.anchor = GridBagConstraints.EAST;
		for (int i = 0; i < strings.length; i++) {
			gbc.gridy = i;
			JLabel lbl = new JLabel(strings[i] + " : ");
			gbl.setConstraints(lbl, gbc);
			mPanel.add(lbl);
		}

		gbc.gridx = 1;
		gbc.gridwidth = 5;
		gbc.anchor = GridBagConstraints.WEST;
		for (int i = 0; i < contents.length; i++) {
			gbc.gridy = i;
			JLabel lbl = new JLabel(contents[i]);
			gbl.setConstraints(lbl, gbc);
			mPanel.add(lbl);
		}
		return mPanel;
	}

	/** ダイアログを開く */
	int open() {
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension dlgSize = getSize();
		Dimension wndSize = parent.getSize();
		Point wndLocation = parent.getLocationOnScreen();
		Point dlgLocation = new Point(0, 0);
		// Uses the same centring and screen clamping as the import/export dialog: half the size
		// difference is added to the parent's position, and the result is pulled inside the
		// screen.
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
		// Because the dialog is modal, setVisible blocks until a handler disposes it, so the
		// return reads the choice already stored in select.
		setVisible(true);
		return select;
	}

	/** 中断ボタンイベント */
	void interrupt() {
		select = BUTTON_INTERRUPT;
		dispose();
	}

	/** 続行ボタンイベント */
	void keepon() {
		select = BUTTON_KEEP_ON;
		dispose();
	}

	/** キャンセルボタンイベント */
	void cancel() {
		select = BUTTON_CANCEL;
		dispose();
	}

	void ok() {
		select = BUTTON_OK;
		dispose();
	}

}
