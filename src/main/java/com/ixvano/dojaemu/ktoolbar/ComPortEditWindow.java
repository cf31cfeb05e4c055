/*
 * A dialog that adds or renames one COM port in the hashtable it shares with its caller, keyed by
 * Integer port number. In add mode, the constructor picks the port number before building the
 * label that shows it. Only set writes to the hashtable, and it is also the only place that makes
 * isEdited true.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * COM ポートの追加・編集ダイアログ(モーダル)。
 * 設定した名前を COM ポート情報のハッシュ(キー: ポート番号、値: ポート名)に書き込む。
 */
@SuppressWarnings("serial")
class ComPortEditWindow extends AbstractWindow {

	/** COM ポート情報 */
	private Hashtable comPortHash;

	/** ポート番号 */
	private Integer portNo;

	/** ポート名入力フィールド */
	private JTextField nameField = new JTextField(20);

	/** 設定したかどうか */
	private boolean edited = false;

	/**
	 * コンストラクタ。
	 * @param parent メインウィンドウ
	 * @param portNo 編集するポート番号。追加の時は null
	 * @param name 編集するポート名。追加の時は null
	 * @param comPortHash COM ポート情報
	 */
	ComPortEditWindow(MainWindow parent, Integer portNo, String name, Hashtable comPortHash) {
		// The title is picked from the original argument, before a free number replaces a null
		// portNo.
		super(parent, Resource.getString(portNo == null ? "ADD" : "EDIT"));
		this.comPortHash = comPortHash;
		this.portNo = portNo;
		// 追加の時は使われていない最小のポート番号
		if (this.portNo == null) {
			// A number is free when it is absent, empty or "removed". For example, if 0 and 1 are
			// named and 2 is "removed", the new port gets 2.
			int i = 0;
			while (comPortHash.containsKey(new Integer(i))
					&& ((String) comPortHash.get(new Integer(i))).length() > 0
					&& !"removed".equals(comPortHash.get(new Integer(i)))) {
				i++;
			}
			this.portNo = new Integer(i);
		}
		addWindowListener();
		if (name != null) {
			nameField.setText(name);
		}

		JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		inputPanel.add(new JLabel(Resource.getString("COM_PORT_NO") + " " + this.portNo));
		inputPanel.add(new JLabel(Resource.getString("COM_PORT_NAME")));
		inputPanel.add(nameField);

		JButton okButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		// The action commands match the names of set and cancel.
		okButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		okButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		Container content = getContentPane();
		content.setLayout(new BorderLayout());
		content.add("Center", inputPanel);
		content.add("South", buttonPanel);
		pack();
		setResizable(false);
	}

	/**
	 * 入力したポート名をハッシュに設定して閉じる。空の場合は警告する。
	 */
	void set() {
		String name = nameField.getText().trim();
		if (name.length() == 0) {
			// A blank or whitespace-only name keeps the dialog open and leaves the hashtable
			// unchanged.
			parent.showDialog(Resource.format("EMP_VAL_WNG", Resource.getString("COM_PORT_NAME")),
					this, JOptionPane.WARNING_MESSAGE);
			return;
		}
		// This overwrites any entry at this number, including a "removed" or empty one.
		comPortHash.put(portNo, name);
		edited = true;
		setVisible(false);
	}

	void cancel() {
		// Hides the dialog without touching the hashtable, so edited stays false.
		setVisible(false);
	}

	/**
	 * 設定したかどうか。
	 */
	boolean isEdited() {
		return edited;
	}
}
