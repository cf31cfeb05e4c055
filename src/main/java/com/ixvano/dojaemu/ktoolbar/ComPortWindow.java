/*
 * Lists COM port settings in a read-only two-column table and lets the user add, edit and remove
 * them. refreshComPortHash loads the settings once into comPortHash, keyed by list index. Every
 * table rebuild reads that map, skips empty names and entries marked "removed", and records in
 * initPortTable which key each visible row came from. Add and edit hand the same map to
 * ComPortEditWindow, while remove only marks an entry. Nothing reaches JAMManager until set()
 * calls saveSetting, which writes, deletes or skips each entry.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * ComPortWindow<br>
 * COM ポートペインクラス.
 */
class ComPortWindow extends TabPanel {

	// 画面サイズ(横)
	private static final int FRAME_WIDTH = 450;
	// 画面サイズ(縦)
	private static final int FRAME_HEIGHT = 200;
	// ボタンの長さ(横)
	private static final int BUTTON_WIDTH = 10;
	// ボタンの長さ(縦)
	private static final int BUTTON_HEIGHT = 10;
	// ボタン間の間隔
	private static final int BUTTON_INTERVAL = 5;

	// COM ポート一覧テーブル.
	private JTable comPortTable;

	// 表示できる最大ポート数.
	public static final int MAX_PORT_COUNT = 1;
	
	// COM ポート情報リスト(キー: ポート番号(Integer)、値: ポート名(String))
	private Hashtable comPortHash;

	// 削除されたポート識別文字列
	private static final String REMOVED_PORT_NAME = "removed"; 
	
	// テーブルの初期化要素
	private Vector initPortTable;
	
	// スクロールペイン.
	private JScrollPane scrollpane;

