/*
 * Lists, as a sortable table, each entry of the project home for which a jam file path exists,
 * with its icon, name, modification time, jar size and info text. Each row is an Object[] of five
 * cells kept in files. Date and size are stored as decimal strings, so they can be compared
 * numerically and formatted only when displayed. orderNo and sortFlag choose the sort column and
 * direction. Building a DirectoryModel sorts files in place, and a header click changes these two
 * fields and builds a new model. Because replacing the model rebuilds the columns, every setModel
 * call is wrapped in saveColumnWidth and loadColumnWidth. A selection listener keeps the chosen
 * name in projectName for ReadWindow.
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
 * ReadWindowTableクラスです。<br>
 * ".jam" が下付けられたファイルをテーブルに表示します。
 */
class ReadWindowTable extends JTable {

	/**
	 * Column indexes used both as positions in each row array and as table column numbers; orderNo
	 * holds one of them.
	 */
	private static final int ORDER_ICON = 0;
	private static final int ORDER_NAME = 1;
	private static final int ORDER_DATE = 2;
	private static final int ORDER_SIZE = 3;
	private static final int ORDER_INFO = 4;
        
	private final int ICON_WIDTH= 34; 
	private final int NAME_WIDTH = 143;
	private final int DATE_WIDTH = 97;			
	private final int SIZE_WIDTH = 84;
        private final int INFO_WIDTH = 248;
	
	/**
	 * Maximum widths per column. The name column may grow to twice its starting width, because the
	 * constructor halves its copy of this entry to 143 while the maximum stays at 286.
	 */
	private final int[] COLUMN_MAX = {ICON_WIDTH, NAME_WIDTH*2, DATE_WIDTH, SIZE_WIDTH, INFO_WIDTH};
    /**
     * Offsets for the integer sort status: the status is the weight plus 1 for SORT_UP or plus 2
     * for SORT_DOWN. So name gives 1 or 2, date 3 or 4, size 5 or 6, and info 7 or 8.
     */
    private final int WEIGHT_NAME  = 0;
    private final int WEIGHT_DATE  = 2;
    private final int WEIGHT_SIZE  = 4;
    private final int WEIGHT_INFO  = 6;
	
 	/**
 	 * Date and size comparisons are multiplied by sortFlag, so SORT_UP (-1) lists the newest or
 	 * largest first. Name and info are compared in ascending order under SORT_UP.
 	 */
 	private static final int SORT_UP = -1;
	private static final int SORT_DOWN = 1;
  	
	private String projectHome;
	/**
	 * Starts with the name column in SORT_UP order.
	 */
	private int orderNo;
	private int sortFlag;
	/**
	 * Rows as Object[] arrays, shared with DirectoryModel, which fills, sorts and reads this list
	 * directly by index.
	 */
	private ArrayList files;
	/**
	 * Name from the most recent selection event; it is never reset, even when the model is
	 * replaced.
	 */
	private String projectName;
	private int[] columnWidth;
	
    /**
     * ReadWindowTableコンストラクタです。
     * 
     * @param projectHome
     */
	public ReadWindowTable(String projectHome) {
		super();

		this.projectHome = projectHome;
		this.orderNo = 1;
		this.sortFlag = SORT_UP;
		this.files = new ArrayList();
		this.projectName = null;
		// Cloned so that saving widths changes only this table's copy and never the COLUMN_MAX
		// limits.
		this.columnWidth = (int[])COLUMN_MAX.clone();
		// Passing projectHome as the read name makes the first model scan the directory.
		setModel(new DirectoryModel(this, projectHome));
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setRowHeight(28);
		// The last column takes up any resize; loadColumnWidth leaves it out, so its width stays
		// free.
		setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);

		getSelectionModel().addListSelectionListener(
				new ReadWindowListSelectionListener());

		JTableHeader header = getTableHeader();
		header.addMouseListener(new SelectionHeader(this));
		header.setReorderingAllowed(false); // カラムを動かさないようにする

        header.setResizingAllowed(true);

