/*
 * Dialog that edits a project's limit settings: sent and received mail counts, phone book and
 * group entry counts, font baseline position, chat on or off, and a list of scheduled launch
 * times, all read from and written back to string properties of a Setting. The constructor loads
 * each property into its field and splits the ';'-joined launchTime property into launchTimesStr,
 * an array of LAUNCH_TIME_MAX encoded entries, mirrored by dispLaunchTimesStr for the JList. One
 * set of date editors is shared by every list row. Selecting a row calls setLaunchTime, which
 * encodes the editors into the row at previousIndex and then loads the new row through
 * insertLaunchTime, so previousIndex must name the row the editors currently show. set validates
 * the counts, commits the editors, rejoins the entries and hands the Setting to the parent window,
 * while cancel closes without writing any property.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 上限値の設定
 */
class LimitWindow extends AbstractWindow {

	private int maxPhoneBook = 10;// default
	private int maxGroup = 10;

	/**
	 * The Setting whose properties are shown and, on set, overwritten; either the one passed in or
	 * a default built by the constructor.
	 */
	private Setting projectSetting;
	/**
	 * MAX_ENTRY (6) is the column width and HalfNumberDocument argument for the four count fields;
	 * MAX_PARAM / 12 gives 3 for the launch-time count field and MAX_PARAM / 9 gives 4 for the
	 * year field.
	 */
	private final int MAX_ENTRY = 6;
	private final int MAX_PARAM = 36;
	private final int MAX_INT_LEN = 10;

	// LAUNCH_TIMEの登録可能数
	private int LAUNCH_TIME_MAX = 4;

	// メール本数の入力フィールド
	private JTextField maxSentMail;
	private JTextField maxReceivedMail;
	// 電話帳エントリ数の入力フィールド
	private JTextField maxPhoneBookEntry;
	// グループエントリ数の入力フィールド
	private JTextField maxGroupEntry;
	//ベースラインの入力フィールド
	private JTextField fontBaseline;
	//一度に登録できるLAUNCH_TIME
	private JTextField launchTimeMax;
	//LAUNCH_TIMEを設定する
	private JButton launchTimeMaxButton;

	//一度に登録できるLAUNCH_TIMEを表示するリスト
	private JList launchTimes;
	//LAUNCH_TIMEで設定する日付タイプ
	private JComboBox dateType;
	//LAUNCH_TIME設定の年
	private JTextField launchTimeY;
	//LAUNCH_TIME設定の月
	private JComboBox launchTimeM;
	//LAUNCH_TIME設定の曜日
	private JComboBox launchTimeW;
	//LAUNCH_TIME設定の日付
	private JTextField launchTimeD;
	//LAUNCH_TIME設定の時
	private JTextField launchTimeH;
	//LAUNCH_TIME設定の分
	private JTextField launchTimeMin;

	//チャット機能の使用不使用をセットするラジオボタン
	private JRadioButton chatOn;
	private JRadioButton chatOff;

	//LAUNCH_TIMEに登録されている日付フォーマットの文字列配列
	private String[] launchTimesStr;
	//画面上に表示するString型に変換されたLAUNCH_TIMESの配列
	private String[] dispLaunchTimesStr;
	//LAUNCH_TIMEへのセット操作を行っているindex
	private int previousIndex;

