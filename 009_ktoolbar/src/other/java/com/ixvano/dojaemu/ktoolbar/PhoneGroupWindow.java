/*
 * Shows the phone groups stored as .grp files under the emulator home's lib/group directory in a
 * read-only, single-selection table of group ID and group name. createPhoneGroupTable reads each
 * file into phoneGroupHash, keyed by the group ID from the file's contents, and raises next past
 * the highest number found in the file names. The Add button gives a new group numbered next to
 * the parent window's gre call and then rebuilds the table from disk. Close hands the window back
 * to the parent.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * PhoneGroupWindow<br>
 * Window listing the phone groups stored in the group directory.<br>
 *
 * @see com.ixvano.dojaemu.ktoolbar.PhoneGroupEntry
 * @see com.ixvano.dojaemu.ktoolbar.MainWindow
 * @see com.ixvano.dojaemu.ktoolbar.AbstractWindow
 * @see com.ixvano.dojaemu.ktoolbar.Resource
 * @see com.ixvano.dojaemu.ktoolbar.ActionDispatcher
 */
class PhoneGroupWindow extends AbstractWindow
{
    /** Group file names */
    private static String[] phoneGroupFiles;

    /** Table of groups */
    private JTable phoneGroupTable;

    /** Groups keyed by group ID */
    private Hashtable phoneGroupHash;

    /** Parent window */
    private MainWindow parent;

    /** Frame width */
    private static final int FRAME_WIDTH = 480;

    /** Frame height */
    private static final int FRAME_HEIGHT = 200;

