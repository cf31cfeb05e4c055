/*
 * Lists the Decomail template entries in a two-column table (ID, title) inside a tab panel, above
 * add, edit and delete buttons that carry those action commands and share one ActionDispatcher.
 * createDecomailTempTable scans the template directory for ".dmt" files, reads a hex ID from each
 * name, loads each entry into decomailTempHash and builds a sorted idList whose order matches the
 * table rows. add, edit and delete each open a dialog or change files, then rebuild the hash,
 * idList, next and the table from disk. This keeps row i tied to idList[i].
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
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
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Decomailテンプレートウィンドウ
 */
class DecomailTempWindow extends TabPanel {

	private static final int FRAME_WIDTH = 480; 

	private static final int FRAME_HEIGHT = 200; 

	/**
	 * Used as both the minimum and maximum width of the ID column, so that column cannot change
	 * width.
	 */
	private final int COLUMN_WIDTH = 110;  

	/**
	 * Static, so all instances share it; each table build replaces it with the latest directory
	 * scan.
	 */
	private static String[] decomailTempFiles;
	// Decomailテンプレートテーブル
	private JTable decomailTempTable;
	// Decomailテンプレートのエントリーを格納するHashtable
	private Hashtable decomailTempHash;

	/**
	 * Entry IDs sorted ascending. Index i is table row i, which is how edit and delete map
	 * selected rows back to entries in decomailTempHash.
	 */
	private int idList[]; 
	private int next; // 新しいエントリーのDecomailテンプレートID
	// エントリーテーブルのスクロールペイン
	private JScrollPane scrollpane;
	// ボタン
	private JButton addButton, editButton, deleteButton; 

