/*
 * Edits a project's limit settings and a list of launch timer slots in a dialog, then writes them
 * back to a Setting and asks the parent window to save it. The constructor loads the properties
 * into text fields and splits the semicolon-separated "launchTime" property into launchTimesStr, a
 * fixed number of slot strings of the form type@year/month/weekday/day/hour/minute, or "null" for
 * an empty slot; dispLaunchTimesStr holds a readable line for each slot. Selecting a list row
 * calls setLaunchTime, which encodes the editor fields into the slot at previousIndex and then
 * loads the new slot through insertLaunchTime. set validates the counts, saves the editor into its
 * slot, joins the slots and saves; setLaunchTimeMax resizes the slot array.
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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * 制限設定リスト値設定ウィンドウ 
 */
class LimitWindow extends AbstractWindow {
    private int maxPhoneBook = 10;
    private int maxGroup = 10;
    private Setting projectSetting;
    /**
     * Column width and digit limit shared by the four count fields (sent mail, received mail,
     * phone book, group).
     */
    private final int MAX_ENTRY = 6;
    private final int MAX_PARAM = 36;
    /**
     * Column width and digit limit for the font baseline field.
     */
    private final int MAX_INT_LEN = 10;
    /**
     * Number of launch timer slots. It starts at 4, is replaced by a numeric "launchTimeMax"
     * property when one exists, and changes only through setLaunchTimeMax, which never sets it
     * below 4. getStringsFromProperty sizes the slot array from it, so it must be set before that
     * call.
     */
    private int LAUNCH_TIME_MAX = 4;
    private JTextField maxSentMail;
    private JTextField maxReceivedMail;
    private JTextField maxPhoneBookEntry;
    private JTextField maxGroupEntry;
    private JTextField fontBaseline;
    private JTextField launchTimeMax;
    private JButton launchTimeMaxButton;
    private JList launchTimes;
    private JComboBox dateType;
    private JTextField launchTimeY;
    private JComboBox launchTimeM;
    private JComboBox launchTimeW;
    private JTextField launchTimeD;
    private JTextField launchTimeH;
    private JTextField launchTimeMin;
    /**
     * Encoded slot strings, one per launch timer slot. An empty slot holds the four-letter string
     * "null" rather than a Java null, so the code can call equals and indexOf on every entry.
     */
    private String[] launchTimesStr;
    /**
     * Display text for each slot, kept index for index with launchTimesStr and handed to the JList
     * as its data.
     */
    private String[] dispLaunchTimesStr;
    /**
     * Slot whose values the editor fields currently show, and so the slot that setLaunchTime
     * writes into; -1 means no slot, and writes are skipped. It starts at 0 to match the row the
     * constructor selects.
     */
    private int previousIndex;
    /**
     * The position in this array maps to the type codes 1, 2, 4, 8 and 16. The dateType listener,
     * insertLaunchTime and setLaunchTime all convert between the two using this order.
     */
    private String[] dateTypeStr = {"ONETIME","DAILY","WEEKLY","MONTHLY","YEARLY"};
    /**
     * The position matches Calendar.MONTH (January is 0), so the selected index is stored as the
     * month and read back directly.
     */
    private String[] monthStr = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
    /**
     * The position is one less than Calendar.DAY_OF_WEEK (Calendar.SUNDAY is 1). The code converts
     * between them with explicit switches.
     */
    private String[] weekStr = {"SUN","MON","TUE","WED","THU","FRI","SAT"};
    
