/*
 * Shows the project folders found under a project home directory as a table, lets the user pick
 * one, and loads it into the parent window. The constructor reads the home and a stored sort code
 * from the parent and builds the table on a DirectoryModel, which keeps its rows in this window's
 * shared files list. The model sorts that list with MyConparator using this window's orderNo and
 * sortFlag, and header clicks change those two fields and rebuild the model. Selecting a row
 * records projectName, and read() then stores the home and sort code on the parent, loads ADF, SDF
 * and Setting from the project's paths, and hands them over.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;

/**
 * Project読み込み用画面です。
 * 
 */
class ReadWindow extends AbstractWindow {
    /**
     * Set from column 0 of the selected row by the selection listener and kept when the selection
     * is cleared; read() refuses to load while it is null.
     */
    private String projectName = null; // 選択されたproject名

    /**
     * Each element is a String[2] holding a project folder name and its .jam file's last-modified
     * time in milliseconds as a decimal string; DirectoryModel fills and re-sorts this list in
     * place and reads every row from it.
     */
    ArrayList files = new ArrayList(); // ProjectHomeの中にあるproject名一覧とるための領域

    private JLabel projectPathLabel; // projectHome用ラベルラベル

    private JTable projectTable; // プロジェクト一覧
    
    /**
     * Static, so a home chosen in select() is shared by every ReadWindow; it reaches the parent
     * only when read() gets past its selection check.
     */
    private static String projectHome;

    private static final int ORDER_NAME = 0; // 名前順

    private static final int ORDER_DATE = 1; // 日付順

    /**
     * Equals the header column index that sorts the table, 0 for name and 1 for date, because
     * SelectionHeader assigns the clicked column to it directly.
     */
    private int orderNo; // プロジェクトテーブルのソート順

    private static final int SORT_UP = -1; // 昇順

    private static final int SORT_DOWN = 1; // 降順

    private int sortFlag; // 昇順・降順フラグ

    /**
     * Lazily filled cache of the Class for java.lang.Object, used as the column-class key when
     * registering the cell renderer.
     */
    static Class objectClass;

    /**
     * ReadWindowのコンストラクタです。
     * 
     * @param window
     *            親クラス
     */
    ReadWindow(MainWindow window) {
        super(window, Resource.getString("READ_WINDOW_TITLE"));
        addWindowListener();
        orderNo = 0;
        sortFlag = -1;
        Container c = getContentPane();
        c.setLayout(new BorderLayout());

        // プロジェクトホーム
        String emuhome = System.getProperty("emu.home");
        StringBuffer sb = new StringBuffer();
        sb.append(emuhome).append(File.separator).append("apps");
        
        projectHome = window.getProjectHome();
        sortFlag = window.getSort();
        // The parent's sort code packs both settings: values above 2 mean date order and have 2
        // subtracted, and then 1 means SORT_UP while anything else means SORT_DOWN. For example, 4
        // gives orderNo 1 and sortFlag 2, hence SORT_DOWN; values of 2 or less keep name order.
        if (sortFlag > 2) {
        	orderNo = 1;
        	sortFlag -= 2;
        } else {
        	orderNo = 0;
        }
        if (sortFlag == 1) {
        	sortFlag = SORT_UP;
        } else {
        	sortFlag = SORT_DOWN;
        }
        

        // ProjectHomeSelect部分
        JPanel p1 = new JPanel();
        // 仕切り部分
        JPanel p2 = new JPanel();
        // PathLabel
        JPanel p3 = new JPanel();
        // 予備
        JPanel p4 = new JPanel();

        p1.setLayout(new BorderLayout(3, 0));
        p2.setLayout(new BorderLayout(1, 2));
        p3.setLayout(new FlowLayout(FlowLayout.LEFT));
        JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
        p4.setLayout(new FlowLayout(FlowLayout.LEFT));

        JLabel pLabel = new JLabel(Resource.getString("PROJECT_HOME"));
        projectPathLabel = new JLabel(window.getProjectHome());
        // SelectButton
        JButton sele = new JButton(Resource.getString("FILE_SELECT"));
        sele.setMnemonic('R');

        JLabel jLabel = new JLabel(" ");
        // The model sorts as soon as it is built, so orderNo and sortFlag must already be decoded
        // above.
        projectTable = new JTable(new DirectoryModel(this, projectHome));
        projectTable.setShowGrid(false);
        projectTable.getSelectionModel().addListSelectionListener(
                new ReadWindowListSelectionListener());

        // テーブルタイトルをマウスクリックした時の動作の追加
        JTableHeader header = projectTable.getTableHeader();
        // Reordering and resizing are turned off so the clicked view column index stays 0 for name
        // and 1 for date, which SelectionHeader compares against ORDER_NAME and ORDER_DATE.
        header.addMouseListener(new SelectionHeader(this));
        header.setReorderingAllowed(false);
        header.setResizingAllowed(false);

        // AbstractTableModel reports Object as every column's class, so this one renderer is used
        // for both columns.
        projectTable.setDefaultRenderer(
                (objectClass == null) ? (objectClass = classForName("java.lang.Object"))
                        : objectClass, new ReadWindowCellRenderer());
        // Single selection keeps projectName tied to one row.
        projectTable
                .setSelectionMode(DefaultListSelectionModel.SINGLE_SELECTION);
        JScrollPane scroll = new JScrollPane(projectTable);

        getContentPane().add(scroll);

        JButton setButton = new JButton(Resource.getString("READ2"));
        JButton canButton = new JButton(Resource.getString("CANCEL"));

        // The command strings equal the names of this class's select, read and cancel methods, and
        // all three buttons share one ActionDispatcher.
        sele.setActionCommand("select");
        setButton.setActionCommand("read");
        canButton.setActionCommand("cancel");

        ActionDispatcher ivk = new ActionDispatcher(this);

        sele.addActionListener(ivk);
        setButton.addActionListener(ivk);
        canButton.addActionListener(ivk);

        // Neas構成
        JPanel p5 = new JPanel();
        p5.add(setButton);
        p5.add(canButton);

        p2.add("North", sep);
        p2.add("Center", scroll);
        p3.add(pLabel);
        p3.add(sele);
        p1.add("North", p3);
        p1.add("West", jLabel);
        p1.add("Center", projectPathLabel);
        c.add("North", p1);
        c.add("Center", p2);
        c.add("South", p5);
        this.setSize(400, 307);
    }

