/*
 * Shows the decomail templates stored as .dmt files in DecomailTempEntry.decomailTempDir in a
 * read-only table and lets the user add, edit or delete them. createDecomailTempTable reads the
 * directory, loads each entry into decomailTempHash keyed by ID, and fills idList with the sorted
 * IDs, so table row i always stands for idList[i]; edit and delete depend on that mapping. After
 * add, edit or delete the whole table and its scroll pane are rebuilt from disk rather than
 * updated in place. Deletion also rewrites the entry list file from the rows that remain.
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * デコメテンプレート設定ウィンドウ
 */
class DecomailTempWindow extends TabPanel {
	private static final int FRAME_WIDTH = 480;
	private static final int FRAME_HEIGHT = 200;
	private final int COLUMN_WIDTH = 110;

	/**
	 * Names from the last directory listing; static, so every instance shares it.
	 */
	private static String[] decomailTempFiles;

	private JTable decomailTempTable;
	/**
	 * Maps the Integer entry ID to its loaded DecomailTempEntry; replaced on every table rebuild.
	 */
	private Hashtable decomailTempHash;
	/**
	 * IDs of the loaded entries in ascending order, parallel to the table rows.
	 */
	private int[] idList;
	/**
	 * ID for the next added entry: one above the highest loaded ID, or 1 when none is loaded; e.g.
	 * IDs 3 and 26 give 27.
	 */
	private int next;

	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	
	private JScrollPane scrollpane;

	DecomailTempWindow(AbstractWindow tabwin) {
		super(tabwin);
		
		this.setLayout(new BorderLayout());
		
		JPanel panel = new JPanel();

		JPanel buttonPanel = new JPanel();
		addButton = new JButton(Resource.getString("ADD"));
		editButton = new JButton(Resource.getString("EDIT"));
		deleteButton = new JButton(Resource.getString("DELETE"));
		
		//	command設定
		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");
		// ActionListener設定
		ActionDispatcher evt = new ActionDispatcher(this);
		addButton.addActionListener(evt);
		editButton.addActionListener(evt);
		deleteButton.addActionListener(evt);

		// ボタンパネルを生成
		buttonPanel.add(addButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		
		// Must come after the buttons are created, because building the table calls
		// changeButtonEnabled, which touches the edit and delete buttons.
		decomailTempTable = createDecomailTempTable();

        scrollpane = new JScrollPane(decomailTempTable);
        this.add("Center",scrollpane);
        this.add("South",buttonPanel);
	}

	/**
	 * PreferredSize
	 */
	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}
	
