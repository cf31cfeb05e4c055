/*
 * Swing table that lists each project directory under a project home that has a jam file, showing
 * its icon, name, the jam file's modification time, its jar size and a description, and lets the
 * user sort by clicking headers and pick one project. Rows live in the shared files list.
 * DirectoryModel fills that list from disk and sorts it in its constructor with MyConparator,
 * which reads the orderNo and sortFlag fields. Header clicks change those fields and build a new
 * model to re-sort. Every model swap goes through saveColumnWidth before setModel and
 * loadColumnWidth after, so user-set widths survive.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class encapsulates a table of file name, use date, byte size, etc. of <br>
 * all projects under the home directory.
 */

class ReadWindowTable extends JTable {

    /** For first sort */
    private final int ORDER_ICON = 0;
    /**
     * ORDER_ constants serve both as column indices in the view and as slot indices in each row
     * array that readProjectElements builds.
     */
    private final int ORDER_NAME = 1;
    private final int ORDER_DATE = 2;
    private final int ORDER_SIZE = 3;
    private final int ORDER_INFO = 4;

    /** The width for each column. */
    private final int ICON_WIDTH = 34;
    private final int NAME_WIDTH = 143;
    private final int DATE_WIDTH = 97;
    private final int SIZE_WIDTH = 84;
    private final int INFO_WIDTH = 248;
    /**
     * Maximum width per column. The name limit is twice its default, and the constructor halves
     * its clone, so the name column starts at 143 but may be widened to 286.
     */
    private final int[] COLUMN_MAX = {ICON_WIDTH, NAME_WIDTH * 2, DATE_WIDTH, SIZE_WIDTH, INFO_WIDTH};

    /** The space in the cell of icon column. width + this value will be maximum width. */
    private final int ICON_COLUMN_MARGIN = 18;

    /** Offsets of each sort column in the encoded sort status */
    private final int WEIGHT_NAME = 0;
    /**
     * A sort code is 1 for ascending or 2 for descending plus one of these offsets, so name gives
     * 1 or 2, date 3 or 4, size 5 or 6, and info 7 or 8.
     */
    private final int WEIGHT_DATE = 2;
    private final int WEIGHT_SIZE = 4;
    private final int WEIGHT_INFO = 6;

    /** Imply sort status (default UP) */
    private final int SORT_UP = -1;
    private final int SORT_DOWN = 1;

    private String projectHome;
    /** Column used for sorting */
    private int orderNo;
    /** -1 is ascending order, 1 is descending order */
    private int sortFlag;

    /** For table management. */
    private ArrayList files;

    /** The name of project on this cursor. */
    private String projectName;

    /** column width */
    private int[] columnWidth;

    /** The substring for filtering with project name */
    private String filterStr = "";

    /**
     * Starts sorted by name, ascending, with no selection. loadColumnWidth runs last because it
     * works on the columns that setModel created.
     */
    public ReadWindowTable(String projectHome) {
        this.projectHome = projectHome;
        orderNo    = ORDER_NAME;
        sortFlag   = SORT_UP;
        files        = new ArrayList();
        projectName  = null;
        columnWidth  = (int[])COLUMN_MAX.clone();

        setModel(new DirectoryModel(projectHome));
        setShowHorizontalLines( false );
        setShowVerticalLines( false );
        setRowHeight( 28 );
        setAutoResizeMode( JTable.AUTO_RESIZE_LAST_COLUMN );
        getSelectionModel().addListSelectionListener(
                new ReadWindowListSelectionListener());
        JTableHeader header = getTableHeader();
        header.addMouseListener(new SelectionHeader());
        header.setReorderingAllowed( false );
        header.setResizingAllowed( true );
        setDefaultRenderer(Object.class, new ReadWindowCellRenderer());
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // The first column shows apply icon. So set column width
        // the other one is half width
        int iconMaxWidth = getFontMetrics(getFont()).stringWidth(Resource.getString("ICONORDER")) + ICON_COLUMN_MARGIN;
        // Widen the icon column to fit its header text: a header 40 pixels wide gives 40 + 18 =
        // 58, which replaces the default 34.
        if (iconMaxWidth > columnWidth[0])
            columnWidth[0] = iconMaxWidth;
        // Only the preferred name width is halved; COLUMN_MAX keeps the doubled value as the
        // limit.
        columnWidth[1] /= 2;

        loadColumnWidth();
    }

