/*
 * Shows the schedule entries stored as numbered .sdl files in lib/schedule under the emu.home
 * directory, as a read-only table with a Delete button. createScheduleTable lists the files, takes
 * the number before the first dot as the id, loads each entry, keeps those that load with code 0,
 * and sorts their ids into idList, so table row i is entry idList[i]. delete turns the selected
 * row back into a file name through idList, removes the file after a confirmation, and rebuilds
 * the whole table. cancel() does nothing and set() always returns true.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FilenameFilter;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/*
 * スケジュールウィンドウ
 */
class ScheduleWindow extends TabPanel {

	/** ウィンドウ横サイズ */
	private static final int FRAME_WIDTH = 540;

	/** ウィンドウ縦サイズ */
	private static final int FRAME_HEIGHT = 200;
	
	/**
	 * Static, so it is shared across instances and replaced on every table build.
	 */
	private static String[] scheduleFiles;
	private JTable scheduleTable;
	private Hashtable scheduleHash;
	/**
	 * Sorted ascending. Row indexes in the table match positions here, and delete() depends on
	 * that.
	 */
	private int[] idList;
	@SuppressWarnings("unused")
	private int next;
	private JScrollPane scrollpane;
	private JButton deleteButton;
	/**
	 * Built once when the class loads; if emu.home is unset, the concatenation starts with "null".
	 */
	private static final File scheduleDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "schedule");

	private static final String EXTENSION_SCHEDULE = ".sdl";
	
	/**
	 * コンストラクタ
	 * @param abstractWindow
	 */
	ScheduleWindow(AbstractWindow abstractWindow) {
		super(abstractWindow);
		
		setLayout(new BorderLayout());
		/*
		 * コンポーネント作成
		 */
		JPanel all = new JPanel();
		
		JPanel binAll = new JPanel();

		deleteButton = new JButton(Resource.getString("DELETE"));
		deleteButton.setActionCommand("delete");
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		deleteButton.addActionListener(actionDispatcher);
		binAll.add(deleteButton);
		
		scheduleTable = createScheduleTable();
		scrollpane = new JScrollPane(scheduleTable);
		
		/*
		 * ウィンドウに各コンポーネント配置
		 */
		add("Center", scrollpane);
		add("South", binAll);
	}
	
	/**
	 * 優先サイズを取得
	 * @return ウィンドウ優先サイズ
	 */
	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}
	
	private JTable createScheduleTable(){
		String[] columnNames;
		int id;
		int index;
		
		scheduleFiles = scheduleDir.list(new ScheduleFilter());
		// File.list returns null when the directory is missing or cannot be read, and that is
		// treated as no files.
		if (scheduleFiles == null) {
			scheduleFiles = new String[0];
		}
		String[] scheduleIdList = new String[scheduleFiles.length];
		scheduleHash = new Hashtable();
		for (int i = 0; i < scheduleFiles.length; i++) {
			String pathScheduleFile = scheduleDir.getPath() + File.separator + scheduleFiles[i];
			// The filter guarantees a ".sdl" suffix, so a dot exists. "12.sdl" gives 12; "a.sdl"
			// or ".sdl" fails to parse and is skipped; "1.2.sdl" gives 1.
			index = scheduleFiles[i].indexOf('.');
			try{
				id = Integer.parseInt(scheduleFiles[i].substring(0, index));
			}
			catch(NumberFormatException e){
				continue;
			}
			ScheduleEntry entry;
			try {
				entry = new ScheduleEntry();
				entry.setId(id);
				int errcode = entry.load(pathScheduleFile);
				// Entries whose load returns any nonzero code are dropped without a message; only
				// a thrown exception prints one.
				if(errcode == 0){
					// Keyed by id, so two files that parse to the same number leave only the last
					// one loaded.
					scheduleHash.put(new Integer(id), entry);
				}
			}
			catch (Exception e) {
				System.err.println(Resource.format("NOT_FOUND_ERR", pathScheduleFile));
			}
		}
		
		idList = new int[scheduleHash.size()];
		Enumeration keys = scheduleHash.keys();
		for(int i = 0; i < idList.length; i++){
			idList[i] = ((Integer)keys.nextElement()).intValue();
		}
		// Sorting is needed because the Hashtable enumeration order is unspecified.
		Arrays.sort(idList);
		if (idList.length > 0)
			next = idList[idList.length-1] + 1;
		else
			next = 1;

		columnNames = new String[] {
			Resource.getString("SCHEDULE_TYPE"),
			Resource.getString("SCHEDULE_DATE"),
			Resource.getString("SCHEDULE_DESCRIPTION"),
			Resource.getString("SCHEDULE_ALARM")
		};

		// Starts with 0 rows; rows are added in idList order, which keeps row indexes aligned with
		// idList.
		ScheduleTableModel model = new ScheduleTableModel(this, columnNames, 0);
		for(int i = 0; i < idList.length; i++){
			ScheduleEntry entry = null;
			Object obj = scheduleHash.get(new Integer(idList[i]));
			if(obj != null){
				if(obj instanceof ScheduleEntry){
					entry = (ScheduleEntry)obj;
					Vector colmun = new Vector();
					colmun.addElement(entry.getTypeStringForDisplay());
					colmun.addElement(entry.getDateStringForDisplay());
					colmun.addElement(entry.getDescription());
					colmun.addElement(entry.getAlarmStateStringForDisplay());
					model.addRow(colmun);
				}
			}
		}
		JTable table = new JTable(model);
		
		// Fixed columns and widths; the description column gets the remaining width.
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		
		// The Object class is looked up once and cached. DefaultTableModel reports Object for
		// every column, so this renderer draws all cells.
		table.setDefaultRenderer(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, new ScheduleTableCellRenderer(this));
		
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.getColumnModel().getColumn(0).setMinWidth(60);
		table.getColumnModel().getColumn(0).setMaxWidth(60);
		table.getColumnModel().getColumn(1).setMinWidth(155);
		table.getColumnModel().getColumn(1).setMaxWidth(155);		
		table.getColumnModel().getColumn(3).setMinWidth(60);
		table.getColumnModel().getColumn(3).setMaxWidth(60);
		
		// Relies on deleteButton already existing, which the constructor ensures by creating it
		// before the table.
		changeButtonEnabled();

		return table;
	}
	
	class ScheduleFilter implements FilenameFilter {
		
		public boolean accept(File dir, final String name) {
			// Accepts names only inside the schedule directory itself.
			if(dir.equals(scheduleDir)){
				// 拡張子が .sdl を持つファイルだけを許可
				return name.endsWith(EXTENSION_SCHEDULE);
			}

			return false;
		}
	}
	
	void delete(){
		int selectedRows = scheduleTable.getSelectedRow();
		// With no row selected, nothing happens.
		if(selectedRows == -1){
			
		}
		else{
			JOptionPane jOptionPane = new JOptionPane(
					Resource.getString("SCHEDULE_DELETE_WNG"),
					JOptionPane.QUESTION_MESSAGE,
					JOptionPane.YES_NO_OPTION);
			JDialog dialog = jOptionPane.createDialog(this,
					Resource.getString("CONFIRM"));
			dialog.setResizable(false);
			dialog.setVisible(true);

			Object res = jOptionPane.getValue();
			// Anything other than a YES Integer, including closing the dialog, cancels the delete.
			if (!(res instanceof Integer)
					|| (((Integer) res).intValue() != JOptionPane.YES_OPTION))
				return;
			
			// The row index selects the id through idList, and the file name is rebuilt as that id
			// plus ".sdl".
			File deleteFile = new File(scheduleDir, String.valueOf(idList[selectedRows]) + EXTENSION_SCHEDULE);

			// The result of delete is ignored, and the table is rebuilt either way.
			deleteFile.delete();
			
			// The panel is hidden while the scroll pane is swapped, then shown again so the new
			// table is laid out.
			setVisible(false);
			remove(scrollpane);
			scrollpane = null;
			scheduleTable = null;
			scheduleTable = createScheduleTable();
			scrollpane = new JScrollPane(scheduleTable);
			add("Center", scrollpane);
			setVisible(true);
		}
	}
	
	static class ScheduleTableModel extends DefaultTableModel {
		private final ScheduleWindow window;
		
		ScheduleTableModel(ScheduleWindow window, String[] columnNames, int colmunNum) {
			super(columnNames, colmunNum);

			this.window = window;
		}

		/**
		 * Every cell is read-only, so the table can only be viewed and selected.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	static class ScheduleTableCellRenderer extends JLabel implements
			TableCellRenderer {
		private final ScheduleWindow window;

		ScheduleTableCellRenderer(ScheduleWindow window) {
			this.window = window;
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.LEFT);

			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				// Unselected rows alternate white and light grey by row parity; a selected row is
				// white on black.
				if (row % 2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238, 238, 238));
				}
				setForeground(Color.black);
			}

			setText((String) value);

			return this;
		}
	}
	
	/**
	 * キャンセル処理
	 */
	void cancel() {
		/* 何もしない */
	}

	/**
	 * 設定実行関数
	 * 
	 * @return 設定可否
	 */
	boolean set() {
		return true;
	}
	
	private void changeButtonEnabled(){
		/* スケジュールが存在すれば削除ボタンを有効にする */
	    if (idList != null &&
	    	idList.length > 0) {
	    	deleteButton.setEnabled(true);
	    } else {
	    	deleteButton.setEnabled(false);
	    }
	}
    
    static Class objectClass;

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException x) {
			// Turns the checked ClassNotFoundException into an Error so callers need no try block.
			throw new NoClassDefFoundError(x.getMessage());
		}
	}
}
