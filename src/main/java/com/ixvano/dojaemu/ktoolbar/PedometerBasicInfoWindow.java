/*
 * A modal-style settings dialog collects a date as separate year, month and day fields plus a
 * recording interval in seconds, for a pedometer day record. Pressing set runs set(), which
 * validates the fields, rejects a date whose data file already exists, stores the date as a
 * "yyyy/MM/dd" key, and appends zeroed detail records covering one day to the caller's list. The
 * caller reads the outcome afterwards through isCanceled(), getDateKey(), getIntervalKey() and
 * getListDRecord(). When an original date key is supplied, the interval is fixed and the duplicate
 * check is skipped if the date is left unchanged.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.EditWindowInterface;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JOptionPane;

/**
 * 設定ダイアログ
 * 
 */
public class PedometerBasicInfoWindow extends AbstractWindow implements EditWindowInterface {
	/**
	 * Interval choices in seconds; each divides 86400 exactly, so set() always builds a whole
	 * number of records, e.g. 900 gives 96 and 3600 gives 24.
	 */
	private static final String[]	LIST_INTERVAL					= {"60", "120", "180", "240", "300", "360", "600", "720", "900", "1200", "1800", "3600" };
	
	private static final int		MAX_LEN_DATE_YEAR				= 4;			//!< 日付・年の最大文字数
	private static final int		MAX_LEN_DATE_MONTH				= 2;			//!< 日付・月の最大文字数
	private static final int		MAX_LEN_DATE_DAY				= 2;			//!< 日付・日の最大文字数

	private static final int		DATE_YEAR_WIDTH					= 6;			//!< 年の幅
	private static final int		DATE_MONTH_WIDTH				= 4;			//!< 月の幅
	private static final int		DATE_DAY_WIDTH					= 4;			//!< 日の幅
	private static final int		ENABLED_WIDTH					= 100;			//!< 表示間隔の幅
	private static final int		CMB_HEIGHT						= 20;			//!< コンボボックスの高さ

	private static final int		FLOW_HGAP						= 10;			//!< FlowLayout横方向
	private static final int		FLOW_VGAP						= 10;			//!< FlowLayout縦方向

	/**
	 * 86400 seconds, the span that set() splits into interval-sized records.
	 */
	private static final int		DAY_SECOND						= 60 * 60 * 24;	//!< 24時間

	/** 設定ボタン */
	private JButton setButton = null;
	/** キャンセルボタン */
	private JButton cancelButton = null;
	/** 年：テキストボックス */
	private JTextField txtDateYear = null;
	/** 月：テキストボックス */
	private JTextField txtDateMonth = null;
	/** 日：テキストボックス */
	private JTextField txtDateDay = null;
	/** 間隔：コンボボックス */
	private JComboBox cmbInterval = null;
	/** 日付キー */
	private String dateKey = null;
	/** 間隔キー */
	private String intervalKey = null;
	/** 設定確定済みフラグ */
	private boolean confirmed = false;
	/** 選択された日付キー */
	private String originalDateKey = null;
	/** 歩数詳細リスト */
	private List<PedometerDetailCsvRecord> listDRecord = new ArrayList<PedometerDetailCsvRecord>();

	private static final String PEDOM_DAT_EXT = ".dat";

