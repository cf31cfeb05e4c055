/*
 * Collects a date and a sampling interval for a new physical activity record and, once confirmed,
 * writes a zero-filled day of samples into the dispData table the caller passed in. The
 * constructor builds digit fields for year, month and day and an interval combo box, and hands
 * both buttons to an ActionDispatcher with the commands set and cancel. set() validates the date
 * through inputCheaker() and parse(), rejects a date already keyed in the entry's data, then fills
 * dispData and disposes the window. cancel() disposes the window without touching dispData.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Physical Activityの基本情報ウィンドウクラス
 */
public class PhysicalActivityBasicInfoWindows extends AbstractWindow {

	/** 歩数計間隔配列 */
	private final static String[] LIST_INTERVAL =
			new String[] { "60", "120", "180", "240" , "300" , "360" , "480", "540" ,
					"600", "720", "900", "960", "1080", "1200", "1440", "1800", "1920",
					"2160", "2400", "2700", "2880", "3600", "4320", "4800", "5400",
					"5760", "7200", "8640", "9600", "10800", "14400", "17280",
					"21600", "28800", "43200", "86400" };

	/** 歩数計日付(年)の最大文字数 */
	private static final int MAX_LEN_DATE_YEAR = 4;
	/** 歩数計日付(月)の最大文字数 */
	private static final int MAX_LEN_DATE_MONTH = 2;
	/** 歩数計日付(日)の最大文字数 */
	private static final int MAX_LEN_DATE_DAY = 2;
	/** 歩数計日付(年)の幅 */
	private static final int DATE_YEAR_WIDTH = 6;
	/** 歩数計日付(月)の幅 */
	private static final int DATE_MONTH_WIDTH = 4;
	/** 歩数計日付(日)の幅 */
	private static final int DATE_DAY_WIDTH = 4;
	// コンボボックスの幅
	private static final int ENABLED_WIDTH = 100;
	// コンボボックスの高さ
	private static final int CMB_HEIGHT = 20;
	// 水平間隔ギャップ
	private static final int FLOW_HGAP = 10;
	// 垂直間隔ギャップ
	private static final int FLOW_VGAP = 10;

	/** 1日の秒数 */
	private static final int DAY_SECOND = 86400;

	/** 最大年 */
	private static final int YEAR_MAX = 9999;
	/** 最大月 */
	private static final int MONTH_MAX = 12;
	/** 最大日 */
	private static final int DAY_MAX = 31;
	/** 最小日 */
	private static final int DATE_MIN = 1;
	
	/* 「セット」ボタン */
	private JButton setButton = null;
	/* 「キャンセル」ボタン */
	private JButton cancelButton = null;
	/* 歩数計年フィールド */
	private JTextField txtDateYear = null;
	/* 歩数計月フィールド */
	private JTextField txtDateMonth = null;
	/* 歩数計日フィールド */
	private JTextField txtDateDay = null;
	/* 「歩数計インターバル」コンボボックス */
	private JComboBox cmbInterval = null;

	/* 表示データ */
	private Hashtable dispData = null;
	/* エントリ */
	private PhysicalActivityEntry entry = null;


