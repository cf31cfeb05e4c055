/*
 * Lists, reorders, edits, deletes, imports and exports two kinds of gesture entries, roll and
 * shake, each held as one "<id>.ges" file per entry in a directory plus an order file that lists
 * the ids one per line. Each table is always rebuilt from disk by createRollTable or
 * createShakeTable, which also refill the id array that maps table rows to entry ids and compute
 * the next free id. The radio buttons pick which list the shared buttons act on, and every
 * dispatch method branches on that selection. Reorder and delete rewrite the order file directly,
 * then rebuild the table so the screen matches the files.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * GestureTek設定タブパネルの表示に関するクラス
 */
class GestureTekEntryWindow extends TabPanel implements ImportListener, ExportListener {
	// roll,shake共通項目
	private JTable rollTable;
	private JTable shakeTable;
	private JPanel rollPanel;
	private JPanel shakePanel;
	/**
	 * Entry id of each roll table row by row index; rebuilt on every createRollTable call, so it
	 * only matches the table it was built with.
	 */
	private int[] rollIdList = null;
	private int[] shakeIdList = null;
	/**
	 * Id given to the next new roll entry; set to the largest loaded id plus one, and raised by
	 * one per imported row.
	 */
	private int rollNext = 0;
	private int shakeNext = 0;
	private JScrollPane rollScrollpane;
	private JScrollPane shakeScrollpane;
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	private JButton upButton;
	private JButton downButton;
	private JButton exportButton;
	private JRadioButton rollMove;
	private JRadioButton shakeMove;
	private ButtonGroup move;

	/**
	 * Passed to GestureTekEditWindow to say which of the roll or shake entries it receives.
	 */
	static int ROLL_SELECT = 0;
	static int SHAKE_SELECT =1;

	/**
	 * GestureTekEntryWindowタブのコンストラクタ
	 */
	GestureTekEntryWindow(AbstractWindow parent) {
		super(parent);
		setLayout(new BorderLayout());
		JPanel moveSelect = new JPanel();
		moveSelect.setLayout(new FlowLayout(FlowLayout.LEFT));
		JPanel scrollPanel = new JPanel();
		scrollPanel.setLayout(new BoxLayout(scrollPanel, BoxLayout.X_AXIS));
		JPanel buttonPanel = new JPanel();

		// 「追加」ボタン
		addButton = new JButton(Resource.getString("ADD"));
		// 「編集」ボタン
		editButton = new JButton(Resource.getString("EDIT"));
		// 「削除」ボタン
		deleteButton = new JButton(Resource.getString("DELETE"));
		// 「▲」ボタン
		upButton = new JButton(Resource.getString("GESTURETEK_UP"));
		// 「▼」ボタン
		downButton = new JButton(Resource.getString("GESTURETEK_DOWN"));
		// 「インポート」ボタン
		JButton importButton = new JButton(Resource.getString("COMMON_IMPORT"));
		// 「エクスポート」ボタン
		exportButton = new JButton(Resource.getString("COMMON_EXPORT"));
		// Rollラジオボタン
		rollMove = new JRadioButton(Resource.getString("ROLL_MOVE"), true);
		// Shakeラジオボタン
		shakeMove = new JRadioButton(Resource.getString("SHAKE_MOVE"), false);
		// ハンドラの定義
		move = new ButtonGroup();
		// The group makes the two radio buttons exclusive, so exactly one list is active at any
		// time.
		move.add(rollMove);
		move.add(shakeMove);

		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");
		upButton.setActionCommand("up");
		downButton.setActionCommand("down");
		rollMove.setActionCommand("roll");
		shakeMove.setActionCommand("shake");
		importButton.setActionCommand("importData");
		exportButton.setActionCommand("exportData");
		// Each command string set above matches the name of a no-argument method of this class:
		// add, edit, delete, up, down, roll, shake, importData and exportData.
		ActionListener gesturetekListener = new ActionDispatcher(this);
		addButton.addActionListener(gesturetekListener);
		editButton.addActionListener(gesturetekListener);
		deleteButton.addActionListener(gesturetekListener);
		upButton.addActionListener(gesturetekListener);
		downButton.addActionListener(gesturetekListener);
		rollMove.addActionListener(gesturetekListener);
		shakeMove.addActionListener(gesturetekListener);
		importButton.addActionListener(gesturetekListener);
		exportButton.addActionListener(gesturetekListener);

		// 各ボタンの配置
		moveSelect.add(rollMove);
		moveSelect.add(shakeMove);

		buttonPanel.add(addButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(upButton);
		buttonPanel.add(downButton);
		buttonPanel.add(new JLabel("  "));
		buttonPanel.add(importButton);
		buttonPanel.add(exportButton);

		// テーブルをスクロールペインに表示
		rollPanel = new JPanel();
		rollPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource
				.getString("ROLL_MOVE")));
		// This must run after the radio buttons and buttons exist, because createRollTable calls
		// changeButtonEnabled, which reads them.
		rollTable = createRollTable();
		rollScrollpane = new JScrollPane(rollTable);
		// Roll is selected at start, so its scrolling is on and the shake pane's scrolling is off.
		rollScrollpane.getVerticalScrollBar().setEnabled(true);
		rollScrollpane.setWheelScrollingEnabled(true);
		rollScrollpane.setPreferredSize(new Dimension(430, 450));
		rollPanel.add("Center", rollScrollpane);

