/*
 * Shows the phone book entries stored as .tel files under the emulator home's lib/phonebook
 * directory in a read-only, single-selection table. createPhoneBookTable reads the files into
 * phoneBookHash, maps each 1-based row to its memory number in columnIndexHash and recomputes
 * next. The Add and Edit buttons pass an entry to the parent window's pbe call and then rebuild
 * the table from disk, so the two maps always match the table on screen. Edit relies on both maps
 * having been filled by the latest build.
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
 * PhoneBookWindow<br>
 * Window listing the phone book entries stored in the phone book directory.
 */
class PhoneBookWindow extends AbstractWindow
{
    /** Phone book file names */
    private static String[] phoneBookFiles;

    /** Table of phone book entries */
    private JTable phoneBookTable;

    /** Entries keyed by memory number */
    private Hashtable phoneBookHash;

    /** Memory numbers keyed by 1-based row number */
    private Hashtable columnIndexHash;

    /** Parent window */
    private MainWindow parent;

    /** Next free memory number */
    private int next;

    /** Scroll pane holding the table */
    private JScrollPane scrollpane;

    /** Content pane */
    private Container cp;

    /** Frame width */
    private static final int FRAME_WIDTH = 480;

    /** Frame height */
    private static final int FRAME_HEIGHT = 200;

