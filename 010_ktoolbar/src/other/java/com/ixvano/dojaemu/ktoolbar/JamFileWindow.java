/*
 * Shows the entries of a properties file as a read-only, two-column table and lets the user add or
 * edit entries through a JamEditWindow. Each row pairs a key, under the ADF URL heading, with its
 * value, under the JAM file heading. The constructor loads the file into jamProperties, the one
 * Properties object that the table, the edit dialogs and set() all read or change. After each
 * dialog closes, changeWindowState rebuilds the table model from jamProperties, and the edited
 * flag records whether anything changed. set() writes the properties back to the file only when
 * that flag is set.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Tab panel that shows the JAM file list in a table view, with the "Edit" button and the "Add" button.
 */
class JamFileWindow extends TabPanel {

    /** Width */
    final static int FRAME_WIDTH = 450;

    /** Height */
    final static int FRAME_HEIGHT = 300;

    /** JAM table width ratio of the file */
    final static int URL_TABLE_RATE = 70;

    /**
     * Row height in pixels, applied again on every rebuild in changeWindowState.
     */
    private static final int INITIAL_ROWHEIGHT = 20;

    private JTable tableView = null;
    private Vector jamInfo = new Vector();

    /**
     * Read once by the constructor, handed to every edit dialog, and the target that set() writes
     * to.
     */
    private String jamPath = null;

    /**
     * The "Edit" button
     */
    JButton editJamButton = null;

    private Properties jamProperties;

    /**
     * Set when any edit dialog changed the list since the last set(), which writes the file only
     * while this is true.
     */
    private boolean edited;

    /**
     * Constructor
     *
     * @param w
     *         AbstractWindow object
     * @param chdir
     *         Path of the JAM list file
     */
    JamFileWindow(AbstractWindow w, String chdir){
        super(w);

        jamPath = chdir;

        edited = false;

        editJamButton = new JButton(Resource.getString("EDIT"));
        JButton newJamButton = new JButton(Resource.getString("ADD"));

        tableView = new JTable();

        FileInputStream jamFileIn = null;
        try {
            // The Properties object is created before the file is opened, so a failed open or load
            // still leaves a usable empty list for the table and the dialogs.
            jamProperties = new Properties();
            jamFileIn = new FileInputStream(chdir);
            jamProperties.load(jamFileIn);
        } catch (Exception ex) {
            // a missing or unreadable file leaves the list empty
        } finally {
            // jamFileIn is still null when the open itself failed; the empty catch absorbs that
            // case as well.
            try { jamFileIn.close(); } catch (Exception ex) {}
        }

        // Builds the first model so that the table has columns before the scroll pane wraps it.
        changeWindowState();

        JScrollPane scroll = new JScrollPane(tableView);

        editJamButton.setActionCommand("editJam");
        newJamButton.setActionCommand("newJam");

        // One dispatcher serves both buttons; the action commands set above are what tell the two
        // apart.
        ActionDispatcher dispatch = new ActionDispatcher(JamFileWindow.this);
        editJamButton.addActionListener(dispatch);
        newJamButton.addActionListener(dispatch);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(newJamButton);
        buttonPanel.add(editJamButton);

        this.setLayout(new BorderLayout());
        add("Center", scroll);
        add("South", buttonPanel);
    }

