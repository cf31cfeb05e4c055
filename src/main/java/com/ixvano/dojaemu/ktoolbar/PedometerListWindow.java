/*
 * Shows one day's pedometer detail records in a read-only table and writes them back to a per-day
 * data file in the pedometer folder, named after the date key with its slashes removed plus .dat.
 * When a date key is given, the constructor loads that file through readCsv, then builds the
 * header labels and the table and wires the four buttons to one dispatcher. setting and edit open
 * child windows and take over the records they return by rebuilding the table. set totals the
 * table columns into sRecord and writes the file. Callers read isCanceled and getsRecord
 * afterwards, where a null date in sRecord marks a cancel or a failed write.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicTableCellRenderer;
import com.ixvano.dojaemu.ktoolbar.swing.InvalidEditTableModel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * 同梱データ・セットアップ＞PLAYGUARD・歩数計画面のウィンドウクラス
 */
public class PedometerListWindow extends AbstractWindow {

	/** ラベル：年 */
	private JLabel lblDateYear = null;
	/** ラベル：月 */
	private JLabel lblDateMonth = null;
	/** ラベル：日 */
	private JLabel lblDateDay = null;
	/** ラベル：測定間隔値 */
	private JLabel lblIntervalVal = null;
	/** ボタン：セットアップ */
	private JButton settingButton = null;
	/** 歩数データ表 */
	private JTable pedometerTable = null;
	/** スクロールペイン */
	private JScrollPane scrollpane = null;
	/** ボタン：編集 */
	private JButton editButton = null;
	/** ボタン：設定 */
	private JButton setButton = null;
	/** ボタン：キャンセル */
	private JButton cancelButton = null;

	/** パネル：中央 */
	private JPanel centerPanel = null;
	
	/** サマリレコードリスト */
	private List<PedometerSummaryCsvRecord> listSRecord = new ArrayList<PedometerSummaryCsvRecord>();
	/** サマリレコード */
	private PedometerSummaryCsvRecord sRecord = new PedometerSummaryCsvRecord();
	/** 詳細レコードリスト */
	private List<PedometerDetailCsvRecord> listDRecord = new ArrayList<PedometerDetailCsvRecord>();
	/** 詳細レコード */
	private PedometerDetailCsvRecord dRecord = new PedometerDetailCsvRecord();
	/** 入力年月日キー値 */
	private String dateKey = null;
	/** 元の入力年月日 */
	private String originalDateKey = null;
	/** 測定間隔値キー値 */
	private String intervalKey = null;
	/** 直近のCSV書き込みが失敗したか */
	private boolean writeFailed = false;
	
//	 コンポーネントの幅や高さ
	/** スクロールペインの高さ */
	private static final int SCROLL_HEIGHT = 200;
	/** スクロールペインの幅 */
	private static final int SCROLL_WIDTH = 645;
	/** 移動距離の列幅 */
	private static final int DISTANCE_WIDTH = 150;
	/** 燃焼脂肪量の列幅 */
	private static final int FAT_WIDTH = 257;
	/** 消費カロリーの列幅 */
	private static final int CALORIE_WIDTH = 167;
	/** アエロビクス計数と時間の列幅 */
	private static final int AST_WIDTH = 258;

//	 FlowLayoutの水平方向、垂直方向のギャップ
	/** FlowLayoutの水平方向のギャップ */
	private static final int FLOW_HGAP = 10;
	/** FlowLayoutの垂直方向のギャップ */
	private static final int FLOW_VGAP = 10;
	
//	 コンポーネントの幅と高さ
	/** 幅：時間・有効データ数の列幅、間隔ラベルの幅 */
	private static final int ENABLED_WIDTH = 100;
	/** ラベルの高さ */
	private static final int CMB_HEIGHT = 20;
	/** 年ラベルの幅 */
	private static final int DATE_YEAR_WIDTH = 24;
	/** 月ラベルの幅 */
	private static final int DATE_MONTH_WIDTH = 12;
	/** 日ラベルの幅 */
	private static final int DATE_DAY_WIDTH = 12;
	
	/** CSV出力ファイル名のサフィックス */
	private static final String PEDOM_DAT_EXT = ".dat";
	/** PEDOMフォルダのパス */
	private static final File PEDOM_BASE_DIR = new File(Const.PATH_LIB_PEDOM);