        // Caches Object.class once. The model does not override getColumnClass, so every column
        // falls under this renderer.
        setDefaultRenderer(objectClass == null ?
                objectClass = ReadWindowTable.loadClass("java.lang.Object") : objectClass,
                    new ReadWindowCellRenderer(this));

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Halves the name entry after cloning, so the name column starts at 143 while its maximum
        // stays 286.
        columnWidth[1] /=2;
        
        // Applies the starting widths and maximums to the columns the model just created.
        loadColumnWidth();
	}// ReadWindowTable(String)

    /**
     * sortStatus を登録します。
     * 
     * @param sortStatus
     *            int sortStatusを示す整数値。
     */
	public void setSortStatus(int sortStatus) {
		// Decodes the status by its weight band: 5 is above 4, giving size, and 5-4=1 gives
		// SORT_UP; 8 gives info with remainder 2, so SORT_DOWN. Any remainder other than 1 means
		// SORT_DOWN, and values of 2 or less fall to name. Only the fields change; rows are
		// re-sorted when a new DirectoryModel is built.
		if (sortStatus > WEIGHT_INFO) {
            orderNo = ORDER_INFO;
			sortStatus -= WEIGHT_INFO;
		} else if (sortStatus > WEIGHT_SIZE) {
			orderNo = ORDER_SIZE;
			sortStatus -= WEIGHT_SIZE;
		} else if (sortStatus > WEIGHT_DATE) {
			orderNo = ORDER_DATE;
			sortStatus -= WEIGHT_DATE;
		} else {
			orderNo = ORDER_NAME;
			sortStatus -= WEIGHT_NAME;
		}

		if (sortStatus == 1) {
			sortFlag = SORT_UP;
		} else {
			sortFlag = SORT_DOWN;
		}
	} // setSortStatus(int)

    /**
     * sortStatus を戻します。
     * 
     * @return int sortStatus を示す整数値。
     */
	public int getSortStatus() {
		int sort;
		// Inverse of setSortStatus: date in SORT_DOWN gives 2 + 2 = 4.
		if (sortFlag == SORT_UP) {
			sort = 1;
		} else {
			sort = 2;
		}

        if(orderNo == ORDER_DATE) {
			sort += WEIGHT_DATE;
        } else if(orderNo == ORDER_SIZE) {
			sort +=  WEIGHT_SIZE;
        } else if(orderNo == ORDER_INFO) {
            sort += WEIGHT_INFO;
		} else {
			sort += WEIGHT_NAME;
		}
		return sort;
	} // getSortStatus()

    /**
     * ProjectIndexの検索をします。
     * 
     * @param projectName
     *            String 指定したプロジェクト名
     * @return int ProjectIndex
     */
	public int getProjectIndex(String projectName) {
		int projectIndex = -1;
		// Linear scan over files, whose order matches the table rows because getValueAt reads
		// files by index; returns the first match, or -1.
		for (int i = 0; i <  files.size(); i++) {
			Object[] value = (Object[])files.get(i);
			if( ((String)value[ORDER_NAME]) != null )
				if( ((String)value[ORDER_NAME]).equals(projectName) ) {
			    	projectIndex = i;
		            break;
		        }
		} //for
        return projectIndex;
    } // getProjectIndex()
	
    /**
     * An inner class, so it reads the table's orderNo and sortFlag each time it compares; it is
     * created with table.new inside the static model.
     */
    class MyConparator implements Comparator {
        
    	public int compare(Object obj0, Object obj1) {
    		Object[] value0 = (Object[])obj0;
    		Object[] value1 = (Object[])obj1;
    		if (orderNo == ORDER_NAME) {
                if (sortFlag == SORT_UP) {
                    return ((String)value0[orderNo]).compareToIgnoreCase(
                                    (String)value1[orderNo]);
                } else {
                    return ((String)value1[orderNo]).compareToIgnoreCase((
                            (String)value0[orderNo]));
                }
    		} else if (orderNo == ORDER_DATE) {
    			// Parses the decimal strings stored by readProjectElements, so 900 sorts before
    			// 1000, which a string comparison would not do.
    			return Long.valueOf((String)value0[orderNo]).compareTo(
    					                   Long.valueOf((String)value1[orderNo])
                     ) * sortFlag;
            } else if (orderNo == ORDER_SIZE) {
                return Long.valueOf((String)value0[orderNo]).compareTo(
                                Long.valueOf((String)value1[orderNo])) * sortFlag;
    		} else if (orderNo == ORDER_ICON) {
                // Icons are ordered by hashCode; equal hashes count as equal.
                int h0 = value0[orderNo].hashCode();
                int h1 = value1[orderNo].hashCode();
                if (h0 == h1) return 0;
                if (h0 > h1) {
                    return (sortFlag == SORT_UP) ? 1 : -1;
                } else {
                    return (sortFlag == SORT_UP) ? -1 : 1;
                }
            } else { // when ORDER_INFO
                if (sortFlag == SORT_UP) {
                    return ((String)value0[orderNo]).compareToIgnoreCase(
                                    (String)value1[orderNo]);
                } else {
                    return ((String)value1[orderNo]).compareToIgnoreCase((
                            (String)value0[orderNo]));
                }
            } // if..else 
    	} // compare()
    	
    } // class MyConparator
    
    class ReadWindowListSelectionListener implements ListSelectionListener {
        /**
         * valueChanged
         * 
         * @param event
         *            ListSelectionEvent
         */
        public void valueChanged(ListSelectionEvent event) {
            // 選択の調整中のイベントは無視する
            if (!event.getValueIsAdjusting()) {
                // Ignores events still being adjusted. A cleared selection (-1) leaves the last
                // name in place.
                int index = getSelectedRow();
                if (index != -1) {
                    // ProjectName の選択を設定する。
                    projectName = (String) getValueAt(index, ORDER_NAME);
                }
            }
        }
    } // class ReadWindowListSelectionListener

    /**
     * A single label is reused to paint every cell, so each call must reset alignment, colours,
     * text and icon.
     */
    static class ReadWindowCellRenderer extends JLabel implements
            TableCellRenderer {
        private final ReadWindowTable table;

        ReadWindowCellRenderer(ReadWindowTable table_){
            super();
            table = table_;
        }

        public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
            // カラムによって正列をかえる。
            if (column == ORDER_SIZE) {
                this.setHorizontalAlignment(SwingConstants.RIGHT);
            } else if (column == ORDER_ICON) {
                this.setHorizontalAlignment(SwingConstants.CENTER);
            } else {
                this.setHorizontalAlignment(SwingConstants.LEFT);
            }
            this.setOpaque(true);
            // Selected rows are white on black; other rows alternate white on even rows and light
            // grey on odd rows.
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

            // The icon column clears the text and other columns clear the icon, since the same
            // label painted the previous cell.
            if (column == ORDER_ICON) {
                this.setText(null);
                if(value != null) 
                    this.setIcon((ImageIcon)value);
            } else {
                this.setIcon(null);
                if(value != null) 
                    this.setText((String) value);
            }
            
            return this;

        }// getTableCellRendererComponent(JTable,
        // Object, boolean, boolean, int, int)
    } // class ReadWindowCellRenderer

    static class SelectionHeader extends MouseAdapter {
        private final ReadWindowTable table;
        
        SelectionHeader(ReadWindowTable table_) {
            super();
            table = table_;
        }

        /**
         * Clicking the sorted column flips its direction; clicking another column sorts it in
         * SORT_UP order. Clicks outside the columns are ignored.
         */
        public void mouseClicked(MouseEvent me) {
            JTableHeader header = (JTableHeader) me.getSource();
            int column = header.columnAtPoint(me.getPoint());
            if (column < 0 || column >= table.columnWidth.length) {
                return;
            }
            if (table.orderNo == column) {
                if (table.sortFlag == SORT_UP) {
                    table.sortFlag = SORT_DOWN;
                } else {
                    table.sortFlag = SORT_UP;
                }
            } else {
                table.orderNo = column;
                table.sortFlag = SORT_UP;
            }
            table.saveColumnWidth();
            // The one-argument model does not rescan the directory; it only re-sorts the existing
            // rows with the new order.
            table.setModel(new DirectoryModel(table));
            table.loadColumnWidth();

            // After re-sorting, the row whose name equals the stored projectName is selected
            // again.
            for (int i = 0; i < table.getRowCount(); i++) {
                if (((String) table.getValueAt(i, ORDER_NAME)).equals(table.projectName)) {
                    table.setRowSelectionInterval(i, i);
                }
            }
        } // mouseClicked(MouseEvent)
    } // class SelectionHeader

    /**
     * Table model over the table's files list; its constructor sorts that list in place, and
     * rescans the directory first when given a path.
     */
    static class DirectoryModel extends AbstractTableModel implements
            ActionListener {

        private ProjectFilesPath filesPath;
        private AppIcon appIcon;
        private final ReadWindowTable table;
        
        public DirectoryModel(ReadWindowTable table_){
            this(table_, null);
        }

        public DirectoryModel(ReadWindowTable table_, String readName) {
            super();
            table = table_;
            filesPath = new ProjectFilesPath(table.projectHome);
            appIcon = new AppIcon(table.projectHome);
            if (readName != null) {
                readProjectElements(readName);
            }

            // Sorts a copy of the list, then refills the list in the new order.
            Object[] o = table.files.toArray();
            Arrays.sort(o, table.new MyConparator());
            table.files.clear();
            for (int i = 0; i < o.length; i++) {
                table.files.add(o[i]);
            }
        }

        /**
         * Jar size as a decimal string, or "0" when the jar is missing, so size sorting can always
         * parse it.
         */
        private String getJarSize(String dirName) {
            String size = "0";
            File file = null;
            file = new File(filesPath.getJarPath(dirName));
            if(file.exists()) {
                size = String.valueOf(file.length());
            }
            return size;  // jarファイルのサイズ
        } // getJarSize(String)
        
        /**
         * Any exception while reading either file is ignored, leaving info null. A found value
         * gets three leading spaces, and none gives "", which sorts first under SORT_UP.
         */
        private String getProjectInfo(String dirName) {
            // prp ファイルの projectInfo、無ければ jam ファイルの AppName
            String info = null;
            File prpfile = new File(filesPath.getPrpPath(dirName));
            try {
                Setting setting = new Setting(prpfile);
                info =setting.getProperty("projectInfo");
                if (info == null) {
                    ADF adf = new ADF(new File(filesPath.getJamPath(dirName)));
                    info = adf.getProperty("AppName");
                }
            } catch (Exception e) {
                ;
            }
            if (info == null) return "";
            return "   " + info;
        } // getProjectInfo(String)
        
        private ImageIcon getAppIcon(String projectName) {
            return appIcon.getImageIcon(projectName);
        } // getAppIcon(String)

        public void readProjectElements(String projectPath) {
          String[] projects;
          // list() gives null when the path is not a readable directory; that case is treated as
          // an empty directory.
          projects = (new File(projectPath)).list();
          if (projects == null) projects = new String[0];
            
          File file;
          Object[] temp;
          // Cleared first, so rows from a previous home do not remain.
          table.files.clear();
          for (int i = 0; i < projects.length; i++) {
              file = new File(filesPath.getJamPath(projects[i]));
              if(file.exists()) {
                  // One cell per column, five in all, indexed by the ORDER_ constants.
                  temp = new Object[table.columnWidth.length];
                  
                  temp[ORDER_ICON] = getAppIcon(projects[i]);
                  temp[ORDER_NAME] = projects[i];
                  // The modification time in milliseconds, kept as a string so it can be sorted
                  // numerically and formatted on display.
                  temp[ORDER_DATE] = new Long(file.lastModified()).toString();
                  temp[ORDER_SIZE] = getJarSize(projects[i]);
                  temp[ORDER_INFO] = getProjectInfo(projects[i]);
                  
                  table.files.add(temp);
              }
          }
        } // readProjectElements(String)

        public int getRowCount() {
            return table.files != null ? table.files.size() : 0;
        }// getRowCount()

        public int getColumnCount() {
            return table.files != null ? table.columnWidth.length : 0;
        }// getColumnCount()

        public Object getValueAt(int row, int column) {
            Object[] o = null;
            // When the list is empty, every cell is null.
            if (table.files != null && table.files.size() != 0) {
                o = (Object[]) table.files.get(row);
            } else {
                return null;
            }
            switch (column) {
            case ORDER_ICON:
                return o[ORDER_ICON];
            case ORDER_NAME:
                return (String) o[ORDER_NAME];
            case ORDER_DATE:
                // Turns the stored milliseconds into the "yyyy/MM/dd HH:mm" pattern.
                return new SimpleDateFormat("yyyy/MM/dd HH:mm")
                            	.format(new Date(
                                        Long.parseLong((String) o[ORDER_DATE])
                                        ));
            // Formats the byte count with the default locale's number grouping; for example,
            // 1234567 becomes "1,234,567" in English locales.
            case ORDER_SIZE:
                return NumberFormat.getNumberInstance().format(
                              Long.parseLong((String) o[ORDER_SIZE]));
            case ORDER_INFO:
                return (String) o[ORDER_INFO];
            default:
                return null;
            }//switch
        }//getValueAt(int,int)

        public String getColumnName(int index) {
            String key1 = "";
            String key2 = "";
            if (index == ORDER_ICON) {
                return Resource.getString("ICONORDER");
            } else if (index == ORDER_NAME) {
                key1 = "NAMEORDER";
            } else if (index == ORDER_DATE) {
                key1 = "DATEORDER";
            } else if (index == ORDER_SIZE) {
                key1 = "SIZEORDER";
            } else if (index == ORDER_INFO) {
                key1 = "INFOORDER";
            }
            // The sorted column's header key gets a direction suffix; for example, date in
            // SORT_DOWN looks up "DATEORDER_DOWN". The icon column always uses "ICONORDER".
            if (table.orderNo == index) {
                if (table.sortFlag == SORT_UP) {
                    key2 = "_UP";
                } else {
                    key2 = "_DOWN";
                }
            }
            return Resource.getString(key1 + key2);
        }//getColumnName(int)

        /**
         * Rebuilds the model from a fresh directory scan and keeps the current column widths.
         */
        public void actionPerformed(ActionEvent event) {
            DirectoryModel model = new DirectoryModel(table, table.projectHome);
            table.saveColumnWidth();
            table.setModel(model);
            table.loadColumnWidth();
        }//actionPerformed(ActionEvent)
        
    }// class DirectoryModel
	
    /**
     * all columns' width is stored in array
     *
     */
	void saveColumnWidth() {

  		// Records the width of every column, including the last one.
  		for (int i = 0; i < columnWidth.length; i++) {
			TableColumn tc = this.getColumnModel().getColumn(i);
			columnWidth[i] = tc.getWidth();
	    }
          
	}// saveColumnWidth()

    /**
     * restore all columns' widths from array
     *
     */
	void loadColumnWidth() {
		// Sets the maximum and preferred width of every column except the last, which is left to
		// auto-resize.
		for (int i = 0; i < columnWidth.length - 1; i++) {
			TableColumn tc = this.getColumnModel().getColumn(i);
			tc.setMaxWidth(COLUMN_MAX[i]);
			tc.setPreferredWidth(columnWidth[i]);
		}
    } // loadColumnWidth()

    /**
     * 選択されたprojectNameを返します。
     * 
     * @return String 選択されたprojectName。
     */
	public String getSelectedProject() {
		return projectName;
    } // getSelectedProject()

    /**
     * テーブルを再設定します。
     * 
     * @param dir
     *            String 設定するディレクトリ名
     */
    public void resetModel(String dir) {
        // Must be set before the model is built, because the DirectoryModel constructor reads
        // table.projectHome for its file paths and icons.
        this.projectHome = dir;
        saveColumnWidth();
        setModel(new DirectoryModel(this, projectHome));
        loadColumnWidth();
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so callers need no checked exception.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
    
    static Class objectClass;

}// class ReadWindowTable
