/*
 * Dialog for entering one mail address, either new (old address null) or replacing an existing
 * one. save trims and validates the text and rejects duplicates. With the five-argument
 * constructor the change is only logged and applied to the caller's address Vector; otherwise it
 * is written straight to MailFileManager, optionally set as own address, with the add or rename
 * undone if that fails.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JOptionPane;

/** メール送信先編集ダイアログ
** 
*/
class MailAddressEditWindow extends AbstractWindow {

	/** 親ウィンドウ */
	private MainWindow parent;

	/** メールアドレステキストフィールド */
	private JTextField addressField;

	/** 編集前のメールアドレス
	** 新規追加の時は null | String
	*/
	private String oldAddress;

	/** 選択状態
	** true: 選択済み
	** false: 未選択
	*/
	private boolean selected = false;

	/** 編集ログ(MailAddressEditLog)。null ならすぐに保存する */
	private Vector vLog;

	/** 一覧に表示するメールアドレス */
	private Vector vAdd;

	/** コンストラクタ
	** 編集内容は保存せず、log に MailAddressEditLog として記録し、add の一覧を更新する。
	*/
	MailAddressEditWindow(MainWindow _parent, String _oldAddress, boolean _selected, Vector log, Vector add) {
		// When log is non-null, add must be non-null too, since save then appends to or replaces
		// entries in add.
		this(_parent, _oldAddress, _selected);
		this.vLog = log;
		this.vAdd = add;
	}
	

	/** コンストラクタ
	** ＠param oldAddress 編集前のメールアドレス。新規追加のときは null を指定する。
	*/
	MailAddressEditWindow(MainWindow _parent, String _oldAddress, boolean _selected) {

		super(_parent, null, true);
		this.parent = _parent;
		this.oldAddress = _oldAddress;
		this.selected = _selected;



		// ウィンドウリスナの取り付け
		addWindowListener();

		// コンポーネントの構築
		JButton okButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		addressField = new JTextField(40);
		// A non-null old address selects edit mode, with its own title and the field prefilled.
		if (_oldAddress != null) {
			this.setTitle(Resource.getString("ADDRESS_EDIT_TITLE"));
			addressField.setText(_oldAddress);
		}
		else {
			this.setTitle(Resource.getString("ADDRESS_ADD_TITLE"));
			addressField.setText("");
		}

		// ウィンドウの構成
		Container content = this.getContentPane();
		content.setLayout(new BorderLayout());

		Container buttonContainer = new JPanel();
		buttonContainer.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonContainer.add(okButton);
		buttonContainer.add(cancelButton);

		content.add("Center", addressField);
		content.add("South", buttonContainer);

		this.pack();
		this.setResizable(false);

		// イベントリスナの設置
		cancelButton.setActionCommand("cancel");
		// Command strings equal the method names save and cancel.
		okButton.setActionCommand("save");
		ActionDispatcher listener = new ActionDispatcher(this);
		cancelButton.addActionListener(listener);
		okButton.addActionListener(listener);
	}

	/** メールアドレス文字列をチェックして、
	** 新規登録もしくは名前の変更をおこなう。
	*/
	void save() {

		String newAddress = addressField.getText();

		// ----------------------
		// 空文字のチェック
		if (newAddress == null || newAddress.trim().length() == 0) {
			// Whitespace-only input is rejected; an exception while showing the warning is printed
			// and the dialog stays open.
			try {
				parent.showDialog(Resource.format("EMP_VAL_WNG", Resource.getString("MY_ADDRESS")), this, JOptionPane.WARNING_MESSAGE);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			return;
		}

		newAddress = newAddress.trim();

		// ----------------------
		// 文字数チェック
		if (newAddress.length() > 50) {
			// The limit applies after trimming: 50 characters pass, 51 are rejected.
			try {
				String [] params = {Resource.getString("MY_ADDRESS"), "50"};
				parent.showDialog(Resource.format("OVER_VAL_WNG", params),
								  this,
								  JOptionPane.WARNING_MESSAGE);
			}
			catch (Exception ex) {
				ex.printStackTrace();
			}
			return;
		}


		// ----------------------
		// 文字コードチェック
		//				 空白チェック
		//				 カンマチェック
		if (MailEditWindow.checkASCIICharacters(newAddress)
			&& newAddress.indexOf(' ') == -1
			&& newAddress.indexOf(',') == -1){

			// also check if not registered address
			if (vAdd != null ? vAdd.contains(newAddress) : MailFileManager.addressExists(newAddress)) {

				// Duplicates are looked up in the caller's Vector when given, else in
				// MailFileManager. In edit mode an unchanged address matches itself and just
				// closes; any other match is refused.
				if (oldAddress != null) {
					if (newAddress.equals(oldAddress)) {
						// not changed. return
						parent.closeWindow(this);
						return;
					}
				}
				parent.showDialog(Resource.getString("SAME_ADDRESS_ERR"), this, JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		else {
			// 不正な値
			parent.showDialog(Resource.format("WRNG_VAL_WNG", Resource.getString("MY_ADDRESS")), this, JOptionPane.WARNING_MESSAGE);
			// Reached for text with characters rejected by MailEditWindow.checkASCIICharacters, a
			// space or a comma.
			return;
		}

		// ----------------------
		// persist
		if (vLog != null) {
			// 一覧の設定時に反映する
			if (oldAddress == null) {
				// Logged mode writes no file: an addition is logged with code 1 and a null old
				// address and appended, a rename with code 2 and both addresses and replaced at
				// the old address's position.
				vLog.addElement(new MailAddressEditLog(1, null, newAddress));
				vAdd.addElement(newAddress);
			}
			else {
				vLog.addElement(new MailAddressEditLog(2, oldAddress, newAddress));
				vAdd.setElementAt(newAddress, vAdd.indexOf(oldAddress));
			}
		}
		else if (oldAddress == null) {
			// new address instance.

			if (!MailFileManager.addAddress(newAddress)) {
				//登録失敗
				parent.showDialog(Resource.format("WRITE_ERR", Resource.getString("MY_ADDRESS")), this, JOptionPane.WARNING_MESSAGE);
				return;
			}
			// check if to be default_address
			if (selected) {
				// Only when selected is the new address also made the own address; if that fails
				// the add is undone.
				if (!MailFileManager.setMyAddress(newAddress)) {
					//登録失敗
					parent.showDialog(Resource.format("WRITE_ERR", Resource.getString("MY_ADDRESS")), this, JOptionPane.WARNING_MESSAGE);
					MailFileManager.removeAddress(newAddress); // rollback
					return;
				}
			}
		}
		else {
			// old address

			if (!MailFileManager.renameAddress(oldAddress, newAddress)) {
				//保存失敗
				parent.showDialog(Resource.getString("RENAME_ADDRESS_ERR"), this, JOptionPane.WARNING_MESSAGE);
				return;
			}
			if (selected) {
				// If the own address cannot follow the rename, renaming back restores the old
				// name.
				if (!MailFileManager.setMyAddress(newAddress)) {
					//登録失敗
					parent.showDialog(Resource.getString("RENAME_ADDRESS_ERR"), this, JOptionPane.WARNING_MESSAGE);
					MailFileManager.renameAddress(newAddress, oldAddress); // rollback
					return;
				}
			}
		}

		// Reached only after all checks and writes succeed; each failure above returns and keeps
		// the dialog open.
		parent.closeWindow(this);
	}

	/** キャンセル
	*/
	void cancel() {

		// Closes without touching the log, the Vector or the stored addresses.
		parent.closeWindow(this);
	}
}