	/**
	 * コンストラクタ<br>
	 * 同梱データ・セットアップ＞PLAYGUARD・歩数計画面
	 * 
	 * @param parent			親クラス
	 * @param dateKey			入力年月日キー値
	 * @param intervalKey		測定間隔キー値
	 * @param originalDateKey	元の入力年月日キー値
	 * @throws ParseException 
	 */
	public PedometerListWindow(MainWindow parent, String dateKey,
				String intervalKey, String originalDateKey) throws ParseException {
		super(parent, Resource.getString("PEDOMETER_ENTRY_WINDOW_TITLE"));
		
		this.parent = parent;
		this.dateKey = dateKey;
		this.intervalKey = intervalKey;
		this.originalDateKey =originalDateKey;
		
		// Without a date key the window starts with no records. With one, readCsv loads that day's
		// file, and creates an empty file if none exists yet.
		if(dateKey == null){
			listDRecord = new ArrayList<PedometerDetailCsvRecord>();
		} else {
			readCsv();
		}
		
		addWindowListener();

		// レイアウトを設定する
		JPanel northPanel = new JPanel();
		centerPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		JPanel labelPanel = new JPanel();
		JPanel valuePanel = new JPanel();
		JPanel datePanel = new JPanel();
		JPanel intervalLabelPanel = new JPanel();
		JPanel yearMonthDayPanel = new JPanel();
		JPanel intervalPanel = new JPanel();
		JPanel editPanel = new JPanel();
		JPanel setCancelPanel = new JPanel();

		JLabel dateLabel = new JLabel(Resource.getString("PEDOMETER_LBL_DATE"));//入力年月日
		JLabel yearLabel = new JLabel(Resource.getString("YEAR"));//年
		JLabel monthLabel = new JLabel(Resource.getString("MONTH"));//月
		JLabel dayLabel = new JLabel(Resource.getString("DAY"));//日
		JLabel intervalLabel = new JLabel(Resource.getString("PEDOMETER_LBL_DATE_E_LBL_INTERVAL"));//測定間隔
		JLabel intervalUnitLabel = new JLabel(Resource.getString("PEDOMETER_LBL_DATE_E_LBL_INTERVAL_UNIT"));//分

		lblDateYear = new JLabel();
		lblDateYear.setPreferredSize(new Dimension(DATE_YEAR_WIDTH, CMB_HEIGHT));
		lblDateMonth = new JLabel();
		lblDateMonth.setPreferredSize(new Dimension(DATE_MONTH_WIDTH, CMB_HEIGHT));
		lblDateDay = new JLabel();
		lblDateDay.setPreferredSize(new Dimension(DATE_DAY_WIDTH, CMB_HEIGHT));
		lblIntervalVal = new JLabel();
		lblIntervalVal.setPreferredSize(new Dimension(ENABLED_WIDTH, CMB_HEIGHT));
		
		// The date and interval labels are filled before createPedometerTable runs, because the
		// table reads the interval back from lblIntervalVal to compute each row's time. Indexes 0
		// to 2 of the split key go to the year, month and day labels.
		if(this.dateKey != null && this.intervalKey != null){
			String[] dates = PedometerUtil.getYMDStrings(this.dateKey);
			lblDateYear.setText(dates[0]);
			lblDateMonth.setText(dates[1]);
			lblDateDay.setText(dates[2]);
			lblIntervalVal.setText(this.intervalKey);
			
		}
		
		pedometerTable = this.createPedometerTable();//歩数データ表
		scrollpane = new JScrollPane(pedometerTable);//スクロールペイン
		scrollpane.setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
		
		setButton = new JButton(Resource.getString("SET"));//設定
		cancelButton = new JButton(Resource.getString("CANCEL"));//キャンセル
		editButton = new JButton(Resource.getString("EDIT"));//編集
		settingButton = new JButton(Resource.getString("SET_UP"));//セットアップ
		
		// The content pane stacks its children top to bottom in the order they are added: the
		// header fields, then the table, then the button grid.
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));//天地フローレイアウト
		northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));//左右フローレイアウト
		centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));//中央フローレイアウト
		// Two grid rows: the edit button sits above, and set and cancel sit side by side below.
		buttonPanel.setLayout(new GridLayout(2,1));
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.Y_AXIS));//天地フローレイアウト
		valuePanel.setLayout(new BoxLayout(valuePanel, BoxLayout.Y_AXIS));//天地フローレイアウト
		datePanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		intervalLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		yearMonthDayPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		intervalPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		editPanel.setLayout(new FlowLayout(FlowLayout.CENTER));//中央フローレイアウト
		setCancelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));//中央フローレイアウト
		
		// ラベルと数値のパネル追加
		datePanel.add(dateLabel);
		intervalLabelPanel.add(intervalLabel);
		labelPanel.add(datePanel);
		labelPanel.add(intervalLabelPanel);
		
		yearMonthDayPanel.add(lblDateYear);
		yearMonthDayPanel.add(yearLabel);
		yearMonthDayPanel.add(lblDateMonth);
		yearMonthDayPanel.add(monthLabel);
		yearMonthDayPanel.add(lblDateDay);
		yearMonthDayPanel.add(dayLabel);
		intervalPanel.add(lblIntervalVal);
		intervalPanel.add(intervalUnitLabel);
		intervalPanel.add(settingButton);
		valuePanel.add(yearMonthDayPanel);
		valuePanel.add(intervalPanel);
		northPanel.add(BorderLayout.WEST, labelPanel);
		northPanel.add(BorderLayout.CENTER, valuePanel);
		
		//  センターパネルの追加
		centerPanel.add(scrollpane);
		
		// ボタンの追加
		editPanel.add(editButton);
		setCancelPanel.add(setButton);
		setCancelPanel.add(cancelButton);
		buttonPanel.add(editPanel);
		buttonPanel.add(setCancelPanel);

		// レイアウトにパネルの追加
		contentPane.add(BorderLayout.NORTH, northPanel);
		contentPane.add(BorderLayout.CENTER, centerPanel);
		contentPane.add(BorderLayout.SOUTH, buttonPanel);

		// Each action command equals the name of a public handler method in this class: set,
		// cancel, edit and setting.
		setButton.setActionCommand("set");//設定
		cancelButton.setActionCommand("cancel");//キャンセル
		editButton.setActionCommand("edit");//編集
		settingButton.setActionCommand("setting");//セットアップ
		
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		setButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);
		editButton.addActionListener(dispatcher);
		settingButton.addActionListener(dispatcher);
		
		// Edit and set start disabled when the loaded record list is empty.
		this.changeButtonEnabled();

		// pack sizes the window from the components' preferred sizes, such as the 645 by 200
		// scroll pane, before resizing is locked.
		this.pack();
		this.setResizable(false);// リサイズ抑止
		
	}

	/**
	 * 歩数データ表を生成する
	 * @throws ParseException 
	 */
	private JTable createPedometerTable() throws ParseException {
		// 列の名前
		String[] cNames = {Resource.getString("PEDOMETER_LBL_TIME"),//時間
									Resource.getString("PEDOMETER_LBL_STEPS"),//有効データ数
									Resource.getString("PEDOMETER_LBL_DISTANCE"),//移動距離
									Resource.getString("PEDOMETER_LBL_AERO_STEPS"),//アエロビクス計数
									Resource.getString("PEDOMETER_LBL_AERO_TIME"),//アエロビクス時間
									Resource.getString("PEDOMETER_LBL_FAT"),//燃焼脂肪量
									Resource.getString("PEDOMETER_LBL_CALORIE")};//消費カロリー
		// The model starts with zero rows, and one row is appended per detail record in list
		// order. Table row i therefore corresponds to listDRecord index i, which edit relies on.
		InvalidEditTableModel model = new InvalidEditTableModel(cNames, 0);
		for(int i = 0; i < listDRecord.size(); i++){

			// The interval is parsed only inside the loop, so an empty record list never reads the
			// label. Label text that is not an integer throws NumberFormatException here.
			int interval = Integer.parseInt(lblIntervalVal.getText());
			//詳細データのリストから時間算出
			String now = "00:00";
			// Each row's time is midnight plus i times the interval in seconds, printed as HH:mm.
			// For example, row 3 with interval 60 adds 180 seconds and shows 00:03. Offsets past
			// one day wrap around, since only hours and minutes are printed.
			SimpleDateFormat df = new SimpleDateFormat("HH:mm");
			Date d = df.parse(now);
			Calendar cal = null;
			cal = new GregorianCalendar();
			cal.setTime(d);
			cal.add(Calendar.SECOND, i*interval);

			now = df.format(cal.getTime());

			Vector<String> itemRow = new Vector<String>();
			itemRow.addElement(now);//時間
			// The six value columns follow the record getters in this order. set relies on this
			// order when it sums table columns 1 to 6.
			itemRow.addElement(Integer.toString(listDRecord.get(i).getPeriodicNumberOfSteps()));//有効データ数
			itemRow.addElement(Integer.toString(listDRecord.get(i).getPeriodicDistance()));//移動距離
			itemRow.addElement(Integer.toString(listDRecord.get(i).getPeriodicNumberOfAerobicsSteps()));//アエロビクス計数
			itemRow.addElement(Integer.toString(listDRecord.get(i).getPeriodicAerobicsTime()));//アエロビクス時間
			itemRow.addElement(Integer.toString(listDRecord.get(i).getPeriodicAmountOfCombustionFat()));//燃焼脂肪量
			itemRow.addElement(Integer.toString(listDRecord.get(i).getPeriodicConsumptionCalorie()));//消費カロリー
			model.addRow(itemRow);
		}
		
		JTable pedometerTable = new JTable(model);//歩数データ表
		// A fixed column order keeps the index-based lookups below, and those in set, pointing at
		// the intended columns.
		pedometerTable.getTableHeader().setReorderingAllowed(false);
		pedometerTable.getTableHeader().setResizingAllowed(false);
		
		TableColumn timeColumn = null;
		timeColumn = pedometerTable.getColumnModel().getColumn(0);
		timeColumn.setMaxWidth(ENABLED_WIDTH);
		timeColumn.setPreferredWidth(ENABLED_WIDTH);
		
		TableColumn enableDataColumn = null;
		enableDataColumn = pedometerTable.getColumnModel().getColumn(1);
		enableDataColumn.setMaxWidth(ENABLED_WIDTH);
		enableDataColumn.setPreferredWidth(ENABLED_WIDTH);
		
		TableColumn distanceColumn = null;
		distanceColumn = pedometerTable.getColumnModel().getColumn(2);
		distanceColumn.setMaxWidth(DISTANCE_WIDTH);
		distanceColumn.setPreferredWidth(DISTANCE_WIDTH);
		
		TableColumn aSTColumn = null;
		aSTColumn = pedometerTable.getColumnModel().getColumn(3);
		aSTColumn.setMaxWidth(AST_WIDTH);
		aSTColumn.setPreferredWidth(AST_WIDTH);
		
		aSTColumn = pedometerTable.getColumnModel().getColumn(4);
		aSTColumn.setMaxWidth(AST_WIDTH);
		aSTColumn.setPreferredWidth(AST_WIDTH);
		
		TableColumn combustionFatColumn = null;
		combustionFatColumn = pedometerTable.getColumnModel().getColumn(5);
		combustionFatColumn.setMaxWidth(FAT_WIDTH);
		combustionFatColumn.setPreferredWidth(FAT_WIDTH);
		
		TableColumn consumptionCalorieColumn = null;
		consumptionCalorieColumn = pedometerTable.getColumnModel().getColumn(6);
		consumptionCalorieColumn.setMaxWidth(CALORIE_WIDTH);
		consumptionCalorieColumn.setPreferredWidth(CALORIE_WIDTH);
		
		//セルのレンダラを指定
		pedometerTable.setDefaultRenderer(Object.class, new BasicTableCellRenderer(SwingConstants.CENTER));
		
		//テーブルの複数選択を禁止
		pedometerTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		//テーブルへのマウス入力を監視
		pedometerTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent me) {
				// A double left click and the Enter key both call edit, which acts only when
				// exactly one row is selected. A ParseException from rebuilding the table is
				// dropped.
				if (SwingUtilities.isLeftMouseButton(me) && me.getClickCount() == 2) {
					try {
						edit();
					} catch (ParseException e) {
					}//編集
				}
			}
		});

		//プレイガード歩数計エントリ表フィールドのキー入力を監視
		pedometerTable.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					try {
						edit();
					} catch (ParseException e) {
					}//編集
				}
				
			}
		});
	
		return pedometerTable;
	}

	/**
	 * 設定ボタンの処理
	 * @throws ParseException 
	 */
	public boolean set() throws ParseException {

		// The labels hold the date parts set by the constructor or by setting. Integer.parseInt
		// throws if a label is still empty.
		String dYear = lblDateYear.getText();
		String dMonth = lblDateMonth.getText();
		String dDay = lblDateDay.getText();
		int y = Integer.parseInt(dYear);
		int m = Integer.parseInt(dMonth);
		int d = Integer.parseInt(dDay);
		Calendar calendar = Calendar.getInstance();
		// Calendar months are zero-based, hence m-1. getInstance carries the current seconds and
		// milliseconds, so formatting to yyyy/MM/dd and parsing back yields the date at midnight,
		// and the formatted string doubles as the file key. The default lenient calendar rolls
		// out-of-range parts over; for example, month 13 becomes January of the following year.
		calendar.set(y,m-1,d,0,0);
		SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy/MM/dd");
		String dateKey = sdfDate.format(calendar.getTime());
		Date date = sdfDate.parse(dateKey);
		
		int interval = Integer.parseInt(lblIntervalVal.getText());
		// The inner index cols maps to table column cols+1, which skips the time column 0. Each
		// total is the sum of that column's string cells over every row, and a cell that is not an
		// integer throws NumberFormatException.
		int rowCount = pedometerTable.getRowCount();
		int numberOfSteps = 0;
		int distance = 0;
		int numberOfAerobicsSteps = 0;
		int aerobicsTime = 0;
		int amountOfCombustionFat = 0;
		int consumptionCalorie = 0;
		String value =null;
		for(int rows = 0; rows < rowCount; rows++){
			for(int cols = 0; cols < 6; cols++){
				value = (String)pedometerTable.getValueAt(rows, cols + 1);
				if(cols == 0){
					numberOfSteps += Integer.valueOf(value);
				} else if(cols == 1){
					distance += Integer.valueOf(value);
				} else if(cols == 2){
					numberOfAerobicsSteps += Integer.valueOf(value);
				} else if(cols == 3){
					aerobicsTime += Integer.valueOf(value);
				} else if(cols == 4){
					amountOfCombustionFat += Integer.valueOf(value);
				} else if(cols == 5){
					consumptionCalorie += Integer.valueOf(value);
				}
			}
		}
		
		//サマリCSVレコードに追加
		sRecord.setDate(date);
		sRecord.setInterval(interval);
		sRecord.setNumberOfSteps(numberOfSteps);
		sRecord.setDistance(distance);
		sRecord.setNumberOfAerobicsSteps(numberOfAerobicsSteps);
		sRecord.setAerobicsTime(aerobicsTime);
		sRecord.setAmountOfCombustionFat(amountOfCombustionFat);
		sRecord.setConsumptionCalorie(consumptionCalorie);
		
		// When setting changed the date, the file stored under the old key is deleted, so the
		// records exist only under the new date. A failed delete is ignored. The old name is built
		// the same way readCsv and writeCsv build theirs.
		if(originalDateKey != null && !originalDateKey.equals(dateKey)){
			String oldCsvDatFileName = originalDateKey.replace("/", "");
			oldCsvDatFileName = oldCsvDatFileName.concat(PEDOM_DAT_EXT);
			File oldDataFile = new File(PEDOM_BASE_DIR.getPath(),
					oldCsvDatFileName);
			oldDataFile.delete();
		}
		// Both key fields must hold the new value before writeCsv runs, because writeCsv builds
		// the file name from the dateKey field, not from the local variable of the same name.
		this.dateKey = dateKey;
		this.originalDateKey = dateKey;
		this.writeCsv();
		if(writeFailed){
			// Clearing the date makes isCanceled report true, so a caller treats a failed write
			// like a cancel, while this window stays open for another attempt.
			sRecord.setDate(null);
			return false;
		}
		this.changeButtonEnabled();
		this.setVisible(false);
		dispose();

		// The method returns true when the data file was written.
		return true;
	}

	/**
	 * キャンセルボタンの処理
	 */
	public void cancel() {
		// sRecord is left untouched, so isCanceled stays true for a window that never saved
		// successfully.
		this.setVisible(false);
		dispose();
	}

	/**
	 * 編集ボタンの処理
	 * @throws ParseException 
	 */
	public void edit() throws ParseException {
		// Exactly one row must be selected. Single selection mode rules out more than one, so this
		// check mainly skips the no-selection case.
		if(pedometerTable.getSelectedRowCount() != 1){
			return;
		}
		int row = pedometerTable.getSelectedRow();
		dRecord = listDRecord.get(row);
		// The child window receives the selected record and is shown. Its cancel flag is read
		// after setVisible returns.
		PedometerEditWindow pedomEdit = new PedometerEditWindow(this.parent,dRecord);
		pedomEdit.setLocation(parent.getShowLocation(
				pedomEdit.getWidth(), pedomEdit.getHeight(), this));
		pedomEdit.setVisible(true);
		if(pedomEdit.isCanceled()){
			return;
		}
		// The table is rebuilt rather than updated in place. The window is hidden and the old
		// scroll pane removed, the edited record takes the old one's place, and a new table and
		// scroll pane are added before the window is shown again.
		this.setVisible(false);
		centerPanel.remove(scrollpane);
		scrollpane = null;
		pedometerTable = null;
		// Removing the old record and inserting the edited one at the same row keeps the list's
		// length and order, so table rows stay aligned with list indexes.
		listDRecord.remove(dRecord);
		listDRecord.add(row, pedomEdit.getdRecord());
		pedometerTable = this.createPedometerTable();
		scrollpane = new JScrollPane(pedometerTable);
		scrollpane.setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
		centerPanel.add(scrollpane);	
		this.changeButtonEnabled();
		this.setVisible(true);

	}

	/**
	 * セットアップボタンの処理
	 * @throws ParseException 
	 */
	public void setting() throws ParseException {
		// The basic info window receives the current keys and the record list. It hands back a
		// chosen date key, an interval key and a record list.
		PedometerBasicInfoWindow pedomBasic = new PedometerBasicInfoWindow(this.parent, dateKey, intervalKey, originalDateKey, listDRecord);
		pedomBasic.setLocation(parent.getShowLocation(
				pedomBasic.getWidth(), pedomBasic.getHeight(), this));
		pedomBasic.setVisible(true);
		
		
		
		// When both keys were already set, the returned values are applied without reading
		// isCanceled. Only a window opened without keys honors a cancel, and then its labels and
		// table stay empty.
		if(dateKey != null && intervalKey != null){
			dateKey = pedomBasic.getDateKey();
			String[] dates = PedometerUtil.getYMDStrings(dateKey);
			lblDateYear.setText(dates[0]);
			lblDateMonth.setText(dates[1]);
			lblDateDay.setText(dates[2]);
			intervalKey = pedomBasic.getIntervalKey();
			lblIntervalVal.setText(intervalKey);
			this.setVisible(false);
			centerPanel.remove(scrollpane);
			scrollpane = null;
			pedometerTable = null;
			// listDRecord is replaced by the returned list, so later edit and set calls work on
			// it. No file is changed here; set deletes the old-date file when the date key differs
			// from originalDateKey.
			listDRecord = pedomBasic.getListDRecord();
			pedometerTable = this.createPedometerTable();
			scrollpane = new JScrollPane(pedometerTable);
			scrollpane.setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
			centerPanel.add(scrollpane);	
		} else if(pedomBasic.isCanceled()){
			// キャンセル時は何もしない
		} else {
			dateKey = pedomBasic.getDateKey();
			String[] dates = PedometerUtil.getYMDStrings(dateKey);
			lblDateYear.setText(dates[0]);
			lblDateMonth.setText(dates[1]);
			lblDateDay.setText(dates[2]);
			intervalKey = pedomBasic.getIntervalKey();
			lblIntervalVal.setText(intervalKey);
			this.setVisible(false);
			centerPanel.remove(scrollpane);
			scrollpane = null;
			pedometerTable = null;
			listDRecord = pedomBasic.getListDRecord();
			pedometerTable = this.createPedometerTable();
			scrollpane = new JScrollPane(pedometerTable);
			scrollpane.setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
			centerPanel.add(scrollpane);	
		}
		// Button state follows the new row count, and the window is shown again on every path,
		// including after a cancel.
		this.changeButtonEnabled();
		this.setVisible(true);
	}

	/**
	 * 歩数計情報一覧CSVからデータの読み込み
	 * @throws ParseException 
	 */
	private void readCsv() throws ParseException{
		FileReader fr = null;
		BufferedReader br = null;
		PedometerDetailCsvReader pdcr = null;
		// The file name is the date key with its slashes removed plus .dat, resolved under the
		// pedometer folder.
		String csvDatFileName = dateKey.replace("/", "");
		csvDatFileName = csvDatFileName.concat(PEDOM_DAT_EXT);
		try {
			fr = new FileReader(new File(PEDOM_BASE_DIR.getPath() + File.separator + csvDatFileName));
			br = new BufferedReader(fr);
			pdcr = new PedometerDetailCsvReader(br);
			// A fresh list is assigned before reading. A read error other than a missing file is
			// ignored, which keeps the records read up to that point.
			listDRecord = new ArrayList<PedometerDetailCsvRecord>();
			for(PedometerDetailCsvRecord recode = null; (recode = pdcr.readRecord()) != null; ){
				listDRecord.add(recode);
			}
		} catch (FileNotFoundException fe) {
			// A missing file is created empty through writeCsv, because the list has just been
			// cleared.
			listDRecord.clear();
			this.writeCsv();
		} catch (Exception e) {
			// 読み込みエラーは無視
		} finally {
			// The close order is wrapper first, then the buffered reader, then the file reader. If
			// opening failed, a reference is still null, and the resulting exception is swallowed
			// like any other close failure.
			try {
				pdcr.close();
				br.close();
				fr.close();
			} catch (Exception e2) {
				//close失敗は無視
			}
		}
	}
	/**
	 * 歩数計情報一覧CSVに年月日ごとのデータを保存する
	 * @throws ParseException 
	 */
	private void writeCsv() throws ParseException{
		FileWriter fw = null;
		BufferedWriter bw = null;
		PedometerDetailCsvWriter pdcw = null;
		
		String csvDatFileName = dateKey.replace("/", "");
		csvDatFileName = csvDatFileName.concat(PEDOM_DAT_EXT);
		// writeFailed is reset first so that it reflects only this call's outcome when set checks
		// it.
		writeFailed = false;
		try {
			// FileWriter creates the file or truncates an existing one. After a successful write,
			// the file holds exactly the current listDRecord in list order.
			fw = new FileWriter(new File(PEDOM_BASE_DIR.getPath() + File.separator + csvDatFileName));
			bw = new BufferedWriter(fw);
			pdcw = new PedometerDetailCsvWriter(bw);
			for(PedometerDetailCsvRecord pdCsvR: listDRecord){
				pdcw.writeRecord(pdCsvR);
			}
		} catch(IOException ie){
			// The error is printed to stderr and recorded, so set() keeps the window open.
			writeFailed = true;
			System.err.println(Resource.format("WRITE_ERR", new File(PEDOM_BASE_DIR.getPath() + File.separator + csvDatFileName)));
		} finally {
			try {
				pdcw.close();
				bw.close();
				fw.close();
			} catch (Exception e2) {
				//close失敗は無視
			}
		}
	}
	
	/**
	 * 編集・設定ボタンの活性制御
	 */
	private void changeButtonEnabled(){
		//テーブルの行数が1以上の場合は編集・設定ボタンを活性にする
		if(pedometerTable.getRowCount() > 0){
			editButton.setEnabled(true);
			setButton.setEnabled(true);
		} else {
			editButton.setEnabled(false);
			setButton.setEnabled(false);
		}
		
	}
	
	/**
	 * (サマリCSV)キャンセルされたかをチェックする<br>
	 * サマリCSVレコードの日付をチェック。<br>
	 * null = キャンセルです。
	 * @return true：キャンセル <br>
	 * false：キャンセル以外
	 */
	public boolean isCanceled() {
		// sRecord starts with a null date, so this returns true until set succeeds, and true again
		// after a failed write.
		if(sRecord.getDate() == null){
			return true;
		}
		return false;
	}
	
	/**
	 * サマリレコードリストを取得する
	 * @return サマリレコードリスト
	 */
	public List<PedometerSummaryCsvRecord> getListSRecord() {
		// Returns the internal list itself, not a copy.
		return listSRecord;
	}
	
	/**
	 * サマリレコードを取得する
	 * @return サマリレコード
	 */
	public PedometerSummaryCsvRecord getsRecord() {
		// Returns the live summary record, which holds the date and column totals assigned by set.
		return sRecord;
	}
	
}
