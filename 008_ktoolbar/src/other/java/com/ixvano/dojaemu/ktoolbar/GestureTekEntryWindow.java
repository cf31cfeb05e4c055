/*
 * Shows two lists of gesture entries: roll entries with X, Y and quality columns, and shake
 * entries with one column. Each list is loaded from numbered .ges files in a directory, in the
 * order given by an order file holding one id per line. The radio buttons choose the active list,
 * and the shared add, edit, delete, up and down buttons act on that list only, through dispatch
 * methods that test which radio button is selected. Every change first writes the .ges files or
 * the order file, then rebuilds the affected JTable from disk, which also refreshes the parallel
 * id array, the next free id and the button states. Import runs through check, add and delete, and
 * export reads rows through get.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Serves as one tab and as both import and export listener; every import and export callback
 * branches on rollMove, so the list it works on is whichever one is selected when the call
 * arrives.
 */
class GestureTekEntryWindow extends TabPanel implements ImportListener, ExportListener {

	private JTable rollTable;
	private JTable shakeTable;
    private JPanel rollPanel;
    private JPanel shakePanel;
	/**
	 * Entry ids in table row order: rollIdList[i] is the id shown in row i of rollTable, because
	 * createRollTable appends an id only when it also appends that row. It stays null until the
	 * table is first built.
	 */
	private int[] rollIdList = null;
	private int[] shakeIdList = null;
	/**
	 * Id for the next new roll entry: one more than the largest id loaded from disk, or 1 when no
	 * entry is loaded. Import add() raises it once per imported entry.
	 */
	private int rollNext = 0;
	private int shakeNext = 0;

    /**
     * Kept as fields so that each rebuild can remove the old scroll pane from its panel before
     * adding the new one.
     */
    private JScrollPane rollScrollpane;
    private JScrollPane shakeScrollpane;
	
	private JButton addButton;
	private JButton editButton;
	private JButton deleteButton;
	private JButton upButton;
	private JButton downButton;
	private JButton exportButton;
	
 	/**
 	 * Package-visible because the cell renderers read them to choose colours for the active and
 	 * inactive list.
 	 */
 	JRadioButton rollMove;
 	JRadioButton shakeMove;
	

    private ButtonGroup move; 
 
    /**
     * Passed to GestureTekEditWindow together with the entry arguments; roll calls pass the roll
     * entry and null, shake calls pass null and the shake entry.
     */
    static int ROLL_SELECT = 0;
 	static int SHAKE_SELECT = 1; 
 