    /** Directory holding the phone book files */
    private static final File phoneBookDir = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "phonebook");

    /** Cached Object class for the default renderer */
    static Class objectClass;

    /**
     * Constructor<br>
     */
    PhoneBookWindow(MainWindow parent)
    {
        super(parent, Resource.getString("PHONEBOOK_WINDOW_TITLE"));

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
        JButton editButton   = new JButton(Resource.getString("EDIT"));
        JButton closeButton  = new JButton(Resource.getString("CLOSE"));

        // addActionDispatcher
        addButton.setActionCommand("add");
        editButton.setActionCommand("edit");
        closeButton.setActionCommand("close");
        // One dispatcher serves all three buttons; the action commands "add", "edit" and "close"
        // match the names of the methods below that carry out each button.
        ActionDispatcher ad = new ActionDispatcher(this);
        addButton.addActionListener(ad);
        editButton.addActionListener(ad);
        closeButton.addActionListener(ad);

        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(closeButton);

        // Table
        this.phoneBookTable = this.createPhoneBookTable();
        // The scroll pane is kept in a field because add and edit remove it from the content pane
        // and put a new one in its place.
        this.scrollpane = new JScrollPane(this.phoneBookTable);

        this.cp.add("Center", this.scrollpane);
        this.cp.add("South", buttonPanel);

        this.setResizable(true);
        this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * Reads the phone book files and builds the table of entries.<br>
     */
    private JTable createPhoneBookTable()
    {
        String str = "";

        // File.list returns null when the directory is missing or cannot be read; the empty array
        // then gives an empty table and next = 1.
        phoneBookFiles = phoneBookDir.list(new PhoneBookFilter());
        if(phoneBookFiles == null)
            phoneBookFiles = new String[0];
        String name[] = new String[phoneBookFiles.length];

        this.phoneBookHash = new Hashtable();
        this.next = 0;

        for(int i = 0; i < phoneBookFiles.length; i++)
        {
            String filePath = phoneBookDir.getPath() + File.separator + phoneBookFiles[i];

            // File names start with the memory number followed by '_'
            int p = phoneBookFiles[i].indexOf('_');
            // Names with no '_', such as "a.tel", and names whose prefix is not an integer are
            // skipped and leave next unchanged. For "12_b.tel", p = 2 and no = 12.
            if(p < 0)
                continue;
            int no = 0;

            try
            {
                no = Integer.parseInt(phoneBookFiles[i].substring(0, p));
            }
            catch(NumberFormatException e)
            {
                continue;
            }

            // next is raised before the file is loaded, so the number of a file that then fails to
            // load is still never handed out by add.
            if(no >= this.next)
                this.next = no;

            try
            {
                PhoneBookEntry pbe = new PhoneBookEntry();
                pbe.load(filePath);

                // The key is the memory number read from the file's contents, not the one in its
                // name; a later file with the same memory number replaces the earlier entry.
                this.phoneBookHash.put(pbe.getMemoryNo().toString(), pbe);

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

        // next becomes one past the highest number seen. On the first build, 3_a.tel and 7_b.tel
        // give next = 8. next is recomputed on every build.
        this.next++;

        // Column names
        String[] column =
            {Resource.getString("PHONEBOOK_NAME"),
             Resource.getString("PHONEBOOK_KANA"),
             Resource.getString("PHONEBOOK_GROUP_ID")};

        // The model starts with zero rows and gets one row per loaded entry.
        DefaultTableModel tableModel = new PhoneBookTableModel(this, column, 0);

        this.columnIndexHash = new Hashtable();
        Enumeration en = this.phoneBookHash.elements();

        // Hashtable enumeration has no fixed order, so rows are not sorted by memory number.
        while(en.hasMoreElements())
        {
            PhoneBookEntry gen = null;
            Object gO = en.nextElement();

            if(gO instanceof PhoneBookEntry)
                gen = (PhoneBookEntry)gO;

            Vector row = new Vector();
            row.addElement(gen.getFamilyName() + gen.getGivenName());
            row.addElement(gen.getFamilyKana() + gen.getGivenKana());
            row.addElement(gen.getGroupID());
            // The table has only three column names, so this memory number is not shown as a
            // column; columnIndexHash keeps it for edit.
            row.addElement(gen.getMemoryNo());
            tableModel.addRow(row);

            // The key is the row count just after adding, which is the row's 1-based position: the
            // first row added gets key 1, the second key 2.
            this.columnIndexHash.put(new Integer(tableModel.getRowCount()), gen.getMemoryNo());
        }

        JTable table = new JTable(tableModel);
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);

        TableCellRenderer renderer = new PhoneBookTableCellRenderer(this);
        // Object.class is looked up once and cached in the static field; DefaultTableModel reports
        // Object for every column, so this renderer draws every cell.
        table.setDefaultRenderer(this.objectClass == null ? (this.objectClass = this.classForName("java.lang.Object")) : this.objectClass, renderer);

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        return table;
    }

    void add()
    {
        PhoneBookEntry pbe = new PhoneBookEntry();
        // A new entry takes next as its memory number, for example "8" when the highest number
        // among the file names is 7.
        pbe.setMemoryNo((new Integer(this.next)).toString());
        // Once this call returns, the table is rebuilt from the directory, so it shows whatever
        // files exist at that point.
        this.parent.pbe(pbe, "PHONEBOOK_ENTRY_WINDOW_TITLE");

        // Rebuild the table
        this.setVisible(false);
        // The old scroll pane is removed first so the Center area holds only the new table; the
        // window stays hidden during the swap.
        this.cp.remove(this.scrollpane);

        this.scrollpane = null;
        this.phoneBookTable = null;
        // Rebuilding also refills both maps and recomputes next.
        this.phoneBookTable = this.createPhoneBookTable();
        this.scrollpane = new JScrollPane(this.phoneBookTable);
        this.cp.add("Center", this.scrollpane);
        this.setVisible(true);
    }

    void edit()
    {
        // Adds 1 because the columnIndexHash keys are 1-based. With no selection, getSelectedRow
        // returns -1, key 0 is absent, pM is null and nothing happens.
        Object pM = this.columnIndexHash.get(new Integer(this.phoneBookTable.getSelectedRow() + 1));

        String memoryNo = "";

        if(pM != null)
        {
            if(pM instanceof String)
                memoryNo = (String)pM;

            // The memory number string is the key under which createPhoneBookTable stored the
            // entry.
            pM = this.phoneBookHash.get(memoryNo);

            PhoneBookEntry pbe = null;

            if(pM instanceof PhoneBookEntry)
                pbe = (PhoneBookEntry)pM;

            this.parent.pbe(pbe, "PHONEBOOK_EDIT_WINDOW_TITLE");

            // Rebuild the table
            this.setVisible(false);
            this.cp.remove(this.scrollpane);

            this.scrollpane = null;
            this.phoneBookTable = null;
            this.phoneBookTable = this.createPhoneBookTable();
            this.scrollpane = new JScrollPane(this.phoneBookTable);
            this.cp.add("Center", this.scrollpane);
            this.setVisible(true);
        }
    }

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


    static class PhoneBookTableModel extends DefaultTableModel
    {
        private final PhoneBookWindow owner;

        PhoneBookTableModel(PhoneBookWindow owner, String[] column, int i)
        {
            super(column, i);
            this.owner = owner;
        }

        /**
         * Returning false for every cell keeps the table read-only; entries change only through
         * add and edit.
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
static class PhoneBookTableCellRenderer extends JLabel implements TableCellRenderer
{
    private final PhoneBookWindow owner;

    PhoneBookTableCellRenderer(PhoneBookWindow owner)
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

        // The cell value is cast to String, so each value in the model must be a String or null.
        setText((String)obj);
        return this;
    }
}

    class PhoneBookFilter implements FilenameFilter
    {
        public boolean accept(File dir, String filename)
        {
            // File.list passes the listed directory as dir, so for phoneBookDir this holds and
            // only names ending in ".tel" are accepted.
            if(dir.equals(PhoneBookWindow.phoneBookDir))
            {
                return filename.endsWith(".tel");
            }
            else
            {
                return false;
            }
        }
    }
}
