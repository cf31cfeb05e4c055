/*
 * Lists the DTV schedule entries stored as numbered ".dtv" files in lib/schedule under the
 * emu.home directory, shows the fields of the selected entry, and deletes selected entries after a
 * confirmation. createScheduleData scans that folder into scheduleList. Each new DTVScheduleModel
 * sorts a copy of the list by sortColNum and sortType, then rewrites the shared scheduleHash so
 * that key i names the entry shown in row i. The selection handler, delete and the selection
 * save/restore all find entries through scheduleHash, so a new model must be built after every
 * rescan or sort change before any row is read. Header clicks change the sort and rebuild the
 * model, and the selection is carried across by flags on the entries.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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
 * Tab panel with the entry table at the top, a read-only detail grid in the centre and the delete
 * button at the bottom; the inner table, model, renderer and header listener all share the sort
 * state and scheduleHash held here.
 */
class DTVScheduleWindow extends TabPanel {
	/** スケジュール  */
  private static String []      scheduleFiles;

	/** スケジュールテーブル  */
	private JTable         scheduleTable;

	/** スケジュール配列  */
	private Hashtable  scheduleHash;

	/** スケジュールリスト  */
	private List      scheduleList;

	/** スクロールペイン  */
	private JScrollPane      scrollpane;

	/** 予約一覧のテーブルデータ取得コラム */
	static final int COL_STARTTIME = 1;

  /** 予約種別 */
  private JTextField typeText = null;

  /** サービス名 */
  private JTextField serviceNameText = null;
  
  /** サービスID */
  private JTextField serviceIdText = null;

  /** 周波数 */
  private JTextField frequencyText = null;

  /** アフィリエーションID */
  private JTextField affiliationIdText = null;

  /** 開始日時 */
  private JTextField startTimeText = null;

  /** 終了日時 */
  private JTextField endTimeText = null;

  /** 番組名 */
  private JTextField eventNameText = null;

  /** 繰り返しタイプ */
  private JTextField repeatTypeText = null;

  /** 削除ボタン*/
  private JButton deleteButton;

	/**
	 * コンストラクタ
	 * @param parent 親ウィンドウ
	 */
	DTVScheduleWindow(AbstractWindow parent) {
		super(parent);

    setLayout(new BorderLayout());

    JPanel detailPanel = createDetailPanel();

		JPanel buttonPanel = new JPanel();
		
		deleteButton = new JButton(Resource.getString("DELETE"));
		// The button's action command "delete" goes to an ActionDispatcher that is given this
		// panel.
		deleteButton.setActionCommand("delete");
		ActionDispatcher bad = new ActionDispatcher(this);
		deleteButton.addActionListener(bad);
		buttonPanel.add(deleteButton);

		// Data must be loaded before the table is created, because the model constructor copies
		// scheduleList and fills scheduleHash.
		createScheduleData();

	  scheduleTable = createScheduleTable();

		scrollpane = new JScrollPane(scheduleTable);

		add("North", scrollpane);
    add("Center", detailPanel);
		add("South", buttonPanel);

		// When no entry was loaded, the delete button starts disabled.
		changeButtonEnabled();
	}