	/**
	 * ComPortWindow<br>
	 * コンストラクタ.
	 *
	 * @param parent 親ウィンドウ
	 */
	ComPortWindow(AbstractWindow parent) {
		super(parent);
		
		// タブレイアウトの作成
		this.setLayout(new BorderLayout());
		
		// ボタン、ラベルを入れる用パネル
		JPanel panel = new JPanel();
		JPanel rightPanel = new JPanel();
		JPanel buttonPanel = new JPanel();
		rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.X_AXIS));
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
		
		//ActionDispatcher の作成
		ActionDispatcher dispatcher = new ActionDispatcher(this);
		
		// ボタンの追加
		JButton addBtn = new JButton(Resource.getString("ADD"));
		JButton editBtn = new JButton(Resource.getString("EDIT"));
		JButton removeBtn = new JButton(Resource.getString("REMOVE"));
		// ActionCommand セット
		addBtn.setActionCommand("add");
		editBtn.setActionCommand("edit");
		removeBtn.setActionCommand("remove");
		// ActionListener
		addBtn.addActionListener(dispatcher);
		editBtn.addActionListener(dispatcher);
		removeBtn.addActionListener(dispatcher);
		// ボタンのサイズ設定
		addBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		editBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);
		removeBtn.setSize(BUTTON_WIDTH, BUTTON_HEIGHT);

		// パネルレイアウト作成
		buttonPanel.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel.add(addBtn);
		buttonPanel.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel.add(editBtn);
		buttonPanel.add(Box.createVerticalStrut(BUTTON_INTERVAL));
		buttonPanel.add(removeBtn);
		buttonPanel.add(Box.createHorizontalStrut(BUTTON_WIDTH));
			
		rightPanel.add(Box.createHorizontalStrut(BUTTON_INTERVAL));
		rightPanel.add(buttonPanel);
		rightPanel.add(Box.createHorizontalStrut(BUTTON_INTERVAL));
		
		// テーブルハッシュ作成
		refreshComPortHash();
		// テーブルを表示するテーブルオブジェクト作成
		comPortTable = createComPortTable();

		// ComPortTableを表示するJScrollPaneの作成
		scrollpane = new JScrollPane(comPortTable);
		
		// レイアウトの設定
		this.add("East", rightPanel);
        this.add("Center", scrollpane);
	}

	// パネルサイズ
 	public Dimension getPreferredSize() {
		// The preferred size is fixed at 450 by 200 pixels whatever the row count.
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}
 	
 	/**
 	 * createComPortTable<br>
 	 * リストテーブルを作成して返す.
 	 * 
 	 * @return 作成されたテーブル.
 	 */
 	private JTable createComPortTable() {
 		// テーブルの列名セット
 		String[] colname = {Resource.getString("COM_PORT_NO"),
 						    Resource.getString("COM_PORT_NAME")};

 		// テーブルモデルを作成する
 		ComPortTableModel tableModel = new ComPortTableModel(this, colname, 0);

 		String tmpPortNoStr = null;
 		String tmpNameStr = null;
 		// 表示用テーブルの初期化.
 		// 注意:このテーブルは、表示用テーブルの各行の添え字に対応する
 		//      COM ポートのポート番号を持っている。
 		initPortTable = new Vector();
 		// コンポート情報ハッシュから取り出す要素のキー.
 		Integer idxKey = null;
 		// テーブルの一つの要素
 		Object rowData = null;
 		// Hashtable enumeration order is not key order, so rows may appear in any order;
 		// initPortTable is filled in the same pass so that row index i stays mapped to the key of
 		// row i.
 		Enumeration e = comPortHash.keys();
 		while(e.hasMoreElements()) {
            Vector dataTmp = new Vector();
            Object key = e.nextElement();
            rowData = null;
            if (key != null && key instanceof Integer) {
            	idxKey = (Integer)key;
            	tmpPortNoStr = idxKey.toString();
            	rowData = comPortHash.get(idxKey);
            	if (rowData != null && rowData instanceof String) {
            		tmpNameStr = (String)rowData;
            		// 要素の追加
                	if (0 < tmpNameStr.length() &&
                		!(REMOVED_PORT_NAME.equals(tmpNameStr))) {
                		// ポート番号追加
                		dataTmp.addElement(tmpPortNoStr);
                		// 名前追加.
                		dataTmp.addElement(tmpNameStr);
                		// データの追加
                		tableModel.addRow(dataTmp);
                		// The key is added only together with a table row, so initPortTable.size()
                		// always equals the model's row count.
                		initPortTable.add(idxKey);
                	}
                }
	        }
        }

		JTable tmpTable = new JTable(tableModel);
 		// Header drag and resize are disabled so column positions stay fixed.
 		tmpTable.getTableHeader().setReorderingAllowed(false);
 		tmpTable.getTableHeader().setResizingAllowed(false);
 		// The Object renderer applies to every column because DefaultTableModel reports Object as
 		// each column class; the Class is looked up once and cached in the static objectClass
 		// field.
 		tmpTable.setDefaultRenderer(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, new ComPortWindow.ComPortTableCellRenderer(this));
 		// Single selection keeps edit and remove working on the one row returned by
 		// getSelectedRow.
 		tmpTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
 		
 		// ダブルクリックによる修正
 		tmpTable.addMouseListener(new MouseAdapter() {
 	        public void mouseClicked(MouseEvent e) {
 	            if (SwingUtilities.isLeftMouseButton(e)) {
 	            	// A left double-click opens the edit dialog for the selected row; cells never
 	            	// enter edit mode because the model refuses editing.
 	            	if (e.getClickCount() == 2) {
 	            		edit();
 	            	}
 	            }
 	        }
 	    });
 		
 		// エンターキーによる修正
 		tmpTable.addKeyListener(new KeyAdapter() {
 			public void keyPressed(KeyEvent e) {
 				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
 					edit();
 				}
 			}
 		});
 		
 		return tmpTable;
 	}

 	/**
 	 * refreshComPortHash<br>
 	 * ComPortHash(ポート名(String) を値とする Hash) の更新.
 	 */
 	private void refreshComPortHash() {
 		// COM ポート設定の Vector (中身は String)
 		Vector comPortVec = JAMManager.getComPortSettingList(MAX_PORT_COUNT);
 		// 一応初期化.
 		comPortHash = new Hashtable();
 		// Keys run 0..size-1 in list order, and the same Integer key is later turned into the port
 		// number string sent back to JAMManager.
 		for (int i = 0; i < comPortVec.size(); i++) {
 			comPortHash.put(new Integer(i), comPortVec.get(i));
 		}
 	}

 	/**
 	 * add<br>
 	 * COM ポート追加ダイアログを開く.
 	 */
 	void add() {
 		// Null port and name open the dialog for a new entry; the dialog gets the live
 		// comPortHash, so anything it stores there appears in the rebuilt table and is saved by
 		// set().
 		ComPortEditWindow dialog = new ComPortEditWindow(parent, null, null, comPortHash);
 		dialog.setLocation(parent.getShowLocation(dialog.getWidth(), dialog.getHeight(), tabwin));
 		dialog.setVisible(true);
 		// isEdited is read only after setVisible returns, and the listener is told only when the
 		// dialog reports a change.
 		if (dialog.isEdited() && listener != null) {
 			listener.tabPanelEvent(this, 1, 0);
 		}

 		dialog.dispose();
 		
 		// テーブル更新
 		setVisible(false);
 		// Rebuilding swaps in a new table and scroll pane instead of updating the model, which
 		// also rebuilds initPortTable; the panel is hidden during the swap and the previous
 		// selection is lost.
 		remove(scrollpane);
 		scrollpane = null;
 		comPortTable = null;
 		comPortTable = createComPortTable();
 		scrollpane = new JScrollPane(comPortTable);
 		add("Center", scrollpane);
 		setVisible(true);
 		return;
 	}

	/**
	 * edit<br>
	 * COMポートの編集.
	 */
	void edit() {
		// 選択されている行の取り出し
		int selectRow = comPortTable.getSelectedRow();
		// インデックスの範囲チェック.
		if (selectRow < 0) {
			// A negative index means no row is selected.
			return;
		}
		// The row index is translated through initPortTable because rows are not in key order and
		// hidden entries have no row.
		Integer portNo = (Integer)initPortTable.get(selectRow);
		String item = null;
		Object rowData = null;		
		rowData = comPortHash.get(portNo);
		if (rowData != null && rowData instanceof String) {
			item = (String)rowData;
		} else {
			// If the entry is not a String, the method returns without opening a dialog.
			return;
		}
		
		// 編集ウィンドウを開く
		ComPortEditWindow dialog = new ComPortEditWindow(parent, portNo, item, comPortHash);
		dialog.setLocation(parent.getShowLocation(dialog.getWidth(), dialog.getHeight(), tabwin));
		dialog.setVisible(true);
		if (dialog.isEdited() && listener != null) {
			listener.tabPanelEvent(this, 1, 0);
		}
		
		dialog.dispose();
		
		// コンテンツ更新
		setVisible(false);
 		remove(scrollpane);
 		scrollpane = null;
 		comPortTable = null;
 		comPortTable = createComPortTable();
 		scrollpane = new JScrollPane(comPortTable);
 		add("Center", scrollpane);
 		setVisible(true);

	}
	
	/**
	 * remove<br>
	 * COM ポートの削除.
	 */
	void remove() {
		// 選択されている行の取り出し
		int selectRow = comPortTable.getSelectedRow();
		// インデックスの範囲チェック.
		if (selectRow < 0) {
			return;
		}
		Integer portNo = null;
		portNo = (Integer)initPortTable.get(selectRow);
		// The entry is only marked, not deleted: it disappears from the table at once, but
		// saveSetting still sees it and calls delComPortSetting for that port, so the stored
		// setting is untouched until set() runs.
		comPortHash.put(portNo, REMOVED_PORT_NAME);
		
		// テーブル更新
		setVisible(false);
 		remove(scrollpane);
 		scrollpane = null;
 		comPortTable = null;
 		comPortTable = createComPortTable();
 		scrollpane = new JScrollPane(comPortTable);
 		add("Center", scrollpane);
 		setVisible(true);
 		
 		// Unlike add and edit, remove notifies the listener unconditionally once a row was
 		// selected.
 		if (listener != null) {
 			listener.tabPanelEvent(this, 1, 0);
 		}
	}
	
	/* (Non Javadoc)
	 * キャンセル処理
	 * 
	 */
	void cancel() {
	}
	
	// 設定登録
	boolean set() {
		// 後はセーブして終わり.
		saveSetting();
		// Always true, because saveSetting reports no failure.
		return true;
	}

	/**
	 * saveSetting<br>
	 * 設定の保存.
	 * 
	 */
	void saveSetting() {
		// テーブルの要素セット用.
 		String tmpPortNoStr = null;
 		String tmpNameStr = null;
 		// コンポート情報ハッシュから取り出す要素のキー.
 		Integer idxKey = null;
 		// テーブルの一つの要素
 		Object rowData = null;
 		
 		// Walks every entry, hidden ones included, since "removed" markers must reach JAMManager
 		// as deletions.
 		Enumeration e = comPortHash.keys();
 		while(e.hasMoreElements()) {
            Vector dataTmp = new Vector();
            Object key = e.nextElement();
            rowData = null;
            if (key != null && key instanceof Integer) {
            	idxKey = (Integer)key;
            	tmpPortNoStr = idxKey.toString();
            	rowData = comPortHash.get(idxKey);
            	if (rowData != null && rowData instanceof String) {
            		tmpNameStr = (String)rowData;
            		// 各要素の設定
                	if (0 >= tmpNameStr.length()) {
                		// 何もしない.
                		continue;
                	} else if (REMOVED_PORT_NAME.equals(tmpNameStr)) {
                		// Port number and name are sent as byte arrays ending in a NUL character,
                		// encoded by getBytes() with the platform default charset; empty names
                		// were already skipped above without any call.
                		JAMManager.delComPortSetting((tmpPortNoStr + '\0').getBytes());
                		continue;
                	}
                	// Every remaining entry is written back, whether or not it changed.
                	JAMManager.setComPortSetting((tmpPortNoStr + '\0').getBytes(),
                								 (tmpNameStr + '\0').getBytes());
                }
            }
        }

 		return;
	}
	
	// テーブル用セルレンダラ.
	static class ComPortTableCellRenderer extends JLabel implements TableCellRenderer {
		private final ComPortWindow this$0;
		ComPortTableCellRenderer(ComPortWindow comportwindow) {
			super();
			this$0 = comportwindow;
		}
		
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
        							boolean hasForcus, int row, int column) {
        	// JLabel is transparent by default, so without this the background colours below would
        	// not be painted.
        	setOpaque(true); //MUST do this for background to show up
        	
        	setHorizontalAlignment(JLabel.LEFT);
        	
        	if (isSelected) {
        		setBackground(Color.black);
        		setForeground(Color.white);
        	} else {
        		// Unselected rows alternate, with white for even indices and light grey for odd
        		// ones; selected rows are white on black.
        		if (row % 2 == 0) {
        			setBackground(Color.white);
        		} else {
        			setBackground(new Color(0xEE, 0xEE, 0xEE));
        		}
        		setForeground(Color.black);
        	}
        	// The cast holds because every row is built from the port number and name strings.
        	setText((String)value);
        	
        	return this;
        }
	}
	
	// COM ポート一覧のテーブルモデル(編集不可).
	static class ComPortTableModel extends DefaultTableModel {
		private final ComPortWindow this$0;
		ComPortTableModel(ComPortWindow compwindow, String as[], int i) {
			super(as, i);
			this$0 = compwindow;
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			// Returning false blocks in-place editing, so a double-click or the Enter key reaches
			// the edit dialog instead.
			return false;
		}
	}
	
	// java.lang.Object のクラスオブジェクトのキャッシュ
	static Class objectClass;

	/**
	 * Wraps ClassNotFoundException in NoClassDefFoundError so callers need no checked-exception
	 * handling.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch(ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

}
