/*
 * Shows the .bmk files found in the emulator's lib/bookmark directory as a read-only table of name
 * and URL, with a button that deletes the selected bookmark. createBookmarkTable scans the
 * directory and loads each numbered file into a BookmarkEntry. It keeps the entries in
 * bookmarkHash, keyed by number, and adds the rows in ascending number order, which it stores in
 * idList. add and delete each change what is on disk and then replace the table and its scroll
 * pane by calling createBookmarkTable again. That rescan also recomputes the next free number.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.io.File;
import java.io.FilenameFilter;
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
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

class BookmarkWindow extends TabPanel {
    private static final int FRAME_WIDTH = 500;
    private static final int FRAME_HEIGHT = 200;
    /**
     * Names of the .bmk files from the latest scan; after a scan it is never null, because a
     * failed directory listing becomes an empty array.
     */
    private static String bookmarkFiles[] = null;	// ブックマークファイル配列
    /**
     * Built from the emu.home system property when the class loads, so later changes to that
     * property have no effect.
     */
    static private final File bookmarkDir =		// ブックマークディレクトリ
            new File(System.getProperty("emu.home")
                    + File.separator + "lib" + File.separator + "bookmark");
    static private final String EXTENSION_BOOKMARK = ".bmk"; 	// ブックマーク拡張子
    private JTable bookmarkTable;		// ブックマークテーブル
    private Hashtable bookmarkHash;		// ブックマークハッシュ
    // ブックマークリストを保持する
    private int idList[];
    /**
     * One more than the highest loaded number, or 1 when nothing loaded; for example, files 3.bmk
     * and 7.bmk give 8.
     */
    private int next; //新規追加時の位置
    private JScrollPane scrollpane;
    private JButton deleteButton;

    /**
     * The delete button is created before createBookmarkTable runs, because that method enables or
     * disables the button through changeButtonEnabled.
     */
    BookmarkWindow(AbstractWindow parent) {
        super(parent);
        setLayout(new BorderLayout());
        new JPanel();
        JPanel dPanel = new JPanel();
        deleteButton = new JButton(Resource.getString("DELETE"));
        deleteButton.setActionCommand("delete");
        ActionDispatcher ac = new ActionDispatcher(this);
        deleteButton.addActionListener(ac);
        dPanel.add(deleteButton);
        bookmarkTable = createBookmarkTable();
        scrollpane = new JScrollPane(bookmarkTable);
        add("Center", scrollpane);
        add("South", dPanel);
    }

    /**
     * Cached Class for java.lang.Object, looked up on the first table build and used as the key
     * for the default cell renderer.
     */
    static private Class objectClass;

    public Dimension getPreferredSize() {
        return new Dimension(FRAME_WIDTH, FRAME_HEIGHT);
    }

    boolean set() {
        return true;
    }

    /**
     * Refreshes bookmarkFiles, bookmarkHash, idList and next, in that order, and returns a new
     * table without touching the previous one.
     */
    private JTable createBookmarkTable() {
        String bookmarkName = "";
        bookmarkFiles = bookmarkDir.list(new BookmarkFilter());
        if (bookmarkFiles == null) {
            bookmarkFiles = new String[0];
        }
        String[] columnNames = new String[bookmarkFiles.length];
        bookmarkHash = new Hashtable();
        for (int i = 0; i < bookmarkFiles.length; i++) {
            String fileName
                    = bookmarkDir.getPath() + File.separator + bookmarkFiles[i];
            // The number is the part of the name before the first dot: "12.bmk" gives 12, while
            // "a.bmk" or ".bmk" fail to parse and are skipped.
            int point = bookmarkFiles[i].indexOf('.');
            int no = 0;
            try {
                no = Integer.parseInt(bookmarkFiles[i].substring(0, point));
            } catch (NumberFormatException e) {
                continue;
            }

            try {
                BookmarkEntry be = new BookmarkEntry();
                be.setNo(no);
                // An entry is kept only when load returns 0; any exception prints a not-found
                // message and drops that file.
                if (be.load(fileName) == 0) {
                    Integer intObj = new Integer(no);
                    bookmarkHash.put(intObj, be);
                }
            } catch (Exception e) {
                System.err.println(Resource.format("NOT_FOUND_ERR", fileName));
            }
        }

        // 番号順でソート
        idList = new int[bookmarkHash.size()];
        // Hashtable keys come back in no set order, which is why the sort follows.
        Enumeration e = bookmarkHash.keys();
        for (int i = 0; i < idList.length; i++) {
            idList[i] = ((Integer) e.nextElement()).intValue();
        }
        Arrays.sort(idList);
        if (idList.length > 0) {
            next = idList[idList.length - 1] + 1;
        } else {
            next = 1;
        }

        // ブックマーク一覧テーブルの項目
        String str[] = {
                Resource.getString("BOOKMARK_NAME"),
                Resource.getString("BOOKMARK_URL")};
        DefaultTableModel model = new BookmarkTableModel(this, str, 0);
        for (int i = 0; i < idList.length; i++) {
            BookmarkEntry be = null;
            Object obj = bookmarkHash.get(new Integer(idList[i]));
            if (obj == null || !(obj instanceof BookmarkEntry)) {
                continue;
            } else {
                be = (BookmarkEntry) obj;
            }

            // 行データ作成
            Vector dataRow = new Vector();
            dataRow.addElement(be.getBookmarkName());
            dataRow.addElement(be.getUrl());
            model.addRow(dataRow);
        }
        JTable table = new JTable(model);
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        // The model reports Object for every column, so this striped renderer draws every cell.
        table.setDefaultRenderer(
                objectClass == null
                        ? (objectClass = classForName("java.lang.Object"))
                        : objectClass,
                new BookmarkTableCellRenderer(this));
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Fixes the name column at 200 pixels, so the URL column takes the remaining width.
        table.getColumnModel().getColumn(0).setMinWidth(200);
        table.getColumnModel().getColumn(0).setMaxWidth(200);
        changeButtonEnabled();
        return table;
    }

    /**
     * Opens an entry dialog for a new bookmark numbered next. Once the dialog's setVisible call
     * returns, the table is rebuilt from the directory, so any file written in the meantime
     * appears.
     */
    void add() {
        BookmarkEntry bookmark = new BookmarkEntry();
        bookmark.setNo(next);
        BookmarkEntryWindow dialog
                = new BookmarkEntryWindow(parent, bookmark);
        dialog.setLocation(parent.getShowLocation(
                dialog.getWidth(), dialog.getHeight(), tabwin));
        dialog.setVisible(true);
        setVisible(false);
        remove(scrollpane);
        scrollpane = null;
        bookmarkTable = null;
        bookmarkTable = createBookmarkTable();
        scrollpane = new JScrollPane(bookmarkTable);
        add("Center", scrollpane);
        setVisible(true);
    }

    /**
     * Does nothing when no row is selected (-1). Otherwise it asks for confirmation, deletes
     * "<number>.bmk" for the selected row and rebuilds the table from disk.
     */
    void delete() {
        int rowNo = bookmarkTable.getSelectedRow();
        if (rowNo != -1) {
            JOptionPane jo = new JOptionPane(
                    Resource.getString("BOOKMARK_DELETE_WNG"),
                    JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION);
            JDialog dialog = jo.createDialog(this,
                    Resource.getString("CONFIRM"));
            dialog.setResizable(false);
            dialog.setVisible(true);
            Object result = jo.getValue();

            if (result instanceof Integer) {
                // 0 is JOptionPane.YES_OPTION; any other answer leaves the file in place.
                if (((Integer) result).intValue() == 0) {
                    new File(bookmarkDir, String.valueOf(idList[rowNo]) +
                            EXTENSION_BOOKMARK).delete();
                    setVisible(false);
                    remove(scrollpane);
                    scrollpane = null;
                    bookmarkTable = null;
                    bookmarkTable = createBookmarkTable();
                    scrollpane = new JScrollPane(bookmarkTable);
                    add("Center", scrollpane);
                    setVisible(true);
                }
            }
        }
    }

    void cancel() {
    }

    /**
     * ブックマークファイルの拡張子"bmk"だけを抽出するクラス.
     */
    class BookmarkFilter implements FilenameFilter {
        public boolean accept(File dir, String name) {
            // Accepts only names ending in ".bmk" that are listed from bookmarkDir itself.
            if (dir.equals(bookmarkDir)) {
                return name.endsWith(EXTENSION_BOOKMARK);
            } else {
                return false;
            }
        }
    }

    static class BookmarkTableModel extends DefaultTableModel {
        private final BookmarkWindow bookmarkWindow;

        BookmarkTableModel(BookmarkWindow window, String[] strings, int count) {
            super(strings, count);
            this.bookmarkWindow = window;
        }

        public boolean isCellEditable(int row, int column) {
            return false;
        }
    }

    /**
     * One label is reused for every cell. Selected rows are drawn white on black; other rows
     * alternate between white for even rows and light grey (238) for odd rows.
     */
    static class BookmarkTableCellRenderer extends JLabel
            implements TableCellRenderer {
        private final BookmarkWindow bookmarkWindow;

        BookmarkTableCellRenderer(BookmarkWindow window) {
            this.bookmarkWindow = window;
        }

        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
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
                    setBackground(new Color(238, 238, 238));
                }
                setForeground(Color.black);
            }
            // Casts the cell value to String, so every value placed in the model has to be a
            // String or null.
            setText((String) value);
            return this;
        }
    }

    /**
     * Delete is enabled only when at least one bookmark was loaded.
     */
    private void changeButtonEnabled() {
        if (idList != null && idList.length > 0) {
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setEnabled(false);
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
     * handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