	/**
	 * スケジュールデータを生成する
	 */
  private void createScheduleData() {
		// File.list returns null when the folder is missing or cannot be read, so an empty array
		// is used instead; the static scheduleFiles is overwritten on every scan.
		scheduleFiles =  scheduleDir.list(new ScheduleFilter());
		if (scheduleFiles == null) scheduleFiles = new String[0];
		scheduleHash = new Hashtable();
		// New containers on every call, so a rescan after a delete drops entries whose files are
		// gone.
		scheduleList = new ArrayList();

	  for (int indexFiles = 0; indexFiles < scheduleFiles.length; indexFiles++) {

	  	String fileName = scheduleFiles[indexFiles];
	    String fullPath =
	      scheduleDir.getPath() + File.separator + fileName;

	    // The filter guarantees that the name ends in ".dtv", but indexOf finds the first
	    // occurrence: for "12.dtv.dtv" pointer is 2, the remainder is ".dtv.dtv", and the file is
	    // skipped.
	    int pointer = fileName.indexOf(DTV_EXTENSION_SCHEDULE);

	    if (!DTV_EXTENSION_SCHEDULE.equals(fileName.substring(pointer))) {
	      continue;
	    }

	    int id;

	    try {
        // A stem that is not an int, such as "abc" in "abc.dtv", throws NumberFormatException and
        // the file is skipped.
        id = Integer.parseInt(fileName.substring(0, pointer));
				// Only non-negative ids with no leading zero pass: "-5.dtv" fails the sign test,
				// and "007.dtv" parses to 7 but is skipped. This keeps id + ".dtv" equal to the
				// file name that delete rebuilds.
				if (id < 0 || "0".equals(fileName.substring(0, pointer).substring(0, 1))) {
					continue;
				}
	    } catch (NumberFormatException e) {
				continue;
			}

	    try {
	      DTVScheduleEntry entry = new DTVScheduleEntry();

	      entry.setId(id);

	      // A non-zero result from load drops the entry without a message; only exceptions,
	      // including a file that vanishes between listing and loading, are reported on stderr.
	      int cc = entry.load(fullPath);
	      if (cc != 0) {
					continue;
	      }

	        scheduleList.add(entry);
	    } catch (Exception ex) {
				//FileNotFoundExceptionもここでキャッチ
	      System.err.println(Resource.format("NOT_FOUND_ERR", fullPath));
	    }
	  }
	}

	/**
	 * スケジュールテーブルを生成する
	 * @return スケジュールテーブル
	 */
	private JTable createScheduleTable() {

	  JTable newJt = new ScheduleListTable();
	  newJt.setModel(new DTVScheduleModel());
	  // A fixed column order keeps view and model column indices equal, which the renderer's
	  // column test, setColumnWidth and the header listener's columnAtPoint result all rely on.
	  newJt.getTableHeader().setReorderingAllowed(false);
	  newJt.getTableHeader().setResizingAllowed(false);
	  // getValueAt only hands out Strings or null, so one renderer registered for Object covers
	  // every column.
	  newJt.setDefaultRenderer(Object.class, new ScheduleTableCellRenderer());
	  newJt.getTableHeader().addMouseListener(new SelectionHeader());

	  setColumnWidth(newJt);

	  return newJt;
 }