	/**
	 * LAUNCH_TIMEのタイプ
	 * ONETIME : 1回
	 * DAILY : 毎日
	 * WEEKLY : 毎週
	 * MONTHLY : 毎月
	 * YEARLY : 毎年
	 */
	private String[] dateTypeStr = {"ONETIME", "DAILY", "WEEKLY", "MONTHLY", "YEARLY"};
	/**
	 * Month names in Calendar order, so a combo index from 0 to 11 equals a Calendar.MONTH value
	 * and is stored as is.
	 */
	private String[] monthStr = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
	/**
	 * Weekday names starting at Sunday; combo position i corresponds to Calendar.SUNDAY + i, and
	 * setLaunchTime and insertLaunchTime convert between the two with explicit switches.
	 */
	private String[] weekStr = {"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

	/**
	 * コンストラクタ
	 */
	LimitWindow(MainWindow parent, Setting setting) {
		super(parent, Resource.getString("LIMIT_WINDOW_TITLE"));
		addWindowListener();
		// Without a Setting, a fresh one is filled with zero counts, chat off and no launch times;
		// LAUNCH_TIME_MAX then keeps its initial 4.
		if (setting == null) {
			projectSetting = new Setting();
			projectSetting.setProperty("sentMailMax",
					"0");
			projectSetting.setProperty("receivedMailMax",
					"0");
			projectSetting.setProperty("phoneBookEntry",
					"0");
			projectSetting.setProperty("groupEntry",
					"0");
			projectSetting.setProperty("useChat",
					"false");
			projectSetting.setProperty("launchTime",
					"");
			projectSetting.setProperty("fontBaselinePos",
					"0");
			projectSetting.setProperty("launchTime",
					"");

		} else {
			projectSetting = setting;
			// A missing or non-numeric launchTimeMax is caught and leaves LAUNCH_TIME_MAX at 4. It
			// must be set here, before getStringsFromProperty runs below, because it sizes the
			// launch-time array.
			try{
				LAUNCH_TIME_MAX = Integer.parseInt(projectSetting.getProperty("launchTimeMax"));
			}catch(Exception e){

			}
		}
		// The content pane stacks the panels added at the end of the constructor from top to
		// bottom.
		Container tmpPanel = getContentPane();
		tmpPanel.setLayout(new BoxLayout(tmpPanel, BoxLayout.Y_AXIS));

		JPanel limitFieldsPanel = new JPanel();
		JPanel chatPanel = new JPanel();
		JPanel chatRadioPanel = new JPanel();
		JPanel launchTimePanel = new JPanel();
		JPanel limitsPanel = new JPanel();
		JPanel btnPanel = new JPanel();

		maxSentMail = new JTextField(MAX_ENTRY);
		maxReceivedMail = new JTextField(MAX_ENTRY);
		maxPhoneBookEntry = new JTextField(MAX_ENTRY);
		maxGroupEntry = new JTextField(MAX_ENTRY);
		fontBaseline = new JTextField(MAX_INT_LEN);
		launchTimeMax = new JTextField(MAX_PARAM / 12);
		launchTimes = new JList();
		launchTimes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// On each selection change, the editors are first saved into the row at previousIndex and
		// the new row is loaded. Then previousIndex moves to the new row, or to -1 if the
		// remembered index is past the end of launchTimesStr. A deselection reports -1, which
		// setLaunchTime ignores, so previousIndex becomes -1 and the next selection saves nothing.
		ListSelectionListener launchTimesLis = new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e){
				int select = launchTimes.getSelectedIndex();
				setLaunchTime(select);
				if(previousIndex >= launchTimesStr.length){
					previousIndex = -1;
				}else{
					previousIndex = select;
				}
			}
		};
		JScrollPane launchTimesScr = new JScrollPane(launchTimes);
		dateType = new JComboBox(dateTypeStr);
		// Converts the combo position 0 to 4 into the type code 1, 2, 4, 8 or 16 used in the
		// encoded entries, and enables only the editors that type uses.
		ActionListener dateTypeLis = new ActionListener(){
			public void actionPerformed(ActionEvent e){
				int type = 0;
				switch(dateType.getSelectedIndex()){
					case 0:
						type = 1;
						break;
					case 1:
						type = 2;
						break;
					case 2:
						type = 4;
						break;
					case 3:
						type = 8;
						break;
					case 4:
						type = 16;
						break;
				}
				setEnabled(type);
			}
		};
		launchTimeY = new JTextField(5);
		launchTimeM = new JComboBox(monthStr);
		launchTimeW = new JComboBox(weekStr);
		launchTimeD = new JTextField(3);
		launchTimeH = new JTextField(3);
		launchTimeMin = new JTextField(3);
		JLabel labelY = new JLabel("YYYY:");
		JLabel labelD = new JLabel("DD:");
		JLabel labelH = new JLabel("HH:");
		JLabel labelMin = new JLabel("MM:");
		chatOn = new JRadioButton(Resource.getString("ON"));
		chatOff = new JRadioButton(Resource.getString("OFF"));
		ButtonGroup chatGroup = new ButtonGroup();

		JLabel mailLabel = new JLabel(Resource
				.getString("MAX_MAIL_SENT"));

		String sentMailNum = projectSetting
				.getProperty("sentMailMax");
		// setDocument comes before setText; otherwise the text would go into the field's previous
		// document and be lost. A missing property shows 0.
		maxSentMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
		if (sentMailNum != null) {
			maxSentMail.setText(sentMailNum);
		} else {
			maxSentMail.setText("0");
		}

		JLabel receivedMailLabel = new JLabel(Resource
				.getString("MAX_MAIL_RECEIVED"));

		String receivedMailNum = projectSetting
				.getProperty("receivedMailMax");
		maxReceivedMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
		if (receivedMailNum != null) {
			maxReceivedMail.setText(receivedMailNum);
		} else {
			maxReceivedMail.setText("0");
		}

		JLabel phoneBookLabel = new JLabel(Resource
				.getString("MAX_PHONEBOOK"));

		String phoneBookNum = projectSetting
				.getProperty("phoneBookEntry");
		maxPhoneBookEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
		if (!(phoneBookNum == null)) {
			maxPhoneBookEntry.setText(phoneBookNum);
		} else {
			maxPhoneBookEntry.setText("0");
		}

		JLabel groupLabel = new JLabel(Resource.getString("MAX_GROUP"));

		String groupNum = projectSetting
				.getProperty("groupEntry");
		maxGroupEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
		if (groupNum != null) {
			maxGroupEntry.setText(groupNum);
		} else {
			maxGroupEntry.setText("0");
		}
		JLabel fontBaselineLabel = new JLabel(Resource.getString("FONT_BASELINE"));

		String baseLineNum = projectSetting
				.getProperty("fontBaselinePos");
		fontBaseline.setDocument(new HalfNumberDocument(MAX_INT_LEN));
		if (baseLineNum != null) {
			fontBaseline.setText(baseLineNum);
		} else {
			// Unlike the counts, a missing baseline shows an empty field rather than 0.
			fontBaseline.setText("");
		}

		JLabel launchTimeLabel = new JLabel(Resource.getString("LAUNCH_TIME"));

		String launchTimeMaxNum = projectSetting.getProperty("launchTimeMax");
		launchTimeMax.setDocument(new HalfNumberDocument(MAX_PARAM / 12));
		// Only the field text defaults to 4 here; LAUNCH_TIME_MAX itself was already fixed above.
		if(launchTimeMaxNum == null) launchTimeMaxNum = "4";
		launchTimeMax.setText(launchTimeMaxNum);