	/**
	 * コンストラクタ
	 * @param parent 親ウィンドウ
	 * @param dispData 表示データ
	 * @param entry エントリ
	 */
	public PhysicalActivityBasicInfoWindows(MainWindow parent,
			Hashtable dispData, PhysicalActivityEntry entry) {

		// dispData and entry are kept by reference: set() writes its results straight into the
		// caller's dispData, and entry is only read for the date keys it already holds.
		super(parent, Resource.getString("PHYSICAL_BASIC_INFO_WINDOW_TITLE"));
		this.parent = parent;
		this.dispData = dispData;
		this.entry = entry;

		addWindowListener();
		JPanel northPanel = new JPanel();
		JPanel centerPanel = new JPanel();
		JPanel leftPanel = new JPanel();
		JPanel rightPanel = new JPanel();
		JPanel dateLabelPanel = new JPanel();
		JPanel intervalLabelPanel = new JPanel();
		JPanel dateFieldPanel = new JPanel();
		JPanel intervalFieldPanel = new JPanel();

		JPanel buttonPanel = new JPanel();

		JLabel dateLabel = new JLabel(Resource.getString("PHYSICAL_LBL_DATE"));
		JLabel yearLabel = new JLabel(Resource.getString("YEAR"));
		JLabel monthLabel = new JLabel(Resource.getString("MONTH"));
		JLabel dayLabel = new JLabel(Resource.getString("DAY"));

		JLabel intervalLabel =
				new JLabel(Resource.getString("PHYSICAL_E_LBL_INTERVAL"));
		JLabel intervalUnitLabel =
				new JLabel(Resource.getString("PHYSICAL_E_LBL_INTERVAL_UNIT"));

		// The column counts 6, 4 and 4 only size the fields, while HalfNumberDocument is given the
		// maximum lengths 4, 2 and 2 for the year, month and day text.
		txtDateYear = new JTextField(DATE_YEAR_WIDTH);
		txtDateYear.setDocument(new HalfNumberDocument(MAX_LEN_DATE_YEAR));

		txtDateMonth = new JTextField(DATE_MONTH_WIDTH);
		txtDateMonth.setDocument(new HalfNumberDocument(MAX_LEN_DATE_MONTH));

		txtDateDay = new JTextField(DATE_DAY_WIDTH);
		txtDateDay.setDocument(new HalfNumberDocument(MAX_LEN_DATE_DAY));

		// The combo box shows the LIST_INTERVAL strings themselves, so its selected index maps
		// straight back into that array in set().
		cmbInterval = new JComboBox(LIST_INTERVAL);
		cmbInterval.setUI(new CustomWindowsComboBoxUI());
		cmbInterval.setPreferredSize(new Dimension(ENABLED_WIDTH, CMB_HEIGHT));

		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));

		// レイアウトマネージャの設定
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));
		centerPanel.setLayout(new GridLayout(1, 1));
		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
		dateLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT,
				FLOW_HGAP, FLOW_VGAP));
		intervalLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT,
				FLOW_HGAP, FLOW_VGAP));
		dateFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT,
				FLOW_HGAP, FLOW_VGAP));
		intervalFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT,
				FLOW_HGAP, FLOW_VGAP));

		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

		// コンポーネント追加
		dateLabelPanel.add(dateLabel);
		intervalLabelPanel.add(intervalLabel);

		leftPanel.add(dateLabelPanel);
		leftPanel.add(intervalLabelPanel);

		dateFieldPanel.add(txtDateYear);
		dateFieldPanel.add(yearLabel);
		dateFieldPanel.add(txtDateMonth);
		dateFieldPanel.add(monthLabel);
		dateFieldPanel.add(txtDateDay);
		dateFieldPanel.add(dayLabel);

		intervalFieldPanel.add(cmbInterval);
		intervalFieldPanel.add(intervalUnitLabel);

		rightPanel.add(dateFieldPanel);
		rightPanel.add(intervalFieldPanel);

		northPanel.add(BorderLayout.WEST, leftPanel);
		northPanel.add(BorderLayout.CENTER, rightPanel);

		buttonPanel.add(setButton);
		buttonPanel.add(cancelButton);

		centerPanel.add(buttonPanel);

		contentPane.add(BorderLayout.NORTH, northPanel);
		contentPane.add(BorderLayout.SOUTH, centerPanel);

		// 「設定」ボタンのリスナ追加
		setButton.setActionCommand("set");

		// 「キャンセル」ボタンのリスナ追加
		cancelButton.setActionCommand("cancel");

		// One dispatcher serves both buttons and tells them apart by the action commands set
		// above.
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);

		setButton.addActionListener(actionDispatcher);
		cancelButton.addActionListener(actionDispatcher);

		pack();

		setResizable(false);

	}

	/**
	 * 「設定」ボタン押下
	 * @return 設定の処理結果
	 */
	public boolean set() {

		// Validation runs first, so the parseInt calls below only see text that parse() has
		// already accepted as in-range numbers.
		if (!inputCheaker()) {
			return false;
		}

		// 年月日の取得
		String year = txtDateYear.getText();
		String month = txtDateMonth.getText();
		String date = txtDateDay.getText();

		int yearInt = Integer.parseInt(year);
		int monthInt = Integer.parseInt(month);
		int dateInt = Integer.parseInt(date);

		Calendar calList = Calendar.getInstance();
		// Hour and minute are zeroed but seconds keep the current time, which the yyyy/MM/dd
		// format ignores.
		calList.set(yearInt, monthInt - 1, dateInt, 0, 0);

		// 日付を選択
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
		// This string becomes the entry key, and single-digit input is zero-padded in it: month 3
		// and day 5 appear as 03 and 05.
		String selectDate = sdf.format(calList.getTime());

		// すでに同じ日付のエントリが登録されていないかチェック
		Hashtable entryData = entry.getData();
		// An entry with no data has nothing to collide with, so the check is skipped. A match
		// shows a warning and returns with dispData untouched, keeping the window open.
		if (entryData != null) {
			if (entryData.containsKey(selectDate)) {
				// 日付重複の警告
				parent.showDialog(Resource.getString("PHYSICAL_VAL_DATE_DUPLICATION"),
								  this, JOptionPane.WARNING_MESSAGE);
				return false;
			}
		}

		// 各データの取得
		int compInterval = cmbInterval.getSelectedIndex();
		// A JComboBox selects its first item by default, so the index is 0 unless the user changes
		// it.
		String interval = LIST_INTERVAL[compInterval];

		// エントリに歩数データを設定
		int size = Integer.parseInt(interval);
		// exerciseSize counts cells, not rows. Rows are DAY_SECOND / size, and every listed
		// interval divides 86400 evenly: 300 gives 288 rows and 86400 gives 1. Each row has
		// getNumOfFilter() + 1 columns, the first holding the time label.
		int exerciseSize = PhysicalActivityEntry.getNumOfFilter() *
				(DAY_SECOND / size);
		String[][] exerciseData =
				new String[exerciseSize / PhysicalActivityEntry.getNumOfFilter()]
				           [PhysicalActivityEntry.getNumOfFilter() + 1];

		Calendar timelist = Calendar.getInstance();
		SimpleDateFormat timeSdf = new SimpleDateFormat("HH:mm");
		// Only hour and minute are reset, so labels start at 00:00. The date part of timelist is
		// never shown.
		timelist.set(Calendar.HOUR_OF_DAY, 0);
		timelist.set(Calendar.MINUTE, 0);

		// 全時刻の歩数を0とする
		for (int i = 0; i < exerciseSize / PhysicalActivityEntry.getNumOfFilter(); i++) {

			// Each row gets an HH:mm label and a "0" for each filter column. Stepping by size
			// seconds, interval 300 yields 00:00, 00:05 and so on up to 23:55.
			exerciseData[i][0] = timeSdf.format(timelist.getTime());
			for (int j = 0; j < PhysicalActivityEntry.getNumOfFilter(); j++) {

				exerciseData[i][1 + j] = "0";
			}
			// 次の時刻に進める
			timelist.add(Calendar.SECOND, size);
		}

		// The edit window reads these keys back. EXERCISE_DATA and EXERCISESIZE build its table,
		// the date parts and INTERVAL fill its labels, and EXERCISE_DATE becomes the entry key on
		// save. Earlier values under the same keys are replaced.
		dispData.put("EXERCISE_DATA", exerciseData);
		dispData.put("EXERCISESIZE", new Integer(exerciseSize));
		dispData.put("INTERVAL", interval);
		dispData.put("EXERCISE_DATE", selectDate);
		dispData.put("YEAR", year);
		dispData.put("MONTH", month);
		dispData.put("DATE", date);

		setVisible(false);
		dispose();

		return true;
	}

	/**
	 * 「キャンセル」ボタン押下
	 */
	public void cancel() {

		setVisible(false);
		dispose();
	}

	/**
	 * データ入力チェック
	 * @return 結果
	 */
	private boolean inputCheaker() {

		// If any of the three fields is empty, one not-input warning naming the date label is
		// shown. Otherwise parse() runs only for its checks, and its Date is discarded.
		String year = txtDateYear.getText();
		String month = txtDateMonth.getText();
		String date = txtDateDay.getText();

		// 年月日が入力されているかチェック
		if ((year == null) || (year.length() == 0) ||
				(month == null) || (month.length() == 0) ||
				(date == null) || (date.length() == 0)) {

			// 日付未入力の警告
			parent.showDialog(Resource.format("PHYSICAL_VAL_NOT_INPUT_WNG",
					Resource.getString("PHYSICAL_LBL_DATE")),
							 this, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		try {
			// Every rejection from parse(), including the per-month day check, maps to the same
			// invalid-format warning.
			parse(year, month, date);
		} catch (Exception e) {
			// 日付形式不正の警告
			parent.showDialog(Resource.getString("PHYSICAL_VAL_DATE_INVALID_FORMAT"),
						  this, JOptionPane.WARNING_MESSAGE);
			return false;
		}

		return true;
	}


	/**
	 * 入力された年、月、日の値から日付型を生成します
	 * @param year 年
	 * @param month 月
	 * @param day 日[1-31]
	 * @return 生成日付
	 */
	private Date parse(String year, String month, String day) {

		// 年月日のパラメータチェック
		int year_i = 0, month_i = 0, day_i = 0;

		try {
			// Non-numeric text is turned into IllegalArgumentException, so every rejection reaches
			// the caller as one exception type.
			year_i = Integer.parseInt(year);
			month_i = Integer.parseInt(month);
			day_i = Integer.parseInt(day);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Illegal params.");
		}

		// These coarse checks accept year 1 to 9999, month 1 to 12 and day 1 to 31. The exact
		// month length is checked below.
		if (year_i < DATE_MIN || YEAR_MAX < year_i) {
			throw new IllegalArgumentException("Illegal params.");
		}

		if (month_i < DATE_MIN || MONTH_MAX < month_i) {
			throw new IllegalArgumentException("Illegal params.");
		}

		if (day_i < DATE_MIN || DAY_MAX < day_i) {
			throw new IllegalArgumentException("Illegal params.");
		}

		GregorianCalendar cal = new GregorianCalendar();
		// 現在の日が対象月に存在しない場合に月が繰り上がらないよう1日にしておく
		cal.set(Calendar.DATE, DATE_MIN);
		cal.set(Calendar.YEAR, year_i);
		cal.set(Calendar.MONTH, month_i - 1);
		// getActualMaximum takes the chosen year into account. For month 2 it gives 29 in a leap
		// year and 28 otherwise, so day 29 is rejected only in a non-leap year.
		int dateLimit = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		// 各月の日数の範囲チェック
		if (day_i > dateLimit) {
			throw new IllegalArgumentException("Illegal params.");
		}

		// 日を設定し、日付を取得する。
		cal.set(Calendar.DATE, day_i);

		// The Date keeps the current time of day, because only date fields were set.
		return cal.getTime();
	}

}