 	GestureTekEntryWindow(AbstractWindow parent){
 		super(parent);
 		
		setLayout(new BorderLayout());

		JPanel radioGrid = new JPanel();
		radioGrid.setLayout(new FlowLayout(FlowLayout.LEFT));

		JPanel tableGrid = new JPanel();
		tableGrid.setLayout(new BoxLayout(tableGrid, BoxLayout.X_AXIS));

		JPanel buttonGrid = new JPanel();
		
		addButton = new JButton(Resource.getString("ADD"));
		editButton = new JButton(Resource.getString("EDIT"));
		deleteButton = new JButton(Resource.getString("DELETE"));
		upButton = new JButton(Resource.getString("GESTURETEK_UP"));
		downButton = new JButton(Resource.getString("GESTURETEK_DOWN"));
		JButton importButton = new JButton(Resource.getString("COMMON_IMPORT"));
		exportButton = new JButton(Resource.getString("COMMON_EXPORT"));
		
 		// Roll starts selected, which is why the constructor later leaves only the shake scroll
 		// pane disabled.
 		rollMove = new JRadioButton(Resource.getString("ROLL_MOVE"), true);
 		shakeMove = new JRadioButton(Resource.getString("SHAKE_MOVE"), false);

 		move = new ButtonGroup();
 		move.add(rollMove);
 		move.add(shakeMove);
 
		// Each action command string equals the name of a no-argument method in this class: add,
		// edit, delete, up, down, roll, shake, importData and exportData.
		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");
		upButton.setActionCommand("up");
		downButton.setActionCommand("down");
 		rollMove.setActionCommand("roll");
 		shakeMove.setActionCommand("shake");
		importButton.setActionCommand("importData");
		exportButton.setActionCommand("exportData");
		
		// ActionDispatcher に登録
		ActionDispatcher ad = new ActionDispatcher(this);
		addButton.addActionListener(ad);
		editButton.addActionListener(ad);
		deleteButton.addActionListener(ad);
		upButton.addActionListener(ad);
		downButton.addActionListener(ad);
		rollMove.addActionListener(ad);
		shakeMove.addActionListener(ad);
		importButton.addActionListener(ad);
		exportButton.addActionListener(ad);

 		radioGrid.add(rollMove);
 		radioGrid.add(shakeMove);

 		buttonGrid.add(addButton);
		buttonGrid.add(editButton);
		buttonGrid.add(deleteButton);
		buttonGrid.add(upButton);
		buttonGrid.add(downButton);
		buttonGrid.add(new JLabel("  "));
		buttonGrid.add(importButton);
		buttonGrid.add(exportButton);

		
        // ジェスチャーの1軸設定用テーブルの作成
		rollPanel = new JPanel();
        rollPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("ROLL_MOVE")));
        // createRollTable ends by calling changeButtonEnabled, which reads rollMove and sets the
        // buttons, so the radio buttons and buttons must already exist; they are created above for
        // that reason.
        rollTable = createRollTable();
        rollScrollpane = new JScrollPane(rollTable);
        rollScrollpane.getVerticalScrollBar().setEnabled(true);
        rollScrollpane.setWheelScrollingEnabled(true);
        rollScrollpane.setPreferredSize(new Dimension(430, 450));
        rollPanel.add(BorderLayout.CENTER, rollScrollpane);
        
		// シェイクの1軸設定用テーブルの作成
		shakePanel = new JPanel();
        shakePanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SHAKE_MOVE")));
        shakeTable = createShakeTable();
        shakeScrollpane = new JScrollPane(shakeTable);
		// The shake list starts inactive to match the preselected roll button; roll() and shake()
		// switch these settings later.
		shakeScrollpane.getVerticalScrollBar().setEnabled(false);
		shakeScrollpane.setWheelScrollingEnabled(false);
		shakeScrollpane.setPreferredSize(new Dimension(130, 450));
		shakePanel.add(BorderLayout.CENTER, shakeScrollpane);


		// コンポーネントの追加
		tableGrid.add(rollPanel);
		tableGrid.add(shakePanel);
		
		add(BorderLayout.NORTH, radioGrid);
		add(BorderLayout.CENTER, tableGrid);
		add(BorderLayout.SOUTH, buttonGrid);
	}

	/**
	 * ジェスチャーの1軸設定エントリーのテーブルを作成する
	 * @return JTable ジェスチャーの1軸設定エントリーテーブル
	 */
	private JTable createRollTable(){
		// Collects ids only for entries that load successfully, so its positions line up with the
		// model rows added below.
		Vector entryIdList = new Vector();
		String[] roll = { Resource.getString("GES_X_AXIS"),
						  Resource.getString("GES_Y_AXIS"),
						  Resource.getString("GES_QUALITY") };
		DefaultTableModel model = new RollTableModel(this, roll, 0);
		// Without an order file the table stays empty, rollIdList becomes empty and rollNext falls
		// back to 1.
		if(GestureTekRollEntry.ROLL_ORDER.exists()) {
			try {
				// Any exception in this block quietly ends loading; rows and ids read before it
				// are kept.
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(GestureTekRollEntry.ROLL_ORDER)));
				String oneline = null;
				while( (oneline = reader.readLine()) != null){
					int entryId;
					try{
						// Lines that are not integers, such as blank lines, are skipped and
						// produce no row.
						entryId = Integer.parseInt(oneline);
					}catch(NumberFormatException nfe){
						continue;
					}
					String fileName = GestureTekRollEntry.ROLL_DIR.getPath() + File.separator + oneline + ".ges"; 
					GestureTekRollEntry entry = new GestureTekRollEntry();
					entry.setEntryId(entryId);
					// An entry whose file does not load is left out of both the table and the id
					// list, so row indices still match ids.
					if(entry.rollLoad(fileName)) {
						entryIdList.addElement(new Integer(entryId));
						Vector v = new Vector();
						v.addElement(entry.getGestureTekX());
						v.addElement(entry.getGestureTekY());
						// quality の value と item が対になっていることを利用
                        String[] qualityItems = GestureTekEditWindow.qualityItems;
						// qualityValues and qualityItems are parallel arrays: the stored quality
						// is matched in the values and the item at the same index is displayed. If
						// nothing matches, the row gets only its two axis cells.
						for(int i = 0; i < GestureTekEditWindow.qualityValues.length; i++){
							if(GestureTekEditWindow.qualityValues[i].equals(entry.getQuality())){
								v.addElement(qualityItems[i]);
								break;
							}
						}
						model.addRow(v);
					}
				}
				reader.close();
			}catch(Exception e) {}
		}
		
		JTable rollTable = new JTable(model);
		rollTable.getTableHeader().setReorderingAllowed(false);
		rollTable.getTableHeader().setResizingAllowed(false);
		// One renderer draws every cell and colours it according to whether roll mode is selected.
		rollTable.setDefaultRenderer(Object.class, new GestureRollTableCellRenderer(this));
		rollTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		rollIdList = new int[entryIdList.size()];
		for(int i = 0; i < rollIdList.length; i++){
			rollIdList[i] = ((Integer)entryIdList.get(i)).intValue();
		}
		// entry_id 最大値+1
		int[] ids = new int[entryIdList.size()];
		for(int i = 0; i < ids.length; i++){
			ids[i] = rollIdList[i];
		}
		// Sorting a copy leaves rollIdList in display order. For example, ids 3, 7, 5 sort to 3,
		// 5, 7, so rollNext becomes 8.
		Arrays.sort(ids);
		if(ids.length > 0){
			rollNext = ids[ids.length-1] + 1;
		} else {
			rollNext = 1;
		}

		// Updates the buttons for whichever list is selected, which need not be the list just
		// rebuilt.
		changeButtonEnabled();

		rollTable.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent event){
					// Double-clicks open the editor only while the roll list is the active one.
					if(SwingUtilities.isLeftMouseButton(event) && rollMove.isSelected()){
						if(event.getClickCount() == 2){
							rollEdit();
						}
					}
				}});
		rollTable.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					// Enter goes through edit(), which edits the selected row of whichever list is
					// active.
					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						edit();
					}
				}});
		return rollTable;
	}

	/**
	 * シェイクの1軸設定エントリーのテーブルを作成する
	 * @return JTable シェイクの1軸設定エントリーテーブル
	 */
	private JTable createShakeTable(){
		// Same loading steps as createRollTable, for shake entries with a single column and no
		// quality mapping.
		Vector entryIdList = new Vector();
		String[] shake = { Resource.getString("GES_SHAKE") };
		DefaultTableModel model = new ShakeTableModel(this, shake, 0);
		if(GestureTekShakeEntry.SHAKE_ORDER.exists()) {
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(GestureTekShakeEntry.SHAKE_ORDER)));
				String oneline = null;
				while( (oneline = reader.readLine()) != null){
					int entryId;
					try{
						entryId = Integer.parseInt(oneline);
					}catch(NumberFormatException nfe){
						continue;
					}
					String fileName = GestureTekShakeEntry.SHAKE_DIR.getPath() + File.separator + oneline + ".ges";
					GestureTekShakeEntry entry = new GestureTekShakeEntry();
					entry.setEntryId(entryId);
					// As with roll entries, only entries that load add both a row and an id, which
					// keeps shakeIdList aligned with the rows.
					if(entry.shakeLoad(fileName)) {
						entryIdList.addElement(new Integer(entryId));
						Vector v = new Vector();
                        v.addElement(entry.getShake());
						model.addRow(v);
					}
				}
				reader.close();
			}catch(Exception e) {}
		}
		
		JTable shakeTable = new JTable(model);
		shakeTable.getTableHeader().setReorderingAllowed(false);
		shakeTable.getTableHeader().setResizingAllowed(false);
		shakeTable.setDefaultRenderer(Object.class, new GestureShakeTableCellRenderer(this));
		shakeTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		
		shakeIdList = new int[entryIdList.size()];
		for(int i = 0; i < shakeIdList.length; i++){
			shakeIdList[i] = ((Integer)entryIdList.get(i)).intValue();
		}
		// entry_id 最大値+1
		int[] ids = new int[entryIdList.size()];
		for(int i = 0; i < ids.length; i++){
			ids[i] = shakeIdList[i];
		}
		// Same next-id rule as for roll entries: the highest loaded id plus 1, or 1 when no entry
		// is loaded.
		Arrays.sort(ids);
		if(ids.length > 0){
			shakeNext = ids[ids.length-1] + 1;
		} else {
			shakeNext = 1;
		}

		changeButtonEnabled();

		shakeTable.addMouseListener(new MouseAdapter(){
				public void mouseClicked(MouseEvent event){
					// Double-clicks on the shake table open the editor only while shake mode is
					// selected.
					if(SwingUtilities.isLeftMouseButton(event) && shakeMove.isSelected()){
						if(event.getClickCount() == 2){
							shakeEdit();
						}
					}
				}});
		shakeTable.addKeyListener(new KeyAdapter() {
				public void keyPressed(KeyEvent e) {
					if(e.getKeyCode() == KeyEvent.VK_ENTER) {
						edit();
					}
				}});

		return shakeTable;
	}

	/**
	 * Makes every cell read-only, so rows change only through the edit window and the rebuild that
	 * follows it.
	 */
	static class RollTableModel extends DefaultTableModel {
		GestureTekEntryWindow gestureWin;
		RollTableModel(GestureTekEntryWindow gestureWin, String[] columnNames, int i){
			super(columnNames, i);
			this.gestureWin = gestureWin;
		}
		
		public boolean isCellEditable(int row, int column){
			return false;
		}
	}

	static class ShakeTableModel extends DefaultTableModel {
		GestureTekEntryWindow gestureWin;
		ShakeTableModel(GestureTekEntryWindow gestureWin, String[] columnNames, int i){
			super(columnNames, i);
			this.gestureWin = gestureWin;
		}
		
		public boolean isCellEditable(int row, int column){
			return false;
		}
	}

	/**
	 * Switches button state to the roll or shake rules according to the selected radio button.
	 */
	void changeButtonEnabled(){
		if(rollMove.isSelected()){
			changeRollButtonEnabled();
		} else if(shakeMove.isSelected()){
			changeShakeButtonEnabled();
		}
	}
	
	/**
	 * Like edit, delete, up and down below, this routes to the roll or shake variant according to
	 * the selected radio button.
	 */
	void add(){
		if(rollMove.isSelected()){
			rollAdd();
		} else if(shakeMove.isSelected()){
			shakeAdd();
		}
	}
	
	void edit(){
		if(rollMove.isSelected()){
			rollEdit();
		} else if(shakeMove.isSelected()){
			shakeEdit();
		}
	}
	
	void delete(){
		if(rollMove.isSelected()){
			rollDelete();
		} else if(shakeMove.isSelected()){
			shakeDelete();
		}
	}
	
	void up(){
		if(rollMove.isSelected()){
			rollUp();
		} else if(shakeMove.isSelected()){
			shakeUp();
		}
		}
	
	void down(){
		if(rollMove.isSelected()){
			rollDown();
		} else if(shakeMove.isSelected()){
			shakeDown();
		}
	}
	
	/**
	 * Creates an entry with the next free id, lets init set its starting values and opens the
	 * editor with true, where edits of existing entries pass false. rollNext itself is not raised
	 * here; the rebuild recomputes it from the files on disk.
	 */
	void rollAdd(){
		GestureTekRollEntry entry = new GestureTekRollEntry();
		entry.setEntryId(rollNext);
		entry.init();
		GestureTekEditWindow win = new GestureTekEditWindow(parent, entry, null, true, ROLL_SELECT);
		win.setLocation(parent.getShowLocation(win.getWidth(),
													win.getHeight(),
													tabwin));
		win.setVisible(true);

        // Once setVisible returns, the roll table is rebuilt: the panel is hidden while the scroll
        // pane is swapped, and createRollTable reloads rows, rollIdList, rollNext and button
        // states.
        setVisible(false);
        rollPanel.remove(rollScrollpane);
        rollScrollpane = null;
        rollTable = null;
        rollTable = createRollTable();
        rollScrollpane = new JScrollPane(rollTable);
        rollScrollpane.setPreferredSize(new Dimension(430, 450));
        rollPanel.add(BorderLayout.CENTER, rollScrollpane);
        setVisible(true);
	}

	/**
	 * Shake counterpart of rollAdd; it uses shakeNext and rebuilds only the shake table.
	 */
	void shakeAdd(){
		GestureTekShakeEntry entry = new GestureTekShakeEntry();
		entry.setEntryId(shakeNext);
		entry.init();
		GestureTekEditWindow win = new GestureTekEditWindow(parent, null, entry, true, SHAKE_SELECT);
		win.setLocation(parent.getShowLocation(win.getWidth(),
													win.getHeight(),
													tabwin));
		win.setVisible(true);
	
        setVisible(false);
        shakePanel.remove(shakeScrollpane);
        shakeScrollpane = null;
        shakeTable = null;
        shakeTable = createShakeTable();
        shakeScrollpane = new JScrollPane(shakeTable);
        shakeScrollpane.setPreferredSize(new Dimension(130, 450));
        shakePanel.add(BorderLayout.CENTER, shakeScrollpane);
        setVisible(true);
	}
	
	/**
	 * Acts only when exactly one row is selected. The row index is mapped to its id through
	 * rollIdList and the entry is reloaded from its .ges file. If loading fails, no editor opens,
	 * and any exception is swallowed.
	 */
	void rollEdit(){
		int[] selRows = rollTable.getSelectedRows();
		if(rollTable.getSelectedRowCount() == 1){
			int index = selRows[0];  // 必ず1つであるが
			int id = rollIdList[index];
			String fileName = GestureTekRollEntry.ROLL_DIR.getPath() + File.separator + Integer.toString(id) + ".ges";
			GestureTekRollEntry entry = new GestureTekRollEntry();
			entry.setEntryId(id);
			try {
				if(entry.rollLoad(fileName)) {
					GestureTekEditWindow win = new GestureTekEditWindow(parent, entry, null, false, ROLL_SELECT);
					win.setLocation(parent.getShowLocation(win.getWidth(),
																win.getHeight(),
																tabwin));
					win.setVisible(true);
																
                    // The rebuild happens only when the entry loaded and the editor was shown;
                    // otherwise the current table stays as it is.
                    setVisible(false);
                    rollPanel.remove(rollScrollpane);
                    rollScrollpane = null;
                    rollTable = null;
                    rollTable = createRollTable();
                    rollScrollpane = new JScrollPane(rollTable);
                    rollScrollpane.setPreferredSize(new Dimension(430, 450));
                    rollPanel.add(BorderLayout.CENTER, rollScrollpane);
                    setVisible(true);
				}
			}catch(Exception e) {
			}
		}
	}

	/**
	 * Shake counterpart of rollEdit, mapping the selected row through shakeIdList.
	 */
	void shakeEdit(){
		int[] selRows = shakeTable.getSelectedRows();
		if(shakeTable.getSelectedRowCount() == 1){
			int index = selRows[0];  // 必ず1つであるが
			int id = shakeIdList[index];
			String fileName = GestureTekShakeEntry.SHAKE_DIR.getPath() + File.separator + Integer.toString(id) + ".ges";
			GestureTekShakeEntry entry = new GestureTekShakeEntry();
			entry.setEntryId(id);
			try {
				if(entry.shakeLoad(fileName)) {
					GestureTekEditWindow win = new GestureTekEditWindow(parent, null, entry, false, SHAKE_SELECT);
					win.setLocation(parent.getShowLocation(win.getWidth(),
																win.getHeight(),
																tabwin));
					win.setVisible(true);
																
                    setVisible(false);
                    shakePanel.remove(shakeScrollpane);
                    shakeScrollpane = null;
                    shakeTable = null;
                    shakeTable = createShakeTable();
                    shakeScrollpane = new JScrollPane(shakeTable);
                    shakeScrollpane.setPreferredSize(new Dimension(130, 450));
                    shakePanel.add(BorderLayout.CENTER, shakeScrollpane);
                    setVisible(true);
				}
			}catch(Exception e) {
			}
		}
	}
	
    /**
     * Asks for confirmation showing the number of selected rows, then removes each selected entry
     * from the order file and deletes its .ges file.
     */
    void rollDelete(){
		int[] selRows = rollTable.getSelectedRows();
		if(rollTable.getSelectedRowCount() != 0){
			JOptionPane confirmPane = new JOptionPane(Resource.format("ROLL_DELETE_WNG", 
														String.valueOf(rollTable.getSelectedRowCount())),
														JOptionPane.QUESTION_MESSAGE,
														JOptionPane.YES_NO_OPTION);
			JDialog dialog = confirmPane.createDialog(this, Resource.getString("CONFIRM"));
            dialog.setResizable(false);
			dialog.setVisible(true);
			Object retval = confirmPane.getValue();
			// Only an Integer equal to YES_OPTION proceeds; any other result, such as closing the
			// dialog, deletes nothing.
			if(retval instanceof Integer){
				if(((Integer)retval).intValue() == JOptionPane.YES_OPTION){

					String fileName = null;
					try{
						// 選択された各エントリーを削除
						for(int i = 0; i < rollTable.getSelectedRowCount(); i++) {
							int index = selRows[i];
							fileName = Integer.toString(rollIdList[index]) + ".ges";
							File file = new File(GestureTekRollEntry.ROLL_DIR, fileName);
							// 順序ファイルから削除
							BufferedReader reader = new BufferedReader(new FileReader(GestureTekRollEntry.ROLL_ORDER));
							String buffer = "";
							String oneline = null;
							while( (oneline = reader.readLine()) != null){
								String str = "";
								if(oneline.equals(Integer.toString(rollIdList[index]))) {
									str = "";
								} else {
									str = oneline + "\n";
								}
								buffer = buffer + str;
							}
							reader.close();
							BufferedWriter writer = new BufferedWriter(new FileWriter(GestureTekRollEntry.ROLL_ORDER, false));
							try {
								writer.write(buffer);
								writer.flush();
							} finally {
								writer.close();
							}
							file.delete();
						}
					}catch(Exception e){
						// On failure the message names the last file attempted and the method
						// returns without rebuilding; entries handled in earlier passes are
						// already gone from disk.
						System.err.println(Resource.format("ROLL_DELETE_ERR", fileName));
						return;
					}

                    // The rebuild reloads from disk, so the rows and ids match the order file as
                    // it now stands.
                    setVisible(false);
                    rollPanel.remove(rollScrollpane);
                    rollScrollpane = null;
                    rollTable = null;
                    rollTable = createRollTable();
                    rollScrollpane = new JScrollPane(rollTable);
                    rollScrollpane.setPreferredSize(new Dimension(430, 450));
                    rollPanel.add(BorderLayout.CENTER, rollScrollpane);
                    setVisible(true);
				}
			}
		}
	}
	
    /**
     * Shake counterpart of rollDelete, using the shake order file, directory and messages.
     */
    void shakeDelete(){
		int[] selRows = shakeTable.getSelectedRows();
		if(shakeTable.getSelectedRowCount() != 0){
			JOptionPane confirmPane = new JOptionPane(Resource.format("SHAKE_DELETE_WNG", 
														String.valueOf(shakeTable.getSelectedRowCount())),
														JOptionPane.QUESTION_MESSAGE,
														JOptionPane.YES_NO_OPTION);
			JDialog dialog = confirmPane.createDialog(this, Resource.getString("CONFIRM"));
            dialog.setResizable(false);
			dialog.setVisible(true);
			Object retval = confirmPane.getValue();
			if(retval instanceof Integer){
				if(((Integer)retval).intValue() == JOptionPane.YES_OPTION){

					String fileName = null;
					try{
						// 選択された各エントリーを削除
						for(int i = 0; i < shakeTable.getSelectedRowCount(); i++) {
							int index = selRows[i];
							fileName = Integer.toString(shakeIdList[index]) + ".ges";
							File file = new File(GestureTekShakeEntry.SHAKE_DIR, fileName);
							// 順序ファイルから削除
							BufferedReader reader = new BufferedReader(new FileReader(GestureTekShakeEntry.SHAKE_ORDER));
							String buffer = "";
							String oneline = null;
							while( (oneline = reader.readLine()) != null){
								String str = "";
								if(oneline.equals(Integer.toString(shakeIdList[index]))) {
									str = "";
								} else {
									str = oneline + "\n";
								}
								buffer = buffer + str;
							}
							reader.close();
							BufferedWriter writer = new BufferedWriter(new FileWriter(GestureTekShakeEntry.SHAKE_ORDER, false));
							try {
								writer.write(buffer);
								writer.flush();
							} finally {
								writer.close();
							}
							file.delete();
						}
					}catch(Exception e){
						System.err.println(Resource.format("SHAKE_DELETE_ERR", fileName));
						return;
					}

                    setVisible(false);
                    shakePanel.remove(shakeScrollpane);
                    shakeScrollpane = null;
                    shakeTable = null;
                    shakeTable = createShakeTable();
                    shakeScrollpane = new JScrollPane(shakeTable);
                    shakeScrollpane.setPreferredSize(new Dimension(130, 450));
                    shakePanel.add(BorderLayout.CENTER, shakeScrollpane);
                    setVisible(true);
                }
            }
        }
    }
	
	/**
	 * Swaps the single selected entry with the one above it in the order file. It needs exactly
	 * one selected row and does nothing for the first row.
	 */
	void rollUp(){
		int[] selRows = rollTable.getSelectedRows();
		if(rollTable.getSelectedRowCount() != 1){
			return;
		}
		
		int index = selRows[0];  // 必ず1つであるが
		if(index == 0){
			return;
		}
		
		try {
			// 順序ファイルの書き換え
			String buffer = "";
			// Rewrites every id, swapping the positions index-1 and index. For example, ids 4, 9,
			// 2 with index 2 are written as 4, 2, 9.
			for(int i = 0; i < rollIdList.length; i++){
				if(i == index - 1){
					buffer = buffer + Integer.toString(rollIdList[i+1]) + '\n';
				} else if(i == index){
					buffer = buffer + Integer.toString(rollIdList[i-1]) + '\n';
				} else {
					buffer = buffer + Integer.toString(rollIdList[i]) + '\n';
				}
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(GestureTekRollEntry.ROLL_ORDER, false));
			writer.write(buffer);
			writer.flush();
			writer.close();
				
		}catch(Exception e) {
			// If the write fails, the method returns before the rebuild, so the displayed order
			// stays as it was.
			return;
         }
		// テーブルの書き換え
        setVisible(false);
        rollPanel.remove(rollScrollpane);
        rollScrollpane = null;
        rollTable = null;
        rollTable = createRollTable();
        rollScrollpane = new JScrollPane(rollTable);
        rollScrollpane.setPreferredSize(new Dimension(430, 450));
        rollPanel.add(BorderLayout.CENTER, rollScrollpane);
        // Selects the moved entry at its new position, so pressing Up again keeps moving the same
        // entry.
        rollTable.setRowSelectionInterval(index-1,index-1);
        setVisible(true);
	}

	/**
	 * Shake counterpart of rollUp, with the same swap and reselection.
	 */
	void shakeUp(){
		int[] selRows = shakeTable.getSelectedRows();
		if(shakeTable.getSelectedRowCount() != 1){
			return;
		}
		
		int index = selRows[0];  // 必ず1つであるが
		if(index == 0){
			return;
		}
		
		try {
			// 順序ファイルの書き換え
			String buffer = "";
			for(int i = 0; i < shakeIdList.length; i++){
				if(i == index - 1){
					buffer = buffer + Integer.toString(shakeIdList[i+1]) + '\n';
				} else if(i == index){
					buffer = buffer + Integer.toString(shakeIdList[i-1]) + '\n';
				} else {
					buffer = buffer + Integer.toString(shakeIdList[i]) + '\n';
				}
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(GestureTekShakeEntry.SHAKE_ORDER, false));
			writer.write(buffer);
			writer.flush();
			writer.close();
				
		}catch(Exception e) {
			return;
         }
		// テーブルの書き換え
        setVisible(false);
        shakePanel.remove(shakeScrollpane);
        shakeScrollpane = null;
        shakeTable = null;
        shakeTable = createShakeTable();
        shakeScrollpane = new JScrollPane(shakeTable);
        shakeScrollpane.setPreferredSize(new Dimension(130, 450));
        shakePanel.add(BorderLayout.CENTER, shakeScrollpane);
        shakeTable.setRowSelectionInterval(index-1,index-1);
        setVisible(true);
		}

	/**
	 * Swaps the single selected entry with the one below it; the last row cannot move down.
	 */
	void rollDown(){
		int[] selRows = rollTable.getSelectedRows();
		if(rollTable.getSelectedRowCount() != 1){
			return;
		}
		
		int index = selRows[0];  // 必ず1つであるが
		if(index == rollIdList.length-1){
			return;
		}
		
		try {
			// 順序ファイルの書き換え
			String buffer = "";
			// Swaps the positions index and index+1. For example, ids 4, 9, 2 with index 0 are
			// written as 9, 4, 2.
			for(int i = 0; i < rollIdList.length; i++){
				if(i == index + 1){
					buffer = buffer + Integer.toString(rollIdList[i-1]) + '\n';
				} else if(i == index){
					buffer = buffer + Integer.toString(rollIdList[i+1]) + '\n';
				} else {
					buffer = buffer + Integer.toString(rollIdList[i]) + '\n';
				}
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(GestureTekRollEntry.ROLL_ORDER, false));
			writer.write(buffer);
			writer.flush();
			writer.close();
				
		}catch(Exception e) {
			return;
		}
		// テーブルの書き換え
		setVisible(false);
        rollPanel.remove(rollScrollpane);
        rollScrollpane = null;
 		rollTable = null;
		rollTable = createRollTable();
        rollScrollpane = new JScrollPane(rollTable);
        rollScrollpane.setPreferredSize(new Dimension(430, 450));
        rollPanel.add(BorderLayout.CENTER, rollScrollpane);
        // Reselects the moved entry one row lower.
        rollTable.setRowSelectionInterval(index+1,index+1);
		setVisible(true);
	}

	/**
	 * Shake counterpart of rollDown.
	 */
	void shakeDown(){
		int[] selRows = shakeTable.getSelectedRows();
		if(shakeTable.getSelectedRowCount() != 1){
			return;
		}
		
		int index = selRows[0];  // 必ず1つであるが
		if(index == shakeIdList.length-1){
			return;
		}
		
		try {
			// 順序ファイルの書き換え
			String buffer = "";
			for(int i = 0; i < shakeIdList.length; i++){
				if(i == index + 1){
					buffer = buffer + Integer.toString(shakeIdList[i-1]) + '\n';
				} else if(i == index){
					buffer = buffer + Integer.toString(shakeIdList[i+1]) + '\n';
				} else {
					buffer = buffer + Integer.toString(shakeIdList[i]) + '\n';
				}
			}
			BufferedWriter writer = new BufferedWriter(new FileWriter(GestureTekShakeEntry.SHAKE_ORDER, false));
			writer.write(buffer);
			writer.flush();
			writer.close();
				
		}catch(Exception e) {
			return;
		}
		// テーブルの書き換え
		setVisible(false);
        shakePanel.remove(shakeScrollpane);
        shakeScrollpane = null;
 		shakeTable = null;
		shakeTable = createShakeTable();
        shakeScrollpane = new JScrollPane(shakeTable);
        shakeScrollpane.setPreferredSize(new Dimension(130, 450));
        shakePanel.add(BorderLayout.CENTER, shakeScrollpane);
        shakeTable.setRowSelectionInterval(index+1,index+1);
		setVisible(true);
	}
	
	void cancel(){
	}
	
	/**
	 * Nothing is held pending in this tab, so set always reports success.
	 */
	boolean set(){
		return true;
	}
	
	/**
	 * Runs when the roll radio button fires. It enables the roll table and its scrolling, disables
	 * the shake table, and applies the roll button rules.
	 */
	void roll(){
		if(rollMove.isSelected()) {
			rollTable.setEnabled(true);
            rollScrollpane.getVerticalScrollBar().setEnabled(true);
			rollScrollpane.setWheelScrollingEnabled(true);
            shakeTable.setEnabled(false);
			shakeScrollpane.getVerticalScrollBar().setEnabled(false);
			shakeScrollpane.setWheelScrollingEnabled(false);
            changeRollButtonEnabled();
		}
        // Both tables are repainted because the renderers read the radio buttons, so the colours
        // of both lists change with the mode.
        rollTable.repaint();
        shakeTable.repaint();
	}

	/**
	 * Mirror of roll(): activates the shake list and disables the roll list.
	 */
	void shake() {
		if(shakeMove.isSelected()) {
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
	 * Edit, delete and export need at least one entry, and up and down need at least two; the
	 * import button is never changed here.
	 */
	private void changeRollButtonEnabled(){
		if(rollIdList != null && rollIdList.length > 0){
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exportButton.setEnabled(true);
			if(rollIdList.length > 1){
				upButton.setEnabled(true);
			    downButton.setEnabled(true);
            } else {
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }
		}else{
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			exportButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
	}

    private void changeShakeButtonEnabled(){
        if(shakeIdList != null && shakeIdList.length > 0){
            editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exportButton.setEnabled(true);
            if(shakeIdList.length > 1){
            	upButton.setEnabled(true);
            	downButton.setEnabled(true);
            } else {
            	upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
        }else{
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
			exportButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }
	
	/**
	 * Validates one import row as roll data (0) or shake data (1), depending on the mode selected
	 * when the call arrives.
	 */
	public void check(String[] elems, int line) throws ImportException{
        if(rollMove.isSelected()) {
			VerifyGestureTekData.verify(elems, 0);
		} else {
			VerifyGestureTekData.verify(elems, 1);
		}
	}

	/**
	 * Adjusts one import row, writes it as a new .ges entry under the next free id, shows it in
	 * the active table and returns that id.
	 */
	public int add(String[] elems, int line) throws ImportException{
		String fileName;
		if(rollMove.isSelected()) {
			elems = VerifyGestureTekData.adjust(elems, 0); 
            // 書き込み
            GestureTekRollEntry entry = new GestureTekRollEntry();
            entry.setEntryId(rollNext);
            entry.init();
            // elems[2] is still the numeric quality index at this point; it is saved to the file
            // in that form.
            String content =  elems[0] + "," + elems[1] + "," + elems[2];
            fileName = entry.getEntryId() + ".ges";
            try{
				entry.rollSave(content, fileName, true);
			}catch(IOException e){
				throw new ImportException(-1, -1, Resource.format("WRITE_ERR", fileName));
            }
			// Raised here so that each further imported row gets a new id without reloading from
			// disk.
			rollNext ++;
			// 表示クオリティの調整
			elems[2] = GestureTekEditWindow.qualityItems[Integer.parseInt(elems[2])];
			addRow(this.rollTable, elems);
            return entry.getEntryId();
		} else {
			 elems = VerifyGestureTekData.adjust(elems, 1);
			 // 書き込み
            GestureTekShakeEntry entry = new GestureTekShakeEntry();
            entry.setEntryId(shakeNext);
            entry.init();
            String content = elems[0];
            fileName = entry.getEntryId() + ".ges";
            try{
                 entry.shakeSave(content, fileName, true);
            }catch(IOException e){
				throw new ImportException(-1, -1, Resource.format("WRITE_ERR", fileName));
            }
			shakeNext ++;
			addRow(this.shakeTable, elems);
            return entry.getEntryId();
		}
		 
	}

	/**
	 * テーブルに行を追加する。<br>
	 * @param table テーブル
	 * @param data 追加する行のデータ
	 */
	public void addRow(final JTable table, final Object[] data){
		// The model change is queued on the event thread. The row is added only if the given table
		// is still the current table of the selected mode, so a table replaced by a rebuild in the
		// meantime receives nothing.
		SwingUtilities.invokeLater(new Runnable(){
				public void run(){
					if((rollMove.isSelected() && 
						table != null && rollTable != null && table.equals(rollTable))
					   || (!rollMove.isSelected() &&
						   table != null && shakeTable != null && table.equals(shakeTable))){
						DefaultTableModel dtm = (DefaultTableModel) table.getModel();
						dtm.addRow(data);
					}
				}
			});
	}
	

	/**
	 * Keeps only the order-file lines that come before the line equal to id, then deletes id.ges,
	 * (id+1).ges and so on until a number has no file. If id is not in the order file, every line
	 * is kept.
	 */
	public int delete(int id) throws ImportException{
		int nextId = id;
		String fileName;
		File gestureFolder;
		File gestureOrder;
        if(rollMove.isSelected()) {
			gestureFolder = GestureTekRollEntry.ROLL_DIR;
			gestureOrder = GestureTekRollEntry.ROLL_ORDER;
		} else {
			gestureFolder = GestureTekShakeEntry.SHAKE_DIR;
			gestureOrder = GestureTekShakeEntry.SHAKE_ORDER;
		}
		BufferedWriter writer = null;
        BufferedReader reader = null;
        String orgcontent = "";
        try{
            // 指定IDより前の行だけを残す
            reader = new BufferedReader(new FileReader(gestureOrder));
            String buffer = "";
			String oneline = null;
			while( (oneline = reader.readLine()) != null){
				if(oneline.equals(Integer.toString(id))) {
					break;
				} else {
					buffer += oneline + "\n";
				}
			}
			orgcontent = buffer;
			reader.close();
			reader = null;
			
			// 書き込み処理
			writer = new BufferedWriter(new FileWriter(gestureOrder, false));
			writer.write(orgcontent);
			writer.flush();
		}catch(Exception e){
			// Any read or write failure is reported as an ImportException naming the order file;
			// the finally block closes whatever is still open.
			throw new ImportException(-1, -1, Resource.format("WRITE_ERR", gestureOrder.getName()));
		}finally{
			try{
				if(reader != null) {
					reader.close();
				}
				if(writer != null) {
					writer.close();
				}
			}catch(Exception e) {
			}
		}

		// 指定IDから連続して存在する .ges ファイルを削除する
		while(true){
			// nextId rises even for the missing file that ends the loop. For example, with 5.ges
			// and 6.ges present and 7.ges absent, id 5 deletes two files and nextId ends at 8.
			fileName = Integer.toString(nextId++) + ".ges";
			try{
				File file = new File(gestureFolder, fileName);
				if(file.exists()){
					file.delete();
				}else{
					break;
				}
			}catch(Exception e){
				throw new ImportException(-1, -1, Resource.format("ROLL_DELETE_ERR", fileName));
			}
		}
	
		// Counts every number tried, including the missing one, so the example above returns 3.
		return nextId - id;
	}

	/**
	 * Turns each row of the active table into one comma-separated line for export.
	 */
	public ArrayList get(){
		DefaultTableModel model;
		if(rollMove.isSelected()) {
			model = (DefaultTableModel) this.rollTable.getModel();
		} else {
			model = (DefaultTableModel) this.shakeTable.getModel();
		}
		Vector dataVector = model.getDataVector();
		ArrayList ret = new ArrayList();

		for(int row = 0; row < dataVector.size(); row++){
			String tmp = "";
			Vector rowVector = (Vector)dataVector.elementAt(row);
			String[] elems = (String[]) rowVector.toArray(new String[0]);
			if(rollMove.isSelected()) {
				// All cells except the last are joined with commas, and the quality text is
				// replaced by its index in qualityItems; for example, X 10, Y 20 and
				// qualityItems[1] give "10,20,1". If no item matches, the line ends with a comma.
				for(int i = 0; i < elems.length-1; i++){
					tmp += elems[i] + ",";
				}
				String[] qualityItems = GestureTekEditWindow.qualityItems;
				for(int j = 0; j < qualityItems.length; j++){
					if(elems[elems.length-1].equals(qualityItems[j])){
						tmp += j;
						break;
					}
				}
			} else {
				// Shake rows are joined with commas and have no trailing comma.
				for(int i = 0; i < elems.length; i++){
					tmp += elems[i] + ((i<elems.length-1)?",":"");
				}
			}
			ret.add(tmp);
		}
		return ret;
	}

	/**
	 * Opens the dialog with mode 0, where exportData uses 1. After open returns, only the active
	 * table is rebuilt from disk, so its rows, id list and next id match the files that add wrote.
	 */
	void importData(){
		new ImExportDialog(this.tabwin, this, 0).open();
		
		setVisible(false);
		if(rollMove.isSelected()) {
			rollPanel.remove(rollScrollpane);
			rollScrollpane = null;
			rollTable = null;
			rollTable = createRollTable();
			rollScrollpane = new JScrollPane(rollTable);
			rollScrollpane.setPreferredSize(new Dimension(430, 450));
			rollPanel.add(BorderLayout.CENTER, rollScrollpane);
		} else {
			shakePanel.remove(shakeScrollpane);
			shakeScrollpane = null;
			shakeTable = null;
			shakeTable = createShakeTable();
			shakeScrollpane = new JScrollPane(shakeTable);
			shakeScrollpane.setPreferredSize(new Dimension(130, 450));
			shakePanel.add(BorderLayout.CENTER, shakeScrollpane);
		}
		setVisible(true);
		}
	
	void exportData(){
		new ImExportDialog(this.tabwin, this, 1).open();
	}

    /**
     * A single JLabel draws every roll cell, so opacity, alignment, colours and text are all set
     * again on each call.
     */
    static class GestureRollTableCellRenderer extends JLabel implements TableCellRenderer{
		GestureTekEntryWindow gestureWin;

		GestureRollTableCellRenderer(GestureTekEntryWindow gestureWin){
			this.gestureWin = gestureWin;
		}
		
		public Component getTableCellRendererComponent(JTable table,
													   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.LEFT);

			// A selected cell is shown white on black only while the roll list is active; an
			// inactive list never shows selection.
			if(isSelected && this.gestureWin.rollMove.isSelected()){
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if(this.gestureWin.rollMove.isSelected()){
				setForeground(Color.black);
				
				// Even rows of the active list are white and odd rows light grey, which gives
				// alternating stripes.
				if(row % 2 == 0){
					setBackground(Color.white);
				}else{
					setBackground(new Color(238,238,238));  // テーブルbackgroundと同じ色
				}
			}else{
					setForeground(Color.black);
					// While the roll list is inactive, its cells take the panel background.
					setBackground(this.gestureWin.rollPanel.getBackground());
				}
		 }
			setText((String) value);
			return this;
		}
	}
    
    /**
     * Mirror of the roll renderer, keyed on shakeMove and shakePanel.
     */
    static class GestureShakeTableCellRenderer extends JLabel implements TableCellRenderer{
		GestureTekEntryWindow gestureWin;

		GestureShakeTableCellRenderer(GestureTekEntryWindow gestureWin){
			this.gestureWin = gestureWin;
		}
		
		public Component getTableCellRendererComponent(JTable table,
													   Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			setOpaque(true);
			setHorizontalAlignment(SwingConstants.LEFT);

			if(isSelected && this.gestureWin.shakeMove.isSelected()){
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if(this.gestureWin.shakeMove.isSelected()){
				setForeground(Color.black);
				
				if(row % 2 == 0){
					setBackground(Color.white);
				}else{
					setBackground(new Color(238,238,238));  // テーブルbackgroundと同じ色
				}
			}else{
					setForeground(Color.black);
					setBackground(this.gestureWin.shakePanel.getBackground());
				}
		 }
			setText((String) value);
			return this;
		}
	}
}