		// Splits the stored property into exactly LAUNCH_TIME_MAX entries, with "null" for empty
		// or missing slots, then builds the matching display strings.
		launchTimesStr = getStringsFromProperty(projectSetting.getProperty("launchTime"));
		dispLaunchTimesStr = getDispStringsFromProperties(launchTimesStr);
		launchTimes.setListData(dispLaunchTimesStr);
		// Row 0 is selected before the selection listener is attached, so no event fires;
		// previousIndex starts at its default 0, matching this row.
		launchTimes.setSelectedIndex(0);

		JButton launchTimeMaxBtn = new JButton(Resource.getString("SET_LAUNCH_TIME_ENTRY"));
		launchTimeMaxBtn.setActionCommand("setLaunchTimeMax");

		launchTimeY.setDocument(new HalfNumberDocument(MAX_PARAM / 9));
		launchTimeD.setDocument(new HalfNumberDocument(2));
		launchTimeH.setDocument(new HalfNumberDocument(2));
		launchTimeMin.setDocument(new HalfNumberDocument(2));
		// The else path loads entry 0 into the editors. When that entry cannot be parsed,
		// insertLaunchTime falls back to the same blank ONETIME state as this branch.
		if(launchTimesStr == null || launchTimesStr[0] == null){
			launchTimeY.setText("");
			launchTimeM.setSelectedIndex(0);
			launchTimeW.setSelectedIndex(0);
			launchTimeD.setText("");
			launchTimeH.setText("");
			launchTimeMin.setText("");
			setEnabled(1);
		}else{
			insertLaunchTime(0);
		}
		JLabel chatLabel = new JLabel(Resource.getString("CHAT_SWITCH"));
		JLabel chatWarningLabel = new JLabel(Resource.getString("CHAT_WARNING"));

		chatGroup.add(chatOn);
		chatGroup.add(chatOff);
		try{
			// Only the exact string true turns chat on. A missing property makes equals throw on
			// null, and the catch selects off.
			if(projectSetting.getProperty("useChat").equals("true")){
				chatOn.setSelected(true);
			}else{
				chatOff.setSelected(true);
			}
		}catch(Exception e){
			chatOff.setSelected(true);
		}

		JButton setButton = new JButton(Resource.getString("SET"));
		JButton btnCancel = new JButton(Resource.getString("CANCEL"));
		setButton.setActionCommand("set");
		btnCancel.setActionCommand("cancel");

		//ボタンにActionListenerをセットする
		ActionDispatcher lsnr = new ActionDispatcher(this);
		// All three buttons share one ActionDispatcher built around this window; their action
		// commands setLaunchTimeMax, set and cancel are the same strings as this class's method
		// names.
		launchTimeMaxBtn.addActionListener(lsnr);
		setButton.addActionListener(lsnr);
		btnCancel.addActionListener(lsnr);

		//limitFieldsPanelに各部品を配置する準備
		limitFieldsPanel.setLayout(new GridBagLayout());
		chatPanel.setLayout(new GridBagLayout());
		launchTimePanel.setLayout(new GridBagLayout());
		// GridBagLayout copies the constraints at each add, so this single object is reused across
		// all three panels, and only the fields changed before each add differ.
		GridBagConstraints gbc = new GridBagConstraints();
		limitsPanel.setLayout(new BoxLayout(limitsPanel, BoxLayout.Y_AXIS));

