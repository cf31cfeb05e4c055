/*
 * Shows the bookmark files of the emulator's lib/bookmark directory as a read-only two-column
 * table of name and URL, with Add and Close buttons. createBookmarkTable reads each .bmk file
 * whose name starts with a number and an underscore and loads it into a BookmarkEntry. While
 * reading, it also records the highest such number in next. add hands a new entry numbered next to
 * the parent window, then rebuilds the table from disk. The buttons send the commands "add" and
 * "close", which match the names of add and close, to an ActionDispatcher.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

class BookmarkWindow extends AbstractWindow {
	
	/*フレームのサイズ*/
	private static final int		FRAME_WIDTH = 480;
	private static final int		FRAME_HEIGHT = 200;
	
	/*ブックマークファイルリスト*/
	private static String[]				bookmarkFiles;
	
	/*ブックマークテーブル*/
	private JTable			bookmarkTable;
	
	/**
	 * Entries keyed by bookmark name; a later file with the same name replaces the earlier one, so
	 * the table shows one row per name.
	 */
	private Hashtable		bookmarkHash;
	
	private MainWindow		parent;
	/**
	 * One above the highest numeric file prefix seen, used as the number of the next new bookmark;
	 * it is never reset, so each rebuild starts from the previous value.
	 */
	private int 			next;
	private JScrollPane 	scrollpane;
	private Container		cp;
	
	/**
	 * Built once at class load from the emu.home system property, giving <emu.home>/lib/bookmark.
	 */
	private final static File bookmarkDir = new File(System.getProperty("emu.home")
													 + File.separator
													 + "lib"
													 + File.separator
													 + "bookmark");
	
	BookmarkWindow(MainWindow parent) {
		super(parent, Resource.getString("BOOKMARK_WINDOW_TITLE"));
		this.parent = parent;
		
		addWindowListener();
		
		// cp and scrollpane are kept in fields because add swaps out the centre scroll pane.
		cp = this.getContentPane();
		cp.setLayout(new BorderLayout());
		
		JPanel tablePanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		JButton addButton = new JButton(Resource.getString("ADD"));
		JButton closeButton = new JButton(Resource.getString("CLOSE"));
		
		addButton.setActionCommand("add");
		closeButton.setActionCommand("close");
		
		ActionDispatcher ad = new ActionDispatcher(this);
		
		addButton.addActionListener(ad);
		closeButton.addActionListener(ad);
		
		buttonPanel.add(addButton);
		buttonPanel.add(closeButton);
		
		bookmarkTable = createBookmarkTable();
		scrollpane = new JScrollPane(bookmarkTable);
		cp.add("Center",scrollpane);
		cp.add("South",buttonPanel);
		
		this.setResizable(true);
		setSize(FRAME_WIDTH,FRAME_HEIGHT);
		
	}
	
	/**
	 * ブックマークテーブルを作成する
	 */
	private JTable createBookmarkTable() {
		String filepath = "";
		FilenameFilter bookmarkFilter = new BookmarkFilter();
		// list returns null when the directory is missing or unreadable; the empty array lets the
		// loop and the table build run with no rows.
		bookmarkFiles = bookmarkDir.list(bookmarkFilter);
		if ( bookmarkFiles == null ) bookmarkFiles = new String[0];
		String bookmarkName[] = new String[bookmarkFiles.length];
		bookmarkHash = new Hashtable();
		for ( int i  = 0 ; i < bookmarkFiles.length ; i++ ) {
		
			filepath = bookmarkDir.getPath()+File.separator+bookmarkFiles[i];
			
			// Only names of the form <number>_... count: no underscore or a non-numeric prefix
			// skips the file without loading it. For 3_a.bmk and 7_b.bmk in a fresh window, next
			// becomes 7, then 8 after the loop.
			int k = bookmarkFiles[i].indexOf('_');
			if ( k < 0 ) continue;
			try {
				int j = Integer.parseInt(bookmarkFiles[i].substring(0,k));
				if ( j >= next ) next = j;
			}
			catch ( NumberFormatException ex ) {
				continue;
			}
			
			// A file that cannot be read is reported on stderr and left out of the table, but its
			// number has already raised next.
			try {
				BookmarkEntry be = new BookmarkEntry();
				be.load(filepath);
				bookmarkHash.put(be.getBookmarkName().toString(),be);
			}
			catch ( FileNotFoundException ex ) {
				System.err.println(Resource.format("NOT_FOUND_ERR", filepath));
			}
			catch ( IOException ex2 ) {
				System.err.println(Resource.format("READ_ERR", filepath));
			}
		}
			
		next++;

		String[] columns = {
			Resource.getString("BOOKMARK_NAME"),Resource.getString("BOOKMARK_URL")
		};
		
		BookmarkTableModel btm = new BookmarkTableModel(this,columns,0);
		Object obj = null;
		/*ブックマークをテーブルに追加*/
		Enumeration e = bookmarkHash.elements();
		while ( e.hasMoreElements() ) {
			Object o = e.nextElement();
			if ( o != null ) {
				if ( o instanceof BookmarkEntry ) {
					BookmarkEntry be = (BookmarkEntry)o;
					Vector v = new Vector();
					v.addElement(be.getBookmarkName());
					v.addElement(be.getUrl());
					btm.addRow(v);
				}
			}
		}
	
		JTable table = new JTable(btm);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		// Registering the renderer for Object makes it draw every cell; the Class is looked up
		// once and cached in objectClass.
		table.setDefaultRenderer( (objectClass==null)?(objectClass = classForName("java.lang.Object")):objectClass,new BookmarkTableCellRenderer(this));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		return table;
	}
	
	/**
	 * After parent.bme returns, the window is hidden while the old scroll pane is replaced by a
	 * table re-read from the directory, so any bookmark file present by then appears.
	 */
	void add() {
		BookmarkEntry entry = new BookmarkEntry();
		entry.setNo(next);
		parent.bme(entry);
		setVisible(false);
		cp.remove(scrollpane);
		scrollpane = null;
		bookmarkTable = null;
		bookmarkTable = createBookmarkTable();
		scrollpane = new JScrollPane(bookmarkTable);
		cp.add("Center",scrollpane);
		this.setVisible(true);
	}
	
	void close() {
		parent.closeWindow(this);
	}
	
	class BookmarkFilter implements FilenameFilter {
		public boolean accept(File dir,String name) {
			// Accepts only names ending in .bmk, matched case-sensitively, and only when listed
			// from bookmarkDir.
			if ( dir.equals(bookmarkDir) ) return name.endsWith(".bmk");
			else return false;
		}
	}
	
	static class BookmarkTableCellRenderer extends JLabel implements TableCellRenderer {

		private final BookmarkWindow owner;
		
		BookmarkTableCellRenderer(BookmarkWindow owner) {
			this.owner = owner;
		}
		
		public Component getTableCellRendererComponent(JTable table,Object obj,boolean selected,boolean focused,int row,int col) {
		
			setOpaque(true);
			setHorizontalAlignment(LEFT);
			// Selected rows are drawn white on black, others black on white; setOpaque makes the
			// background colour visible.
			if ( selected ) {
				setBackground(Color.black);
				setForeground(Color.white);
			}
			else {
				setBackground(Color.white);
				setForeground(Color.black);
			}
			// The cell value is cast to String, so a non-String value in the model would throw
			// ClassCastException here.
			setText((String)obj);

			return this;
		}
	}
	
	static class BookmarkTableModel extends DefaultTableModel {
		private final BookmarkWindow owner;
		
		BookmarkTableModel(BookmarkWindow owner,String[] columns,int rows) {
			super(columns,rows);
			this.owner = owner;
		}
		
		/**
		 * No cell is ever editable, so the table only displays bookmarks.
		 */
		public boolean isCellEditable(int row,int col) {
			return false;
		}
	}
	
	static Class objectClass;
	
	static Class classForName(String className) {
	try {
			return Class.forName(className);
		}
		catch ( ClassNotFoundException ex ) {
			// Turns the checked exception into an unchecked error, so the caller in
			// createBookmarkTable needs no try block.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}