    /**
     * Projectの読み込みを行います。
     *  
     */
    void read() {
        // Both a selected row and a recorded name are required; after the table is rebuilt the
        // name can outlive the selection.
        if (projectTable.getSelectedRow() == -1 || projectName == null) {
            parent.showDialog(Resource.getString("SELECT_PROJECT_WNG"), this,
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // projectHomeを保存
        parent.setProjectHome(projectHome);

        // Reverses the constructor's decoding: ascending gives 1 and descending 2, and date order
        // adds 2, so date descending is stored as 4.
        int s = 0;

        if (sortFlag == SORT_UP) {
            s = 1;
        } else {
            s = 2;
        }
        if (orderNo == ORDER_DATE) {
            s = s + 2;
        }
        parent.setSort(s);

        File jamfile = new File(parent.getJamPath(projectName));
        File settingfile = new File(parent.getProjectSettingPath(projectName));
        File sdffile = new File(parent.getSdfPath(projectName));

        parent.clearOutputText();
        System.out.println(Resource.format("READING_PROJECT", projectName));
        ADF adf;
        SDF sdf = null;
        Setting setting = null;
        try {
        	// A missing or unreadable .jam ends read() with an error line, leaving the parent's
        	// project unchanged and this window open.
        	adf = new ADF(jamfile);
        	try {
        		sdf = new SDF(sdffile);
        		sdf.parseSDF(adf);
        	} catch (FileNotFoundException ex){
        		sdf = new SDF();
        		sdf.setProperty("Sts","0");
        		sdf.setProperty("PackageURL",adf.getProperty("PackageURL"));

        		sdf.parseSDF(adf);
        	} catch (IOException ex) {
        	    System.err.println(Resource.format("READ_ERR", 
        	        sdffile.getPath()));
        	    return;
        	}
        } catch (FileNotFoundException ex) {
            System.err.println(Resource.format("NOT_FOUND_ERR", 
                jamfile.getPath()));
            return;
        } catch (IOException ex) {
            System.err.println(Resource.format("READ_ERR", 
                jamfile.getPath()));
            return;
        }


        try {
            setting = new Setting(settingfile);
        } catch (FileNotFoundException ex) {
            // A missing setting file falls back to an empty adfUrl and launchType 0, while other
            // read errors abort the load.
            setting = new Setting();
            setting.setProperty("adfUrl", "");
            setting.setProperty("launchType", String.valueOf(0));
        } catch (IOException ex) {
            System.err.println(Resource.format("READ_ERR", 
                settingfile.getPath()));
            return;
        }
        // Reached only when ADF, SDF and Setting are all in memory; the window closes only on this
        // path.
        parent.setProjectSetting(setting);
        parent.setProject(projectName, adf, sdf);
        System.out.println(Resource.format("FINISH_READ_PROJECT", projectName));
        parent.closeWindow(this);
    }

    /**
     * 読み込みせずにこのwindowを閉じます。
     *  
     */
    void cancel() {
        parent.closeWindow(this);
    }

    /**
     * Projectフォルダを選択します。
     *  
     */
    void select() {
        // Opens a chooser at the current home that accepts folders only. Cancelling leaves the
        // home, the label and the table unchanged.
        JFileChooser fc = new JFileChooser(projectHome);
        fc.setDialogTitle(Resource.getString("PROJECT_HOME_DIALOG"));
        fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setMultiSelectionEnabled(false);
        fc.setFileFilter(null);
        if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            projectHome = fc.getSelectedFile().getAbsolutePath();
            projectPathLabel.setText(projectHome);
            // The new model rescans the chosen home. projectName keeps its earlier value, but
            // read() still waits for a new row because it also checks the selected row.
            projectTable.setModel(new DirectoryModel(this, projectHome));
            return;
        }
    }

    /**
     * Rethrows a ClassNotFoundException as an unchecked NoClassDefFoundError with the same
     * message, so callers need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * ファイルテーブルのnested class（Project選択用）
     *  
     */
    static class DirectoryModel extends AbstractTableModel implements
            ActionListener {
        private final ReadWindow owner;

        /**
         * DirectoryModelのコンストラクタです。[日付順・名前順]ソート用です。
         * 
         */
        public DirectoryModel(ReadWindow owner) {
            // Re-sorts only and does not touch the disk: it copies files to an array, sorts it
            // with the owner's current order and direction, and refills the list in that order.
            this.owner = owner;
            Object objects[] = owner.files.toArray();
            MyConparator myconparator = new MyConparator();
            myconparator.setSort(owner.sortFlag);
            myconparator.setOrder(owner.orderNo);
            Arrays.sort(objects, myconparator);
            owner.files.clear();
            for (int i = 0; i < objects.length; i++) {
                owner.files.add(objects[i]);
            }
        }

        /**
         * DirectoryModelのコンストラクタです。[Homeディレクトリ変更時]用です。
         * 
         */
        public DirectoryModel(ReadWindow owner, String path) {
            this.owner = owner;
            // File.list returns null when the path is not a readable directory, and that case is
            // treated as an empty home.
            String projects[] = (new File(path)).list();
            if (projects == null) {
                projects = new String[0];
            }

            owner.files.clear();

            for (int i = 0; i < projects.length; i++) {

                // Only entries that hold <home>/<name>/bin/<name>.jam become rows; for a folder
                // named foo the checked path is <home>/foo/bin/foo.jam. The path is built from the
                // static projectHome, not from the path parameter.
                String st = projectHome + File.separator + projects[i]
                        + File.separator + "bin" + File.separator + projects[i]
                        + ".jam";

                if (new File(st).exists()) {
                    String[] prf = new String[2];
                    prf[0] = projects[i];
                    // The millisecond timestamp is kept as a string and parsed back by getValueAt
                    // for display.
                    prf[1] = (new Long(new File(st).lastModified())).toString();
                    owner.files.add(prf);
                }
            }
            Object objects[] = owner.files.toArray();

            MyConparator myconparator = new MyConparator();
            myconparator.setSort(owner.sortFlag);
            myconparator.setOrder(owner.orderNo);
            Arrays.sort(objects, myconparator);
            owner.files.clear();
            for (int i = 0; i < objects.length; i++) {
                owner.files.add(objects[i]);
            }
        }

        public int getRowCount() {
            return owner.files != null ? owner.files.size() : 0;
        }

        public int getColumnCount() {
            return owner.files != null ? 2 : 0;
        }

        public Object getValueAt(int row, int column) {
            if (owner.files == null || owner.files.size() == 0) {
                return null;
            }

            String prf[];
            // Column 1 turns the stored milliseconds into yyyy/MM/dd HH:mm in the default time
            // zone, and columns other than 0 and 1 give null.
            prf = (String[]) owner.files.get(row);
            switch (column) {
            case 0:
                return prf[0];
            case 1:
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");

                return sdf.format(new Date(Long.parseLong(prf[1])));
            default:
                return null;
            }

        }

        public String getColumnName(int columnIndex) {
            // Column 0 shows the plain name heading while date order is active, and otherwise the
            // ascending or descending name heading chosen by sortFlag. Column 1 mirrors this for
            // date while name order is active, and any other case returns null.
            if (columnIndex == 0) {
                if (owner.orderNo == ORDER_DATE) {
                    return Resource.getString("NAMEORDER");
                } else if (owner.orderNo == ORDER_DATE
                        || owner.sortFlag == SORT_UP) {
                    return Resource.getString("NAMEORDER_UP");
                } else if (owner.orderNo == ORDER_DATE
                        || owner.sortFlag == SORT_DOWN) {
                    return Resource.getString("NAMEORDER_DOWN");
                }
            }
            if (columnIndex == 1) {
                if (owner.orderNo == ORDER_NAME) {
                    return Resource.getString("DATEORDER");
                } else if (owner.orderNo == ORDER_NAME
                        || owner.sortFlag == SORT_UP) {
                    return Resource.getString("DATEORDER_UP");
                } else if (owner.orderNo == ORDER_NAME
                        || owner.sortFlag == SORT_DOWN) {
                    return Resource.getString("DATEORDER_DOWN");
                }
            }
            return null;
        }

        public void actionPerformed(ActionEvent e) {
            // テーブルの更新
            DirectoryModel dm = new DirectoryModel(owner, projectHome);
            owner.projectTable.setModel(dm);
        }
    }

    /**
     * 選択されたプロジェクトの情報を保存します。
     * 
     * 
     */
    class ReadWindowListSelectionListener implements ListSelectionListener {
        public void valueChanged(ListSelectionEvent e) {
            // Adjusting events are skipped so only the final selection is recorded, and a cleared
            // selection keeps the previous name.
            if (e.getValueIsAdjusting() == false) {
                int row;
                if ((row = projectTable.getSelectedRow()) != -1) {
                    projectName = (String) projectTable.getValueAt(row, 0);
                }
            }

        }
    }

    /**
     * プロジェクトテーブルのヘッダークリックによる設定変更
     *  
     */
    static class SelectionHeader extends MouseAdapter {
        private final ReadWindow owner;

        SelectionHeader(ReadWindow owner) {
            this.owner = owner;
        }

        public void mouseClicked(MouseEvent e) {
            JTableHeader th = (JTableHeader) e.getSource();
            // columnAtPoint gives -1 outside every column, and the check below ignores that.
            int column = th.columnAtPoint(e.getPoint());

            if (column == ORDER_NAME || column == ORDER_DATE) {
                Object o[] = owner.files.toArray();
                MyConparator m = new MyConparator();
                // Clicking the active column flips the direction, and clicking the other column
                // switches to it ascending. For example, from date descending, a click on the name
                // column gives orderNo 0 and SORT_UP.
                if (owner.orderNo == column) {
                    if (owner.sortFlag == SORT_UP) {
                        owner.sortFlag = SORT_DOWN;
                    } else {
                        owner.sortFlag = SORT_UP;
                    }
                } else {
                    owner.orderNo = column;
                    owner.sortFlag = SORT_UP;
                }
                // The one-argument model only re-sorts the existing list. Setting a new model
                // clears the table selection, so the loop reselects the row whose name equals
                // projectName.
                owner.projectTable.setModel(new DirectoryModel(owner));
                //	選択の復活
                for (int i = 0; i < owner.projectTable.getRowCount(); i++) {
                    if (owner.projectTable.getValueAt(i, 0).equals(
                            owner.projectName)) {
                        owner.projectTable.setRowSelectionInterval(i, i);
                    }
                }

            } else {
                return;
            }
        }
    }
}