		//limitsPanel(limitFieldsPanel)に各部品を配置
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 0.5;
		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridx = 0;
		gbc.gridy = 0;
		limitFieldsPanel.add(mailLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 0;
		limitFieldsPanel.add(maxSentMail, gbc);
		gbc.gridx = 2;
		gbc.gridy = 0;
		limitFieldsPanel.add(receivedMailLabel, gbc);
		gbc.gridx = 3;
		gbc.gridy = 0;
		limitFieldsPanel.add(maxReceivedMail, gbc);

		gbc.gridx = 0;
		gbc.gridy = 1;
		limitFieldsPanel.add(phoneBookLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		limitFieldsPanel.add(maxPhoneBookEntry, gbc);
		gbc.gridx = 2;
		gbc.gridy = 1;
		limitFieldsPanel.add(groupLabel, gbc);
		gbc.gridx = 3;
		gbc.gridy = 1;
		limitFieldsPanel.add(maxGroupEntry, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		limitFieldsPanel.add(fontBaselineLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 2;
		// The baseline field spans columns 1 to 3 of row 2.
		gbc.gridwidth = 3;
		limitFieldsPanel.add(fontBaseline, gbc);

		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.gridwidth = 1;
		limitFieldsPanel.add(launchTimeLabel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		limitFieldsPanel.add(launchTimeMax, gbc);
		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.gridwidth = 1;
		limitFieldsPanel.add(launchTimeMaxBtn, gbc);

		//limitsPanel(limitFieldsPanelの配置)
		limitsPanel.add(limitFieldsPanel);

		//launchTimePanelに各部品を配置
		gbc.gridx = 0;
		// launchTimePanel has its own grid, so gridy 2 is simply its single row, and the widgets
		// fill columns 0 to 10 in order.
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		launchTimePanel.add(dateType, gbc);
		gbc.gridx = 1;
		launchTimePanel.add(labelY, gbc);
		gbc.gridx = 2;
		launchTimePanel.add(launchTimeY, gbc);
		gbc.gridx = 3;
		launchTimePanel.add(launchTimeM, gbc);
		gbc.gridx = 4;
		launchTimePanel.add(launchTimeW, gbc);
		gbc.gridx = 5;
		launchTimePanel.add(labelD, gbc);
		gbc.gridx = 6;
		launchTimePanel.add(launchTimeD, gbc);
		gbc.gridx = 7;
		launchTimePanel.add(labelH, gbc);
		gbc.gridx = 8;
		launchTimePanel.add(launchTimeH, gbc);
		gbc.gridx = 9;
		launchTimePanel.add(labelMin, gbc);
		gbc.gridx = 10;
		launchTimePanel.add(launchTimeMin, gbc);


		//chatPanelに各部品を配置
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1 ;
		chatPanel.add(chatLabel, gbc);

		chatRadioPanel.add(chatOn);
		chatRadioPanel.add(chatOff);
		gbc.gridx = 1;
		gbc.gridy = 0;
		chatPanel.add(chatRadioPanel, gbc);
		gbc.gridx = 1;
		gbc.gridy = 1;
		chatPanel.add(chatWarningLabel, gbc);

		//setButtonとbtnCancelをbtnPanelに配置
		btnPanel.add(setButton);
		btnPanel.add(btnCancel);

		//limitsPanel(limitFieldsPanelとlaunchTimeMax,LAUNCH_TIME)をtmpPanelに配置
		//btnPanelをtmpPanelに配置
		tmpPanel.add(limitsPanel);
		// Under the vertical BoxLayout the panels appear in this order: limits, date editors,
		// launch-time list, chat, buttons.
		tmpPanel.add(launchTimePanel);
		tmpPanel.add(launchTimesScr);
		tmpPanel.add(chatPanel);
		tmpPanel.add(btnPanel);

		// Listeners are attached only after the initial values are in place, so the setup above
		// triggers neither setEnabled through the combo nor setLaunchTime through the list.
		dateType.addActionListener(dateTypeLis);

		launchTimes.addListSelectionListener(launchTimesLis);

		setResizable(false);
		pack();
	}

	void set() {
		int status = 0;
		// テキスト・フィールドを取り出して、数字の形式をしているか確認してから
		// プロパティとして登録。

		String sentMail = maxSentMail.getText();
		String receivedMail = maxReceivedMail.getText();
		String phoneBook = maxPhoneBookEntry.getText();
		String group = maxGroupEntry.getText();
		String baseline = fontBaseline.getText();
		// Each count is checked in turn. The first invalid one shows a warning and returns before
		// any property is written, leaving the dialog open.
		String numSentMail = checkNumStr(sentMail);
		if (numSentMail == null) {
			showDialog(Resource.getString("SET_LIMIT_WNG"));
			return;
		}
		String numReceivedMail = checkNumStr(receivedMail);
		if (numReceivedMail == null) {
			showDialog(Resource.getString("SET_LIMIT_WNG"));
			return;
		}
		String numPhoneBook = checkNumStr(phoneBook);
		if (numPhoneBook == null) {
			showDialog(Resource.getString("SET_LIMIT_WNG"));
			return;
		}
		String numGroup = checkNumStr(group);
		if (numGroup == null) {
			showDialog(Resource.getString("SET_LIMIT_WNG"));
			return;
		}
		// ベースラインは数値でなければ空文字列として登録
		String baselineStr = checkNumStr(baseline);
		// An invalid or negative baseline is stored as an empty string instead of blocking the
		// save.
		if (baselineStr == null) {
			baselineStr = "";
		}
		String useChat = null;
		if(chatOn.isSelected()){
			useChat =  "true";
		}else{
			useChat =  "false";
		}

		projectSetting.setProperty("sentMailMax",
				numSentMail);
		projectSetting.setProperty("receivedMailMax",
				numReceivedMail);
		projectSetting.setProperty("phoneBookEntry",
				numPhoneBook);
		projectSetting.setProperty("groupEntry",
				numGroup);
		projectSetting.setProperty("fontBaselinePos",
				baselineStr);
		projectSetting.setProperty("useChat",
				useChat);
		// Stores the count last applied by setLaunchTimeMax or read at construction, not the text
		// now in the field.
		projectSetting.setProperty("launchTimeMax",
				String.valueOf(LAUNCH_TIME_MAX));

		//タイマー日付の文字列をsettingファイルにセット
		StringBuffer sb = new StringBuffer();
		// The editors may still hold unsaved edits; setLaunchTime writes them into the row at
		// previousIndex before the array is joined.
		int selectedIndex = launchTimes.getSelectedIndex();
		if(selectedIndex >= 0){
			setLaunchTime(selectedIndex);
		}
		// Every entry gets a trailing ';', and "null" slots become empty segments. Four slots
		// holding 2@////7/5 and three nulls give 2@////7/5;;;; which getStringsFromProperty splits
		// back into the same array.
		for(int i = 0; i < launchTimesStr.length; i++){
			if(!launchTimesStr[i].equals("null")){
				sb.append(launchTimesStr[i] + ";");
			}else{
				sb.append(";");
			}
		}
		projectSetting.setProperty("launchTime",
				sb.toString());

		// A return of 0 from saveProjectSetting prints the update message; the window closes
		// whatever it returns.
		status += parent.saveProjectSetting(projectSetting);

		if(status == 0) System.out.println(Resource.getString("UPDATE_SETTING"));

		parent.closeWindow(this);
	}

	/**
	 * キャンセル・ボタンが選択された場合の処理
	 */
	void cancel() {
		parent.closeWindow(this);
	}

	/**
	 * 文字列が数値に変換できないか、あるいは負の値の場合はnullを返す
	 */
	private String checkNumStr(String str) {

		// Returns the parsed number re-rendered, so 007 becomes 7. Empty text, non-digits, values
		// outside the int range and negatives all yield null.
		try {
			int num = Integer.parseInt(str);
			if (num < 0) {
				return null;
			}
			return String.valueOf(num);
		} catch (Exception ex) {
			return null;
		}
	}

	private void showDialog(String message) {
		String[] array = { Resource.getString("OK") };
		JOptionPane optionPane = new JOptionPane(message,
				JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null,
				array);
		// createDialog builds a modal dialog, so setVisible blocks until OK is pressed or the
		// dialog is closed.
		JDialog dialog = optionPane.createDialog(this, Resource
				.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		Object val = optionPane.getValue();
	}

	/**
	 * LAUNCH_TIMEの登録可能数をセット
	 */
	void setLaunchTimeMax(){
		// Non-numeric text makes parseInt throw; the catch ignores it and leaves the count and
		// list unchanged.
		try{
			LAUNCH_TIME_MAX = Integer.parseInt(launchTimeMax.getText());
			// Counts below 4 are raised to 4, and the field is rewritten to show it.
			if (LAUNCH_TIME_MAX < 4){
				LAUNCH_TIME_MAX = 4;
				launchTimeMax.setText("4");
			}
			// Edits in progress are saved first so they are carried into the resized array.
			int selectedIndex = launchTimes.getSelectedIndex();
			if(selectedIndex >= 0){
				setLaunchTime(selectedIndex);
			}
			// Growing pads the new slots with "null". Shrinking drops the entries past the new
			// count; going from 6 to 4 loses entries 4 and 5.
			String[] newLaunchTimesStr = new String[LAUNCH_TIME_MAX];
			for(int i = 0; i < newLaunchTimesStr.length ; i++){
				if(i < launchTimesStr.length ){
					newLaunchTimesStr[i] = launchTimesStr[i];
				}else{
					newLaunchTimesStr[i] = "null";
				}
			}
			launchTimesStr = newLaunchTimesStr;
			dispLaunchTimesStr = getDispStringsFromProperties(launchTimesStr);
			launchTimes.setListData(dispLaunchTimesStr);
			launchTimes.repaint();
		}catch(Exception e){
		}
	}

	/**
	 * 一度に登録するタイマーの日付を表示する為に文字列に変換
	 */
	private String getDispLaunchTimeStr(ScheduleDate date){
		// Builds a label from the fields the type uses. DAILY at 7:05 shows "Everyday 07:05".
		// WEEKLY with Calendar.MONDAY at 9:30 shows "Every Monday 09:30". MONTHLY on day 15 at
		// 6:00 shows "Every 15 of month 06:00". A null date or an unknown type shows "null", the
		// same text used for empty slots.
		StringBuffer sb = new StringBuffer();
		if(date != null){
			switch(date.getType()){
				case 1:
					sb.append("Onetime ");
					sb.append(date.get(Calendar.YEAR) + " ");
					sb.append(getMonthStr(date.get(Calendar.MONTH)) + " ");
					sb.append(paddingZero(date.get(Calendar.DATE), 2) + " ");
					sb.append(paddingZero(date.get(Calendar.HOUR_OF_DAY), 2) + ":");
					sb.append(paddingZero(date.get(Calendar.MINUTE), 2));
					break;
				case 2:
					sb.append("Everyday ");
					sb.append(paddingZero(date.get(Calendar.HOUR_OF_DAY), 2) + ":");
					sb.append(paddingZero(date.get(Calendar.MINUTE), 2));
					break;
				case 4:
					sb.append("Every ");
					sb.append(getWeekStr(date.get(Calendar.DAY_OF_WEEK)) + " ");
					sb.append(paddingZero(date.get(Calendar.HOUR_OF_DAY), 2) + ":");
					sb.append(paddingZero(date.get(Calendar.MINUTE), 2));
					break;
				case 8:
					sb.append("Every ");
					sb.append(paddingZero(date.get(Calendar.DATE), 2) + " ");
					sb.append("of month ");
					sb.append(paddingZero(date.get(Calendar.HOUR_OF_DAY), 2) + ":");
					sb.append(paddingZero(date.get(Calendar.MINUTE), 2));
					break;
				case 16:
					sb.append("Every ");
					sb.append(getMonthStr(date.get(Calendar.MONTH)) + " ");
					sb.append(paddingZero(date.get(Calendar.DATE), 2) + " ");
					sb.append(paddingZero(date.get(Calendar.HOUR_OF_DAY), 2) + ":");
					sb.append(paddingZero(date.get(Calendar.MINUTE), 2));
					break;
				default:
					sb.append("null");
					break;
			}
		}else{
			sb.append("null");
		}
		return sb.toString();
	}
	/**
	 * Returns null for a value outside Calendar.SUNDAY to Calendar.SATURDAY, which prints as
	 * "null" when concatenated into a label.
	 */
	private String getWeekStr(int type){
		String str = null;
		switch(type){

			case Calendar.SUNDAY:
			str = "Sunday";
				break;
			case Calendar.MONDAY:
			str = "Monday";
				break;
			case Calendar.TUESDAY:
			str = "Tuesday";
				break;
			case Calendar.WEDNESDAY:
			str = "Wednesday";
				break;
			case Calendar.THURSDAY:
			str = "Thursday";
				break;
			case Calendar.FRIDAY:
			str = "Friday";
				break;
			case Calendar.SATURDAY:
			str = "Saturday";
				break;
		}
		return str;
	}
	/**
	 * Expects a Calendar.MONTH value from 0 to 11; any other value gives null, which prints as
	 * "null".
	 */
	private String getMonthStr(int monthInt){
		String str = null;
		switch(monthInt){
			case Calendar.JANUARY:
				str = "January";
				break;
			case Calendar.FEBRUARY:
				str = "February";
				break;
			case Calendar.MARCH:
				str = "March";
				break;
			case Calendar.APRIL:
				str = "April";
				break;
			case Calendar.MAY:
				str = "May";
				break;
			case Calendar.JUNE:
				str = "June";
				break;
			case Calendar.JULY:
				str = "July";
				break;
			case Calendar.AUGUST:
				str = "August";
				break;
			case Calendar.SEPTEMBER:
				str = "September";
				break;
			case Calendar.OCTOBER:
				str = "October";
				break;
			case Calendar.NOVEMBER:
				str = "November";
				break;
			case Calendar.DECEMBER:
				str = "December";
				break;
		}
		return str;
	}

	// ';'区切りのプロパティ文字列をLAUNCH_TIME_MAX個の配列に分割する
	private String[] getStringsFromProperty(String propStr){
		// Each pass takes the text up to the next ';'. An empty segment or a missing ';' gives
		// "null", and because substring(0) leaves the text unchanged once no ';' remains, every
		// later slot is "null" too. For 2@////9/30;; and four slots, the result is that entry
		// followed by three "null". Text after the last ';' is not used, and segments beyond the
		// slot count are ignored.
		String[] ret = new String[LAUNCH_TIME_MAX];
		for(int i = 0; i < LAUNCH_TIME_MAX; i++){
			if(propStr != null){
				int intIndex = propStr.indexOf(';');
				if(intIndex != -1){
					if(intIndex == 0){
						ret[i] = "null";
					}else{
						ret[i] = propStr.substring(0,intIndex);
					}
				}else{
					ret[i] = "null";
				}
				propStr = propStr.substring(intIndex + 1);
			}else{
				ret[i] = "null";
			}
		}
		return ret;
	}
	/**
	 * Builds one label per entry by parsing it; entries that fail to parse, such as "null",
	 * display as "null".
	 */
	private String[] getDispStringsFromProperties(String[] propStr){
		String[] ret = new String[propStr.length];
		for(int i = 0; i < propStr.length; i++){
			ScheduleDate schDate = getScheduleDateFromProperty(propStr[i]);
			ret[i] = getDispLaunchTimeStr(schDate);
		}
		return ret;
	}

	/**
	 * Loads one encoded entry into the shared editors. Editors the entry's type does not use keep
	 * their previous contents but are disabled by setEnabled at the end. An unknown type or
	 * weekday returns early and changes nothing further.
	 */
	private void insertLaunchTime(int launchTimeIndex){
		ScheduleDate dateObj = null;
		try{
			dateObj = getScheduleDateFromProperty(launchTimesStr[launchTimeIndex]);
			// A null result from parsing, as for a "null" slot, throws here and is handled by the
			// catch, which resets the editors to a blank ONETIME entry.
			switch(dateObj.getType()){
				case 1:
					dateType.setSelectedIndex(0);
					break;
				case 2:
					dateType.setSelectedIndex(1);

					break;
				case 4:
					dateType.setSelectedIndex(2);

					break;
				case 8:
					dateType.setSelectedIndex(3);

					break;
				case 16:
					dateType.setSelectedIndex(4);

					break;
				default:
					//unsupported
					return;
			}
			if(dateObj.getType() == 4){
				// Maps Calendar.SUNDAY through Calendar.SATURDAY back to combo positions 0 to 6.
				switch(dateObj.get(Calendar.DAY_OF_WEEK)){
					case Calendar.SUNDAY:
						launchTimeW.setSelectedIndex(0);
						break;
					case Calendar.MONDAY:
						launchTimeW.setSelectedIndex(1);
						break;
					case Calendar.TUESDAY:
						launchTimeW.setSelectedIndex(2);
						break;
					case Calendar.WEDNESDAY:
						launchTimeW.setSelectedIndex(3);
						break;
					case Calendar.THURSDAY:
						launchTimeW.setSelectedIndex(4);
						break;
					case Calendar.FRIDAY:
						launchTimeW.setSelectedIndex(5);
						break;
					case Calendar.SATURDAY:
						launchTimeW.setSelectedIndex(6);
						break;
					default:
					return;
				}
			}
			if(dateObj.getType() == 1){
				launchTimeY.setText(String.valueOf(dateObj.get(Calendar.YEAR)));
			}
			if(dateObj.getType() == 1
					|| dateObj.getType() == 16){
				// The month is held as a Calendar.MONTH value from 0 to 11, the same as the combo
				// index.
				launchTimeM.setSelectedIndex(dateObj.get(Calendar.MONTH));
			}
			if(dateObj.getType() == 1
					|| dateObj.getType() == 16
					|| dateObj.getType() == 8){
				launchTimeD.setText(String.valueOf(dateObj.get(Calendar.DATE)));
			}
			// Hour and minute are shown without padding, so 7:05 fills the fields with 7 and 5.
			launchTimeH.setText(String.valueOf(dateObj.get(Calendar.HOUR_OF_DAY)));
			launchTimeMin.setText(String.valueOf(dateObj.get(Calendar.MINUTE)));
			setEnabled(dateObj.getType());
		}catch(Exception e){
			// Any failure while loading leaves a blank ONETIME entry, the same state the
			// constructor uses for an empty first slot.
			dateType.setSelectedIndex(0);
			launchTimeY.setText("");
			launchTimeM.setSelectedIndex(0);
			launchTimeW.setSelectedIndex(0);
			launchTimeD.setText("");
			launchTimeH.setText("");
			launchTimeMin.setText("");
			setEnabled(1);
		}
	}

	/**
	 * Enables the editors each type code uses: year, month and day for 1; time only for 2; weekday
	 * for 4; day for 8; month and day for 16. Hour and minute are enabled in all five cases, and
	 * any other value changes nothing.
	 */
	private void setEnabled(int type){
		switch(type){
			case 1:
				launchTimeY.setEnabled(true);
				launchTimeM.setEnabled(true);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(true);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
			case 2:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(false);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(false);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
			case 4:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(false);
				launchTimeW.setEnabled(true);
				launchTimeD.setEnabled(false);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
			case 8:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(false);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(true);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
			case 16:
				launchTimeY.setEnabled(false);
				launchTimeM.setEnabled(true);
				launchTimeW.setEnabled(false);
				launchTimeD.setEnabled(true);
				launchTimeH.setEnabled(true);
				launchTimeMin.setEnabled(true);
				break;
		}
	}
	/**
	 * Saves the editors into the row at previousIndex, then loads row index into the editors; the
	 * save must come first because both rows share the same editors. A negative index does
	 * nothing. Rows are written as type@year/month/dayOfWeek/date/hour/minute with unused parts
	 * left empty, so WEEKLY on Monday at 9:30 becomes 4@//2//9/30.
	 */
	private void setLaunchTime(int index){
		StringBuffer sb = new StringBuffer();
		if(index < 0) return;
		// Combo positions 0 to 4 here correspond to types 1, 2, 4, 8 and 16.
		switch(dateType.getSelectedIndex()){
			case 0:
				// If any field this type needs is empty, or the day is 0, the previous row is set
				// to "null" in both arrays and the new row is still loaded.
				if(launchTimeY.getText().length() == 0
						|| launchTimeD.getText().length() == 0
						|| Integer.parseInt(launchTimeD.getText()) == 0
						|| launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0){
					sb.append("null");
					if(previousIndex >= 0){
						launchTimesStr[previousIndex] = sb.toString();
						dispLaunchTimesStr[previousIndex] = sb.toString();
					}
					launchTimes.repaint();
					insertLaunchTime(index);
					return;
				}else{
					// ONETIME keeps the year, month index, day and time, leaving only the
					// dayOfWeek part empty.
					sb.append(1 + "@");
					sb.append(launchTimeY.getText() + "/");
					sb.append(launchTimeM.getSelectedIndex() + "/");
					sb.append("/");
					sb.append(launchTimeD.getText() + "/");
					sb.append(launchTimeH.getText() + "/");
					sb.append(launchTimeMin.getText());
				}
				break;
			case 1:
				if(launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0){
					sb.append("null");
					if(previousIndex >= 0){
						launchTimesStr[previousIndex] = sb.toString();
						dispLaunchTimesStr[previousIndex] = sb.toString();
					}
					launchTimes.repaint();
					insertLaunchTime(index);
					return;
				}else{
					// DAILY leaves all four date parts empty: hour 7 and minute 5 give 2@////7/5.
					sb.append(2 + "@");
					sb.append("/");
					sb.append("/");
					sb.append("/");
					sb.append("/");
					sb.append(launchTimeH.getText() + "/");
					sb.append(launchTimeMin.getText());
				}
				break;
			case 2:
				if(launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0){
					sb.append("null");
					if(previousIndex >= 0){
						launchTimesStr[previousIndex] = sb.toString();
						dispLaunchTimesStr[previousIndex] = sb.toString();
					}
					launchTimes.repaint();
					insertLaunchTime(index);
					return;
				}else{
					sb.append(4 + "@");
					sb.append("/");
					sb.append("/");
					// The weekday combo position is stored as its Calendar constant, so position 1
					// (MON) writes 2.
					switch(launchTimeW.getSelectedIndex()){
						case 0:
							sb.append(Calendar.SUNDAY + "/");
							break;
						case 1:
							sb.append(Calendar.MONDAY + "/");
							break;
						case 2:
							sb.append(Calendar.TUESDAY + "/");
							break;
						case 3:
							sb.append(Calendar.WEDNESDAY + "/");
							break;
						case 4:
							sb.append(Calendar.THURSDAY + "/");
							break;
						case 5:
							sb.append(Calendar.FRIDAY + "/");
							break;
						case 6:
							sb.append(Calendar.SATURDAY + "/");
							break;
					}
					sb.append("/");
					sb.append(launchTimeH.getText() + "/");
					sb.append(launchTimeMin.getText());
				}
				break;
			case 3:
				if(launchTimeD.getText().length() == 0
						|| Integer.parseInt(launchTimeD.getText()) == 0
						|| launchTimeH.getText().length() == 0
						|| launchTimeMin.getText().length() == 0){
					sb.append("null");
					if(previousIndex >= 0){
						launchTimesStr[previousIndex] = sb.toString();
						dispLaunchTimesStr[previousIndex] = sb.toString();
					}
					launchTimes.repaint();
					insertLaunchTime(index);
					return;
				}else{
					// MONTHLY keeps only the day and time: day 15 at 6:00 gives 8@///15/6/0.
					sb.append(8 + "@");
					sb.append("/");
					sb.append("/");
					sb.append("/");
					sb.append(launchTimeD.getText() + "/");
					sb.append(launchTimeH.getText() + "/");
					sb.append(launchTimeMin.getText());
				}
				break;
			case 4:
				if(launchTimeD.getText().length() == 0
							|| Integer.parseInt(launchTimeD.getText()) == 0
							|| launchTimeH.getText().length() == 0
							|| launchTimeMin.getText().length() == 0){
					sb.append("null");
					if(previousIndex >= 0){
						launchTimesStr[previousIndex] = sb.toString();
						dispLaunchTimesStr[previousIndex] = sb.toString();
					}
					launchTimes.repaint();
					insertLaunchTime(index);
					return;
				}else{
					// YEARLY stores the month index and day but no year.
					sb.append(16 + "@");
					sb.append("/");
					sb.append(launchTimeM.getSelectedIndex() + "/");
					sb.append("/");
					sb.append(launchTimeD.getText() + "/");
					sb.append(launchTimeH.getText() + "/");
					sb.append(launchTimeMin.getText());
				}
				break;
			default:
				sb.append("null");
		}
		// With previousIndex at -1, after a deselection, the built entry is discarded. Otherwise
		// the label is regenerated by parsing the entry just built.
		if(previousIndex >= 0){
			launchTimesStr[previousIndex] = sb.toString();
			dispLaunchTimesStr[previousIndex] = getDispLaunchTimeStr(getScheduleDateFromProperty(sb.toString()));
		}
		launchTimes.repaint();
		insertLaunchTime(index);
	}

	// "タイプ@年/月/曜日/日/時/分" 形式の文字列からScheduleDateを生成する
	private ScheduleDate getScheduleDateFromProperty(String propStr){
		// Any parse failure, including a missing '@' as in "null", ends in the catch and returns
		// null.
		int type = -1;
		int year = 0;
		int month = 0;
		int dayOfWeek = 0;
		int date = 0;
		int hour = 0;
		int minute = 0;
		try{
			int intIndex = propStr.indexOf('@');
			type = Integer.parseInt(propStr.substring(0,intIndex));
			ScheduleDate ret = new ScheduleDate(type);
			int start = intIndex + 1;
			// Each part is found by the next '/', whether or not the type uses it, so every
			// separator must be present; parts the type does not use are skipped without parsing.
			// Tracing 4@//2//9/30 gives type 4, empty year and month, dayOfWeek 2, empty date,
			// hour 9 and minute 30.
			intIndex = propStr.indexOf('/', start);
			if(type == 1){
				year = Integer.parseInt(propStr.substring(start,intIndex));
			}
			start = intIndex + 1;
			intIndex = propStr.indexOf('/', start);
			if(type == 1
					|| type == 16){
				month = Integer.parseInt(propStr.substring(start,intIndex));
			}
			start = intIndex + 1;
			intIndex = propStr.indexOf('/', start);
			if(type == 4){
				dayOfWeek = Integer.parseInt(propStr.substring(start,intIndex));
			}
			start = intIndex + 1;
			intIndex = propStr.indexOf('/', start);
			if(type == 1
					|| type == 16
					|| type == 8){
				date = Integer.parseInt(propStr.substring(start,intIndex));
			}
			start = intIndex + 1;
			intIndex = propStr.indexOf('/', start);
			if(type == 1
					|| type == 16
					|| type == 8
					|| type == 4
					|| type == 2){
				hour = Integer.parseInt(propStr.substring(start,intIndex));
			}
			start = intIndex + 1;
			if(type == 1
					|| type == 16
					|| type == 8
					|| type == 4
					|| type == 2){
				// The minute runs to the end of the text, since no '/' follows it.
				minute = Integer.parseInt(propStr.substring(start));
			}
			if(type == 1
						|| type == 16
						|| type == 8
						|| type == 4
						|| type == 2){

				// Only the fields the type uses are set on the ScheduleDate; the rest are left as
				// the ScheduleDate constructor made them.
				ret.set(Calendar.MINUTE,minute);
				ret.set(Calendar.HOUR_OF_DAY,hour);
			}
			if(type == 1
							|| type == 16
							|| type == 8){
				ret.set(Calendar.DATE,date);
			}
			if(type == 4){
				ret.set(Calendar.DAY_OF_WEEK,dayOfWeek);
			}
			if(type == 1
					|| type == 16){
				ret.set(Calendar.MONTH,month);
			}
			if(type == 1){
				ret.set(Calendar.YEAR,year);
			}
			return ret;
		}catch(Exception e){
			return null;
		}
	}
	/**
	 * Left-pads the decimal form of i with zeros to fig characters. paddingZero(5, 2) gives 05,
	 * while paddingZero(123, 2) returns 123 unchanged because it is already long enough.
	 */
	private static String paddingZero(int i,int fig){
		String s = "";
		s = s + i;
		String zero = "";
		if(s.length() >= fig){
			return s;
		}else{

				for(int j = 0; j < (fig - s.length());j++){
					zero = zero + "0";
				}
				zero = zero + s;

		}
		return zero;
	}
}