	/**
	 * コンストラクタ
	 * 
	 * @param parent メイン画面
	 * @param dateKey 日付キー
	 * @param intervalKey 間隔キー
	 * @param originalDateKey 選択された日付キー
	 * @param listDRecord リスト
	 */
	public PedometerBasicInfoWindow(MainWindow parent,
			String dateKey,
			String intervalKey,
			String originalDateKey,
			List<PedometerDetailCsvRecord> listDRecord) {
		super(parent, Resource.getString("PEDOMETER_BASIC_INFO_WINDOW_TITLE"));

		// Stored so that set() can show warning dialogs through the main window.
		this.parent = parent;
		this.dateKey = dateKey;
		this.intervalKey = intervalKey;
		this.originalDateKey = originalDateKey;
		// The caller's list is kept by reference, so records added in set() are visible to the
		// caller as well as through getListDRecord().
		this.listDRecord = listDRecord;

		addWindowListener();

		JPanel topPanel  = new JPanel();
		JPanel bottomPanel = new JPanel();
		
		JPanel totalLeftPanel = new JPanel();
		JPanel totalRightPanel = new JPanel();
		
		JPanel leDateLabelPanel = new JPanel();
		JPanel leIntervalLabelPanel = new JPanel();
		JPanel reDatePanel = new JPanel();
		JPanel reIntervalPanel = new JPanel();
		
		JPanel cnxlPanel = new JPanel();
		
		JLabel	dateLabel					= new JLabel(Resource.getString("PEDOMETER_LBL_DATE"));
		JLabel	yearLabel					= new JLabel(Resource.getString("YEAR"));
		JLabel	monthLabel					= new JLabel(Resource.getString("MONTH"));
		JLabel	dayLabel					= new JLabel(Resource.getString("DAY"));
		JLabel	intervalLabel				= new JLabel(Resource.getString("PEDOMETER_LBL_DATE_E_LBL_INTERVAL"));
		JLabel	intervalUnit				= new JLabel(Resource.getString("PEDOMETER_LBL_DATE_E_LBL_INTERVAL_UNIT"));

		// 年
		txtDateYear = new JTextField(DATE_YEAR_WIDTH);
		// The year field is capped at four characters and the month and day fields at two, through
		// HalfNumberDocument.
		txtDateYear.setDocument(new HalfNumberDocument(MAX_LEN_DATE_YEAR));
		// 月
		txtDateMonth = new JTextField(DATE_MONTH_WIDTH);
		txtDateMonth.setDocument(new HalfNumberDocument(MAX_LEN_DATE_MONTH));
		// 日
		txtDateDay = new JTextField(DATE_DAY_WIDTH);
		txtDateDay.setDocument(new HalfNumberDocument(MAX_LEN_DATE_DAY));

		// 初期表示
		if (dateKey != null) {
			// Index 0 is the year, 1 the month and 2 the day, in that order.
			String[] ymdStr = PedometerUtil.getYMDStrings(dateKey);
			txtDateYear.setText(ymdStr[0]);
			txtDateMonth.setText(ymdStr[1]);
			txtDateDay.setText(ymdStr[2]);
		}

		// 間隔
		cmbInterval = new JComboBox(LIST_INTERVAL);
		cmbInterval.setUI(new CustomWindowsComboBoxUI());
		cmbInterval.setPreferredSize(new Dimension(ENABLED_WIDTH, CMB_HEIGHT));
		// With both an original date and an interval given, an existing day is being edited, so
		// its interval is shown but locked; without an interval, the combo keeps its default first
		// item, 60.
		if (this.originalDateKey != null && this.intervalKey != null) {
			cmbInterval.setSelectedItem(this.intervalKey);
			cmbInterval.setEnabled(false);
		}
		if (this.originalDateKey == null && this.intervalKey != null) {
			cmbInterval.setSelectedItem(this.intervalKey);
		}

		// ボタンの生成
		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));

		// コンテナ
		Container container = getContentPane();
		container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
		bottomPanel.setLayout(new GridLayout(1, 1));
		
		totalLeftPanel.setLayout(new BoxLayout(totalLeftPanel, BoxLayout.Y_AXIS));
		totalRightPanel.setLayout(new BoxLayout(totalRightPanel, BoxLayout.Y_AXIS));
		
		// Both gaps are 10 pixels, so the order in which they are passed does not change the
		// layout.
		leDateLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_VGAP, FLOW_HGAP));
		leIntervalLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_VGAP, FLOW_HGAP));
		reDatePanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_VGAP, FLOW_HGAP));
		reIntervalPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_VGAP, FLOW_HGAP));
		
		cnxlPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		// コンポーネントの追加
		leDateLabelPanel.add(dateLabel);
		leIntervalLabelPanel.add(intervalLabel);
		
		totalLeftPanel.add(leDateLabelPanel);
		totalLeftPanel.add(leIntervalLabelPanel);
		
		reDatePanel.add(txtDateYear);
		reDatePanel.add(yearLabel);
		reDatePanel.add(txtDateMonth);
		reDatePanel.add(monthLabel);
		reDatePanel.add(txtDateDay);
		reDatePanel.add(dayLabel);
		
		reIntervalPanel.add(cmbInterval);
		reIntervalPanel.add(intervalUnit);
		
		totalRightPanel.add(reDatePanel);
		totalRightPanel.add(reIntervalPanel);
		
		// topPanel and the content pane use BoxLayout, which lays children out in the order they
		// are added, so left then right here and top then bottom below.
		topPanel.add(BorderLayout.WEST, totalLeftPanel);
		topPanel.add(BorderLayout.CENTER, totalRightPanel);
		
		cnxlPanel.add(setButton);
		cnxlPanel.add(cancelButton);
		
		bottomPanel.add(cnxlPanel);

		container.add(BorderLayout.NORTH, topPanel);
		container.add(BorderLayout.SOUTH, bottomPanel);

		// イベント処理の登録
		setButton.setActionCommand("set");
		cancelButton.setActionCommand("cancel");

		// One dispatcher serves both buttons; the action commands set just above are what tell
		// them apart.
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		setButton.addActionListener(dispatcher);
		cancelButton.addActionListener(dispatcher);

		// pack() sizes the window to its components before resizing is locked, so the fixed size
		// fits the fields.
		pack();
		setResizable(false);
	}

	@Override
	public void checkInput() throws Exception{
		String dateYear = txtDateYear.getText();
		String dateMonth = txtDateMonth.getText();
		String dateDay = txtDateDay.getText();

		if (dateYear == null || dateYear.length() == 0) {
			throw new Exception(Resource.format("PEDOMETER_VAL_NOT_INPUT_WNG",
						Resource.getString("PEDOMETER_LBL_DATE")));
		}

		if (dateMonth == null || dateMonth.length() == 0) {
			throw new Exception(Resource.format("PEDOMETER_VAL_NOT_INPUT_WNG",
						Resource.getString("PEDOMETER_LBL_DATE")));
		}

		if (dateDay == null || dateDay.length() == 0) {
			throw new Exception(Resource.format("PEDOMETER_VAL_NOT_INPUT_WNG",
						Resource.getString("PEDOMETER_LBL_DATE")));
		}
	}

	@Override
	public void checkFormat() throws Exception{
		String dateYear = txtDateYear.getText();
		String dateMonth = txtDateMonth.getText();
		String dateDay = txtDateDay.getText();

		try {
			PedometerUtil.parse(dateYear, dateMonth, dateDay);
		}
		catch (Exception e) {
			throw new Exception(Resource.format("PEDOMETER_DATE_INVALID_FORMAT",
						Resource.getString("PEDOMETER_LBL_DATE")));
		}
	}

	/**
	 * 設定確定
	 * 
	 * @return 成功した場合true
	 */
	public boolean set(){
		// Both checks run before the numbers are parsed, so Integer.parseInt here only sees text
		// that passed them.
		try {
			checkInput();
			checkFormat();

			String dateYear = txtDateYear.getText();
			String dateMonth = txtDateMonth.getText();
			String dateDay = txtDateDay.getText();
			int dateYearInt = Integer.parseInt(dateYear);
			int dateMonthInt = Integer.parseInt(dateMonth);
			int dateDayInt = Integer.parseInt(dateDay);

			Calendar	now = Calendar.getInstance();
			// Calendar months start at 0, so month text "3" becomes index 2; the "MM" and "dd"
			// patterns then zero-pad single-digit values in nowStr.
			now.set(dateYearInt, dateMonthInt - 1, dateDayInt, 0, 0);
			String		nowStr = (new SimpleDateFormat("yyyy/MM/dd")).format(now.getTime());
			int cmbListIndex = cmbInterval.getSelectedIndex();
			// The selected index maps straight back into LIST_INTERVAL, since the combo was built
			// from that same array.
			String selectStr = LIST_INTERVAL[cmbListIndex];
			int shortSecond = Integer.parseInt(selectStr);

			// The file check is skipped only when editing and the date is unchanged, so the day
			// being edited is not reported as its own duplicate.
			if (originalDateKey == null || !originalDateKey.equals(nowStr)) {
				// The file name is the date key with slashes removed plus ".dat", that is
				// yyyyMMdd.dat.
				if (PedometerUtil.checkExists(nowStr.replace("/", "").concat(PEDOM_DAT_EXT))) {
					parent.showDialog(Resource.format("PEDOMETER_DATE_DUPLICATION", Resource.getString("PEDOMETER_LBL_DATE")),
							this,
							JOptionPane.WARNING_MESSAGE);
					return false;
				}
			}
			else {
				// This hides and disposes the window, but execution continues, so the values below
				// are still stored and confirmed becomes true.
				cancel();
			}

			dateKey = nowStr;
			intervalKey = selectStr;
			// Set only after validation and the duplicate check pass; any exception or duplicate
			// return leaves it false.
			confirmed = true;

			// 1日分の間隔数だけ空の詳細レコードを作成
			for (int i = 0; i < DAY_SECOND / shortSecond; i++) {
				PedometerDetailCsvRecord record = new PedometerDetailCsvRecord();
				record.setPeriodicNumberOfSteps(0);
				record.setPeriodicDistance(0);
				record.setPeriodicNumberOfAerobicsSteps(0);
				record.setPeriodicAerobicsTime(0);
				record.setPeriodicAmountOfCombustionFat(0);
				record.setPeriodicConsumptionCalorie(0);

				listDRecord.add(record);
			}

			setVisible(false);
			dispose();

			return true;
		}
		catch (Exception e) {
			// Messages from checkInput and checkFormat are already localized; any other exception,
			// such as a parse failure, shows its raw message.
			parent.showDialog(e.getMessage() , this, JOptionPane.WARNING_MESSAGE);
			return false;
		}
	}

	/**
	 * キャンセル
	 */
	public void cancel(){
		// Both set() and the cancel button end here or in the same two calls, closing the dialog
		// without touching confirmed.
		setVisible(false);
		dispose();
	}

	/**
	 * 設定確定したか
	 * 
	 * @return trueの場合キャンセル
	 */
	@Override
	public boolean isCanceled(){
		// Canceled means set() has not confirmed. set() confirms only after validation and the
		// duplicate check pass.
		return !confirmed;
	}

	/**
	 * 日付取得
	 * 
	 * @return 日付キー
	 */
	public String getDateKey(){
		// Before a confirmed set() this is still the key passed to the constructor; afterwards it
		// is the "yyyy/MM/dd" form built in set().
		return dateKey;
	}

	/**
	 * 表示間隔取得
	 * 
	 * @return 表示間隔
	 */
	public String getIntervalKey() {
		// Holds one of the LIST_INTERVAL strings after a confirmed set(); otherwise it is the
		// constructor value, which may be null.
		return intervalKey;
	}

	/**
	 * 歩数詳細リストを取得
	 * 
	 * @return 歩数詳細リスト
	 */
	public List<PedometerDetailCsvRecord> getListDRecord() {
		// The same list instance given to the constructor, including any records set() appended.
		return listDRecord;
	}
}