	/**
	 * デコメテンプレートデータテーブル作成
	 */
	private JTable createDecomailTempTable() {
		String title = "";
		
		try {
			// デコメテンプレートファイル
			decomailTempHash = new Hashtable();
			decomailTempFiles = DecomailTempEntry.decomailTempDir.list(new DecomailTempFilter());
			String[] decomailTempLabel = new String[decomailTempFiles.length];
			for (int i = 0; i < decomailTempFiles.length; i++) {
				int decomailTempNumber;
				// The ID is the hex text from index 5 up to the first dot; e.g.
				// "Decom0000001a.dmt" has its dot at 13, so "0000001a" parses to 26. Names whose
				// dot comes before index 5, or whose ID part is not hex, are skipped.
				int index = decomailTempFiles[i].indexOf('.');
				if (index < 5) {
					continue;
				}
				try {
					decomailTempNumber = Integer.parseInt(decomailTempFiles[i].substring(5,index),16);
				} catch (NumberFormatException e) {
					continue;
				}

				try {
					DecomailTempEntry entry = new DecomailTempEntry();
					entry.setEntryID(decomailTempNumber);
					entry.load(decomailTempFiles[i]);
					// An entry whose file fails to load is reported on stderr and left out of the
					// table.
					decomailTempHash.put(new Integer(entry.getEntryID()), entry);
				} catch (FileNotFoundException e) {
					System.err.println(Resource.format("NOT_FOUND_ERR", DecomailTempEntry.decomailTempDir.getPath() + File.separator + decomailTempFiles[i]));
				} catch (IOException e) {
					System.err.println(Resource.format("READ_ERR", DecomailTempEntry.decomailTempDir.getPath() + File.separator + decomailTempFiles[i]));
				}
			}
		} catch (Exception e) {
		}

		// Any other exception, such as a null listing when the directory can't be read, ends
		// loading early and the table shows only the entries loaded so far.
		idList = new int[decomailTempHash.size()];
		Enumeration keys = decomailTempHash.keys();
		for (int i = 0; i < idList.length; i++) {
			idList[i] = ((Integer)keys.nextElement()).intValue();
		}
		// Sorting fixes the row order, since Hashtable key order is arbitrary.
		Arrays.sort(idList);
		
		if (idList.length > 0) {
			next = idList[idList.length - 1] + 1;
		} else {
			next = 1;
		}

		String[] columnNames = {
			Resource.getString("DECOMAILTEMPLATE_ENTRY_ID"),
			Resource.getString("DECOMAILTEMPLATE_TITLE")
		};

		DecomailTempTableModel decomailTempTableModel = new DecomailTempTableModel(columnNames, 0);

		for (int i = 0; i < idList.length; i++) {
			DecomailTempEntry entry = null;
			Object o = decomailTempHash.get(new Integer(idList[i]));
			if (o != null && o instanceof DecomailTempEntry) {
				entry = (DecomailTempEntry)o;
				Vector row = new Vector();
				row.addElement(new Integer(entry.getEntryID()).toString());
				row.addElement(entry.getTitle());

				decomailTempTableModel.addRow(row);
			}
		}

		JTable decomailTempTable = new JTable(decomailTempTableModel);

		decomailTempTable.getTableHeader().setReorderingAllowed(false);
		decomailTempTable.getTableHeader().setResizingAllowed(false);

		decomailTempTable.setDefaultRenderer(Object.class, new DecomailTempTableCellRenderer());
		decomailTempTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// Edit and delete are enabled only while at least one entry is loaded.
		changeButtonEnabled();

		// エントリーテーブルダブルクリック時設定編集実行
		decomailTempTable.addMouseListener(new MouseAdapter() {
			// A left double-click or the Enter key opens the editor for the selected row, the same
			// as the Edit button.
			public void mouseClicked(MouseEvent e) {
				if(SwingUtilities.isLeftMouseButton(e)) {
					if (e.getClickCount() == 2) {
						// エントリーテーブル選択行の編集を行う
						edit();
					}
				}
			}
		});
		// エントリーテーブルエンターキー押下時設定編集実行
		decomailTempTable.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					// エントリーテーブル選択行の編集を行う
					edit();
				}
			}
		});
		
		// カラム幅調整
		decomailTempTable.getColumnModel().getColumn(0).setMinWidth(COLUMN_WIDTH);
		// Min and max are equal, so the ID column stays 110 pixels wide and the title column takes
		// the rest.
		decomailTempTable.getColumnModel().getColumn(0).setMaxWidth(COLUMN_WIDTH);

		return decomailTempTable;
	}

	/**
	 * デコメテンプレートデータ追加
	 */
	void add() {
		DecomailTempEntry entry = new DecomailTempEntry();
		entry.setEntryID(next);

		// デコメ追加ウィンドウ表示
		DecomailTempEntryWindow decomailTempEntryWindow =
			new DecomailTempEntryWindow(parent, entry, Resource.getString("DECOMAILTEMPLATE_ENTRY_WINDOW_TITLE"));

		// ウィンドウ位置調整
		decomailTempEntryWindow.setLocation(parent.getShowLocation(decomailTempEntryWindow.getWidth(),
													  decomailTempEntryWindow.getHeight(),
													  tabwin));
		decomailTempEntryWindow.setVisible(true);

		// デコメテンプレートデータテーブル更新
		this.setVisible(false);
		// The panel is hidden while the old scroll pane is swapped for one around a freshly read
		// table, then shown again so it is laid out; a new row appears only if its file is in the
		// directory by now.
		this.remove(scrollpane);
		scrollpane = null;
		decomailTempTable = null;
		decomailTempTable = createDecomailTempTable();
		scrollpane = new JScrollPane(decomailTempTable);
		this.add("Center",scrollpane);
		
		this.setVisible(true);
	}

	
	/**
	 * デコメテンプレートデータ編集
	 */
	void edit() {
		// 選択された行
		int selectRow = decomailTempTable.getSelectedRow();

		// 選択行数が1でない時は編集要求を無視する
		if (decomailTempTable.getSelectedRowCount() != 1) {
			// With zero or several rows selected there is nothing to edit.
			return;
		}
		
		// The row index is turned into an ID through idList, relying on rows following idList
		// order.
		if(selectRow < idList.length) {
			Object o = decomailTempHash.get(new Integer(idList[selectRow]));
			
			DecomailTempEntry entry = null;
			// entry stays null if that ID has no loaded entry.
			if(o instanceof DecomailTempEntry) {
				entry = (DecomailTempEntry)o;
			}

			DecomailTempEntryWindow decomailTempEntryWindow =
				new DecomailTempEntryWindow(parent, entry, Resource.getString("DECOMAILTEMPLATE_EDIT_WINDOW_TITLE"));

			// ウィンドウ位置調整
			decomailTempEntryWindow.setLocation(parent.getShowLocation(decomailTempEntryWindow.getWidth(),
														  decomailTempEntryWindow.getHeight(),
														  tabwin));
			decomailTempEntryWindow.setVisible(true);

			// デコメテンプレートデータテーブル更新
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			decomailTempTable = null;
			decomailTempTable = createDecomailTempTable();
			scrollpane = new JScrollPane(decomailTempTable);
			this.add("Center",scrollpane);		
			this.setVisible(true);
			
		}
	}

	/**
	 * デコメテンプレートデータ削除
	 */
	void delete() {
		
		// With nothing selected there is no dialog and no change.
		if (decomailTempTable.getSelectedRowCount() == 0) {
			return;
		}

		// 確認ダイアログ表示
		JOptionPane optionPane = new JOptionPane(Resource.format("DECOMAILTEMPLATE_DELETE_WNG", String.valueOf(decomailTempTable.getSelectedRowCount())),
												 JOptionPane.QUESTION_MESSAGE,
												 JOptionPane.YES_NO_OPTION);
		
		JDialog dialog = optionPane.createDialog(this, Resource.getString("CONFIRM"));
		dialog.setResizable(false);
		dialog.setVisible(true);

		// 確認「YES」(0)が選択されたら設定データを削除
		Object selectedValue = optionPane.getValue();
		// Only an Integer equal to YES_OPTION goes on; No, closing the dialog or any other value
		// returns without deleting.
		if(selectedValue instanceof Integer) {
			if(((Integer)selectedValue).intValue() != JOptionPane.YES_OPTION) {
				return;
			}
		} else {
			return;
		}

		try {
			char[] entryId = new char[8];

			String decomailEntryFileName = null;
			String decomailEntryTitle = null;
			PrintWriter decomailEntryOut = null;

			// エントリー一覧ファイル再作成
			decomailEntryOut = new PrintWriter(new BufferedWriter(new FileWriter(DecomailTempEntry.decomailEntry.getPath())));
			
			// Opening the entry list file for writing truncated it; it is rebuilt from each
			// unselected row as one "file name<TAB>title" line, while each selected row's .dmt
			// file is deleted. getRowCount equals idList.length after each rebuild.
			for (int i = 0; i < decomailTempTable.getRowCount(); i++) {
				String entryIdHex = Integer.toHexString(idList[i]);

				// エントリーID
				Arrays.fill(entryId, '0');
				// Zero-pads the hex ID to 8 characters by copying it right-aligned; e.g. 26 gives
				// "1a", written into positions 6 and 7, so "0000001a" and the name
				// Decom0000001a.dmt, which createDecomailTempTable parses back to 26.
				System.arraycopy(entryIdHex.toCharArray(), 0, entryId, 8 - entryIdHex.length(), entryIdHex.length());
				
				if (decomailTempTable.isRowSelected(i)) {
					// デコメテンプレートdmtファイル削除
					decomailEntryFileName = "Decom" + new String(entryId) + ".dmt";
					File decomailTempDecFile = new File(DecomailTempEntry.decomailTempDir, decomailEntryFileName);
					decomailTempDecFile.delete();
				} else {
					decomailEntryFileName = "Decom" + new String(entryId) + ".dmt";
					DecomailTempEntry decomailEntry = (DecomailTempEntry)decomailTempHash.get(new Integer(idList[i]));
					decomailEntryTitle = decomailEntry.getTitle();
					decomailEntryOut.println(decomailEntryFileName + "\t" + decomailEntryTitle);
				}
			}
			decomailEntryOut.close();
		}
		catch (Exception e) {
			// On any failure the error is printed and the table is left as it was, without a
			// rebuild.
			System.err.println(Resource.getString("DECOMAILTEMPLATE_DELETE_ERR"));
			return;
		}
		
		// デコメテンプレートデータテーブル更新
		this.setVisible(false);
		this.remove(scrollpane);
		scrollpane = null;
		decomailTempTable = null;
		decomailTempTable = createDecomailTempTable();
		scrollpane = new JScrollPane(decomailTempTable);
		this.add("Center",scrollpane);
		this.setVisible(true);
	}

	/**
	 * The panel keeps no pending state, so cancel does nothing and set always returns true.
	 */
	void cancel() {}

	boolean set() { return true; }

	private void changeButtonEnabled() {
		if (idList != null && idList.length > 0) {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
		} else {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		}
	}

	/**
	 * テーブルセルレンダラー
	 */
	class DecomailTempTableCellRenderer extends JLabel implements TableCellRenderer {
		/**
		 * Centres the ID column and left-aligns titles; selected rows are white on black, others
		 * black on white for even rows and light gray for odd rows. setOpaque is needed because a
		 * JLabel does not paint its background otherwise.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			setOpaque(true);

			if (column == 0) {
				setHorizontalAlignment(JTextField.CENTER);
			} else {
				setHorizontalAlignment(JTextField.LEFT);
			}
			
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if ((row%2) == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(0xee, 0xee, 0xee));
				}
				setForeground(Color.black);
			}
			setText((String)value);
			return this;
		}
	}
	
	/**
	 * デコメテンプレートデータファイル拡張子(.dmt)フィルター
	 */
	class DecomailTempFilter implements FilenameFilter {
		/**
		 * Only names ending in .dmt directly in the template directory pass; any other directory
		 * is rejected.
		 */
		public boolean accept(File dir, String name) {
			if (dir.equals(DecomailTempEntry.decomailTempDir)) {
				return name.endsWith(".dmt");
			}
			return false;
		}
	}

	/** 
	 * 「セルの編集不可」TableModel
	 */
	class DecomailTempTableModel extends DefaultTableModel {
		DecomailTempTableModel(String[] columnNames, int rowCount) {
			super(columnNames, rowCount);
		}

		/**
		 * No cell is editable, so the text changes only through the entry window.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
