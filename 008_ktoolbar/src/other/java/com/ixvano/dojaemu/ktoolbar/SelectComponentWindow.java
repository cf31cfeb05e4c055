/*
 * A window that lists component jars and records which of them a project uses, keeping that list
 * in a file named component.list inside the project directory. The constructor loads that file
 * into a ComponentListManager, adds every valid component jar found under emu.home/lib/component,
 * and shows the list in a table whose rows match the list's indexes. The buttons and checkbox send
 * action commands that match this window's method names (registration, cancel, close,
 * switchInclude) through an ActionDispatcher. Each of those methods changes compList and then
 * calls setList. The table model listens to its own events and also ends in setList, so the file
 * is rewritten after each change.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * ライブラリ選択ウィンドウ
 */
class SelectComponentWindow extends AbstractWindow {

    /**
     * Fixed window size in pixels; the constructor applies it with setResizable(false), so the six
     * fixed column widths (550 px in total) fill the width.
     */
    private final int FRAME_WIDTH = 550;

    private final int FRAME_HEIGHT = 300;

    /**
     * One Dimension of this width and height is shared as the preferred size of all three buttons
     * in the south panel.
     */
    private final int BUTTON_WIDTH = 100;

    private final int BUTTON_HEIGHT = 25;

    /** JTable */
    private JTable componentJTable;

    /**
     * Owning main window: supplies the project name, project and settings paths, the remembered
     * jar chooser directory and the build switch, and closes this window.
     */
    private MainWindow parent;

    private JScrollPane scrollpane;

    private Container cp;

    /**
     * テーブルセルの幅指定用
     */
    private final int[] CEL_WIDTH = { 30, 150, 70, 120, 90, 90 };

    /**
     * 必須クラスを含めるチェックボックス
     */
    private javax.swing.JCheckBox requiredTakeInCheck;

    /** テーブルの情報 */
    private JTable scwTable;

    /** テーブルモデル */
    SelectCompTblModel tableModel;

    /** コンポーネントのフォルダのパス */
    private final String entryListName = "component.list";
    /**
     * Root of the jar scan: emu.home/lib/component, walked recursively by getJarInDir.
     */
    private final File compEntryDir = new File(new StringBuffer().append(
            System.getProperty("emu.home")).append(File.separator).append(
            "lib").append(File.separator).append("component").toString());

    /** 登録を保存しているファイルのパス */
    private File componentPath;

    /**
     * Holds the rows shown in the table; row i of the table is item i of this list, and the nested
     * model and listener read and change it through the owner.
     */
    ComponentListManager compList = null;

    /**
     * テーブルカラムの表記用
     */
    private final String columnNames[] = {
            Resource.getString("SELCT_COMP_COL_USE"),
            Resource.getString("SELCT_COMP_COL_NAME"),
            Resource.getString("SELCT_COMP_COL_VERSION"),
            Resource.getString("SELCT_COMP_COL_AUTHOR"),
            Resource.getString("SELCT_COMP_COL_DOJAPROF"),
            Resource.getString("SELCT_COMP_COL_LASTMODI") };

