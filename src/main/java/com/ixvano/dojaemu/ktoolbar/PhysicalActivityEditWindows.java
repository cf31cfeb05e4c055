/*
 * Shows one day's physical activity samples in a read-only table and stores them in the entry
 * under a date key. The constructor prepares a working dispData, builds the labels, table and four
 * buttons, then fills the labels and sets which buttons are enabled. For a new entry, setting()
 * opens PhysicalActivityBasicInfoWindows to put a date, an interval and zeroed rows into dispData.
 * edit() opens PhysicalActivityExerciseWindows on the selected row. After either child window, the
 * table is rebuilt from dispData. set() totals the two value columns, puts dispData into the
 * entry's data and calls save().
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Physical Activityの編集ウィンドウクラス
 */
public class PhysicalActivityEditWindows extends AbstractWindow {

	/* 日付(年)ラベル */
	private JLabel lblDateYear = null;
	/* 日付(月)ラベル */
	private JLabel lblDateMonth = null;
	/* 日付(日)ラベル */
	private JLabel lblDateDay = null;
	/* インターバルラベル */
	private JLabel lblIntervalVal = null;

	/* 「設定」ボタン */
	private JButton settingButton = null;

	/* 歩数テーブル */
	private JTable exerciseTable = null;


	/* スクロールパネル */
	private JScrollPane scrollpane = null;

	/* 「編集」ボタン */
	private JButton editButton = null;
	/* 「セット」ボタン */
	private JButton setButton = null;
	/* 「キャンセル」ボタン */
	private JButton cancelButton = null;

	/* 中央パネル */
	private JPanel centerPanel = null;

	/* 選択中のエントリ */
	private PhysicalActivityEntry entry = null;
	/* 表示データテーブル */
	private Hashtable dispData = null;

	/* キー(新規作成時はnull) */
	private String key = null;

	// スクロールの高さ
	private static final int SCROLL_HEIGHT = 200;
	// スクロールの幅
	private static final int SCROLL_WIDTH  = 400;
	// 水平間隔ギャップ
	private static final int FLOW_HGAP = 10;
	// 垂直間隔ギャップ
	private static final int FLOW_VGAP = 10;
	// インターバルラベルの幅
	private static final int ENABLED_WIDTH = 100;
	// ラベルの高さ
	private static final int CMB_HEIGHT = 20;
	
	// 歩数計日付(年)の幅
	private static final int DATE_YEAR_WIDTH = 24;
	// 歩数計日付(月)の幅
	private static final int DATE_MONTH_WIDTH = 12;
	// 歩数計日付(日)の幅
	private static final int DATE_DAY_WIDTH = 12;