	/**
	 * 詳細入力用パネルを作る
	 * @return 詳細入力用パネル
 	 */
  private JPanel createDetailPanel() {
    JPanel detailPanel = new JPanel();

		int col = 0;
		int row = 0;

    // Five rows of label/field pairs, two pairs per row except the last, which holds only the
    // event name; labels anchor east against their fields and fields anchor west.
    detailPanel.setLayout(new GridBagLayout());

    GridBagConstraints gbc = new GridBagConstraints();
    // The 4-pixel left inset separates each cell from the one before it in the row.
    gbc.insets = new Insets(0,4,0,0);
    gbc.gridx = col;
    gbc.gridy = row;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_TYPE")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    typeText = new JTextField("");
    typeText.setColumns(22);
    // Fields are display-only; valueChanged in ScheduleListTable fills them and initDetailInfo
    // clears them.
    typeText.setEditable(false);
    detailPanel.add(typeText, gbc);

    gbc.gridx++;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_SERVICE_ID")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    serviceIdText = new JTextField("");
    serviceIdText.setColumns(22);
    serviceIdText.setEditable(false);
    detailPanel.add(serviceIdText, gbc);

    // Each new row resets gridx to the first column and offsets gridy from row.
    gbc.gridx = col;
    gbc.gridy = row+1;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_STARTTIME")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    startTimeText = new JTextField("");
    startTimeText.setColumns(22);
    startTimeText.setEditable(false);
    detailPanel.add(startTimeText, gbc);

    gbc.gridx++;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_FREQUENCY")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    frequencyText = new JTextField("");
    frequencyText.setColumns(22);
    frequencyText.setEditable(false);
    detailPanel.add(frequencyText, gbc);

    gbc.gridx = col;
    gbc.gridy = row+2;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_ENDTIME")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    endTimeText = new JTextField("");
    endTimeText.setColumns(22);
    endTimeText.setEditable(false);
    detailPanel.add(endTimeText, gbc);

    gbc.gridx++;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_AFFILIATION_ID")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    affiliationIdText = new JTextField("");
    affiliationIdText.setColumns(22);
    affiliationIdText.setEditable(false);
    detailPanel.add(affiliationIdText, gbc);

    gbc.gridx = col;
    gbc.gridy = row+3;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_SERVICE_NAME")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    serviceNameText = new JTextField("");
    serviceNameText.setColumns(22);
    serviceNameText.setEditable(false);
    detailPanel.add(serviceNameText, gbc);

    gbc.gridx++;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_REPEAT_TYPE")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    repeatTypeText = new JTextField("");
    repeatTypeText.setColumns(22);
    repeatTypeText.setEditable(false);
    detailPanel.add(repeatTypeText, gbc);

    gbc.gridx = col;
    gbc.gridy = row+4;
    gbc.anchor = GridBagConstraints.EAST;
    detailPanel.add(new JLabel(Resource.getString("DTV_BOOKING_DETAIL_LABEL_EVENT_NAME")), gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    eventNameText = new JTextField("");
    eventNameText.setColumns(22);
    eventNameText.setEditable(false);
    detailPanel.add(eventNameText, gbc);

    detailPanel.setBorder(BorderFactory.createTitledBorder(
        null, Resource.getString("DTV_BOOKING_DETAIL_NAME"),
        TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));

    return detailPanel;
  }

	/**
	 * 詳細情報を消す
 	 */
  private void initDetailInfo() {
    // Used after a delete, when the selection is gone and the entry shown may no longer exist.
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

  /**
   * 削除ボタン処理
   */
	void delete() {
    // Selected indices are view rows; the table has no row sorter, so they equal model rows, which
    // are the keys of scheduleHash.
    int rows[] = scheduleTable.getSelectedRows();
    int rowCount = rows.length;
    if (rowCount > 0) {
    	
    	// The count is formatted into the warning; for example, three selected rows give a message
    	// built with "3".
    	JOptionPane optionPane = new JOptionPane(Resource.format("DTV_DELETE_WNG", new String[]{String.valueOf(rowCount)}),
    			javax.swing.JOptionPane.QUESTION_MESSAGE,
    			javax.swing.JOptionPane.YES_NO_OPTION);
    	JDialog dialog = optionPane.createDialog(this, Resource.getString("CONFIRM"));
    	dialog.setResizable(false);
    	// The dialog from createDialog is modal, so this call blocks until the user answers or
    	// closes it.
    	dialog.setVisible(true);
    	
    	Object selectedValue = optionPane.getValue();
		// Anything other than an Integer equal to YES_OPTION, including closing the window, leaves
		// the files untouched.
		if (selectedValue instanceof Integer && ((Integer)selectedValue).intValue()==JOptionPane.YES_OPTION) {
			for (int i = 0; i < rows.length; i++) {
				DTVScheduleEntry schedule = (DTVScheduleEntry)scheduleHash.get(new Integer(rows[i]));
				// The file name is rebuilt from the entry id, which matches the names that
				// createScheduleData accepts.
				File scheduleFile = new File(scheduleDir, schedule.getId() + DTV_EXTENSION_SCHEDULE);
				scheduleFile.delete();
			}
			
			// Rescan first, then build a new model so that scheduleHash matches the new list, then
			// reapply the widths, because setModel recreates the columns.
			createScheduleData();
		  scheduleTable.setModel(new DTVScheduleModel());
		  setColumnWidth(scheduleTable);
			changeButtonEnabled();
			initDetailInfo();
		}
    }

	}


	/**
	 * 未使用
	 */
	void cancel() {
	}

	/**
	 * 未使用
	 */
	boolean set() {
			return true;
	}

	/**
   * カラム幅を設定します。
   * @param table
   */
  private void setColumnWidth(JTable table) {
	  // Equal minimum and maximum pin the type, start, end and service-name columns at 55, 125,
	  // 125 and 110 pixels, so the event-name column takes whatever table width is left; this must
	  // be repeated after each setModel.
	  table.getColumnModel().getColumn(COL_SCHEDULE_TYPE).setMinWidth(COL_DTV_SCHEDULE_TYPE_WIDTH);
	  table.getColumnModel().getColumn(COL_SCHEDULE_TYPE).setMaxWidth(COL_DTV_SCHEDULE_TYPE_WIDTH);
	
	  table.getColumnModel().getColumn(COL_STARTTIME).setMinWidth(COL_STARTTIME_WIDTH);
	  table.getColumnModel().getColumn(COL_STARTTIME).setMaxWidth(COL_STARTTIME_WIDTH);

	  table.getColumnModel().getColumn(COL_ENDTIME).setMinWidth(COL_ENDTIME_WIDTH);
	  table.getColumnModel().getColumn(COL_ENDTIME).setMaxWidth(COL_ENDTIME_WIDTH);
	
	  table.getColumnModel().getColumn(COL_SERVICE_NAME).setMinWidth(COL_DTV_SERVICE_NAME_WIDTH);
	  table.getColumnModel().getColumn(COL_SERVICE_NAME).setMaxWidth(COL_DTV_SERVICE_NAME_WIDTH);
  }

  /**
   * リスト選択状態を保存する
   * @param table 状態を保存するTable
   */
  private void saveRowSelectedSatus(JTable table) {
    // Row numbers change when the model re-sorts, so the selection is recorded as a flag on each
    // selected entry instead of as indices.
    int rows[] = scheduleTable.getSelectedRows();
    for (int i = 0; i < rows.length; i++) {
      DTVScheduleEntry schedule = (DTVScheduleEntry)scheduleHash.get(new Integer(rows[i]));
      schedule.setSelected(true);
    }
  }
  
  /**
   * リスト選択状態を復旧する
   * @param table 状態を復旧するTable
   */
  private void loadRowSelectedSatus(JTable table) {
    // This runs after the new model has rewritten scheduleHash, so i is already each entry's new
    // row: if the entry that was in row 0 ends up in row 4 when the sort flips, row 4 is selected.
    for (int i = 0; i < scheduleHash.size(); i++) {
      DTVScheduleEntry schedule = (DTVScheduleEntry)scheduleHash.get(new Integer(i));
      if (schedule.isSelected()) {
        table.addRowSelectionInterval(i, i);
      }
      // Every flag is cleared here, so the next save starts with only the rows selected at that
      // time.
      schedule.setSelected(false);
    }
  }

  /**
   * 予約がある場合のみ削除ボタンを有効にする
   */
  private void changeButtonEnabled() {
    if (scheduleList != null && scheduleList.size() > 0) {
      deleteButton.setEnabled(true);
    } else {
      deleteButton.setEnabled(false);
    }
  }

  /** ヘッダーをクリックした時の処理 */
  class SelectionHeader extends MouseAdapter {
    /**
     * クリックした位置からカラム番号を求めてカラムに対応した処理を行います。
     * @param e マウスイベント
     */
    public void mouseClicked(MouseEvent e) {
      JTableHeader table = (JTableHeader)e.getSource();
      // columnAtPoint returns -1 when the point lies outside all columns, and the range check
      // rejects that value.
      int columnNum = table.columnAtPoint(e.getPoint());
      if (columnNum >= 0 && columnNum <= COL_EVENT_NAME) {
        // Clicking the current sort column flips between ascending and descending; clicking any
        // other column makes it the sort column in ascending order.
        if (sortColNum == columnNum) {
          if (sortType == SORT_TYPE_ASC) {
            sortType = SORT_TYPE_DESC;
          } else {
            sortType = SORT_TYPE_ASC;
          }
        } else {
          sortColNum = columnNum;
          sortType = SORT_TYPE_ASC;
        }
        // The selection must be saved before setModel, which clears it, and restored only after
        // the new model has rebuilt scheduleHash; the recreated columns also pick up the new sort
        // mark from getColumnName.
        saveRowSelectedSatus(scheduleTable);
        scheduleTable.setModel(new DTVScheduleModel());
        setColumnWidth(scheduleTable);
        loadRowSelectedSatus(scheduleTable);
      }
    }
  }

   /**
	 * スケジュールデータファイルフィルタクラス
	 */
	class ScheduleFilter implements FilenameFilter {
		/**
		 * スケジュールデータファイルフィルタ
		 * @param dir ベースディレクトリ
		 * @param name 対象ファイル名
		 * @return スケジュールデータファイルの場合に true
		 */
    public boolean accept(File dir, String name) {
      // File.list passes the directory being listed, so this is true during the scan in
      // createScheduleData; for any other directory nothing matches.
      if (dir.equals(DTVScheduleWindow.scheduleDir)) {
				return name.endsWith(DTV_EXTENSION_SCHEDULE);
			} else {
				return false;
			}
    }
  }

	/**
	 * Table
	 */
	class ScheduleListTable extends JTable {
		/**
		 * 選択行変更処理
		 */
    public void valueChanged(ListSelectionEvent e) {
    	// The superclass call keeps JTable's own handling of selection changes.
    	super.valueChanged(e);
    	
    	// getSelectedRow gives the lowest selected index, so with several rows selected the
    	// details show the topmost one, and with none (-1) the fields are left as they are.
    	int index = getSelectedRow();
      if (index >= 0) {
        DTVScheduleEntry scheduleEntry =
        		(DTVScheduleEntry)scheduleHash.get(new Integer(index));

        // The fields are filled only when scheduleHash holds an entry under this row key.
        if (scheduleEntry != null) {
          typeText.setText(scheduleEntry.getScheduleTypeStringForDisplay());
          serviceNameText.setText(scheduleEntry.getServiceName());
          serviceIdText.setText(scheduleEntry.getServiceId());
          frequencyText.setText(scheduleEntry.getFrequency());
          affiliationIdText.setText(scheduleEntry.getAffiliationId());
          startTimeText.setText(scheduleEntry.getDateStringForDisplay(scheduleEntry.getStartTime()));
          endTimeText.setText(scheduleEntry.getDateStringForDisplay(scheduleEntry.getEndTime()));
          eventNameText.setText(scheduleEntry.getEventName());
          repeatTypeText.setText(scheduleEntry.getRepeatTypeStringForDisplay(scheduleEntry.getRepeatType()));
        }
      }
    }
  }

  /** Tableのセルレンダラー */
  class ScheduleTableCellRenderer extends JLabel implements TableCellRenderer {

   /**
	 * レンダラークラス
	 * @param table JTable
	 * @param value オブジェクト
	 * @param isSelected isSelected
	 * @param hasFocus hasFocus
	 * @param row row
	 * @param column column
	 * @return コンポーネント
	 */
    public Component getTableCellRendererComponent(JTable table, 
            Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      // A JLabel is transparent by default, so it has to be opaque for the backgrounds below to
      // paint. The same label is reused for every cell, so alignment, colours and text are all set
      // again on each call.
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
        // 行でコンポーネントの背景色を変える
  			if (row % 2 == 0) {
  	    	// Even rows are white and odd rows light grey: row 0 white, row 1 grey, row 2 white.
  	    	setBackground(Color.white);
			  } else {
          setBackground(new Color(0xee, 0xee, 0xee));
        }
        setForeground(Color.black);
      }
      // Values come from getValueAt as Strings, or null for unhandled cases.
      setText((String)value);

      return this;
    }
  }

  /** Tableのモデル */
  class DTVScheduleModel extends AbstractTableModel {
    /** ソートさせる時に使いソート済みの配列保存先 */
    private Object[] sortArray = null;

    /**
     *  コンストラクター
     */
    public DTVScheduleModel() {
      // toArray gives a separate array, so sorting it does not reorder scheduleList itself.
      sortArray = scheduleList.toArray();
      DTVScheduleComparator cComparator = new DTVScheduleComparator();
      cComparator.setColNum(sortColNum);
      cComparator.setSortType(sortType);
      Arrays.sort(sortArray, cComparator);
      // scheduleHash is cleared and refilled so that key i is the entry in row i of this model;
      // building any model replaces the mapping that the other methods read.
      scheduleHash.clear();
      for (int i = 0; i < sortArray.length; i++) {
        scheduleHash.put(new Integer(i), (DTVScheduleEntry)sortArray[i]);
      }
    }

    /**
     * 行数を返します。（予約数）
     * @return 行数。
     */
    public int getRowCount() {
      // sortArray was copied from scheduleList, so the counts agree; delete builds a new model
      // straight after each rescan.
      return (scheduleList != null) ? scheduleList.size() : 0 ;
    }

    /**
     * 列数を返します。
     * @return 列数
     */
    public int getColumnCount() {
      // Five columns, indices 0 through COL_EVENT_NAME (4).
      return COL_EVENT_NAME + 1;
    }

    /**
     * 指定した列のタイトルを返します。
     * @param column 列番号。
     * @return 列タイトル。
     */
    public String getColumnName(int column) {
      String title = null;
      String marks = null;
      // Only the sort column gets a direction mark appended. With the default sort (start time,
      // ascending), column 1 shows its header followed by the ascending mark.
      if (column == sortColNum) {
          if (sortType == SORT_TYPE_ASC) {
            marks = Resource.getString("DTV_BOOKING_TABLE_SORT_MARK_ASC"); 
          } else if (sortType == SORT_TYPE_DESC){
            marks = Resource.getString("DTV_BOOKING_TABLE_SORT_MARK_DESC"); 
          }
          title = COLUMN_NAMES[column] + marks;
      } else {
          title = COLUMN_NAMES[column];
      }
      return title;
    }

    /**
     * 指定した行、列の値を返します。
     * 各値はフォーマットして引き渡し。
     * @param rowIndex 行番号
     * @param columnIndex 列番号
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
      String dataString = null;
      if (sortArray != null && sortArray.length != 0) {
        // rowIndex comes from the table and lies below getRowCount, which equals sortArray.length.
        DTVScheduleEntry entry = (DTVScheduleEntry)sortArray[rowIndex];
        switch (columnIndex) {
          case COL_SCHEDULE_TYPE:
            dataString = entry.getScheduleTypeStringForDisplay();
          break;

          case COL_STARTTIME:
            dataString = entry.getDateStringForDisplay(entry.getStartTime());
          break;

          case COL_ENDTIME:
            dataString = entry.getDateStringForDisplay(entry.getEndTime());
          break;

          case COL_SERVICE_NAME:
            dataString = entry.getServiceName();
          break;

          case COL_EVENT_NAME:
            dataString = entry.getEventName();
          break;
        }
        return dataString;
      }
      return null;
    }

    /**
     * 編集セル変更制御
     */
    public boolean isCellEditable(int row, int col) {
      return false;
    }
  }

  /**
   * 予約一覧のテーブルデータ取得コラム
   */
  static final int COL_SCHEDULE_TYPE = 0;
  /**
   * Column indices in display order: type 0, start 1 (COL_STARTTIME, declared above), end 2,
   * service name 3, event name 4. getColumnCount and the header click range both rely on the event
   * name being last.
   */
  static final int COL_SERVICE_NAME = 3;
  static final int COL_EVENT_NAME = 4;
  static final int COL_ENDTIME = 2;
  /**
   * 予約一覧のテーブルデータ設定コラム幅
   */
  private final int COL_DTV_SCHEDULE_TYPE_WIDTH = 55;
  /**
   * Pixel widths for the pinned columns; setColumnWidth uses them as both minimum and maximum.
   */
  private final int COL_STARTTIME_WIDTH = 125;
  private final int COL_ENDTIME_WIDTH = 125;
  private final int COL_DTV_SERVICE_NAME_WIDTH = 110;
  /**
   * ソート種類
   */
  static final int SORT_TYPE_ASC = 1;
  /**
   * The two directions are passed to DTVScheduleComparator through setSortType, and getColumnName
   * tests them to choose the header mark.
   */
  static final int SORT_TYPE_DESC = -1;

  /** 初期ソートコラム */
  private int sortColNum = COL_STARTTIME;

  /** 初期ソートタイプ */
  private int sortType = SORT_TYPE_ASC;

  /** 一覧カラム名 */
  private String[] COLUMN_NAMES = {
      Resource.getString("DTV_BOOKING_TABLE_HEADER_TYPE"), 
      Resource.getString("DTV_BOOKING_TABLE_HEADER_STARTTIME"), 
      Resource.getString("DTV_BOOKING_TABLE_HEADER_ENDTIME"), 
      Resource.getString("DTV_BOOKING_TABLE_SERVICE_NAME"),
      Resource.getString("DTV_BOOKING_TABLE_EVENT_NAME")};

	private static final int		FRAME_WIDTH = 540;
	private static final int		FRAME_HEIGHT = 150;

  /** スケジュールディレクトリ */
	private static final File scheduleDir =
		new File(System.getProperty("emu.home") +
			File.separator + "lib" + File.separator + "schedule");

	/** 接尾語：スケジュールデータ */
  private static final String DTV_EXTENSION_SCHEDULE = ".dtv";
}