    /**
     * Decodes a code from getSortStatus: the largest offset the code exceeds picks the column, and
     * a remainder of 1 means ascending, anything else descending. For 6: 6 > 4 but not > 6, so
     * size is chosen, mode becomes 2, and the order is descending. Codes of 2 or less fall to the
     * name column.
     */
    public void setSortStatus(int mode) {
        // construct order number and sort flag by manager sort mode.
        if (mode > WEIGHT_INFO) {
            orderNo    = ORDER_INFO;
            mode -= WEIGHT_INFO;
        }
        else if (mode > WEIGHT_SIZE) {
            orderNo    = ORDER_SIZE;
            mode -= WEIGHT_SIZE;
        }
        else if (mode > WEIGHT_DATE) {
            orderNo    = ORDER_DATE;
            mode -= WEIGHT_DATE;
        }
        else {
            orderNo    = ORDER_NAME;
            mode += WEIGHT_NAME;
        }
        sortFlag = (mode == 1 ? SORT_UP : SORT_DOWN);
    }

    /**
     * Inverse of setSortStatus: date descending gives 2 + 2 = 4. A sort on the icon column has no
     * offset and is reported like a name sort.
     */
    public int getSortStatus() {
        // construct sort mode by JTable sort status
        int sort = sortFlag == SORT_UP ? 1 : 2;

        if (orderNo == ORDER_DATE)
            sort += WEIGHT_DATE;
        else if (orderNo == ORDER_SIZE)
            sort += WEIGHT_SIZE;
        else if (orderNo == ORDER_INFO)
            sort += WEIGHT_INFO;
        else
            sort += WEIGHT_NAME;

        return sort;
    }

