/*
 * Lists the entries stored as ".dat" files in ToruCaEntity.TORUCA_DIR in a table, shows the
 * selected entry's fields in a read-only detail panel, and offers add, edit and delete.
 * loadTableData rebuilds toruCaHash (entry ID to entity) and the ascending idList from disk, and
 * adds one table row per ID in that order, so table row i always stands for idList[i]. Add and
 * edit open ToruCaEditDialog and reload after setVisible returns; delete removes the entry's file
 * after confirmation and then reloads. Selection changes in the inner table call back into display
 * to fill the detail fields.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;

/**
 * TORUCAにリストの編集画面
 *
 */
public class ToruCaManageWindow extends TabPanel {

	/**
	 * Smallest fixed width, in pixels, for the type and category columns; a wider header text
	 * raises it.
	 */
	private final int DEFAULT_COLUMN_WIDTH	= 60;
	/**
	 * Pixels added to a header text's measured width; for example a 50-pixel label gives 68, which
	 * beats 60 and becomes the column width.
	 */
	private final int TABLE_COLUMN_MARGIN	= 18;

	private javax.swing.JPanel jContentPane = null;
	private javax.swing.JPanel torucaViewPanel = null;
	private javax.swing.JPanel torucaInfoPanel = null;
	private javax.swing.JScrollPane jScrollPane = null;
	private com.ixvano.dojaemu.ktoolbar.ToruCaManageWindow.ToruCaTable torucaTable = null;
	private javax.swing.JLabel urlLabel = null;
	private javax.swing.JTextField urlInfo = null;
	private javax.swing.JLabel data1Label = null;
	private javax.swing.JTextField data1Info = null;
	private javax.swing.JLabel data2Label = null;
	private javax.swing.JScrollPane data2ScrollPane = null;
	private javax.swing.JTextArea data2Info = null;
	private javax.swing.JLabel data3Label = null;
	private javax.swing.JTextField data3Info = null;
	private javax.swing.JLabel bodyLabel = null;
	private javax.swing.JScrollPane bodyScrollPane = null;
	private javax.swing.JTextArea bodyTextArea = null;
	private javax.swing.JPanel buttonPanel = null;
	private javax.swing.JButton addButton = null;
	private javax.swing.JLabel typeLabel = null;
	private javax.swing.JLabel categoryLabel = null;
	private javax.swing.JButton editButton = null;
	private javax.swing.JButton deleteButton = null;
	private javax.swing.JLabel typeInfo = null;
	private javax.swing.JLabel categoryInfo = null;

	/**
	 * Entry IDs sorted ascending and rebuilt on each load; a selected row index is turned into an
	 * entry ID through this array.
	 */
	private int[] idList;

	/**
	 * Entry ID (Integer) to loaded ToruCaEntity, replaced with a new table on every load.
	 */
	private java.util.Hashtable toruCaHash;

