/*
 * Dialog for adding or editing one device display setting: a device name plus the width and height
 * of the main and sub screens. The constructor copies the entry's values into the text fields; a
 * non-empty name means edit mode, which locks the name field and clears funcAdd. save parses the
 * four sizes, requires a name, checks for duplicate names only when adding, then checks each size
 * against its range in turn. Only when every check passes is the field text written into the
 * entry, edited set and the dialog hidden; isEdited reports that result.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * デバイスディスプレイ設定ウィンドウ。
 */
class DeviceDisplayEditWindow extends AbstractWindow {
	// 制限値
	private static int MIN_MAINW_SIZE = 240; 
	/**
	 * Accepted ranges: main width 240–480, main height 240–640, inclusive.
	 */
	private static int MIN_MAINH_SIZE = 240; 
	private static int MAX_MAINW_SIZE = 480; 
	private static int MAX_MAINH_SIZE = 640; 

	/**
	 * Accepted ranges: sub width 120–240, sub height 120–320, inclusive.
	 */
	private static int MIN_SUBW_SIZE = 120; 
	private static int MIN_SUBH_SIZE = 120; 
	private static int MAX_SUBW_SIZE = 240; 
	private static int MAX_SUBH_SIZE = 320; 

	private MainWindow parent;
	private DeviceDisplayInfo editedEntry; 
	/**
	 * Existing DeviceDisplayInfo entries, read only for the duplicate-name check when adding.
	 */
	private Vector entryList; // エントリーのリスト(重複チェック用)
	/**
	 * Becomes true only after a save that passes every check; cancel leaves it false.
	 */
	private boolean edited; 
	
	// テキストフィールド
	private JTextField dispNameField, mainHeightField, mainWidthField, subHeightField, subWidthField; 

