/*
 * Shows the stored location entries, one per numeric .loc file in the emulator's
 * location_information directory, as a read-only two-column table of entry id and timestamp, with
 * buttons to add, edit, delete and attach an entry to an image or phonebook record.
 * createLocationTable rebuilds the shared state each time it runs: locationHash maps entry id to
 * loaded entry, idList holds the ids in ascending order so table row i is idList[i], and next is
 * one past the highest id. Each action that opens another window or removes files ends by hiding
 * the panel, swapping in a freshly built table and showing it again, so the list is reloaded from
 * the directory after the action.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

class LocationEntryWindow extends TabPanel {

    /** 호출자의 프레임 가로사이즈 */
    private static final int FRAME_WIDTH = 600;
    /** 호출자의 프레임 세로사이즈 */
    private static final int FRAME_HEIGHT = 200;

    /**
     * Names of the .loc files from the latest directory listing; being static, it is shared by
     * every instance of this panel.
     */
    private static String[] locationFiles;
    // 테이블
    private JTable locationTable;
    /** 아이템에 대한 정보를 가진 맵 */
    private Hashtable locationHash;
    /** locationTable를 만들기 위한 아이디 리스트 */
    private int[] idList = null;
    /** 다음에 추가할 엔트리 ID */
    private int next = 0;
    // JScrollPane
    private JScrollPane scrollpane;
    // 페이지에서 사용되는 버튼들
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton alldeleteButton;
    private JButton imageSetButton;
    private JButton phoneSetButton;
	 
    //디렉토리 파일 필터 클래스
    class LocationFilter implements FilenameFilter {

	    /**
	     * Accepts only names ending in .loc and only when listing locationDir itself; a listing of
	     * any other directory yields nothing.
	     */
	    public boolean accept(File dir, String name) {
	    	if( dir.equals(locationDir) ){
	    	    if( name.endsWith(".loc") ){
					return true;
				}
	    	}
			return false;
    	}
    }

    /**
     * Resolved once when the class loads, from the emu.home system property followed by
     * lib/location/location_information.
     */
    private static final File locationDir =
	new File(System.getProperty("emu.home") + File.separator +
		 "lib" + File.separator +
		 "location" + File.separator +
		 "location_information");

    /**
     * 인증위치정보 목록 관리 페이지 window
     */
    LocationEntryWindow(AbstractWindow win) {

	super(win);
	this.setLayout(new BorderLayout());

	JPanel tableButtonPanel = new JPanel();
	JPanel tablePanel = new JPanel();

	addButton = new JButton(Resource.getString("ADD"));
	editButton = new JButton(Resource.getString("EDIT"));
	deleteButton = new JButton(Resource.getString("DELETE"));
	alldeleteButton = new JButton(Resource.getString("LOCATION_ALL_DELETE"));
	imageSetButton = new JButton(Resource.getString("SET_LOCATION_IMAGE"));
	phoneSetButton = new JButton(Resource.getString("SET_LOCATION_PHONEBOOK"));

	// The command strings match the names of the action methods of this class (add, edit, delete,
	// alldelete, imageSet, phoneSet), and all six buttons share one ActionDispatcher.
	addButton.setActionCommand("add");
	editButton.setActionCommand("edit");
	deleteButton.setActionCommand("delete");
	alldeleteButton.setActionCommand("alldelete");
	imageSetButton.setActionCommand("imageSet");
	phoneSetButton.setActionCommand("phoneSet");

	// アクションを処理するオブジェクトを生成
	ActionDispatcher listener = new ActionDispatcher(this);
	addButton.addActionListener(listener);
	editButton.addActionListener(listener);
	deleteButton.addActionListener(listener);
	alldeleteButton.addActionListener(listener);
	imageSetButton.addActionListener(listener);
	phoneSetButton.addActionListener(listener);

	tableButtonPanel.add(addButton);
	tableButtonPanel.add(editButton);
	tableButtonPanel.add(deleteButton);
	tableButtonPanel.add(alldeleteButton);
	tableButtonPanel.add(imageSetButton);
	tableButtonPanel.add(phoneSetButton);

	// The buttons must already exist here, because createLocationTable calls changeButtonEnabled,
	// which enables or disables three of them.
	locationTable = createLocationTable();

	scrollpane = new JScrollPane(locationTable);

	// Center holds the table and is the slot every action replaces; South keeps the buttons, which
	// are never rebuilt.
	this.add("Center", scrollpane);
	this.add("South", tableButtonPanel);
    }

    /**
     * パネル（自分自身）の初期サイズを取得
     */
    public Dimension getPreferredSize(){
        // The size is fixed at 600 by 200 whatever the number of rows; the scroll pane handles
        // overflow.
        return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * 인증위치정보 목록 관리 페이지에 표시할 목록 테이블
     */
    private JTable createLocationTable(){

		String strVal = "";

		// 位置情報ファイルを取得
		locationFiles = locationDir.list(new LocationFilter());
		// list returns null when the directory is missing or unreadable; substituting an empty
		// array lets the method build an empty table and set next to 1.
		if (locationFiles == null) { locationFiles = new String[0]; }
		String[] columnNames = new String[locationFiles.length];
		locationHash = new Hashtable();
		int filenameIndex = 0;
		for(int i = 0 ; i  < locationFiles.length ; i++ ) {
			strVal = locationDir.getPath() + File.separator + locationFiles[i];
			// Every accepted name ends in .loc, so a '.' is always found; the part before the
			// first '.' must parse as an integer, e.g. 12.loc is loaded while abc.loc is skipped.
			filenameIndex = locationFiles[i].indexOf('.');
			try {
				// LMG_ENTRY는 load하지 않는다.
				Integer.parseInt(locationFiles[i].substring(0, filenameIndex));
			}catch(NumberFormatException err){
				continue;
			}

			try{
				LocationEntry entry = new LocationEntry();
				// Entries are keyed by getEntryId() after loading, not by the file name, so a
				// later file with the same id replaces an earlier one; a false result or a read
				// error leaves that file out without stopping the listing.
				if(entry.load(strVal)){
					locationHash.put(new Integer(entry.getEntryId()), entry);
				}
			}catch(FileNotFoundException err){
				System.err.println(Resource.format("NOT_FOUND_ERR", strVal));
			}catch(IOException err){
				System.err.println(Resource.format("READ_ERR", strVal));
			}
		}

	//Tableに表示させるためにVectorに変換
	idList = new int[locationHash.size()];
	LocationEntry temp = null;
	Enumeration e = locationHash.keys();

	// Hashtable key order is unspecified, so the ids are copied out and sorted below to give a
	// stable row order.
	for(int i = 0; i < idList.length; i++){
	    idList[i] = ((Integer)e.nextElement()).intValue();
	}

	// 最後のエントリーIDを調べる
	Arrays.sort(idList);
	// Example: loaded ids 3 and 7 give idList {3, 7}, rows 0 and 1, and next 8; with no entries
	// next is 1. Gaps below the highest id are not reused.
	if (idList.length > 0){
	    next = idList[idList.length - 1] + 1;
	} else{
	    next = 1;
	}

	String[] headers = {Resource.getString("LOCATION_IMAGE_ID"), Resource.getString("LOCATION_INFO_TIMESTAMP")};

	LocationTableModel m = new LocationTableModel(headers , 0);

	for(int i = 0; i < idList.length; i++) {
	    String[] rowStrings = null;
	    temp = (LocationEntry)locationHash.get(new Integer(idList[i]));
	    if(temp != null && temp instanceof LocationEntry)  {
		String timestamp = "";

		// The parts are joined as year/month/day hour:minute:second.millisecond, each in whatever
		// form its getter returns.
		timestamp = temp.getTimeStampYearPart() + "/" +
		    temp.getTimeStampMonthPart() + "/" +
		    temp.getTimeStampDayPart() + " " +
		    temp.getTimeStampHourPart() + ":" +
		    temp.getTimeStampMinutePart() + ":" +
		    temp.getTimeStampSecondPart() + "." +
		    temp.getTimeStampMilliSecondPart();

		Vector v = new Vector();
		// 列の追加
		v.addElement(Integer.toString(temp.getEntryId()));
		v.addElement(timestamp);

		m.addRow(v);
	    }
	}

	// Cells cannot be edited, header columns cannot be moved or resized, and only one row can be
	// selected, so a selected row index points straight into idList.
	JTable tempTable = new JTable(m);
	tempTable.getTableHeader().setReorderingAllowed(false);
	tempTable.getTableHeader().setResizingAllowed(false);
	tempTable.setDefaultRenderer(Object.class, new LocationTableCellRenderer());
	tempTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	//ボタンの活性、非活性の変換
	changeButtonEnabled();

	// テーブルにMouseListenerをセット
	tempTable.addMouseListener(new MouseAdapter() {
		// ダブルクリックで編集
		public void mouseClicked(MouseEvent event) {
		    // A left double click, like the Enter key below, does the same as the edit button.
		    if(SwingUtilities.isLeftMouseButton(event) &&
		       event.getClickCount() == 2) {
			edit();
		    }
		}
	    });

	// テーブルにKeyListenerをセット
	tempTable.addKeyListener(new KeyAdapter() {
		public void keyPressed(KeyEvent event) {
		    if(event.getKeyCode() == KeyEvent.VK_ENTER) {
			edit();
		    }
		}
	    });
	return tempTable;

    }

    void add() {

	// 先に新規IDを求めている
	LocationEntry entry = new LocationEntry();
	// The new entry takes the id computed as next by the last table build.
	entry.setEntryId(next);
	entry.init();
	// Passes true here, where edit passes false for an existing entry.
	LocationInfoWindow locationInfo =
	    new LocationInfoWindow(parent, entry, true);

	locationInfo.setLocation( parent.getShowLocation(locationInfo.getWidth(), locationInfo.getHeight(), tabwin));

	locationInfo.setVisible(true);
	// After the dialog is shown the panel is hidden, its Center scroll pane removed and a new
	// table built from the directory, which also refreshes locationHash, idList, next and the
	// button states.
	this.setVisible(false);

	// panelをremove->新しく作成
	this.remove(scrollpane);
	scrollpane = null;
	locationTable = null;
	locationTable = createLocationTable();
	scrollpane = new JScrollPane(locationTable);
	this.add("Center", scrollpane);

	this.setVisible(true);
    }

    void edit() {

	int selectRow = locationTable.getSelectedRow();
	// The extra bound against idList.length keeps the selection from indexing past the id list.
	if(selectRow != -1 && selectRow < idList.length) {

	    Object obj = locationHash.get( new Integer( idList[selectRow] ) );
	    LocationEntry entry = null;
	    if( obj instanceof LocationEntry ){
		entry = ((LocationEntry)obj);
	    }
	    LocationInfoWindow locationInfo =
		new LocationInfoWindow(parent, entry, false);

		locationInfo.setLocation( parent.getShowLocation(locationInfo.getWidth(), locationInfo.getHeight(), tabwin));

	    locationInfo.setVisible(true);
	    this.setVisible(false);

	    // panelをremove->新規にcreateLocationTable->新しく作成
	    this.remove(scrollpane);
	    scrollpane = null;
	    locationTable = null;
	    locationTable = createLocationTable();
	    scrollpane = new JScrollPane(locationTable);
	    this.add("Center", scrollpane);

	    this.setVisible(true);

	}
    }

    void delete() {

	int selectRow = locationTable.getSelectedRow();
	if(selectRow != -1) {
	    // 削除してよいか確認ダイアログ
	    JOptionPane optionPane = new JOptionPane(
		    Resource.getString("LOCATION_DELETE_WNG"),
						     JOptionPane.QUESTION_MESSAGE,
						     JOptionPane.YES_NO_OPTION );
	    JDialog dialog = optionPane.createDialog(this,
						     Resource.getString("CONFIRM") );
	    dialog.setResizable(false);
	    dialog.setVisible(true);

	    // 「1」を押された場合、処理中止
	    Object obj = optionPane.getValue();
	    // The option pane value is Integer 0 only for the Yes button (JOptionPane.YES_OPTION); No
	    // gives 1 and closing the dialog leaves a non-Integer value, so both keep the file.
	    if (obj instanceof Integer &&
	    	((Integer)(obj)).intValue() == 0) {

			// The file is located by name, so only an entry stored as <id>.loc is removed; e.g. a
			// selected id of 7 deletes 7.loc.
			File deleteFile = new File(locationDir, Integer.toString(idList[selectRow]) + ".loc");
			deleteFile.delete();
			this.setVisible(false);

			// panelをremove->新規にcreateLocationTable->新しく作成
			this.remove(scrollpane);
			scrollpane = null;
			locationTable = null;
			locationTable = createLocationTable();
			scrollpane = new JScrollPane(locationTable);
			this.add("Center", scrollpane);

			this.setVisible(true);

	    }
	}
    }

    void alldelete() {
	// 全部削除してよいか確認ダイアログ
	JOptionPane optionPane = new JOptionPane(
		    Resource.getString("LOCATION_ALL_DELETE_WNG"),
						 JOptionPane.QUESTION_MESSAGE,
						 JOptionPane.YES_NO_OPTION );
	JDialog dialog = optionPane.createDialog(this,
						 Resource.getString("CONFIRM") );
	dialog.setResizable(false);
	dialog.setVisible(true);

	// 「1」を押された場合、処理中止
	Object obj = optionPane.getValue();
	if (obj instanceof Integer &&
    	((Integer)(obj)).intValue() == 0) {

	    // 全件取得 -> 削除
	    locationFiles = locationDir.list(new LocationFilter());
	    for( int i = 0 ; i < locationFiles.length ; i++ ) {
		String strVal = locationDir.getPath() + File.separator + locationFiles[i];
		File deleteFile = new File(strVal);
		deleteFile.delete();
	    }
	    this.setVisible(false);

	    // panelをremove->新規にcreateLocationTable->新しく作成
	    this.remove(scrollpane);
	    scrollpane = null;
	    locationTable = null;
	    locationTable = createLocationTable();
	    scrollpane = new JScrollPane(locationTable);
	    this.add("Center", scrollpane);

	    this.setVisible(true);
	}
    }

    void imageSet() {

		// Unlike edit this only checks that a row is selected; launch type 14 makes
		// LocationSelectWindow write an image entry.
		int selectRow = locationTable.getSelectedRow();
		if( selectRow != -1){

			Object obj = locationHash.get( new Integer( idList[selectRow] ) );
			LocationEntry entry = null;
			if( obj instanceof LocationEntry ){
				entry = ((LocationEntry)obj);
			}
			// 14: 画像への位置情報設定
			LocationSelectWindow locSelectWin = new LocationSelectWindow(parent, entry, 14 );
			locSelectWin.setLocation( parent.getShowLocation(locSelectWin.getWidth(), locSelectWin.getHeight() ,tabwin));
			locSelectWin.setVisible(true);
			this.setVisible(false);

			// panelをremove->新しく作成
			this.remove(scrollpane);
			scrollpane = null;
			locationTable = null;
			locationTable = createLocationTable();
			scrollpane = new JScrollPane(locationTable);
			this.add("Center", scrollpane);

			this.setVisible(true);
		}
	}
    
	/**
	 * Same flow as imageSet but with launch type 15, which makes LocationSelectWindow look up and
	 * update a phonebook record.
	 */
	void phoneSet() {

		int selectRow = locationTable.getSelectedRow();
		if( selectRow != -1){

			Object obj = locationHash.get( new Integer( idList[selectRow] ) );
			LocationEntry entry = null;
			if( obj instanceof LocationEntry ){
				entry = ((LocationEntry)obj);
			}
			// 15: 電話帳への位置情報設定
			LocationSelectWindow locSelectWin = new LocationSelectWindow(parent, entry, 15 );
			locSelectWin.setLocation( parent.getShowLocation(locSelectWin.getWidth(), locSelectWin.getHeight(), tabwin));
			locSelectWin.setVisible(true);
			this.setVisible(false);

			// panelをremove->新しく作成
			this.remove(scrollpane);
			scrollpane = null;
			locationTable = null;
			locationTable = createLocationTable();
			scrollpane = new JScrollPane(locationTable);
			this.add("Center", scrollpane);

			this.setVisible(true);
		}
	}

    /**
     * Each action writes to disk as it runs, so cancel has nothing to undo and set returns true
     * without doing any work.
     */
    void cancel() {
    }

	boolean set(){
		return true;
	}

    /*
     * ボタンの活性、非活性の変換をする
     */
    private void changeButtonEnabled() {

		// Add, image and phone buttons are not changed here; the three that need an existing entry
		// are disabled when idList is null or empty.
		if(idList == null || idList.length <= 0) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			alldeleteButton.setEnabled(false);
		}else{
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			alldeleteButton.setEnabled(true);
		}

    }

    //テーブルモデル
    class LocationTableModel extends DefaultTableModel {

	LocationTableModel(String[] headers, int rows) {
	    super(headers, rows);
	}

	/**
	 * Returning false for every cell keeps the table display-only; changes go through the edit
	 * dialog.
	 */
	public boolean isCellEditable(int row, int column) {
	    return false;
	}

    }

    //テーブルセルのレンダラ
    // 設定したデータを表示するだけ。
    class LocationTableCellRenderer extends JLabel
	implements TableCellRenderer {

	public Component getTableCellRendererComponent(JTable table,
						       Object value,
						       boolean isSelected,
						       boolean hasFocus,
						       int row,
						       int column) {

	    // Opaque is needed for a JLabel to paint its background, which carries the selection and
	    // stripe colors.
	    this.setOpaque(true);
	    switch( column ){
		// Both existing columns, id and timestamp, are left-aligned; the centered branch is
		// reached only if more columns are added.
		case 0:		// 左揃え
		case 1:
		    this.setHorizontalAlignment(JLabel.LEFT);
		    break;
		default:	// 中央揃え
		    this.setHorizontalAlignment(JLabel.CENTER);
		    break;
	    }

	    if( isSelected ){
				this.setBackground(Color.black);
				this.setForeground(Color.white);
	    }else{
				// Unselected rows alternate white on even indexes and light gray (238,238,238) on
				// odd ones.
				if( row % 2 == 0 ){
					this.setBackground(Color.white);
				}else{
					this.setBackground(new Color(238,238,238));
				}
				this.setForeground(Color.black);
	    }

	    // createLocationTable adds only String values to the model, so this cast matches what it
	    // stores.
	    this.setText( (String) value );
	    return this;

	}

    }

}
