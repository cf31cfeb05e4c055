/*
 * Builds and runs a dialog that edits an application's ADF properties. A static table, adfArray,
 * holds one row per property: its name, a required flag, an edit type, the tooltip text and the
 * Swing components that edit it. The constructor fills those components from the given ADF through
 * setADFItem and lays them out as striped rows in a vertically scrolling grid. The buttons carry
 * action commands that an ActionDispatcher on this window receives. set reads the components back
 * through getADFItem, warns about empty required fields, updates the scratchpad and saves a fresh
 * ADF through the parent. When the FeliCa environment allows it, set also links or unlinks the
 * CPID and PIN with a free area of the project's .fc media file. cancel, and set when it is not
 * stopped early, end by asking the parent to close this window.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.scratchpad.SPManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * ダイアログウィンドウ：ADFの設定
 */

class AttrWindow extends AbstractWindow
{
	/**
	 * Fixed dialog size; the constructor also makes the window non-resizable.
	 */
	private static final int FRAME_WIDTH = 480;		// ADF作成ウィンドウ幅
	private static final int FRAME_HEIGHT = 620;	// ADF作成ウィンドウ高さ
	private static final int TEXT_WIDTH = 30;		// テキストフィールド幅
	/**
	 * Overwritten in the constructor with the preferred width of a TEXT_WIDTH-column text field
	 * plus 6, and used by setADFItem as the preferred width of every input panel.
	 */
	private int inputWidth = 255;					// 入力部のパネル幅
	/**
	 * Reassigned for each row before setADFItem runs for that row, so each input panel takes the
	 * height of its own name part. The name panels' getMaximumSize reads whatever value this field
	 * holds at layout time.
	 */
	private int inputHeight = 25;					// 入力部のパネル高さ
	
	// 枠の隙間
	private static final int HGAP = 3;
	private static final int VGAP = 3;
	
	// 入力フィールド配列内のインデックス定数
	private static final int ADF_NAME = 0;			// 項目名
	/**
	 * Column indexes into each adfArray row. COMP is the first editing component; EDIT_OTHER rows
	 * carry more components after it, which are reached as item[5] and item[6].
	 */
	private static final int INTEGRAL = 1;			// 必須項目
	private static final int EDIT_TYPE = 2;			// 編集フィールドタイプ
	private static final int TT_TEXT = 3;			// ツールチップ
	private static final int COMP = 4;				// 編集部
	private static final Boolean TRUE = Boolean.TRUE;
	private static final Boolean FALSE = Boolean.FALSE;
	
	// 編集部定数
	private static final Integer EDIT_NONE = new Integer(0);			// 編集不可
	/**
	 * Edit-type codes are compared by intValue in setADFItem and getADFItem, and by equals when
	 * counting rows. EDIT_NONE rows get no grid row and always read back as an empty string.
	 */
	private static final Integer EDIT_TEXT = new Integer(1);			// テキストフィールド
	private static final Integer EDIT_CHECK = new Integer(2);			// チェックボックス
	private static final Integer EDIT_OTHER = new Integer(3);			// その他
	
	// カラーパターン用のカラー
	private Color evenNumColor;
	
	// ADF：センター画面用のパネル
	private JPanel centerPanel;
	
	// インデックス（偶数の場合、色を一部付ける）
	private static int addIndex = 0;
	
	// FeliCa関連
	private String feliCaOldCPID;
	/**
	 * CPID and PIN from the ADF the window was opened with, empty when absent.
	 */
	private String feliCaOldPIN;
	
