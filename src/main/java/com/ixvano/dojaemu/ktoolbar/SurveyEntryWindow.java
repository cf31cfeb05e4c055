/*
 * Shows survey entries in a read-only table and keeps them in sync with files on disk.
 * SurveyEntry.SURVEY_ORDER lists one entry id per line, and each id names a ".srv" file in
 * SurveyEntry.SURVEY_DIR. createSurveyTable rebuilds the table from these files and fills idList,
 * which maps each table row to its id, and next, the id the next new entry receives. The button
 * handlers add, edit, delete and reorder entries by changing the files, then rebuild the whole
 * table from disk. The import and export callbacks let ImExportDialog check, add, truncate and
 * read entries.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * 道線入力画面
 */
class SurveyEntryWindow extends TabPanel
							implements ImportListener, ExportListener {

	/** 道線入力パネルの幅 */
	private static final int FRAME_WIDTH = 605;

	/** 道線入力パネルの高さ */
	private static final int FRAME_HEIGHT = 200;

	/** 道線保存ファイルリスト */
	private static String[] surveyFiles = null;




	/** 道線一覧表示テーブル */
	private JTable  surveyTable = null;

	/** 現在登録されている道線ＩＤのリスト */
	private int[] idList = null;

	/** 次に登録する道線のＩＤ */
	private int next = 0;

	/** JScrollPaneインスタンス */
	private JScrollPane scrollpane;

	/** 追加ボタン */
	private JButton addButton;

	/** 編集ボタン */
	private JButton editButton;

	/** 削除ボタン */
	private JButton deleteButton;

	/** 上ボタン */
	private JButton upButton;

	/** 下ボタン */
	private JButton downButton;

	/** 書き出しボタン */
	private JButton exButton;




	/**
	 * 道線入力パネルを生成する。
	 *
	 * @param owner オーナーウィンドウ
	 */
	SurveyEntryWindow(AbstractWindow owner) {
		super(owner);
		JPanel p;


		// The table goes in the centre and the button row goes along the bottom.
		setLayout(new BorderLayout());

		// ボタンパネルの作成
		p = new JPanel();
		p = new JPanel();
		// The buttons must exist before the table is built, because createSurveyTable calls
		// changeButtonEnabled, which would throw NullPointerException on unset button fields.
		addButton = new JButton(Resource.getString("ADD"));
		editButton = new JButton(Resource.getString("EDIT"));
		deleteButton = new JButton(Resource.getString("DELETE"));
		upButton = new JButton(Resource.getString("SURVEY_UP"));
		downButton = new JButton(Resource.getString("SURVEY_DOWN"));
		JButton ibtn = new JButton(Resource.getString("COMMON_IMPORT"));
		exButton = new JButton(Resource.getString("COMMON_EXPORT"));
		// Each action command is the name of a method of this class, so the shared dispatcher can
		// route every button press to it.
		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");
		upButton.setActionCommand("up");
		downButton.setActionCommand("down");
		ibtn.setActionCommand("importData");
		exButton.setActionCommand("exportData");

		ActionDispatcher ad = new ActionDispatcher(this);
		addButton.addActionListener(ad);
		editButton.addActionListener(ad);
		deleteButton.addActionListener(ad);
		upButton.addActionListener(ad);
		downButton.addActionListener(ad);
		ibtn.addActionListener(ad);
		exButton.addActionListener(ad);

		p.add(addButton);
		p.add(editButton);
		p.add(deleteButton);
		p.add(upButton);
		p.add(downButton);
		// A label of two spaces separates the editing buttons from the import and export buttons.
		p.add(new JLabel("  "));
		p.add(ibtn);
		p.add(exButton);

		// テーブル作成
		surveyTable = createSurveyTable();
		scrollpane = new JScrollPane(surveyTable);

		// 道線入力画面にテーブルをセット
		add("Center", scrollpane);
		add("South", p);

	}

	public Dimension getPreferredSize() {
		return(new Dimension(FRAME_WIDTH, FRAME_HEIGHT));
	}


	/**
	 * 道線一覧表示テーブル作成
	 */
	private JTable createSurveyTable() {
		// Each rebuild reloads every entry from disk, so row contents, idList and next always
		// match the files as they were at that moment.
		JTable table = null;
		DefaultTableModel model = null;
		File cfg = SurveyEntry.SURVEY_ORDER;
		BufferedReader reader = null;
		String path;

		// Only ids whose file loaded successfully are collected, in the order they appear in the
		// order file, so row i of the table corresponds to idList[i].
		Vector list = new Vector();
		String[] head = {
			Resource.getString("GPS_LATITUDE"),
			Resource.getString("GPS_LONGITUDE"),
			Resource.getString("GPS_ALTITUDE"),
			Resource.getString("GPS_ACCURACY_LEVEL"),
			Resource.getString("SURVEY_TIME"),
			Resource.getString("GPS_DATUM_TYPE"),
			Resource.getString("SURVEY_METHOD")
		};

		// テーブルモデルの作成
		model = new SurveyTableModel(head, 0);

		// 道線名配列の読込み
		if (cfg.exists()) {
			try {
			    reader = new BufferedReader
			        (new InputStreamReader
			            (new FileInputStream(cfg)));
				String line = null;
				while ((line = reader.readLine()) != null) {
					int entryId = 0;
					try {
						// Integer.parseInt rejects blank lines, surrounding spaces and other text,
						// so those lines are skipped. The file path then uses the raw line text,
						// not the parsed number, so a line "007" loads 007.srv under id 7.
						entryId = Integer.parseInt(line);
					}
					catch(NumberFormatException nfe) {
						// 数値でない行は読み飛ばす
						continue;
					}

					path = SurveyEntry.SURVEY_DIR.getPath() + File.separator + line + ".srv";

					// 道線データをロードする
					SurveyEntry newEntry = new SurveyEntry();
					newEntry.setEntryId(entryId);
					// When load returns false, the entry adds no id and no row, which keeps idList
					// aligned with the table rows.
					if (newEntry.load(path)) {
						// IDリストに追加
						list.addElement(Integer.valueOf(entryId));

						// モデルにデータを追加
	                    Vector data = new Vector();
						data.addElement((newEntry.getLatitude()));
						data.addElement((newEntry.getLongitude()));
						data.addElement((newEntry.getAltitude()));
						data.addElement(Integer.toString(newEntry.getLevel()));
						data.addElement((newEntry.getTime()));
						String temp = null;
						// Datum 0 shows as WGS84 and datum 1 as Tokyo. Any other value leaves the
						// cell null.
						if( newEntry.getDatum() == 0 ) {
							temp = Resource.getString("GPS_DATUM_WGS84");
						}
						else if( newEntry.getDatum() == 1 ) {
							temp = Resource.getString("GPS_DATUM_TOKYO");
						}
						data.addElement(temp);
						temp = null;
						// Only method 0 has a label (GPS). Any other value leaves the cell null.
						if( newEntry.getMethod() == 0 ) {
							temp = Resource.getString("SURVEY_METHOD_GPS");
						}
						data.addElement(temp);
						model.addRow(data);
					}
				}
				reader.close();
			}
			catch(Exception e) {
			}

		}

		table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		table.setDefaultRenderer(Object.class, new SurveyTableCellRenderer());
		// Several rows can be selected for delete, but edit, up and down act only when exactly one
		// row is selected.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		idList = new int[list.size()];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = ((Integer)list.get(i)).intValue();
		}

		// The sort runs on a copy so that idList keeps the file order. next is the largest loaded
		// id plus one: ids 3, 1, 7 give 8, and an empty list gives 1.
		int[] tmpList = new int[list.size()];
		for (int i = 0; i < tmpList.length; i++) {
			tmpList[i] = idList[i];
		}
		Arrays.sort(tmpList);
		// 次に登録する道線のID生成
		if (tmpList.length > 0) {
			next = tmpList[tmpList.length-1] + 1;
		}
		else {
			next = 1;
		}
		// This must follow the idList assignment, because the button states depend on how many
		// entries are listed.
		changeButtonEnabled();

		// A left double-click or the Enter key opens the selected entry just like the edit button.
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e)) {
					if (e.getClickCount() == 2) {
						edit();
					}
				}
			}
		});

		table.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					edit();
				}
			}
		});
		return(table);
	}

	/**
	 * 道線追加
	 */
	void add() {
		// The new entry takes next as its id. Once the dialog's setVisible call returns, the panel
		// is hidden while the old scroll pane is replaced by a freshly built table, so a saved
		// entry appears and next advances.
		SurveyEntry entry = new SurveyEntry();
		entry.setEntryId(next);
		entry.init();
		SurveyDataWindow dialog = new SurveyDataWindow(parent, entry, true);
		dialog.setLocation(parent.getShowLocation(dialog.getWidth(), dialog.getHeight(), tabwin));
		dialog.setVisible(true);
		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		surveyTable = null;
		surveyTable = createSurveyTable();
		scrollpane = new JScrollPane(surveyTable);
		add("Center", scrollpane);
		setVisible(true);
	}

	/**
	 * 道線編集
	 */
	void edit() {
		// The selected row is turned into an id through idList, and the entry is reloaded from its
		// file rather than taken from the table cells.
		int[] rList = surveyTable.getSelectedRows();
		String path;
		if (surveyTable.getSelectedRowCount() != 1) {
			return;
		}
		int id = idList[rList[0]];
		path = SurveyEntry.SURVEY_DIR.getPath() + File.separator + Integer.toString(id) + ".srv";
		SurveyEntry newEntry = new SurveyEntry();
		newEntry.setEntryId(id);
		try {
			// If the load fails or throws, no dialog opens and the table is left as it is.
			if (newEntry.load(path)) {
				SurveyDataWindow dialog = new SurveyDataWindow(parent, newEntry, false);
				dialog.setLocation(parent.getShowLocation(dialog.getWidth(), dialog.getHeight(), tabwin));
				dialog.setVisible(true);
				setVisible(false);
				remove(scrollpane);
				scrollpane = null;
				surveyTable = null;
				surveyTable = createSurveyTable();
				scrollpane = new JScrollPane(surveyTable);
				add("Center", scrollpane);
				setVisible(true);
			}
		}
		catch(Exception e) {
			return;
		}
	}

	/**
	 * 道線削除
	 */
	void delete() {
		int[] rList = surveyTable.getSelectedRows();
		File file = null;
		Object value;
		String fileName = null;
		JOptionPane msgPane = null;
		JDialog msgDialog = null;

		// 選択された行がないなら処理しない
		if (surveyTable.getSelectedRowCount() == 0) {
			return;
		}

		// The confirmation message includes the number of selected rows. Nothing is deleted unless
		// the user answers yes.
		msgPane = new JOptionPane(
				Resource.format("SURVEY_DELETE_WNG", String.valueOf(surveyTable.getSelectedRowCount())),
				JOptionPane.QUESTION_MESSAGE,
				JOptionPane.YES_NO_OPTION);
		msgDialog = msgPane.createDialog(this, Resource.getString("CONFIRM"));
		msgDialog.setResizable(false);
		msgDialog.setVisible(true);
		value = msgPane.getValue();
		// getValue is not an Integer when the dialog is closed without pressing a button, so the
		// instanceof check treats that case as "no".
		if (value instanceof Integer && ((Integer)value).intValue() == JOptionPane.YES_OPTION) {
			try {
				// The selection count stays the same during the loop because the table is not
				// rebuilt until after it. The order file is read and rewritten once for each
				// selected row.
				for (int i = 0; i < surveyTable.getSelectedRowCount(); i++) {
					int k = rList[i];
					fileName = Integer.toString(idList[k]) + ".srv";
					file = new File(SurveyEntry.SURVEY_DIR, fileName);

					// 削除する道線を順序ファイルから削除
					BufferedReader surveyReader = new BufferedReader(new FileReader(SurveyEntry.SURVEY_ORDER));

					// surveyデータファイルを１行ずつ読み込み、
	            	// 削除する道線番号以外のデータを１つの文字列にする
					String data = "";
					String line = null;
					while ((line = surveyReader.readLine()) != null) {
						// Matching is by exact text. For example, deleting id 2 from "1\n2\n3"
						// writes back "1\n3\n".
						if (line.equals(Integer.toString(idList[k]))) {
							line = "";
						}
						else {
							line = line + "\n";
						}
						data += line;
					}
					surveyReader.close();

					// 削除したデータからファイルへ書き込み(上書き)
					BufferedWriter surveyWriter =
						new BufferedWriter(new FileWriter(SurveyEntry.SURVEY_ORDER, false));
					surveyWriter.write(data);
					surveyWriter.flush();
					surveyWriter.close();

					file.delete();
				}
			}
	        catch(Exception e) {
	        	// fileName names the entry being processed when the error occurred. Returning here
	        	// skips the rebuild, so the rows deleted before the error stay visible until the
	        	// next rebuild.
	        	System.err.println(Resource.format("SURVEY_DELETE_ERR", fileName));
	        	return;
	        }
			setVisible(false);
			remove(scrollpane);
			scrollpane = null;
			surveyTable = null;
			surveyTable = createSurveyTable();
			scrollpane = new JScrollPane(surveyTable);
			add("Center", scrollpane);
			setVisible(true);
		}
	}

	/**
	 * 上へボタン処理
	 */
	void up() {
		int[] rList = surveyTable.getSelectedRows();

		if( surveyTable.getSelectedRowCount() != 1 ) {
			return;
		}

		// offset is the selected row, which is also the index into idList.
		int offset = rList[0];

		if( offset == 0 ) {
			return;
		}

		try {
			// idListの順序を変更し、順序ファイルに入れる
			String write = "";
			// The new order file is written from idList with positions offset-1 and offset
			// swapped. For example, ids 4, 9, 2 with offset 2 become 4, 2, 9. Only ids that loaded
			// are written, so other lines in the file are dropped.
			for( int i=0; i<idList.length; i++ ) {
				if( i == offset-1 ) {
					write = write + Integer.toString(idList[i+1]) + '\n';
				}
				else if( i == offset ) {
					write = write + Integer.toString(idList[i-1]) + '\n';
				}
				else {
					write = write + Integer.toString(idList[i]) + '\n';
				}
			}

			BufferedWriter bw =
				new BufferedWriter(new FileWriter(SurveyEntry.SURVEY_ORDER, false));
			bw.write(write);
			bw.flush();
			bw.close();

		}
		catch(Exception e) {
			return;
		}

		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		surveyTable = null;
		surveyTable = createSurveyTable();
		scrollpane = new JScrollPane(surveyTable);
		add("Center", scrollpane);
		// After the rebuild, the moved entry is reselected at its new row, offset-1.
		surveyTable.setRowSelectionInterval(offset-1, offset-1);
		setVisible(true);
	}


	/**
	 * 下へボタン処理
	 */
	void down() {
		int[] rList = surveyTable.getSelectedRows();

		if (surveyTable.getSelectedRowCount() != 1) {
			return;
		}

		int offset = rList[0];

		// The last row cannot move down.
		if (offset == idList.length-1) {
			return;
		}

		try {
			// idListの順序を変更し、順序ファイルに入れる
			String write = "";
			// Positions offset and offset+1 are swapped. For example, ids 4, 9, 2 with offset 0
			// become 9, 4, 2.
			for (int i = 0; i < idList.length; i++) {
				if (i == offset+1) {
					write = write + Integer.toString(idList[i-1]) + '\n';
				}
				else if (i == offset) {
					write = write + Integer.toString(idList[i+1]) + '\n';
				}
				else {
					write = write + Integer.toString(idList[i]) + '\n';
				}
			}

			BufferedWriter bw =
				new BufferedWriter(new FileWriter(SurveyEntry.SURVEY_ORDER, false));
			bw.write(write);
			bw.flush();
			bw.close();

		}
		catch(Exception e) {
			return;
		}

		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		surveyTable = null;
		surveyTable = createSurveyTable();
		scrollpane = new JScrollPane(surveyTable);
		add("Center", scrollpane);
		// After the rebuild, the moved entry is reselected at its new row, offset+1.
		surveyTable.setRowSelectionInterval(offset+1, offset+1);
		setVisible(true);
	}

	/**
	 * cancel does nothing, and set always reports success.
	 */
	void cancel() {
	}

	boolean set() {
		return true;
	}

	/**
	 * ボタン表示変更
	 */
	private void changeButtonEnabled() {

		// With no entries, edit, delete, export, up and down are all disabled. With one entry, up
		// and down stay disabled. With two or more, all five are enabled. Add and import are never
		// disabled.
		if (idList != null && idList.length > 0) {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exButton.setEnabled(true);

			if (idList.length > 1) {
				upButton.setEnabled(true);
				downButton.setEnabled(true);
			}
			else {
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
		}
		else {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			exButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}

	}

	/**
	 * インポート時に道線データのチェック
	 *
	 * @param sData 各項目の値
	 * @param row 行(使用しない)
	 * @throws ImportException 道線データで不正な値が含まれるとスロー
	 */
	public void check(String[] sData, int row) throws ImportException {
		// All validation is delegated to VerifySurveyData, and row is ignored.
		VerifySurveyData.verify(sData);
	}

	/**
	 * インポート時の道線データ追加処理
	 * 0:緯度, 1:経度, 2:標高, 3:受信強度, 4:測位時刻, 5:測地系, 6:測位方式
	 *
	 * @param sData 各項目の値
	 * @param row 行(使用しない)
	 * @return 登録したID
	 * @throws ImportException
	 */
	public int add(String[] sData, int row) throws ImportException {
		// The values go through VerifySurveyData.adjust before the record is built. The record is
		// "0," followed by the first five values, then ",0", so input in columns 5 and 6 is not
		// stored.
		sData = VerifySurveyData.adjust(sData);
		SurveyEntry entry = new SurveyEntry();
		entry.setEntryId(next);
		entry.init();
		String data = "0,"
		+ sData[0] + "," + sData[1] + "," + sData[2] + ","
		+ sData[3] + "," + sData[4] + "," + "0";
		String fileName = entry.getEntryId() + ".srv";

		try {
			// A write failure becomes a fatal ImportException. In that case next is not advanced,
			// so the same id is tried for the next row.
			entry.save(data, fileName, true);
		} catch(IOException ie) {
			throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_FATAL_ERROR, Resource.format("WRITE_ERR", fileName));
		}
		next++;
	    // The displayed columns 5 and 6 are set to the labels createSurveyTable shows for datum 0
	    // and method 0, matching what was saved.
	    sData[5] = Resource.getString("GPS_DATUM_WGS84");
	    sData[6] = Resource.getString("SURVEY_METHOD_GPS");
	    paintRow(surveyTable, sData);

	    return entry.getEntryId();
	}

	/**
	 * このオブジェクトによる描画を許可し、データ行を指定のテーブルに追加する。
	 *
	 * @param table データを追加するJTable
	 * @param data 追加するデータ行
	 */
	public void paintRow(final JTable table, final Object[] data) {
		// The row is added later on the Swing event thread. It is dropped if surveyTable has been
		// rebuilt since, so rows meant for a replaced table are not added to the new one.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if(table != null && surveyTable != null) {
					if (!table.equals(surveyTable)) {
						return;
					}
					DefaultTableModel model = (DefaultTableModel)table.getModel();
					model.addRow(data);
				}
			}
		});
	}

	/**
	 * インポート時に指定IDの道線データを削除
	 *
	 * @param id 道線ID
	 * @return 走査したファイル数
	 * @throws ImportException
	 */
	public int delete(int id) throws ImportException {
		int entryId = id;
		String inputData = "";

		BufferedWriter writer = null;
		BufferedReader reader = null;
		String fileName = null;

		try {
			// 削除する道線を順序ファイルから削除
			reader = new BufferedReader(new FileReader(SurveyEntry.SURVEY_ORDER));

			// surveyデータファイルを１行ずつ読み込み、
			// 削除する道線番号のデータまでのデータを１つの文字列にする
			String line = null;
			// Only the lines before the first line equal to id are kept. That line and every line
			// after it are removed: for example, "1\n2\n3\n4" with id 3 becomes "1\n2\n". If id is
			// absent, the file is rewritten unchanged.
			while ((line = reader.readLine()) != null) {
				if (line.equals(Integer.toString(id))) {
					break;
				}
				inputData += line + "\n";
			}
			reader.close();
			// reader is set to null after closing so the finally block does not close it again.
			reader = null;

			// 削除したデータからファイルへ書き込み(上書き)
			writer = new BufferedWriter(new FileWriter(SurveyEntry.SURVEY_ORDER, false));
			writer.write(inputData);
			writer.flush();
		}
		catch(Exception e) {
			throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_FATAL_ERROR, Resource.format("WRITE_ERR", SurveyEntry.SURVEY_ORDER.getName()));
	    }
		finally {
			try {
				if (reader != null) reader.close();
				if (writer != null) writer.close();
			}
			catch(Exception e) {
			}
		}

		// 削除したID以降の道線ファイルを、存在する限り順に削除する
		entryId = id;
		// Files id, id+1, id+2 and so on are deleted until the first name that does not exist.
		while (true) {
			fileName = Integer.toString(entryId++) + ".srv";
			try {
				File file = new File(SurveyEntry.SURVEY_DIR, fileName);
				if (file.exists()) {
					file.delete();
				} else {
					break;
				}
			} catch (Exception e) {
				throw new ImportException(ImportException.COLUMN_UNDEFINED, ImportException.TYPE_FATAL_ERROR, Resource.format("SURVEY_DELETE_ERR", fileName));
			}
		}
		// entryId was also incremented for the missing name, so the result counts every name
		// checked. If 3.srv and 4.srv exist and 5.srv does not, delete(3) returns 3.
		return entryId - id;
	}

	/**
	 * エクスポート時の道線データリストの取得
	 *
	 * @return 各道線データの編集済み文字列リスト
	 */
    public ArrayList get() {
    	// Export reads the rows currently in the table, not the files. Each row yields its first
    	// five cells joined by commas, followed by "0,0": for example, "lat,lon,alt,3,time,0,0".
    	Vector v = ((DefaultTableModel)surveyTable.getModel()).getDataVector();
    	ArrayList al = new ArrayList();
    	for (int i = 0; i < v.size(); i++) {
    		String data = "";
    		String[] sData = (String[])((Vector)v.elementAt(i)).toArray(new String[0]);
    		for (int j = 0; j < 5; j++) {
    			data += sData[j] + ",";
    		}
    		data += "0,0";
    		al.add(data);
    	}
    	return al;
    }

    /**
     * インポート
     */
    void importData() {
	    // Mode 0 is used for import, and mode 1 in exportData for export. After import, the table
	    // is rebuilt so the imported entries and next are reloaded from disk. Export changes
	    // nothing, so exportData skips the rebuild.
	    new ImExportDialog(tabwin, this, 0).open();
		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		surveyTable = null;
		surveyTable = createSurveyTable();
		scrollpane = new JScrollPane(surveyTable);
		add("Center", scrollpane);
		setVisible(true);
	}

    /**
     * エクスポート
     */
    void exportData() {
	    new ImExportDialog(tabwin, this, 1).open();
	}

	/**
	 * 道線一覧テーブル用セル装飾の為のクラス
	 */
	class SurveyTableCellRenderer extends JLabel implements TableCellRenderer {
		public Component getTableCellRendererComponent(JTable table,
													   Object value,
													   boolean isSelected,
													   boolean hasFocus,
													   int row,
													   int column) {
			// The label must be opaque for its background colour to show. Selected rows are white
			// on black, and other rows alternate between white and light grey.
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.LEFT);
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if (row % 2 == 0) {
					setBackground(Color.white);
				} else {
					setBackground(new Color(238, 238, 238));
				}
				setForeground(Color.black);
			}
			// Every cell value is cast to String. A null datum or method cell shows as empty text.
			setText((String)value);
			return this;
		}
	}

	/**
	 * 道線一覧テーブルを編集不可にする為のクラス
	 */
	class SurveyTableModel extends DefaultTableModel {
		SurveyTableModel(String[] head, int data) {
			super(head, data);
		}
		/**
		 * No cell can be edited in the table itself. Changes go through the edit dialog instead.
		 */
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}

}
