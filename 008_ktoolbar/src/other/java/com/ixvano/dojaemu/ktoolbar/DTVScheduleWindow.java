/*
 * Lists the DTV bookings stored as numbered ".dtv" files in the schedule directory under the
 * emu.home property. It shows them in a sortable read-only table and the selected booking in a
 * panel of read-only fields, and deletes selected bookings after confirmation. createScheduleData
 * parses file names into IDs and loads each entry into scheduleList. Each DTVScheduleModel sorts
 * that list by the window's sortColNum and sortType and rebuilds scheduleHash, the map from
 * displayed row index to entry that selection, deletion and re-sorting all read. A header click
 * flips or changes the sort, rebuilds the model and restores the selection, while a delete removes
 * the files, reloads the list and rebuilds the model.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * DTV予約登録画面クラスです。
 *
 */
class DTVScheduleWindow extends TabPanel {

	private static final int FRAME_WIDTH = 540;
	private static final int FRAME_HEIGHT = 150;
	/**
	 * Static, so the listing from the most recent load is shared by all instances; it is replaced
	 * on every createScheduleData call.
	 */
	private static String[] scheduleFiles = null;
	private JTable scheduleTable;
	/**
	 * Maps a displayed row index, as an Integer, to the entry shown at that position after
	 * sorting; only the DTVScheduleModel constructor fills it, so a new model must be built
	 * whenever the order or the list changes.
	 */
	private Hashtable scheduleHash;
	/**
	 * Entries in directory-listing order; the displayed order lives in the model's array and in
	 * scheduleHash, not here.
	 */
	private List scheduleList;
	
	private JScrollPane scrollpane;

	/**
	 * DTV予約タイプ
	 */
	private JTextField typeText = null;

	/**
	 * サービス名
	 */
	private JTextField serviceNameText = null;
	
	/**
	 * サービスID
	 */
	private JTextField serviceIdText = null;

	/**
	 * 周波数
	 */
	private JTextField frequencyText = null;
	
	/**
	 * 事業者ID
	 */
	private JTextField affiliationIdText = null;

	/**
	 * 開始日時
	 */
	private JTextField startTimeText = null;

	/**
	 * 終了日時
	 */
	private JTextField endTimeText = null;

	/**
	 * 番組名
	 */
	private JTextField eventNameText = null;

	/**
	 * 繰り返し設定
	 */
	private JTextField repeatTypeText = null;

	/**
	 * "取消"ボタン
	 */
	private JButton deleteButton;
	
	/** スケジュールファイルが格納されているディレクトリ */
	private static final File scheduleDir = new File(System.getProperty("emu.home")+File.separator+"lib"+File.separator+"schedule");

	/** スケジュールファイルの拡張子 */
	private static final String DTV_EXTENSION_SCHEDULE = ".dtv";

	static final int COL_SCHEDULE_TYPE = 0;
	static final int COL_STARTTIME = 1;
	static final int COL_ENDTIME = 2;
	static final int COL_SERVICE_NAME = 3;
	static final int COL_EVENT_NAME = 4;

	// ソートの種類
   static final int SORT_TYPE_ASC = 1;
   static final int SORT_TYPE_DESC = -1;
	// ソート対象の列とソート順
	private int sortColNum = COL_STARTTIME ;
	private int sortType = SORT_TYPE_ASC;
	/**
	 * Header captions indexed by the COL_ constants; getColumnName appends the sort mark to the
	 * caption of the sorted column.
	 */
	private String[] COLUMN_NAMES = new String[]{Resource.getString("DTV_BOOKING_TABLE_HEADER_TYPE"), Resource.getString("DTV_BOOKING_TABLE_HEADER_STARTTIME"), Resource.getString("DTV_BOOKING_TABLE_HEADER_ENDTIME"), Resource.getString("DTV_BOOKING_TABLE_SERVICE_NAME"), Resource.getString("DTV_BOOKING_TABLE_EVENT_NAME")};

	// java.lang.Object のクラスのキャッシュ
	static Class objectClass;