	/**
	 * This is the constructor
	 */
	public ToruCaManageWindow(final AbstractWindow parent) {
		super(parent);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.add(getJContentPane());
		// Must come after getJContentPane, because loading calls updateButtonEnabled and
		// clearInfo, which use buttons and fields created there; reversed, those fields would
		// still be null.
		this.loadTableData();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new javax.swing.JPanel();
			jContentPane.setLayout(new BorderLayout());
			// The list with its buttons sits at the top, and the detail panel takes the remaining
			// space.
			jContentPane.add(getToruCaViewPanel(), BorderLayout.NORTH);
			jContentPane.add(getToruCaInfoPanel(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * This method initializes torucaViewPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getToruCaViewPanel() {
		if (torucaViewPanel == null) {
			BorderLayout borderLayout = new BorderLayout();
			borderLayout.setHgap(5);
			torucaViewPanel = new javax.swing.JPanel();
			torucaViewPanel.setLayout(borderLayout);
			torucaViewPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, Resource
					.getString("TORUCA_LIST"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic",
							java.awt.Font.PLAIN, 12), null));
			torucaViewPanel.add(getJScrollPane(), BorderLayout.CENTER);
			torucaViewPanel.add(getButtonPanel(), BorderLayout.EAST);
		}
		return torucaViewPanel;
	}

	/**
	 * This method initializes torucaInfoPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getToruCaInfoPanel() {
		if (torucaInfoPanel == null) {
			// The detail grid puts labels in column 0 and values in column 1; rows 3, 4, 5, 8 and
			// 9 hold URL, data1, data2, data3 and body, and the empty grid rows 2, 6 and 7 take no
			// height.
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.anchor = GridBagConstraints.WEST;
			gridBagConstraints25.insets = new Insets(0, 4, 0, 0);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.anchor = GridBagConstraints.WEST;
			gridBagConstraints24.insets = new Insets(0, 4, 0, 0);
			gridBagConstraints24.gridy = 1;
			categoryInfo = new JLabel();
			typeInfo = new JLabel();
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridy = 1;
			gridBagConstraints23.insets = new Insets(2, 0, 0, 0);
			gridBagConstraints23.gridx = 0;
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridy = 0;
			categoryLabel = new JLabel();
			categoryLabel.setText(Resource.getString("TORUCA_CAT"));
			typeLabel = new JLabel();
			typeLabel.setText(Resource.getString("TORUCA_TYPE"));
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			// The body area fills both ways with weighty 1, as does data2 further down, so extra
			// height is split between the two text areas while single-line fields keep their
			// height.
			gridBagConstraints9.fill = GridBagConstraints.BOTH;
			gridBagConstraints9.weighty = 1.0D;
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 9;
			gridBagConstraints9.insets = new Insets(2, 0, 2, 2);
			gridBagConstraints9.weightx = 1.0D;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints8.gridy = 9;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints7.gridy = 8;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.gridy = 5;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints5.gridy = 4;
			bodyLabel = new javax.swing.JLabel();
			bodyLabel.setText(Resource.getString("TORUCA_BODY"));
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridx = 1;
			gridBagConstraints3.gridy = 8;
			gridBagConstraints3.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints3.weightx = 1.0D;
			data3Label = new javax.swing.JLabel();
			data3Label.setText(Resource.getString("TORUCA_DATA3"));
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 5;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			data2Label = new javax.swing.JLabel();
			data2Label.setText(Resource.getString("TORUCA_DATA2"));
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 4;
			gridBagConstraints1.insets = new Insets(0, 0, 0, 2);
			gridBagConstraints1.weightx = 1.0D;
			data1Label = new javax.swing.JLabel();
			data1Label.setText(Resource.getString("TORUCA_DATA1"));
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 5, 0, 5);
			gridBagConstraints.gridy = 3;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = 3;
			gridBagConstraints4.insets = new Insets(2, 0, 0, 2);
			gridBagConstraints4.weightx = 1.0D;
			urlLabel = new javax.swing.JLabel();
			urlLabel.setText(Resource.getString("TORUCA_URL"));
			torucaInfoPanel = new javax.swing.JPanel();
			torucaInfoPanel.setLayout(new GridBagLayout());
			torucaInfoPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, Resource
					.getString("TORUCA_DETAIL"),
					javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
					javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("MS UI Gothic",
							java.awt.Font.PLAIN, 12), null));
			torucaInfoPanel.add(urlLabel, gridBagConstraints);
			torucaInfoPanel.add(getUrlInfo(), gridBagConstraints4);
			torucaInfoPanel.add(data1Label, gridBagConstraints5);
			torucaInfoPanel.add(getData1Info(), gridBagConstraints1);
			torucaInfoPanel.add(data2Label, gridBagConstraints6);
			torucaInfoPanel.add(getData2ScrollPane(), gridBagConstraints2);
			torucaInfoPanel.add(data3Label, gridBagConstraints7);
			torucaInfoPanel.add(getData3Info(), gridBagConstraints3);
			torucaInfoPanel.add(bodyLabel, gridBagConstraints8);
			torucaInfoPanel.add(getBodyScrollPane(), gridBagConstraints9);
			torucaInfoPanel.add(typeLabel, gridBagConstraints22);
			torucaInfoPanel.add(categoryLabel, gridBagConstraints23);
			torucaInfoPanel.add(typeInfo, gridBagConstraints25);
			torucaInfoPanel.add(categoryInfo, gridBagConstraints24);
		}
		return torucaInfoPanel;
	}

	/**
	 * This method initializes jScrollPane for ToruCaManage's table.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
			jScrollPane.setViewportView(getToruCaTable());
			// Fixes the list's preferred size at 400 by 120 pixels; longer lists scroll.
			jScrollPane.setPreferredSize(new java.awt.Dimension(400, 120));
		}
		return jScrollPane;
	}

	/**
	 * This method initializes ToruCaManage's table.
	 * 
	 * @return javax.swing.JTable
	 */
	private javax.swing.JTable getToruCaTable() {
		if (torucaTable == null) {
			torucaTable = new com.ixvano.dojaemu.ktoolbar.ToruCaManageWindow.ToruCaTable(this);
		}
		torucaTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent e) {
				// Only a left-button double click opens the editor; a third click has count 3 and
				// does not trigger it again.
				if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {
					edit();
				}
			}
		});
		torucaTable.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					edit();
				}
			}
		});
		return torucaTable;
	}

	/**
	 * This method initializes urlInfo.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getUrlInfo() {
		if (urlInfo == null) {
			// Read-only: changes to an entry go only through the edit dialog.
			urlInfo = new javax.swing.JTextField(30);
			urlInfo.setEditable(false);
		}
		return urlInfo;
	}

	/**
	 * This method initializes data1Info.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getData1Info() {
		if (data1Info == null) {
			data1Info = new javax.swing.JTextField(30);
			data1Info.setEditable(false);
		}
		return data1Info;
	}

	/**
	 * This method initializes data2ScrollPane.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getData2ScrollPane() {
		if (data2ScrollPane == null) {
			data2ScrollPane = new javax.swing.JScrollPane();
			data2ScrollPane.setViewportView(getData2Info());
			// Freezing the current preferred size keeps the scroll pane from growing with long
			// text; the content scrolls instead.
			data2ScrollPane.setPreferredSize(data2ScrollPane.getPreferredSize());
		}
		return data2ScrollPane;
	}

	/**
	 * This method initializes data2Info.
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getData2Info() {
		if (data2Info == null) {
			// Three rows by 30 columns, monospaced at 12 points keeping the current style, with a
			// fixed RGB background instead of the look-and-feel default.
			data2Info = new javax.swing.JTextArea(3, 30);
			data2Info.setFont(new java.awt.Font("Monospaced", data2Info.getFont().getStyle(), 12));
			data2Info.setEditable(false);
			data2Info.setBackground(new javax.swing.plaf.ColorUIResource(0xEC, 0xE9, 0xD8));
		}
		return data2Info;
	}

	/**
	 * This method initializes data3Info.
	 * 
	 * @return javax.swing.JTextField
	 */
	private javax.swing.JTextField getData3Info() {
		if (data3Info == null) {
			data3Info = new javax.swing.JTextField(30);
			data3Info.setEditable(false);
		}
		return data3Info;
	}

	/**
	 * This method initializes bodyScrollPane.
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private javax.swing.JScrollPane getBodyScrollPane() {
		if (bodyScrollPane == null) {
			bodyScrollPane = new javax.swing.JScrollPane();
			bodyScrollPane.setViewportView(getBodyTextArea());
			// Same freezing as for data2, so long bodies scroll inside the pane.
			bodyScrollPane.setPreferredSize(bodyScrollPane.getPreferredSize());
		}
		return bodyScrollPane;
	}

	/**
	 * This method initializes bodyTextArea.
	 * 
	 * @return javax.swing.JTextArea
	 */
	private javax.swing.JTextArea getBodyTextArea() {
		if (bodyTextArea == null) {
			bodyTextArea = new javax.swing.JTextArea(6, 30);
			bodyTextArea.setFont(new java.awt.Font("Monospaced", bodyTextArea.getFont().getStyle(), 12));
			bodyTextArea.setEditable(false);
			bodyTextArea.setBackground(new javax.swing.plaf.ColorUIResource(0xEC, 0xE9, 0xD8));
		}
		return bodyTextArea;
	}

	/**
	 * This method initializes buttonPanel.
	 * 
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getButtonPanel() {
		if (buttonPanel == null) {
			GridLayout gridLayout = new GridLayout();
			// Five one-column rows for three buttons: the two empty cells keep each button at a
			// fifth of the panel height minus the 2-pixel gaps.
			gridLayout.setRows(5);
			gridLayout.setVgap(2);
			gridLayout.setHgap(0);
			gridLayout.setColumns(1);
			buttonPanel = new javax.swing.JPanel();
			buttonPanel.setLayout(gridLayout);
			buttonPanel.add(getAddButton(), null);
			buttonPanel.add(getEditButton(), null);
			buttonPanel.add(getDeleteButton(), null);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes addButton.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getAddButton() {
		if (addButton == null) {
			addButton = new javax.swing.JButton();
			addButton.setText(Resource.getString("ADD"));
			addButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					add();
				}
			});
		}
		return addButton;
	}

	/**
	 * This method initializes editButton.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getEditButton() {
		if (editButton == null) {
			editButton = new javax.swing.JButton();
			editButton.setText(Resource.getString("EDIT"));
			editButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					edit();
				}
			});
		}
		return editButton;
	}

	/**
	 * This method initializes deleteButton.
	 * 
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new javax.swing.JButton();
			deleteButton.setText(Resource.getString("DELETE"));
			deleteButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					delete();
				}
			});
		}
		return deleteButton;
	}

	/**
	 * add entry.
	 *
	 */
	private void add() {
		ToruCaEntity entity = new ToruCaEntity();
		// idList is sorted, so the new ID is one past the largest; {1, 2, 5} gives 6 and an empty
		// list gives 1. Gaps are not reused, but deleting the highest entry lets its ID be handed
		// out again.
		int entry = 1;
		if(this.idList.length > 0) {
			entry = this.idList[this.idList.length - 1] + 1;
		} 
		entity.setEntryID(entry);
		ToruCaEditDialog dio = new ToruCaEditDialog(this.parent, entity, Resource.getString("TORUCA_ADD_TITLE"));
		// Placement comes from the parent window, given the dialog's size and the inherited
		// tabwin.
		dio.setLocation(parent.getShowLocation(dio.getWidth(), dio.getHeight(), tabwin));
		dio.setVisible(true);
		// Reloads from disk whatever the dialog did, which also clears the selection and the
		// detail panel.
		this.loadTableData();
	}

	/**
	 * edit entry.
	 *
	 */
	private void edit() {
		// -1 means no selection; otherwise the row index is valid in idList, because rows were
		// added in idList order and the model is never sorted or edited.
		int idx = this.torucaTable.getSelectedRow();
		if(idx == -1) {
			return;
		}
		// The same entity instance held in the hash is handed to the dialog.
		ToruCaEntity entity = (ToruCaEntity) this.toruCaHash.get(new Integer(this.idList[idx]));
		ToruCaEditDialog dio = new ToruCaEditDialog(this.parent, entity, Resource.getString("TORUCA_EDIT_TITLE"));
		dio.setLocation(parent.getShowLocation(dio.getWidth(), dio.getHeight(), tabwin));
		dio.setVisible(true);
		this.loadTableData();
	}

	/**
	 * delete selected entry.
	 *
	 */
	private void delete() {
		int idx = this.torucaTable.getSelectedRow();
		if(idx == -1) {
			return;
		}
		// Only YES removes anything; NO or closing the dialog leaves the list unchanged and
		// unreloaded.
		int ret = JOptionPane.showConfirmDialog(this, Resource.getString("TORUCA_DELETE_WNG"),
				Resource.getString("CONFIRM"), JOptionPane.YES_NO_OPTION);
		if (ret == JOptionPane.YES_OPTION) {
			ToruCaEntity entity = (ToruCaEntity) this.toruCaHash.get(new Integer(this.idList[idx]));
			// The file to remove is named from the entry ID through entryNum2fName.
			entity.remove(ToruCaEntity.entryNum2fName(entity.getEntryID()));
			this.loadTableData();
		}
	}

	/**
	 * Nothing is pending in this panel, because changes go through the dialog or remove at once,
	 * so cancel has nothing to undo.
	 */
	void cancel() {
		// NOP
	}

	/**
	 * Returns true with nothing to apply, for the same reason as cancel.
	 */
	boolean set() {
		// NOP
		return true;
	}

	/**
	 * load TORUCA data and set table. 
	 *
	 */
	private void loadTableData() {
		java.io.File dir;
		java.io.FilenameFilter tfilter;
		String[] files;
		int i;

		this.toruCaHash = new Hashtable();
		// LIST
		dir = new File(ToruCaEntity.TORUCA_DIR);
		tfilter = new ToruCaFilter();
		// File.list gives null when the directory is missing or cannot be read; the table then
		// loads empty.
		files = dir.list(tfilter);
		if(files != null) {
			for(i = 0; i < files.length; i++) {
				// Each file is parsed on its own, and any exception from the name or the load
				// skips just that file. Two files that map to one ID leave only the one put last,
				// in the listing's unspecified order.
				try {
					ToruCaEntity tmp = new ToruCaEntity();
					tmp.setEntryID(ToruCaEntity.fName2entryNum(files[i]));
					tmp.load(files[i]);
					this.toruCaHash.put(new Integer(tmp.getEntryID()), tmp);
				} catch (Exception e) {
					//無視
				}
			}

		}
		// Hashtable key order is unspecified, so the keys are copied and sorted; keys 3, 1, 2
		// become [1, 2, 3], making row 0 entry 1.
		this.idList = new int[this.toruCaHash.size()];
		Enumeration keys = this.toruCaHash.keys();
		for(i = 0; i < this.idList.length; i++) {
			this.idList[i] = ((Integer) keys.nextElement()).intValue();
		}
		Arrays.sort(this.idList);
		// A fresh model per load; setModel rebuilds the column model, so the widths below must be
		// set again every time.
		ToruCaModel model = new ToruCaModel();
		for(i = 0; i < this.idList.length; i++) {
			ToruCaEntity tmp = (ToruCaEntity) this.toruCaHash.get(new Integer(this.idList[i]));
			model.addRow(tmp.getRowData());
		}
		this.getToruCaTable().setModel(model);
		// SET COLUMN SIZE
	 	int width = DEFAULT_COLUMN_WIDTH;
	 	// Width comes from this panel's font measuring the header text, not from the table's
	 	// header font.
	 	int str_width = this.getFontMetrics(this.getFont()).stringWidth(Resource
			.getString("TORUCA_TYPE"))
				+ TABLE_COLUMN_MARGIN;
	 	if (str_width > width) {
	 		width = str_width;
	 	}
		javax.swing.table.TableColumn column = this.getToruCaTable().getColumnModel().getColumn(0);
		// Equal min and max pin the column; with AUTO_RESIZE_SUBSEQUENT_COLUMNS the spare width
		// goes to the URL and data1 columns.
		column.setMinWidth(width);
		column.setMaxWidth(width);
		column.setResizable(false);
		width = DEFAULT_COLUMN_WIDTH;
		str_width = this.getFontMetrics(this.getFont()).stringWidth(Resource
				.getString("TORUCA_CAT"))
						+ TABLE_COLUMN_MARGIN;
		if (str_width > width) {
			width = str_width;
		}
		column = this.getToruCaTable().getColumnModel().getColumn(1);
		column.setMinWidth(width);
		column.setMaxWidth(width);
		column.setResizable(false);
		// The new model starts unselected, so the buttons depend only on the row count and the
		// detail fields are emptied.
		this.updateButtonEnabled();
		this.clearInfo();
	}

	/**
	 * display entry information and update info panel. 
	 * 
	 */
	protected void display() {
		// Called on every selection change from the table, including intermediate ones while a
		// selection is adjusting.
		int idx = this.torucaTable.getSelectedRow();
		if(idx == -1) {
			clearInfo();
			return;
		}
		// Keeps idx in range when the list is empty, so idList is never indexed past its end.
		if(this.idList.length < 1) {
			clearInfo();
			return;
		}
		ToruCaEntity tmp = (ToruCaEntity) this.toruCaHash.get(new Integer(this.idList[idx]));
		this.typeInfo.setText(tmp.getTypeName());
		this.categoryInfo.setText(tmp.getCategory());
		this.urlInfo.setText(tmp.getURL());
		// Moving the caret to 0 shows the start of long text rather than its end.
		this.urlInfo.setCaretPosition(0);
		this.data1Info.setText(tmp.getData1());
		this.data1Info.setCaretPosition(0);
		this.data2Info.setText(tmp.getData2());
		this.data2Info.setCaretPosition(0);
		this.data3Info.setText(tmp.getData3());
		this.data3Info.setCaretPosition(0);
		this.bodyTextArea.setText(tmp.getBody());
		this.bodyTextArea.setCaretPosition(0);
	}

	protected void clearInfo() {
		this.typeInfo.setText("");
		this.categoryInfo.setText("");
		this.urlInfo.setText("");
		this.data1Info.setText("");
		this.data2Info.setText("");
		this.data3Info.setText("");
		this.bodyTextArea.setText("");
	}

	/**
	 * update buttons status  
	 */
	private void updateButtonEnabled() {
		// Edit and delete are enabled whenever rows exist, even with nothing selected; they then
		// return early on row -1. Add stays enabled.
		if (this.torucaTable.getRowCount() >= 1) {
			this.editButton.setEnabled(true);
			this.deleteButton.setEnabled(true);
		} else {
			this.editButton.setEnabled(false);
			this.deleteButton.setEnabled(false);
		}
	}

	/**
	 * Original Table class.
	 * 
	 */
	private class ToruCaTable extends javax.swing.JTable {
		/**
		 * Back-reference used to refresh the detail panel on selection changes.
		 */
		ToruCaManageWindow parent;
		/**
		 * This is the constructor
		 */
		public ToruCaTable(final ToruCaManageWindow parent) {
			super();
			this.parent = parent;
			initialize();
		}

		/**
		 * This method initializes this
		 * 
		 * @return void
		 */
		private void initialize() {
			this.setSize(new Dimension(300, 240));
			// Cell selection with rows allowed and columns not gives whole-row highlighting, and
			// single selection keeps getSelectedRow the only selected row.
			this.setCellSelectionEnabled(true);
			this.setRowSelectionAllowed(true);
			this.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			this.setColumnSelectionAllowed(false);
			this.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
			this.setShowGrid(true);
			this.setEnabled(true);
	 		// Every column reports Object as its class through DefaultTableModel, so this renderer
	 		// draws all cells.
	 		this.setDefaultRenderer(java.lang.Object.class, new ToruCaTableCellRenderer());
	 		// Columns cannot be dragged, so indexes 0 and 1 stay type and category, which
	 		// loadTableData sizes by index.
	 		this.getTableHeader().setReorderingAllowed(false);

		}
		
		/**
		 * Runs super first so JTable updates its own selection display. parent stays null until
		 * the constructor assigns it after super(), so an early call does nothing.
		 */
		public void valueChanged(ListSelectionEvent e) {
			super.valueChanged(e);
			if(this.parent != null) {
				parent.display();
			}
		}
	}

	/**
	 * TORUCA TABLE RENDERER.
	 *
	 */
	class ToruCaTableCellRenderer extends javax.swing.JLabel implements javax.swing.table.TableCellRenderer {

		/**
		 * One label instance is reconfigured and returned for every cell; opaque so the background
		 * is painted.
		 */
		public java.awt.Component getTableCellRendererComponent(
				javax.swing.JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int column) {
			//選択行の色変え
			setOpaque(true);
			// Selected rows show white on black; otherwise even rows are white and odd rows light
			// grey, so row 0 is white and row 1 grey.
			if(isSelected) {
				setBackground(java.awt.Color.black);
				setForeground(java.awt.Color.white);
			} else {
				if(row % 2 == 0) {
					setBackground(java.awt.Color.white);
				} else {
					setBackground(new java.awt.Color(0xEE, 0xEE, 0xEE));
				}
				setForeground(java.awt.Color.black);
			}
			// Cell values are cast to String, so each column of a getRowData row must hold strings
			// or null.
			String v = (String) value;
			setText(v);
			return this;
		}
	}

	/**
	 * Original Table Model
	 *
	 */
	private class ToruCaModel extends javax.swing.table.DefaultTableModel {
		/**
		 * This is the default constructor
		 */
		public ToruCaModel() {
			// Four columns, type, category, URL and data1, starting with no rows; loadTableData
			// adds one getRowData array per entry against these headers.
			super(new String[] { Resource.getString("TORUCA_TYPE"), Resource.getString("TORUCA_CAT"),
					Resource.getString("TORUCA_URL"), Resource.getString("TORUCA_DATA1"),
			
			}, 0);
		}

		/* (非 Javadoc)
		 * @see javax.swing.table.DefaultTableModel#isCellEditable(int, int)
		 */
		public boolean isCellEditable(int row, int column) {
			// No cell is editable, so a double click opens the edit dialog instead of an in-cell
			// editor.
			return false;
		}
	}

	/**
	 * file filter.
	 *
	 */
	private static class ToruCaFilter implements java.io.FilenameFilter {

		/* (非 Javadoc)
		 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
		 */
		public boolean accept(File dir, String name) {
			// Accepts only names ending in ".dat" (case-sensitive) and only when the listed
			// directory equals TORUCA_DIR as an abstract path.
			if(dir.equals(new File(ToruCaEntity.TORUCA_DIR))) {
				return name.endsWith(".dat");
			} else {
				return false;
			}
		}

	}
}
