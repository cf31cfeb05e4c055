/*
 * Shows the stored mail addresses in a single-selection list and lets the user add, edit or choose
 * one as the own address. The constructor builds the list and buttons, then fills the list through
 * changeWindowState, which reloads the addresses and the own address from MailFileManager.
 * newAddress and editAddress hand a MailAddressEditWindow to the parent and then reload the list.
 * saveAddress stores the selected entry as the own address and disposes the window.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** メールアドレス設定ダイアログ
** 
*/
class MailAddressWindow extends AbstractWindow {

	/** アドレスリスト */
	private JList addressList = null;

	/** デフォルトのメールアドレス */
	static final String DEFAULT_ADDRESS = "message_app_usr0@docomo.ne.jp";

	/** メールアドレス修正ボタン */
	private JButton editAddressButton = null;

	/** 新規アドレス作成ボタン */
	private JButton newAddressButton = null;

	/** OKボタン */
	private JButton okButton = null;

	/** キャンセルボタン */
	private JButton closeButton = null;

	/** 親ウィンドウ */
	MainWindow parent = null;


	/** アドレス設定ウィンドウのコンストラクタ
	*/
	MailAddressWindow(MainWindow _parent) {

		super(_parent, Resource.getString("ADDRESS_SETTING_TITLE"));
		parent = _parent;


		// ウィンドウリスナの取り付け
		addWindowListener();

		// 各コンポーネントの構築
		editAddressButton = new JButton(Resource.getString("EDIT_MAIL"));
		newAddressButton = new JButton(Resource.getString("ADD"));
		okButton = new JButton(Resource.getString("SET"));
		closeButton = new JButton(Resource.getString("CANCEL"));
 
		// The list and all buttons must exist before changeWindowState runs below, since it fills
		// the list and enables or disables the OK and edit buttons.
		addressList = new JList();
		addressList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane scrollPane = new JScrollPane(addressList);

		// リストとボタンの状態を初期化する。
		changeWindowState();

		// ウィンドウの構成を設定
		editAddressButton.setActionCommand("editAddress");
		// Each command string equals the name of a handler method of this class, and one
		// ActionDispatcher built on this window receives all four buttons.
		newAddressButton.setActionCommand("newAddress");
		okButton.setActionCommand("saveAddress");
		closeButton.setActionCommand("close");
		ActionDispatcher listener = new ActionDispatcher(this);
		editAddressButton.addActionListener(listener);
		newAddressButton.addActionListener(listener);
		okButton.addActionListener(listener);
		closeButton.addActionListener(listener);


		// ウィンドウの構成
		Container content = getContentPane();


		Container buttonContainer = new JPanel();
		buttonContainer.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonContainer.add(newAddressButton);
		buttonContainer.add(editAddressButton);
		buttonContainer.add(okButton);
		buttonContainer.add(closeButton);


		content.setLayout(new BorderLayout());
		content.add("Center", scrollPane);
		content.add("South", buttonContainer);

		this.setResizable(false);
		this.pack();

	}


	/** 新規送信先設定ボタン押下時の処理
	*/
	void newAddress() {

		//メールアドレス編集ウィンドウのオープン
		MailAddressEditWindow child = new MailAddressEditWindow(parent,
															null, false);
		// The three-argument constructor leaves the edit window without a log, so it writes to
		// MailFileManager itself; the list is reloaded afterwards.
		parent.editMailAddress(child);

		changeWindowState();
	}

	/** 編集ボタン押下処理
	*/
	void editAddress() {

		// 現在選択されているアドレスの取得
		String address = (String)addressList.getSelectedValue();
		String myAddress = MailFileManager.getMyAddress();
		boolean selected = false;


		// リストが未選択、もしくは適切にロードがおこなえなかった場合
		if (address == null) {
			return;
		}

		//JAMの状態が4以外はエラーダイアログ
		else if (JAMManager.getState()!=4) {
			// Both edit and save show this warning and stop unless JAMManager.getState() returns
			// 4, checked only after a selection exists.
			parent.showDialog(Resource.getString("NOT_ADDRESS_WNG"),
							  this, 2);
			return;
		}


		// Compared after trimming, so a rename of the current own address also asks the edit
		// window to set the new name as own address.
		if (myAddress != null && myAddress.trim().equals(address.trim())) {
			selected = true;
		}
		MailAddressEditWindow child = new MailAddressEditWindow(parent, address, selected);
		parent.editMailAddress(child);

		changeWindowState();
	}


	/** OKボタン押下時の処理
	*/
	void saveAddress() {

		String address = (String)addressList.getSelectedValue();
		
		// リストが未選択、もしくは適切にロードがおこなえなかった場合
		if (address == null) {
			return;
		}

		//JAMの状態が4以外はエラーダイアログ
		else if (JAMManager.getState()!=4) {
			parent.showDialog(Resource.getString("NOT_ADDRESS_WNG"),
							  this, 2);
			return;
		}

		// A failed write keeps the window open with a warning; only success disposes it.
		if (MailFileManager.setMyAddress(address) == false) {
			parent.showDialog(Resource.format("WRITE_ERR", Resource.getString("MY_ADDRESS")), this, 2);
			return;
		}

		this.dispose();
	}

	/** クロースボタン押下時の処理
	*/
	void close() {

		this.parent.closeWindow(this);
	}

	/** アドレスの状態により
	** コンポーネントを動的に変更する。
	*/
	void changeWindowState() {

		String [] addresses = null;
		String defaultAddress = null;
		boolean isExistDefault = false;
		// Stays 0 when no entry matches the own address, so the first entry is selected.
		int defaultAddressIndex = 0;

		// MailFileManagerからアドレスをフェッチする
		addresses = MailFileManager.getMailAddresses();
		defaultAddress = MailFileManager.getMyAddress();

		// リストを空にする
		addressList.removeAll();


		if (addresses == null) {
			addresses = new String[0]; // avoid NPE
		}

		// デフォルトアドレスの位置を探す
		for (int i = 0; i < addresses.length; i++) {
			// Exact match with no break, so the last duplicate wins: entries [a, b, a] with own
			// address a select index 2.
			if (defaultAddress != null && addresses[i].equals(defaultAddress)) {
				isExistDefault = true;
				defaultAddressIndex = i;
			}

		}


		// ボタンの制御
		if (addresses.length != 0) {

			if (!isExistDefault) {
				// if default address not found, change default index to 0
				defaultAddressIndex = 0;
			}

			okButton.setEnabled(true);
			editAddressButton.setEnabled(true);

			// アドレスのロード
			addressList.setListData(addresses);
		
			// デフォルトアドレスの選択
			addressList.setSelectedIndex(defaultAddressIndex);
			addressList.ensureIndexIsVisible(defaultAddressIndex);
		}
		// 0件ぽっきり(リスト無し)の場合
		// Ok, 編集,ボタンを無効にする
		else {
			// With no entries nothing can be selected, so OK and edit are disabled while add stays
			// usable.
			okButton.setEnabled(false);
			editAddressButton.setEnabled(false);
			addressList.setListData(addresses);
		}



		// ウィンドウの再表示
		this.pack();
	}
}