	/**
	 * コンストラクタ
	 * @param owner Windowクラス
	 */
	DTVScheduleWindow(final AbstractWindow owner) {
		super(owner);

		// The detail fields and the delete button are built before the data and the table, because
		// row selection writes into those fields and changeButtonEnabled reads the button.
		this.setLayout(new BorderLayout());

		// 詳細情報欄の作成
		JPanel detailPanel = createDetailPanel();
		JPanel buttonPanel = new JPanel();
		
		// 取消ボタンの作成
		deleteButton = new JButton(Resource.getString("DELETE"));
		deleteButton.setActionCommand("delete");
	    ActionListener actionDispatcher = new ActionDispatcher(this);
	    deleteButton.addActionListener(actionDispatcher);
		
	    buttonPanel.add(deleteButton);
	    
	    // 予約データ一覧をリストに格納
	    createScheduleData();

	    // The table is created only after createScheduleData, because its model's constructor
	    // sorts scheduleList and fills scheduleHash.
	    scheduleTable = createScheduleTable();
		scrollpane = new JScrollPane(scheduleTable);
		
		// コンポーネントをパネルに配置
		this.add("North", scrollpane);
		this.add("Center", detailPanel);
		this.add("South", buttonPanel);

		// ボタンの有効/無効セット
		changeButtonEnabled();
	}

	/**
	 * Rescans the schedule directory into a fresh scheduleList and replaces scheduleHash with an
	 * empty table that the next DTVScheduleModel fills; a missing or unreadable directory gives an
	 * empty list.
	 */
	private void createScheduleData(){
		// スケジュールファイルのリストを取得
		scheduleFiles= DTVScheduleWindow.scheduleDir.list(new ScheduleFilter());
		// File.list returns null when the directory does not exist or cannot be read; an empty
		// array keeps the loop and the table empty.
		if (scheduleFiles == null) scheduleFiles = new String[0];
		scheduleHash = new Hashtable();
		scheduleList = new ArrayList();
		for (int i = 0; i < scheduleFiles.length; i++) {
			int scheduleId = 0;
			String fileStr = scheduleDir.getPath()+File.separator+scheduleFiles[i];
			// indexOf finds the first ".dtv", so a name like "12.dtv.dtv" yields the suffix
			// ".dtv.dtv" and is skipped below; the filter only passes names ending in ".dtv", so
			// pos is never -1.
			int pos = scheduleFiles[i].indexOf(DTV_EXTENSION_SCHEDULE);
			String extStr = scheduleFiles[i].substring(pos);

			// 拡張子が".dtv"以外のファイルは処理しない
			if (!DTV_EXTENSION_SCHEDULE.equals(extStr))continue;
			// ファイル名の文字列よりスケジュールIDを取得
			try {
				// Names such as ".dtv" or "ab.dtv" throw and are skipped, "-5.dtv" is negative,
				// and "012.dtv" or "0.dtv" start with "0"; delete later rebuilds the file name as
				// String.valueOf(id) + ".dtv", which matches names like "12.dtv".
				scheduleId = Integer.parseInt(scheduleFiles[i].substring(0, pos));
				// 「スケジュールID」が負の値、または先頭が"0"の場合は無視する
				if (scheduleId < 0 || "0".equals(scheduleFiles[i].substring(0, pos).substring(0, 1))) continue;
			} catch (NumberFormatException nfe) {
				// ファイル名が数値でない場合はスキップする
				continue;
			}
			
			// スケジュールファイルをロード
			try {
				DTVScheduleEntry entry = new DTVScheduleEntry();
				entry.setId(scheduleId);
				// Only a load that returns 0 adds the entry; any other result drops it silently,
				// and an exception is reported on standard error with the file path.
				if (entry.load(fileStr) == 0) {
					scheduleList.add(entry);
				}
			} catch (Exception e) {
				System.err.println(Resource.format("NOT_FOUND_ERR", fileStr));
			}
		}
	}
	
