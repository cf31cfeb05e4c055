/*
 * Shows the bookmark files in the emulator's lib/bookmark folder as a read-only two-column table
 * of name and URL, with a delete button. createBookmarkTable reads each .bmk file whose name
 * starts with a number and keeps the ones that load, in a hash keyed by that number. It then sorts
 * the numbers into idList and fills the table in that order, so table row i is the bookmark
 * numbered idList[i]. add and delete change files on disk and then rebuild the whole table from
 * the folder rather than editing rows. next, the number a new bookmark gets, is recomputed on each
 * rebuild.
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

class BookmarkWindow extends TabPanel {
	private static final int FRAME_WIDTH  = 500;
	private static final int FRAME_HEIGHT = 200;

	/**
	 * Names accepted by BookmarkFilter at the last rebuild; being static, it is shared by all
	 * instances and replaced on every rebuild.
	 */
	private static String[] bookmarkFiles = null;
	private JTable bookmarkTable;
	private Hashtable bookmarkHash;
	/**
	 * Bookmark numbers in ascending order; index i is the number shown in table row i, which
	 * delete relies on.
	 */
	private int[] idList;
	/**
	 * Number for the next new bookmark: one past the largest loaded number, or 1 when none loaded.
	 */
	private int next;
	private JScrollPane scrollpane;
	private JButton deleteButton;

	/**
	 * Resolved once from the emu.home system property when the class loads; it is the only folder
	 * BookmarkFilter accepts.
	 */
	private static final File bookmarkDir = new File(System.getProperty("emu.home")
													 + File.separator + "lib" + File.separator
													 + "bookmark");
	private static final String EXTENSION_BOOKMARK = ".bmk";

	BookmarkWindow(AbstractWindow w) {
		super(w);
		this.setLayout(new BorderLayout());

		JPanel p2    = new JPanel();
		JPanel contR = new JPanel();

		// The button must exist before createBookmarkTable runs, since that method ends by
		// enabling or disabling it.
		deleteButton = new JButton(Resource.getString("DELETE"));

		deleteButton.setActionCommand("delete");
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		deleteButton.addActionListener(actionDispatcher);

		contR.add(deleteButton);

		bookmarkTable = createBookmarkTable();
		scrollpane = new JScrollPane(bookmarkTable);

		this.add(BorderLayout.CENTER, scrollpane);
		this.add(BorderLayout.SOUTH, contR);
	}

	/**
	 * Fixed size of 500 by 200 regardless of content.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

	/**
	 * Nothing to apply here: add and delete write to disk at once, so this always reports success.
	 */
	boolean set() {
		return true;
	}

	private JTable createBookmarkTable() {
		JTable table;
		BookmarkEntry entry;
		String filename = "";
		String filepath;
		int no;
		int bkNum;

		// File.list returns null when the folder is missing or cannot be read; that case is
		// treated as having no bookmarks.
		bookmarkFiles = bookmarkDir.list(new BookmarkFilter());
		if (bookmarkFiles == null) bookmarkFiles = new String[0];
		String[] array = new String [bookmarkFiles.length];
			
		// 登録内容をHashtableへ展開
		bookmarkHash = new Hashtable();
		for (int i = 0; i < bookmarkFiles.length; i++) {
			filepath = bookmarkDir.getPath() + File.separator + bookmarkFiles[i];
			// The number is the part before the first dot: "12.bmk" gives 12, "1.2.bmk" gives 1,
			// and "a.bmk" fails to parse and is skipped. The filter guarantees a ".bmk" suffix, so
			// a dot is always found. Names parsing to the same number, such as "01.bmk" and
			// "1.bmk", share one key and the later put wins.
			bkNum = bookmarkFiles[i].indexOf('.');
			try {
				no = Integer.parseInt(bookmarkFiles[i].substring(0, bkNum));
			}
			catch (NumberFormatException e) {
				continue;
			}
			try {
				entry = new BookmarkEntry();
				entry.setNo(no);
				int ret = entry.load(filepath);
				if (ret == 0) { // 正常にロードできた場合のみ追加
					bookmarkHash.put(new Integer(no), entry);
				}
			}
			catch (Exception e) {
				// A load that throws is logged and skipped; one that returns nonzero is skipped
				// without a message.
				System.err.println(Resource.format("NOT_FOUND_ERR", filepath));
			}
		}

		// 存在する No をソートした配列に保持
		idList = new int[bookmarkHash.size()];
		Enumeration keys = bookmarkHash.keys();
		for (int i = 0; i < idList.length; i++) {
			// Hashtable key order is unspecified, which is why the numbers are sorted next.
			idList[i] = ((Integer)keys.nextElement()).intValue();
		}
		// Sorting also leaves the largest number last for next: numbers 1, 3 and 7 give next 8,
		// and the gaps are not reused.
		Arrays.sort(idList);

		// 新規に登録する際の No を算出
		if (idList.length > 0)
			next = idList[idList.length - 1] + 1;
		else
			next = 1;

		// 表の定義
		String[] columns = { Resource.getString("BOOKMARK_NAME"),
							 Resource.getString("BOOKMARK_URL") };
		BookmarkTableModel model = new BookmarkTableModel(columns, 0);

		BookmarkEntry be;
		Vector row;
		// Rows are added in idList order and every hash value is a BookmarkEntry, so row i always
		// matches idList[i].
		for (int i = 0; i < idList.length; i++) {
			be = null;
			Object o = bookmarkHash.get(new Integer(idList[i]));
			if (o != null && (o instanceof BookmarkEntry)) {
				be = (BookmarkEntry)o;
				// データの生成
				row = new Vector();
				row.addElement(be.getBookmarkName());
				row.addElement(be.getUrl());
				model.addRow(row);
			}
		}

		// 表の生成
		table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		BookmarkTableCellRenderer tableCellRenderer = new BookmarkTableCellRenderer();
		table.setDefaultRenderer(Object.class, tableCellRenderer);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Equal min and max widths fix the name column at 200 pixels; the URL column takes the
		// rest.
		table.getColumnModel().getColumn(0).setMinWidth(200);
		table.getColumnModel().getColumn(0).setMaxWidth(200);

		// 削除ボタンの使用可不可更新
		changeButtonEnabled();

		return table;
	}

	void add() {
		BookmarkEntry be;
		BookmarkEntryWindow bookmarkEntryWindow;

		be = new BookmarkEntry();
		be.setNo(this.next);

		// The entry is pre-numbered with next so a saved bookmark gets a number after every
		// existing one.
		bookmarkEntryWindow = new BookmarkEntryWindow(parent, be);
		bookmarkEntryWindow.setLocation(parent.getShowLocation(bookmarkEntryWindow.getWidth(),
															   bookmarkEntryWindow.getHeight(),
															   tabwin));
		bookmarkEntryWindow.setVisible(true);

		// 表を作り直し
		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		bookmarkTable = null;
		bookmarkTable = createBookmarkTable();
		scrollpane = new JScrollPane(bookmarkTable);
		add(BorderLayout.CENTER, scrollpane);
		setVisible(true);
	}

	void delete() {
		// -1 means no row is selected, and the method does nothing.
		int row = bookmarkTable.getSelectedRow();
		if (row == -1) {
			return;
		}

		JOptionPane jop = new JOptionPane(Resource.getString("BOOKMARK_DELETE_WNG"),
										  JOptionPane.QUESTION_MESSAGE,
										  JOptionPane.YES_NO_OPTION);
		JDialog dialog = jop.createDialog(this, Resource.getString("CONFIRM"));

		dialog.setResizable(false);
		dialog.setVisible(true);
		Object value = jop.getValue();
		// Closing the dialog leaves a non-Integer value, so anything but an explicit Yes cancels.
		if (!(value instanceof Integer) ||
			(((Integer)value).intValue() != JOptionPane.YES_OPTION)) {
			return;
		}

		// The file name is rebuilt from the row's number: row 1 with idList {3, 5} targets
		// "5.bmk".
		File bFile = new File(bookmarkDir, idList[row]
							  + EXTENSION_BOOKMARK);
		bFile.delete();

		// 表を作り直し
		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		bookmarkTable = null;
		bookmarkTable = createBookmarkTable();
		scrollpane = new JScrollPane(bookmarkTable);
		add(BorderLayout.CENTER, scrollpane);
		setVisible(true);
	}

	void cancel() {
	}

	/**
	 * With no bookmarks there is nothing to delete, so the button is disabled.
	 */
	private void changeButtonEnabled() {
		if (idList != null && idList.length > 0)
			deleteButton.setEnabled(true);
		else
			deleteButton.setEnabled(false);
	}

	/**
	 * ブックマークファイルフィルタクラス
	 *
	 * カレントディレクトリが bookmarkDir であるファイルのうち、拡張子が".bmk"である
	 * ものを受け入れる
	 */
	class BookmarkFilter implements FilenameFilter {
		/**
		 * Files are accepted only when listed from bookmarkDir itself and ending in ".bmk".
		 */
		public boolean accept(File dir, String name) {
			if (dir.equals(BookmarkWindow.bookmarkDir))
				return name.endsWith(BookmarkWindow.EXTENSION_BOOKMARK);
			else
				return false;
		}
	}

	/**
	 * ブックマークテーブルセルレンダラクラス
	 */
	class BookmarkTableCellRenderer extends JLabel implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row, int column) {
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.LEFT);
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				// Unselected rows alternate white and light grey by row index; a selected row is
				// white on black.
				if (row % 2 == 0)
					setBackground(Color.white);
				else
					setBackground(new Color(238, 238, 238));
				setForeground(Color.black);
			}
			setText((String)value);

			return this;
		}
	}

	/**
	 * テーブルモデルクラス
	 */
	class BookmarkTableModel extends DefaultTableModel {
		BookmarkTableModel(String[] columns, int rows) {
			super(columns, rows);
		}

		/**
		 * Cells are never editable in place.
		 */
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}
}
