/*
 * Shows the saved schedule entries as a read-only table inside a tab and lets the user delete one.
 * createScheduleTable reads every .sdl file in the emulator's lib/schedule directory and loads
 * each through ScheduleEntry. It keeps idList sorted so that table row i belongs to idList[i], and
 * delete relies on that mapping to choose the file to remove. After a deletion the whole table and
 * scroll pane are rebuilt from disk rather than edited in place.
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

class ScheduleWindow extends TabPanel {
	// a size of windows
	private static final int FRAME_WIDTH = 540;
	private static final int FRAME_HEIGHT = 200;

	/**
	 * Resolved once, when the class loads, from the emu.home system property; if that property is
	 * unset the path begins with the text "null".
	 */
	private static final File scheduleDir = new File(System.getProperty("emu.home") + File.separator
			+ "lib" + File.separator + "schedule");

	// スケジュールファイルの拡張子
	private static final String EXTENSION_SCHEDULE = ".sdl";

	private static String[] scheduleFiles;

	private JTable scheduleTable;
	private Hashtable scheduleHash; // <ID(Integer), ScheduleEntry>
	/**
	 * IDs of successfully loaded entries in ascending order, index-aligned with the table rows.
	 */
	private int[] idList;
	private int next;

	private JScrollPane scrollpane;

	private JButton deleteButton;

	ScheduleWindow(AbstractWindow parent) {
		super(parent);
		setLayout(new BorderLayout());

		JPanel centerPanel = new JPanel();
		JPanel southPanel = new JPanel();

		// The delete button must exist before createScheduleTable runs, because that method ends
		// by enabling or disabling it.
		deleteButton = new JButton(Resource.getString("DELETE"));
		deleteButton.setActionCommand("delete");
		ActionDispatcher ad = new ActionDispatcher(this);
		deleteButton.addActionListener(ad);

		// スケジュール表
		scheduleTable = createScheduleTable();
		scrollpane = new JScrollPane(scheduleTable);

		// レイアウト
		southPanel.add(deleteButton);
		add("Center", scrollpane);
		add("South", southPanel);
	}

	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

	private JTable createScheduleTable() {
		String tempSchDate = "";

		// スケジュールファイル一覧を取得
		scheduleFiles = scheduleDir.list(new ScheduleFilter());
		// File.list returns null when the directory is missing or unreadable; an empty array lets
		// the rest of the method run and produce no rows.
		if (scheduleFiles == null) {
			scheduleFiles = new String[0];
		}

		// スケジュール一覧を作成
		String[] strIdList = new String[scheduleFiles.length];
		scheduleHash = new Hashtable();
		for (int i = 0; i < scheduleFiles.length; i++) {
			String path = scheduleDir.getPath() + File.separator + scheduleFiles[i];
			// IDを取得
			int index = scheduleFiles[i].indexOf('.');
			int id = 0;
			try {
				id = Integer.parseInt(scheduleFiles[i].substring(0, index));
			} catch (NumberFormatException e) {
				continue;
			}
			// スケジュールエントリを作成
			try {
				ScheduleEntry e = new ScheduleEntry();
				e.setId(id);
				int errCode = e.load(path);
				// Files that fail to load with a nonzero code are left out without a message. When
				// two names parse to the same ID, such as "7.sdl" and "07.sdl", only the one
				// listed later is kept.
				if (errCode == 0) {
					scheduleHash.put(new Integer(id), e);
				}
			} catch (Exception e) {
				System.err.println(Resource.format("NOT_FOUND_ERR", path));
			}
		}
		// Hashtable keys come back in no fixed order, so they are copied out and sorted before any
		// rows are added.
		idList = new int[scheduleHash.size()];
		Enumeration keys = scheduleHash.keys();
		for (int i = 0; i < idList.length; i++) {
			idList[i] = ((Integer) keys.nextElement()).intValue();
		}
		Arrays.sort(idList);
		// 次回の追加用
		if (idList.length > 0) {
			// For example, IDs 2, 5 and 9 give next = 10; gaps are not reused.
			next = idList[idList.length - 1] + 1;
		} else { // ファイルが存在しない場合1から
			next = 1;
		}
		// TableHeader 編集
		String columns[] = { Resource.getString("SCHEDULE_TYPE"), Resource.getString("SCHEDULE_DATE"),
				Resource.getString("SCHEDULE_DESCRIPTION"), Resource.getString("SCHEDULE_ALARM") };
		// スケジュール表作成
		DefaultTableModel defaultTableModel = new ScheduleTableModel(columns, 0);
		for (int i = 0; i < idList.length; i++) {
			ScheduleEntry se = (ScheduleEntry) scheduleHash.get(new Integer(idList[i]));
			Vector data = new Vector();
			data.addElement(se.getTypeStringForDisplay());
			data.addElement(se.getDateStringForDisplay());
			data.addElement(se.getDescription());
			data.addElement(se.getAlarmStateStringForDisplay());
			defaultTableModel.addRow(data);
		}
		// Table Header編集
		JTable scheduleTable = new JTable(defaultTableModel);
		scheduleTable.getTableHeader().setReorderingAllowed(false);
		scheduleTable.getTableHeader().setResizingAllowed(false);
		scheduleTable.setDefaultRenderer(Object.class, new ScheduleTableCellRenderer());
		scheduleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Type and alarm columns are pinned at 60 pixels and the date column at 155, so the
		// description column takes the remaining width.
		scheduleTable.getColumnModel().getColumn(0).setMinWidth(60);
		scheduleTable.getColumnModel().getColumn(0).setMaxWidth(60);
		scheduleTable.getColumnModel().getColumn(1).setMinWidth(155);
		scheduleTable.getColumnModel().getColumn(1).setMaxWidth(155);
		scheduleTable.getColumnModel().getColumn(3).setMinWidth(60);
		scheduleTable.getColumnModel().getColumn(3).setMaxWidth(60);

		changeButtonEnabled();

		return scheduleTable;
	}

	/**
	 * スケジュールの削除
	 */
	void delete() {
		// The selected row index doubles as an index into idList. This holds because rows were
		// added in idList order and the model is neither editable nor sorted.
		int selectedIndex = scheduleTable.getSelectedRow();
		if (selectedIndex != -1) {
			JOptionPane pane = new JOptionPane(Resource.getString("SCHEDULE_DELETE_WNG"),
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));
			dialog.setResizable(false);
			dialog.setVisible(true);
			Object selectedValue = pane.getValue();
			// getValue is not an Integer when the dialog is closed without pressing a button, and
			// that case is treated like No.
			if (selectedValue instanceof Integer) {
				if (((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) { // yes
					// The file name is rebuilt from the ID, so the deletion targets exactly the ID
					// followed by ".sdl".
					int id = idList[selectedIndex];
					(new File(scheduleDir, String.valueOf(id) + EXTENSION_SCHEDULE)).delete();
					// 作成
					setVisible(false);
					// The panel stays hidden while the old scroll pane is swapped for a freshly
					// rebuilt one, and is then shown again so the new table is laid out and
					// painted.
					remove(scrollpane);
					scrollpane = null;
					scheduleTable = null;
					scheduleTable = createScheduleTable();
					scrollpane = new JScrollPane(scheduleTable);
					add("Center", scrollpane);
					setVisible(true);
				}
			}
		}
	}

	void cancel() {
	}

	boolean set() {
		return true;
	}

	private void changeButtonEnabled() {
		if (idList != null && idList.length > 0) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * Accepts only names inside scheduleDir itself that end in the exact lowercase ".sdl".
	 */
	class ScheduleFilter implements FilenameFilter {
		ScheduleFilter() {
		}

		public boolean accept(File dir, String name) {
			if (dir.equals(scheduleDir)) {
				if (name.endsWith(EXTENSION_SCHEDULE)) {
					return true;
				}
			}
			return false;
		}
	}

	class ScheduleTableModel extends DefaultTableModel {
		ScheduleTableModel(String columns[], int rows) {
			super(columns, rows);
		}
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
	/**
	 * A single label is reused for every cell, and setOpaque lets its background paint. Selected
	 * rows show white on black; other rows alternate between white for even rows and light grey
	 * for odd rows.
	 */
	class ScheduleTableCellRenderer extends JLabel implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			// 選択した場合のデザイン
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else { // 選択していない場合のデザイン
				if (row % 2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238, 238, 238));
				}
				setForeground(Color.black);
			}
			// The cast holds because every model value is a String or null; a null description or
			// type label shows as an empty cell.
			setText((String) value);
			return this;
		}
	}
}