    /** Directory holding the group files */
    private static final File phoneGroupDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "group");

    /** Next free group number */
    private int next;

    /** Scroll pane holding the table */
    private JScrollPane scrollpane;

    /** Content pane */
    private Container cp;

    /** Cached Object class for the default renderer */
    static Class objectClass;

    /**
     * Constructor<br>
     *
     */
    PhoneGroupWindow(MainWindow parent)
    {
        super(parent, Resource.getString("PHONEGROUP_WINDOW_TITLE"));

        this.parent = parent;
        addWindowListener();
        this.cp              = this.getContentPane();

        // BorderLayout
        this.cp.setLayout(new BorderLayout());

        // Panels
        JPanel tablePanel    = new JPanel();
        JPanel buttonPanel   = new JPanel();

        // Buttons
        JButton addButton    = new JButton(Resource.getString("ADD"));
        JButton closeButton  = new JButton(Resource.getString("CLOSE"));

        // addActionDispatcher
        addButton.setActionCommand("add");
        closeButton.setActionCommand("close");
        // One dispatcher serves both buttons; the action commands "add" and "close" match the
        // names of the methods below that carry out each button.
        ActionDispatcher ad = new ActionDispatcher(this);
        addButton.addActionListener(ad);
        closeButton.addActionListener(ad);

        buttonPanel.add(addButton);
        buttonPanel.add(closeButton);

        // Table
        this.phoneGroupTable = this.createPhoneGroupTable();
        // The scroll pane is kept in a field because add removes it and puts a new one in its
        // place.
        this.scrollpane = new JScrollPane(this.phoneGroupTable);

        this.cp.add("Center", this.scrollpane);
        this.cp.add("South", buttonPanel);

        this.setResizable(true);
        this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * Reads the group files and builds the table of groups.<br>
     */
    private JTable createPhoneGroupTable()
    {
        String str = "";

        // File.list returns null when the directory is missing or cannot be read; the empty array
        // then gives an empty table.
        this.phoneGroupFiles = this.phoneGroupDir.list(new PhoneGroupFilter());
        if(this.phoneGroupFiles == null)
            this.phoneGroupFiles = new String[0];
        String name[] = new String[this.phoneGroupFiles.length];

        this.phoneGroupHash = new Hashtable();

        for(int i = 0; i < this.phoneGroupFiles.length; i++)
        {
            String filePath = this.phoneGroupDir.getPath() + File.separator + this.phoneGroupFiles[i];

            // File names start with the group number followed by '_'
            int p = this.phoneGroupFiles[i].indexOf('_');
            // Names with no '_' and names whose prefix is not an integer are skipped and leave
            // next unchanged. For "2_work.grp", p = 1 and no = 2.
            if(p < 0)
                continue;
            int no = 0;

            try
            {
                no = Integer.parseInt(this.phoneGroupFiles[i].substring(0, p));
            }
            catch(NumberFormatException e)
            {
                continue;
            }

            // next is not reset before this loop, so it carries over from earlier builds; after
            // the increment below it is at least one past the highest number read.
            if(no >= this.next)
                    this.next = no;

            try
            {
                PhoneGroupEntry pge = new PhoneGroupEntry();
                pge.load(filePath);

                // The key is the group ID from the file's contents; a later file with the same
                // group ID replaces the earlier entry.
                this.phoneGroupHash.put(pge.getGroupID().toString(), pge);

            }
            catch(FileNotFoundException e)
            {
                System.err.println(Resource.format("NOT_FOUND_ERR", filePath));
                continue;
            }
            catch(IOException e)
            {
                System.err.println(Resource.format("READ_ERR", filePath));
                continue;
            }
        }

        this.next++;
        // Column names
        String[] column =
            {Resource.getString("PHONEGROUP_GROUP_ID"),
             Resource.getString("PHONEGROUP_GROUP_NAME")};

        // The model starts with zero rows and gets one row per loaded group.
        DefaultTableModel tableModel = new PhoneGroupTableModel(this, column, 0);

        // Hashtable enumeration has no fixed order, so rows are not sorted by group ID.
        Enumeration en = this.phoneGroupHash.elements();

        while(en.hasMoreElements())
        {
            PhoneGroupEntry gE = null;
            Object gO = en.nextElement();

            // Only PhoneGroupEntry values become rows.
            if(gO != null && gO instanceof PhoneGroupEntry)
            {
                gE = (PhoneGroupEntry)gO;

                Vector row = new Vector();

                // The renderer casts every cell to String, so the group ID and name must be
                // Strings or null.
                row.addElement(gE.getGroupID());
                row.addElement(gE.getGroupName());
                tableModel.addRow(row);
            }
        }

        JTable table = new JTable(tableModel);
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);

        TableCellRenderer renderer = new PhoneGroupTableCellRenderer(this);
        // Object.class is looked up once and cached in the static field; DefaultTableModel reports
        // Object for every column, so this renderer draws every cell.
        table.setDefaultRenderer(this.objectClass == null ? (this.objectClass = this.classForName("java.lang.Object")) : this.objectClass, renderer);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        return table;
    }


    /**
     * Opens the entry window for a new group and rebuilds the table.<br>
     */
    void add()
    {
        PhoneGroupEntry pge = new PhoneGroupEntry();
        // The new group takes next as its number, for example 3 when the highest number among the
        // file names is 2 on the first build.
        pge.setNo(this.next);

        // Once this call returns, the table is rebuilt from the directory, so it shows whatever
        // group files exist at that point.
        this.parent.gre(pge);

        // Rebuild the table
        this.setVisible(false);
        // The old scroll pane is removed first so the Center area holds only the new table; the
        // window stays hidden during the swap.
        this.cp.remove(this.scrollpane);

        this.scrollpane = null;
        this.phoneGroupTable = null;
        // Rebuilding reloads phoneGroupHash and raises next again.
        this.phoneGroupTable = this.createPhoneGroupTable();
        this.scrollpane = new JScrollPane(this.phoneGroupTable);
        this.cp.add("Center", this.scrollpane);
        this.setVisible(true);
    }

    /**
     * Closes the window.<br>
     */
    void close()
    {
        // Closing is delegated to the parent window.
        this.parent.closeWindow(this);
    }

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the call
     * can sit inside the expression that fills objectClass.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    static class PhoneGroupTableModel extends DefaultTableModel
    {
        private final PhoneGroupWindow owner;

        PhoneGroupTableModel(PhoneGroupWindow owner, String[] column, int i)
        {
            super(column, i);
            this.owner = owner;
        }

        /**
         * Returning false for every cell keeps the table read-only.
         */
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }
    }

/**
 * One label is reused for every cell, so each call sets both colors again: selected rows are white
 * on black, the others black on white.
 */
static class PhoneGroupTableCellRenderer extends JLabel implements TableCellRenderer
{
    private final PhoneGroupWindow owner;

    PhoneGroupTableCellRenderer(PhoneGroupWindow owner)
    {
        this.owner = owner;
    }

    public Component getTableCellRendererComponent(JTable table, Object obj, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setOpaque(true);
        setHorizontalAlignment(JLabel.LEFT);

        if(isSelected)
        {
            setBackground(Color.black);
            setForeground(Color.white);
        }
        else
        {
            setBackground(Color.white);
            setForeground(Color.black);
        }

        setText((String)obj);
        return this;
    }
}

    // Accepts group files in the group directory
    class PhoneGroupFilter implements FilenameFilter
    {
        public boolean accept(File dir, String filename)
        {
            // File.list passes the listed directory as dir, so for phoneGroupDir this holds and
            // only names ending in ".grp" are accepted.
            if(dir.equals(PhoneGroupWindow.phoneGroupDir))
            {
                return filename.endsWith(".grp");
            }
            else
                return false;
        }
    }
}