	/**
	 * コンストラクタ
	 * @param parent 親ウィンドウ
	 * @param entry エントリ
	 * @param key キー
	 */
	public PhysicalActivityEditWindows(MainWindow parent,
			PhysicalActivityEntry entry, String key) {

		// A null key means a new entry. Otherwise dispData is a copy of the Hashtable held in
		// the entry data, so nothing written into it is visible there until set() saves.
		super(parent, Resource.getString("PHYSICAL_EDIT_WINDOW_TITLE"));
		this.parent = parent;
		this.entry = entry;
		this.key = key;

		// getData() is only dereferenced when a key is given, so a new entry opens even if the
		// entry has no data yet.
		Hashtable entryData = this.entry.getData();
		
		if (this.key == null) {
			this.dispData = new Hashtable();
		} else {
			if (entryData.containsKey(this.key)) {
				// Hashtable.clone is shallow, so each row array of EXERCISE_DATA is copied
				// separately. The other values stay shared with the stored table.
				dispData = (Hashtable)((Hashtable)entryData.get(this.key)).clone();
				Object exObj = dispData.get("EXERCISE_DATA");
				if (exObj instanceof String[][]) {
					String[][] src = (String[][])exObj;
					String[][] copy = new String[src.length][];
					for (int i = 0; i < src.length; i++) {
						copy[i] = (src[i] == null) ? null : src[i].clone();
					}
					dispData.put("EXERCISE_DATA", copy);
				}
			} else {
				// A key the entry does not hold gives an empty dispData. The labels then stay
				// blank and the Set button stays disabled.
				dispData = new Hashtable();
			}
		}

		addWindowListener();

		JPanel northPanel = new JPanel();
		centerPanel = new JPanel();
		JPanel southPanel = new JPanel();
		
		JPanel leftPanel = new JPanel();
		JPanel rightPanel = new JPanel();
		JPanel dateLabelPanel = new JPanel();
		JPanel intervalLabelPanel = new JPanel();
		JPanel dateFieldPanel = new JPanel();
		JPanel intervalFieldPanel = new JPanel();
		JPanel editButtonPanel = new JPanel();
		JPanel setCancelPanel = new JPanel();

		JLabel dateLabel = new JLabel(Resource.getString("PHYSICAL_LBL_DATE"));
		JLabel yearLabel = new JLabel(Resource.getString("YEAR"));
		JLabel monthLabel = new JLabel(Resource.getString("MONTH"));
		JLabel dayLabel = new JLabel(Resource.getString("DAY"));

		JLabel intervalLabel =
				new JLabel(Resource.getString("PHYSICAL_E_LBL_INTERVAL"));
		JLabel intervalUnitLabel =
				new JLabel(Resource.getString("PHYSICAL_E_LBL_INTERVAL_UNIT"));

		lblDateYear = new JLabel();
		lblDateYear.setPreferredSize(new Dimension(DATE_YEAR_WIDTH, CMB_HEIGHT));
		
		lblDateMonth = new JLabel();
		lblDateMonth.setPreferredSize(new Dimension(DATE_MONTH_WIDTH, CMB_HEIGHT));
		
		lblDateDay = new JLabel();
		lblDateDay.setPreferredSize(new Dimension(DATE_DAY_WIDTH, CMB_HEIGHT));
		
		lblIntervalVal = new JLabel();
		lblIntervalVal.setPreferredSize(new Dimension(ENABLED_WIDTH, CMB_HEIGHT));

		// The table is built only after dispData is ready, because createPedometerTable reads its
		// rows from it.
		exerciseTable = createPedometerTable();

		scrollpane = new JScrollPane(exerciseTable);
		scrollpane.setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));

		setButton = new JButton(Resource.getString("SET"));
		cancelButton = new JButton(Resource.getString("CANCEL"));
		editButton = new JButton(Resource.getString("EDIT"));
		settingButton = new JButton(Resource.getString("SET_UP"));

		// レイアウトマネージャの設定
		Container contentPane = getContentPane();
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
		northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));
		centerPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		southPanel.setLayout(new GridLayout(2, 1));

		leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));
		dateLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		intervalLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		dateFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		intervalFieldPanel.setLayout(new FlowLayout(FlowLayout.LEFT, FLOW_HGAP, FLOW_VGAP));
		editButtonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		setCancelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		// コンポーネント追加
		dateLabelPanel.add(dateLabel);
		intervalLabelPanel.add(intervalLabel);

		leftPanel.add(dateLabelPanel);
		leftPanel.add(intervalLabelPanel);

		dateFieldPanel.add(lblDateYear);
		dateFieldPanel.add(yearLabel);
		dateFieldPanel.add(lblDateMonth);
		dateFieldPanel.add(monthLabel);
		dateFieldPanel.add(lblDateDay);
		dateFieldPanel.add(dayLabel);

		intervalFieldPanel.add(lblIntervalVal);
		intervalFieldPanel.add(intervalUnitLabel);
		intervalFieldPanel.add(settingButton);

		rightPanel.add(dateFieldPanel);
		rightPanel.add(intervalFieldPanel);

		northPanel.add(BorderLayout.WEST, leftPanel);
		northPanel.add(BorderLayout.CENTER, rightPanel);

		centerPanel.add(scrollpane);

		editButtonPanel.add(editButton);
		
		setCancelPanel.add(setButton);
		setCancelPanel.add(cancelButton);

		southPanel.add(editButtonPanel);
		southPanel.add(setCancelPanel);

		contentPane.add(BorderLayout.NORTH, northPanel);
		contentPane.add(BorderLayout.CENTER, centerPanel);
		contentPane.add(BorderLayout.SOUTH, southPanel);

		// 「セット」ボタンのリスナ追加
		setButton.setActionCommand("set");

		// 「キャンセル」ボタンのリスナ追加
		cancelButton.setActionCommand("cancel");

		// 「編集」ボタンのリスナ追加
		editButton.setActionCommand("edit");

		// 「設定」ボタンのリスナ追加
		settingButton.setActionCommand("setting");

		// One dispatcher serves all four buttons and tells them apart by the commands set, cancel,
		// edit and setting.
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);

		setButton.addActionListener(actionDispatcher);
		cancelButton.addActionListener(actionDispatcher);
		editButton.addActionListener(actionDispatcher);
		settingButton.addActionListener(actionDispatcher);

		// Both calls need the labels, table and buttons created above. pack() follows so the
		// window size covers the filled labels.
		setDisplyData();
		changeEnabled();

		pack();
		setResizable(false);
	}


	/**
	 * 歩数計の表を生成する
	 * @return JTable 歩数計表
	 */
	private JTable createPedometerTable(){

		JTable table = null;
		DefaultTableModel model = null;

		// テーブルの作成
		String[] columns = {
				Resource.getString("PHYSICAL_E_LBL_TIME"),
				Resource.getString("PHYSICAL_E_LBL_EXERCISE"),
				Resource.getString("PHYSICAL_E_LBL_AEROBICS_EXERCISE")};

		// PhysicalTableModel makes every cell read-only, so values change only through the
		// exercise window followed by a rebuild.
		model = new PhysicalTableModel(columns, 0);

		int exerciseSize = 0;
		String[][] exerciseData = null;

		// A missing or non-Integer EXERCISESIZE leaves 0, which yields no rows even when
		// EXERCISE_DATA is present.
		Object obj = dispData.get("EXERCISESIZE");
		if ((obj != null) && (obj instanceof Integer)) {
			exerciseSize = ((Integer)obj).intValue();
		}
		obj = dispData.get("EXERCISE_DATA");
		if ((obj != null) && (obj instanceof String[][])) {
			exerciseData = (String[][])obj;
		}

		if (exerciseData != null) {

			int numOfFilter = PhysicalActivityEntry.getNumOfFilter();
			// EXERCISESIZE counts cells across all filter columns, so dividing by getNumOfFilter()
			// gives the row count, for example 288 at a 300-second interval.
			int exerciseRow = exerciseSize / numOfFilter;
			for (int i = 0; i < exerciseRow; i++) {

				Vector data = new Vector();
				data.addElement(exerciseData[i][0]);

				for (int j = 0; j < numOfFilter; j++) {
					data.addElement(exerciseData[i][1 + j]);
				}
				model.addRow(data);
			}
		}

		table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);

		// テーブル項目のサイズ変更不可
		table.getTableHeader().setResizingAllowed(false);

		// 各カラムのサイズ設定
		TableColumn column = table.getColumnModel().getColumn(0);
		// Widths are fixed because header resizing is disabled. The time column gets 100 and each
		// value column gets 400.
		column.setMaxWidth(100);
		column.setPreferredWidth(100);

		column = table.getColumnModel().getColumn(1);
		column.setMaxWidth(400);
		column.setPreferredWidth(400);

		column = table.getColumnModel().getColumn(2);
		column.setMaxWidth(400);
		column.setPreferredWidth(400);

		// テーブルにカスタムレンダラーをセット
		table.setDefaultRenderer(Object.class, new PhysicalTableCellRenderer());

		// 複数行を選択不可
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// マウス選択時のリスナ追加
		table.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent e) {

				// Only a left-button double click opens the editor. A single click just selects
				// the row.
				if (SwingUtilities.isLeftMouseButton(e)) {

					if (e.getClickCount() == 2) {
						edit();
					}
				}
			}
		});

		// テーブル上でのリターンキー押下時のリスナ追加
		table.addKeyListener(new KeyAdapter() {

			public void keyPressed(KeyEvent e) {

				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// Enter opens the editor for the selected row, the same as a double click.
					edit();
				}
			}
		});

		return table;
	}

	/**
	 * テーブル用のモデルクラス(セル編集不可)
	 */
	class PhysicalTableModel extends DefaultTableModel {

		/**
		 * コンストラクタ
		 * @param columns 列
		 * @param row 行
		 */
		PhysicalTableModel(String[] columns, int row) {
			super(columns, row);
		}

		/**
		 * セルの編集可否
		 * @param row 行
		 * @param col 列
		 * @return 可否
		 */
		public boolean isCellEditable(int row, int col) {
			// Returning false for every cell keeps in-table editing off.
			return false;
		}
	}

	/**
	 * テーブル用のカスタムレンダラークラス
	 */
	class PhysicalTableCellRenderer extends JLabel implements TableCellRenderer {

		/**
		 * セルのレンダリング
		 * @param table テーブル
		 * @param value 値
		 * @param isSelected 選択状態
		 * @param hasFocus フォーカス
		 * @param row 行番号
		 * @param column 　列番号
		 * @return コンポーネント
		 */
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {

			// A JLabel must be opaque to paint the background set below. Unselected rows alternate
			// white and light gray by even and odd index, and the selected row is white on black.
			setOpaque(true);
			setHorizontalAlignment(JTextField.CENTER);

			if (isSelected) {
				// 選択時の処理
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				// 非選択時の処理
				if ((row % 2) == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238, 238, 238));
				}
				setForeground(Color.black);
			}
			// The model holds Strings copied from EXERCISE_DATA, so the cast matches what
			// createPedometerTable adds.
			setText((String)value);
			return this;
		}
	}

	/**
	 * 指定されたキーからエントリの内容を画面上に表示します
	 */
	private void setDisplyData() {

		// A new entry has nothing to show yet, so its labels stay blank until setting() fills
		// them.
		if (key == null) {
			return;
		}

		Hashtable entryData = entry.getData();
		if (entryData.containsKey(key)) {

			// The values come from dispData, the working copy, so the labels agree with the table
			// built from that same copy.
			String year = (String)dispData.get("YEAR");
			String month = (String)dispData.get("MONTH");
			String date = (String)dispData.get("DATE");
			String interval = (String)dispData.get("INTERVAL");

			lblDateYear.setText(year);
			lblDateMonth.setText(month);
			lblDateDay.setText(date);
			lblIntervalVal.setText(interval);
		}
	}

	/**
	 * コンポーネントの表示制御
	 */
	private void changeEnabled() {

		// Edit needs at least one row, Set needs EXERCISESIZE in dispData, and Setting is enabled
		// only for a new entry whose date and interval are not fixed yet.
		if (exerciseTable.getRowCount() > 0) {
			editButton.setEnabled(true);
		} else {
			editButton.setEnabled(false);
		}

		if (exerciseCheaker()) {
			setButton.setEnabled(true);
		} else {
			setButton.setEnabled(false);
		}

		if (key == null) {
			settingButton.setEnabled(true);
		} else {
			settingButton.setEnabled(false);
		}
	}

	/**
	 * 「セット」ボタン押下
	 * @return 保存の処理結果
	 */
	public boolean set() {

		// Without EXERCISESIZE no basic info has been set, so nothing is stored and the window
		// stays open.
		if (!exerciseCheaker()) {
			return false;
		}

		// 新規の場合
		if (key == null) {

			// A new entry increments the entry's count and takes its key from EXERCISE_DATE, the
			// yyyy/MM/dd string written by the basic info window.
			int count = entry.getCount();
			entry.setCount(++count);

			key = (String)dispData.get("EXERCISE_DATE");
		}

		Hashtable entryData = entry.getData();
		// With no data yet, a fresh table is created here, and setData below attaches it to the
		// entry.
		if (entryData == null) {
			entryData = new Hashtable();
		}

		int rowCount = exerciseTable.getRowCount();

		String data;

		float exercise = 0.0f;
		float aerobicsExercise = 0.0f;

		// Totals are read from the table, whose rows come from dispData. Filter column 0 sums into
		// exercise and column 1 into aerobicsExercise; any further filter column is read but not
		// added.
		for (int i = 0; i < rowCount; i++) {

			for (int j = 0; j < PhysicalActivityEntry.getNumOfFilter(); j++) {

				data = (String)exerciseTable.getValueAt(i, 1 + j);

				if (j == 0) {
					// 運動の列
					exercise += Float.parseFloat(data);
				} else if (j == 1) {
					// 有酸素運動の列
					aerobicsExercise += Float.parseFloat(data);
				}
			}
		}

		// 合計値設定
		dispData.put("EXERCISE_GROSS", Float.toString(exercise));
		// Totals are stored as Float.toString strings, so a fresh all-zero day gives 0.0 for both.
		dispData.put("EXERCISE_AEROBICS_GROSS", Float.toString(aerobicsExercise));

		// データ設定
		entryData.put(key, dispData);
		// dispData replaces any earlier table under the same key, so an edited day overwrites its
		// stored version.
		entry.setData(entryData);

		try {
			// The entry already holds the new data when save runs. An IOException only shows a
			// write warning, and the window still closes and returns true.
			entry.save();
		} catch (IOException e) {
			// 書き込みエラーの警告
			parent.showDialog(Resource.format("WRITE_ERR", "physicalactivity.dat"),
					this, JOptionPane.WARNING_MESSAGE);
		}

		setVisible(false);
		dispose();

		return true;
	}

	/**
	 *「キャンセル」ボタン押下
	 */
	public void cancel() {

		// Nothing is written into the entry's data here, and changes made to dispData are dropped
		// with the window.
		setVisible(false);
		dispose();
	}

	/**
	 * 「編集」ボタン押下
	 */
	public void edit() {

		// Exactly one selected row is needed. With none selected, the call does nothing.
		if (exerciseTable.getSelectedRowCount() == 1) {

			int row = exerciseTable.getSelectedRow();
			// 時刻ラベルの作成

			String lblVal = (String)exerciseTable.getValueAt(row, 0);
			// Only columns 1 and 2 are passed, which are the table's two value columns.
			String[] exerciseVal = {(String)exerciseTable.getValueAt(row, 1),
									(String)exerciseTable.getValueAt(row, 2)};

			// 作成ウィンドウ
			PhysicalActivityExerciseWindows critterWindows =
					new PhysicalActivityExerciseWindows(parent, dispData, lblVal, exerciseVal);
			// The child window is placed relative to this one and shown, then this window is
			// hidden. The rebuild below runs once the child's setVisible call returns.
			critterWindows.setLocation(parent.getShowLocation(critterWindows.getWidth(),
					critterWindows.getHeight(), this));
			critterWindows.setVisible(true);
			setVisible(false);

			// 歩数計リストの表示更新
			centerPanel.remove(scrollpane);
			scrollpane = null;
			exerciseTable = null;
			exerciseTable = createPedometerTable();
			scrollpane = new JScrollPane(exerciseTable);
			scrollpane.setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
			centerPanel.add(scrollpane);
			changeEnabled();
			setVisible(true);
		}
	}

	/**
	 * 「設定」ボタン押下
	 */
	public void setting() {

		// Basic info can only be set for a new entry; an existing entry keeps its date and
		// interval.
		if (key != null) {
			return;
		}

		// 基本情報セットウィンドウ
		PhysicalActivityBasicInfoWindows basicInfoWindows =
				new PhysicalActivityBasicInfoWindows(parent, dispData, entry);
		basicInfoWindows.setLocation(parent.getShowLocation(basicInfoWindows.getWidth(),
				basicInfoWindows.getHeight(), this));
		basicInfoWindows.setVisible(true);
		setVisible(false);

		// 歩数計リストの表示更新
		centerPanel.remove(scrollpane);
		scrollpane = null;
		exerciseTable = null;
		exerciseTable = createPedometerTable();
		scrollpane = new JScrollPane(exerciseTable);
		scrollpane.setPreferredSize(new Dimension(SCROLL_WIDTH, SCROLL_HEIGHT));
		centerPanel.add(scrollpane);

		// ラベル表示の更新
		Object obj = dispData.get("YEAR");
		// Each label falls back to blank when its key is missing, as happens after the basic info
		// window is cancelled on a fresh dispData.
		if ((obj != null) && (obj instanceof String)) {
			lblDateYear.setText((String)obj);
		} else {
			lblDateYear.setText("");
		}
		
		obj = dispData.get("MONTH");
		if ((obj != null) && (obj instanceof String)) {
			lblDateMonth.setText((String)obj);
		} else {
			lblDateMonth.setText("");
		}
		
		obj = dispData.get("DATE");
		if ((obj != null) && (obj instanceof String)) {
			lblDateDay.setText((String)obj);
		} else {
			lblDateDay.setText("");
		}
		
		obj = dispData.get("INTERVAL");
		if ((obj != null) && (obj instanceof String)) {
			lblIntervalVal.setText((String)obj);
		} else {
			lblIntervalVal.setText("");
		}

		// Set becomes enabled once the basic info window has stored EXERCISESIZE.
		changeEnabled();
		setVisible(true);
	}

	/**
	 * 歩数チェック
	 * @return チェック結果
	 */
	private boolean exerciseCheaker() {

		Object obj = dispData.get("EXERCISESIZE");
		// Only the presence of an Integer EXERCISESIZE is checked. The basic info window's set()
		// writes it, and an existing entry may carry it in its copied data.
		if ((obj != null) && (obj instanceof Integer)) {
			return true;
		}

		return false;
	}
}
