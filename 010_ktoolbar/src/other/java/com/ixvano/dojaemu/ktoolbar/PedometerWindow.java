/*
 * Shows a tab panel with the stored height and weight at the top and a read-only table of
 * pedometer entries below. Height and weight come from a two-line settings file; the rows come
 * from PedometerData.loadMasterEntry. The settings, add, edit and delete buttons send their
 * commands through an ActionDispatcher. Each handler opens a dialog or deletes an entry, then
 * rebuilds the table, or the whole panel for settings, so the view shows the current files. The
 * entry array and the table rows share indices, so a selected row number selects its entry.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class PedometerWindow extends TabPanel {

	/**
	 * If the emu.home property is unset, string concatenation puts the text "null" at the start of
	 * this path.
	 */
	private static final String pedometerSettingsPath = System.getProperty("emu.home") +
	File.separator + "lib" + File.separator + "pedom" + File.separator +
	"PedometerSettings.dat";
	private static Vector pedomRates = new Vector();

	private JTable pedometerTable;
	private JScrollPane scrollpane;

	private JPanel northPanel;
	private JPanel southPanel;

	/**
	 * Zero means no value was read, and the label is then left blank.
	 */
	private int height = 0;
	private int weight = 0;
	private int attrHeightMin = 0;
	private int attrHeightMax = 0;
	private int attrWeightMin = 0;
	private int attrWeightMax = 0;

	/**
	 * Holds the same entries in the same order as the table rows; it is replaced on every table
	 * rebuild and stays null when loading fails.
	 */
	private PedometerEntry[] entry = null;
	private PedometerData data = null;

	private JLabel lblHeight = null;
	private JLabel lblWeight = null;
	/** 歩数/距離計設定ボタン */
	private JButton settingButton;
	/** 新規登録ボタン */
	private JButton addButton;
	/** 編集ボタン */
	private JButton editButton;
	/** 削除ボタン */
	private JButton deleteButton;

	private final int ENABLED_WIDTH = 100;

	PedometerWindow(AbstractWindow parent) {
		super(parent);
		makePedometerWindow();
	}

	/**
	 * Must build the buttons before createPedometerTable runs, because that method calls
	 * changeButtonEnabled, which uses editButton and deleteButton.
	 */
	private void makePedometerWindow() {

		setLayout(new BorderLayout());

		northPanel = new JPanel();
		southPanel = new JPanel();

		// 上部パネル
		JLabel lblH = new JLabel(Resource.getString("PEDOMETER_LBL_HEIGHT"));
		JLabel unitH = new JLabel(Resource.getString("PEDOMETER_LBL_HEIGHT_UNIT"));
		JLabel lblW = new JLabel(Resource.getString("PEDOMETER_LBL_WEIGHT"));
		JLabel unitW = new JLabel(Resource.getString("PEDOMETER_LBL_WEIGHT_UNIT"));

		//身長、体重を読み込む
		load();
		if (height == 0) {
			lblHeight = new JLabel("");
		} else {
			lblHeight = new JLabel(String.valueOf(height));
		}
		if (weight == 0) {
			lblWeight = new JLabel("");
		} else {
			lblWeight = new JLabel(String.valueOf(weight));
		}

		settingButton = new JButton(Resource.getString("PEDO_SETTING_EDIT"));
		addButton = new JButton(Resource.getString("ADD"));
		editButton = new JButton(Resource.getString("EDIT"));
		deleteButton = new JButton(Resource.getString("DELETE"));

		// Each command string matches the name of one of this class's handler methods.
		settingButton.setActionCommand("settingEdit");
		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");

		ActionDispatcher ad = new ActionDispatcher(this);
		settingButton.addActionListener(ad);
		addButton.addActionListener(ad);
		editButton.addActionListener(ad);
		deleteButton.addActionListener(ad);

		northPanel.setBorder(new TitledBorder(new EtchedBorder(),
											  Resource.getString("PEDOMETER_LBL_SETTING_INFO")));

		// Exactly twelve components are added below: five blank spacers, three height items, three
		// weight items and the settings button. They fill the single row, and the blanks pad the
		// layout.
		northPanel.setLayout(new GridLayout(1, 12));

		northPanel.add(new JLabel(""));
		northPanel.add(new JLabel(""));

		northPanel.add(lblH);
		northPanel.add(lblHeight);
		northPanel.add(unitH);

		northPanel.add(new JLabel(""));

		northPanel.add(lblW);
		northPanel.add(lblWeight);
		northPanel.add(unitW);

		northPanel.add(new JLabel(""));

		northPanel.add(settingButton);

		northPanel.add(new JLabel(""));

		// 下部パネル
		southPanel.add(addButton);
		southPanel.add(editButton);
		southPanel.add(deleteButton);

		// テーブルを作成
		pedometerTable = createPedometerTable();
		scrollpane = new JScrollPane(pedometerTable);

		add("North", northPanel);
		add("Center", scrollpane);
		add("South", southPanel);

	}

	/**
	 * The local data array is never used and hides the PedometerData field, which this method
	 * replaces with a fresh instance. Any exception from loadMasterEntry leaves entry null, so the
	 * table is empty and edit and delete are disabled.
	 */
	private JTable createPedometerTable() {
		Object[][] data = null;
		String[] columnName = {Resource.getString("PEDOMETER_LBL_DATE"),
							   Resource.getString("PEDOMETER_LBL_STEPS"), Resource.getString(
							   "PEDOMETER_LBL_DISTANCE"),
							   Resource.getString("PEDOMETER_LBL_FAT"), Resource.getString(
							   "PEDOMETER_LBL_CALORIE")};
		DefaultTableModel dtm = new pedomEmuTableModel(columnName, 0);

		this.data = new PedometerData();
		entry = null;
		try {
			entry = this.data.loadMasterEntry();
		} catch (Exception e) {
		}
		if (entry != null) {
			// Rows are added in array order, and the table has no sorter, so view row i always
			// refers to entry[i].
			for (int i = 0; i < entry.length; i++) {

				Vector rowData = new Vector();
				rowData.addElement(entry[i].getDate());
				rowData.addElement(entry[i].getNumberOfSteps()); // 歩数
				rowData.addElement(entry[i].getDistance()); // 歩行距離
				rowData.addElement(entry[i].getAmountOfCombustionFat()); // 脂肪消費分
				rowData.addElement(entry[i].getConsumptionCalorie()); // 消費カロリー

				dtm.addRow(rowData);
			}
		}
		JTable jt = new JTable(dtm);

		// 列のリオーダリングを不可とする。
		jt.getTableHeader().setReorderingAllowed(false);
		// 列のリサイズを不可とする。
		jt.getTableHeader().setResizingAllowed(false);

		// 列幅の設定
		TableColumn column = jt.getColumnModel().getColumn(0); // 第0カラムの幅を設定する。

		column.setMaxWidth(100); // カラム最大幅を設定する。
		column.setPreferredWidth(100); // カラム幅を設定する。

		// セルの内容を中央寄させる
		pedomEmuTableCellRenderer cellRenderer = new pedomEmuTableCellRenderer();
		jt.setDefaultRenderer(Object.class, cellRenderer);

		jt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// Button state follows whether entries were loaded, not the current selection, so it is
		// refreshed on every rebuild.
		changeButtonEnabled();

		// A left double-click or the Enter key also opens the editor for the selected row.
		jt.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					if (e.getClickCount() == 2) {
						edit();
					}
				}
			}
		});
		jt.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					edit();
				}
			}
		});
		return jt;

	}

	/**
	 * Selected rows are drawn white on black, and other rows alternate white and light grey
	 * starting with white at row 0. The cast needs every cell value to be a String or null; any
	 * other type throws ClassCastException.
	 */
	class pedomEmuTableCellRenderer extends JLabel
			implements TableCellRenderer {

		public Component getTableCellRendererComponent(
				JTable pedoComponent,
				Object pedoValue,
				boolean pedoSelected,
				boolean pedoHasFocus,
				int pedoRowIndex, int pedoColIndex) {

			setOpaque(true);
			setHorizontalAlignment(JLabel.CENTER);
			if (pedoSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if (pedoRowIndex % 2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(0xEE, 0xEE, 0xEE));
				}
				setForeground(Color.black);
			}
			setText((String) pedoValue);
			return this;
		}
	}

	/**
	 * PedometerSettings.datファイルに保存されている身長と体重を読み込むメソッド
	 */
	private void load() {
		// Both values are reset first, so a missing or unreadable file leaves them at zero.
		height = 0;
		weight = 0;

		String strHeight = "";
		String strWeight = "";
		int number = 0;

		BufferedReader inputStream = null;
		try {
			File file = new File(pedometerSettingsPath);
			if (file.exists()) {
				inputStream = new BufferedReader(new InputStreamReader(
														new FileInputStream(pedometerSettingsPath)));

				// Reads exactly two lines: the first is the height and the second the weight. If
				// the file has one line "170", height becomes 170. The second readLine then
				// returns null, and calling equals on it throws NullPointerException. The catch
				// block absorbs it, so weight stays 0. Text that is not a number throws
				// NumberFormatException in the same way and keeps any value already parsed.
				while (number != 2) {
					if (number == 0)

					{
						strHeight = inputStream.readLine();
						if ((strHeight.equals("")) ||
							(strHeight.length() == 0)) {
							height = 0;
						} else {
							height = Integer.parseInt(strHeight);
						}
					} else if (number == 1) {
						strWeight = inputStream.readLine();
						if ((strWeight.equals("")) ||
							(strWeight.length() == 0)) {
							weight = 0;
						} else {
							weight = Integer.parseInt(strWeight);
						}
					}
					number++;
				}
				inputStream.close();
			}
		} catch (Exception exception) {
			// 読み込みに失敗した場合、何もしない
		} finally {
			// Closes the reader even when parsing failed partway through.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception closeException) {
				}
			}
		}
	}

	/**
	 * 歩数/距離設定編集メニューがクリックしたときの処理を実行する
	 */
	void settingEdit() {
		// The dialog gets the currently loaded height and weight as its starting values.
		PedometerSettingsEditWindow win = new PedometerSettingsEditWindow(
				parent, this.height, this.weight);
		// ウィンドウの場所を決める
		win.setLocation(parent.getShowLocation(win.getWidth(), win.getHeight(),
				tabwin));
		// 開く
		win.setVisible(true);
		// Once setVisible returns, the whole panel is torn down and rebuilt by
		// makePedometerWindow. This re-reads the settings file and the entries, so the labels show
		// whatever the file holds at that point.
		setVisible(false);
		remove(northPanel);
		remove(scrollpane);
		remove(southPanel);
		makePedometerWindow();
		setVisible(true);
	}

	/**
	 * 追加ボタンがクリックしたときの処理を実行する
	 */
	void add() {

		// A blank entry is handed to the same edit window the edit handler uses.
		PedometerEntry pe = new PedometerEntry();

		PedometerEditWindow win = new PedometerEditWindow(parent, pe, this.data, true);
		// ウィンドウの場所を決める
		win.setLocation(parent.getShowLocation(win.getWidth(), win.getHeight(),
				tabwin));
		// 開く
		win.setVisible(true);
		// Only the centre table is rebuilt here; the height and weight labels are not reloaded.
		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		pedometerTable = null;
		pedometerTable = createPedometerTable();
		scrollpane = new JScrollPane(pedometerTable);
		add("Center", scrollpane);
		setVisible(true);
	}
	/**
	 * 編集ボタンがクリックしたときの処理を実行する
	 */
	void edit() {

		// Does nothing unless exactly one row is selected; the row index looks up entry directly.
		if (pedometerTable.getSelectedRowCount() == 1) {
			int row = pedometerTable.getSelectedRow();

			PedometerEntry pe = entry[row];

			PedometerEditWindow win = new PedometerEditWindow(parent, pe, this.data, true);
			// ウィンドウの場所を決める
			win.setLocation(parent.getShowLocation(win.getWidth(),
					win.getHeight(), tabwin));
			// 開く
			win.setVisible(true);
			setVisible(false);
			remove(scrollpane);
			scrollpane = null;
			pedometerTable = null;
			pedometerTable = createPedometerTable();
			scrollpane = new JScrollPane(pedometerTable);
			add("Center", scrollpane);
			setVisible(true);
		}
	}

	/**
	 * deleteボタンがクリックしたときの処理を実行する
	 */
	void delete() {
		// After the check, a row is selected, and the user must confirm before the entry's file is
		// removed through PedometerData.
		if(pedometerTable.getSelectedRowCount() < 1) return; 
		int row = pedometerTable.getSelectedRow();
		int resultSelection = JOptionPane.showConfirmDialog(this,
				Resource.getString("PEDOMETER_DELETE_WNG"),
				Resource.getString("CONFIRM"), JOptionPane.YES_NO_OPTION);

		if (resultSelection == JOptionPane.YES_OPTION) {
			PedometerEntry pe = entry[row];
			this.data.delete(pe.getFileName());

			setVisible(false);
			remove(scrollpane);
			scrollpane = null;
			pedometerTable = null;
			// Rebuilding reloads the entries, so the deleted row disappears and the buttons are
			// disabled if none remain.
			pedometerTable = createPedometerTable();
			scrollpane = new JScrollPane(pedometerTable);
			add("Center", scrollpane);
			setVisible(true);
		}
	}


	/**
	 * OKボタンがクリックしたときは何もしない
	 */
	boolean set() {
		return true;
	}

	/**
	 * キャンセルがクリックしたときは何もしない
	 */
	void cancel() {}

	/**
	 * データがあるとき、編集ボタンと削除ボタンをEnabled化する
	 */
	private void changeButtonEnabled() {
		// 歩数マスタファイルに選択されるデータがあるかどうかチェックする
		if ((entry == null || entry.length == 0)) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
		} else {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
		}
	}

	/**
	 * テーブルに行を追加する。パラメータのデータを順番通り、表示する
	 * @param table 選択したテーブル
	 * @param data 入力となるデータ
	 */
	public void addRow(final JTable table, final Object[] data) {
		// Runs the change on the Swing event thread. It adds the row only if the given table is
		// still the current one, so a table dropped by an earlier rebuild is ignored. The row goes
		// into the model only, not into the entry array.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (table != null && pedometerTable != null &&
					table.equals(
							pedometerTable)) {
					DefaultTableModel model = (DefaultTableModel)table.getModel();
					model.addRow(data);
				}
			}
		});

	}

	/**
	 * 渡された行番をそのまま返す
	 * @param row 行番
	 *
	 * @return 行番
	 */
	public int delete(int row) throws ImportException {
		return (row);
	}
	class pedomEmuTableModel extends DefaultTableModel
	{
		pedomEmuTableModel(String[] columnName, int row) {
			super(columnName, row);
		}

		/**
		 * Because no cell is editable, a double-click opens the edit dialog instead of an in-cell
		 * editor.
		 */
		public boolean isCellEditable(int row, int column) {

			return false;
		}
	}
}