    /**
     * Builds the buttons, prepares the list file, fills compList and only then creates the table,
     * because the model reads compList for its row count and column classes.
     */
    SelectComponentWindow(MainWindow owner) {
        super(owner, Resource.getString("SELCT_COMP_WINDOW_TITLE"));

        parent = owner;
        addWindowListener();

        cp = getContentPane();
        cp.setLayout(new BorderLayout());

        // コンポーネント
        JPanel pnlNorth = new JPanel();
        JPanel pnlCenter = new JPanel();
        JPanel pnlSouth = new JPanel();

        pnlNorth.setLayout(new BorderLayout());

        // ActionDispatcher登録( キックするAction Listener)
        ActionDispatcher actionFwd = new ActionDispatcher(this);

        // 必須クラスを含めるチェックボックス
        requiredTakeInCheck = new javax.swing.JCheckBox(Resource
                .getString("SELCT_COMP_CHK_REQ_CLS"));
        // The command string names the method that stores the include-all flag and rewrites the
        // file.
        requiredTakeInCheck.setActionCommand("switchInclude");
        requiredTakeInCheck.addActionListener(actionFwd);
        pnlNorth.add(requiredTakeInCheck, "West");

        // 登録ボタン
        JButton registerButton = new JButton(Resource
                .getString("SELCT_COMP_BTN_REGIST"));
        // 除外ボタン
        JButton cancelButton = new JButton(Resource
                .getString("SELCT_COMP_BTN_CANCEL"));
        // 閉じるボタン
        JButton closeButton = new JButton(Resource.getString("CLOSE"));
        Dimension buttonSize = new Dimension(BUTTON_WIDTH, BUTTON_HEIGHT);
        registerButton.setPreferredSize(buttonSize);
        cancelButton.setPreferredSize(buttonSize);
        closeButton.setPreferredSize(buttonSize);

        registerButton.setActionCommand("registration");
        cancelButton.setActionCommand("cancel");
        closeButton.setActionCommand("close");
        registerButton.addActionListener(actionFwd);
        cancelButton.addActionListener(actionFwd);
        closeButton.addActionListener(actionFwd);
        pnlSouth.add(registerButton);
        pnlSouth.add(cancelButton);
        pnlSouth.add(closeButton);

        // Project directory of the current project; when it is missing, only a message is printed
        // and construction goes on, so the list file below cannot be created.
        File sumFile = new File(owner.getProjectPath(owner.getProjectName()));
        if (!sumFile.exists()) {
            System.out.println(Resource.getString("STARTUP_ERR"));
        }

        // 登録ファイルの用意
        componentPath = new File(sumFile, entryListName);
        // An empty list file is created first so that ComponentListManager has a file to read; an
        // IOException is ignored and the window still opens.
        if (!componentPath.exists()) {
            try {
                componentPath.createNewFile();
            } catch (IOException ioEx) {
            }
        }
        compList = new ComponentListManager(componentPath);
        // コンポーネントのディレクトリからコンポーネントを選択
        ArrayList list = getCompEntryDir();

        // Each jar found by the scan is added with false as the second argument; registered jars
        // are added with pushItem instead.
        for (Iterator li = list.iterator(); li.hasNext();) {
            compList.addItem((String) li.next(), false);
        }
        // テーブル作成
        componentJTable = createComponetTable();
        // The checkbox starts from the include-all flag read from the list file.
        requiredTakeInCheck.setSelected(compList.isAllInclude());
        // 中央へ
        scrollpane = new JScrollPane(componentJTable);
        cp.add("North", pnlNorth);
        cp.add("South", pnlSouth);
        cp.add("Center", scrollpane);

        setResizable(false);
        setSize(FRAME_WIDTH, FRAME_HEIGHT);

    }

    /**
     *  getCompEntryDir
     *  コンポーネント格納先からjarファイル（MANIFESTを含んでいるもの）を抜き出す。
     */
    private ArrayList getCompEntryDir() {
        // Collects every file under the component root and keeps only those that checkCompJar
        // accepts; a file whose check throws is dropped without a message. Returns an empty list
        // when the directory holds no files.
        File files[] = getJarInDir(compEntryDir);
        ArrayList list = new ArrayList();

        if (files == null) {
            return list;
        }

        for (int i = 0; i < files.length; i++) {
            String jarPath = files[i].getPath();
            try {
                if (ComponentListManager.checkCompJar(jarPath)) {
                    list.add(files[i].getPath());
                }
            } catch (Exception e) {
            }
        }
        return list;
    }

