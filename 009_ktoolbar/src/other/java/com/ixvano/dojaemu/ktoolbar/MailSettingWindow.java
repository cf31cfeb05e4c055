package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A class that creates MailBoxWindow.
 * This window shows mail boxes' list in the phone.
 *
 */
class MailSettingWindow extends AbstractWindow implements ItemListener {
	
	/** The frame width of mail setting window. */
    static final int FRAME_WIDTH = 600; 
    /** The frame height of mail setting window. */
    static final int FRAME_HEIGHT = 300;

    /** The text area width in mail setting window. */
    private final int TEXT_AREA_WIDTH = 580;
    /** The text area height in mail setting window. */
    private final int TEXT_AREA_HEIGHT = 240;
    /** The column number of mail table. */
    private final int COLUMN_NUM = 4;
    /** The row height of mail table. */
    private final int INITIAL_ROWHEIGHT = 20;
    /** The column width of state. */
    private final int STATE_COLUMN_WIDTH = 35;
    /** The column width of date. */
    private final int DATE_COLUMN_WIDTH = 110;

    /** A combo box that shows the mail box name. */
    private JComboBox mailBoxList  = null;
    /** Mail table. */
    private JTable tableView  = null;

    /** User's mail address. */
    private String mailAddress = null;
    /** A Vector object which contains the mails of the selected box. */
    private Vector mailBox = new Vector();
    /** A edit mail button . */
    private JButton editMailButton = null;

    /** Selected mail box.(received box / sent box / unsent box) */
    private int mailBoxState  = 0;
    /** The message code of phone. */
    private String messageCode  = null;
    /** The max number of recieved mail in the phone. */
    private int receivedNum  = 0;
    /** The max number of sent mail in the phone. */
    private int sentNum  = 0;

