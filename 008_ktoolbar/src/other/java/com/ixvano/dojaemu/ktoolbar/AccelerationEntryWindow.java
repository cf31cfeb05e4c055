/*
 * A Swing tab lists acceleration entries. Each entry is stored as "<id>.acc" in
 * AccelerationEntry.ACCELERATION_DIR, and the display order of the ids is kept one per line in
 * ACCELERATION_ORDER. createAccelerationTable rebuilds the table from those files and also
 * rebuilds two shared fields: idList, which maps row index to id, and next, the id for the next
 * new entry. The add, edit, delete, up, down and import actions each write to disk first and then
 * replace the scroll pane with a freshly built table, so the table always reflects the files. The
 * check, add(String[], int), delete(int) and get methods are the import/export side used by
 * ImExportDialog.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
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
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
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


class AccelerationEntryWindow extends TabPanel implements ImportListener, ExportListener {
	private static String[] accelerationFiles;
	private JTable accelerationTable;
	private JScrollPane scrollpane;
	/**
	 * Fields so that changeButtonEnabled can toggle them; the import button stays local because it
	 * is never disabled.
	 */
	private JButton addButton,  editButton, deleteButton, upButton, downButton, exButton;
	AccelerationEntryWindow(AbstractWindow frame) {
		super(frame);
		setLayout(new BorderLayout());
		new JPanel();
		JPanel bottom = new JPanel();
		addButton = new JButton(Resource.getString("ADD"));
		editButton = new JButton(Resource.getString("EDIT"));
		deleteButton = new JButton(Resource.getString("DELETE"));
		upButton = new JButton(Resource.getString("ACCELERATION_UP"));
		downButton = new JButton(Resource.getString("ACCELERATION_DOWN"));
		JButton imButton = new JButton(Resource.getString("COMMON_IMPORT"));
		exButton = new JButton(Resource.getString("COMMON_EXPORT"));
		addButton.setActionCommand("add");
		editButton.setActionCommand("edit");
		deleteButton.setActionCommand("delete");
		upButton.setActionCommand("up");
		downButton.setActionCommand("down");
		imButton.setActionCommand("importData");
		exButton.setActionCommand("exportData");
		// Every button shares one dispatcher, and each button's action command is the name of one
		// of the methods below.
		ActionDispatcher actionDispatcher = new ActionDispatcher(this);
		addButton.addActionListener(actionDispatcher);
		editButton.addActionListener(actionDispatcher);
		deleteButton.addActionListener(actionDispatcher);
		upButton.addActionListener(actionDispatcher);
		downButton.addActionListener(actionDispatcher);
		imButton.addActionListener(actionDispatcher);
		exButton.addActionListener(actionDispatcher);
		bottom.add(addButton);
		bottom.add(editButton);
		bottom.add(deleteButton);
		bottom.add(upButton);
		bottom.add(downButton);
		// Spacer separating the row-editing buttons from the import/export pair.
		bottom.add(new JLabel("  "));
		bottom.add(imButton);
		bottom.add(exButton);
		// Must come after the buttons are created, because createAccelerationTable calls
		// changeButtonEnabled, which dereferences every button field.
		accelerationTable = createAccelerationTable();
		scrollpane = new JScrollPane(accelerationTable);
		add("Center", scrollpane);
		add("South", bottom);
	}
	/**
	 * Row index to entry id, in order-file order; replaced on every rebuild, so it is only valid
	 * for the current accelerationTable.
	 */
	private int[] idList = null;
	/**
	 * One more than the largest loaded id, or 1 when none load; for ids 3, 7, 2 it becomes 8.
	 */
	private int next = 0;
	private JTable createAccelerationTable() {
		DefaultTableModel tableModel = null;
		TableCellRenderer tableCR = null;
		AccelerationEntry accelerationEntry = null;
		List accelerationIdList = new Vector();
		String[] columnName = new String[] {
			Resource.getString("ACC_X_AXIS"),
			Resource.getString("ACC_Y_AXIS"),
			Resource.getString("ACC_Z_AXIS"),
			Resource.getString("ACC_ROLL_ANGLE"),
			Resource.getString("ACC_PITCH_ANGLE"),
			Resource.getString("ACC_DIRECTION")
		};
		// Starts with zero rows; if the order file does not exist, the table, idList and the id
		// list stay empty and next becomes 1.
		tableModel = new AccelerationTableModel(this, columnName, 0);
		if (AccelerationEntry.ACCELERATION_ORDER.exists()) {
			BufferedReader br = null;
			try {
				br = new BufferedReader(new InputStreamReader(
					new FileInputStream(AccelerationEntry.ACCELERATION_ORDER)));
				String idStr = null;
				// Each line is an id; line "12" makes the path ACCELERATION_DIR + separator +
				// "12.acc".
				while ((idStr = br.readLine()) != null) {
					int id = 0;
					try {
						// Non-numeric lines, including blank ones, are skipped.
						id = Integer.parseInt(idStr);
					} catch (NumberFormatException e) {
						continue;
					}
					String entryFileName = new StringBuffer().append(
						AccelerationEntry.ACCELERATION_DIR.getPath()).append(File.separator).append(
						idStr).append(".acc").toString();
					accelerationEntry = new AccelerationEntry();
					accelerationEntry.setEntryId(id);
					// A row and an id are added together only when load returns true, which keeps
					// row index and idList aligned; ids whose file is missing or has no six-field
					// line are left out.
					if (accelerationEntry.load(entryFileName)) {
						accelerationIdList.add(new Integer(id));
						Vector data = new Vector();
						data.addElement(accelerationEntry.getAccelerationX());
						data.addElement(accelerationEntry.getAccelerationY());
						data.addElement(accelerationEntry.getAccelerationZ());
						data.addElement(accelerationEntry.getRoll());
						data.addElement(accelerationEntry.getPitch());
						data.addElement(accelerationEntry.getScreenOrientation());
						tableModel.addRow(data);
					} else {
						accelerationEntry = null;
						continue;
					}
				} // end while
			} catch (Exception e) {
				// do nothing
			} finally {
				try {
					if (br != null) {
						br.close();
					}
				} catch (Exception e) {}
			}
		}
		JTable table = new JTable(tableModel);
		// Columns cannot be moved, so the column index always matches the field order X, Y, Z,
		// roll, pitch, orientation that get() joins.
		table.getTableHeader().setReorderingAllowed(false);
		table.getTableHeader().setResizingAllowed(false);
		tableCR = new AccelerationTableCellRenderer(this);
		table.setDefaultRenderer(Object.class, tableCR);
		// Multiple rows can be selected for delete; edit, up and down do nothing unless exactly
		// one row is selected.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		idList = new int[accelerationIdList.size()];
		for (int i = 0; i < idList.length; i++) {
			idList[i] = ((Integer) accelerationIdList.get(i)).intValue();
		}
		// Sorting a copy leaves idList in display order while the largest id is found.
		int[] tmp = new int[accelerationIdList.size()];
		for (int i = 0; i < tmp.length; i++) {
			tmp[i] = idList[i];
		}
		Arrays.sort(tmp);
		if (tmp.length > 0) {next = tmp[tmp.length - 1] + 1;} else {next = 1;};
		changeButtonEnabled();
		// A double left-click and the Enter key both open the editor for the selected row.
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
		return table;
	}
	/**
	 * Creates an entry with id next and all values "0", opens the data window in new-entry mode
	 * (true), then rebuilds the table from disk.
	 */
	void add() {
		AccelerationEntry accelerationEntry = new AccelerationEntry();
		accelerationEntry.setEntryId(next);
		accelerationEntry.init();
		AccelerationDataWindow acceleration = new AccelerationDataWindow(
			parent, accelerationEntry, true);
		acceleration.setLocation(parent.getShowLocation(
			acceleration.getWidth(), acceleration.getHeight(), tabwin));
		acceleration.setVisible(true);
		// Hiding, swapping the scroll pane and showing again forces the panel to lay out the new
		// table; the same sequence follows every change.
		this.setVisible(false);
		this.remove(scrollpane);
		scrollpane = null;
		accelerationTable = null;
		accelerationTable = createAccelerationTable();
		scrollpane = new JScrollPane(accelerationTable);
		this.add("Center", scrollpane);
		this.setVisible(true);
	}
	/**
	 * Maps the single selected row to its id through idList and reloads that entry from its file.
	 * If the load returns false or throws, the table is not rebuilt.
	 */
	void edit() {
		int selTmp[] = accelerationTable.getSelectedRows();
		if (accelerationTable.getSelectedRowCount() == 1) {
			int currentIndex = idList[selTmp[0]];
			String entryFileName = new StringBuffer().append(
				AccelerationEntry.ACCELERATION_DIR.getPath()).append(File.separator).append(
				Integer.toString(currentIndex)).append(".acc").toString();
			AccelerationEntry refEntry = new AccelerationEntry();
			refEntry.setEntryId(currentIndex);
			try {
				if (refEntry.load(entryFileName)) {
					AccelerationDataWindow acceleration = new AccelerationDataWindow(
						parent, refEntry, false);
					acceleration.setLocation(parent.getShowLocation(
						acceleration.getWidth(), acceleration.getHeight(), tabwin));
					acceleration.setVisible(true);
				} else {
					return;
				}
				this.setVisible(false);
				this.remove(scrollpane);
				scrollpane = null;
				accelerationTable = null;
				accelerationTable = createAccelerationTable();
				scrollpane = new JScrollPane(accelerationTable);
				this.add("Center", scrollpane);
				this.setVisible(true);
			} catch (Exception e) {
				return;
			}
		}
	}
	/**
	 * Deletes every selected row after a yes/no confirmation; the message receives the selected
	 * count as its argument.
	 */
	void delete() {
		int selIndex[] = accelerationTable.getSelectedRows();
		FileWriter fw = null;
		BufferedWriter output = null;
		BufferedReader input = null;
		String fileName = null;
		if (accelerationTable.getSelectedRowCount() == 0) {return;}
		JOptionPane jpn = new JOptionPane(
			Resource.format("ACCELERATION_DELETE_WNG", String.valueOf(
				accelerationTable.getSelectedRowCount())),
			JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog dialog = jpn.createDialog(this, Resource.getString("CONFIRM"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		Object obj = jpn.getValue();
		// getValue is an Integer only when a button was pressed; closing the dialog yields
		// something else and nothing is deleted.
		if (obj instanceof Integer) {
			int ans = ((Integer)obj).intValue();
			if (ans == JOptionPane.YES_OPTION) {
				try {
					// Per selected row, the order file is re-read and rewritten without that id,
					// then the .acc file is removed. selIndex and idList come from before the loop
					// and the table is only rebuilt afterwards, so the indexes stay valid
					// throughout.
					for (int i = 0; i < accelerationTable.getSelectedRowCount(); i++) {
						int index = selIndex[i];
						fileName = new StringBuffer().append(Integer.toString(
							idList[index])).append(".acc").toString();
						File f = new File(AccelerationEntry.ACCELERATION_DIR, fileName);
						input = new BufferedReader(new FileReader(AccelerationEntry.ACCELERATION_ORDER));
						String tmp = null;
						String tmp2 = "";
						while ((tmp = input.readLine()) != null) {
							// The matching line becomes empty with no newline, so it vanishes from
							// the output.
							if (tmp.equals(Integer.toString(idList[index]))) {
								tmp = "";
							} else {
								tmp = new StringBuffer().append(tmp).append("\n").toString();
							}
							tmp2 = new StringBuffer().append(tmp2).append(tmp).toString();
						}
						input.close(); input = null;
						fw = null; output = null;
						fw = new FileWriter(AccelerationEntry.ACCELERATION_ORDER, false);
						output = new BufferedWriter(fw);
						output.write(tmp2);
						output.flush();
						output.close();
						f.delete();
					}
				} catch (Exception e) {
					System.err.println(Resource.format("ACCELERATION_DELETE_ERR", fileName));
					return;
				} finally {
					try {
						if (input != null) {
							input.close();
							input = null;
						}
						if (output != null) {
							output.close();
							output = null;
						}
					} catch (Exception e) {}
				}
			} else {
				return;
			}
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			accelerationTable = null;
			accelerationTable = createAccelerationTable();
			scrollpane = new JScrollPane(accelerationTable);
			this.add("Center", scrollpane);
			this.setVisible(true);
		} else {
			return;
		}
	}
	/**
	 * Swaps the selected row with the one above by rewriting the whole order file from idList. For
	 * idList [4, 9, 2] with row 2 selected, it writes 4, 2, 9. Ids that failed to load are not in
	 * idList, so they are not written back.
	 */
	void up() {
		int selectedIndex[] = accelerationTable.getSelectedRows();
		FileWriter fw = null;
		BufferedWriter output = null;
		if (accelerationTable.getSelectedRowCount() != 1) {
			return;
		} else {
			int currentIndex = selectedIndex[0];
			if (currentIndex == 0) {
				return;
			}
			try {
				String tmp = "";
				for (int i = 0; i < idList.length; i++) {
					if (i == currentIndex - 1) {
						tmp = new StringBuffer().append(tmp).append(Integer.toString(
							idList[i + 1])).append('\n').toString();
					} else if (i == currentIndex) {
						tmp = new StringBuffer().append(tmp).append(Integer.toString(
							idList[i - 1])).append('\n').toString();
					} else {
						tmp = new StringBuffer().append(tmp).append(Integer.toString(
							idList[i])).append('\n').toString();
					}
				}
				fw = null; output = null;
				fw = new FileWriter(AccelerationEntry.ACCELERATION_ORDER, false);
				output = new BufferedWriter(fw);
				output.write(tmp);
				output.flush();
				output.close();
			} catch (Exception e) {
				return;
			}
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			accelerationTable = null;
			accelerationTable = createAccelerationTable();
			scrollpane = new JScrollPane(accelerationTable);
			this.add("Center", scrollpane);
			// Reselects the moved row at its new position so the button can be pressed again.
			accelerationTable.setRowSelectionInterval(
				currentIndex - 1, currentIndex - 1);
			this.setVisible(true);
		}
	}
	/**
	 * Mirror of up: for idList [4, 9, 2] with row 0 selected, it writes 9, 4, 2 and reselects row
	 * 1.
	 */
	void down() {
		int selectedIndex[] = accelerationTable.getSelectedRows();
		FileWriter fw = null;
		BufferedWriter output = null;
		if (accelerationTable.getSelectedRowCount() != 1) {
			return;
		} else {
			int currentIndex = selectedIndex[0];
			if (currentIndex == idList.length - 1) {
				return;
			}
			try {
				String tmp = "";
				for (int i = 0; i < idList.length; i++) {
					if (i == currentIndex + 1) {
						tmp = new StringBuffer().append(tmp).append(Integer.toString(
							idList[i - 1])).append('\n').toString();
					} else if (i == currentIndex) {
						tmp = new StringBuffer().append(tmp).append(Integer.toString(
							idList[i + 1])).append('\n').toString();
					} else {
						tmp = new StringBuffer().append(tmp).append(Integer.toString(
							idList[i])).append('\n').toString();
					}
				}
				fw = null; output = null;
				fw = new FileWriter(AccelerationEntry.ACCELERATION_ORDER, false);
				output = new BufferedWriter(fw);
				output.write(tmp);
				output.flush();
				output.close();
			} catch (Exception e) {
				return;
			}
			this.setVisible(false);
			this.remove(scrollpane);
			scrollpane = null;
			accelerationTable = null;
			accelerationTable = createAccelerationTable();
			scrollpane = new JScrollPane(accelerationTable);
			this.add("Center", scrollpane);
			accelerationTable.setRowSelectionInterval(
				currentIndex + 1, currentIndex + 1);
			this.setVisible(true);
		}
	}
	void cancel()
	{
	}
	/**
	 * Every action here writes to disk immediately, so there is nothing left to commit and this
	 * always reports success.
	 */
	boolean set() {
		return true;
	}
	/**
	 * Edit, delete and export need at least one row; up and down need at least two.
	 */
	private void changeButtonEnabled() {
		if (idList != null && idList.length > 0) {
			editButton.setEnabled(true);
			deleteButton.setEnabled(true);
			exButton.setEnabled(true);
			if (idList.length > 1) {
				// 2つ以上の行がある場合、UP/DOWNのボタンをactiveに。
				upButton.setEnabled(true);
				downButton.setEnabled(true);
			} else {
				upButton.setEnabled(false);
				downButton.setEnabled(false);
			}
		} else {
			editButton.setEnabled(false);
			deleteButton.setEnabled(false);
			exButton.setEnabled(false);
			upButton.setEnabled(false);
			downButton.setEnabled(false);
		}
	}

	/**
	 * Selected cells are white on black; others alternate white and light grey by row parity. The
	 * value is cast to String, so every cell must hold a String.
	 */
	static class AccelerationTableCellRenderer extends JLabel implements TableCellRenderer {
		private final AccelerationEntryWindow owner;
		AccelerationTableCellRenderer(AccelerationEntryWindow owner) {
			this.owner = owner;
		}
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			setOpaque(true);
			setHorizontalAlignment(JLabel.LEFT);
			if (isSelected) {
				setBackground(Color.black);
				setForeground(Color.white);
			} else {
				if ((row % 2) == 0) {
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

	/**
	 * Read-only model; changes go through the entry window or the import path instead of in-cell
	 * editing.
	 */
	static class AccelerationTableModel extends DefaultTableModel {
		private final AccelerationEntryWindow owner;
		AccelerationTableModel(AccelerationEntryWindow owner, String[] columnName, int row) {
			super(columnName, row);
			this.owner = owner;
		}
		public boolean isCellEditable(int rows, int columns) {
			return false;
		}
	}
	/**
	 * Verification is delegated entirely to VerifyAccelerationData; the line number is not used.
	 */
	public void check(String[] data, int line) throws com.ixvano.dojaemu.ktoolbar.ImportException {
		VerifyAccelerationData.verify(data);
	}
	/**
	 * Normalises the six fields, writes them as "x,y,z,roll,pitch,orientation" to "<next>.acc",
	 * and appends the id to the order file. Only after a successful save is next advanced and the
	 * row queued. Returns the id used.
	 */
	public int add(String[] data, int line) throws com.ixvano.dojaemu.ktoolbar.ImportException {
		String dataBuf[] = VerifyAccelerationData.adjust(data);
		AccelerationEntry accelerationEntry = new AccelerationEntry();
		accelerationEntry.setEntryId(next);
		accelerationEntry.init();
		String tmp = null;
		tmp = new StringBuffer().
			append(dataBuf[0]).append(",").
			append(dataBuf[1]).append(",").
			append(dataBuf[2]).append(",").
			append(dataBuf[3]).append(",").
			append(dataBuf[4]).append(",").
			append(dataBuf[5]).
			toString();
		String saveFileName = new StringBuffer().append(accelerationEntry.getEntryId()).append(".acc").toString();
		try {
			accelerationEntry.save(tmp, saveFileName, true);
		} catch (java.io.IOException e) {
			// A write failure becomes an ImportException with -1 for both positions.
			ImportException ex = new ImportException(-1, -1, Resource.format("WRITE_ERR", saveFileName));
			throw ex;
		}
		next++;
		addRow(accelerationTable, dataBuf);
		return accelerationEntry.getEntryId();
	}
	/**
	 * Runs on the event thread and adds the row only if the table is still the current
	 * accelerationTable, so rows queued for a table replaced by a rebuild are dropped.
	 */
	public void addRow(final JTable table, final Object[] data) {
        SwingUtilities.invokeLater(new Runnable() {
                public void run() {
					if (table != null && accelerationTable != null) {
						if (table.equals(accelerationTable)) {
							((DefaultTableModel)table.getModel()).addRow(data);
						}
					}
                }
            });
	}
	/**
	 * Cuts the order file at the first line equal to startId, dropping that line and everything
	 * after it; if no line matches, the file is rewritten unchanged. It then deletes startId.acc,
	 * startId+1.acc and so on until one is missing.
	 */
	public int delete(int startId) throws ImportException {
		int ret = startId;
		int currentIndex = startId;
		BufferedReader input = null;
		BufferedWriter output = null;
		FileWriter fw = null;
		String tmp = null;
		String tmp2 = "";
		try {
			input = new BufferedReader(new FileReader(AccelerationEntry.ACCELERATION_ORDER));
			while ((tmp = input.readLine()) != null) {
				if (tmp.equals(Integer.toString(startId))) {
					break;
				} else {
					tmp = new StringBuffer().append(tmp).append("\n").toString();
				}
				tmp2 = new StringBuffer().append(tmp2).append(tmp).toString();
			}
			input.close(); input = null;
			fw = new FileWriter(AccelerationEntry.ACCELERATION_ORDER, false);
			output = new BufferedWriter(fw);
			output.write(tmp2);
			output.flush();
		} catch (Exception e) {
			// Any failure while rewriting the order file surfaces as an ImportException naming
			// that file.
			throw new ImportException(-1, -1, Resource.format("WRITE_ERR", AccelerationEntry.ACCELERATION_ORDER.getName()));
		} finally {
			try {
				if (input != null) {
					input.close();
					input = null;
				}
				if (output != null) {
					output.close();
					output = null;
				}
			} catch (Exception e) {}
		}
		while (true) {
			String fileName = new StringBuffer().append(Integer.toString(currentIndex++)).append(".acc").toString();
			try {
				File f = new File(AccelerationEntry.ACCELERATION_DIR, fileName);
				if (f.exists()) {
					f.delete();
				} else {
					// currentIndex has already been incremented past the missing id. With 5.acc
					// and 6.acc present and 7.acc absent, startId 5 returns 8 - 5 = 3.
					ret = currentIndex - startId;
					return ret;
				}
			} catch (Exception e) {
				throw new ImportException(-1, -1, Resource.format(
					"ACCELERATION_DELETE_ERR", fileName));
			}
		}
	}
	/**
	 * Joins each row's cells with commas, for example ["1","2","3","0","0","0"] becomes
	 * "1,2,3,0,0,0". toArray into String[] requires every cell to be a String.
	 */
	public ArrayList get() {
		DefaultTableModel model = (DefaultTableModel)accelerationTable.getModel();
		Vector acceleration = model.getDataVector();
		ArrayList al = new ArrayList();
		for (int i = 0; i < acceleration.size(); i++) {
			String buf = "";
			String[] column = (String[])((Vector)acceleration.elementAt(i)).toArray(new String[0]);
			for (int j = 0; j < column.length; j++) {
				buf = new StringBuffer().append(buf).append(
					column[j]).append(j < column.length - 1 ? "," : "").toString();
			}
			al.add(buf);
		}
		return al;
	}
	void importData() {
		// 0: import
		new ImExportDialog(tabwin, this, 0).open();
		// Imports may have written files and the order list, so the table is rebuilt after the
		// dialog's open() returns.
		this.setVisible(false);
		this.remove(scrollpane);
		scrollpane = null;
		accelerationTable = null;
		accelerationTable = createAccelerationTable();
		scrollpane = new JScrollPane(accelerationTable);
		this.add("Center", scrollpane);
		this.setVisible(true);
	}
	/**
	 * Export only reads rows through get(), so no rebuild follows.
	 */
	void exportData() {
		// 1: export
		new ImExportDialog(tabwin, this, 1).open();
	}
}
