/*
 * Shows one phone's mail in three boxes (received, sent, unsent) as a table, with buttons to add,
 * edit and delete mails. Each box switch, add, edit or delete ends in changeWindowState, which
 * re-reads the current box through MailFileManager into the shared mailBox vector and rebuilds the
 * table model from it. Table row indexes are taken as indexes into mailBox, which holds because
 * the model is built from that vector in the same order. Add and edit open a MailEditWindow.
 * Delete removes the mail's lines from the box's state file and then deletes the mail file.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

class MailSettingWindow extends TabPanel
	implements ItemListener {

	static final int FRAME_WIDTH = 600;
	static final int FRAME_HEIGHT = 300;
	private final int TEXT_AREA_WIDTH = FRAME_WIDTH - 20;	
	private final int TEXT_AREA_HEIGHT = FRAME_HEIGHT - 60;	
	private final int COLUMN_NUM = 4;
	private final int INITIAL_ROWHEIGHT = 20;
	private final int STATE_COLUMN_WIDTH = 40;
	private final int DATE_COLUMN_WIDTH = 110;
	
	/**
	 * Selector for the three boxes; its index is copied into mailBoxState.
	 */
	private JComboBox mailBoxList = null;
	private JTable tableView = null;
	private String mailAddress = null;
	/**
	 * Mails of the current box, replaced on every table rebuild; row i of the table is element i.
	 */
	private Vector mailBox = new Vector();

	private JButton editMailButton = null;
	private JButton deleteButton = null;
	
	// 0: received box, 1: sent box, 2: unsent box
	private int mailBoxState = 0;
	
	/**
	 * Passed on to every MailFileManager and MailEditWindow this window creates.
	 */
	private String messageCode = null;
	/**
	 * Capacity of the received box, checked before a new mail is added there.
	 */
	private int receivedNum = 0;
	/**
	 * Capacity shared by the sent and unsent boxes together.
	 */
	private int sentNum = 0;
	
	/**
	 * Builds the full mail view; a zero limit falls back to the MailFileManager defaults.
	 */
	MailSettingWindow(AbstractWindow aw, String address, String msgCode, 
					int receivedMax, int sentMax) {
		super(aw);

		mailAddress = address;
		messageCode = msgCode;
		receivedNum = receivedMax;
		sentNum = sentMax;
		
		// default box limits when none are given
		if (receivedNum == 0) receivedNum = MailFileManager.DEFAULT_RECEIVE_MAIL_NUM_MAX;
		if (sentNum == 0) sentNum = MailFileManager.DEFAULT_SENT_MAIL_NUM_MAX;
			
		mailBoxList = getMailBoxes();
		mailBoxList.addItemListener(this);

		// create buttons
		editMailButton = new JButton(Resource.getString("EDIT_MAIL"));
		JButton newMailButton = new JButton(Resource.getString("ADD"));
		deleteButton = new JButton(Resource.getString("DELETE"));
		
		// table
		tableView = new JTable();
		// A left double-click and the Enter key both open the selected mail, like the edit button.
		tableView.addMouseListener(new MouseAdapter() {
		     public void mouseClicked(MouseEvent e) {
		 		if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
					editMail();
		 		}
		     }
		});
		
		tableView.addKeyListener(new KeyAdapter() {
           public void keyPressed(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_ENTER) {
             	editMail();
               }
           }
       	});

		// Fills the table before it goes into the scroll pane, so the first box is shown at once.
		changeWindowState();

		JScrollPane tableScroll =  new JScrollPane(tableView);
		
		// listener
		editMailButton.setActionCommand("editMail");
		newMailButton.setActionCommand("newMail");
		deleteButton.setActionCommand("deleteMail");

		// create action listener
		ActionDispatcher ad = new ActionDispatcher(this);
		
		editMailButton.addActionListener(ad);
		newMailButton.addActionListener(ad);
		deleteButton.addActionListener(ad);

		// layout
		JPanel northPanel = new JPanel();
		northPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		northPanel.add(mailBoxList);
		
		JPanel southPanel = new JPanel();
		southPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		southPanel.add(newMailButton);
		southPanel.add(editMailButton);
		southPanel.add(deleteButton);
		
		setLayout(new BorderLayout());
		add("North", northPanel);
		add("Center", tableScroll);
		add("South", southPanel);
	}

	/**
	 * Shows only a message, centred in the middle row of a three-row grid with blank panels above
	 * and below.
	 */
	MailSettingWindow(AbstractWindow aw, String string) {
		JLabel txt = new JLabel(string);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.CENTER));
		panel.add(txt);
		
		setLayout(new GridLayout(3,1));
		add(new JPanel());
		add(panel);
		add(new JPanel());
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
	}

    /**
     * Nothing to commit: every change is written to the mail files at once, so this always
     * succeeds.
     */
    boolean set(){
        return true;
    }
    
	/****************************************************************
    /* CANCEL
    /***************************************************************/
    void cancel(){
    }	

	/****************************************************************
    /* Item Listener
    /***************************************************************/
	public void itemStateChanged(ItemEvent ie) {
		if (ie != null) {
			mailBoxState = mailBoxList.getSelectedIndex();
		}
	
		// No selection (-1) falls back to the received box.
		if (mailBoxState == -1) {
			mailBoxState = 0;
		}

		changeWindowState();
	}
	
	
	
	/****************************************************************
    /* BUTTONS
    /***************************************************************/
	// New Mail Button
	void newMail() {

		// check room
		boolean addable = true;
		MailFileManager mManager = new MailFileManager(mailAddress, messageCode);
		if (mailBoxState == 0) {
			if ( mManager.getMailNum(0) >= receivedNum) {
				addable = false;
			}
		}else {
			// sent and unsent mails share one limit
			if ( 
					(mManager.getMailNum(1) + 
					mManager.getMailNum(2)) >= sentNum) {
				addable = false;
			}
		}
				
		if (!addable) {
				parent.showDialog(Resource.getString("ADD_MAIL_ERR"), this, JOptionPane.WARNING_MESSAGE);
		}else {
		
			try {
				MailEditWindow editWindow = new MailEditWindow(parent, mailAddress, mailBoxState, messageCode,
																receivedNum, sentNum, getWindowTitle());
							
				// set view location
				editWindow.setLocation(parent.getShowLocation(editWindow.getWidth(),
														editWindow.getHeight(), tabwin));

				// show the window
				editWindow.setVisible(true);
			}catch(Exception e) {
				e.printStackTrace();
				parent.showDialog(e.toString(), this, JOptionPane.ERROR_MESSAGE);
			}

			// Runs after setVisible returns, re-reading the box so a saved mail shows up.
			changeWindowState();
		}
	}

	// EDIT MAIL
	void editMail() {
	
		int selectedRow[] = tableView.getSelectedRows();
	
		// exactly one row must be selected
		if (tableView.getSelectedRowCount() != 1) {
			return;
		}
	
		try {
			MailInfo info = (MailInfo)mailBox.elementAt(selectedRow[0]);
					
			MailEditWindow editWindow = new MailEditWindow(parent, info, mailAddress, mailBoxState, messageCode,
															receivedNum, sentNum, getWindowTitle());
	
			// set view location
			editWindow.setLocation(parent.getShowLocation(editWindow.getWidth(),
													editWindow.getHeight(), tabwin));

			// show the window
			editWindow.setVisible(true);
		}catch(Exception e) {
			e.printStackTrace();
			parent.showDialog(e.toString(), this, JOptionPane.ERROR_MESSAGE);
		}
		changeWindowState();
	}

	// DELETE MAIL BUTTON.
	void deleteMail() {

		int selectedRow[] = tableView.getSelectedRows();
		String fileName = null;
		MailInfo info = null;
		
		// no row selected
		if (tableView.getSelectedRowCount() == 0) {
			return;
		}

		// confirm deleting the mails
		JOptionPane pane = new JOptionPane(
									Resource.format("MAIL_DELETE_WNG", 
													String.valueOf(tableView.getSelectedRowCount())),
									JOptionPane.QUESTION_MESSAGE,
									JOptionPane.YES_NO_OPTION
									);
		JDialog dialog = pane.createDialog(this, Resource.getString("CONFIRM"));
		dialog.setResizable(false);

		dialog.setVisible(true);
				
		// User Check
		Object selectedValue = pane.getValue();
		
		// Closing the dialog without a button leaves a non-Integer value, which counts as no.
		if(selectedValue instanceof Integer){
		  int n = ((Integer)selectedValue).intValue();
		
		  if (n == JOptionPane.YES_OPTION) {
			MailFileManager mManager = new MailFileManager(mailAddress, messageCode);
			// State file of the current box; it is read and rewritten whole for each selected
			// mail.
			File orgFile = mManager.getStateFilePath(mailBoxState);
			
			// Get mail file information
			try {
				for (int i = 0; i < tableView.getSelectedRowCount(); i++) {
					info = (MailInfo)mailBox.elementAt(selectedRow[i]);

					// Delete mail history from mail state file
					fileName = info.getMailPath().getName();

					// read the mail state file
					BufferedReader reader = new BufferedReader(new FileReader(orgFile));
					String line = null;
					String writeString = "";
					
					// Keeps every line that does not contain the mail's file name, so any line
					// naming it is removed.
					while((line = reader.readLine()) != null) {
						String str = "";
						
						if (line.indexOf(fileName) == -1) {
							str = line + "\n";
						}
					
						writeString = writeString + str;
					}
					reader.close();
					
					BufferedWriter writer = new BufferedWriter(new FileWriter(orgFile, false));
					
					writer.write(writeString);
					writer.flush();
					writer.close();
	
					info.getMailPath().delete();
				}
			}catch(Exception e) {
				System.err.println(Resource.format("MAIL_DELETE_ERR", fileName));
				return;
			}

			changeWindowState();
		  }
		}
	}

	private JComboBox getMailBoxes() {
		JComboBox boxes = new JComboBox();
		boxes.addItem(Resource.getString("RECEIVED_BOX"));
		boxes.addItem(Resource.getString("SENT_BOX"));
		boxes.addItem(Resource.getString("UNSENT_BOX"));
		boxes.setSelectedIndex(0);

		return boxes;
	}
	
	// enable or disable the edit and delete buttons
	private void setEnabledButtons(boolean bln) {
		editMailButton.setEnabled(bln);
		deleteButton.setEnabled(bln);
	}
	
	// Builds the table model listing the mails of the current box.
	private TableModel getMailListTable() {
		String toOrFrom = Resource.getString("TO");
		String date = Resource.getString("SEND_DATE");
		MailFileManager mManager = new MailFileManager(mailAddress, messageCode);

		if (mailBoxState == 0) {
			toOrFrom = Resource.getString("FROM");
			date = Resource.getString("RECEIVE_DATE");
		}

		final String[] columnNames = {Resource.getString("MAIL_STATE"),
									date,
									toOrFrom,
									Resource.getString("SUBJECT")
									};
		
		mailBox = mManager.getMails(mailBoxState);
		final Object[][] data = new Object[mailBox.size()][COLUMN_NUM];
		
		for (int i = 0; i < mailBox.size(); i++) {
			String s = null;
			String state = "";
			
			// Only received mail has a read state; other boxes leave the state cell empty.
			if (mailBoxState == 0) {
				s = ((MailInfo)mailBox.elementAt(i)).getFromHeader();
				state = getStateString(((MailInfo)mailBox.elementAt(i)).getState());
			}else {
				s = MailEditWindow.getAddressString(((MailInfo)mailBox.elementAt(i)).getToHeader());
			}
			
			data[i] = new Object[] { state,
									((MailInfo)mailBox.elementAt(i)).getDate(), 
									s,
									((MailInfo)mailBox.elementAt(i)).getSubjectHeader()
									};
		}
		
		return new AbstractTableModel() { 
									public int getColumnCount() { return columnNames.length; } 
									public int getRowCount() { return data.length;} 
									public Object getValueAt(int row, int col) {return data[row][col];}
									public String getColumnName(int col) {return columnNames[col];}
									// Column class comes from row 0's value, a String, which
									// reaches the renderer registered for Object.
									public Class getColumnClass(int c) {
								    	return getValueAt(0, c).getClass();
								    }
									public boolean isCellEditable(int row, int col) {
										return false;
								    }
								    public void setValueAt(Object value, int row, int col){ data[row][col] = value; } 
									};

	}

	/**
	 * Setting a new model rebuilds the columns, so the widths and header rules below must be set
	 * again after it. Edit and delete are enabled only when the box has rows.
	 */
	void changeWindowState() {
		tableView.setModel(getMailListTable());
		tableView.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		// The Object class is looked up once and cached in objectClass.
		tableView.setDefaultRenderer(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, new MailTableCellRenderer());
		tableView.setRowHeight(INITIAL_ROWHEIGHT);
		tableView.getColumnModel().getColumn(0).setMinWidth(STATE_COLUMN_WIDTH);
		tableView.getColumnModel().getColumn(0).setMaxWidth(STATE_COLUMN_WIDTH);
		tableView.getColumnModel().getColumn(1).setMinWidth(DATE_COLUMN_WIDTH);
		tableView.getColumnModel().getColumn(1).setMaxWidth(DATE_COLUMN_WIDTH);
		
		tableView.getTableHeader().setReorderingAllowed(false);
		tableView.getTableHeader().setResizingAllowed(false);

		if (tableView.getRowCount() != 0) {
			setEnabledButtons(true);	
		}else {
			setEnabledButtons(false);	
		}
	}

	/**
	 * Title for the edit window naming the current box; it is null for a state outside 0 to 2.
	 */
	private String getWindowTitle() {

		String title = null;
		
		switch(mailBoxState) {
			case 0:
				title = Resource.getString("MAIL_EDIT") + 
						"(" + Resource.getString("RECEIVED_BOX") + ")"; 
			break;

			case 1:
				title =	Resource.getString("MAIL_EDIT") +
						"(" + Resource.getString("SENT_BOX") + ")"; 
			break;

			case 2:
						title =	Resource.getString("MAIL_EDIT") +
						"(" + Resource.getString("UNSENT_BOX") + ")"; 
			break;
		}
		
		return title;
	}

	// 1: read, 0: unread
	private String getStateString(int state) {
		String stateString = "";

		if (state == 1) {
			stateString = Resource.getString("ALREADY_READ_SHORT");
		}else if (state == 0) {
			stateString = Resource.getString("NOT_READ_YET_SHORT");
		}
		
		return stateString;
	}

	
    static Class objectClass;
    /**
     * A missing class is rethrown as NoClassDefFoundError, an unchecked error.
     */
    static Class classForName(String name) {
    		try{
			return Class.forName(name);
	    	}catch(java.lang.ClassNotFoundException e){
		    throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
    }

}