	/**
	 * コンストラクタ
	 */
	DecomailTempWindow(AbstractWindow parent) {
		super(parent);
		this.setLayout(new BorderLayout());
		JPanel tablePanel = new JPanel();		
		JPanel buttonPanel = new JPanel();
		// Button
		addButton = new JButton(Resource.getString("ADD"));
		editButton = new JButton(Resource.getString("EDIT"));
		deleteButton = new JButton(Resource.getString("DELETE"));
		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");
		// アクションリスナー登録
		ActionDispatcher ad = new ActionDispatcher(this);
		addButton.addActionListener(ad);
		editButton.addActionListener(ad);
		deleteButton.addActionListener(ad);
		// ボタンを配置する
		buttonPanel.add(addButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		// Decomailテンプレートテーブルを作成する
		this.decomailTempTable = this.createDecomailTempTable();
		// テーブルをScrollPaneで表示する
		this.scrollpane = new JScrollPane(decomailTempTable);
		// JPanelを合成させる 上にエントリー、下にボタン
		this.add("Center", scrollpane);
		// The buttons sit in South and the table in Center, so each rebuild swaps only the Center
		// scroll pane.
		this.add("South", buttonPanel);
	}


	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

	/**
	 * Decomailテンプレートテーブルを構築する
	 *
	 * @return Decomailテンプレートテーブル
	 */
	private JTable createDecomailTempTable() {
		String titleKey = ""; 
	// Decomailテンプレートエントリーを取得する
	try {
		// エントリーをfileから読み込む
		decomailTempHash = new Hashtable(); 
		// File.list returns null when the directory cannot be listed; the .length below then
		// throws, the outer catch swallows it, and the hash stays empty, giving an empty table.
		decomailTempFiles = DecomailTempEntry.decomailTempDir.list(new DecomailTempFilter());
		String[] filePathList = new String[decomailTempFiles.length];
		
		for (int i = 0; i < decomailTempFiles.length; i++) {
			int index = decomailTempFiles[i].indexOf('.');
			// The ID sits between the five-character prefix and the first dot, so a name whose dot
			// comes before position 5 cannot hold one and is skipped.
			if (index < 5) {
				continue;
			}
			int entryID;
			try {
				// For example, "Decom0000001a.dmt" has its dot at 13, so substring(5, 13) is
				// "0000001a", which gives ID 26; names that are not hex are skipped.
				entryID = Integer.parseInt(decomailTempFiles[i].substring(5, index), 16);
			} catch (NumberFormatException ne) {
				continue;
			}
			
			// A missing or unreadable file is reported on stderr and skipped, so the other entries
			// still load. Two names that parse to the same ID keep only the later one, because put
			// replaces the earlier entry.
			try {
				DecomailTempEntry decomailTempEntry = new DecomailTempEntry();
				decomailTempEntry.setEntryID(entryID);
				decomailTempEntry.load(decomailTempFiles[i]);
				decomailTempHash.put(new Integer(decomailTempEntry.getEntryID()), decomailTempEntry);
			} catch(FileNotFoundException fe){
				System.err.println(Resource.format("NOT_FOUND_ERR", DecomailTempEntry.decomailTempDir.getPath() + File.separator + decomailTempFiles[i]));
			} catch(IOException ie) {
				System.err.println(Resource.format("READ_ERR", DecomailTempEntry.decomailTempDir.getPath() + File.separator + decomailTempFiles[i])); 
			} 
		}	
		} catch(Exception e) {
		}	

		// Hashtable keys come in no set order, hence the sort that follows.
		idList = new int[decomailTempHash.size()]; 
		Enumeration linkKeys = decomailTempHash.keys();
		
		for (int i = 0; i < idList.length; i++) {
			idList[i] = ((Integer)linkKeys.nextElement()).intValue(); 
		}
		Arrays.sort(idList); 
		// IDs {1, 3, 7} give next = 8; gaps are not reused, and an empty list starts at 1.
		if (idList.length > 0) {
			next = idList[idList.length - 1] + 1;
		} else {
			next = 1;
		}
		// エントリーテーブルモデル
		String[] eColums = { Resource.getString("DECOMAILTEMPLATE_ENTRY_ID"), Resource.getString("DECOMAILTEMPLATE_TITLE") };			
		// Rows are added in idList order, so row i shows idList[i].
		DecomailTempTableModel tableModel = new DecomailTempTableModel(this, eColums, 0); 
		for (int i = 0; i < idList.length; i++) {
			Vector data = null; 
			Object obj = decomailTempHash.get(new Integer(idList[i]));
			if (obj != null && obj instanceof DecomailTempEntry) {
				DecomailTempEntry entry = (DecomailTempEntry) obj; 
				// テーブルにテーブル行を追加するメソッド
				data = new Vector();
				// The ID is shown in decimal (26), although file names hold it in hex ("1a").
				data.addElement(new Integer(entry.getEntryID()).toString());
				data.addElement(entry.getTitle()); 
				tableModel.addRow(data);
			}
		}
		// テーブル
		JTable table = new JTable(tableModel);
		// Decomailテンプレートテーブルは並び替え不可
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		// Resolves java.lang.Object once into objectClass. DefaultTableModel reports Object for
		// every column, so this renderer draws all cells.
		table.setDefaultRenderer((objectClass == null ? objectClass = classForName("java.lang.Object") : objectClass), new DecomailTempTableCellRenderer(this));
		// Several rows may be selected for delete; edit acts only when exactly one is selected.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// ボタンの有効無効を設定
		changeButtonEnabled();
		// A left double-click and the Enter key both lead to edit().
		table.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
					// 編集・設定処理
					edit();
				}

			}
		});
		// リターンキー
		table.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// 編集・設定処理
					edit();
				}
			}
		});
		// Equal minimum and maximum pin the ID column at COLUMN_WIDTH pixels.
		table.getColumnModel().getColumn(0).setMinWidth(COLUMN_WIDTH);
		table.getColumnModel().getColumn(0).setMaxWidth(COLUMN_WIDTH);

		return table;
	}

	/**
	 * 追加・設定処理を行う
	 */
	// 新しいエントリーを追加する
	void add() {
		// The new entry takes next, one past the largest loaded ID.
		DecomailTempEntry decomailTempEntry = new DecomailTempEntry(); // 格納するエントリー
		decomailTempEntry.setEntryID(next);
		// エントリーウィンドウを追加(モード)する
		DecomailTempEntryWindow det = new DecomailTempEntryWindow(parent, decomailTempEntry, Resource.getString("DECOMAILTEMPLATE_ENTRY_WINDOW_TITLE")); 
		det.setLocation(parent.getShowLocation(det.getWidth(), det.getHeight(), tabwin));
		// The table is rebuilt from disk once setVisible returns, so whatever the entry window
		// wrote shows up in the list.
		det.setVisible(true);		
		// The panel is hidden while the old scroll pane is removed and a new one built, then shown
		// again so the new layout appears.
		this.setVisible(false);
		this.remove(scrollpane);
		scrollpane = null;
		decomailTempTable = null;
		decomailTempTable = this.createDecomailTempTable(); 
		scrollpane = new JScrollPane(decomailTempTable);
		this.add("Center", scrollpane);
		this.setVisible(true);
		}


	/**
	 * 編集・設定処理を行う
	 */
	// 選択されたエントリーを編集する
	void edit() {
		int row = decomailTempTable.getSelectedRow();
		// Exactly one row must be selected; the second test keeps idList[row] in range.
		if ((decomailTempTable.getSelectedRowCount() != 1) || (row >= idList.length)) {
			return;
		}
		Object obj = decomailTempHash.get(new Integer(idList[row]));
		DecomailTempEntry entry = null;
		if (obj instanceof DecomailTempEntry) {
			entry = (DecomailTempEntry) obj; 
		}
			// エントリーウィンドウを編集モードで表示する
			DecomailTempEntryWindow det = new DecomailTempEntryWindow(parent, entry, Resource.getString("DECOMAILTEMPLATE_EDIT_WINDOW_TITLE"));
			det.setLocation(parent.getShowLocation(det.getWidth(), det.getHeight(), tabwin));
			det.setVisible(true);
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			decomailTempTable = null;
			decomailTempTable = this.createDecomailTempTable(); 
			scrollpane = new JScrollPane(decomailTempTable);
			this.add("Center", scrollpane);
			this.setVisible(true);
	}	
	/**
	 * エントリーを削除する
	 */
	void delete() {
		// Nothing is selected, so no confirmation is shown.
		if (decomailTempTable.getSelectedRowCount() == 0) {
			return;
		}
		JOptionPane pane = new JOptionPane(Resource.format("DECOMAILTEMPLATE_DELETE_WNG", String.valueOf(decomailTempTable.getSelectedRowCount())), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));
		// サイズを変更されないようにする
		dialog.setResizable(false);
		// ダイアログを表示する
		dialog.setVisible(true);
		// はいが選ばれた場合は処理を続行する
		Object selectedValue = pane.getValue();
		// getValue holds an Integer only when a button was pressed; closing the dialog gives a
		// different value, which counts as no.
		if (selectedValue instanceof Integer && ((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {
			try {
				// Buffer for the eight-digit, zero-padded hex ID used in file names.
				char[] id = new char[8]; // ID
				String path = null, title = null;
				PrintWriter pw = null;
				// The index file is rewritten from scratch, and only rows that are not selected
				// are written back, each as file name, tab, title.
				pw = new PrintWriter(new BufferedWriter(new FileWriter(DecomailTempEntry.decomailEntry.getPath())));
				for (int i = 0; i < decomailTempTable.getRowCount(); i++) {
					String hexStr = Integer.toHexString(idList[i]);
					Arrays.fill(id, '0');
					// ID 26 gives "1a", which is right-aligned into "0000001a", giving
					// "Decom0000001a.dmt", the same form that createDecomailTempTable parses.
					System.arraycopy(hexStr.toCharArray(), 0, id, 8 - hexStr.length(), hexStr.length());
					// For selected rows only the .dmt file is deleted; they are left out of the
					// rewritten index.
					if (decomailTempTable.isRowSelected(i)) {
						String entryFile = "Decom" + new String(id) + ".dmt";  
						File f = new File(DecomailTempEntry.decomailTempDir, entryFile);
						f.delete();
					} else {
						String entryFile = "Decom" + new String(id) + ".dmt";  
						DecomailTempEntry entry = (DecomailTempEntry)decomailTempHash.get(new Integer(idList[i]));
						pw.println(entryFile + "\t" + entry.getTitle());
					}
				}
				pw.close();	// pw を開放	
			} catch (Exception e) {
				// On any failure the message goes to stderr and the method returns without
				// rebuilding the table.
				System.err.println(Resource.getString("DECOMAILTEMPLATE_DELETE_ERR")); 
				return;
			}
			// ウィンドウ再構築
			this.setVisible(false);
			// Rebuilding rereads the directory, so deleted files drop out of idList and the table.
			this.remove(scrollpane);
			scrollpane = null;
			decomailTempTable = null;
			decomailTempTable = this.createDecomailTempTable(); 
			scrollpane = new JScrollPane(decomailTempTable);
			this.add("Center", scrollpane);
			this.setVisible(true);
		}
	
	}

	/**
	 * キャンセル処理を行う
	 */
	void cancel() {
	}
	
	/**
	 * 設定処理を行う
	 *
	 * @return true:設定したことを親ウィンドウに伝える
	 */
	boolean set() {
		// Always reports to the parent that settings were applied.
		return true;
	}
	
	/**
	 * ボタンの有効無効を設定する。
	 */
	private void changeButtonEnabled() {
		// Edit and delete are disabled when there are no entries. This needs the buttons to exist;
		// the constructor creates them before the first table build, which calls this method.
		if ((idList == null) || (idList.length == 0)) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		} else {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}

	/**
	 * Caches the Class for java.lang.Object once classForName has resolved it.
	 */
	static Class objectClass;
	static class DecomailTempTableModel extends DefaultTableModel {

		private final DecomailTempWindow owner;

	/**
	 * 編集処理が可能かどうかを返す
	 *
	 * @param row 調べる行のインデックス
	 * @param column 調べる列のインデックス
	 */
		public boolean isCellEditable(int row, int column) {
			// Every cell is read-only; changes go through the entry window instead.
			return false;
		}


		DecomailTempTableModel(DecomailTempWindow owner, String columnNames[], int numRows) {
			super(columnNames, numRows);
			this.owner = owner;
		}
	}

	/**
	 * One JLabel is reused for every cell and reconfigured on each call.
	 */
	static class DecomailTempTableCellRenderer extends JLabel implements TableCellRenderer {
		private final DecomailTempWindow owner;

	/**
	 * セルを描画するコンポーネントを返す
	 */

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// Opaque so the background colour set below is actually painted.
			setOpaque(true);
			if (column == 0) {
				setHorizontalAlignment(SwingConstants.CENTER);
			} else {
				setHorizontalAlignment(SwingConstants.LEFT);
			}
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				// Rows alternate white (even) and light gray (odd) when not selected.
				if (row % 2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238, 238, 238));
				}
				setForeground(Color.black);
			}
			// The cast holds because the table builder stores both the ID and the title as
			// Strings.
			setText((String) value);
			return this;
		}

		DecomailTempTableCellRenderer(DecomailTempWindow owner) {
			this.owner = owner;
		}
	}
	
/**
 * decomailディレクトリ内のファイルと"*.dmt"を比較するフィルター
 */	
    class DecomailTempFilter implements FilenameFilter {
    	public boolean accept(File dir, String name) {
    		// Accepts only names ending in ".dmt", with matching case, and only in the template
    		// directory.
    		if (dir.equals(DecomailTempEntry.decomailTempDir)) {
    			return name.endsWith(".dmt");
    		} else {
    			return false;
    		}
    	}
    }  
	
  	/**
  	 * A ClassNotFoundException becomes a NoClassDefFoundError, so callers need no
  	 * checked-exception handling.
  	 */
  	static Class classForName(String s) {
  		try {
  			return Class.forName(s);
  		} catch (ClassNotFoundException _ex) {
  			throw new NoClassDefFoundError(_ex.getMessage());
  		}
  	}	

 }
