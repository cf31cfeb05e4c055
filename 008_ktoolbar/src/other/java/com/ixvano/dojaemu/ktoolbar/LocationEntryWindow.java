/*
 * Lists the location entries stored as ".loc" files in one emulator directory and lets the user
 * add, edit, delete, clear them, or apply one to the still image or phonebook. createLocationTable
 * reads every matching file into locationHash (entry by id) and locationFileHash (file name by
 * id), builds the sorted idList, computes next, and returns a fresh read-only table whose row i
 * shows idList[i]. Every button shares one ActionDispatcher, with action commands spelled like the
 * handler methods. Each handler opens a dialog or deletes files, then swaps in a table rebuilt
 * from disk, so the shared state always mirrors the directory after an action.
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
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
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

class LocationEntryWindow extends TabPanel {
    private final static int FRAME_WIDTH = 600;
    private final static int FRAME_HEIGHT = 200;

    /**
     * Resolved once, when the class loads, from the emu.home system property; every listing, load
     * and deletion in this class uses this directory.
     */
    private final static File locationDir =
            new File(System.getProperty("emu.home") + File.separator +
                     "lib" + File.separator + "location" + File.separator +
                     "location_information");
    /**
     * Caches the Class for java.lang.Object, filled lazily by the first table build and reused by
     * later rebuilds.
     */
    static Class objectClass;

    /**
     * Static, so each rebuild in any instance replaces it with the latest directory listing.
     */
    private static String[] locationFiles;
    private JTable locationTable;
    private Hashtable locationHash;
    private Hashtable locationFileHash;
    /**
     * Entry ids sorted ascending; index i is table row i, which is how the handlers turn a
     * selected row into an entry.
     */
    private int[] idList = null;
    /**
     * Id given to the next new entry: one above the highest loaded id, or 1 when there are none.
     */
    private int next = 0;

    private JScrollPane scrollpane;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JButton alldeleteButton;
    private JButton imageSetButton;
    private JButton phoneSetButton;

    /**
     * Puts the table in the centre and the button row along the bottom; the table and all shared
     * state come from the first createLocationTable call.
     */
    LocationEntryWindow(final AbstractWindow wnd) {
        super(wnd);
        setLayout(new BorderLayout());
        JPanel subpanel0 = new JPanel();
        JPanel subpanel1 = new JPanel();

        // ボタン処理
        addButton = new JButton(Resource.getString("ADD"));
        editButton = new JButton(Resource.getString("EDIT"));
        deleteButton = new JButton(Resource.getString("DELETE"));
        alldeleteButton = new JButton(Resource.getString("LOCATION_ALL_DELETE"));
        imageSetButton = new JButton(Resource.getString("SET_LOCATION_IMAGE"));
        phoneSetButton = new JButton(Resource.getString("SET_LOCATION_PHONEBOOK"));
        addButton.setActionCommand("add");
        editButton.setActionCommand("edit");
        deleteButton.setActionCommand("delete");
        alldeleteButton.setActionCommand("alldelete");
        imageSetButton.setActionCommand("imageSet");
        phoneSetButton.setActionCommand("phoneSet");
        ActionDispatcher ad = new ActionDispatcher(this);
        addButton.addActionListener(ad);
        editButton.addActionListener(ad);
        deleteButton.addActionListener(ad);
        alldeleteButton.addActionListener(ad);
        imageSetButton.addActionListener(ad);
        phoneSetButton.addActionListener(ad);
        subpanel1.add(addButton);
        subpanel1.add(editButton);
        subpanel1.add(deleteButton);
        subpanel1.add(alldeleteButton);
        subpanel1.add(imageSetButton);
        subpanel1.add(phoneSetButton);
        // Built last because createLocationTable calls changeButtonEnabled, which needs the
        // buttons created above.
        locationTable = createLocationTable();
        scrollpane = new JScrollPane(locationTable);
        add("Center", scrollpane);
        add("South", subpanel1);
    }

    public Dimension getPreferredSize() {
        return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
    }

    private JTable createLocationTable() {
        JTable locationTable = null;
        Vector records = null;
        Object cell = null;
        String infolevel = "";
        // list returns null when the directory is missing or unreadable; the empty array below
        // then yields an empty table and next = 1.
        locationFiles = locationDir.list(new LocationFilter());
        if (locationFiles == null) {
            locationFiles = new String[0];
        }
        String[] locationIds = new String[locationFiles.length];
        LocationEntry locationEntry;
        locationHash = new Hashtable();
        locationFileHash = new Hashtable();

        String locationPath;
        StringBuffer sb;
        for (int i = 0; i < locationFiles.length; i++) {
            sb = new StringBuffer();
            sb.append(locationDir.getPath())
                .append(File.separator)
                .append(locationFiles[i]);
            locationPath = sb.toString();
            // Every accepted name ends in ".loc", so a dot is present; the text before the first
            // dot must parse as an int, e.g. "12.loc" gives 12, while "a.loc" throws and the file
            // is skipped.
            int extPos = locationFiles[i].indexOf('.');
            int id;
            try {
                id = Integer.parseInt(locationFiles[i].substring(0, extPos));
            } catch (NumberFormatException nfe) {
                continue;
            }
            try {
                locationEntry = new LocationEntry();
                // Only entries whose load returns true are kept. They are keyed by the id the
                // entry reports, not by the number in the file name, and a later file with the
                // same id overwrites the earlier one in both tables.
                if (locationEntry.load(locationPath) == true) {
                    locationHash.put(new Integer(locationEntry.getEntryId()), locationEntry);
                    locationFileHash.put(new Integer(locationEntry.getEntryId()), locationFiles[i]);
                }
            } catch (FileNotFoundException fnf) {
                // A file that cannot be opened or read is reported on stderr and skipped; the
                // remaining files are still loaded.
                System.err.println(Resource.format("NOT_FOUND_ERR",locationPath));
            } catch (IOException ioe) {
                System.err.println(Resource.format("READ_ERR",locationPath));
            }
        }
        // ID 一覧作成
        Enumeration keys = locationHash.keys();
        idList = new int[locationHash.size()];
        for (int i = 0; i < idList.length; i++) {
            idList[i] = ((Integer)keys.nextElement()).intValue();
        }
        Arrays.sort(idList);
        // Example: entries 3 and 7 give idList {3, 7} and next = 8; gaps such as 4 to 6 are never
        // reused.
        if (idList.length > 0) {
            next = idList[idList.length - 1] + 1;
        }
        else {
            next = 1;
        }
        String[] locationTableLabel =
            {Resource.getString("LOCATION_IMAGE_ID"),
             Resource.getString("LOCATION_INFO_TIMESTAMP")};
        // Starts with zero rows; one row per entry is appended below.
        DefaultTableModel dtm =
            new LocationTableModel(this, locationTableLabel, 0);

        // Rows are added in idList order, so row i of the model and idList[i] always refer to the
        // same entry.
        for (int i = 0; i < idList.length; i++) {
            String datum = null;
            cell = locationHash.get(new Integer(idList[i]));
            if (cell != null && cell instanceof LocationEntry) {
                locationEntry = (LocationEntry)cell;
                datum = null;
                StringBuffer timeStamp = new StringBuffer();
                // Parts are joined as year/month/day hour:minute:second.millisecond; no padding is
                // added here, so the text depends on what each getter returns.
                timeStamp.append(locationEntry.getTimeStampYearPart()).append("/")
                    .append(locationEntry.getTimeStampMonthPart()).append("/")
                    .append(locationEntry.getTimeStampDayPart()).append(" ")
                    .append(locationEntry.getTimeStampHourPart()).append(":")
                    .append(locationEntry.getTimeStampMinutePart()).append(":")
                    .append(locationEntry.getTimeStampSecondPart()).append(".")
                    .append(locationEntry.getTimeStampMilliSecondPart());
                records = new Vector();
                records.addElement(Integer.toString(locationEntry.getEntryId()));
                records.addElement(timeStamp.toString());
                dtm.addRow(records);
            }
        }

        locationTable = new JTable(dtm);
        // ID, タイムスタンプのカラムは 移動不可, リサイズ不可
        locationTable.getTableHeader().setReorderingAllowed(false);
        locationTable.getTableHeader().setResizingAllowed(false);

        // Renderer を指定
        locationTable.setDefaultRenderer(
                          (objectClass == null ?
                           (objectClass = classForName("java.lang.Object")) :
                           objectClass),
                          new LocationTableCellRenderer(this));
        // With a single selection, getSelectedRow names exactly the one entry each handler acts
        // on.
        locationTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Runs on every rebuild, so the buttons follow the entry count just computed.
        changeButtonEnabled();

        // マウスイベントの登録
        locationTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent me) {
                // A double left-click opens the edit dialog for the selected row; the model
                // refuses cell editing, so the click is not taken by an in-cell editor.
                if (SwingUtilities.isLeftMouseButton(me) &&
                    me.getClickCount() == 2) {
                    edit();
                }
            }
        });
        // キーイベントの登録
        locationTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                // Enter is a keyboard shortcut for the same edit action.
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    edit();
                }
            }
        });

        return locationTable;
    }

    // 新規登録 処理
    void add() {
        // The new entry gets next as its id, one above every id currently loaded.
        LocationEntry nle = new LocationEntry();
        nle.setEntryId(next);
        nle.init();
        LocationInfoWindow informationDlg =
            new LocationInfoWindow(parent, nle, true);
        // The placement comes from the parent window, given the dialog's size and tabwin.
        informationDlg.setLocation(parent.getShowLocation(informationDlg.getWidth(),
                                                          informationDlg.getHeight(),
                                                          tabwin));
        informationDlg.setVisible(true);
        // After the dialog's setVisible returns, the table is rebuilt from disk, so a saved entry
        // appears and idList and next are recalculated. The panel is hidden while the old scroll
        // pane is swapped for the new one and shown again afterwards.
        setVisible(false);
        remove(scrollpane);
        scrollpane = null;
        locationTable = null;
        locationTable = createLocationTable();
        scrollpane = new JScrollPane(locationTable);
        add("Center", scrollpane);
        setVisible(true);
    }

    // 編集 処理
    void edit() {
        int selectedRow = locationTable.getSelectedRow();
        // The bounds check ties the row to idList; with no selection, getSelectedRow gives -1 and
        // nothing happens.
        if (selectedRow != -1 && selectedRow < idList.length) {
            // Row to id to entry: row 1 with idList {3, 7} looks up entry 7.
            Object editEntryObj = locationHash.get(new Integer(idList[selectedRow]));
            LocationEntry editEntry = null;
            if (editEntryObj instanceof LocationEntry) {
                editEntry = (LocationEntry)editEntryObj;
            }
            LocationInfoWindow informationDlg =
                new LocationInfoWindow(parent, editEntry, false);
            informationDlg.setLocation(parent.getShowLocation(informationDlg.getWidth(),
                                                              informationDlg.getHeight(),
                                                              tabwin));
            informationDlg.setVisible(true);
            setVisible(false);
            remove(scrollpane);
            scrollpane = null;
            locationTable = null;
            locationTable = createLocationTable();
            scrollpane = new JScrollPane(locationTable);
            add("Center", scrollpane);
            setVisible(true);
        }
    }

    // 一件消去 処理
    void delete() {
        int selectedRow = locationTable.getSelectedRow();
        // Nothing is asked or deleted unless a row is selected.
        if (selectedRow != -1) {
            JOptionPane dlg = new JOptionPane(Resource.getString("LOCATION_DELETE_WNG"),
                                              JOptionPane.QUESTION_MESSAGE,
                                              JOptionPane.YES_NO_OPTION);
            JDialog dialog = dlg.createDialog(this, Resource.getString("CONFIRM"));
            dialog.setResizable(false);
            dialog.setVisible(true);
            // getValue gives an Integer only when a button was pressed; closing the dialog yields
            // a non-Integer, so only an explicit Yes deletes.
            Object result = dlg.getValue();
            if (result instanceof Integer &&
                ((Integer)result).intValue() == JOptionPane.YES_OPTION) {
                StringBuffer sb = new StringBuffer();
                // The file name is the one the row's entry was loaded from. The result of delete
                // is not checked; the rebuilt table shows whatever files remain.
                sb.append((String)locationFileHash.get(new Integer(idList[selectedRow])));
                File fileDelt = new File(locationDir, sb.toString());
                fileDelt.delete();
                setVisible(false);
                remove(scrollpane);
                scrollpane = null;
                locationTable = null;
                locationTable = createLocationTable();
                scrollpane = new JScrollPane(locationTable);
                add("Center", scrollpane);
                setVisible(true);
            }
        }
    }

    // 全件消去 処理
    void alldelete() {
        // Unlike delete, this needs no selection; its button is disabled when the table is empty.
        JOptionPane dlg = new JOptionPane(Resource.getString("LOCATION_ALL_DELETE_WNG"),
                                          JOptionPane.QUESTION_MESSAGE,
                                          JOptionPane.YES_NO_OPTION);
        JDialog dialog = dlg.createDialog(this, Resource.getString("CONFIRM"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        Object result = dlg.getValue();
        if (result instanceof Integer &&
            ((Integer)result).intValue() == JOptionPane.YES_OPTION) {
            // The directory is listed again, so every ".loc" file is removed, including files that
            // were skipped because their name did not parse or their load failed.
            locationFiles = locationDir.list(new LocationFilter());
            for (int i = 0; i < locationFiles.length; i++) {
                StringBuffer sb = new StringBuffer();
                sb.append(locationDir.getPath())
                    .append(File.separator)
                    .append(locationFiles[i]);
                String locationPath = sb.toString();
                File locationFile = new File(locationPath);
                locationFile.delete();
            }
            // Rebuilding after the deletions leaves an empty table, resets next to 1 if nothing
            // remains, and disables the edit and delete buttons.
            setVisible(false);
            remove(scrollpane);
            scrollpane = null;
            locationTable = null;
            locationTable = createLocationTable();
            scrollpane = new JScrollPane(locationTable);
            add("Center", scrollpane);
            setVisible(true);
        }
    }

    // 静止画に設定 処理
    void imageSet() {
        // Follows the same row-to-entry lookup as edit, then opens a selection window with the
        // value 14 and rebuilds the table once it returns.
        int selectedRow = locationTable.getSelectedRow();
        if (selectedRow != -1) {
            Object editEntryObj = locationHash.get(new Integer(idList[selectedRow]));
            LocationEntry editEntry = null;
            if (editEntryObj instanceof LocationEntry) {
                editEntry = (LocationEntry)editEntryObj;
            }
            LocationSelectWindow lsw =
                new LocationSelectWindow(parent, editEntry, 14);
            lsw.setLocation(parent.getShowLocation(lsw.getWidth(),
                                                   lsw.getHeight(),
                                                   tabwin));
            lsw.setVisible(true);
            setVisible(false);
            remove(scrollpane);
            scrollpane = null;
            locationTable = null;
            locationTable = createLocationTable();
            scrollpane = new JScrollPane(locationTable);
            add("Center", scrollpane);
            setVisible(true);            
        }
    }

    // 電話帳に設定 処理
    void phoneSet() {
        int selectedRow = locationTable.getSelectedRow();
        if (selectedRow != -1) {
            Object editEntryObj = locationHash.get(new Integer(idList[selectedRow]));
            LocationEntry editEntry = null;
            if (editEntryObj instanceof LocationEntry) {
                editEntry = (LocationEntry)editEntryObj;
            }
            LocationSelectWindow lsw =
                new LocationSelectWindow(parent, editEntry, 15);
            lsw.setLocation(parent.getShowLocation(lsw.getWidth(),
                                                   lsw.getHeight(),
                                                   tabwin));
            lsw.setVisible(true);
            setVisible(false);
            remove(scrollpane);
            scrollpane = null;
            locationTable = null;
            locationTable = createLocationTable();
            scrollpane = new JScrollPane(locationTable);
            add("Center", scrollpane);
            setVisible(true);
        }
    }


    // cancel 処理
    void cancel() {
        // Nop
    }

    // save 処理
    boolean set() {
        // Nop
        return true;
    }

    // ボタン活性／非活性制御
    private void changeButtonEnabled() {
        // Only edit, delete and delete-all depend on there being entries; add, image and phonebook
        // keep whatever state they have.
        if (idList != null && idList.length > 0) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            alldeleteButton.setEnabled(true);
        }
        else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            alldeleteButton.setEnabled(false);
        }
    }

    // テーブルセルレンダラ用クラス
    static class LocationTableCellRenderer extends JLabel
        implements TableCellRenderer {
        private final LocationEntryWindow outer;

        LocationTableCellRenderer(LocationEntryWindow wnd) {
            super();
            outer = wnd;
        }

        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            // A JLabel is transparent by default, so without this the backgrounds set below would
            // not be painted.
            setOpaque(true);
            // ＩＤ, タイムスタンプは左揃え
            switch(column) {
            case 0:
            case 1:
                setHorizontalAlignment(SwingConstants.LEFT);
                break;
            default:
                setHorizontalAlignment(SwingConstants.CENTER);
                break;
            }
            // 選択時は背景黒・文字白
            // 非選択時は偶数行が背景白、奇数行が背景灰色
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
            // The cast holds because every row is built from Strings.
            setText((String)value);
            // One label instance is reused for every cell, so each call has to set alignment,
            // colours and text again.
            return this;
        }
    }

    // テーブルモデル用クラス
    static class LocationTableModel extends DefaultTableModel {
        private final LocationEntryWindow outer;

        LocationTableModel(final LocationEntryWindow wnd,
                           final String[] colName, final int rowCount) {
            super(colName, rowCount);
            outer = wnd;
        }

        /**
         * Refusing edits keeps the rows read-only, so changes go only through the dialogs, which
         * rewrite the files.
         */
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * A ClassNotFoundException is rethrown as NoClassDefFoundError, so callers need not catch a
     * checked exception.
     */
    static Class classForName(String paramObjectType) {
        try {
            return Class.forName(paramObjectType);
        } catch (ClassNotFoundException cnfe) {
            throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
        }
    }

    class LocationFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            // The directory check limits the filter to the location directory; the ".loc" suffix
            // test is case-sensitive.
            if (dir.equals(locationDir)) {
                return name.endsWith(".loc");
            }
            return false;
        }
    }

}