		shakePanel = new JPanel();
		shakePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource
				.getString("SHAKE_MOVE")));
		shakeTable = createShakeTable();
		shakeScrollpane = new JScrollPane(shakeTable);
		shakeScrollpane.getVerticalScrollBar().setEnabled(false);
		shakeScrollpane.setWheelScrollingEnabled(false);
		shakeScrollpane.setPreferredSize(new Dimension(130, 450));
		shakePanel.add("Center", shakeScrollpane);

		scrollPanel.add(rollPanel);
		scrollPanel.add(shakePanel);

		add("North", moveSelect);
		add("Center", scrollPanel);
		add("South", buttonPanel);
	}

	/**
	 * テーブルを作成する
	 * 
	 * @return テーブル
	 */
	private JTable createRollTable() {
		// Reads the roll order file line by line and loads each listed entry file. Only entries
		// that load successfully become rows, in file order, with their ids collected in parallel.
		// Then it sets rollIdList, rollNext and the button states. If the order file is missing,
		// the table is empty and rollNext becomes 1.
		BufferedReader reader = null;
		String line = null;
		Vector id = new Vector();
		String[] column = { Resource.getString("GES_X_AXIS"),
				Resource.getString("GES_Y_AXIS"),
				Resource.getString("GES_QUALITY") };

		RollTableModel model = new RollTableModel(column, 0);
		if (GestureTekRollEntry.ROLL_ORDER.exists()) {
			int entryId;

			try {
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(GestureTekRollEntry.ROLL_ORDER)));
				while ((line = reader.readLine()) != null) {
					// entryIdが数値かどうかのチェック
					entryId = 0;
					try {
						entryId = Integer.parseInt(line);
					} catch (NumberFormatException e) {
						// Lines that are not integers, such as blank lines, are skipped and
						// produce no row.
						continue;
					}
					// entryIdに該当するGestureTekroll配置ファイルの読み込み
					String file_str = GestureTekRollEntry.ROLL_DIR.getPath()
							+ File.separator + line + ".ges";
					GestureTekRollEntry entry = new GestureTekRollEntry();
					entry.setEntryId(entryId);
					// An entry whose file fails to load gets no row and no id, which keeps row i
					// paired with id i.
					if (entry.rollLoad(file_str)) {
						id.addElement(new Integer(entryId));
						Vector rollV = new Vector();
						rollV.addElement(entry.getGestureTekX());
						rollV.addElement(entry.getGestureTekY());
						// The stored quality value is shown as the label at the same index in
						// qualityItems. If no value matches, the row gets only the two axis cells.
						for (int i = 0; i < GestureTekEditWindow.qualityValues.length; i++) {
							if (GestureTekEditWindow.qualityValues[i].equals(entry.getQuality())) {
								rollV.addElement(GestureTekEditWindow.qualityItems[i]);
								break;
							}
						}
						model.addRow(rollV);
					}
				}
				// Any exception stops reading, and the rows built so far are kept.
				reader.close();
			} catch (Exception e) {
				// IGNORE
			}
		}
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		table.setDefaultRenderer(Object.class,new GestureRollTableCellRenderer());
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// 行ごとのentryIdを保持する
		rollIdList = new int[id.size()];
		for (int i = 0; i < rollIdList.length; i++) {
			rollIdList[i] = ((Integer) id.get(i)).intValue();
		}
		// 番号を発番する
		int[] idAndNextList = new int[id.size()];
		for (int i = 0; i < idAndNextList.length; i++) {
			idAndNextList[i] = rollIdList[i];
		}
		// The next id comes from the largest id, not the last one. For example, ids 3, 7, 5 sort
		// to 3, 5, 7, which gives rollNext 8.
		Arrays.sort(idAndNextList);
		if (idAndNextList.length > 0) {
			rollNext = idAndNextList[idAndNextList.length - 1] + 1;
		} else {
			rollNext = 1;
		}
		changeButtonEnabled();

		// マウスのWクリックで編集
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A double-click only edits when the roll list is the active one.
				if (SwingUtilities.isLeftMouseButton(e) && rollMove.isSelected()) {
					if (e.getClickCount() == 2) {
						rollEdit();
					}
				}
			}
		});

		// Enterキーで編集
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Enter goes through edit(), so it acts on whichever list the radio buttons
				// select.
				if ((e.getKeyCode() == KeyEvent.VK_ENTER)) {
					edit();
				}
			}
		});
		return table;
	}

	/**
	 * テーブルを作成する
	 * 
	 * @return テーブル
	 */
	private JTable createShakeTable() {
		// Same procedure as createRollTable for the shake order file and directory, with a single
		// shake column and no label mapping. It sets shakeIdList and shakeNext, and shakeNext
		// falls back to 1 when nothing loads.
		BufferedReader reader = null;
		String line = null;
		Vector id = new Vector();
		String[] column = { Resource.getString("GES_SHAKE") };

		ShakeTableModel model = new ShakeTableModel(column, 0);
		if (GestureTekShakeEntry.SHAKE_ORDER.exists()) {
			int entryId;

			try {
				reader = new BufferedReader(new InputStreamReader(
						new FileInputStream(GestureTekShakeEntry.SHAKE_ORDER)));
				while ((line = reader.readLine()) != null) {
					// entryIdが数値かどうかのチェック
					entryId = 0;
					try {
						entryId = Integer.parseInt(line);
					} catch (NumberFormatException e) {
						continue;
					}
					// entryIdに該当するGestureTekshake配置ファイルの読み込み
					String file_str = GestureTekShakeEntry.SHAKE_DIR.getPath()
							+ File.separator + line + ".ges";
					GestureTekShakeEntry entry = new GestureTekShakeEntry();
					entry.setEntryId(entryId);
					if (entry.shakeLoad(file_str)) {
						id.addElement(new Integer(entryId));
						Vector shakeV = new Vector();
						shakeV.addElement(entry.getShake());
						model.addRow(shakeV);
					}
				}
				reader.close();
			} catch (Exception e) {
				// IGNORE
			}
		}
		JTable table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		table.setDefaultRenderer(Object.class,new GestureShakeTableCellRenderer());
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		// 行ごとのentryIdを保持する
		shakeIdList = new int[id.size()];
		for (int i = 0; i < shakeIdList.length; i++) {
			shakeIdList[i] = ((Integer) id.get(i)).intValue();
		}
		// 番号を発番する
		int[] idAndNextList = new int[id.size()];
		for (int i = 0; i < idAndNextList.length; i++) {
			idAndNextList[i] = shakeIdList[i];
		}
		Arrays.sort(idAndNextList);
		if (idAndNextList.length > 0) {
			shakeNext = idAndNextList[idAndNextList.length - 1] + 1;
		} else {
			shakeNext = 1;
		}
		changeButtonEnabled();

		// マウスのWクリックで編集
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)
						&& shakeMove.isSelected()) {
					if (e.getClickCount() == 2) {
						shakeEdit();
					}
				}
			}
		});

		// Enterキーで編集
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if ((e.getKeyCode() == KeyEvent.VK_ENTER)) {
					edit();
				}
			}
		});
		return table;
	}

	/**
	 * ボタンの表示切替
	 */
	void changeButtonEnabled() {
		// Button states follow the id array of the selected list. If neither radio button is
		// selected, nothing changes.
		if (rollMove.isSelected()) {
			changeRollButtonEnabled();
		} else if (shakeMove.isSelected()) {
			changeShakeButtonEnabled();
		}
	}

	/**
	 * 新規のGestureTekデータを作成する。
	 * 
	 */
	void add() {
		// Dispatches to the roll or shake action by radio selection, like the other dispatchers
		// below.
		if (rollMove.isSelected()) {
			rollAdd();
		} else if (shakeMove.isSelected()) {
			shakeAdd();
		}
	}

	/**
	 * 選択されたGestureTekデータを編集する。
	 * 
	 */
	void edit() {
		if (rollMove.isSelected()) {
			rollEdit();
		} else if (shakeMove.isSelected()) {
			shakeEdit();
		}
	}

	/**
	 * 選択されたGestureTekデータを削除する。
	 * 
	 */
	void delete() {
		if (rollMove.isSelected()) {
			rollDelete();
		} else if (shakeMove.isSelected()) {
			shakeDelete();
		}
	}

	/**
	 * 選択されたGestureTekデータの優先順位を上げる。
	 * 
	 */
	void up() {
		if (rollMove.isSelected()) {
			rollUp();
		} else if (shakeMove.isSelected()) {
			shakeUp();
		}
	}

	/**
	 * 選択されたGestureTekデータの優先順位を下げる。
	 * 
	 */
	void down() {
		if (rollMove.isSelected()) {
			rollDown();
		} else if (shakeMove.isSelected()) {
			shakeDown();
		}
	}

	/**
	 * 新規のGestureTekデータを作成する。
	 * 
	 */
	void rollAdd() {
		// The new entry takes rollNext as its id. init and the edit window prepare it, and this
		// method saves nothing itself. Afterwards the table is rebuilt from disk, which picks up
		// the entry only if its file was written.
		GestureTekRollEntry entry = new GestureTekRollEntry();
		entry.setEntryId(rollNext);
		entry.init();

		GestureTekEditWindow rollEdit = new GestureTekEditWindow(parent, entry, null, true, ROLL_SELECT);
		rollEdit.setLocation(parent.getShowLocation(rollEdit.getWidth(), rollEdit.getHeight(), tabwin));
		rollEdit.setVisible(true);

		// Standard rebuild: hide the panel, swap in a fresh table read from disk (this also
		// refreshes rollIdList and rollNext), then show it again so the layout updates.
		setVisible(false);
		rollPanel.remove(rollScrollpane);

		rollScrollpane = null;
		rollTable = null;
		rollTable = createRollTable();
		rollScrollpane = new JScrollPane(rollTable);
		rollScrollpane.setPreferredSize(new Dimension(430, 450));
		rollPanel.add("Center", rollScrollpane);
		setVisible(true);
	}

	/**
	 * 新規のGestureTekデータを作成する。
	 * 
	 */
	void shakeAdd() {
		// Same flow as rollAdd for a shake entry, using shakeNext and the narrower 130-pixel pane.
		GestureTekShakeEntry entry = new GestureTekShakeEntry();
		entry.setEntryId(shakeNext);
		entry.init();

		GestureTekEditWindow shakeEdit = new GestureTekEditWindow(parent, null,
				entry, true, SHAKE_SELECT);
		shakeEdit.setLocation(parent.getShowLocation(shakeEdit.getWidth(),
				shakeEdit.getHeight(), tabwin));
		shakeEdit.setVisible(true);

		setVisible(false);
		shakePanel.remove(shakeScrollpane);

		shakeScrollpane = null;
		shakeTable = null;
		shakeTable = createShakeTable();
		shakeScrollpane = new JScrollPane(shakeTable);
		shakeScrollpane.setPreferredSize(new Dimension(130, 450));
		shakePanel.add("Center", shakeScrollpane);
		setVisible(true);
	}

	/**
	 * 選択されたGestureTekデータを編集する。
	 * 
	 */
	void rollEdit() {
		String file_str;
		int[] selectRows = rollTable.getSelectedRows();

		// 1つだけの選択の時、編集画面に移る
		if (rollTable.getSelectedRowCount() == 1) {
			// The row index is turned into an entry id through rollIdList, which holds as long as
			// the table was built together with that array.
			int entryId = rollIdList[selectRows[0]];
			file_str = GestureTekRollEntry.ROLL_DIR.getPath() + File.separator
					+ Integer.toString(entryId) + ".ges";
			GestureTekRollEntry entry = new GestureTekRollEntry();
			entry.setEntryId(entryId);
			try {
				// If the file no longer loads, or loading throws, no window opens and the table is
				// left as it is.
				boolean flag = entry.rollLoad(file_str);
				if (flag) {
					GestureTekEditWindow dialog = new GestureTekEditWindow(
							parent, entry, null, false, ROLL_SELECT);
					dialog.setLocation(parent.getShowLocation(dialog.getWidth(),
							dialog.getHeight(), tabwin));
					dialog.setVisible(true);
	
					setVisible(false);
					rollPanel.remove(rollScrollpane);
	
					rollScrollpane = null;
					rollTable = null;
					rollTable = createRollTable();
					rollScrollpane = new JScrollPane(rollTable);
					rollScrollpane.setPreferredSize(new Dimension(430, 450));
					rollPanel.add("Center", rollScrollpane);
					setVisible(true);
				}
			} catch(Exception e) {
				return;	// IGNORE
			}
		}
	}

	/**
	 * 選択されたGestureTekデータを編集する。
	 * 
	 */
	void shakeEdit() {
		String file_str;
		// Same flow as rollEdit for the shake list and directory.
		int[] selectRows = shakeTable.getSelectedRows();

		// 1つだけの選択の時、編集画面に移る
		if (shakeTable.getSelectedRowCount() == 1) {
			int entryId = shakeIdList[selectRows[0]];
			file_str = GestureTekShakeEntry.SHAKE_DIR.getPath()
					+ File.separator + Integer.toString(entryId) + ".ges";

			GestureTekShakeEntry entry = new GestureTekShakeEntry();
			entry.setEntryId(entryId);
			try {
				boolean flag = entry.shakeLoad(file_str);
				if (flag) {
					GestureTekEditWindow dialog = new GestureTekEditWindow(
							parent, null, entry, false, SHAKE_SELECT);
					dialog.setLocation(parent.getShowLocation(dialog.getWidth(),
							dialog.getHeight(), tabwin));
					dialog.setVisible(true);
	
					setVisible(false);
					shakePanel.remove(shakeScrollpane);
	
					shakeScrollpane = null;
					shakeTable = null;
					shakeTable = createShakeTable();
					shakeScrollpane = new JScrollPane(shakeTable);
					shakeScrollpane.setPreferredSize(new Dimension(130, 450));
					shakePanel.add("Center", shakeScrollpane);
					setVisible(true);
				}
			} catch(Exception e) {
				return;	// IGNORE
			}
		}
	}

	/**
	 * 選択されたGestureTekデータを削除する。
	 * 
	 */
	void rollDelete() {
		// Deletes every selected roll row after a yes/no confirmation that shows the count. For
		// each row, it rewrites the order file without that id and then removes the entry file.
		int[] selectRows = rollTable.getSelectedRows();
		String buf;
		String str2 = null;
		String roll_Name = null;
		BufferedReader reader = null;
		BufferedWriter writer = null;

		// selectRowCount = 0の時動作しない
		if (rollTable.getSelectedRowCount() == 0) {
			return;
		}

		// 選択数はrollTable.getSelectedRowCount()
		JOptionPane pane = new JOptionPane(Resource
				.format("ROLL_DELETE_WNG", String.valueOf(rollTable.getSelectedRowCount())),
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

		JDialog confirm = pane.createDialog(this, Resource
				.getString("CONFIRM"));
		confirm.setResizable(false);
		confirm.setVisible(true);

		// はい、いいえの判断
		Object select = pane.getValue();
		// getValue gives an Integer only for a button press. Closing the dialog yields something
		// else, so only an explicit Yes continues.
		if (!(select instanceof Integer)
				|| ((Integer) select).intValue() != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			// The order file is read and rewritten once per selected row. For example, deleting
			// three rows rewrites it three times.
			for (int i = 0; i < rollTable.getSelectedRowCount(); i++) {
				int index = selectRows[i];
				roll_Name = Integer.toString(rollIdList[index]) + ".ges";
				File file = new File(GestureTekRollEntry.ROLL_DIR, roll_Name);
				reader = new BufferedReader(new FileReader(
						GestureTekRollEntry.ROLL_ORDER));
				buf = "";
				while ((str2 = reader.readLine()) != null) {
					// Only lines exactly equal to the id's decimal text are dropped. All other
					// lines, including non-numeric ones, are kept with a trailing newline.
					str2 = str2.equals(Integer.toString(rollIdList[index]))
							? "" : str2 + '\n';
					buf += str2;
				}
				reader.close();
				writer = new BufferedWriter(new FileWriter(
						GestureTekRollEntry.ROLL_ORDER, false));
				try {
					writer.write(buf);
					writer.flush();
				} finally {
					writer.close();
				}
				file.delete();
			}
		} catch (Exception e) {
			System.err.println(Resource.format("ROLL_DELETE_ERR", roll_Name));
			return;
		}

		setVisible(false);
		rollPanel.remove(rollScrollpane);

		rollScrollpane = null;
		rollTable = null;
		rollTable = createRollTable();
		rollScrollpane = new JScrollPane(rollTable);
		rollScrollpane.setPreferredSize(new Dimension(430, 450));
		rollPanel.add("Center", rollScrollpane);
		setVisible(true);
	}

	/**
	 * 選択されたGestureTekデータを削除する。
	 * 
	 */
	void shakeDelete() {
		// Same flow as rollDelete for the shake list, order file and directory.
		int[] selectRows = shakeTable.getSelectedRows();
		String buf;
		String str2 = null;
		String roll_Name = null;
		BufferedReader reader = null;
		BufferedWriter writer = null;

		// selectRowCount = 0の時動作しない
		if (shakeTable.getSelectedRowCount() == 0) {
			return;
		}

		// 選択数はshakeTable.getSelectedRowCount()
		JOptionPane pane = new JOptionPane(Resource
				.format("SHAKE_DELETE_WNG", String.valueOf(shakeTable.getSelectedRowCount())),
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

		JDialog confirm = pane.createDialog(this, Resource
				.getString("CONFIRM"));
		confirm.setResizable(false);
		confirm.setVisible(true);

		// はい、いいえの判断
		Object select = pane.getValue();
		if (!(select instanceof Integer)
				|| ((Integer) select).intValue() != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			for (int i = 0; i < shakeTable.getSelectedRowCount(); i++) {
				int index = selectRows[i];
				roll_Name = Integer.toString(shakeIdList[index]) + ".ges";
				File file = new File(GestureTekShakeEntry.SHAKE_DIR, roll_Name);
				reader = new BufferedReader(new FileReader(
						GestureTekShakeEntry.SHAKE_ORDER));
				buf = "";
				while ((str2 = reader.readLine()) != null) {
					str2 = str2.equals(Integer.toString(shakeIdList[index]))
							? "" : str2 + '\n';
					buf += str2;
				}
				reader.close();
				writer = new BufferedWriter(new FileWriter(
						GestureTekShakeEntry.SHAKE_ORDER, false));
				try {
					writer.write(buf);
					writer.flush();
				} finally {
					writer.close();
				}
				file.delete();
			}
		} catch (Exception e) {
			System.err.println(Resource.format("SHAKE_DELETE_ERR", roll_Name));
			return;
		}

		setVisible(false);
		shakePanel.remove(shakeScrollpane);

		shakeScrollpane = null;
		shakeTable = null;
		shakeTable = createShakeTable();
		shakeScrollpane = new JScrollPane(shakeTable);
		shakeScrollpane.setPreferredSize(new Dimension(130, 450));
		shakePanel.add("Center", shakeScrollpane);
		setVisible(true);
	}

	/**
	 * 選択されたGestureTekデータの優先順位を上げる。
	 * 
	 */
	void rollUp() {
		// Moves the single selected roll row up one place. It writes the whole order file from
		// rollIdList with the pair swapped, then rebuilds the table and reselects the moved row.
		int[] selectRows = rollTable.getSelectedRows();
		String buf;
		BufferedWriter writer = null;

		// 選択が1つの時のみ動作する
		if (rollTable.getSelectedRowCount() == 1) {
			int index = selectRows[0];
			// The top row cannot move up.
			if (index == 0) {
				return;
			}

			try {
				buf = "";
				// For example, ids [4, 9, 2] with index 2 are written as 4, 2, 9. Only loaded ids
				// are written, so any order-file lines that did not load are dropped.
				for (int i = 0; i < rollIdList.length; i++) {
					if (i == index - 1) {
						buf += Integer.toString(rollIdList[i + 1]) + '\n';
					} else if (i == index) {
						buf += Integer.toString(rollIdList[i - 1]) + '\n';
					} else {
						buf += Integer.toString(rollIdList[i]) + '\n';
					}
				}

				writer = new BufferedWriter(new FileWriter(
						GestureTekRollEntry.ROLL_ORDER, false));
				writer.write(buf);
				writer.flush();
				writer.close();
			} catch (Exception e) {
				return;
			}

			setVisible(false);
			rollPanel.remove(rollScrollpane);

			rollScrollpane = null;
			rollTable = null;
			rollTable = createRollTable();
			rollScrollpane = new JScrollPane(rollTable);
			rollScrollpane.setPreferredSize(new Dimension(430, 450));
			rollPanel.add("Center", rollScrollpane);
			// 選択を保持する
			rollTable.setRowSelectionInterval(index - 1, index - 1);
			setVisible(true);
		}
	}

	/**
	 * 選択されたGestureTekデータの優先順位を上げる。
	 * 
	 */
	void shakeUp() {
		// Same swap as rollUp, applied to shakeIdList and the shake order file.
		int[] selectRows = shakeTable.getSelectedRows();
		String buf;
		BufferedWriter writer = null;

		// 選択が1つの時のみ動作する
		if (shakeTable.getSelectedRowCount() == 1) {
			int index = selectRows[0];
			if (index == 0) {
				return;
			}

			try {
				buf = "";
				for (int i = 0; i < shakeIdList.length; i++) {
					if (i == index - 1) {
						buf += Integer.toString(shakeIdList[i + 1]) + '\n';
					} else if (i == index) {
						buf += Integer.toString(shakeIdList[i - 1]) + '\n';
					} else {
						buf += Integer.toString(shakeIdList[i]) + '\n';
					}
				}

				writer = new BufferedWriter(new FileWriter(
						GestureTekShakeEntry.SHAKE_ORDER, false));
				writer.write(buf);
				writer.flush();
				writer.close();
			} catch (Exception e) {
				return;
			}

			setVisible(false);
			shakePanel.remove(shakeScrollpane);

			shakeScrollpane = null;
			shakeTable = null;
			shakeTable = createShakeTable();
			shakeScrollpane = new JScrollPane(shakeTable);
			shakeScrollpane.setPreferredSize(new Dimension(130, 450));
			shakePanel.add("Center", shakeScrollpane);
			// 選択を保持する
			shakeTable.setRowSelectionInterval(index - 1, index - 1);
			setVisible(true);
		}
	}

	/**
	 * 選択されたGestureTekデータの優先順位を下げる。
	 * 
	 */
	void rollDown() {
		// Moves the single selected roll row down one place, the mirror of rollUp.
		int[] selectRows = rollTable.getSelectedRows();
		String buf;
		BufferedWriter writer = null;

		// 選択が1つの時のみ動作する
		if (rollTable.getSelectedRowCount() == 1) {
			int index = selectRows[0];
			// The last row cannot move down.
			if (index == rollIdList.length - 1) {
				return;
			}

			try {
				buf = "";
				// For example, ids [4, 9, 2] with index 0 are written as 9, 4, 2.
				for (int i = 0; i < rollIdList.length; i++) {
					if (i == index + 1) {
						buf += Integer.toString(rollIdList[i - 1]) + '\n';
					} else if (i == index) {
						buf += Integer.toString(rollIdList[i + 1]) + '\n';
					} else {
						buf += Integer.toString(rollIdList[i]) + '\n';
					}
				}

				writer = new BufferedWriter(new FileWriter(
						GestureTekRollEntry.ROLL_ORDER, false));
				writer.write(buf);
				writer.flush();
				writer.close();
			} catch (Exception e) {
				return;
			}

			setVisible(false);
			rollPanel.remove(rollScrollpane);

			rollScrollpane = null;
			rollTable = null;
			rollTable = createRollTable();
			rollScrollpane = new JScrollPane(rollTable);
			rollScrollpane.setPreferredSize(new Dimension(430, 450));
			rollPanel.add("Center", rollScrollpane);
			// 選択を保持する
			rollTable.setRowSelectionInterval(index + 1, index + 1);
			setVisible(true);
		}
	}

	/**
	 * 選択されたGestureTekデータの優先順位を下げる。
	 * 
	 */
	void shakeDown() {
		// Same swap as rollDown, applied to shakeIdList and the shake order file.
		int[] selectRows = shakeTable.getSelectedRows();
		String buf;
		BufferedWriter writer = null;

		// 選択が1つの時のみ動作する
		if (shakeTable.getSelectedRowCount() == 1) {
			int index = selectRows[0];
			if (index == shakeIdList.length - 1) {
				return;
			}

			try {
				buf = "";
				for (int i = 0; i < shakeIdList.length; i++) {
					if (i == index + 1) {
						buf += Integer.toString(shakeIdList[i - 1]) + '\n';
					} else if (i == index) {
						buf += Integer.toString(shakeIdList[i + 1]) + '\n';
					} else {
						buf += Integer.toString(shakeIdList[i]) + '\n';
					}
				}

				writer = new BufferedWriter(new FileWriter(
						GestureTekShakeEntry.SHAKE_ORDER, false));
				writer.write(buf);
				writer.flush();
				writer.close();
			} catch (Exception e) {
				return;
			}

			setVisible(false);
			shakePanel.remove(shakeScrollpane);

			shakeScrollpane = null;
			shakeTable = null;
			shakeTable = createShakeTable();
			shakeScrollpane = new JScrollPane(shakeTable);
			shakeScrollpane.setPreferredSize(new Dimension(130, 450));
			shakePanel.add("Center", shakeScrollpane);
			// 選択を保持する
			shakeTable.setRowSelectionInterval(index + 1, index + 1);
			setVisible(true);
		}
	}

	/**
	 * 入力項目を無視して閉じる
	 */
	void cancel() {
	}

	/**
	 * 入力項目を適用して閉じる
	 * 
	 * @return 常にtrue
	 */
	boolean set() {
		// Each action writes its changes to disk as it runs, so there is nothing left to apply
		// here.
		return true;
	}

	/**
	 * Makes the roll table and its scrolling active, turns the shake side off, and sets the
	 * buttons from the roll ids.
	 */
	void roll() {
		if (rollMove.isSelected()) {
			rollTable.setEnabled(true);
			rollScrollpane.getVerticalScrollBar().setEnabled(true);
			rollScrollpane.setWheelScrollingEnabled(true);
			shakeTable.setEnabled(false);
			shakeScrollpane.getVerticalScrollBar().setEnabled(false);
			shakeScrollpane.setWheelScrollingEnabled(false);
			changeRollButtonEnabled();
		}
		// Both tables repaint because their renderers colour rows according to which radio button
		// is selected.
		rollTable.repaint();
		shakeTable.repaint();
	}

	/**
	 * Mirror of roll(): activates the shake side and disables the roll side.
	 */
	void shake() {
		if (shakeMove.isSelected()) {
			shakeTable.setEnabled(true);
			shakeScrollpane.getVerticalScrollBar().setEnabled(true);
			shakeScrollpane.setWheelScrollingEnabled(true);
			rollTable.setEnabled(false);
			rollScrollpane.getVerticalScrollBar().setEnabled(false);
			rollScrollpane.setWheelScrollingEnabled(false);
			changeShakeButtonEnabled();
		}
		rollTable.repaint();
		shakeTable.repaint();
	}

	/**
	 * テーブル、ボタンの表示を切り替える
	 */
	private void changeRollButtonEnabled() {
		// A null array (before the first load) or an empty one disables every entry button. Up and
		// down also need at least two entries.
		if (rollIdList != null && rollIdList.length > 0) {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exportButton.setEnabled(true);
			// GestureTekデータが2つ以上ない時、上下ボタンは無効
			if (rollIdList.length > 1) {
				upButton.setEnabled(true);
				downButton.setEnabled(true);
			} else {
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
		} else {
			// GestureTekデータが登録されていない場合ボタン操作不可
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			exportButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
	}

	/**
	 * テーブル、ボタンの表示を切り替える
	 */
	private void changeShakeButtonEnabled() {
		// Same rule as changeRollButtonEnabled, applied to shakeIdList.
		if (shakeIdList != null && shakeIdList.length > 0) {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exportButton.setEnabled(true);
			// GestureTekデータが2つ以上ない時、上下ボタンは無効
			if (shakeIdList.length > 1) {
				upButton.setEnabled(true);
				downButton.setEnabled(true);
			} else {
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
		} else {
			// GestureTekデータが登録されていない場合ボタン操作不可
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			exportButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
	}

	/**
	 * インポートデータの検査
	 */
	public void check(String[] data, int index) throws ImportException {
		// Validation mode 0 is used for roll rows and 1 for shake rows, chosen by the current
		// radio selection.
		if (rollMove.isSelected()) {
			VerifyGestureTekData.verify(data, 0);
		} else {
			VerifyGestureTekData.verify(data, 1);
		}
	}

	/**
	 * データの追加
	 */
	public int add(String[] data, int index) throws ImportException {
		// 新しいテーブルデータの作成
		if (rollMove.isSelected()) {
			// Saves one imported roll row as a new entry file under rollNext and shows it in the
			// table. It returns the id it used.
			String[] adjustData = VerifyGestureTekData.adjust(data, 0);
			GestureTekRollEntry entry = new GestureTekRollEntry();
			entry.setEntryId(rollNext);
			entry.init();
	
			// 新規データをテーブルに表示するために、ファイルに保存してからテーブルに反映
			String str = "";
	
			// The saved line is "x,y,quality" in the adjusted form, for example "10,20,1".
			str += adjustData[0] + "," + adjustData[1] + "," + adjustData[2];
			String filename = entry.getEntryId() + ".ges";
	
			try {
				entry.rollSave(str, filename, true);
			} catch (IOException e) {
				throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_FATAL_ERROR, Resource.format("WRITE_ERR",
						filename));
			}
			// The id advances only after a successful save, so a failed write does not use up an
			// id.
			rollNext++;
			// The stored quality is an index into qualityItems. For example, "1" is shown as
			// qualityItems[1].
			adjustData[2]= GestureTekEditWindow.qualityItems[Integer.parseInt(adjustData[2])];
			// rollIdList is not updated here; it is refreshed by the rebuild in importData after
			// the dialog ends.
			addRow(rollTable, adjustData);
			return entry.getEntryId();
		} else {
			// Shake import keeps only the first adjusted field as the file content and table cell.
			String[] adjustData = VerifyGestureTekData.adjust(data, 1);
			GestureTekShakeEntry entry = new GestureTekShakeEntry();
			entry.setEntryId(shakeNext);
			entry.init();
	
			// 新規データをテーブルに表示するために、ファイルに保存してからテーブルに反映
			String str = "";
	
			str += adjustData[0];
			String filename = entry.getEntryId() + ".ges";
	
			try {
				entry.shakeSave(str, filename, true);
			} catch (IOException e) {
				throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_FATAL_ERROR, Resource.format("WRITE_ERR",
						filename));
			}
			shakeNext++;
			addRow(shakeTable, adjustData);
			return entry.getEntryId();
		}
	}

	/**
	 * 指定されたテーブルにデータを追加する
	 */
	public void addRow(final JTable table, final Object[] data) {
		// The row is added later on the event thread, and only if the given table is still the
		// current table of the selected list. A table replaced by a rebuild in the meantime is
		// ignored.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// && binds tighter than ||, so this reads as two complete alternatives: the roll
				// case or the shake case.
				if (rollMove.isSelected() && table != null
						&& rollTable != null && table.equals(rollTable) ||
						!rollMove.isSelected() && table != null
						&& shakeTable != null && table.equals(shakeTable)) {
					((DefaultTableModel) table.getModel()).addRow(data);
				}
			}
		});
	}

	/**
	 * データの削除
	 */
	public int delete(int errorIndex) throws ImportException {
		// Rolls back imported entries from errorIndex onward for the selected list. The order file
		// keeps only the lines before the first line equal to errorIndex, and entry files are then
		// removed starting at that id.
		int entryId = errorIndex;
		BufferedWriter writer = null;
		BufferedReader reader = null;
		File dir = null;
		File file = null;
		String str = "";
		String writeStr = "";

		if (rollMove.isSelected()) {
			dir = GestureTekRollEntry.ROLL_DIR;
			file = GestureTekRollEntry.ROLL_ORDER;
		} else {
			dir = GestureTekShakeEntry.SHAKE_DIR;
			file = GestureTekShakeEntry.SHAKE_ORDER;
		}
		try {
			reader = new BufferedReader(new FileReader(file));
			// Reading stops at the first matching line, so it and every line after it are dropped.
			// If no line matches, the file is rewritten unchanged.
			while ((str = reader.readLine()) != null) {
				if (str.equals(Integer.toString(errorIndex))) {
					break;
				}
				str += "\n";
				writeStr += str;
			}

			reader.close();
			reader = null;
			writer = new BufferedWriter(new FileWriter(file, false));
			writer.write(writeStr);
			writer.flush();
		} catch (Exception e) {
			throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_FATAL_ERROR, Resource.format("WRITE_ERR", file.getName()));
		} finally {
			try {
				if(reader != null) {
					reader.close();
				}
				if(writer != null) {
					writer.close();
				}
			} catch(Exception e) {
				// IGNORE
			}
		}
		// Files are deleted at consecutive ids until one is missing. For example, with 5.ges and
		// 6.ges present and 7.ges absent, errorIndex 5 deletes two files.
		while (true) {
			String filename = Integer.toString(entryId++) + ".ges";
			try {
				File entryFile = new File(dir, filename);
				if (entryFile.exists()) {
					entryFile.delete();
				} else {
					break;
				}
			} catch (Exception e) {
				throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_FATAL_ERROR, Resource.format("ROLL_DELETE_ERR", filename));
			}
		}
		// In that example, the loop exits with entryId at 8, so this returns 3.
		return entryId - errorIndex;
	}

	/**
	 * データの取得
	 */
	public ArrayList get() {
		// Builds one export line per row of the selected table, in row order.
		DefaultTableModel model = null;
		if (rollMove.isSelected()) {
			model = (DefaultTableModel) rollTable.getModel();
		} else {
			model = (DefaultTableModel) shakeTable.getModel();
		}
		Vector tableData = model.getDataVector();
		ArrayList exportData = new ArrayList();
		int datSize = tableData.size();
		for (int i = 0; i < datSize; i++) {
			String tempStr = "";
			Vector tempVector = (Vector) tableData.elementAt(i);
			String[] data = (String[]) tempVector.toArray(new String[0]);

			if (rollMove.isSelected()) {
				// Roll rows join all cells but the last with commas, then add the quality label's
				// index. For example, ["10", "20", qualityItems[1]] becomes "10,20,1".
				for (int j = 0; j < data.length - 1; j++) {
					tempStr += data[j] + ",";
				}
	
				String[] items = GestureTekEditWindow.qualityItems;
				// If the label matches none of qualityItems, nothing is appended and the line ends
				// with a comma.
				for (int j = 0; j < items.length; j++) {
					if (data[data.length - 1].equals(items[j])) {
						tempStr += j;
						break;
					}
				}
			} else {
				// Shake cells are joined with commas and no trailing separator.
				for (int j = 0; j < data.length; j++) {
					tempStr += data[j] + (j < data.length-1 ? "," : "");
				}
			}
			exportData.add(tempStr);
		}
		return exportData;
	}

	/**
	 * インポート処理
	 */
	void importData() {
		// Opens the dialog in import mode (0), then rebuilds only the selected list's table so its
		// rows, ids and next id match the files written during import.
		new ImExportDialog(tabwin,this,0).open();
		setVisible(false);
		if (rollMove.isSelected()) {
			rollPanel.remove(rollScrollpane);

			rollScrollpane = null;
			rollTable = null;
			rollTable = createRollTable();
			rollScrollpane = new JScrollPane(rollTable);
			rollScrollpane.setPreferredSize(new Dimension(430, 450));
			rollPanel.add("Center", rollScrollpane);
			setVisible(true);
		} else {
			shakePanel.remove(shakeScrollpane);

			shakeScrollpane = null;
			shakeTable = null;
			shakeTable = createShakeTable();
			shakeScrollpane = new JScrollPane(shakeTable);
			shakeScrollpane.setPreferredSize(new Dimension(130, 450));
			shakePanel.add("Center", shakeScrollpane);
			setVisible(true);
		}
	}

	/**
	 * エクスポート処理
	 */
	void exportData() {
		// Mode 1 opens the same dialog for export. It reads rows through get().
		new ImExportDialog(tabwin,this,1).open();
	}
	
	/**
	 * TableModelの設定
	 */
	class RollTableModel extends DefaultTableModel {
		RollTableModel(String[] names,int index) {
			super(names,index);
		}
		/**
		 * Cells cannot be edited in place, so double-clicks and Enter reach the listeners that
		 * open the edit window.
		 */
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			return false;
		}
	}

	/**
	 * TableModelの設定
	 */
	class ShakeTableModel extends DefaultTableModel {
		ShakeTableModel(String[] names,int index) {
			super(names,index);
		}
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			return false;
		}
	}

	/**
	 * Table Cellデータの表示方法の修正
	 */
	class GestureRollTableCellRenderer extends JLabel implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// The same label is reused for every cell, so each call resets colours and text.
			setOpaque(true);
			setHorizontalAlignment(JLabel.LEFT);
			// Selected rows show as white on black only while roll is the active list.
			if(isSelected && rollMove.isSelected()) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else if(rollMove.isSelected()) {
				setForeground(Color.black);
				if(row%2 == 0) {
					setBackground(Color.white);
				} else {
					// The active list alternates white and light grey rows: even rows white, odd
					// rows grey.
					setBackground(new Color(238,238,238));
				}
			} else {
				setForeground(Color.black);
				// While shake is active, roll cells take the panel background so the list looks
				// inactive, and selection is not shown.
				setBackground(GestureTekEntryWindow.this.rollPanel.getBackground());
			}
			setText((String)value);
			return this;
		}
	}

	/**
	 * Table Cellデータの表示方法の修正
	 */
	class GestureShakeTableCellRenderer extends JLabel implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			// Same colouring rules as the roll renderer, keyed to the shake radio button and the
			// shake panel's background.
			setOpaque(true);
			setHorizontalAlignment(JLabel.LEFT);
			if(isSelected && shakeMove.isSelected()) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else if(shakeMove.isSelected()) {
				setForeground(Color.black);
				if(row%2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238,238,238));
				}
			} else {
				setForeground(Color.black);
				setBackground(shakePanel.getBackground());
			}
			setText((String)value);
			return this;
		}
	}
}