	/**
	 * コンストラクタ
	 */
	DeviceDisplayEditWindow(MainWindow parent, DeviceDisplayInfo entry, Vector entryList) {
		super(parent, Resource.getString("SET_DISPLAY_TITLE"), true);
		this.parent = parent;
		this.editedEntry = entry;
		this.entryList = entryList;
		edited = false;
		// ウィンドウを処理するリスナー
		addWindowListener();
		// ラベル
		JLabel dispName = new JLabel(Resource.getString("DISPLAY_DEVICE_NAME"));
		JLabel mainHeight = new JLabel(Resource.getString("DISPLAY_DEVICE_HIGHT"));		
		JLabel mainWidth = new JLabel(Resource.getString("DISPLAY_DEVICE_WIDTH"));
		JLabel subHeight = new JLabel(Resource.getString("DISPLAY_DEVICE_HIGHT"));		
		JLabel subWidth = new JLabel(Resource.getString("DISPLAY_DEVICE_WIDTH"));
		// ボタン
		JButton setButton = new JButton(Resource.getString("SET"));
		JButton cnclButton = new JButton(Resource.getString("CANCEL"));
		// テキストフィールド
		dispNameField = new JTextField(15);
		mainHeightField = new JTextField(10);
		mainHeightField.setDocument(new HalfNumberDocument(3));
		mainWidthField = new JTextField(10);
		mainWidthField.setDocument(new HalfNumberDocument(3));
		subHeightField = new JTextField(10);
		subHeightField.setDocument(new HalfNumberDocument(3));
		subWidthField = new JTextField(10);
		subWidthField.setDocument(new HalfNumberDocument(3));
		// 設定されたデバイス名・各値を表示する(デフォルト値)
		dispNameField.setText(editedEntry.getDeviceName());
		// 編集の場合はデバイス名を変更不可にする
		if (editedEntry.getDeviceName().length() > 0) {
			dispNameField.setEnabled(false);
			// The field initializer funcAdd = true runs before this constructor body, so setting
			// it to false here sticks.
			funcAdd = false;
		}
		mainHeightField.setText(editedEntry.getMainHeight());
		mainWidthField.setText(editedEntry.getMainWidth());
		subHeightField.setText(editedEntry.getSubHeight());
		subWidthField.setText(editedEntry.getSubWidth());
		// ウィンドウのレイアウト
		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());
		// デバイス
		JPanel dispNamePanel = new JPanel();
		dispNamePanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		dispNamePanel.add(dispName);
		dispNamePanel.add(dispNameField);
		// MAIN
		JPanel mainPanel = new JPanel();
		mainPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("DISPLAY_MAIN")));
		mainPanel.setLayout(new BorderLayout());
		// 高さ・幅
		JPanel mainHeightPanel = new JPanel();
		mainHeightPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		JPanel mainWidthPanel = new JPanel();
		mainWidthPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		// The panel named for height holds the width label and field, so width appears above
		// height.
		mainHeightPanel.add(mainWidth);
		mainHeightPanel.add(mainWidthField);
		mainWidthPanel.add(mainHeight);
		mainWidthPanel.add(mainHeightField);		
		mainPanel.add("North", mainHeightPanel);
		mainPanel.add("South", mainWidthPanel);
		// SUB
		JPanel subPanel = new JPanel();
		subPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("DISPLAY_SUB")));
		subPanel.setLayout(new BorderLayout());
		// 高さ・幅
		JPanel subHeightPanel = new JPanel();
		subHeightPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		JPanel subWidthPanel = new JPanel();
		subWidthPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		subHeightPanel.add(subWidth);
		subHeightPanel.add(subWidthField);
		subWidthPanel.add(subHeight);
		subWidthPanel.add(subHeightField);
		subPanel.add("North", subHeightPanel);
		subPanel.add("South", subWidthPanel);
		// main更にsubの追加
		JPanel displaySetPanel = new JPanel();
		displaySetPanel.setLayout(new BorderLayout());
		displaySetPanel.add("North", mainPanel);
		displaySetPanel.add("South", subPanel);
		// 設定ボタン更にキャンセルボタンの追加
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(setButton);
		buttonPanel.add(cnclButton);
		// ウィンドウに配置
		cp.add("North", dispNamePanel);
		cp.add("Center", displaySetPanel);
		cp.add("South", buttonPanel);
		// ボタンのアクションコマンド
		cnclButton.setActionCommand("cancel");
		setButton.setActionCommand("save");
		ActionDispatcher ad = new ActionDispatcher(this);
		cnclButton.addActionListener(ad);
		setButton.addActionListener(ad);
		setResizable(false);
		pack();
	}

	// 追加か編集かのフラグ
	private boolean funcAdd = true;

	/**
	 * 設定処理を行う
	 */
	void save() {
		// Slot 0 is the item name, slot 1 the minimum and slot 2 the maximum. Each check
		// overwrites them first, so on failure they describe the item that failed.
		String maxMinNum[] = new String[3]; // エラーメッセージに項目名と制限値を入れるための配列
		// MAIN・SUB各高さ・幅
		int mainWidth = 0, mainHeight = 0, subWidth = 0, subHeight = 0; 
		// デバイス名
		String devName = dispNameField.getText();
		// 各数値のparse
		try {
			// A blank or non-numeric field throws, shows a warning and returns with the entry
			// untouched.
			mainWidth = Integer.parseInt(mainWidthField.getText());
			mainHeight = Integer.parseInt(mainHeightField.getText());
			subWidth = Integer.parseInt(subWidthField.getText());
			subHeight = Integer.parseInt(subHeightField.getText());
		} catch(Exception e) {
			parent.showDialog(Resource.getString("DISPLAY_NOINPUT_WNG"), this, 2);
			return;
		}
		// デバイス名の空文字列チェック
		if (devName.length() == 0) {
			// Reached only after all four sizes have parsed.
			parent.showDialog(Resource.format("SPECIFIED_VAL_WNG", Resource.getString("DISPLAY_DEVICE_NAME")), this, 2);
			return;
		}
		if (funcAdd) {
			// 追加の場合もう一度重複チェックを自分で行う(編集・追加の判断にて追加の場合のみ)
			for (int i =0; i< entryList.size(); i++) {
				// An exact, case-sensitive match against any existing name blocks the add.
				if (devName.equals(((DeviceDisplayInfo)entryList.get(i)).getDeviceName())) {
					parent.showDialog(Resource.getString("DISPLAY_NAME_WNG"), this, 2);
					return;
				}
			}
		}
		// 制限値チェック
		// Main幅
		maxMinNum[0] = Resource.getString("DISPLAY_CLM_MAIN_W");
		maxMinNum[1] = String.valueOf(MIN_MAINW_SIZE);
		maxMinNum[2] = String.valueOf(MAX_MAINW_SIZE);
		// Checks are nested, so the first failing range wins. For example, width 240 passes but
		// height 700 fails, so maxMinNum holds the main-height label, 240 and 640 when control
		// reaches the warning.
		if ((mainWidth >= MIN_MAINW_SIZE) && (mainWidth <= MAX_MAINW_SIZE)) {
			// MAIN 高さ
			maxMinNum[0] = Resource.getString("DISPLAY_CLM_MAIN_H"); 
			maxMinNum[1] = String.valueOf(MIN_MAINH_SIZE);
			maxMinNum[2] = String.valueOf(MAX_MAINH_SIZE);
			if ((mainHeight >= MIN_MAINH_SIZE) && (mainHeight <= MAX_MAINH_SIZE)) {
				// SUB幅
				maxMinNum[0] = Resource.getString("DISPLAY_CLM_SUB_W");
				maxMinNum[1] = String.valueOf(MIN_SUBW_SIZE);
				maxMinNum[2] = String.valueOf(MAX_SUBW_SIZE);
				if ((subWidth >= MIN_SUBW_SIZE) && (subWidth <= MAX_SUBW_SIZE)) {
					// Sub 高さ
					maxMinNum[0] = Resource.getString("DISPLAY_CLM_SUB_H"); 
					maxMinNum[1] = String.valueOf(MIN_SUBH_SIZE);
					maxMinNum[2] = String.valueOf(MAX_SUBH_SIZE);
					if ((subHeight >= MIN_SUBH_SIZE) && (subHeight <= MAX_SUBH_SIZE)) {		
						// The text is stored as typed, not the parsed int, so what the user
						// entered is what the entry keeps.
						editedEntry.setDeviceName(dispNameField.getText());
						editedEntry.setMainWidth(mainWidthField.getText());						
						editedEntry.setMainHeight(mainHeightField.getText());						
						editedEntry.setSubWidth(subWidthField.getText());
						editedEntry.setSubHeight(subHeightField.getText());
						// ウィンドウを閉じる
						edited = true;
						setVisible(false);
						return;
					}

				}
			}
		}
		// Reached whenever any range check fails; the message uses the item and limits left in
		// maxMinNum.
		parent.showDialog(Resource.format("DISPLAY_LIMIT_WNG", maxMinNum), this, 2);
	}

	/**
	 * 設定したかどうかを返す
	 */
	boolean isEdited() {
		return edited;
	}

	/**
	 * キャンセル処理を行う
	 */
	void cancel() {
		// Hides the dialog without touching the entry, so isEdited stays false.
		setVisible(false);
	}

}
