/*
 * Shows the saved survey entries as a read-only table and lets the user add, edit, delete,
 * reorder, import and export them. An order file lists one entry ID per line, and each ID names a
 * .srv file in the survey directory. createSurveyTable reads both and fills the model, the idList
 * field (row index to entry ID) and next (the ID for the next new entry). The button actions write
 * to disk and then rebuild the whole table from the files, so rows and idList come from the same
 * read. The public check, add, delete, get and paintRow methods serve import and export one entry
 * at a time without rebuilding the table.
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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * 地点登録データタブのパネル
 */
@SuppressWarnings("serial")
class SurveyEntryWindow extends TabPanel implements ImportListener,
		ExportListener {
	/** 表示幅 */
	private static final int FRAME_WIDTH = 605;

	/** 表示高さ */
	private static final int FRAME_HEIGHT = 200;

	private static String[] surveyFiles;

	/** 地点登録データ表示用テーブル */
	private JTable surveyTable;

	/** 地点ID */
	private int[] idList = null;

	/** 次に使用する地点ID */
	private int next = 0;

	/** テーブルのスクロールパネル */
	private JScrollPane scrollpane;

	/**
	 * Kept as fields so changeButtonEnabled can switch them after each table rebuild; the import
	 * button is local because it is never disabled.
	 */
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	private JButton upButton;
	private JButton downButton;
	private JButton exButton;

	/**
	 * コンストラクタ。
	 *
	 * @param window
	 *            ウインドウ
	 */
	SurveyEntryWindow(AbstractWindow window) {
		super(window);

		this.setLayout(new BorderLayout());

		JPanel tablePanel = new JPanel();

		JPanel buttonPanel = new JPanel();

		// The buttons must exist before createSurveyTable runs, because it ends by calling
		// changeButtonEnabled, which sets their enabled state.
		addButton = new JButton(Resource.getString("ADD"));
		editButton = new JButton(Resource.getString("EDIT"));
		deleteButton = new JButton(Resource.getString("DELETE"));
		upButton = new JButton(Resource.getString("SURVEY_UP"));
		downButton = new JButton(Resource.getString("SURVEY_DOWN"));
		JButton imButton = new JButton(Resource.getString("COMMON_IMPORT"));
		exButton = new JButton(Resource.getString("COMMON_EXPORT"));

		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");
		upButton.setActionCommand("up");
		downButton.setActionCommand("down");
		imButton.setActionCommand("importData");
		exButton.setActionCommand("exportData");

		// One dispatcher serves all seven buttons; each action command string equals the name of a
		// no-argument method of this class.
		ActionDispatcher ad = new ActionDispatcher(this);
		addButton.addActionListener(ad);
		editButton.addActionListener(ad);
		deleteButton.addActionListener(ad);
		upButton.addActionListener(ad);
		downButton.addActionListener(ad);
		imButton.addActionListener(ad);
		exButton.addActionListener(ad);

		buttonPanel.add(addButton);
		buttonPanel.add(editButton);
		buttonPanel.add(deleteButton);
		buttonPanel.add(upButton);
		buttonPanel.add(downButton);
		buttonPanel.add(new JLabel("  "));
		buttonPanel.add(imButton);
		buttonPanel.add(exButton);


		// テーブル作成
		surveyTable = createSurveyTable();

		// スクロールパネル
		scrollpane = new JScrollPane(surveyTable);

		this.add("Center", scrollpane);
		this.add("South", buttonPanel);
	}

	/**
	 * Fixed size whatever the number of rows; the scroll pane takes any overflow.
	 */
	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

	/**
	 * 地点登録データ表示用テーブル作成
	 *
	 * @return 地点登録データ表示用テーブル
	 */
	private JTable createSurveyTable() {
		JTable table;
		DefaultTableModel model;

		// This local Vector shadows the idList field; it grows in step with the model rows and is
		// copied into the field only after reading ends.
		Vector<Integer> idList = new Vector<Integer>();
		Vector<String> columnNames;
		Vector<String> rowData;

		// テーブルヘッダを設定
		columnNames = new Vector<String>();
		columnNames.addElement(Resource.getString("GPS_LATITUDE"));
		columnNames.addElement(Resource.getString("GPS_LONGITUDE"));
		columnNames.addElement(Resource.getString("GPS_ALTITUDE"));
		columnNames.addElement(Resource.getString("GPS_ACCURACY_LEVEL"));
		columnNames.addElement(Resource.getString("SURVEY_TIME"));
		columnNames.addElement(Resource.getString("GPS_DATUM_TYPE"));
		columnNames.addElement(Resource.getString("SURVEY_METHOD"));

		// テーブルモデル作成
		String[] columnNames2 = new String[columnNames.size()];
		columnNames2 = columnNames.toArray(columnNames2);
		model = new SurveyTableModel(this, columnNames2, 0);

		// データをテーブルモデルに設定
		if (SurveyEntry.SURVEY_ORDER.exists()) {
			// Any read failure ends loading silently; the rows and IDs read so far stay, still in
			// step with each other.
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(
						new FileInputStream(SurveyEntry.SURVEY_ORDER)));
				try {
				String idStr = null;
				String datStr = null;
				// Each line should be a decimal ID; lines that do not parse are skipped.
				while ((idStr = br.readLine()) != null) {
					int id = 0;
					try {
						id = Integer.parseInt(idStr);
					} catch (NumberFormatException e) {
						continue;
					}
					datStr = SurveyEntry.SURVEY_DIR.getPath() + File.separator
							+ idStr + ".srv";
					SurveyEntry se = new SurveyEntry();
					se.setEntryId(id);
					// An entry whose .srv file fails to load adds neither a row nor an ID, which
					// keeps row i matched to idList[i].
					if (se.load(datStr)) {
						idList.addElement(new Integer(id));
						rowData = new Vector<String>();
						rowData.addElement(se.getLatitude());
						rowData.addElement(se.getLongitude());
						rowData.addElement(se.getAltitude());
						rowData.addElement(Integer.toString(se.getLevel()));
						rowData.addElement(se.getTime());

						String datum = null;
						// Datum code 0 shows the WGS84 label and 1 the Tokyo label; any other code
						// leaves the cell null.
						if (se.getDatum() == 0) {
							datum = Resource.getString("GPS_DATUM_WGS84");
						} else if (se.getDatum() == 1) {
							datum = Resource.getString("GPS_DATUM_TOKYO");
						}
						rowData.addElement(datum);

						String method = null;
						// Only method code 0 has a label; other codes leave the cell null.
						if (se.getMethod() == 0) {
							method = Resource.getString("SURVEY_METHOD_GPS");
						}
						rowData.addElement(method);

						model.addRow(rowData);
					}
				}
				} finally {
					br.close();
				}
			} catch (Exception e) {
			}
		}

		// テーブル作成
		table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		// Object.class is looked up once and cached in objectClass; since the model reports Object
		// for every column, this renderer paints all cells.
		table.setDefaultRenderer((objectClass == null) ? (objectClass = loadClass("java.lang.Object")) : objectClass,
				new SurveyTableCellRenderer(this));
		// Several rows may be selected for delete; edit, up and down act only when exactly one row
		// is selected.
		table
				.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// 地点IDを格納
		this.idList = new int[idList.size()];
		for (int i = 0; i < this.idList.length; i++) {
			this.idList[i] = idList.get(i).intValue();
		}

		// 次に使用する地点IDを計算
		int[] intarray = new int[idList.size()];
		for (int i = 0; i < intarray.length; i++) {
			intarray[i] = this.idList[i];
		}
		Arrays.sort(intarray);
		if (intarray.length > 0) {
			next = intarray[intarray.length - 1] + 1;
		} else {
			next = 1;
		}

		// ボタン設定
		changeButtonEnabled();

		// マウスリスナを設定
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// A left double click and the Enter key both open the editor for the selected row.
				if (SwingUtilities.isLeftMouseButton(e)) {
					if (e.getClickCount() == 2) {
						edit();
					}
				}
			}
		});

		// キーリスナを設定
		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// edit(編集)
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					edit();
				}
			}
		});

		return table;
	}

	/** テーブルのセルレンダラ。 */
	static class SurveyTableCellRenderer extends JLabel implements
			TableCellRenderer {
		/** このセルレンダラを含むウインドウ。 */
		private final SurveyEntryWindow window;

		/**
		 * コンストラクタ。
		 *
		 * @param window
		 *            このレンダラを含むウインドウ
		 */
		SurveyTableCellRenderer(SurveyEntryWindow window) {
			this.window = window;
		}

		/**
		 * One label is reused for every cell; the String cast below needs each cell to be a String
		 * or null, as the rows built here and by paintRow are.
		 */
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			// セルの設定　色,文字位置
			setOpaque(true);
			// A JLabel paints its background only when opaque.
			setHorizontalAlignment(JLabel.LEFT);

			// 選択された行ならば反転、
			// そうでなければ、１行スキップに着色する
			if (isSelected) {

				// 選択行の着色
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				//１行スキップの着色
				if (row % 2==0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238,238,238));
				}
				setForeground(Color.black);
			}

			setText((String)value);

			return this;
		}
	}

	/** テーブルのモデル。 */
	static class SurveyTableModel extends DefaultTableModel {
		/** このモデルを含むウインドウ。 */
		private final SurveyEntryWindow window;

		/**
		 * コンストラクタ。
		 *
		 * @param window
		 *            このモデルを含むウインドウ
		 */
		SurveyTableModel(SurveyEntryWindow window, String[] columnNames,
				int rowCounts) {
			super(columnNames, rowCounts);
			this.window = window;
		}

		/**
		 * No cell can be edited in place; entries change only through SurveyDataWindow and the
		 * file-based actions.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

	/**
	 * 地点登録データ追加
	 */
	void add() {

		SurveyEntry se = new SurveyEntry();
		// The new entry takes the ID in next; the rebuild below recomputes next and idList from
		// what is on disk at that point.
		se.setEntryId(next);
		se.init();

		SurveyDataWindow sdw = new SurveyDataWindow(parent,
				se,
				true);

		sdw.setLocation(parent.getShowLocation(sdw.getWidth(),
								sdw.getHeight(), tabwin));
		sdw.setVisible(true);

		//表示更新
		this.setVisible(false);
		// Rebuild used after each change: hide the panel, drop the old scroll pane and table,
		// build a fresh table from the files, then show the panel again; createSurveyTable also
		// resets idList, next and the button states.
		this.remove(scrollpane);
		scrollpane = null;
		surveyTable = null;
		surveyTable = createSurveyTable();
		scrollpane = new JScrollPane(surveyTable);
		this.add("Center", scrollpane);
		this.setVisible(true);
	}

	/**
	 * 地点登録データ編集
	 */
	void edit() {

		int[] indexArray = surveyTable.getSelectedRows();

		// Acts only with exactly one selected row; the row index picks the ID from idList, which
		// was built in row order.
		if (surveyTable.getSelectedRowCount() == 1) {
			int index = indexArray[0];
			int i = idList[index];
			String datstr = SurveyEntry.SURVEY_DIR.getPath() + File.separator
					+ Integer.toString(i) + ".srv";

			SurveyEntry se = new SurveyEntry();
			se.setEntryId(i);
			try {
				// If the file no longer loads, no dialog opens and the table is not rebuilt.
				if (se.load(datstr)) {
					SurveyDataWindow sdw = new SurveyDataWindow(parent,
											se,
											false);

					sdw.setLocation(parent.getShowLocation(sdw.getWidth(),
											sdw.getHeight(), tabwin));
					sdw.setVisible(true);

					//表示更新
					this.setVisible(false);
					this.remove(scrollpane);
					scrollpane = null;
					surveyTable = null;
					surveyTable = createSurveyTable();
					scrollpane = new JScrollPane(surveyTable);
					this.add("Center", scrollpane);
					this.setVisible(true);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 地点登録データ削除
	 */
	void delete() {

		// Indexes are taken once; the table does not change inside the loop, so they stay matched
		// to idList.
		int[] indexArray = surveyTable.getSelectedRows();

		JOptionPane pane = null;

		// 何も選択されていない場合
		if (surveyTable.getSelectedRowCount() == 0) {
			return;
		}

		// 削除確認
		pane = new JOptionPane(Resource.format("SURVEY_DELETE_WNG",
				String.valueOf(surveyTable.getSelectedRowCount())),
                JOptionPane.QUESTION_MESSAGE,
                JOptionPane.YES_NO_OPTION);
		JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		Object selectedValue = pane.getValue();
		// The value is an Integer only when a button was pressed; closing the dialog gives some
		// other value, treated like No.
		if (selectedValue instanceof Integer
				&& ((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {

			String filedatestr = null;
			try {
				// For each selected row the order file is read and rewritten without every line
				// equal to that row's ID, and then that ID's .srv file is removed.
				for (int j = 0; j < surveyTable.getSelectedRowCount(); j++) {
					int i = indexArray[j];
					filedatestr = Integer.toString(idList[i]) + ".srv";
					File deletefile = new File(SurveyEntry.SURVEY_DIR,
							filedatestr);
					BufferedReader br = new BufferedReader(new FileReader(
							SurveyEntry.SURVEY_ORDER));
					String line;
					String fileorderbuf = "";
					try {
					while ((line = br.readLine()) != null) {
						String breakline = line + "\n";
						if (line.equals(Integer.toString(idList[i]))) {
							breakline = "";
						}
						fileorderbuf += breakline;
					}
					} finally {
						br.close();
					}
					BufferedWriter orderBw = new BufferedWriter(new FileWriter(
							SurveyEntry.SURVEY_ORDER, false));
					try {
					orderBw.write(fileorderbuf);
					orderBw.flush();
					} finally {
						orderBw.close();
					}
					deletefile.delete();
				}
			} catch (Exception e) {
				// The first failure prints the name of the file being handled, stops the loop and
				// skips the rebuild.
				System.err
						.println(Resource.format("SURVEY_DELETE_ERR",
								filedatestr));
				return;
			}

			//表示更新
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			surveyTable = null;
			surveyTable = createSurveyTable();
			scrollpane = new JScrollPane(surveyTable);
			this.add("Center", scrollpane);
			this.setVisible(true);
		}
	}

	/**
	 * 地点登録データ並び替え(UP)
	 */
	void up() {
		int[] indexArray = surveyTable.getSelectedRows();

		//一行選択のみ可能とする
		if (surveyTable.getSelectedRowCount() == 1) {
			int up_index = indexArray[0];
			// The first row cannot move up.
			if (up_index == 0) {
				return;
			}
			try {
				String fileorderbuf = "";
				// Writes each ID in idList with positions up_index-1 and up_index swapped: IDs
				// 3,5,7 with row 2 selected become 3,7,5. Only IDs in idList are written, so order
				// lines that did not load are not kept.
				for (int i = 0; i < idList.length; i++) {
					if (i == up_index - 1) {
						fileorderbuf = fileorderbuf
								+ Integer.toString(idList[i + 1]) + '\n';
					} else if (i == up_index) {
						fileorderbuf = fileorderbuf
								+ Integer.toString(idList[i - 1]) + '\n';
					} else {
						fileorderbuf = fileorderbuf
								+ Integer.toString(idList[i]) + '\n';
					}
				}

				BufferedWriter orderBw = new BufferedWriter(new FileWriter(
						SurveyEntry.SURVEY_ORDER, false));
				orderBw.write(fileorderbuf);
				orderBw.flush();
				orderBw.close();
			} catch (Exception e) {
				return;
			}

			//表示更新
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			surveyTable = null;
			surveyTable = createSurveyTable();
			scrollpane = new JScrollPane(surveyTable);
			this.add("Center", scrollpane);
			// The moved entry is reselected at its new row, so repeated presses keep moving it.
			surveyTable.setRowSelectionInterval(up_index - 1, up_index - 1);
			this.setVisible(true);
		}
	}

	/**
	 * 地点登録データ並び替え(DOWN)
	 */
	void down() {
		int[] indexArray = surveyTable.getSelectedRows();

		//一行選択のみ可能とする
		if (surveyTable.getSelectedRowCount() == 1) {

			int down_index = indexArray[0];

			// The last row cannot move down.
			if (down_index == idList.length - 1) {
				return;
			}

			try {
				String fileorderbuf = "";
				// Mirror of up(): IDs 3,5,7 with row 0 selected become 5,3,7.
				for (int i = 0; i < idList.length; i++) {

					if (i == down_index + 1) {
						fileorderbuf = fileorderbuf
								+ Integer.toString(idList[i - 1]) + '\n';
					} else if (i == down_index) {
						fileorderbuf = fileorderbuf
								+ Integer.toString(idList[i + 1]) + '\n';
					} else {
						fileorderbuf = fileorderbuf
								+ Integer.toString(idList[i]) + '\n';
					}
				}
				BufferedWriter orderBw = new BufferedWriter(new FileWriter(
						SurveyEntry.SURVEY_ORDER, false));
				orderBw.write(fileorderbuf);
				orderBw.flush();
				orderBw.close();
			} catch (Exception e) {
				return;
			}

			//表示更新
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			surveyTable = null;
			surveyTable = createSurveyTable();
			scrollpane = new JScrollPane(surveyTable);
			this.add("Center", scrollpane);
			surveyTable.setRowSelectionInterval(down_index + 1, down_index + 1);
			this.setVisible(true);
		}
	}

	/**
	 * This tab keeps no pending state, so cancel does nothing and set reports success.
	 */
	void cancel() {
		// 何もしない
	}

	boolean set() {
		// 何もしない
		return true;
	}

	/**
	 * 地点登録データがないときは各ボタンを使用不可にする
	 */
	private void changeButtonEnabled() {
		// Edit, Delete and Export need at least one entry; Up and Down need two, since a single
		// row has nowhere to move. A null idList counts as empty.
		if (idList == null || idList.length <= 0) {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			exButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		} else {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exButton.setEnabled(true);
			if (idList.length > 1) {
				upButton.setEnabled(true);
				downButton.setEnabled(true);
			} else {
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
		}
	}

	public void check(String[] data, int row) throws ImportException {
		// The row number is not used; validation is left to VerifySurveyData.
		VerifySurveyData.verify(data);
	}

	public int add(String[] data, int row) throws ImportException {
		// The rest uses the array adjust returns, which needs at least seven elements because
		// data[5] and data[6] are written below.
		data = VerifySurveyData.adjust(data);

		SurveyEntry sentry = new SurveyEntry();
		sentry.setEntryId(next);
		sentry.init();

		// The saved text is a leading 0, the first five fields and a trailing 0: fields a,b,c,d,e
		// give 0,a,b,c,d,e,0.
		String seData = "0,"
			+ data[0] + ","
			+ data[1] + ","
			+ data[2] + ","
			+ data[3] + ","
			+ data[4] + ","
			+ "0";

		String filename = sentry.getEntryId() + ".srv";
		try {
			sentry.save(seData, filename, true);
		} catch (IOException e) {
			throw new ImportException(-1, -1,
				Resource.format("WRITE_ERR", filename));
		}

		// next moves on only after a successful save, so a failed write does not use up an ID.
		next++;
		// Cells 5 and 6 are replaced by the WGS84 and GPS display labels before the row is shown.
		data[5] = Resource.getString("GPS_DATUM_WGS84");
		data[6] = Resource.getString("SURVEY_METHOD_GPS");
		paintRow(surveyTable, data);
		return sentry.getEntryId();
	}

	public void paintRow(final JTable table, final Object data[]) {
		// Runs on the event thread; the row is added only if the given table is still the current
		// surveyTable, so a row queued for a table replaced by a rebuild is dropped.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (table != null && surveyTable != null
						&& table.equals(surveyTable)) {
					DefaultTableModel model = (DefaultTableModel) table.getModel();
					model.addRow(data);
				}
			}
		});
	}

	public int delete(int eid) throws ImportException {
		int ret = eid;

		BufferedWriter orderBw = null;
		BufferedReader orderBr = null;
		try {
			orderBr = new BufferedReader(new FileReader(
				SurveyEntry.SURVEY_ORDER));

			String line;
			String fileorderbuf = "";
			// Copies order lines up to, not including, the first line equal to eid, so that line
			// and every later line are removed; if none matches, the same lines are written back.
			while ((line = orderBr.readLine()) != null) {
				if (line.equals(Integer.toString(eid))) {
					break;
				}
				fileorderbuf += line + "\n";
			}
			orderBr.close();
			orderBr = null;

			orderBw = new BufferedWriter(new FileWriter(
				SurveyEntry.SURVEY_ORDER, false));
			orderBw.write(fileorderbuf);
			orderBw.flush();
		} catch (Exception e) {
			// Any failure, including a missing order file, becomes an ImportException naming the
			// order file.
			throw new ImportException(-1, -1,
				Resource.format("WRITE_ERR", SurveyEntry.SURVEY_ORDER.getName()));
		} finally {
			try {
				// orderBr is set to null after its normal close, so this block closes only streams
				// left open by a failure.
				if (orderBr != null) {
					orderBr.close();
				}
				if (orderBw != null) {
					orderBw.close();
				}
			} catch (Exception e) { }
		}

		String filename;
		// Deletes eid.srv, then the next ID up, until a name does not exist; ret ends one past
		// that missing name. With 4.srv and 5.srv present and 6.srv absent, ret ends at 7 and 3 is
		// returned.
		while (true) {
			filename = Integer.toString(ret++) + ".srv";
			try {
				File deletefile = new File(SurveyEntry.SURVEY_DIR, filename);
				if (deletefile.exists()) {
					deletefile.delete();
				} else {
					break;
				}
			} catch (Exception e) {
				throw new ImportException(-1, -1,
					Resource.format("SURVEY_DELETE_ERR", filename));
			}
		}

		return ret - eid;
	}

	@SuppressWarnings("unchecked")
	public ArrayList get() {
		// Export reads the table model, not the files: each row gives its first five cells joined
		// by commas plus ",0,0", so cells a,b,c,d,e give a,b,c,d,e,0,0.
		Vector v = ((DefaultTableModel) surveyTable.getModel()).getDataVector();
		ArrayList dataArray = new ArrayList();

		for (int i = 0; i < v.size(); i++) {
			String oneEntry = "";
			Vector sv = (Vector) v.elementAt(i);
			// Copying into String[] needs each cell to be a String or null.
			String[] stArray =
				(String[]) sv.toArray(new String[0]);

			for (int j = 0; j < 5; j++) {
				oneEntry += (stArray[j] + ",");
			}
			oneEntry += "0,0";
			dataArray.add(oneEntry);
		}

		return dataArray;
	}

	void importData() {
        new ImExportDialog(
                tabwin,
                this,
                0).open();

		//表示更新
		this.setVisible(false);
		this.remove(scrollpane);
		scrollpane = null;
		surveyTable = null;
		surveyTable = createSurveyTable();
		scrollpane = new JScrollPane(surveyTable);
		this.add("Center", scrollpane);
		this.setVisible(true);
	}

	void exportData() {
        new ImExportDialog(
                tabwin,
                this,
                1).open();
	}

	/**
	 * Cache for Object.class, filled on first use in createSurveyTable.
	 */
	static Class objectClass;

	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// Rethrows as NoClassDefFoundError, an unchecked error, so callers need no try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