    /** 
     * getJarInDir
     * 再帰で中の分は引っこ抜く。
     */
    private File[] getJarInDir(File target) {
        // Returns null, not an empty array, when the directory cannot be listed, is empty, or
        // holds only empty subdirectories. All regular files are returned, not only .jar files,
        // and filtering is left to the caller. Example: component/a/x.jar and component/y.txt give
        // both files, in listFiles order.
        Vector fileVec = new Vector();
        File[] files = target.listFiles();

        if (files == null) {
            return null;
        }
        if (files.length == 0) {
            return null;
        }

        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                File[] temp = getJarInDir(files[i]);
                if (temp != null) {
                    for (int j = 0; j < temp.length; j++) {
                        fileVec.addElement(temp[j]);
                    }
                }
            }else{
                fileVec.addElement(files[i]);
            }
        }

        fileVec.trimToSize();

        if (fileVec.size() == 0) {
            return null;
        }

        return (File[]) fileVec.toArray(new File[0]);
    }

    /**
     * コンポーネントテーブルの生成
     */
    private JTable createComponetTable() {
        compList.size();

        // The model and the renderer both keep this window so that they can read compList and
        // columnNames.
        tableModel = new SelectCompTblModel(this);
        scwTable = new JTable(tableModel);

        scwTable.getTableHeader().setReorderingAllowed(false); // 項目順序変更禁止
        scwTable.getTableHeader().setResizingAllowed(false); // サイズ変更禁止
        scwTable.setDefaultRenderer(Object.class,
                new SelectCompTblRenderer(this));
        scwTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Each column gets equal min and max widths from CEL_WIDTH; columnNames and CEL_WIDTH both
        // have six entries and must stay the same length, or the index goes out of range.
        for (int i = 0; i < columnNames.length; i++) {
            TableColumn col = scwTable.getColumnModel().getColumn(i);
            col.setMinWidth(CEL_WIDTH[i]);
            col.setMaxWidth(CEL_WIDTH[i]);
            col.setResizable(false);
        }

        // セル罫線の表示を行わない。
        scwTable.setShowGrid(false);

        return scwTable;
    }

    /**
     * 主要クラスを自動取り込み
     */
    public void switchInclude() {
        // The flag is stored in compList and written as the first line of the list file by
        // setList.
        compList.setAllInclude(requiredTakeInCheck.isSelected());
        setList();
    }

    /**
     * 個々のコンポーネント登録
     */
    public void registration() {
        // The chooser opens in the directory remembered by the main window; after a file is
        // approved, the directory is stored back so the next registration starts there.
        JFileChooser jarsel = new JFileChooser(new File(parent
                .getSelectCompPath()));
        jarsel.setDialogTitle(Resource.getString("SELCT_COMP_DLG_SEL_JAR"));
        jarsel.setDialogType(JFileChooser.OPEN_DIALOG);
        jarsel.setFileSelectionMode(JFileChooser.FILES_ONLY);
        jarsel.setFileFilter(new CompJarFilter(this));

        jarsel.setMultiSelectionEnabled(false);

        if (jarsel.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            String jar = jarsel.getSelectedFile().toString();

            // Writability is checked before the list is touched, so a read-only list file leaves
            // memory and disk unchanged.
            if (!componentPath.canWrite()) {
                showWngMessage(Resource.getString("SELCT_COMP_LIST_SV_ERR"),
                        Resource.getString("WNG"));
                return;
            }
            //存在するディレクトリを保存しておく
            parent.setSelectCompPath(jarsel.getCurrentDirectory().getPath());
            
            // With build switch 1, the jar that this project builds itself
            // (bin/<componentName>.jar) cannot be registered as one of its own components.
            if (parent.getBuildSwitch() == 1
                    && isCreatingComp(jar)) {
                showInfoMessage(Resource.getString("SELCT_COMP_EDLG_M_SAME"),
                        Resource.getString("SELCT_COMP_EDLG_T_NO_LJ"));
                return;
            }

            // リスト内に同名コンポーネントが存在する場合の案内
            if (compList.contains(jar)) {
                showInfoMessage(Resource.getString("SELCT_COMP_EDLG_M_OL"),
                        Resource.getString("SELCT_COMP_EDLG_T_OL"));
                return;
            }
            
            // The jar must have a manifest before checkCompJar is asked whether it is a component.
            JarAccess ja = new JarAccess(jar);

            if (!ja.isManifest()) {
                showInfoMessage(Resource.getString("SELCT_COMP_EDLG_M_NO_LJ"),
                        Resource.getString("SELCT_COMP_EDLG_T_NO_LJ"));
                return;
            }

            // コンポーネントjarでない場合の案内
            try {
                boolean isComp = ComponentListManager.checkCompJar(ja);
                if (isComp == true) {
                    // The jar is added, the file rewritten, and insertion fired over rows 0..size;
                    // because that last row is at least size, the model's tableChanged also calls
                    // setList.
                    compList.pushItem(jar, false);
                    setList();
                    tableModel.fireTableRowsInserted(0, compList.size());
                    scwTable.repaint();
                } else {
                    showInfoMessage(Resource
                            .getString("SELCT_COMP_EDLG_M_NO_NV"), Resource
                            .getString("SELCT_COMP_EDLG_T_NO_NV"));
                    return;
                }
            } catch (Exception e) {
                // If checkCompJar throws, the list is left unchanged and the same message is shown.
                showInfoMessage(Resource
                        .getString("SELCT_COMP_EDLG_M_NO_NV"), Resource
                        .getString("SELCT_COMP_EDLG_T_NO_NV"));
                return;
            }

        }
        return;
    }

    /**
     * リストに登録されたコンポーネントを削除
     */
    public void cancel() {
        // Removes the selected row; the view index is used directly as the list index, which holds
        // because reordering is off and no sorter is installed.
        if (!componentPath.canWrite()) {
            showWngMessage(Resource.getString("SELCT_COMP_LIST_SV_ERR"),
                    Resource.getString("WNG"));
            return;
        }
        int sel = scwTable.getSelectedRow();
        // -1 means no row is selected, and nothing is removed.
        if (sel == -1) {
            return;
        }
        compList.remove(sel);

        // Fires deletion over the full range so the table rereads all rows, then the file is
        // rewritten without the removed entry.
        tableModel.fireTableRowsDeleted(0, compList.size());
        scwTable.repaint();
        setList();
    }

    /**
     * リスト更新
     */
    public void setList() {
        // Writes the list file as a first line "true" or "false" for the include checkbox, then
        // one "path use" line per item, e.g. "true", then "/home/lib/a.jar 1". Opening the
        // FileOutputStream truncates the file, so an empty list leaves a zero-length file, which
        // close later deletes. The catch around close also covers bw still being null when the
        // writability check threw.
        BufferedWriter bw = null;
        try {
            try {
                if (!componentPath.canWrite()) {
                    throw new Exception();
                }
                bw = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(componentPath)));

                String thr = "false";

                if (compList.size() == 0) {
                    return;
                }
                if (requiredTakeInCheck.isSelected()) {
                    thr = "true";
                }
                bw.write(thr);
                bw.newLine();

                for (int i = 0; i < compList.size(); i++) {
                    String path = compList.getJarPath(i);
                    String value = compList.getUse(i);

                    // Items lacking a path or use value are left out of the file instead of
                    // writing "null".
                    if (path == null || value == null) {
                        continue;
                    }
                    bw.write(new StringBuffer().append(path).append(" ")
                            .append(value).toString());
                    bw.newLine();
                }
            } catch (Exception e) {
                showWngMessage(Resource.getString("SELCT_COMP_LIST_SV_ERR"),
                        Resource.getString("WNG"));
                return;
            }
        } finally {
            try {
                bw.close();
            } catch (Exception fe) {
            }
        }
    }

    /**
     * 登録ファイルが空なら削除した上でウィンドウを閉じる。
     */
    public void close() {

        // 空ファイルは消す。
        try {
            // A zero-length list file, left by setList on an empty list or created and never
            // written, is deleted before the window closes; a failed delete is ignored.
            if (componentPath.length() == 0) {
                componentPath.delete();
            }
        } catch (Exception e) {
        }
        parent.closeWindow(this);
    }

    /**
     * 同ライブラリからプロジェクトで作成しようとしていないか
     * @return true 同ライブラリから作成しようとしている
     *         false　同ライブラリから作成しようとしていない
     */
    boolean isCreatingComp(String comp) {
        // Reads componentName from the project settings and compares the chosen jar with
        // <projectPath>/bin/<componentName>.jar as an exact string, so the same file reached by a
        // differently spelled path is not matched. A missing name or any exception gives false.
        File setFile = null;
        try {
            setFile = new File(parent.getProjectSettingPath(parent
                    .getProjectName()));
            Setting setting = new Setting(setFile);
            String createComp = setting.getProperty("componentName");
            if (createComp == null || createComp.length() == 0) {
                return false;
            }

            String projectPath = parent.getProjectPath(parent.getProjectName());
            String createCompPath = new StringBuffer()
                    .append(projectPath).append(File.separator)
                    .append("bin")
                    .append(File.separator)
                    .append(createComp)
                    .append(".jar").toString();
            if (comp.equals(createCompPath)) {
                return true;

            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 警告メッセージを表示します
     * @param message ダイアログに表示する文字列
     * @param title ダイアログのタイトル
     */
    private void showWngMessage(String message, String title) {
        // Warning dialog used for list file write errors.
        JOptionPane.showMessageDialog(this, message, title,
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * INFOメッセージを表示します。
     * @param message ダイアログに表示する文字列
     * @param title ダイアログのタイトル
     */
    private void showInfoMessage(String message, String title) {
        // Information dialog used for every registration refusal.
        JOptionPane.showMessageDialog(this, message, title,
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * フィルタ
     * @see JFileChooser
     */
    static class CompJarFilter extends FileFilter {
        /** 親 */
        private final SelectComponentWindow owner;

        /**
         * コンストラクタ
         */
        CompJarFilter(SelectComponentWindow owner) {
            this.owner = owner;
        }

        /**
         * レンダリング対象
         */
        public boolean accept(File f) {
            // Directories are accepted so the user can browse into them; files pass on a
            // case-insensitive ".jar" suffix, so LIB.JAR is shown too.
            if (f.isDirectory()) {
                return true;
            }
            if (f.isFile()) {
                String jar = f.getPath();

                if (jar.toLowerCase().endsWith(".jar")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * フィルタ詳細
         */
        public String getDescription() {
            return Resource.getString("SELCT_COMP_FILTER_DESC");
        }
    }

    /**
     * レンダラ
     * @see JTable
     */
    static class SelectCompTblRenderer extends JLabel implements
            TableCellRenderer {
        /** 親 */
        private final SelectComponentWindow owner;

        /**
         * コンストラクタ
         */
        SelectCompTblRenderer(SelectComponentWindow owner) {
            this.owner = owner;
        }

        /**
         * レンダされたコンポーネントを返します。
         */
        public java.awt.Component getTableCellRendererComponent(JTable table,
                Object value, boolean isSelected, boolean hasFocus, int row,
                int column) {

            // Opaque so the background colors paint; one label instance is reused for every cell,
            // so each call resets alignment and colors.
            setOpaque(true);
            setHorizontalAlignment(SwingConstants.LEFT);

            if (isSelected) {
                setBackground(Color.black);
                setForeground(Color.white);

            } else {
                // Unselected rows alternate white for even rows and light grey (238,238,238) for
                // odd rows.
                if (row % 2 == 0) {
                    setBackground(Color.white);
                } else {
                    setBackground(new Color(238, 238, 238));
                }
                setForeground(Color.black);
            }

            // Column 0 is normally drawn by JTable's Boolean renderer, since getColumnClass
            // reports Boolean there and this renderer is registered only for Object.
            if (column != 0) {
                setText((String) value);
                setToolTipText((String) value);
            }

            return this;
        }
    }

    /**
     * モデル
     * @see JTable
     */
    static class SelectCompTblModel extends AbstractTableModel implements
            TableModelListener {
        /** 親 */
        private final SelectComponentWindow owner;

        /**
         * コンストラクタ
         */
        SelectCompTblModel(SelectComponentWindow owner) {
            this.owner = owner;
            // The model listens to itself, so each fire, including setValueAt's cell update and
            // the window's insert and delete fires, runs tableChanged.
            addTableModelListener(this);
        }

        /**
         * 編集の可否
         */
        public boolean isCellEditable(int row, int column) {
            // Only the use checkbox column can be edited.
            if (column == 0) {
                return true;
            }
            return false;
        }

        public int getRowCount() {
            if (owner.compList != null) {
                return owner.compList.size();
            }
            return 0;
        }

        public int getColumnCount() {
            return owner.columnNames.length;
        }

        /**
         * カラム名
         */
        public String getColumnName(int c) {
            if (c < owner.columnNames.length) {
                return owner.columnNames[c];
            }
            return null;
        }

        /**
         * 内容取得
         */
        public Object getValueAt(int row, int column) {
            Object ret = null;
            // The item array holds name, version, author, profile and last-modified at indexes
            // 0..4, shown in columns 1..5.
            String item[] = (String[]) owner.compList.getItem(row);
            if (row < owner.compList.size()) {
                switch (column) {
                case 0:
                    ret = new Boolean(owner.compList.isUse(row));
                    break;
                case 1:
                    ret = item[0];
                    break;
                case 2:
                    ret = item[1];
                    break;
                case 3:
                    ret = item[2];
                    break;
                case 4:
                    ret = item[3];
                    break;
                case 5:
                    ret = item[4];
                    break;
                default:
                    ret = new Object();
                    break;
                }
            } else {
                return new Object();
            }
            return ret;
        }

        /**
         * クラスを返す。
         */
        public Class getColumnClass(int column) {
            // The class is taken from row 0: Boolean for column 0 and the item's value class for
            // the others, which picks JTable's renderer and editor.
            return getValueAt(0, column).getClass();
        }

        /**
         * 値をセット
         */
        public void setValueAt(Object value, int row, int column) {
            // Stores the opposite of the checkbox value, and the tableChanged call that follows
            // flips it back. Example: the user checks the box, value TRUE stores "0", the cell
            // update runs tableChanged, which turns "0" into "1" and saves it. These two steps
            // must stay paired.
            if (column == 0) {
                if (value instanceof Boolean) {
                    Boolean tmp = new Boolean(true);
                    if (tmp.equals(value)) {
                        owner.compList.setUse(row, "0");
                    } else {
                        owner.compList.setUse(row, "1");
                    }
                }
            }
            fireTableCellUpdated(row, column);
        }

        /**
         * 変更通知
         */
        public void tableChanged(TableModelEvent e) {
            // Insert and delete events report column -1 and a last row at or past size, so both
            // take an early branch that only rewrites the file.
            int col = e.getColumn();
            int row = e.getLastRow();

            if (row >= owner.compList.size()) {
                owner.setList();
                return;
            }

            if (col != 0) {
                owner.setList();
                return;
            }

            // A read-only list file stops the flip and the save and shows a warning.
            if (!owner.componentPath.canWrite()) {
                owner.showWngMessage(Resource
                        .getString("SELCT_COMP_LIST_SV_ERR"), Resource
                        .getString("WNG"));
                return;
            }

            String use = null;
            String target = owner.compList.getUse(row);

            // Any use value other than "0" is treated as "1", so the flip always gives "0" or "1".
            if (target.equals("0")) {
                use = "1";
            } else {
                use = "0";
            }
            owner.compList.setUse(row, use);
            owner.setList();
        }
    }
}