    /**
     * Linear search of the current rows by project name; gives -1 when no row matches, including
     * for a null name.
     */
    public int getProjectIndex(String projectName) {
        int index = -1;
        for (int i = 0; i < files.size(); i++) {
            Object value[] = (Object[])files.get(i);
            if (value[1] != null && ((String)value[1]).equals(projectName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Selects a single row. An IllegalArgumentException that setRowSelectionInterval throws for an
     * index outside the rows is ignored.
     */
    public void setProjectIndex(int index) {
    	try{
    		if (index > getRowCount())
	    			return;
	    	setRowSelectionInterval(index, index);
    	}catch(IllegalArgumentException e) {
    	}
    }

    /** Read all column size from UI. */
    void saveColumnWidth() {
    	// Reads all five widths, including the info column that loadColumnWidth does not set.
    	for (int i = 0; i < columnWidth.length; i++) {
    		TableColumn column = getColumnModel().getColumn(i);
    		columnWidth[i] = column.getWidth();
    	}
    }

    /** Set all column size to UI. */
    void loadColumnWidth() {
    	// Stops before the last column, so the info column gets no maximum or preferred width here
    	// and is sized by AUTO_RESIZE_LAST_COLUMN.
    	for (int i = 0; i < columnWidth.length - 1; i++) {
    		TableColumn column = getColumnModel().getColumn(i);
		int maxWidth = COLUMN_MAX[i];
    		if (i == 0) {
			// Same header-text rule as the constructor, so the icon column's limit is never below
			// its header width plus margin.
			int iconMaxWidth = getFontMetrics(getFont()).stringWidth(Resource.getString("ICONORDER")) + ICON_COLUMN_MARGIN;
			if (iconMaxWidth > maxWidth)
				maxWidth = iconMaxWidth;
		}
		column.setMaxWidth(maxWidth);
    		column.setPreferredWidth(columnWidth[i]);
    	}
    }

    /** Get the name of project on this cursor. */
    public String getSelectedProject() {
        return projectName;
    }

    /** Call when project directory name will be change. */
    public void resetModel(String projectHome) {
        // The field is set first because DirectoryModel builds its path helpers from projectHome.
        // The new model rereads the directory under the current filter.
        this.projectHome = projectHome;
        saveColumnWidth();
        setModel(new DirectoryModel(projectHome));
        loadColumnWidth();
    }

    /** Set filter string */
    public void setFilterText(String filter) {
        // Takes effect only on the next rebuild that reads the directory, such as resetModel or
        // actionPerformed; header sorting keeps the rows already filtered.
        filterStr = filter;
    }

    public String getFilterText() {
        return filterStr;
    }


    // -----------------------------------------------------------------------
    // : MODEL : ---------------------------------------------------------

    /*
     * Table model listing the projects under the project home.
     * The instance will be reconstructed each time the directory has changed.
     */
    class DirectoryModel extends AbstractTableModel implements ActionListener {
        /**
         * Both helpers are built from the outer projectHome, not from the constructor argument.
         */
        private ProjectFilesPath pfl;
        private AppIcon appIcon;

        public DirectoryModel(String parent) {
            pfl = new ProjectFilesPath(projectHome);
            appIcon = new AppIcon(projectHome);
            // A null parent skips the disk read, so the existing rows are only re-sorted; header
            // clicks use this to change the order without rescanning.
            if (parent != null) {
                readProjectElements(parent);
            }
            // Rows are sorted in an array copy with MyConparator under the current orderNo and
            // sortFlag, then written back into the same shared list.
            Object tmpObject[] = (Object[])(files.toArray());
            Arrays.sort(tmpObject, new MyConparator());
            files.clear();
            for( int i = 0; i < tmpObject.length; i++) {
                files.add(tmpObject[i]);
            }
        }

        public DirectoryModel() {
            this(null);
        }

        private String getJarSize(String projectName) {
            // Jar size as a decimal string, or 0 when no jar exists, so the size column always
            // parses as a number.
            String wkStr = "0";
            File wkFile = new File(pfl.getJarPath(projectName));
            if (wkFile.exists())
                wkStr = String.valueOf(wkFile.length());
            return wkStr;
        }

        private String getProjectInfo(String projectName) {
            // Uses projectInfo from the project's settings file and falls back to AppName from its
            // jam file. Any exception ends the lookup and keeps what was found so far. A non-empty
            // result gets three leading spaces; no value gives an empty string.
            String wkProjectInfo = null;
            File appFile = new File(pfl.getPrpPath(projectName));
            try {
                Setting app = new Setting(appFile);
                wkProjectInfo = app.getProperty("projectInfo");
                if (wkProjectInfo == null) {
                    ADF tmpAdf = new ADF(new File(pfl.getJamPath(projectName)));
                    wkProjectInfo = tmpAdf.getProperty("AppName");
                }
            }
            catch (Exception e) {}
            return (wkProjectInfo != null ? "   " + wkProjectInfo : "");
        }

        private ImageIcon getAppIcon(String projectName) {
            return appIcon.getImageIcon(projectName);
        }

        /* Load all data from the Home of Project. */
        public void readProjectElements(String parent) {
            // list returns null when the path is missing or is not a directory; treat that as no
            // entries.
            String fullFileName[] = (new File(parent)).list();
            if (fullFileName == null)
                fullFileName = new String[0];

            // get content
            files.clear();
            // Case-insensitive substring match on the directory name. An empty filter keeps every
            // entry, and entries without a jam file are always skipped.
            String filter = getFilterText().toLowerCase();
            for (int i = 0; i < fullFileName.length; i++) {
                File useJadFile = new File(pfl.getJamPath(fullFileName[i]));
                if (useJadFile.exists() && fullFileName[i].toLowerCase().indexOf(filter) >= 0)  {
                    // aryStr : ImageIcon, project name, use date, byte size, misc.
                    Object aryStr[] = new Object[columnWidth.length];
                    aryStr[ORDER_ICON] = getAppIcon(fullFileName[i]);
                    aryStr[ORDER_NAME] = fullFileName[i];
                    // Date and size are stored as strings of milliseconds and bytes, then parsed
                    // again by getValueAt and the comparator.
                    aryStr[ORDER_DATE] = new Long(useJadFile.lastModified()).toString();
                    aryStr[ORDER_SIZE] = getJarSize(fullFileName[i]);
                    aryStr[ORDER_INFO] = getProjectInfo(fullFileName[i]);
                    files.add(aryStr);
                }
            }
        }


        // JTableModel's Method --------------------------------------------------

        public int getRowCount() {
            return (files != null ? files.size() : 0);
        }

        public int getColumnCount() {
            return (files != null ? columnWidth.length : 0);
        }

        public Object getValueAt(int row, int col) {
            // With no rows there is nothing to index, so null is returned.
            if (files == null || files.size() == 0) {
                return null;
            }
            // Get a correct column from files.
            Object fileObject[] = (Object[])files.get(row);
            switch(col) {
                case ORDER_ICON:
                    return fileObject[ORDER_ICON];
                case ORDER_NAME:
                    return (String)fileObject[ORDER_NAME];
                case ORDER_SIZE:
                    // Uses the default locale's grouping, so 1234567 becomes 1,234,567 in an
                    // English locale.
                    long size = Long.parseLong((String)fileObject[ORDER_SIZE]);
                    return NumberFormat.getNumberInstance().format(size);
                case ORDER_DATE:
                    return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(Long.parseLong((String)fileObject[ORDER_DATE])));
                case ORDER_INFO:
                    return (String)fileObject[ORDER_INFO];
                default:
                    return null;
            }
        }

        /**
         * Header text comes from the resource bundle. The sorted column gets a _UP or _DOWN suffix
         * on its key, so date sorted descending reads DATEORDER_DOWN. The icon column always uses
         * plain ICONORDER, even when it is the sort column.
         */
        public String getColumnName(int i) {

            String toolBarNo = "";
            String messageNo = "";
            if (i == ORDER_ICON)
                return Resource.getString("ICONORDER");
            else if (i == ORDER_NAME)
                toolBarNo = "NAMEORDER";
            else if (i == ORDER_DATE)
                toolBarNo = "DATEORDER";
            else if (i == ORDER_SIZE)
                toolBarNo = "SIZEORDER";
            else if (i == ORDER_INFO)
                toolBarNo = "INFOORDER";

            if (orderNo == i)
                messageNo = (sortFlag == SORT_UP ? "_UP" : "_DOWN");
            return Resource.getString(toolBarNo + messageNo);
        }

        public void actionPerformed(ActionEvent e) {
            // Rereads the project home from disk. Widths are saved and restored around setModel
            // because the swap recreates the columns.
            DirectoryModel tmpModel = new DirectoryModel(projectHome);
            saveColumnWidth();
            setModel(tmpModel);
            loadColumnWidth();
        }
    };

    /**
     * Orders row arrays by the outer orderNo and sortFlag, read on every call, so changing them
     * between sorts changes the result.
     */
    class MyConparator implements Comparator {
        public int compare(Object o1, Object o2) {
            int status;
            Object ob1[] = (Object[])o1;
            Object ob2[] = (Object[])o2;

            if (orderNo == ORDER_NAME) {
                // Name and info compare case-insensitively; descending order swaps the operands
                // rather than negating the result.
                if (sortFlag == SORT_UP)
                    status = ((String)ob1[orderNo]).compareToIgnoreCase((String)ob2[orderNo]);
                else
                    status = ((String)ob2[orderNo]).compareToIgnoreCase((String)ob1[orderNo]);
            }
            else if (orderNo == ORDER_DATE) {
                Long long1 = Long.valueOf((String)ob1[orderNo]);
                Long long2 = Long.valueOf((String)ob2[orderNo]);
                // sortFlag acts as a multiplier. Under SORT_UP, comparing 5 with 9 gives -1 * -1 =
                // 1, so 9 comes first: the larger value leads in the ascending state.
                status = long1.compareTo(long2) * sortFlag;
            }
            else if (orderNo == ORDER_SIZE) {
                Long long1 = Long.valueOf((String)ob1[orderNo]);
                Long long2 = Long.valueOf((String)ob2[orderNo]);
                status = long1.compareTo(long2) * sortFlag;
            }
            else if (orderNo == ORDER_ICON) {
                // Icons are ordered by hash code, which keeps rows with the same icon object
                // together; the ascending state puts lower hash codes first.
                int code1 = ob1[orderNo].hashCode();
                int code2 = ob2[orderNo].hashCode();
                if (code1 == code2)
                    status = 0;
                else if (code1 > code2)
                    status = (sortFlag == SORT_UP ? SORT_DOWN : SORT_UP);
                else
                    status = (sortFlag == SORT_UP ? SORT_UP : SORT_DOWN);
            }
            else {
                if (sortFlag == SORT_UP)
                    status = ((String)ob1[orderNo]).compareToIgnoreCase((String)ob2[orderNo]);
                else
                    status = ((String)ob2[orderNo]).compareToIgnoreCase((String)ob1[orderNo]);
            }

            return status;
        }
    }

    /**
     * Clicking the sorted column flips its direction; clicking another column makes it the sort
     * column, ascending.
     */
    class SelectionHeader extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            JTableHeader header = (JTableHeader)e.getSource();
            int position = header.columnAtPoint(e.getPoint());

            /* In case JTable is separated separators */
            if (position < 0 || position >= columnWidth.length) { return; }

            /* If the order number is equal to the current processing column,
               change the order. If it will be different, change it
            */
            if (orderNo == position) {
                if (sortFlag == SORT_UP)
                    sortFlag = SORT_DOWN;
                else
                    sortFlag = SORT_UP;
            }
            else {
                orderNo = position;
                sortFlag = SORT_UP;
            }

            saveColumnWidth();
            // The no-argument model only re-sorts the current rows with the new orderNo and
            // sortFlag. It does not rescan the directory or reapply the filter.
            setModel(new DirectoryModel());
            loadColumnWidth();

            // keep cursor
            String selectedProject = getSelectedProject();
            // Swapping the model drops the selection. projectName still holds the last name,
            // because the listener updates it only for a real row, so that row is selected again.
            // Directory names are unique, so at most one row matches.
            for (int i = 0; i < getRowCount(); i++) {
                String wkName = (String)getValueAt(i, ORDER_NAME);
                if (wkName.equals(selectedProject)) {
                    setRowSelectionInterval(i, i);
                }
            }
        }
    }

    /**
     * One label paints every cell, so each call resets alignment, colours, and the icon or text.
     */
    class ReadWindowCellRenderer extends JLabel implements TableCellRenderer {

        public Component getTableCellRendererComponent(
                JTable table, Object value,
                boolean isSelected, boolean hasFocus,
                int row, int column) {
            /* Set alignment.
               Initial: Left alignment, extension time digit: Right alignment,  icon: center
            */
            if (column == ORDER_SIZE)
                setHorizontalAlignment(SwingConstants.RIGHT);
            else if (column == ORDER_ICON)
                setHorizontalAlignment(SwingConstants.CENTER);
            else
                setHorizontalAlignment(SwingConstants.LEFT);

            /* Set color.
               Back color will be black when it is selected; otherwise rows alternate white and light gray.
            */
            setOpaque(true);
            if (isSelected) {
                setBackground(Color.black);
                setForeground(Color.white);
            }
            else {
                // Unselected rows alternate white and light gray by row index.
                if (row % 2 == 0)
                    setBackground(Color.white);
                else
                    setBackground(new Color(238, 238, 238));
                setForeground(Color.black);
            }

            // apply icon is set image, set others name
            if (column == ORDER_ICON) {
                // Clearing the text here, and the icon in the other branch, keeps the previous
                // cell's content off this shared label.
                setText(null);
                if (value != null) {
                    setIcon((ImageIcon)value);
                }
            }
            else {
                setIcon(null);
                if (value != null)
                   setText((String)value);
            }

            return this;
        }
    }

    class ReadWindowListSelectionListener implements ListSelectionListener {

        public void valueChanged(ListSelectionEvent event) {
            // Skips the intermediate events of a drag, so projectName changes once per completed
            // selection.
            if (event.getValueIsAdjusting()) {
                return;
            }

            int selectedIndex = getSelectedRow();
            // When the selection is cleared, as after a model swap, the last name is kept.
            if (selectedIndex != -1) {
                projectName = (String)getValueAt(selectedIndex, ORDER_NAME);
            }
        }
    }
}