	// ADFの項目を２次元配列で定義
	// （項目名、必須項目、編集フィールドタイプ、ツールチップ、編集部）
	private static Object[][] adfArray = {
		{"AppName", TRUE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_APP_NAME")),
				new JTextField("", TEXT_WIDTH)},
		{"AppVer", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_APP_VER")),
				new JTextField("", TEXT_WIDTH)},
		{"PackageURL", TRUE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_PACKAGE_URL")),
				new JTextField("", TEXT_WIDTH)},
		{"AppSize", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_APP_SIZE")),
				new JTextField("", TEXT_WIDTH)},
		{"ConfigurationVer", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_KVM_VER")),
				new JTextField("", TEXT_WIDTH)},
		{"ProfileVer", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_PROFILE_VER")),
				new JTextField("", TEXT_WIDTH)},
		{"SPsize", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_SP_SIZE")),
				new JTextField("", TEXT_WIDTH)},
		{"AppClass", TRUE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_APP_CLASS")),
				new JTextField("", TEXT_WIDTH)},
		{"AppParam", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_APP_PARAM")),
				new JTextField("", TEXT_WIDTH)},
		{"LastModified", TRUE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_LAST_MODIFIED")),
				new JTextField("", TEXT_WIDTH)},
		{"UseNetwork", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_USE_NETWORK")),
				new JCheckBox("http")},
		{"TargetDevice", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_TARGET_DEVICE")),
				new JTextField("", TEXT_WIDTH)},
		{"LaunchAt", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_LAUNCH_AT")),
				new JTextField("", TEXT_WIDTH)},
		{"MyConcierge", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_MY_CONCIERGE")),
				new JCheckBox("yes")},
		{"UseTelephone", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_USE_TELEPHONE")),
				new JCheckBox("call")},
		{"UseBrowser", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_USE_BROWSER")),
				new JCheckBox("launch")},
		{"UseDTV", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_USE_DTV")),
				new JCheckBox("launch")},
		{"LaunchByMail", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_MAIL")),
				new JTextField("", TEXT_WIDTH)},
		{"LaunchByBrowser", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_BROWSER")),
				new JTextField("", TEXT_WIDTH)},
		{"LaunchByToruCa", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_TORUCA")),
				new JTextField("", TEXT_WIDTH)},
		{"LaunchByBML", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_BML")),
				new JTextField("", TEXT_WIDTH)},
		{"AllowPushBy", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_ALLOW_PUSH_BY")),
				new JTextField("", TEXT_WIDTH)},
		{"AppTrace", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_APP_TRACE")),
				new JCheckBox("on")},
		{"DrawArea", FALSE, EDIT_OTHER, new String(Resource.getString("TIPTXT_ADF_DRAW_AREA")),
				 new JTextField("", 5), new JLabel("x"), new JTextField("", 5)},
		{"GetSysInfo", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_GET_SYS_INFO")),
				new JCheckBox("yes")},
		{"TrustedAPID", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_TRUSTED_APID")),
				new JTextField("", TEXT_WIDTH)},
		{"TrustedLmd", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_TRUSTED_LMD")),
				new JTextField("", TEXT_WIDTH)},
		{"PackageHashCode", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_PACKAGE_HASH_CODE")),
				new JTextField("", TEXT_WIDTH)},
		{"LaunchByApp", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_LAUNCH_BY_APP")),
				new JCheckBox("deny")},
		{"MessageCode", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_MESSAGE_CODE")),
				new JTextField("", TEXT_WIDTH)},
		{"AccessUserInfo", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_ACCESS_USER_INFO")),
				new JCheckBox("yes")},
		{"GetUtn", FALSE, EDIT_OTHER, new String(Resource.getString("TIPTXT_ADF_GET_UTN")),
				new JCheckBox("terminalid"), new JCheckBox("userid")},
		{"IletPreserve", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_ILET_PRESERVE")),
				new JCheckBox("deny")},
		{"LaunchApp", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_LAUNCH_APP")),
				new JCheckBox("yes")},
		{"RemoteControl", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_REMOTE_CONTROL")),
				new JCheckBox("yes")},
		{"FeliCaCPID", TRUE, EDIT_TEXT,	new String(Resource.getString("TIPTXT_ADF_FELICA_CPID")),
				new JTextField("", TEXT_WIDTH)},
		{"FeliCaPIN", FALSE, EDIT_TEXT,	new String(Resource.getString("TIPTXT_ADF_FELICA_PIN")),
				new JTextField("", TEXT_WIDTH)},
		{"AppDownLoadURL", FALSE, EDIT_NONE, new String(Resource.getString("TIPTXT_ADF_APP_DOWNLOAD_URL")),
				new JTextField("", TEXT_WIDTH)},
		{"AppIcon", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_APP_ICON")),
				new JTextField("", TEXT_WIDTH)},
		{"UseStorage", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_USE_STORAGE")),
				new JCheckBox("ext")},
		{"CPBindingAuth", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_CP_BINDING_AUTH")),
				new JTextField("", TEXT_WIDTH)},
		{"CPName", FALSE, EDIT_TEXT, new String(Resource.getString("TIPTXT_ADF_CP_NAME")), 
				new JTextField("", TEXT_WIDTH)},
		{"GetLocationParam", FALSE, EDIT_CHECK, new String(Resource.getString("TIPTXT_ADF_GET_LOCATION_PARAM")),
				new JCheckBox("yes")},

	};
	
	// スクラッチパッドマネージャー
	private SPManager manager;
	