    /**
     * 生成およびレイアウト生成 
     */
    LimitWindow(MainWindow parent, Setting setting){
	super(parent,Resource.getString("LIMIT_WINDOW_TITLE"));

	addWindowListener();
	
        //初期化
        if(setting == null){
            // With no setting given, a fresh Setting is filled with zero counts and an empty
            // launch time list, so every later getProperty in the constructor finds a value.
            this.projectSetting = new Setting();
            projectSetting.setProperty("sentMailMax","0");
            projectSetting.setProperty("receivedMailMax","0");
            projectSetting.setProperty("phoneBookEntry","0");
            projectSetting.setProperty("groupEntry","0");
            projectSetting.setProperty("useChat","false");
            projectSetting.setProperty("launchTime","");
            projectSetting.setProperty("fontBaselinePos","0");
            projectSetting.setProperty("launchTime","");
        }
        else{
            this.projectSetting = setting;
            // A missing or non-numeric "launchTimeMax" makes parseInt throw, and the exception
            // leaves the slot count at 4.
            try{
                this.LAUNCH_TIME_MAX =
                    Integer.parseInt(projectSetting.getProperty("launchTimeMax"));
            } catch (Exception nue){
                //数値でない場合は初期値のまま
            }
            
        }
        //表示設定
        //メインパネル
        Container content = getContentPane();
        content.setLayout(new BoxLayout(content,BoxLayout.Y_AXIS));

	//各パネル　GridBag
        JPanel limitPanel = new JPanel();
        JPanel launchTimePanel = new JPanel();
	JPanel mainPanel = new JPanel();
	JPanel buttonPanel = new JPanel();

	maxSentMail = new JTextField(MAX_ENTRY);
	maxReceivedMail = new JTextField(MAX_ENTRY);
	maxPhoneBookEntry = new JTextField(MAX_ENTRY);
	maxGroupEntry = new JTextField(MAX_ENTRY);
	fontBaseline = new JTextField(MAX_INT_LEN);
	launchTimeMax = new JTextField(3);
	launchTimes = new JList();
        launchTimes.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The handler first lets setLaunchTime save the editor into the old slot (previousIndex)
        // and load the new row; only then does it update previousIndex. If previousIndex points
        // past the array, as it can after setLaunchTimeMax shrinks the list, it is reset to -1 so
        // no later write lands out of bounds.
        ListSelectionListener launchTimesListener = new ListSelectionListener(){
                public void valueChanged(ListSelectionEvent e){
                    int index = launchTimes.getSelectedIndex();
                    setLaunchTime(index);
                    if(previousIndex >= launchTimesStr.length){
                        previousIndex = -1;
                    }
                    else{
                        previousIndex = index;
                    }
                }
            };
        JScrollPane launchTimesScrollPane = new JScrollPane(launchTimes);
	dateType = new JComboBox(dateTypeStr);
        // Turns the combo position into a type code: positions 0 to 4 become 1, 2, 4, 8 and 16
        // (for example, WEEKLY at position 2 becomes 4). setEnabled then switches on the editor
        // fields that type uses.
        ActionListener dateTypeListener = new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    int status = 0;
                    switch( dateType.getSelectedIndex() ){
                    case 0:
                        status = 1;
                        break;
                    case 1:
                        status = 2;
                        break;
                    case 2:
                        status = 4;
                        break;
                    case 3:
                        status = 8;
                        break;
                    case 4:
                        status = 16;
                        break;
                    }
                    setEnabled(status);
                }
            };

	launchTimeY = new JTextField(5);
	launchTimeM = new JComboBox(monthStr);
	launchTimeW = new JComboBox(weekStr);
	launchTimeD = new JTextField(3);
	launchTimeH = new JTextField(3);
	launchTimeMin = new JTextField(3);
	JLabel launchTimeYLabel = new JLabel("YYYY:");
	JLabel launchTimeDLabel = new JLabel("DD:");
	JLabel launchTimeHLabel = new JLabel("HH:");
	JLabel launchTimeMinLabel = new JLabel("MM:");

	//制限設定ペイン
	//送信メール数制限
	JLabel maxSentMailLabel = new JLabel(Resource.getString("MAX_MAIL_SENT"));
	// Each count field falls back to "0" when its property is absent. The baseline field further
	// down falls back to an empty string, because set accepts a blank baseline.
	String paramSent = projectSetting.getProperty("sentMailMax");
	//テキストを半角数字に制限
	maxSentMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
	if(paramSent != null){
	    maxSentMail.setText(paramSent);
	}
	else{
	    maxSentMail.setText("0");
	}

	//受信メール数制限
	JLabel maxReceivedMailLabel =
	    new JLabel(Resource.getString("MAX_MAIL_RECEIVED"));
	String paramReceived = projectSetting.getProperty("receivedMailMax");
	//テキストを半角数字に制限
	maxReceivedMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
	if(paramReceived != null){
	    maxReceivedMail.setText(paramReceived);
	}
	else{
	    maxReceivedMail.setText("0");
	}

	//電話帳エントリ数制限設定ID
	JLabel maxPhoneBookEntryLabel =
	    new JLabel(Resource.getString("MAX_PHONEBOOK"));
	String paramPhoneBook = projectSetting.getProperty("phoneBookEntry");
	//テキストを半角数字に制限
	maxPhoneBookEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
	if(paramPhoneBook != null){
	    maxPhoneBookEntry.setText(paramPhoneBook);
	}
	else{
	    maxPhoneBookEntry.setText("0");
	}

	//グループ数制限設定ID
	JLabel maxGroupEntryLabel =
	    new JLabel(Resource.getString("MAX_GROUP"));
	String paramGroup = projectSetting.getProperty("groupEntry");
	//テキストを半角数字に制限
	maxGroupEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
	if(paramGroup != null){
	    maxGroupEntry.setText(paramGroup);
	}
	else{
	    maxGroupEntry.setText("0");
	}

	//ベースライン
	JLabel fontBaselineLabel =
	    new JLabel(Resource.getString("FONT_BASELINE"));
	String paramBaseline = projectSetting.getProperty("fontBaselinePos");
	//テキストを半角数字に制限
	fontBaseline.setDocument(new HalfNumberDocument(MAX_INT_LEN));
	if(paramBaseline != null){
	    fontBaseline.setText(paramBaseline);
	}
	else{
	    fontBaseline.setText("");
	}

	//起動タイマー回数
	JLabel launchTimesLabel = 
	    new JLabel(Resource.getString("LAUNCH_TIME"));
	String paramLaunchTimesMax = projectSetting.getProperty("launchTimeMax");
	//テキストを半角数字に制限
	launchTimeMax.setDocument(new HalfNumberDocument(3));
	// The text field starts at the stored slot count or 4. Typed changes take effect only when the
	// entry button calls setLaunchTimeMax.
	if(paramLaunchTimesMax == null){
            paramLaunchTimesMax = "4";
	}
	launchTimeMax.setText(paramLaunchTimesMax);
	// Decodes the stored list into exactly LAUNCH_TIME_MAX slots and builds their display lines.
	// Row 0 is selected before the selection listener is attached, so this selection does not run
	// setLaunchTime.
	this.launchTimesStr =
	    getStringsFromProperty(projectSetting.getProperty("launchTime"));
        this.dispLaunchTimesStr = getDispStringsFromProperties(launchTimesStr);
	launchTimes.setListData(dispLaunchTimesStr);
        launchTimes.setSelectedIndex(0);
	launchTimeMaxButton = new JButton(Resource.getString("SET_LAUNCH_TIME_ENTRY"));
        launchTimeMaxButton.setActionCommand("setLaunchTimeMax");

	//起動タイマー起動時刻設定
	//テキストを半角数字に制限
	launchTimeY.setDocument(new HalfNumberDocument(4));
	launchTimeD.setDocument(new HalfNumberDocument(2));
	launchTimeH.setDocument(new HalfNumberDocument(2));
	launchTimeMin.setDocument(new HalfNumberDocument(2));
        // Otherwise the editor fields are filled from slot 0. If slot 0 is "null",
        // insertLaunchTime falls into its exception path and shows a blank ONETIME editor.
        if(launchTimesStr == null || launchTimesStr[0] == null){
            launchTimeY.setText("");
            launchTimeM.setSelectedIndex(0);
            launchTimeW.setSelectedIndex(0);
            launchTimeD.setText("");
            launchTimeH.setText("");
            launchTimeMin.setText("");
            setEnabled(1);
        }
        else{
            insertLaunchTime(0);
        }

	//ペイン
	//ボタン
	JButton setButton =
	    new JButton(Resource.getString("SET"));
	JButton cancelButton =
	    new JButton(Resource.getString("CANCEL"));

	//アクション
	setButton.setActionCommand("set");
	cancelButton.setActionCommand("cancel");

	//アクションディスパッチャ
	ActionDispatcher dispatcher = new ActionDispatcher(this);

	//アクション設定
	launchTimeMaxButton.addActionListener(dispatcher);
	setButton.addActionListener(dispatcher);
	cancelButton.addActionListener(dispatcher);

	//配置設定
	//GridBagLayout設定
	limitPanel.setLayout(new GridBagLayout());
	launchTimePanel.setLayout(new GridBagLayout());
	GridBagConstraints gridBagConstraints =
	    new GridBagConstraints();
	
	mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));

	//画面設定(メインパネル)
	//ラベル設定
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.gridheight = 1;

	//左寄せ
	//上下左右マージン5
	gridBagConstraints.weightx = 1.0;
	gridBagConstraints.weighty = 0.5;
	gridBagConstraints.insets = new Insets(5,5,5,5);
	gridBagConstraints.fill = GridBagConstraints.NONE;
	gridBagConstraints.anchor = GridBagConstraints.WEST;

	//制限設定ペイン
	//送信メール数制限
	//gridbag設定
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	limitPanel.add(maxSentMailLabel,gridBagConstraints);

	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 0;
	limitPanel.add(maxSentMail,gridBagConstraints);

	//受信メール数制限
	//gridbag設定
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 0;
	limitPanel.add(maxReceivedMailLabel,gridBagConstraints);

	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 0;
	limitPanel.add(maxReceivedMail,gridBagConstraints);

	//電話帳数制限	
	//gridbag設定
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 1;
	limitPanel.add(maxPhoneBookEntryLabel,gridBagConstraints);

	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 1;
	limitPanel.add(maxPhoneBookEntry,gridBagConstraints);

	//グループ数制限	
	//gridbag設定
	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 1;
	limitPanel.add(maxGroupEntryLabel,gridBagConstraints);

	gridBagConstraints.gridx = 3;
	gridBagConstraints.gridy = 1;
	limitPanel.add(maxGroupEntry,gridBagConstraints);

	//フォントベースライン制限	
	//gridbag設定
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.gridwidth = 1;
	limitPanel.add(fontBaselineLabel,gridBagConstraints);

	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 2;
	gridBagConstraints.gridwidth = 3;
	limitPanel.add(fontBaseline,gridBagConstraints);

	//起動タイマー数制限	
	//gridbag設定
	gridBagConstraints.gridx = 0;
	// Row 3 is left empty; the launch timer count row sits at row 4.
	gridBagConstraints.gridy = 4;
	gridBagConstraints.gridwidth = 1;
	limitPanel.add(launchTimesLabel,gridBagConstraints);

	gridBagConstraints.gridx = 1;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.gridwidth = 2;
	limitPanel.add(launchTimeMax,gridBagConstraints);

	gridBagConstraints.gridx = 2;
	gridBagConstraints.gridy = 4;
	gridBagConstraints.gridwidth = 1;
	limitPanel.add(launchTimeMaxButton,gridBagConstraints);

	mainPanel.add(limitPanel);

	//起動時刻設定パネル
	gridBagConstraints.gridx = 0;
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridwidth = 1;
	gridBagConstraints.gridheight = 1;
	launchTimePanel.add(dateType,gridBagConstraints);

	gridBagConstraints.gridx = 1;
	launchTimePanel.add(launchTimeYLabel,gridBagConstraints);

	gridBagConstraints.gridx = 2;
	launchTimePanel.add(launchTimeY,gridBagConstraints);

	gridBagConstraints.gridx = 3;
	launchTimePanel.add(launchTimeM,gridBagConstraints);

	gridBagConstraints.gridx = 4;
	launchTimePanel.add(launchTimeW,gridBagConstraints);

	gridBagConstraints.gridx = 5;
	launchTimePanel.add(launchTimeDLabel,gridBagConstraints);

	gridBagConstraints.gridx = 6;
	launchTimePanel.add(launchTimeD,gridBagConstraints);

	gridBagConstraints.gridx = 7;
	launchTimePanel.add(launchTimeHLabel,gridBagConstraints);

	gridBagConstraints.gridx = 8;
	launchTimePanel.add(launchTimeH,gridBagConstraints);

	gridBagConstraints.gridx = 9;
	launchTimePanel.add(launchTimeMinLabel,gridBagConstraints);

	gridBagConstraints.gridx = 10;
	launchTimePanel.add(launchTimeMin,gridBagConstraints);

	//メイン画面
	//ボタンパネル
	buttonPanel.add(setButton);
	buttonPanel.add(cancelButton);

	// The content pane stacks, top to bottom: the limits, the timer editor, the slot list, and the
	// buttons.
	content.add(mainPanel);
	content.add(launchTimePanel);
	content.add(launchTimesScrollPane);
	content.add(buttonPanel);

        // Both listeners are attached only after the fields are filled, so the setup steps above
        // do not fire them.
        dateType.addActionListener(dateTypeListener);
	launchTimes.addListSelectionListener(launchTimesListener);

	//リサイズ不可
	setResizable(false);

	pack();
    }

    /**
     * 入力値設定 
     */
    void set(){
	// Checks the four counts first and returns on the first invalid one. In that case nothing is
	// written to projectSetting and the window stays open.
	int exit = 0;
	String sentMailTxt = maxSentMail.getText();
	String receivedMailTxt = maxReceivedMail.getText();
	String phoneBookTxt = maxPhoneBookEntry.getText();
	String groupTxt = maxGroupEntry.getText();
	String baselineTxt = fontBaseline.getText();
	String newSentMail = null, newReceivedMail = null,
	    newPhoneBook = null, newGroup = null, newBaseLine = null;
	//入力値チェック
	newSentMail = checkNumStr(sentMailTxt);
	if(newSentMail == null){
	    showDialog(Resource.getString("SET_LIMIT_WNG"));
	    return;
	}
	newReceivedMail = checkNumStr(receivedMailTxt);
	if(newReceivedMail == null){
	    showDialog(Resource.getString("SET_LIMIT_WNG"));
	    return;
	}
	newPhoneBook = checkNumStr(phoneBookTxt);
	if(newPhoneBook == null){
	    showDialog(Resource.getString("SET_LIMIT_WNG"));
	    return;
	}
	newGroup = checkNumStr(groupTxt);
	if(newGroup == null){
	    showDialog(Resource.getString("SET_LIMIT_WNG"));
	    return;
	}
	newBaseLine = checkNumStr(baselineTxt);
	// The baseline is the only optional value. Blank or invalid input is stored as an empty
	// string.
	if(newBaseLine == null){
	    //ベースラインポインタは空白も認める
            newBaseLine = "";
	}
	//値変更
	//新設定保持
	projectSetting.setProperty("sentMailMax",newSentMail);
	projectSetting.setProperty("receivedMailMax",newReceivedMail);
	projectSetting.setProperty("phoneBookEntry",newPhoneBook);
	projectSetting.setProperty("groupEntry",newGroup);
	projectSetting.setProperty("fontBaselinePos",newBaseLine);
	// The slot count is saved from the field, not from the text box. A number typed without
	// pressing the entry button is therefore not saved.
	projectSetting.setProperty("launchTimeMax",String.valueOf(LAUNCH_TIME_MAX));
        StringBuffer launchTimeStr = new StringBuffer();
        // Saves any unsaved edits of the selected slot into launchTimesStr before the slots are
        // joined. This uses the same write path as a row change.
        int index = launchTimes.getSelectedIndex();
        if(index >= 0){
            setLaunchTime(index);
        }
        
        // Each slot is followed by ';', and a "null" slot leaves only the ';'. For example, slots
        // "2@////9/30", "null", "8@///15/7/0", "null" become "2@////9/30;;8@///15/7/0;;", which
        // getStringsFromProperty splits back into the same four slots.
        for(int i=0; i<launchTimesStr.length; i++){
            if(!(launchTimesStr[i].equals("null")))
                launchTimeStr.append(launchTimesStr[i]+";");
            else
                launchTimeStr.append(";");
        }
	projectSetting.setProperty("launchTime",launchTimeStr.toString());
        
	// A return value of 0 from saveProjectSetting means success and only decides whether the
	// message is printed. The window closes in either case.
	exit += parent.saveProjectSetting(projectSetting);
	if(exit == 0){
	    System.out.println(Resource.getString("UPDATE_SETTING"));
	}
	parent.closeWindow(this);
    }

    /**
     * 入力値キャンセル 
     */
    void cancel(){
	parent.closeWindow(this);
    }
    
    /**
     * 入力文字列チェック
     * 入力が0以上の数値の時のみ文字列を返す。
     */
    private String checkNumStr(String str){
        // Returns the value as parseInt reads it, so "007" becomes "7". An empty string,
        // non-digits, a negative number or a value too large for an int all return null.
        int num;
        try{
            num = Integer.parseInt(str);
            if(num < 0)
                return null;
        }catch(Exception e){
            return null;
        }
        return String.valueOf(num);
    }

    /**
     * 警告ダイアログを表示 
     */
    private void showDialog(String message){
	// The single custom option replaces the standard yes/no buttons. The dialog from createDialog
	// is modal, so setVisible blocks until the user closes it.
	Object[] options = { Resource.getString("OK") };
	JOptionPane pane = new JOptionPane(message,
					   JOptionPane.WARNING_MESSAGE,
					   JOptionPane.YES_NO_OPTION,
					   null,options);
	JDialog dialog = pane.createDialog(this,Resource.getString("WNG"));
	dialog.setResizable(false);
	dialog.setVisible(true);
	pane.getValue();
    }

    /**
     * 起動タイマー時刻リスト枠作成
     */
    void setLaunchTimeMax(){
        // Empty or non-numeric text throws, and the catch leaves the slots untouched. A value
        // below 4, for example "2", becomes 4 and is written back to the text box.
        try{
            int launchTimesMax = Integer.parseInt(launchTimeMax.getText());
            if(launchTimesMax < 4){
                launchTimesMax = 4;
                launchTimeMax.setText("4");
            }
            LAUNCH_TIME_MAX = launchTimesMax;
            // Saves the editor into its slot first, so the copy below carries the latest edits.
            int index = launchTimes.getSelectedIndex();
            if(index >= 0){
                setLaunchTime(index);
            }
            // Existing slots are copied by index. Growing from 4 to 6 adds two "null" slots;
            // shrinking from 6 to 4 drops the last two.
            String[] newLaunchTimesStr = new String[launchTimesMax];
            for(int i=0; i<newLaunchTimesStr.length; i++)
                if(i<launchTimesStr.length)
                    newLaunchTimesStr[i] = launchTimesStr[i];
                else
                    newLaunchTimesStr[i] = "null";
            launchTimesStr = newLaunchTimesStr;
            dispLaunchTimesStr = getDispStringsFromProperties(launchTimesStr);
            // Replacing the list data clears the selection. The selection listener then receives
            // index -1, so setLaunchTime writes nothing and previousIndex becomes -1 until a row
            // is chosen again.
            launchTimes.setListData(dispLaunchTimesStr);
            launchTimes.repaint();
        } catch(Exception e1){
            //数値でない場合何もしない
        }
    }

    /**
     * 表示(リスト/ボタンエリア)用定型文字列作成
     */
    private String getDispLaunchTimeStr(ScheduleDate sd){
        // Builds one list line per type code, with two-digit day, hour and minute. For example,
        // type 2 at 9:05 gives "Everyday 09:05", type 4 on Monday at 9:00 gives "Every Monday
        // 09:00", and type 8 on day 15 at 7:00 gives "Every 15 of month 07:00". A null date or an
        // unknown type gives "null".
        StringBuffer dispStr = new StringBuffer();
        if(sd != null){
            switch(sd.getType()){
                case 1:
                    dispStr.append("Onetime ");
                    dispStr.append(sd.get(Calendar.YEAR) + " ");
                    dispStr.append(getMonthStr(sd.get(Calendar.MONTH)) + " ");
                    dispStr.append(paddingZero(sd.get(Calendar.DATE),2) + " ");
                    dispStr.append(paddingZero(sd.get(Calendar.HOUR_OF_DAY),2) + ":");
                    dispStr.append(paddingZero(sd.get(Calendar.MINUTE),2));
                    break;
                case 2:
                    dispStr.append("Everyday ");
                    dispStr.append(paddingZero(sd.get(Calendar.HOUR_OF_DAY),2) + ":");
                    dispStr.append(paddingZero(sd.get(Calendar.MINUTE),2));
                    break;
                case 4:
                    dispStr.append("Every ");
                    dispStr.append(getWeekStr(sd.get(Calendar.DAY_OF_WEEK)) + " ");
                    dispStr.append(paddingZero(sd.get(Calendar.HOUR_OF_DAY),2) + ":");
                    dispStr.append(paddingZero(sd.get(Calendar.MINUTE),2));
                    break;
                case 8:
                    dispStr.append("Every ");
                    dispStr.append(paddingZero(sd.get(Calendar.DATE),2) + " ");
                    dispStr.append("of month ");
                    dispStr.append(paddingZero(sd.get(Calendar.HOUR_OF_DAY),2) + ":");
                    dispStr.append(paddingZero(sd.get(Calendar.MINUTE),2));
                    break;
                case 16:
                    dispStr.append("Every ");
                    dispStr.append(getMonthStr(sd.get(Calendar.MONTH)) + " ");
                    dispStr.append(paddingZero(sd.get(Calendar.DATE),2) + " ");
                    dispStr.append(paddingZero(sd.get(Calendar.HOUR_OF_DAY),2) + ":");
                    dispStr.append(paddingZero(sd.get(Calendar.MINUTE),2));
                    break;
                default:
                    dispStr.append("null");
                    break;
            }
        }
        else{
            dispStr.append("null");
        }
        return dispStr.toString();
    }

    /**
     * 曜日文字列取得
     */
    private String getWeekStr(int week){
        // Converts Calendar day-of-week constants to full English names. Any other value returns
        // null, which string concatenation in the caller prints as "null".
        switch(week){
            case Calendar.SUNDAY:
                return "Sunday";
            case Calendar.MONDAY:
                return "Monday";
            case Calendar.TUESDAY:
                return "Tuesday";
            case Calendar.WEDNESDAY:
                return "Wednesday";
            case Calendar.THURSDAY:
                return "Thursday";
            case Calendar.FRIDAY:
                return "Friday";
            case Calendar.SATURDAY:
                return "Saturday";
        }
        return null;
    }

    /**
     * 月文字列取得
     */
    private String getMonthStr(int month){
        // Converts Calendar.MONTH values (0 for January to 11 for December) to full English names.
        // Any other value returns null.
        switch(month){
            case Calendar.JANUARY:
                return "January";
            case Calendar.FEBRUARY:
                return "February";
            case Calendar.MARCH:
                return "March";
            case Calendar.APRIL:
                return "April";
            case Calendar.MAY:
                return "May";
            case Calendar.JUNE:
                return "June";
            case Calendar.JULY:
                return "July";
            case Calendar.AUGUST:
                return "August";
            case Calendar.SEPTEMBER:
                return "September";
            case Calendar.OCTOBER:
                return "October";
            case Calendar.NOVEMBER:
                return "November";
            case Calendar.DECEMBER:
                return "December";
        }
        return null;
    }

    /**
     * プロパティから起動時刻取得
     */
    private String[] getStringsFromProperty(String property){
	// Fills exactly LAUNCH_TIME_MAX slots, taking the text before each ';' in turn. An empty piece
	// and every slot after the text runs out become "null". Extra pieces, and any text after the
	// last ';', are ignored. For example, "2@////9/30;;8@///15/7/0;" with four slots gives
	// "2@////9/30", "null", "8@///15/7/0", "null".
	int i = 0, j = 0;
	String[] packResult = new String[LAUNCH_TIME_MAX];
	while(i < LAUNCH_TIME_MAX){
            if(property == null || (j = property.indexOf(';')) == -1){
                packResult[i] = "null";
            }
	    else{
                if(j == 0){
                    packResult[i] = "null";
                }
                else{
                    packResult[i] = property.substring(0,j);
                }
                property = property.substring(j+1);
	    }
	    i++;
	}
	return packResult;
    }
    
    /**
     * プロパティから表示用定型文字列取得
     */
    private String[] getDispStringsFromProperties(String[] packResult){
        // Each "null" or unparsable slot becomes the display text "null", because
        // getScheduleDateFromProperty returns null for it.
        String[] dispResult = new String[packResult.length];
        for(int i=0; i<packResult.length; i++){
            dispResult[i] = getDispLaunchTimeStr(getScheduleDateFromProperty(packResult[i]));
        }
        return dispResult;
    }

    /**
     * パラメータ構造体をオブジェクトに格納
     */
    private void insertLaunchTime(int index){
	try{
	    // A "null" slot makes the parse return null, and the getType call then throws. The catch
	    // below turns that, or an out-of-range index, into a blank ONETIME editor.
	    ScheduleDate sd = getScheduleDateFromProperty(launchTimesStr[index]);
            switch(sd.getType()){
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
                // With an unknown type code the method returns before touching the other fields,
                // so they keep whatever they showed before.
                default:
                    return ;
            }
            if(sd.getType() == 4){
                switch(sd.get(Calendar.DAY_OF_WEEK)){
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
                        return ;
                }
            }
            // Only the fields the type uses are overwritten; the others keep their previous text.
            // Because monthStr follows Calendar.MONTH order, the month index can be used directly.
            if(sd.getType() == 1){
                launchTimeY.setText(String.valueOf(sd.get(Calendar.YEAR)));
            }
            if(sd.getType() == 1 || sd.getType() == 16){
                launchTimeM.setSelectedIndex(sd.get(Calendar.MONTH));
            }
            if(sd.getType() == 1 || sd.getType() == 16 ||
               sd.getType() == 8){
                launchTimeD.setText(String.valueOf(sd.get(Calendar.DATE)));
            }
	    launchTimeH.setText(String.valueOf(sd.get(Calendar.HOUR_OF_DAY)));
	    launchTimeMin.setText(String.valueOf(sd.get(Calendar.MINUTE)));
            setEnabled(sd.getType());
	} catch(Exception nfe){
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
     * 起動時刻種別における表示欄制限
     * 種別: 1=ONETIME, 2=DAILY, 4=WEEKLY, 8=MONTHLY, 16=YEARLY
     */
    private void setEnabled(int type){
        // Switches on the editor fields each type code uses. Hour and minute are always on; year
        // is on only for ONETIME; month for ONETIME and YEARLY; weekday only for WEEKLY; day for
        // ONETIME, MONTHLY and YEARLY. Any other code leaves the enabled states as they are.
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
     * 現在選択中の起動時刻オブジェクトにプロパティをセット(DateType変更時など)
     */
    private void setLaunchTime(int index){
        // Reads the editor fields, which still show slot previousIndex, and stores them there. It
        // then loads slot index into the editor, so calling it with index equal to previousIndex
        // just saves and reloads the same slot. A negative index returns at once and saves
        // nothing.
        StringBuffer property = new StringBuffer();
        if(index < 0)
            return;
        int sel = dateType.getSelectedIndex();
        switch( sel ){
        case 0:
            // If a field the type needs is empty, or the day is 0, the old slot is cleared to
            // "null" in both arrays. The new slot is still loaded.
            if(launchTimeY.getText().length() == 0 || launchTimeD.getText().length() == 0 ||
               Integer.parseInt(launchTimeD.getText()) == 0 || launchTimeH.getText().length() == 0 ||
               launchTimeMin.getText().length() == 0){
                property.append("null");
                if(previousIndex >= 0){
                    launchTimesStr[previousIndex] = property.toString();
                    dispLaunchTimesStr[previousIndex] = property.toString();
                }
                launchTimes.repaint();
                insertLaunchTime(index);
                return;
            }
            // ONETIME encodes all fields except the weekday. For example, month index 2, day 15,
            // 7:30 becomes "1@<year>/2//15/7/30". The hour and minute are stored exactly as typed,
            // without padding.
            property.append(1 + "@");
            property.append(launchTimeY.getText() + "/");
            property.append(launchTimeM.getSelectedIndex() + "/");
            property.append("" + "/");
            property.append(launchTimeD.getText() + "/");
            property.append(launchTimeH.getText() + "/");
            property.append(launchTimeMin.getText());
            break;
        case 1:
            if(launchTimeH.getText().length() == 0 ||
               launchTimeMin.getText().length() == 0){
                property.append("null");
                if(previousIndex >= 0){
                    launchTimesStr[previousIndex] = property.toString();
                    dispLaunchTimesStr[previousIndex] = property.toString();
                }
                launchTimes.repaint();
                insertLaunchTime(index);
                return;
            }
            // DAILY leaves the four date parts empty. For example, 9:30 becomes "2@////9/30".
            property.append(2 + "@");
            property.append("" + "/");
            property.append("" + "/");
            property.append("" + "/");
            property.append("" + "/");
            property.append(launchTimeH.getText() + "/");
            property.append(launchTimeMin.getText());
            break;
        case 2:
            if(launchTimeH.getText().length() == 0 ||
               launchTimeMin.getText().length() == 0){
                property.append("null");
                if(previousIndex >= 0){
                     launchTimesStr[previousIndex] = property.toString();
                     dispLaunchTimesStr[previousIndex] = property.toString();
                }
                launchTimes.repaint();
                insertLaunchTime(index);
                return;
            }
            // The weekday combo position is stored as its Calendar constant. For example, Monday
            // at 8:15 becomes "4@//2//8/15", since Calendar.MONDAY is 2.
            property.append(4 + "@");
            property.append("" + "/");
            property.append("" + "/");
            switch(launchTimeW.getSelectedIndex()){
                case 0:
                    property.append(Calendar.SUNDAY + "/");
                    break;
                case 1:
                    property.append(Calendar.MONDAY + "/");
                    break;
                case 2:
                    property.append(Calendar.TUESDAY + "/");
                    break;
                case 3:
                    property.append(Calendar.WEDNESDAY + "/");
                    break;
                case 4:
                    property.append(Calendar.THURSDAY + "/");
                    break;
                case 5:
                    property.append(Calendar.FRIDAY + "/");
                    break;
                case 6:
                    property.append(Calendar.SATURDAY + "/");
                    break;
            }
            property.append("" + "/");
            property.append(launchTimeH.getText() + "/");
            property.append(launchTimeMin.getText());
            break;
        case 3:
            if(launchTimeD.getText().length() == 0 || Integer.parseInt(launchTimeD.getText()) == 0 ||
               launchTimeH.getText().length() == 0 ||
               launchTimeMin.getText().length() == 0){
                property.append("null");
                if(previousIndex >= 0){
                     launchTimesStr[previousIndex] = property.toString();
                     dispLaunchTimesStr[previousIndex] = property.toString();
                }
                launchTimes.repaint();
                insertLaunchTime(index);
                return;
            }
            // MONTHLY keeps only the day, hour and minute. For example, day 15 at 7:00 becomes
            // "8@///15/7/0".
            property.append(8 + "@");
            property.append("" + "/");
            property.append("" + "/");
            property.append("" + "/");
            property.append(launchTimeD.getText() + "/");
            property.append(launchTimeH.getText() + "/");
            property.append(launchTimeMin.getText());
            break;
        case 4:
            if(launchTimeD.getText().length() == 0 || Integer.parseInt(launchTimeD.getText()) == 0 ||
               launchTimeH.getText().length() == 0 ||
               launchTimeMin.getText().length() == 0){
                property.append("null");
                if(previousIndex >= 0){
                     launchTimesStr[previousIndex] = property.toString();
                     dispLaunchTimesStr[previousIndex] = property.toString();
                }
                launchTimes.repaint();
                insertLaunchTime(index);
                return;
            }
            // YEARLY keeps the month index, day, hour and minute. For example, March 15 at 7:00
            // becomes "16@/2//15/7/0".
            property.append(16 + "@");
            property.append("" + "/");
            property.append(launchTimeM.getSelectedIndex() + "/");
            property.append("" + "/");
            property.append(launchTimeD.getText() + "/");
            property.append(launchTimeH.getText() + "/");
            property.append(launchTimeMin.getText());
            break;
        default:
            property.append("null");
            break;
        }
        // The display line is rebuilt by parsing the string just encoded, so the list shows
        // exactly what would be read back from the saved property.
        if(previousIndex >= 0){
            launchTimesStr[previousIndex] = property.toString();
            dispLaunchTimesStr[previousIndex] = getDispLaunchTimeStr(getScheduleDateFromProperty(property.toString()));
        }
        launchTimes.repaint();
        insertLaunchTime(index);
    }
    
    /**
     * プロパティをオブジェクトに格納する
     * 失敗すればNullを返す
     */
    private ScheduleDate getScheduleDateFromProperty(String property){
        int year, month, week, day, hour, minute;
        year = month = week = day = hour = minute = 0;
        try{
            // Splits "type@year/month/weekday/day/hour/minute" one '/' at a time and parses only
            // the parts the type uses; the other parts may be empty. For example, "8@///15/7/0"
            // gives day 15, hour 7 and minute 0. A string without '@', such as "null", or any
            // non-numeric part that is needed, throws and ends in the null return.
            int i = property.indexOf('@');
            int type = Integer.parseInt(property.substring(0,i));
            ScheduleDate result = new ScheduleDate(type);
            int start = i + 1;
            int j = property.indexOf('/',start);
            if(type == 1)
                year = Integer.parseInt(property.substring(start,j));
            start = j + 1;
            j = property.indexOf('/',start);
            if(type == 1 || type == 16)
                month = Integer.parseInt(property.substring(start,j));
            start = j + 1;
            j = property.indexOf('/',start);
            if(type == 4)
                week = Integer.parseInt(property.substring(start,j));
            start = j + 1;
            j = property.indexOf('/',start);
            if(type == 1 || type == 16 || type == 8)
                day = Integer.parseInt(property.substring(start,j));
            start = j + 1;
            j = property.indexOf('/',start);
            if(type == 1 || type == 16 || type == 8 || type == 4 || type == 2)
                hour = Integer.parseInt(property.substring(start,j));
            start = j + 1;
            if(type == 1 || type == 16 || type == 8 || type == 4 || type == 2)
                minute = Integer.parseInt(property.substring(start));
            // The parsed values are applied from the smallest unit to the largest: minute, hour,
            // day or weekday, month, then year.
            if(type == 1 || type == 16 || type == 8 || type == 4 || type == 2){
                result.set(Calendar.MINUTE,minute);
                result.set(Calendar.HOUR_OF_DAY,hour);
            }
            if(type == 1 || type == 16 || type == 8)
                result.set(Calendar.DATE,day);
            if(type == 4)
                result.set(Calendar.DAY_OF_WEEK,week);
            if(type == 1 || type == 16)
                result.set(Calendar.MONTH,month);
            if(type == 1)
                result.set(Calendar.YEAR,year);
            return result;
        } catch(Exception e){
        }
        return null;
    }
    
    /**
     * パディングゼロ発行
     */
    private static String paddingZero(int number, int digit){
        // Pads on the left with zeros up to the given width and never cuts digits. For example,
        // (5, 2) gives "05" and (123, 2) gives "123".
        String dig = "";
        dig = dig + number ;
        if(dig.length() >= digit){
            return dig;
        }
        String pad = "";
        int i = 0;
        while(i < digit - dig.length()){
            pad = pad.concat("0");
            i++;
        }
        dig = pad.concat(dig);
        return dig;
    }
}