    /**
     * MailBoxWindow's constructor.
     *
     * @param		mainwd		Parent
     * @param		maddr		Mail address(owner)
     * @param		mcode		Message Code(owner)
     * @param		rnum		max number of recieved mail
     * @param		snum		max number of sent mail
     *
     */
    MailSettingWindow(MainWindow mainwd, String maddr, String mcode, int rnum, int snum) {
        super(mainwd, Resource.getString("MAIL_TABLE"));
        addWindowListener();

        mailAddress = maddr;
       	messageCode = mcode;
		receivedNum = rnum;
		sentNum = snum;

		// A zero limit is treated as unset, so received mail falls back to 200 and sent mail to
		// 50. Any other value, negative included, is kept as given.
		if (receivedNum == 0) {
			receivedNum = 200;
		}
		if (sentNum == 0) {
			sentNum = 50;
		}

		// The combo box already selects index 0 before the listener is added, so building it fires
		// no itemStateChanged.
		mailBoxList	= getMailBoxes();
		mailBoxList.addItemListener(this);

		// The edit button must exist before changeWindowState runs, because that method enables or
		// disables it.
		editMailButton	= new JButton(Resource.getString("EDIT_MAIL"));
	    JButton addMailButton	= new JButton(Resource.getString("ADD"));
		JButton closeBoxButton	= new JButton(Resource.getString("CLOSE"));

		// The table must exist before changeWindowState, which sets its model and column widths.
		tableView	= new JTable();
       	changeWindowState();

		JScrollPane scroll = new JScrollPane(tableView);

		ActionDispatcher  Ador;
	    // The command strings match the names of newMail, editMail and close.
	    editMailButton.setActionCommand("editMail");
	    addMailButton.setActionCommand("newMail");
	    closeBoxButton.setActionCommand("close");
	    Ador = new ActionDispatcher(this);
	    editMailButton.addActionListener(Ador);
	    addMailButton.addActionListener(Ador);
	    closeBoxButton.addActionListener(Ador);

		Container c = getContentPane();

	    JPanel comboPane = new JPanel();
		comboPane.setLayout(new FlowLayout(FlowLayout.LEFT));
	    comboPane.add(mailBoxList);

	    JPanel buttonPane = new JPanel();
	    buttonPane.setLayout(new FlowLayout(FlowLayout.CENTER));
	    buttonPane.add(addMailButton);
	    buttonPane.add(editMailButton);
	    buttonPane.add(closeBoxButton);

	    c.setLayout(new BorderLayout());
	    c.add(BorderLayout.NORTH, comboPane);
	    c.add(BorderLayout.CENTER, scroll);
	    c.add(BorderLayout.SOUTH, buttonPane);

        this.setResizable(false);

        this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * An event processing, related to changing mail box.
     * This method is called, when box is changed in the mail box list.
     *
     * @param		ie		An ItemEvent object. If null, the selected box is not re-read.
     *
     */
	public void itemStateChanged(ItemEvent ie) {

		// A null event refreshes the table for the current mailBoxState without re-reading the
		// combo box.
		if (ie != null) {
			mailBoxState = mailBoxList.getSelectedIndex();
		}
       	changeWindowState();
	}

    /**
     * An event processing, related to opening new mail window.
     * This method is called, when add button is pushed.
     *
     */
    void newMail() {
    	boolean newMailOK = true;
     	MailFileManager mailMge = new MailFileManager(mailAddress, messageCode);

    	// Box 0: received box, 1: sent box, 2: unsent box.
    	if (mailBoxState == 0) {
			// The received box is checked against its own limit. The sent and unsent boxes share
			// sentNum: with sentNum 50, 30 sent plus 20 unsent mails already refuse a new one.
			if (mailMge.getMailNum(0) >= receivedNum) {
				newMailOK = false;
		    }
    	} else {
			if ((mailMge.getMailNum(1) + mailMge.getMailNum(2)) >= sentNum) {
				newMailOK = false;
		    }
	    }
		if (newMailOK == false) {
			parent.showDialog(Resource.getString("ADD_MAIL_ERR"), this, JOptionPane.WARNING_MESSAGE);
			return;
		}

    	// A failure while opening the editor is printed and shown to the user, and the table is
    	// still refreshed below.
    	try {
    		// Open edit mail window.
			MailEditWindow mailEditor = new MailEditWindow(parent, mailAddress, mailBoxState, messageCode, receivedNum, sentNum, getWindowTitle());
			parent.editMail(mailEditor);
    	} catch (Exception e) {
    		e.printStackTrace();
    		parent.showDialog(e.toString(), this, JOptionPane.ERROR_MESSAGE);
    	}

        changeWindowState();
    }

    /**
     * An event processing, related to opening edit mail window.
     * This method is called, when edit mail button is pushed.
     *
     */
    void editMail() {
    	// Search selected row.
	    int selectIndex = tableView.getSelectedRow();
	    // getSelectedRow gives -1 when no row is selected, and then nothing happens. Rows are not
	    // sorted, so the row index is also the index into mailBox.
	    if (selectIndex != -1) {
			try {
				// Get the edit mail and open edit mail window.
				MailInfo mailInfo = (MailInfo)mailBox.elementAt(selectIndex);
				MailEditWindow mailEditor = new MailEditWindow(parent, mailInfo, mailAddress, mailBoxState, messageCode, receivedNum, sentNum, getWindowTitle());
				parent.editMail(mailEditor);
			} catch (Exception e) {
				e.printStackTrace();
				parent.showDialog(e.toString(), this, JOptionPane.ERROR_MESSAGE);
			}

	        changeWindowState();
	    }
    }

    /**
     * An event processing, related to closing mail window.
     * This method is called, when close button is pushed, and the window close too.
     *
     */
    void close() {
    	// close mail window.
    	parent.closeWindow(this);
    }

    /**
     * Create a combo box that shows mail box name.
     *
     * @return      				A combo box object.
     *
     */
    private JComboBox getMailBoxes() {
		JComboBox boxList = new JComboBox();

        // The item order gives the box numbers used as mailBoxState: 0 received, 1 sent, 2 unsent.
        boxList.addItem(Resource.getString("RECEIVED_BOX"));
        boxList.addItem(Resource.getString("SENT_BOX"));
        boxList.addItem(Resource.getString("UNSENT_BOX"));
        boxList.setSelectedIndex(0);
		return boxList;
    }

    /**
     * Set buttons enabled.
     *
     * @param		able		Abled / Diabled
     *
     */
    private void setEnabledButtons(boolean able) {
		// Only the edit button depends on the table contents. Add and close stay enabled.
		editMailButton.setEnabled(able);
    }

    /**
     * Create mail table.
	 * Generate a table when Table#setModel is called.
     *
     * @return		mail table's model.
     *
     */
	private TableModel getMailListTable() {
        	String[] names = new String[COLUMN_NUM];
    		String dateStr = Resource.getString("SEND_DATE");
        	String addStr = Resource.getString("TO");
    	    int columnCount = 0;

            MailFileManager mailMge = new MailFileManager(mailAddress, messageCode);

    		// The received box shows the sender and the receive date. The sent and unsent boxes
    		// show the recipients and the send date.
    		if (mailBoxState == 0) {
				addStr = Resource.getString("FROM");
				dateStr = Resource.getString("RECEIVE_DATE");
			} 
        	names[columnCount++] = Resource.getString("MAIL_STATE");
        	names[columnCount++] = dateStr;
        	names[columnCount++] = addStr;
    		
    		names[columnCount++] = Resource.getString("SUBJECT");

   		    // mailBox is replaced here, so editMail's row indexes always refer to the table built
   		    // from this same Vector.
   		    mailBox = mailMge.getMails(mailBoxState);
    		
    		// An empty box gives a zero-row table, which leaves the edit button disabled.
    		Object[][] cells = new Object[mailBox.size()][COLUMN_NUM];
    		for (int i = 0; i < mailBox.size(); i++) {
				String mailAddr = "";
				String mailStatus = "";
    			
    			if (mailBoxState == 0) {
					mailAddr = ((MailInfo)mailBox.elementAt(i)).getFromHeader();
    				mailStatus = getStateString(((MailInfo)mailBox.elementAt(i)).getState());
    			} else {	// SENT_BOX or UNSENT_BOX
            		// The state column stays blank for sent and unsent mail.
            		mailAddr = MailEditWindow.getAddressString(((MailInfo)mailBox.elementAt(i)).getToHeader());
    			}
				cells[i] = new Object[] {
				    mailStatus,
				    ((MailInfo)mailBox.elementAt(i)).getDate(),
				    mailAddr,
				    ((MailInfo)mailBox.elementAt(i)).getSubjectHeader() };
    			
    		}

	    	// All cells are read-only. Edits go through MailEditWindow only.
	    	return new DefaultTableModel(cells, names) {
        	    public boolean isCellEditable(int rowIndex, int columnIndex) {
	        		return false; 
        		}
			}; 
    }

    /**
     * Rebuild the mail table for the selected mail box
     * and update the state of the buttons.
     */
    void changeWindowState() {
        // A new model rebuilds the columns, so the renderer, widths and header settings below must
        // be applied again after every refresh.
        tableView.setModel(getMailListTable());
        tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // DefaultTableModel reports Object for every column, so this renderer covers all four
        // columns.
        tableView.setDefaultRenderer(MailSettingWindow.classForName("java.lang.Object")
        , new MailTableCellRenderer());
        tableView.setRowHeight(INITIAL_ROWHEIGHT);
        // Equal minimum and maximum widths fix the state column at 35 and the date column at 110.
        tableView.getColumnModel().getColumn(0).setMinWidth(STATE_COLUMN_WIDTH);
        tableView.getColumnModel().getColumn(0).setMaxWidth(STATE_COLUMN_WIDTH);
        tableView.getColumnModel().getColumn(1).setMinWidth(DATE_COLUMN_WIDTH);
        tableView.getColumnModel().getColumn(1).setMaxWidth(DATE_COLUMN_WIDTH);
        tableView.getTableHeader().setReorderingAllowed(false);
        tableView.getTableHeader().setResizingAllowed(false);

    	if(tableView.getRowCount() != 0) {
			setEnabledButtons(true);
    	} else {
			setEnabledButtons(false);
		}
    }

    /**
     * Get mail window information(title).
     *
     * @return      mail window title
     *
     */
	private String getWindowTitle() {
		String retStr = null;
	    // Any mailBoxState other than 0, 1 or 2 yields a null title.
	    switch(mailBoxState) {
	        case 0:
		    	retStr = Resource.getString("MAIL_EDIT") + "(" + Resource.getString("RECEIVED_BOX") + ")";
	    		break;
	        case 1:
		    	retStr = Resource.getString("MAIL_EDIT") + "(" + Resource.getString("SENT_BOX") + ")";
	    		break;
	        case 2:
		    	retStr = Resource.getString("MAIL_EDIT") + "(" + Resource.getString("UNSENT_BOX") + ")";
	    		break;
	    }
	    return retStr;
	}

    /**
     * Get Mail information.
     *
     * @param		strState		read state of the mail (1: read, 0: not read yet)
     *
     * @return		read state string.
     *
     */
    private String getStateString(int strState) {
	    String retString = "";
	    // Values other than 1 and 0 give an empty state string.
	    if (strState == 1) {
			retString = Resource.getString("ALREADY_READ_SHORT");
	    } else if (strState == 0) {
			retString = Resource.getString("NOT_READ_YET_SHORT");
	    }
	    return retString;

    }

    /**
     * Load a class.
     *
     * @param       str         class name
     *
     * @return      Object      class object
     *
     */
    static Class classForName(final String str) {

        try {
            return Class.forName(str);
        }
        catch (ClassNotFoundException ex) {
            // The checked exception is rethrown as an Error, so callers need no try block.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