	/**
	 * 予約一覧用のテーブルを作成します。
	 * @return  予約一覧用テーブル
	 */
	private JTable createScheduleTable() {

		/** 予約一覧テーブルを作成 */
		JTable table = new ScheduleListTable(this);
		// Setting the model runs the sort and fills scheduleHash, which the renderer and selection
		// listener depend on.
		table.setModel(new DTVScheduleModel(this));

		// カラムヘッダ移動禁止
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);

		// セルに背景をセットするレンダリングセット
		Class clazz = (objectClass == null) ? (objectClass = classForName("java.lang.Object"))
				: objectClass;
		// Registering for Object makes this renderer apply to every column, since
		// AbstractTableModel reports Object as each column's class by default.
		table.setDefaultRenderer(clazz, new ScheduleTableCellRenderer(this));

		// ヘッダーマウスクリックイベントリスナ追加
		table.getTableHeader().addMouseListener(
				new SelectionHeader(this));

		/** 予約一覧のカラム幅幅調整 */
		setColumnWidth(table);

		return table;
	}
	
	/**
	 * 予約一覧テーブル定義クラス
	 */
	static class ScheduleListTable extends JTable {

		private final DTVScheduleWindow window;

		/**
		 * @param window DTVScheduleWindow
		 */
		ScheduleListTable(DTVScheduleWindow window) {
			this.window = window;
		}

		/**
		 * テーブルのイベント処理
		 * @param e 処理イベント
		 */
		public void valueChanged(ListSelectionEvent e) {
			// After the superclass updates the table, getSelectedRow gives the lowest selected
			// index, or -1 when nothing is selected, in which case the fields keep their previous
			// text.
			super.valueChanged(e);
			int row = getSelectedRow();
			if (row >= 0) {
				// The row is a view position, so the entry comes from scheduleHash rather than
				// scheduleList; with several rows selected, the details shown are those of the
				// lowest one.
				DTVScheduleEntry entry = (DTVScheduleEntry) window.scheduleHash
						.get(new Integer(row));
				if (entry != null) {
					// 該当予約の詳細情報を取得し、表示する
					// 予約種別
					window.typeText.setText(entry.getScheduleTypeStringForDisplay());
					// サービス名
					window.serviceNameText.setText(entry.getServiceName());
					// サービスID
					window.serviceIdText.setText(entry.getServiceId());
					// 周波数
					window.frequencyText.setText(entry.getFrequency());
					// 事業者ID
					window.affiliationIdText.setText(entry.getAffiliationId());
					// 開始日時
					window.startTimeText.setText(entry
							.getDateStringForDisplay(entry.getStartTime()));
					// 終了日時
					window.endTimeText.setText(entry
							.getDateStringForDisplay(entry.getEndTime()));
					// 番組名
					window.eventNameText.setText(entry.getEventName());
					// 繰り返し設定
					window.repeatTypeText.setText(entry.getRepeatTypeStringForDisplay(entry.getRepeatType()));
				}
			}
		}
	}

	/**
	 * 詳細情報パネルを作成します。
	 * @return 作成した詳細情報パネル
	 */
	private JPanel createDetailPanel() {
		// Lays out five rows of a four-column grid: labels right-aligned in columns 0 and 2,
		// read-only 22-column fields left-aligned in columns 1 and 3, with the event name alone on
		// the last row. One constraints object is reused, so each step overrides only gridx, gridy
		// and anchor.
		JPanel parentPane = new JPanel();
		final int X = 0;
		final int Y = 0;
		parentPane.setLayout(new GridBagLayout());

		//レイアウトの定義
		GridBagConstraints gbc = new GridBagConstraints();
		// A 4-pixel left inset applies to every cell, because gbc is shared by all add calls.
		gbc.insets = new Insets(0, 4, 0, 0);

		// "予約種別"ラベル
		gbc.gridx = X;
		gbc.gridy = Y;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_TYPE")), gbc);
		// 予約種別
		gbc.gridx = X + 1;
		gbc.anchor = GridBagConstraints.WEST;
		typeText = new JTextField("");
		typeText.setColumns(22);
		typeText.setEditable(false);
		parentPane.add(typeText, gbc);

		// "サービスID"ラベル
		gbc.gridx = X + 2;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_SERVICE_ID")), gbc);
		// サービスID
		gbc.gridx = X + 3;
		gbc.anchor = GridBagConstraints.WEST;
		serviceIdText = new JTextField("");
		serviceIdText.setColumns(22);
		serviceIdText.setEditable(false);
		parentPane.add(serviceIdText, gbc);

		// "開始日時"ラベル
		gbc.gridx = X;
		gbc.gridy = Y+1;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource
				.getString("DTV_BOOKING_DETAIL_LABEL_STARTTIME")), gbc);
		// "開始日時"
		gbc.gridx = X + 1;
		gbc.anchor = GridBagConstraints.WEST;
		startTimeText = new JTextField("");
		startTimeText.setColumns(22);
		startTimeText.setEditable(false);
		parentPane.add(startTimeText, gbc);

		// "周波数"ラベル
		gbc.gridx = X + 2;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_FREQUENCY")), gbc);
		// 周波数
		gbc.gridx = X + 3;
		gbc.anchor = GridBagConstraints.WEST;
		frequencyText = new JTextField("");
		frequencyText.setColumns(22);
		frequencyText.setEditable(false);
		parentPane.add(frequencyText, gbc);

		// "終了日時"ラベル
		gbc.gridx = X;
		gbc.gridy = Y+2;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource
				.getString("DTV_BOOKING_DETAIL_LABEL_ENDTIME")), gbc);

		// "終了日時"
		gbc.gridx = X + 1;
		gbc.anchor = GridBagConstraints.WEST;
		endTimeText = new JTextField("");
		endTimeText.setColumns(22);
		endTimeText.setEditable(false);
		parentPane.add(endTimeText, gbc);

		// "事業者ID"ラベル
		gbc.gridx = X + 2;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_AFFILIATION_ID")), gbc);
		// 事業者ID
		gbc.gridx = X + 3;
		gbc.anchor = GridBagConstraints.WEST;
		affiliationIdText = new JTextField("");
		affiliationIdText.setColumns(22);
		affiliationIdText.setEditable(false);
		parentPane.add(affiliationIdText, gbc);

		// "サービス名"ラベル
		gbc.gridx = X;
		gbc.gridy = Y+3;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_SERVICE_NAME")), gbc);
		// サービス名
		gbc.gridx = X +1;
		gbc.anchor = GridBagConstraints.WEST;
		serviceNameText = new JTextField("");
		serviceNameText.setColumns(22);
		serviceNameText.setEditable(false);
		parentPane.add(serviceNameText, gbc);

		// "繰り返し設定"ラベル
		gbc.gridx = X + 2;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(
				Resource.getString("DTV_BOOKING_DETAIL_LABEL_REPEAT_TYPE")), gbc);

		// 繰り返し設定
		gbc.gridx = X + 3;
		gbc.anchor = GridBagConstraints.WEST;
		repeatTypeText = new JTextField("");
		repeatTypeText.setColumns(22);
		repeatTypeText.setEditable(false);
		parentPane.add(repeatTypeText, gbc);

		// "番組名"ラベル
		gbc.gridx = X;
		gbc.gridy = Y+4;
		gbc.anchor = GridBagConstraints.EAST;
		parentPane.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_EVENT_NAME")), gbc);

		// 番組名
		gbc.gridx = X + 1;
		gbc.anchor = GridBagConstraints.WEST;
		eventNameText = new JTextField("");
		eventNameText.setColumns(22);
		eventNameText.setEditable(false);
		parentPane.add(eventNameText, gbc);

		parentPane.setBorder(BorderFactory.createTitledBorder(null, Resource
				.getString("DTV_BOOKING_DETAIL_NAME"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));

		return parentPane;
	}

	/**
	 * 各コンポーネントの値を初期化します。
	 */
	private void initDetailInfo() {
		// Clears every detail field; delete calls it because the rows those fields described no
		// longer exist.
		typeText.setText("");
		serviceNameText.setText("");
		serviceIdText.setText("");
		frequencyText.setText("");
		affiliationIdText.setText("");
		startTimeText.setText("");
		endTimeText.setText("");
		eventNameText.setText("");
		repeatTypeText.setText("");
	}

	void delete() {
		// The number of selected rows goes into the confirmation text; only an explicit Yes
		// continues, and any other result, including closing the dialog, deletes nothing.
		int[] selectedRows = scheduleTable.getSelectedRows();
		if(selectedRows.length > 0){
			JOptionPane op = new JOptionPane(Resource.format("DTV_DELETE_WNG",
					new String[] { String.valueOf(selectedRows.length) }),
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog dialog = op.createDialog(this, Resource.getString("CONFIRM"));
			dialog.setResizable(false);
			dialog.setVisible(true);
			Object ret = op.getValue();
			if(ret instanceof Integer && ((Integer) ret).intValue() == JOptionPane.YES_OPTION){
				for (int i = 0; i < selectedRows.length; i++) {
					// scheduleHash stays unchanged during this loop because it is only rebuilt
					// afterwards; the file name is rebuilt from the ID, e.g. ID 12 gives "12.dtv"
					// in the schedule directory.
					DTVScheduleEntry entry = (DTVScheduleEntry) scheduleHash
					.get(new Integer(selectedRows[i]));
					File f = new File(DTVScheduleWindow.scheduleDir,String.valueOf(entry.getId()) + DTV_EXTENSION_SCHEDULE);
					f.delete();
				}
				// The list is reloaded from disk rather than edited, then a new model re-sorts it
				// and rebuilds scheduleHash; widths are set again because setModel recreates the
				// table's columns.
				createScheduleData();
				scheduleTable.setModel(new DTVScheduleModel(this));
				setColumnWidth(scheduleTable);
				changeButtonEnabled();				
				initDetailInfo();
			}
		}
	}

	void cancel() {
	}
	boolean set() {
		return true;
	}
	/**
	 * DTV予約一覧用のカラム幅を調整する。
	 * @param viewTable DTV予約一覧用のテーブル
	 */
	private void setColumnWidth(final JTable viewTable) {
		// Every column except the event name gets equal minimum and maximum widths of 55, 125, 125
		// and 110 pixels, so the event-name column takes whatever width remains.
		viewTable.getColumnModel().getColumn(COL_SCHEDULE_TYPE).setMinWidth(55);
		viewTable.getColumnModel().getColumn(COL_SCHEDULE_TYPE).setMaxWidth(55);
		viewTable.getColumnModel().getColumn(COL_STARTTIME).setMinWidth(125);
		viewTable.getColumnModel().getColumn(COL_STARTTIME).setMaxWidth(125);
		viewTable.getColumnModel().getColumn(COL_ENDTIME).setMinWidth(125);
		viewTable.getColumnModel().getColumn(COL_ENDTIME).setMaxWidth(125);
		viewTable.getColumnModel().getColumn(COL_SERVICE_NAME).setMinWidth(110);
		viewTable.getColumnModel().getColumn(COL_SERVICE_NAME).setMaxWidth(110);
	}

	/**
	 * テーブル内で選択状態となっている行を保存します。
	 * @param viewTable DTV予約一覧用のテーブル
	 */
	private void saveRowSelectedSatus(final JTable viewTable) {
		// Marks the entries in the selected rows before the model is replaced, because the
		// selection is held as row indexes, and those change when the order changes.
		int[] rows = scheduleTable.getSelectedRows();
		for (int i = 0; i < rows.length; i++) {
			DTVScheduleEntry entry =  (DTVScheduleEntry) scheduleHash
			.get(new Integer(rows[i]));
			entry.setSelected(true);
		}
	}

	/**
	 * テーブル内で選択状態となっている行を読み込みます。
	 * @param viewTable DTV予約一覧用のテーブル
	 */
	private void loadRowSelectedSatus(final JTable viewTable) {
		// Runs after the new model has rebuilt scheduleHash: each marked entry's new row is
		// selected again and its flag cleared, so a later sort starts unmarked. With three
		// distinct start times, an entry at row 0 ascending is reselected at row 2 descending.
		for (int i = 0; i < scheduleHash.size(); i++) {
			DTVScheduleEntry entry =  (DTVScheduleEntry) scheduleHash
			.get(new Integer(i));
			if (entry.isSelected()) {
				viewTable.addRowSelectionInterval(i, i);
			}
			entry.setSelected(false);
		}
	}

	/**
	 * ボタンの有効／無効を切り替える。
	 */
	private void changeButtonEnabled() {

		// Enabled only when at least one booking is loaded; this runs after construction and after
		// each delete.
		if (scheduleList != null && scheduleList.size() > 0) {
			// 削除ボタンを活性化します
			deleteButton.setEnabled(true);
		} else {
			// 削除ボタンを非活性化します
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * 予約一覧テーブルのセルレンダラ
	 */
	static class ScheduleTableCellRenderer extends JLabel implements
			TableCellRenderer {

		private final DTVScheduleWindow window;
		ScheduleTableCellRenderer(DTVScheduleWindow window) {
			this.window = window;
		}

		public Component getTableCellRendererComponent(
				final JTable table, final Object value,
				final boolean isSelected, final boolean hasFocus,
				final int row, final int column) {

			// A JLabel paints its background only when opaque, so this is needed for the stripes
			// and the selection colour.
			setOpaque(true);
			if (column == COL_SCHEDULE_TYPE) {
				setHorizontalAlignment(SwingConstants.CENTER);
			} else {
				setHorizontalAlignment(SwingConstants.LEFT);
			}
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				// Unselected rows alternate white on even indexes and light grey on odd ones;
				// selected rows are drawn white on black.
				if (row % 2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(0xee, 0xee, 0xee));
				}
				setForeground(Color.black);
			}

			// テキストセット
			setText((String) value);

			// One label instance draws every cell, so alignment, colours and text are set again on
			// each call.
			return this;
		}
	}

	/**
	 * 予約ファイル一覧テーブル定義クラス
	 */
	static class DTVScheduleModel extends AbstractTableModel {
		/**
		 * Entries in display order; the array index is the row number, the same key used in
		 * scheduleHash.
		 */
		private Object[] sortArray;
    
		private final DTVScheduleWindow window;
		
		/**
		 * 予約一覧テーブル定義クラス
		 * @param window DTVScheduleWindow
		 */
		public DTVScheduleModel(DTVScheduleWindow window) {
			this.window = window;
			sortArray = null;
      
			// Sorts an array copy of scheduleList by the window's current column and direction,
			// then rebuilds scheduleHash so that key i holds sortArray[i]; building a model is
			// therefore what refreshes the row mapping.
			sortArray = window.scheduleList.toArray();
			DTVScheduleComparator comp = new DTVScheduleComparator();
			comp.setColNum(window.sortColNum);
			comp.setSortType(window.sortType);
			Arrays.sort(sortArray, comp);
			window.scheduleHash.clear();
			for (int i = 0; i < sortArray.length; i++) {
				window.scheduleHash.put(new Integer(i), (DTVScheduleEntry)sortArray[i]);
			}
		}

		/**
		 * 行数を返す
		 * @return行数
		 */
		public int getRowCount() {
			// The count comes from the window's current scheduleList, not from sortArray.
			return (window.scheduleList != null) ? window.scheduleList.size() : 0;
		}

		/**
		 * 列数を返す
		 * @return列数
		 */
		public int getColumnCount() {
			 // One column per COL_ constant, 0 to 4.
			 return 5;
		}
		/**
		 * カラムネームを返す
		 * @return カラムネーム
		 */
		public String getColumnName(int column) {
       String columnName = null;
       String sortMark = null;
       
			// Only the sorted column is marked: the ascending or descending mark text from
			// Resource is appended to its caption.
			if (column == window.sortColNum) {
        if( window.sortType == SORT_TYPE_ASC) {
          sortMark = Resource.getString("DTV_BOOKING_TABLE_SORT_MARK_ASC");
        }
        else if( window.sortType == SORT_TYPE_DESC) {
          sortMark = Resource.getString("DTV_BOOKING_TABLE_SORT_MARK_DESC");
        }
  		  columnName = new StringBuffer().append(window.COLUMN_NAMES[column]).append(sortMark).toString();
      } else {
        // ソート実行に変化なし(列文字変化なし)
			  columnName = window.COLUMN_NAMES[column];    
      }
			return columnName;
		}

		/**
		 * 指定セルの表示データを返します。
		 */
		public Object getValueAt(int row, int column) {
			// An empty model yields null for every cell.
			if (sortArray == null || sortArray.length == 0) {
				return null;
			}

			String resultStr = null;

			// The row indexes sortArray directly, so the cell text follows the sorted order.
			DTVScheduleEntry entry = (DTVScheduleEntry) sortArray[row];
			switch (column) {
			case COL_SCHEDULE_TYPE:
				resultStr = entry.getScheduleTypeStringForDisplay();
				break;

			case COL_STARTTIME:
				resultStr = entry.getDateStringForDisplay(entry.getStartTime());
				break;

			case COL_ENDTIME:
				resultStr = entry.getDateStringForDisplay(entry.getEndTime());
				break;

			case COL_SERVICE_NAME:
			  resultStr = entry.getServiceName();
				break;

			case COL_EVENT_NAME:
				resultStr = entry.getEventName();
				break;
			}
			return resultStr;
		}

		/**
		 * セルが編集可能か否かを返します。
		 * @return true:編集可能 false:編集不可
		 */
		public boolean isCellEditable(int row, int col) {
			// Every cell is read-only; delete is the only way the table's content changes.
			return false;
		}
	}

	static class SelectionHeader extends MouseAdapter {

		private final DTVScheduleWindow window;		

		/**
		 * @param window DTVScheduleWindow
		 */
		SelectionHeader(DTVScheduleWindow window) {
			this.window = window;
      
		}

		public void mouseClicked(MouseEvent e) {

			JTableHeader header = (JTableHeader) e.getSource();
			// columnAtPoint returns -1 outside any column, which the range check below rejects.
			int col = header.columnAtPoint(e.getPoint());
			if (col < COL_SCHEDULE_TYPE || col > COL_EVENT_NAME) return;

      window.saveRowSelectedSatus(window.scheduleTable);
			// Clicking the sorted column flips its direction, while another column starts
			// ascending: from start time ascending, a click on start time gives descending, then a
			// click on service name gives service name ascending.
			if( window.sortColNum == col ) {
				// 選択列位置が同じであれば、ソート種類を変更
				if(window.sortType == SORT_TYPE_ASC) {
					window.sortType = SORT_TYPE_DESC;
				}
				else {
					window.sortType = SORT_TYPE_ASC;
				}
			}
			else {
				window.sortColNum = col;
				window.sortType = SORT_TYPE_ASC;
			}
			// The selection was saved before this model rebuilt scheduleHash; widths are set again
			// because setModel recreates the columns, and the selection is restored only once the
			// new mapping exists.
			window.scheduleTable.setModel(new DTVScheduleModel(window));
			window.setColumnWidth(window.scheduleTable);
      window.loadRowSelectedSatus(window.scheduleTable);
		}
	}
	/**
	 * クラスを返します。
	 * @param className クラス名
	 * @return クラス
	 */
	static Class classForName(String className) {
		try {
			// A missing class is rethrown as an Error rather than a checked exception, so callers
			// need no try block.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	class ScheduleFilter implements FilenameFilter {

		/**
		 * フィルタ処理を行う 指定されたディレクトリの中ファイルが条件と一致しているか否かを判定する。
		 * @param dir ディレクトリ
		 * @param name ファイル名
		 * @return ファイルが一致した時true 不一致の時false
		 */
		public boolean accept(File dir, String name) {
			// Accepts only names ending in ".dtv", and only while listing the schedule directory
			// itself.
			if (dir.equals(DTVScheduleWindow.scheduleDir)) { // スケジュール情報のディレクトリの場合
				return name.endsWith(DTVScheduleWindow.DTV_EXTENSION_SCHEDULE);
			} else {
				return false;
			}
		}
	}
}