	// ウィンドウ生成に MainWindow 引数
	AttrWindow(MainWindow parent, ADF adf) {
		// Rows are built in adfArray order, skipping EDIT_NONE entries. Because adfArray and its
		// components are static, every new window reloads them from the given ADF and adds them to
		// fresh panels.
		super(parent, Resource.getString("ATTR_WINDOW_TITLE"));

		// ウィンドウのリスナを設定
		addWindowListener();

		Container cp = getContentPane();
		cp.setLayout(new BorderLayout());

		// ボタンの作成
		JButton enterButton = new JButton(Resource.getString("SET"));
		JButton cancelButton = new JButton(Resource.getString("CANCEL"));
		// ボタンにアクションコマンドを設定
		enterButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");
		// ActionListener リスナオブジェクトを生成/設定
		ActionDispatcher acDispatcher = new ActionDispatcher(this);
		enterButton.addActionListener(acDispatcher);
		cancelButton.addActionListener(acDispatcher);
		// JTextField（メンバ変数）の生成/登録
		int variable_cnt = 0;								//..　編集可能な項目数
		centerPanel = new JPanel();
		JPanel southPanel = new JPanel();

		// カラーパターン用の色を決める
		backColor();

		// Counts editable rows so the grid gets exactly one row for each entry the loop below
		// adds.
		for (int i=0; i< adfArray.length; i++) {
			if (!adfArray[i][EDIT_TYPE].equals(EDIT_NONE))
				variable_cnt++;
		}
		//..　<センター部>
		centerPanel.setLayout(new GridLayout(variable_cnt, 1));
		
		// ボタンをパネルに追加
		southPanel.add(enterButton);
		southPanel.add(cancelButton);
		
		// 入力部の幅を設定する
		inputWidth = new JTextField("", TEXT_WIDTH).getPreferredSize().width;
		// Example: if a 30-column field prefers 250 pixels, every input panel becomes 256 pixels
		// wide.
		inputWidth = inputWidth + 6;
		
		for (int i=0; i<adfArray.length; i++) {
			if (!adfArray[i][EDIT_TYPE].equals(EDIT_NONE)) {
				JPanel[] panel = new JPanel[2];
				for (int v=0; v<panel.length; v++)
					panel[v] = new JPanel();
				panel[0].setLayout(new FlowLayout(FlowLayout.RIGHT, HGAP, VGAP));
				String item_name = (String)adfArray[i][ADF_NAME];
				// FeliCaCPID gets a button instead of a label, because setADFItem makes the field
				// beside it read-only; the button's command leads to editFeliCaCPID.
				if (item_name.equals("FeliCaCPID")) {
					// 入力部
					new ActionDispatcher(this);
					// Pinning the maximum and minimum sizes to the preferred size keeps the layout
					// from stretching the button.
					JButton btn = new JButton((String)adfArray[i][ADF_NAME]) {
						public Dimension getMaximumSize() {
							return getPreferredSize();
						}

						public Dimension getMinimumSize() {
							return getPreferredSize();
						}
					};
					btn.setToolTipText((String)adfArray[i][TT_TEXT]);
					btn.setActionCommand("editFeliCaCPID");
					btn.addActionListener(acDispatcher);
					// パネルの高さを設定する
					inputHeight = btn.getPreferredSize().height;
					panel[0].add(btn);			// 項目名
				} else {
					// 項目名部
					JPanel namePanel = new JPanel() {
						// Caps the name panel at the current inputHeight, read each time Swing
						// asks, so the panel never grows taller than its row.
						public Dimension getMaximumSize() {
							// 入力部で取得した高さを代入
							return new Dimension((int)getPreferredSize().width, inputHeight);
						}
					};
					namePanel.setToolTipText((String)adfArray[i][TT_TEXT]);
					namePanel.setLayout(new FlowLayout(FlowLayout.RIGHT, HGAP, VGAP));
					namePanel.add(new JLabel((String)adfArray[i][ADF_NAME]));
					// カラーパターン用
					if (addIndex%2 != 0)		// 偶数の時は色を敷く
						namePanel.setBackground(evenNumColor);
					// When addIndex is odd, the name panel, input panel and row panel are all
					// tinted, so the stripe covers the whole row.
					panel[0].add(namePanel);
					
					// パネルの高さを設定する
					inputHeight = panel[0].getPreferredSize().height;
				}

				// ＜アイテム（ADF）に対応するフィールドを取得しておく＞
				String item = adf.getProperty((String)adfArray[i][ADF_NAME]) == null ? "" : adf.getProperty((String)adfArray[i][ADF_NAME]);
				// A missing property becomes an empty string, so setADFItem never receives null;
				// for example, an ADF without SPsize leaves the SPsize field blank.
				JPanel p1 = new JPanel();
				setADFItem((Object[])adfArray[i], p1, item);
				panel[1] = p1;
				// カラーパターン用
				if (addIndex%2 != 0)		// 偶数の時は色を敷く
					panel[1].setBackground(evenNumColor);
				
				// ＜１項目分のパネルに入力部を登録する＞
				panel[0].add(panel[1]);
				// カラーパターン用
				if (addIndex%2 != 0)		// 偶数の時は色を敷く
					panel[0].setBackground(evenNumColor);
				
				// ＜センター部画面に１項目分のアイテムを付ける＞
				centerPanel.add(panel[0]);
				// Incremented only after setADFItem, which also reads addIndex to tint check
				// boxes, so a row and its boxes share one parity. The counter is static and is not
				// reset here.
				addIndex++;
			}
		}
		
		// スクロールバー生成
		JScrollPane centerScrollPane = new JScrollPane(centerPanel,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// スクロール速度変更
		centerScrollPane.getVerticalScrollBar().setUnitIncrement(25);
		cp.add("Center", centerScrollPane);
		
		cp.add("South", southPanel);
		// リサイズ不可能
		setResizable(false);
		// サイズ変更
		setSize(FRAME_WIDTH, FRAME_HEIGHT);

		// ＜スクラッチパッドマネージャー生成＞
		manager = new SPManager(parent.getProjectHome(), parent.getProjectName());
		
		// FeliCa CPID及びPINの初期値を取得する
		feliCaOldCPID = adf.getProperty("FeliCaCPID") == null ? "" : adf.getProperty("FeliCaCPID"); 
		// Captured once the form is built; set compares the new values against these to tell
		// whether the CPID or PIN changed.
		feliCaOldPIN = adf.getProperty("FeliCaPIN") == null ? "" : adf.getProperty("FeliCaPIN"); 
	}

	/**
	 * 表示項目の設定
	 * @param item 項目（項目名、必須項目、編集フィールドタイプ、ツールチップ、編集部）
	 * @param panel 追加するパネル
	 * @param value 値
	 */
	private void setADFItem(Object[] item, JPanel panel, String value) {
		// Loads value into the row's components, chooses the panel's layout, then adds every
		// component from COMP onward to panel. EDIT_NONE rows return before anything is added.
		String item_name = (String)item[ADF_NAME];
		int editType = ((Integer)item[EDIT_TYPE]).intValue();
		
		if (editType == EDIT_NONE.intValue())
			return;
		
		// パネルの大きさを設定する
		panel.setPreferredSize(new Dimension(inputWidth, inputHeight));
		
		if (editType == EDIT_TEXT.intValue()) {
			// テキストボックスの場合
			((JTextField)item[COMP]).setText(value);
			// CPID and AppSize are shown but cannot be typed into; they take the window background
			// so they look read-only.
			if (item_name.equals("FeliCaCPID") || item_name.equals("AppSize")) {
				((JTextField)item[COMP]).setEditable(false);
				((JTextField)item[COMP]).setBackground(getBackground());
			}
			panel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
		} else if (editType == EDIT_CHECK.intValue()) {
			// チェックボックスの場合
			String compText = ((JCheckBox)item[COMP]).getText();
			// Matching lowercases only the value: "HTTP" becomes "http" and selects the box
			// labelled http. Any other value, including an empty one, clears the box.
			if (value.toLowerCase().equals(compText)) {
				((JCheckBox)item[COMP]).setSelected(true);
			} else {
				((JCheckBox)item[COMP]).setSelected(false);
			}
			panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
			// Puts a 3-pixel gap, inputHeight tall, before the check box.
			panel.add(Box.createRigidArea(new Dimension(3, inputHeight)));
			// カラーパターン用
			if (addIndex%2 != 0)		// 偶数の時は色を敷く
				((JCheckBox)item[COMP]).setBackground(evenNumColor);
		} else {
			// その他の場合
			if (item_name.equals("DrawArea")) {
				String str1 = "";
				String str2 = "";
				// Splits at the first lowercase 'x': "240x320" gives "240" and "320", and "240"
				// gives "240" with an empty height. item[4] and item[6] are the two fields;
				// item[5] is the x label.
				int index = value.indexOf('x');
				if (index != -1) {
					str1 = value.substring(0,index);
					str2 = value.substring(index+1);
				} else {
					str1 = value;
					str2 = "";
				}
				((JTextField)item[2+2]).setText(str1);
				((JTextField)item[4+2]).setText(str2);
				panel.setLayout(new FlowLayout(FlowLayout.LEFT, HGAP, VGAP));
			} else if (item_name.equals("GetUtn")) {
				// The value is lowercased, then it selects the first box, the second box, or both
				// when it is the two labels comma-joined in either order. For example,
				// "UserID,TerminalID" sets both. Any other value clears both boxes.
				String str1 = ((JCheckBox)item[2+2]).getText();
				String str2 = ((JCheckBox)item[3+2]).getText();
				String s1 = new StringBuffer().append(str1).append(",").append(str2).toString();
				String s2 = new StringBuffer().append(str2).append(",").append(str1).toString();

				boolean on1 = false;
				boolean on2 = false;
				value = value.toLowerCase();
				if (value.equals(str1)) {
					on1 = true;
				} else if (value.equals(str2)) {
					on2 = true;
				} else if (value.equals(s1) || value.equals(s2)) {
					on1 = true;
					on2 = true;
				}
				((JCheckBox)item[2+2]).setSelected(on1);
				((JCheckBox)item[3+2]).setSelected(on2);
				// カラーパターン用
				if (addIndex%2 != 0) {		// 偶数の時は色を敷く
					((JCheckBox)item[2+2]).setBackground(evenNumColor);
					((JCheckBox)item[3+2]).setBackground(evenNumColor);
				}
				panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
				panel.add(Box.createRigidArea(new Dimension(3, inputHeight)));
			}
		}
		
		// Adds components in table order, so DrawArea contributes field, label and field.
		for (int v=4; v<item.length; v++)	// 作成されたフィールドを付ける
			panel.add((Component)item[v]);
	}
	
	/**
	 * セットボタンのイベント処理
	 */
	void set() {
		// Validates, saves, then handles scratchpad and FeliCa side effects. Any early return
		// leaves the window open with the user's edits in place.
		String string = "";
		boolean isSP = true;
		boolean isWNG = false;

		for (int i=0; i< adfArray.length; i++) {
			// Only rows flagged required are checked, and only as text fields; every required row
			// in adfArray is EDIT_TEXT.
			if ((Boolean)adfArray[i][INTEGRAL]) {
				string = "";
				isWNG = false;
				int v = ((Integer)adfArray[i][EDIT_TYPE]).intValue();
				if (v == EDIT_TEXT.intValue()) {
					String s = ((JTextField)adfArray[i][COMP]).getText();
					// Relies on FeliCaPIN being the row right after FeliCaCPID. The pair must be
					// both empty or both filled: an empty CPID with a PIN names FeliCaCPID in the
					// warning, and a CPID without a PIN names FeliCaPIN.
					if (((String)adfArray[i][ADF_NAME]).equals("FeliCaCPID")) {
						String pin = ((JTextField)adfArray[i + 1][COMP]).getText();
						if (s.trim().length() ==0) {
							if (pin.trim().length() !=0) {
								String enter = Resource.getString("SET_ADF_WNG"); 
								string = new StringBuffer().append(enter)
									.append("    -").append((String)adfArray[i][ADF_NAME]).append("\n").toString();
								isWNG = true;
							}
						} else {
							if (pin.trim().length() == 0) {
								String enter = Resource.getString("SET_ADF_WNG"); 
								string = new StringBuffer().append(enter)
									.append("    -").append((String)adfArray[i + 1][ADF_NAME]).append("\n").toString();
								isWNG = true;
							}
						}
					} else {
						if (s.trim().length() ==0) {
							String enter = Resource.getString("SET_ADF_WNG"); 
							string = new StringBuffer().append(enter)
								.append("    -").append((String)adfArray[i][ADF_NAME]).append("\n").toString();
							isWNG = true;
						}
					}
				} else if (v == EDIT_CHECK.intValue()) {
					// チェックボックスの場合
				} else {
					// その他の場合
				}
				if (isWNG) {
					// Each missing field gets its own dialog. OK (returned as 0) stops the whole
					// set; Continue moves on to the next check.
					int ret = showDialogADF(string);
					if (ret == 0)
						return;
				}
			}
		}

		// 情報を取得
		ADF adf = new ADF();
		// The new ADF is built from the form alone. Rows that read back empty are left out, so an
		// EDIT_NONE row such as AppDownLoadURL never reaches the saved ADF.
		for (int i=0; i< adfArray.length; i++) {
			String item = getADFItem((Object[])adfArray[i]);
			if (item.length() != 0)
				adf.setProperty((String)adfArray[i][ADF_NAME], item);
		}

		// ＜スクラッチパッドを登録する＞
		String spSize = adf.getProperty("SPsize");
		try {
			// An empty SPsize deletes the scratchpad. A size that valiateSPSize rejects shows a
			// warning and returns before anything is saved. Otherwise the scratchpad is processed
			// to that size. File errors only clear isSP, so the ADF is still saved and the error
			// is printed afterwards.
			if (spSize == null || "".equals(spSize)) {
				manager.deleteScratchPad();
			} else if (!manager.valiateSPSize(spSize)) {
				showDialog(Resource.getString("SET_SPSIZE_WNG"));
				return;
			} else {
				manager.processScratchPad(spSize);
			}
		} catch (FileNotFoundException ffe) {
			isSP = false;
		} catch (IOException ioe) {
			isSP = false;
		}

		// ＜ＡＤＦを登録する＞
		int ret = parent.saveProject(adf);
		// A return of 0 only prints a console message; other values do not stop the rest of set.
		if (ret == 0)
			System.out.println(Resource.getString("UPDATE_ADF"));
		
		int index = getADFArrayIndex("RemoteControl");
		// Read back from the form, so only a checked box (label yes) calls setRemotoParameter.
		String remote = (getADFItem((Object[])adfArray[index])).toLowerCase();
		if (remote.equals("yes"))
			parent.setRemotoParameter();
		
		if (!isSP)
			System.err.println(Resource.getString("SP_CREATION_ERR"));

		// FeliCa linking runs only when getFeliCaEnvRB reports 0. The .fc media file sits in the
		// project folder and is named after the project.
		if (JAMManager.getFeliCaEnvRB() == 0) {
			// ＜ＦｅｌｉＣａ CPID > PIN の登録＞
			int cpidIndex = getADFArrayIndex("FeliCaCPID");
			int pinIndex = getADFArrayIndex("FeliCaPIN");
			String cpid = getADFItem((Object[])adfArray[cpidIndex]);
			String pin = getADFItem((Object[])adfArray[pinIndex]);
			cpid = cpid == null ? "" : cpid;
			pin = pin == null ? "" : pin;
			String curProject = parent.getProjectName();
			String projectPath = parent.getProjectPath(curProject);
			String mediaPath = new StringBuffer().append(projectPath)
				.append(File.separator).append(curProject).append(".fc").toString();
			// Without a media file, a filled CPID and PIN are always linked. With one, they are
			// linked only when either value differs from the opening values.
			if (!new File(mediaPath).exists()) {
				// メディアファイルが存在しない場合
				if (!"".equals(cpid) && !"".equals(pin)) {
					// フリエリアの関連付けを行う
					try {
						// false means the free-area dialog was cancelled, so set returns and the
						// window stays open. An exception from parsing or the plugin is printed
						// and the window still closes. The finally block runs felicaFinalizeADFAPI
						// after every attempt.
						if (makeRelationWithFreeArea(cpid, pin)) {
							// OK
						} else {
							// NG → 登録時に処理を中断する
							return;
						}
					} catch (Exception e) {
						System.err.println(Resource.getString("FELICA_CPID_PIN_RELATION_ERROR"));
					} finally {
						JAMManager.felicaFinalizeADFAPI();
					}
				}
			} else {
				if (!"".equals(cpid) && !"".equals(pin)) {
					// フリエリアの関連付けを行う（入力されたCPID,PINが前の値と違う場合のみ）
					if (!cpid.equals(feliCaOldCPID) || !pin.equals(feliCaOldPIN)) {
						// 値が変わった場合
						try {
							if (makeRelationWithFreeArea(cpid, pin)) {
								// OK
							} else {
								// NG → 登録時に処理を中断する
								return;
							}
						} catch (Exception e) {
							System.err.println(Resource.getString("FELICA_CPID_PIN_RELATION_ERROR"));
						} finally {
							JAMManager.felicaFinalizeADFAPI();
						}
					} else {
						// 前の値と同じ場合は、何も行わない
					}
				} else if ("".equals(cpid) && "".equals(pin)) {
					// Both values were emptied after having held something, so the free area is
					// unlinked using the fixed literals passed here, not the old values.
					if (!cpid.equals(feliCaOldCPID) || !pin.equals(feliCaOldPIN)) {
						try {
							if (removeRelationWithFreeArea("00000000000000000000000000000000", "100000")) {
								// OK
							} else {
								// NG → 登録時に処理を中断する
								return;
							}
						} catch (Exception e) {
							System.err.println(Resource.getString("FELICA_CPID_PIN_REMOVE_ERROR"));
						} finally {
							JAMManager.felicaFinalizeADFAPI();
						}
					} else {
						// 前の値と同じ場合は、何も行わない
					}
				}
			}
		}
		// Reached after saving even when a FeliCa step threw, but not after a cancelled free-area
		// dialog.
		parent.closeWindow(this);
	}

	/**
	 * ＡＤＦ配列内のインデックスを取得する
	 *
	 * @param itemName
	 * @return　ADFArrayIndex（見つからない場合は-1）
	 */
	private int getADFArrayIndex(String itemName) {
		// Linear, case-sensitive search that returns the first matching row. Callers index
		// adfArray directly with the result, so the names they pass must exist in the table.
		if (itemName == null || itemName.length() == 0)
			return -1;
		
		int index = -1;
		for (int i=0; i<adfArray.length; i++) {
			if (((String)adfArray[i][ADF_NAME]).equals(itemName)) {
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	/**
	 * 入力されているADF値を取り出す
	 * @param item 項目（項目名、必須項目、編集フィールドタイプ、ツールチップ、編集部）
	 * @return ADFItem 入力されているADFの値（編集されたものでなく、初期設定で入力されている値も含む）
	 */
	private String getADFItem(Object[] item) {
		// An empty result means set leaves the property out of the ADF it builds.
		String newItem = "";
		int editType = ((Integer)item[EDIT_TYPE]).intValue();
		
		if (editType == EDIT_NONE.intValue())
			return newItem;
		
		if (editType == EDIT_TEXT.intValue()) {
			// テキストボックスの場合
			newItem = ((JTextField)item[COMP]).getText().trim();
		} else if (editType == EDIT_CHECK.intValue()) {
			// チェックボックスの場合
			if (((JCheckBox)item[COMP]).isSelected())
				newItem = ((JCheckBox)item[COMP]).getText();
		} else {
			// その他の場合
			String item_name = (String)item[ADF_NAME];
			if (item_name.equals("DrawArea")) {
				// Filling either part gives a value: "240" and "" give "240x", while two empty
				// parts give an empty string.
				String dRspX = ((JTextField)item[2+2]).getText().trim();
				String dRspY = ((JTextField)item[4+2]).getText().trim();
				if (dRspX.length() == 0 && dRspY.length() == 0)
					newItem = "";
				else
					newItem = new StringBuffer().append(dRspX).append(
							"x").append(dRspY).toString();
			} else if (item_name.equals("GetUtn")) {
				String str1 = "";
				String str2 = "";
				// One checked box gives its own label; two give "terminalid,userid" in table
				// order.
				if (((JCheckBox)item[2+2]).isSelected()) {
					str1 = ((JCheckBox)item[2+2]).getText();
					newItem = str1;
				}
				if (((JCheckBox)item[3+2]).isSelected()) {
					str2 = ((JCheckBox)item[3+2]).getText();
					newItem = str2;
				}
				if (str1.length() > 0 && str2.length() > 0) {
					newItem = new StringBuffer().append(str1).append(",").append(str2).toString();
				}
			}
		}
		return newItem;
	}
	
	/**
	 * ＡＤＦの設定ボタンが押された時に表示するダイアログを表示する
	 * @return choice 選択された選択肢のindex
	 */
	private int showDialogADF(String message) {
		// With custom buttons, pane.getValue holds the chosen label. Only Continue maps to
		// CANCEL_OPTION (2); OK, closing the dialog or any other value maps to OK_OPTION (0),
		// which set treats as stop.
		Object[] options = {Resource.getString("OK"), Resource.getString("CONTINUE") };
		JOptionPane pane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, options);
		// No parent component is passed here, whereas showDialog's dialog is owned by this window.
		JDialog dialog = pane.createDialog(null, Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		
		Object selectedValue = pane.getValue();
		if (selectedValue != null && selectedValue.toString().equals(options[1].toString()) )
			return JOptionPane.CANCEL_OPTION;
		else
			return JOptionPane.OK_OPTION;
	}
	
	/**
	 * 警告ダイアログを表示する
	 */
	private void showDialog(String message) {
		JOptionPane pane = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
		JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
	}

	/**
	 * ＦｅｌｉＣａ CPID 編集を開始する
	 */
	void editFeliCaCPID() {
		// Hands this window to the parent's CPID routine; any exception is only printed.
		try {
			// ダイアログを開いて、CPIDを取得する
			parent.feliCaCPID(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * ＦｅｌｉＣａ CPID を設定する
	 * @param cpid 入力されたCPID
	 */
	void setFeliCaCPID(String cpid) {
		// The read-only CPID field is filled here rather than by typing; set later reads it like
		// any other text field.
		int index = getADFArrayIndex("FeliCaCPID");
		((JTextField)adfArray[index][COMP]).setText(cpid);
	}
	
	/**
	 * キャンセルボタンのイベント処理
	 */
	void cancel() {
		// Closes without writing anything. The static fields keep the edited text only until the
		// next window reloads them from its ADF.
		parent.closeWindow(this);
	}

	/**
	 * フリエリアと、CPID,PINとの関連付けを解除する
	 * @param cpid 解除するＣＰＩＤ
	 * @param pin 解除するＰＩＮ
	 * @return true 処理が正常終了
	 * @return false 処理が中断、またはキャンセル
	 */
	private boolean removeRelationWithFreeArea(String cpid, String pin) {
		// Unlinks a free area. After the user picks one, block 0x01 is overwritten with the
		// zero-filled dummy_data, and block 0x02 gets the PIN in its first four bytes while
		// keeping the rest of what was read. Returns true when done or when no area was chosen,
		// false when the dialog was cancelled.
		byte[] rdata = new byte[16];
		byte[] wdata = new byte[16];
		byte[] dummy_data = new byte[16];
		byte[] pinByte = new byte[4];

		for (int i=0; i<dummy_data.length; i++)
			dummy_data[i] = 0;

		// PINのバイト配列化
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			// writeInt turns the PIN into four big-endian bytes, e.g. "1234" gives 00 00 04 D2. A
			// non-numeric PIN is rethrown as a RuntimeException.
			dos.writeInt(Integer.parseInt(pin));
			pinByte = baos.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		} finally {
			try {
				dos.close();
				baos.close();
			} catch (IOException ioe) {
				// 処理なし
			}
		}

		String curProject = parent.getProjectName();
		String projectPath = parent.getProjectPath(curProject);
		String mediaPath = new StringBuffer().append(projectPath)
			.append(File.separator).append(curProject).append(".fc").toString();

		// フリエリアを設定するダイアログを開く
		SelectFreeareaWindow frame = null;
		// The mode argument is 0 here and 1 in makeRelationWithFreeArea. The selection is read as
		// soon as setVisible returns.
		frame = new SelectFreeareaWindow(this, cpid, pin, 0);
		frame.setLocation(parent.getShowLocation(frame.getWidth(), frame.getHeight(), this));
		frame.setVisible(true);
		
		int freeAreaSelectIndex = frame.getSelectedIndex();
		// -1 means no area was set and counts as success; -2 means cancel. Any other value is a
		// zero-based list index turned into a 1-based area number, e.g. 0 becomes area 1.
		switch (freeAreaSelectIndex) {
		case -1:
			// フリエリアの設定が行われない場合は処理を中断する
			return true;
		case -2:
			// 処理をキャンセル
			return false;
		default:
			// フリエリアを選択して登録が行われた場合
			int freeAreaIndex = freeAreaSelectIndex + 1;	// 実際のフリエリアは 1始まりのため
			int fcStatus = 0;

			fcStatus = JAMManager.felicaReadData(mediaPath, 0x01, freeAreaIndex, rdata);
			fcStatus = fcStatus + JAMManager.felicaReadData(mediaPath, 0x02, freeAreaIndex, wdata);
			// The two reads' status values are summed and must total 32; anything else throws with
			// the sum in the message.
			if (fcStatus != 32) {
				throw new RuntimeException("FeliCa-Plugin Read Error." + fcStatus);
			}

			// Ｄａｔａに　PIN（int）を設定する
			System.arraycopy(pinByte, 0, wdata, 0, pinByte.length);
			
			// Write処理...wdata に PINを加えた値を書き込む
			fcStatus = 0;
			
			fcStatus = JAMManager.felicaWriteData(mediaPath, 0x01, freeAreaIndex, dummy_data);
			fcStatus = fcStatus + JAMManager.felicaWriteData(mediaPath, 0x02, freeAreaIndex, wdata);
			if (fcStatus != 32) {
				throw new RuntimeException("FeliCa-Plugin Write Error.");
			}
			
			// 成功メッセージ表示
			System.err.println(Resource.getString("FELICA_CPID_PIN_REMOVE_COMPLETE"));
		}
		
		return true;
	}

	/**
	 * フリエリアと、CPID,PINとの関連付けを作成する
	 * @param cpid 関連づけるＣＰＩＤ
	 * @param pin 関連づけるＰＩＮ
	 * @return true 処理が正常終了
	 * @return false 処理が中断、またはキャンセル
	 */
	private boolean makeRelationWithFreeArea(String cpid, String pin) {
		// Links a free area with the CPID and PIN. It reads both blocks of the chosen area, then
		// writes the CPID to block 0x01 and the PIN into the first four bytes of block 0x02 only
		// if they differ from what is stored. Return values follow removeRelationWithFreeArea.
		byte[] rdata = new byte[16];
		byte[] wdata = new byte[16];
		for (int i=0; i<rdata.length; i++) {
			rdata[i] = 0;
			wdata[i] = 0;
		}

		byte[] cpidByte = new byte[16];
		byte[] pinByte = new byte[4];
		
		// CPIDのバイト配列化（16進数文字列を2桁ずつバイトに変換する）
		for (int i=0; i<cpidByte.length; i++) {
			// Each pair of hex digits becomes one byte, with the high digit shifted left by four:
			// "A5" gives 0xA5. The CPID must have at least 32 characters. Shorter text throws
			// StringIndexOutOfBoundsException and a non-hex digit throws NumberFormatException;
			// set catches both.
			int numbers = 16;
			cpidByte[i] = (byte) ((
				Byte.parseByte(String.valueOf(cpid.charAt(i*2)), numbers) << 4 |
				Byte.parseByte(String.valueOf(cpid.charAt(i*2 + 1)), numbers) & 0x0f) & 0xff);
		}

		// PINのバイト配列化
		ByteArrayOutputStream baos = null;
		DataOutputStream dos = null;
		try {
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream(baos);
			// Same writeInt conversion as in removeRelationWithFreeArea, so the PIN must parse as
			// an int.
			dos.writeInt(Integer.parseInt(pin));
			pinByte = baos.toByteArray();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		} finally {
			try {
				dos.close();
				baos.close();
			} catch (IOException ioe) {
				// 処理なし
			}
		}

		String curProject = parent.getProjectName();
		String projectPath = parent.getProjectPath(curProject);
		String mediaPath = new StringBuffer().append(projectPath)
			.append(File.separator).append(curProject).append(".fc").toString();

		// フリエリアを設定するダイアログを開く
		SelectFreeareaWindow frame = null;
		frame = new SelectFreeareaWindow(this, cpid, pin, 1);
		frame.setLocation(parent.getShowLocation(frame.getWidth(), frame.getHeight(), this));
		frame.setVisible(true);
		
		int freeAreaSelectIndex = frame.getSelectedIndex();
		switch (freeAreaSelectIndex) {
		case -1:
			// フリエリアの設定が行われない場合は処理を中断する
			return true;
		case -2:
			// 処理をキャンセル
			return false;
		default:
			// フリエリアを選択して登録が行われた場合
			int freeAreaIndex = freeAreaSelectIndex + 1;	// 実際のフリエリアは 1始まりのため
			int fcStatus = 0;
			
			fcStatus = JAMManager.felicaReadData(mediaPath, 0x01, freeAreaIndex, rdata);
			fcStatus = fcStatus + JAMManager.felicaReadData(mediaPath, 0x02, freeAreaIndex, wdata);

			// Same summed-status check as the reads in removeRelationWithFreeArea.
			if (fcStatus != 32) {
				throw new RuntimeException("FeliCa-Plugin Read Error.");
			}

			// 既に同じ値が書き込まれているか確認する
			boolean isSame = true;
			// Compares all 16 stored block-0x01 bytes with the CPID, then the first four
			// block-0x02 bytes with the PIN. A full match skips the write but still prints the
			// success message.
			for (int i=0; i<rdata.length; i++) {
				if (rdata[i] != cpidByte[i]) {
					isSame = false;
				}
			}
			// CPIDが同じ場合はＰＩＮが同じか確認する
			if (isSame) {
				for (int i=0; i<pinByte.length; i++) {
					if (wdata[i] != pinByte[i]) {
						isSame = false;
					}
				}
			}
			// 同じ場合は何もしない
			if (!isSame) {
				//　Ｄａｔａに　PIN（int）を設定する
				System.arraycopy(pinByte, 0, wdata, 0, pinByte.length);
				
				// Write処理...wdata に PINを加えた値を書き込む
				fcStatus = 0;

				// Writes happen only when something differs; the last twelve bytes of wdata keep
				// what was read from block 0x02.
				fcStatus = JAMManager.felicaWriteData(mediaPath, 0x01, freeAreaIndex, cpidByte);
				fcStatus = fcStatus + JAMManager.felicaWriteData(mediaPath, 0x02, freeAreaIndex, wdata);

				if (fcStatus != 32) {
					throw new RuntimeException("FeliCa-Plugin Write Error.");
				}
			}
			
			// 成功メッセージ表示
			System.err.println(Resource.getString("FELICA_CPID_PIN_RELATION_COMPLETE"));
		}

		return true;
	}

	/**
	 * ＡＤＦウィンドウのカラーパターン用にカラーを取得する
	 *
	 */
	void backColor() {
		// Derives the stripe tint from centerPanel's default background, so it must run after that
		// panel is created. If any channel is above 220, all three darken by 35, e.g. gray 238
		// gives 203. If all channels are between 70 and 220, each brightens by 13, e.g. 128 gives
		// 141. Otherwise each channel brightens by 70.
		Color defaultBack = centerPanel.getBackground();
		int r = defaultBack.getRed();
		int g = defaultBack.getGreen();
		int b = defaultBack.getBlue();

		int rGap;
		int gGap;
		int bGap;
		
		// 明るすぎる背景は暗くし、それ以外は明るくする（暗い背景ほど大きく明るくする）
		if (r <= 220 && g <= 220 && b <= 220) {
			if (r >= 70 && g >= 70 && b >= 70) {
				rGap = 13;
				gGap = 13;
				bGap = 13;
			} else {
				rGap = 70;
				gGap = 70;
				bGap = 70;
			}
		} else {
			rGap = -35;
			gGap = -35;
			bGap = -35;
		}
		evenNumColor = new Color(r + rGap, g + gGap, b + bGap);
	}
}
