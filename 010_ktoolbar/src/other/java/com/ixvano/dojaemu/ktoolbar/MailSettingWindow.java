/*
 * Shows stored mails for one of three boxes (received, sent, unsent) in a table and lets the user
 * add, edit or delete them. The combo box index becomes mailBoxState. Every box change, and every
 * return from add, edit or delete, calls changeWindowState. That call rebuilds the table model and
 * the mailBox list from MailFileManager for the current box, then sets whether the buttons are
 * enabled. The three buttons carry action commands named after newMail, editMail and deleteMail
 * and share one ActionDispatcher. A second constructor builds a panel that only shows an error
 * message.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class MailSettingWindow extends TabPanel implements ItemListener {
    static final int	FRAME_WIDTH = 600;
    static final int	FRAME_HEIGHT = 300;
    
    private final int TEXT_AREA_WIDTH = 580;
    private final int TEXT_AREA_HEIGHT = 240;
    
    private final int COLUMN_NUM = 4;
    private final int INITIAL_ROWHEIGHT = 20;
    private final int STATE_COLUMN_WIDTH = 40;
    private final int DATE_COLUMN_WIDTH = 110;
    private final int TABLE_COLUMN_MARGIN = 18;
    
    /**
     * The combo box index (0 received, 1 sent, 2 unsent) is copied into mailBoxState whenever the
     * selection changes.
     */
    private JComboBox mailBoxList = null;
    private JTable tableView = null;
    private String mailAddress = null;
    /**
     * Holds the MailInfo entries in the same order as the table rows, so selected row numbers
     * index it directly; it is replaced together with the model on every changeWindowState.
     */
    private Vector mailBox = new Vector();
    private JButton editMailButton = null;
    private JButton deleteButton = null;
    
    /**
     * Holds the combo index 0, 1 or 2 and is passed to MailFileManager as the box number.
     */
    private int mailBoxState = 0; //現在表示するメールボックス（受信BOXが初期状態） 
    private String messageCode = null; //メッセージのエンコード方式
    private int receivedNum = 0;
    private int sentNum = 0;
    
    
    /**
     * コンストラクタ
     * パラメタの設定など
     * @param win
     * @param mailAddress 設定ファイルのメールアドレス
     * @param messageCode 使用するエンコード方式
     * @param receivedNum_p 受信保存数
     * @param sentNum_p 送信保存数
     */
    MailSettingWindow(AbstractWindow win, String mailAddress, String messageCode, int receivedNum_p, int sentNum_p) {
	super(win);
	this.mailAddress = mailAddress;
	this.messageCode = messageCode;
	this.receivedNum = receivedNum_p;
	this.sentNum = sentNum_p;
	
	// 保存数が0の場合、既定値に変更
	if(receivedNum == 0) {
	    receivedNum = 200;
	}
	if(sentNum == 0) {
	    sentNum = 50;
	}
	
	
	mailBoxList = getMailBoxes();
	// The listener is added only after getMailBoxes has already selected index 0, so that initial
	// selection cannot call changeWindowState before tableView exists.
	mailBoxList.addItemListener(this);
	
	editMailButton = new JButton(Resource.getString("EDIT_MAIL"));
	JButton newMailButton = new JButton(Resource.getString("ADD"));
	deleteButton = new JButton(Resource.getString("DELETE"));
	
	tableView = new JTable();
	tableView.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
		    editMail();
		}
		
	    }
	});  
	tableView.addKeyListener(new KeyAdapter() {
	    public void keyPressed(KeyEvent e) {
		// Enterキーが押されたら編集
		if(e.getKeyCode() == KeyEvent.VK_ENTER) {
		    editMail();
		}
		
	    }
	});  
	// Must come after tableView and both buttons are created, because it sets the model and
	// enables or disables the buttons.
	changeWindowState();
	
	
	JScrollPane scroll = new JScrollPane(tableView);
	
	editMailButton.setActionCommand("editMail");
	newMailButton.setActionCommand("newMail");
	deleteButton.setActionCommand("deleteMail");
	ActionDispatcher dispatcher = new ActionDispatcher(this);
	editMailButton.addActionListener(dispatcher);
	newMailButton.addActionListener(dispatcher);
	deleteButton.addActionListener(dispatcher);

	//mailBoxListレイアウト
	JPanel mailBoxListLayout = new JPanel();
	mailBoxListLayout.setLayout(new FlowLayout(FlowLayout.LEFT));
	mailBoxListLayout.add(mailBoxList);
	
	//手前ボタンレイアウト
	JPanel operateButtonLayout = new JPanel();
	operateButtonLayout.setLayout(new FlowLayout(FlowLayout.CENTER));
	operateButtonLayout.add(newMailButton);
	operateButtonLayout.add(editMailButton);
	operateButtonLayout.add(deleteButton);
	
	//全体設定
	this.setLayout(new BorderLayout());
	this.add("North", mailBoxListLayout);
	this.add("Center", scroll);
	this.add("South", operateButtonLayout);
	
    }
    
    /**
     * Error-only variant: errMsg sits centred in the middle row of a three-row grid with blank
     * panels above and below. tableView, the buttons and the combo box stay null here, so the mail
     * methods cannot run on this instance.
     */
    MailSettingWindow(AbstractWindow win, String errMsg) {
	JLabel errLabel = new JLabel(errMsg);
	JPanel errPanel = new JPanel();
	errPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	errPanel.add(errLabel);
	this.setLayout(new GridLayout(3, 1));
	MailSettingWindow.this.add(new JPanel());
	MailSettingWindow.this.add(errPanel);
	MailSettingWindow.this.add(new JPanel());
    }
    
    
    /**
     * 設定の有効・キャンセル処理
     * 未実装：常にtrueを返す
     */
    boolean set() {
	return true;
    }
    void cancel() {
    }
    
    
    /**
     * 最初に表示される設定ウインドウのサイズ
     */
    public Dimension getPreferredSize() {
	return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
    }
    
    
    /**
     * コンボボックスでアイテムが選択されたときのイベント処理
     */
    public void itemStateChanged(ItemEvent e){
	// A null event keeps the current box and just refreshes; a selected index of -1 falls back to
	// the received box.
	if(e != null) {
	    mailBoxState = mailBoxList.getSelectedIndex();
	}
	if(mailBoxState == -1) {
	    mailBoxState = 0;
	}
	changeWindowState();
    }
    
    
    /**
     * 新規作成ボタン押下時のイベント処理
     */
    void newMail() {
	
	boolean isAddEnabled = true;
	MailFileManager mailFileManager = new MailFileManager(mailAddress, messageCode);
	
	// The limit is checked before any editor opens. The received box compares its own count with
	// receivedNum, while sent and unsent share sentNum; for example, 30 sent plus 20 unsent
	// reaches the default 50 and blocks adding.
	if(mailBoxState == 0) {
	    if(mailFileManager.getMailNum(0) >= receivedNum) {
		isAddEnabled = false;
	    }
	} else {
	    // smtp or unsent mail の合計数が設定値以上なら
	    if((mailFileManager.getMailNum(1)
		    + mailFileManager.getMailNum(2)) >= sentNum) {
		isAddEnabled = false;
	    }
	}
	
	// 受信BOX、送信BOXで制限数を越えてる場合
	if(isAddEnabled == false) {
	    parent.showDialog(Resource.getString("ADD_MAIL_ERR"),
		    MailSettingWindow.this, 2);
	} else {  
	    try {
		MailEditWindow mailEditWindow = new MailEditWindow(parent, mailAddress, mailBoxState, messageCode, receivedNum, sentNum, getWindowTitle());
		mailEditWindow.setLocation(parent.getShowLocation(mailEditWindow.getWidth(), mailEditWindow.getHeight(), tabwin));
		mailEditWindow.setVisible(true);
	    }  catch(Exception e) {
		e.printStackTrace();
		parent.showDialog(e.toString(), MailSettingWindow.this, JOptionPane.ERROR_MESSAGE);
	    }
	    
	    // Runs after the editor call returns, and also after a failure to open it, so the list
	    // reflects any saved change.
	    changeWindowState();
	}
    }
    
    
    /**
     * 編集ボタン押下時のイベント処理
     */
    void editMail() {
	int[] rowNo = tableView.getSelectedRows();
	
	// Only exactly one selected row opens the editor; zero or several selected rows do nothing.
	if(tableView.getSelectedRowCount() != 1) {
	    return;
	}
	try {
	    // The row number maps to mailBox because the table rows and mailBox come from the same
	    // getMails call.
	    MailInfo mailInfo = (MailInfo)mailBox.elementAt(rowNo[0]);
	    MailEditWindow mailEditWindow = new MailEditWindow(parent, mailInfo, mailAddress, mailBoxState, messageCode, receivedNum, sentNum, getWindowTitle());
	    mailEditWindow.setLocation(parent.getShowLocation(mailEditWindow.getWidth(), mailEditWindow.getHeight(), tabwin));
	    
	    mailEditWindow.setVisible(true);
	}  catch(Exception e) {
	    e.printStackTrace();
	    parent.showDialog(e.toString(), MailSettingWindow.this, JOptionPane.ERROR_MESSAGE);
	}
	changeWindowState();
    }
    
    
    /**
     * 削除ボタン押下時のイベント処理
     */
    void deleteMail() {
	MailFileManager mailFileManager = null;
	BufferedReader stateFile = null;
	String stateFileLine = null;
	int mailIndex = 0;
	
	int[] rowNo = tableView.getSelectedRows();
	
	if(tableView.getSelectedRowCount() == 0) {
	    return;
	}
	//削除確認ダイアログを表示する
	JOptionPane dialog
				= new JOptionPane(Resource.format("MAIL_DELETE_WNG", String.valueOf(tableView.getSelectedRowCount())),
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION);
		JDialog dialog2
				= dialog.createDialog(MailSettingWindow.this, Resource.getString("CONFIRM"));
		dialog2.setResizable(false);
		dialog2.setVisible(true);

		Object ret = dialog.getValue();
		
		// Only an Integer equal to YES_OPTION deletes; any other value, such as the dialog being
		// closed without a choice, leaves everything unchanged.
		if (ret instanceof Integer) {
		    int option = ((Integer) ret).intValue();
		    
		    if (option == JOptionPane.YES_OPTION) {
		
			mailFileManager = new MailFileManager(mailAddress, messageCode);
			File stateFilePath = mailFileManager.getStateFilePath(mailBoxState); //状態管理ファイルのパス情報
			String selectedFileName = null;
			
			// For each selected row, the box's state file is rewritten without that mail's lines,
			// and then the mail file is deleted. The state file is re-read for every mail, so
			// removals from earlier rows are kept.
			while(mailIndex < tableView.getSelectedRowCount()) {
			    
			    try {
				MailInfo mailInfo = (MailInfo)mailBox.elementAt(rowNo[mailIndex]);
				selectedFileName = mailInfo.getMailPath().getName();
				
				stateFile = new BufferedReader(new FileReader(stateFilePath));
				BufferedWriter bw = null;
				String body = "";
				try {
				while((stateFileLine = stateFile.readLine()) != null) {
				    //削除対象の行だけ除外
				    if(stateFileLine.indexOf(selectedFileName) != -1) {
					continue;
				    }
				    body += stateFileLine + "\n";
				    
				}
				} finally {
				    stateFile.close();
				}
				// append=false replaces the whole state file with the kept lines, each ending in a
				// newline.
				bw = new BufferedWriter(new FileWriter(stateFilePath, false));
				try {
				bw.write(body);
				bw.flush();
				} finally {
				bw.close();
				}
				
				File deleteFile = mailInfo.getMailPath(); //削除
				deleteFile.delete();
				
				mailIndex++;
			    } catch(Exception n){
				System.err.println(Resource.format("MAIL_DELETE_ERR", selectedFileName));
		    
				return;
			    }
			    
			    
			}
			changeWindowState();
		    }
		}
	
	
    }
    
    
    /**
     * comboboxの設定
     * 
     */
    
    private JComboBox getMailBoxes() {
	JComboBox mailBoxList = new JComboBox();
	mailBoxList.setUI(new CustomWindowsComboBoxUI());
	// The order of the items defines mailBoxState: received 0, sent 1, unsent 2.
	mailBoxList.addItem(Resource.getString("RECEIVED_BOX"));
	mailBoxList.addItem(Resource.getString("SENT_BOX"));
	mailBoxList.addItem(Resource.getString("UNSENT_BOX"));
	mailBoxList.setSelectedIndex(0); //デフォルトは受信BOX
	
	return mailBoxList;
    }
    
    
    /**
     * 編集・削除ボタンの利用可・不可
     * 
     * @param enabledFlag true/false
     */
    private void setEnabledButtons(boolean enabledFlag) {
	
	editMailButton.setEnabled(enabledFlag);
	deleteButton.setEnabled(enabledFlag);
    }

    /**
     * メールリストテーブルデータ
     */
    private TableModel getMailListTable() {
	
	// The default headers suit the sent and unsent boxes; for the received box, columns 1 and 2
	// become receive date and sender.
	Object columnNames[] = {Resource.getString("MAIL_STATE"), Resource.getString("SEND_DATE"), Resource.getString("TO"), Resource.getString("SUBJECT")};
	Object rowValues[][] = null;
	MailFileManager mailFileManager = new MailFileManager(mailAddress, messageCode);
		
	
	// This refers to the same array, so the header changes made just below also appear through
	// myColumnNames.
	final Object myColumnNames[] = columnNames;
	String mailState;
	
	if(mailBoxState == 0) {
	    columnNames[1] = Resource.getString("RECEIVE_DATE");
	    columnNames[2] = Resource.getString("FROM");
	}

	mailBox = mailFileManager.getMails(mailBoxState);
	rowValues = new Object[mailBox.size()][4]; //TODO:カラム数を可変にするべき
	for(int i = 0; i < mailBox.size(); i++) {
	    mailState = null;
	    //受信BOX
	    if(mailBoxState == 0) {
		mailState = ((MailInfo)mailBox.elementAt(i)).getFromHeader();
		rowValues[i] = new Object[] {getStateString(((MailInfo)mailBox.elementAt(i)).getState()), ((MailInfo)mailBox.elementAt(i)).getDate(), mailState, ((MailInfo)mailBox.elementAt(i)).getSubjectHeader()};
		
	    } else { //受信BOX以外
		mailState = MailEditWindow.getAddressString(((MailInfo)mailBox.elementAt(i)).getToHeader());
		// Sent and unsent rows have an empty state column and show the recipients in column 2,
		// formatted by MailEditWindow.getAddressString.
		rowValues[i] = new Object[] {"", ((MailInfo)mailBox.elementAt(i)).getDate(), mailState, ((MailInfo)mailBox.elementAt(i)).getSubjectHeader()};
	    }
	    
	}
	
	final Object myRowValues[][] = rowValues;
	
	// A read-only model over the arrays built above; getColumnClass reports the class of the row 0
	// value in the requested column.
	TableModel mailListTable = new AbstractTableModel() {
	    public int getColumnCount() { return myColumnNames.length; }
	    public int getRowCount() {return myRowValues.length;}
	    public Object getValueAt(int row, int col) {return myRowValues[row][col];}
	    public String getColumnName(int column) { return (String)myColumnNames[column];}
	    public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
	    public boolean isCellEditable(int row, int col) {return false;}
	    public void setValueAt(Object aValue, int row, int column) {myRowValues[row][column] = aValue;}
	};
	return mailListTable;
    }
    
    
    /**
     * テーブルの設定
     * Swingでテーブルを扱うための設定
     */
    void changeWindowState() {
	int managerColumnWidth = 0;
	int receiveDateWidth = 0;
	
	// Setting a new model recreates the table columns, so the fixed widths below are reapplied on
	// every refresh.
	tableView.setModel(getMailListTable());
	tableView.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	tableView.setDefaultRenderer(Object.class, new MailTableCellRenderer());
	
	tableView.setRowHeight(INITIAL_ROWHEIGHT);

	//カラムの幅の固定
	//状態カラムの幅
	managerColumnWidth = STATE_COLUMN_WIDTH; //デフォルトで固定幅
	// The state column is fixed to 40 px or the header text width plus 18, whichever is larger;
	// for example, a 30 px header gives 48.
	if((getFontMetrics(this.getFont()).stringWidth(Resource.getString("MAIL_STATE")) + TABLE_COLUMN_MARGIN)
		> managerColumnWidth) {
	    managerColumnWidth = getFontMetrics(this.getFont()).stringWidth(Resource.getString("MAIL_STATE")) + TABLE_COLUMN_MARGIN;
	}
	tableView.getColumnModel().getColumn(0).setMinWidth(managerColumnWidth);
	tableView.getColumnModel().getColumn(0).setMaxWidth(managerColumnWidth);

	//日付のカラムの幅
	receiveDateWidth = DATE_COLUMN_WIDTH; //デフォルトで固定幅
	// The date column is sized from the RECEIVE_DATE label for every box: 110 px or that label's
	// width plus 18, whichever is larger.
	if((getFontMetrics(this.getFont()).stringWidth(Resource.getString("RECEIVE_DATE")) + TABLE_COLUMN_MARGIN)
		> receiveDateWidth) {
	    receiveDateWidth = getFontMetrics(this.getFont()).stringWidth(Resource.getString("RECEIVE_DATE")) + TABLE_COLUMN_MARGIN;
	}
	tableView.getColumnModel().getColumn(1).setMinWidth(receiveDateWidth);
	tableView.getColumnModel().getColumn(1).setMaxWidth(receiveDateWidth);
	
	//カラムの移動・サイズ変更禁止
	tableView.getTableHeader().setReorderingAllowed(false);
	tableView.getTableHeader().setResizingAllowed(false);
	
	//行が存在するとき、編集・削除ボタンを利用可に
	if(tableView.getRowCount() != 0) {
	    this.setEnabledButtons(true);
	} else {
	    this.setEnabledButtons(false);
	}
    }
    
    
    /**
     * 編集ウインドウのタイトルを表示
     */
    private String getWindowTitle() {
	String mailEditWindowTitle = null;
	// The title names the current box; a mailBoxState outside 0 to 2 returns null.
	switch(mailBoxState) {
	    case 0:
		mailEditWindowTitle = Resource.getString("MAIL_EDIT") + "(" + Resource.getString("RECEIVED_BOX") + ")";
		break;
	    case 1:
		mailEditWindowTitle = Resource.getString("MAIL_EDIT") + "(" + Resource.getString("SENT_BOX") + ")";
		break;
	    case 2:
		mailEditWindowTitle = Resource.getString("MAIL_EDIT") + "(" + Resource.getString("UNSENT_BOX") + ")";
		break;
	}
	
	return mailEditWindowTitle;
    }
    
    
    /**
     * State 1 maps to the short read label and state 0 to the short unread label; any other value
     * gives an empty string.
     */
    private String getStateString(int state) {
	String stateString = "";
	if(state == 1) {
	    stateString = Resource.getString("ALREADY_READ_SHORT");
	} else if(state == 0) {
	    stateString = Resource.getString("NOT_READ_YET_SHORT");
	}
	return stateString;
    }
    

}
