/*
 * Shows the stored ATF matching entries as a read-only table in a tab and lets the user delete one
 * entry at a time. The constructor loads an AtfDataEntry, createAtfDataTable turns its list of
 * hashtables into rows, and changeButtonEnabled enables the delete button only while rows exist.
 * delete removes the selected entry through the same AtfDataEntry. It then reloads the entries and
 * rebuilds both the table and its scroll pane, so the rows shown always come from a fresh load
 * rather than an in-place edit.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 *
 * ATFマッチング情報表示画面
 *
 */
@SuppressWarnings("serial")
public class AtfDataWindows extends TabPanel {

	/**
	 * Source of the rows; replaced with a freshly loaded instance after every delete so the table
	 * follows what storage holds.
	 */
	private AtfDataEntry ade = null;

	private JTable atfDataTable;

	private JScrollPane scrollpane;

	private JButton deleteButton;

	/**
	 * Stored STOP_TIME value that is displayed as the never-stop label instead of the raw text.
	 */
	public static final String NOTIFICATION_NEVER = "-1";

	public static final String NOTIFICATION_PERMANENTLY = "0";

	AtfDataWindows(AbstractWindow w) {
		super(w);
		setLayout(new BorderLayout());
		JPanel panel = new JPanel();

		ade = new AtfDataEntry();
		// A failed load only produces a warning; the tab is still built from whatever the entry
		// holds, which may give an empty table.
		try {
			ade.load();
		} catch (IOException e) {
			parent.showDialog(e.toString(), this, JOptionPane.WARNING_MESSAGE);
		}

		deleteButton = new JButton(Resource.getString("DELETE"));
		deleteButton.setActionCommand("delete");
		ActionDispatcher ad = new ActionDispatcher(this);

		deleteButton.addActionListener(ad);
		panel.add(deleteButton);

		atfDataTable = createAtfDataTable();

		scrollpane = new JScrollPane(atfDataTable);

		changeButtonEnabled();

		add(BorderLayout.CENTER, scrollpane);

		add(BorderLayout.SOUTH, panel);
	}

	private JTable createAtfDataTable() {

		Vector data = null;
		Hashtable dataTable = null;
		Object applicationName = null;
		Object url = null;
		Object checkCond = null;
		Object description = null;

		String[] columnNames = { Resource.getString("ATF_LBL_APP_NAME"), Resource.getString("ATF_LBL_URL"),
				Resource.getString("ATF_LBL_STOP_TIME"), Resource.getString("ATF_LBL_DESCRIPTION") };

		AtfTableModel model = new AtfTableModel(columnNames, 0);

		// Rows are added in list order and no row sorter is installed, so view row n is entry n,
		// which delete relies on when it passes the selected row index to the entry.
		if (ade.getCount() > 0) {

			ArrayList entryList = ade.getData();

			for (int i = 0; i < entryList.size(); i++) {
				data = new Vector();
				dataTable = (Hashtable) entryList.get(i);

				applicationName = dataTable.get("APP_NAME");
				data.addElement(applicationName);

				url = dataTable.get("URL");
				data.addElement(url);

				// Example: "-1" shows the never label, "0" shows the permanent label, and any
				// other value such as "30" is shown unchanged.
				String cond = (String) dataTable.get("STOP_TIME");
				if (NOTIFICATION_NEVER.equals(cond)) {
					checkCond = Resource.getString("ATF_STOP_NEVER");
				} else if (NOTIFICATION_PERMANENTLY.equals(cond)) {
					checkCond = Resource.getString("ATF_STOP_PERMANENTLY");
				} else {
					checkCond = cond;
				}

				data.addElement(checkCond);

				description = dataTable.get("DESCRIPTION");
				data.addElement(description);

				model.addRow(data);
			}
		}

		JTable table = new JTable(model);

		table.getTableHeader().setReorderingAllowed(false);

		table.getTableHeader().setResizingAllowed(false);

		table.setDefaultRenderer(Object.class, new AtfTableCellRenderer());

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		return table;
	}

	public void delete() {
		// Deletion is refused with a warning while the launcher state is anything other than 4.
		if (JAMManager.getState() != 4) {
			parent.showDialog(Resource.getString("PEDOMETER_WNG_APP_RUNNING"), this,
					JOptionPane.WARNING_MESSAGE);
			return;
		}
        // The table allows single selection only, so this check passes only when exactly one row
        // is chosen.
        if (!(atfDataTable.getSelectedRowCount() == 1)) {
			return;
		}
		int n = atfDataTable.getSelectedRow();
		int confirmCode = JOptionPane.showConfirmDialog(this,
				Resource.getString("ATF_DELETE_WNG"),
				Resource.getString("CONFIRM"), JOptionPane.YES_NO_OPTION);
		if (confirmCode != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			ade.delete(n);
		} catch (IOException e) {
			parent.showDialog(
					Resource.format("WRITE_ERR", "atfdata.dat"),
					this, JOptionPane.WARNING_MESSAGE);
		}
		// The reload happens even when the write failed, so the rebuilt table reflects what
		// storage actually holds.
		ade = new AtfDataEntry();
		try {
			ade.load();
		} catch (IOException e) {
			parent.showDialog(e.toString(), this, JOptionPane.WARNING_MESSAGE);
		}
		// The panel is hidden while the old scroll pane is swapped for a new one built on a fresh
		// table, then shown again; the button state is re-evaluated so delete becomes disabled
		// once the last row is gone.
		setVisible(false);
		remove(scrollpane);
		scrollpane = null;
		atfDataTable = null;
		atfDataTable = createAtfDataTable();
		scrollpane = new JScrollPane(atfDataTable);
		add(BorderLayout.CENTER, scrollpane);
		changeButtonEnabled();
		setVisible(true);
	}


	/**
	 * Deletions are written immediately in delete, so cancelling the tab has nothing to undo and
	 * set reports success.
	 */
	@Override
	public void cancel() {
	}

	@Override
	public boolean set() {
		return true;
	}

	class AtfTableModel extends DefaultTableModel {

		AtfTableModel(String[] s, int i) {
			super(s, i);
		}

		/**
		 * No cell is editable, so the table is view-only and rows change only through delete.
		 */
		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}

	}

	/**
	 * A single label instance paints every cell: centered text, white on black when selected,
	 * otherwise black on alternating white and light gray backgrounds by row parity. Each value is
	 * cast to String, so cell values must be Strings or null.
	 */
	class AtfTableCellRenderer extends JLabel implements TableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
			setOpaque(true);
			setHorizontalAlignment(JLabel.CENTER);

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
			setText((String) value);

			return this;
		}
	}

	private void changeButtonEnabled() {
		if (atfDataTable.getRowCount() == 0) {
			deleteButton.setEnabled(false);
		} else {
			deleteButton.setEnabled(true);
		}
	}
}