    /**
     * See the method Component#getPreferredSize of Swing
     */
    public Dimension getPreferredSize() {
        return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * Writes the contents of the JAM list to the JAM list file.
     */
    boolean set(){

        // Stays true when there is nothing to write.
        boolean val = true;

        if(edited){
            FileOutputStream jamFileOut = null;
            try {
                jamFileOut = new FileOutputStream(jamPath);
                jamProperties.store(jamFileOut,null);
            } catch (Exception ex) {
                parent.showDialog(
                    Resource.format("WRITE_ERR", jamPath),
                    tabwin, 2);
                val = false;
            } finally {
                try { jamFileOut.close(); } catch (Exception ex) {}
            }
            // Cleared even after a failed write, so a later set() does not retry unless another
            // edit happens first.
            edited = false;
        }
        return val;
    }

    void newJam(){
        try {
            // Null ADF and JAM arguments open the dialog for a new entry; the dialog gets the
            // shared jamProperties, so any change it makes lands directly in the list this panel
            // shows.
            JamEditWindow jamEditWindow = new JamEditWindow(parent,jamPath,null,null,Resource.getString("ADD_JAM_WINDOW_TITLE"),jamProperties);
            jamEditWindow.setLocation(
                parent.getShowLocation(
                        jamEditWindow.getWidth(),
                        jamEditWindow.getHeight(),
                        tabwin));
            jamEditWindow.setVisible(true);

            // Read as soon as setVisible returns, which relies on the dialog having been closed by
            // then.
            boolean changed = jamEditWindow.isEdited();
            // ORed in so that a later dialog closed without changes cannot hide an earlier change
            // that has not been saved.
            edited = edited || changed;
            if(changed && listener != null){
                listener.tabPanelEvent(
                        JamFileWindow.this,
                        1, 0);
            }

            jamEditWindow.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs even after an exception, so the table always shows what jamProperties now holds.
        changeWindowState();

    }

    void editJam(){
        int selRow = tableView.getSelectedRow();
        // -1 means no row is selected; the Edit button is also disabled while the table is empty.
        if (selRow == -1) return;

        try {
            // Column 0 holds the property key and column 1 its value, as built in getJamListTable.
            String adf = (String)tableView.getModel().getValueAt(selRow,0);
            String jam = (String)tableView.getModel().getValueAt(selRow,1);

            JamEditWindow jamEditWindow = new JamEditWindow(
                    parent,
                    jamPath,
                    adf,
                    jam,
                    Resource.getString("EDIT_JAM_WINDOW_TITLE"),
                    jamProperties);

            jamEditWindow.setLocation(
                    parent.getShowLocation(
                            jamEditWindow.getWidth(),
                            jamEditWindow.getHeight(),
                            tabwin));
            jamEditWindow.setVisible(true);

            boolean changed = jamEditWindow.isEdited();
            edited = edited || changed;
            if(changed && listener != null){
                listener.tabPanelEvent(
                        JamFileWindow.this,
                        1, 0);
            }

            jamEditWindow.dispose();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        changeWindowState();

    }

    void cancel(){}

    /**
     * Change the state of the button
     */
    private void setEnabledButtons(boolean b){
        editJamButton.setEnabled(b);
    }

    /**
     * Create a table model
     */
    private TableModel getJamListTable(){
        final String adfUrl = Resource.getString("ADF_URL");
        final String jamFile = Resource.getString("JAM_FILE");

        // TableModelをつくる
        final String[] columnNames = {adfUrl,jamFile};
        // One row per property, two cells each.
        final Object[][] rdata = new Object[jamProperties.size()][columnNames.length];

        Enumeration e = jamProperties.keys();
        int size = jamProperties.size();
        String[] keys = new String[size];
        // insertion sort of the keys
        for(int x=0;x<size;x++){
            keys[x] = (String)e.nextElement();
            // Each newly read key moves left while its neighbour is larger under String.compareTo;
            // keys arriving as "b", "c", "a" give [b], then [b,c], then [a,b,c] after two swaps.
            for(int i=x;i>0;i--){
                if(keys[i-1].compareTo(keys[i]) > 0){
                    String tmp = keys[i-1];
                    keys[i-1] = keys[i];
                    keys[i] = tmp;
                }
            }
        }

        for(int x=0;x<size;x++){
            String key = keys[x];
            // Cast to String because the values come from Properties.load, which stores strings.
            String value = (String)jamProperties.get(key);
            rdata[x] = new Object[]{key,(Object)value};
        }

        TableModel model = new AbstractTableModel() {

            public int getColumnCount() { return columnNames.length; }
            public int getRowCount() { return rdata.length;}
            public Object getValueAt(int row, int col) {
                return rdata[row][col];
            }
            public String getColumnName(int col){
                return columnNames[col];
            }
            public Class getColumnClass(int c) {
                return getValueAt(0, c).getClass();
            }
            public boolean isCellEditable(int row, int col) {
                // Cells are never edited in place; all changes go through the edit dialogs.
                return false;
            }
            public void setValueAt(Object value, int row, int col) {
                rdata[row][col] = value;
            }
        };
        return model;
    }

    /**
     * Table construction, and deployed in pane
     */
    void changeWindowState(){
        tableView.setModel(getJamListTable());
        tableView.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableView.setDefaultRenderer(Object.class, new JamTableCellRenderer());
        tableView.setRowHeight(INITIAL_ROWHEIGHT);
        // 450 * 70 / 100 = 315 pixels; equal minimum and maximum widths fix column 0 at that size,
        // and column 1 takes the rest.
        tableView.getColumnModel().getColumn(0).setMinWidth(FRAME_WIDTH * 70/100);
        tableView.getColumnModel().getColumn(0).setMaxWidth(FRAME_WIDTH * 70/100);
        tableView.getTableHeader().setReorderingAllowed(false);
        tableView.getTableHeader().setResizingAllowed(false);

        // Only the Edit button depends on the row count; the Add button stays enabled.
        if(tableView.getRowCount() != 0){
            setEnabledButtons(true);
        }else{
            setEnabledButtons(false);
        }
    }
}
