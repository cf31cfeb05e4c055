/*
 * Keeps an ordered list of acceleration sensor records for each of two devices, stored one file
 * per device under lib/location/acceleration in the emulator home and shown in a read-only table.
 * listRecord is the working copy: each action changes it, then writeCsvAndUpdateTable writes the
 * file and rebuilds the table, and the rebuild rereads the file, so the list and the table end up
 * matching the disk. Selecting another device rereads that device's file. Import runs through
 * ImExportDialog calling check, add and delete here before importData saves, and export reads the
 * rows back through get.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * 加速度センサ設定画面Window。
 */
@SuppressWarnings("serial")
class AccelerationEntryWindow extends TabPanel implements ImportListener, ExportListener, ListSelectionListener{
    /**
     * 加速度センサデータを表示するテーブル
     */
    private JTable accelerationTable;

    /**
     * スクロール設定
     */
    private JScrollPane scrollpane;

    /**
     * ボタン（追加）
     */
    private JButton addButton;

    /**
     * ボタン（編集）
     */
    private JButton editButton;

    /**
     * ボタン（削除）
     */
    private JButton deleteButton;

    /**
     * ボタン（上へ）
     */
    private JButton upButton;

    /**
     * ボタン（下へ）
     */
    private JButton downButton;

    /**
     * ボタン（エクスポート）
     */
    private JButton exButton;

    /**
     * リスト（デバイスID）
     */
    private JList deviceIdList = new JList();

    /**
     * 加速度センサデータファイルを配置するディレクトリ
     */
    private static final File ACCELERATION_DIR = new File(System.getProperty("emu.home") + File.separator + "lib" +
            File.separator  + "location" + File.separator + "acceleration");

    /**
     * CSVレコード
     */
    private List<AccelerationCsvRecord> listRecord = new ArrayList<AccelerationCsvRecord>();

    /**
     * 読み込みに失敗したファイルを上書きしないためのフラグ
     */
    private boolean readFailed = false;

    /**
     * コンストラクタ。
     * @param parent 親Window
     */
    AccelerationEntryWindow(AbstractWindow parent) {
        super(parent);

        setLayout(new BorderLayout());
        //＜デバイスIDリスト＞
        JPanel listPane = new JPanel();
        // Only two device entries exist, and the selected index, 0 or 1, is used directly as the
        // data file name, so selecting index 0 here makes the first read use 0.dat.
        String[] device = {Resource.getString("ACCELERATION_DEVICEID_0_NAME"), Resource.getString("ACCELERATION_DEVICEID_1_NAME")};
        deviceIdList.setListData(device);
        deviceIdList.setSelectedIndex(0);
        deviceIdList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        deviceIdList.setVisibleRowCount(device.length);
        // Registering this panel as the listener means every selection change reloads the file for
        // the newly chosen device through valueChanged.
        deviceIdList.addListSelectionListener(this);
        JScrollPane sp = new JScrollPane(deviceIdList);
        sp.getViewport().setView(deviceIdList);
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.X_AXIS));
        listPane.add(sp);
        listPane.setBorder(BorderFactory.createTitledBorder(null, Resource.getString("ACCELERATION_DEVICEID_NAME"), TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION));

        //＜ボタン＞
        JPanel btnPanel = new JPanel();
        addButton = new JButton(Resource.getString("ADD"));
        editButton = new JButton(Resource.getString("EDIT"));
        deleteButton = new JButton(Resource.getString("DELETE"));
        upButton = new JButton(Resource.getString("ACCELERATION_UP"));
        downButton = new JButton(Resource.getString("ACCELERATION_DOWN"));
        JButton imButton = new JButton(Resource.getString("COMMON_IMPORT"));
        exButton = new JButton(Resource.getString("COMMON_EXPORT"));

        // Each command string equals the name of a no-argument method of this class (add, edit,
        // delete, up, down, importData, exportData), and ActionDispatcher is given this panel as
        // the object whose method it calls, so renaming a method means changing its command string
        // too.
        addButton.setActionCommand("add");
        editButton.setActionCommand("edit");
        deleteButton.setActionCommand("delete");
        upButton.setActionCommand("up");
        downButton.setActionCommand("down");
        imButton.setActionCommand("importData");
        exButton.setActionCommand("exportData");
        ActionListener actionListener = new ActionDispatcher(this);
        addButton.addActionListener(actionListener);
        editButton.addActionListener(actionListener);
        deleteButton.addActionListener(actionListener);
        upButton.addActionListener(actionListener);
        downButton.addActionListener(actionListener);
        imButton.addActionListener(actionListener);
        exButton.addActionListener(actionListener);

        btnPanel.add(addButton);
        btnPanel.add(editButton);
        btnPanel.add(deleteButton);
        btnPanel.add(upButton);
        btnPanel.add(downButton);
        btnPanel.add(new JLabel("  "));
        btnPanel.add(imButton);
        btnPanel.add(exButton);

        //＜パネルの追加＞
        accelerationTable = createAccelerationTable();
        scrollpane = new JScrollPane(accelerationTable);

        // These are BorderLayout position names; updateTable later removes only the center scroll
        // pane, and createTable puts a new one in the same place.
        add("North", listPane);
        add("Center", scrollpane);
        add("South", btnPanel);
    }

    /**
     * 加速度センサデータを表示するテーブルを作成する。
     * @return 加速度センサデータを表示するテーブル
     */
    private JTable createAccelerationTable() {
        JTable table = null;
        String[] columnName = { Resource.getString("ACC_X_AXIS"),
                                Resource.getString("ACC_Y_AXIS"),
                                Resource.getString("ACC_Z_AXIS"),
                                Resource.getString("ACC_ROLL_ANGLE"),
                                Resource.getString("ACC_PITCH_ANGLE"),
                                Resource.getString("ACC_DIRECTION")
                              };
        // The model starts with zero rows; readCsv then replaces listRecord with the file's
        // records, and each record becomes one row whose six cells follow the column order above.
        AccelerationTableModel tableModel = new AccelerationTableModel(columnName, 0);
        readCsv();
        for (AccelerationCsvRecord record : listRecord) {
            Vector row = new Vector();
            row.addElement(record.getAccelerationX());
            row.addElement(record.getAccelerationY());
            row.addElement(record.getAccelerationZ());
            row.addElement(record.getRoll());
            row.addElement(record.getPitch());
            row.addElement(record.getScreenOrientation());
            tableModel.addRow(row);
        }

        table = new JTable(tableModel);

        // ヘッダーの設定
        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);

        // セルレンダラーを設定する
        table.setDefaultRenderer(Object.class, new AccelerationTableCellRenderer());

        // 複数選択を許可する
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Button state follows the listRecord just loaded, so it is refreshed each time the table
        // is rebuilt.
        changeButtonEnabled();
        // マウスリスナーを設定する
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // A left double-click or the Enter key both open the editor for the selected row;
                // edit does nothing unless exactly one row is selected.
                if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                    edit();
                }
            }
        });

        table.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    edit();
                }
            }
        });

        return table;
    }

    /**
     * 加速度センサデータ1セット分のデータを追加する。
     */
    void add() {
        // A blank record is handed to the data window to be filled in. It joins listRecord only if
        // the window was not canceled, and isCanceled is read right after setVisible returns.
        AccelerationCsvRecord record = new AccelerationCsvRecord();
        AccelerationDataWindow accelerationDataWindow = new AccelerationDataWindow(parent, record);
        accelerationDataWindow.setLocation(parent.getShowLocation(accelerationDataWindow.getWidth(), accelerationDataWindow.getHeight(), tabwin));
        accelerationDataWindow.setVisible(true);
        if (!accelerationDataWindow.isCanceled()) {
            //＜加速度センサデータの追加＞
            listRecord.add(record);
            // Writes the whole list to the device file and rebuilds the table, so the new record
            // appears as the last row.
            writeCsvAndUpdateTable();
        }
    }

    /**
     * 加速度センサデータ1セット分のデータを編集する。
     */
    void edit() {
        // Table rows are built in listRecord order, so the selected row index is also the list
        // index. The dialog is given the record object from the list itself, and unless it is
        // canceled the file is rewritten from the list with whatever that object now holds.
        int[] rows = accelerationTable.getSelectedRows();
        if (accelerationTable.getSelectedRowCount() == 1) {
            //＜加速度センサデータの編集＞
            AccelerationCsvRecord record = listRecord.get(rows[0]);
            AccelerationDataWindow accelerationDataWindow = new AccelerationDataWindow(parent, record);
            accelerationDataWindow.setLocation(parent.getShowLocation(accelerationDataWindow.getWidth(), accelerationDataWindow.getHeight(),tabwin));
            accelerationDataWindow.setVisible(true);
            if (!accelerationDataWindow.isCanceled()) {
                writeCsvAndUpdateTable();
            }
        }
    }

    /**
     * 選択した加速度センサデータを削除する。
     */
    void delete() {
        int[] temp = accelerationTable.getSelectedRows();
        if (accelerationTable.getSelectedRowCount() != 0) {
            // 本当に削除してもよいか確認する
            String msg = Resource.format("ACCELERATION_DELETE_WNG", String.valueOf(accelerationTable.getSelectedRowCount()));
            JOptionPane confirmOption = new JOptionPane(msg, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
            JDialog confirmDialog = confirmOption.createDialog(this, Resource.getString("CONFIRM"));
            confirmDialog.setResizable(false);  // ダイアログサイズ変更禁止
            confirmDialog.setVisible(true);
            // getValue holds the chosen option as an Integer; closing the dialog without choosing
            // leaves a non-Integer value, so only an Integer equal to 0, which is
            // JOptionPane.YES_OPTION, deletes anything.
            Object obj = confirmOption.getValue();
            //＜加速度センサデータの削除＞
            if (obj instanceof Integer) {
                int value = ((Integer)obj).intValue();
                if (value == 0) {
                    // 削除対象のCSVレコードをリストから削除
                    for (int i = accelerationTable.getSelectedRowCount()-1; i >= 0; i--) {
                        listRecord.remove(temp[i]) ;
                    }
                    writeCsvAndUpdateTable();
                }
            }
        }
    }

    /**
     * 選択した加速度センサデータの要素を1つ上に移動する
     */
    void up() {
        int[] temp = accelerationTable.getSelectedRows();
        if (accelerationTable.getSelectedRowCount() == 1) {
            // Row 0 has nothing above it. Any other row swaps with its predecessor; for example,
            // selected row 2 trades places with row 1.
            if (temp[0] != 0) {
                //＜加速度センサデータのひとつ上への移動＞
                AccelerationCsvRecord temp1 = listRecord.get(temp[0]);
                AccelerationCsvRecord temp2 = listRecord.get(temp[0]-1);
                listRecord.set(temp[0], temp2);
                listRecord.set(temp[0]-1, temp1);
                writeCsvAndUpdateTable();
                // The rebuilt table has no selection, so the moved record is selected again at its
                // new index. This lets repeated clicks keep moving the same record.
                accelerationTable.setRowSelectionInterval(temp[0]-1, temp[0]-1);
            }
        }
    }

    /**
     * 選択した加速度センサデータの要素を1つ下へ移動する。
     */
    void down() {
        int[] temp = accelerationTable.getSelectedRows();
        if (accelerationTable.getSelectedRowCount() == 1) {
            // The last row, at index listRecord.size()-1, cannot move down. Any other row swaps
            // with the next one and is reselected one row lower after the rebuild.
            if (temp[0] != listRecord.size()-1) {
                //＜加速度センサデータのひとつ下への移動＞
                AccelerationCsvRecord temp1 = listRecord.get(temp[0]);
                AccelerationCsvRecord temp2 = listRecord.get(temp[0]+1);
                listRecord.set(temp[0], temp2);
                listRecord.set(temp[0]+1, temp1);
                writeCsvAndUpdateTable();
                accelerationTable.setRowSelectionInterval(temp[0]+1, temp[0]+1);
            }
        }
    }

    /**
     * There is nothing to undo, because every change in this tab is written to the file as soon as
     * it is made.
     */
    void cancel() {
        // nop
    }

    /**
     * Returns true so that the settings window's Set and Apply loops treat this tab as saved and
     * clear its isChange flag; the data is already on disk.
     */
    boolean set() {
        // 処理不要
        return true;
    }

    /**
     * 加速度センサデータファイルのフルパスを返却する。
     * @return 加速度センサデータファイルのフルパス
     */
    private String getFilePath() {
        // The file name is the device list index, so index 1 gives acceleration/1.dat. Every read
        // and write therefore acts on the file of the device currently selected.
        return ACCELERATION_DIR.getPath() + File.separator + String.valueOf(deviceIdList.getSelectedIndex()) + ".dat";
    }

    /**
     * CSVファイルを読み込む。
     */
    private void readCsv() {
        FileReader fr = null;
        BufferedReader br = null;
        AccelerationCsvReader reader = null;
        // The flag is cleared on every read, so a later successful read allows writes again.
        readFailed = false;
        try {
            fr = new FileReader(getFilePath());
            br = new BufferedReader(fr);
            reader = new AccelerationCsvReader(br);
            // A new list is created only after the file has opened, so when opening fails the
            // existing list object is kept and is cleared by the FileNotFoundException handler
            // instead.
            listRecord = new ArrayList<AccelerationCsvRecord>();
            AccelerationCsvRecord record;
            while ((record=reader.readRecord()) != null) {
                listRecord.add(record);
            }
        } catch (FileNotFoundException ex) {
            // ファイルがなければ初期化する
            listRecord.clear();
            // writeCsv runs with readFailed still false, so it writes the emptied list and creates
            // an empty data file for this device.
            writeCsv();
        } catch (IOException ex) {
            // 読み込みに失敗したファイルは上書きしない
            readFailed = true;
            System.err.println(ex);
        }
        finally {
            // When the file could not be opened, reader, br or fr is still null; the resulting
            // NullPointerException is swallowed by the catch-all, as are any close errors.
            try {
                reader.close();
                br.close();
                fr.close();
            } catch (Exception ex) {}
        }
    }

    /**
     * CSVファイルを書き込む。
     */
    private void writeCsv() {
        // After a failed read, listRecord holds at most the records read before the error, so
        // writing is refused and only the error message is printed.
        if (readFailed) {
            System.err.println(Resource.format("WRITE_ERR", getFilePath()));
            return;
        }
        FileWriter fw = null;
        BufferedWriter bw = null;
        AccelerationCsvWriter writer = null;
        try {
            // FileWriter truncates the file, so every call rewrites the whole list in order.
            fw = new FileWriter(getFilePath());
            bw = new BufferedWriter(fw);
            writer = new AccelerationCsvWriter(bw);
            for (AccelerationCsvRecord record : listRecord) {
                writer.writeRecord(record);
            }
        } catch (IOException ex) {
            System.err.println(Resource.format("WRITE_ERR", getFilePath()));
        }
        finally {
            // If the writer was never created, writer.close() throws, and the catch then tries
            // fw.close() on its own. The message is printed only when the writer exists, which
            // means the failure happened while closing after writing.
            try {
                writer.close();
                bw.close();
                fw.close();
            } catch (Exception e) {
                if (writer != null) {
                    System.err.println(Resource.format("WRITE_ERR", getFilePath()));
                }
                try {
                    fw.close();
                } catch (Exception ex) {}
            }
        }
    }

    /**
     * テーブルパネルを作成する。
     */
    private void createTable() {
        accelerationTable = createAccelerationTable();
        scrollpane = new JScrollPane(accelerationTable);
        add("Center", scrollpane);
    }

    /**
     * 加速度センサデータを表示するテーブルを更新する。
     */
    private void updateTable() {
        // Hides the panel while the old scroll pane is dropped and a new table is built. The new
        // table rereads the file, so listRecord and the rows are replaced by what writeCsv has
        // just saved.
        setVisible(false);
        remove(scrollpane);
        scrollpane = null;
        accelerationTable = null;
        createTable();
        setVisible(true);
    }

    /**
     * CSVファイルを書き込み、テーブルを更新する。
     */
    private void writeCsvAndUpdateTable() {
        // The file is written first and the table rebuilt second. The rebuild reads the file back,
        // so reversing the order would reload the old contents and lose the change made to
        // listRecord.
        writeCsv();
        updateTable();
    }

    /**
     * レコードの有無の判定＆ボタンの制御
     */
    private void changeButtonEnabled() {
        // Edit, delete and export need at least one record, and up and down need at least two.
        // With a single record, only add, edit, delete, import and export are usable.
        if (listRecord != null && listRecord.size() > 0) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
            exButton.setEnabled(true);

            if (listRecord.size() > 1) {
                upButton.setEnabled(true);
                downButton.setEnabled(true);
            } else {
                upButton.setEnabled(false);
                downButton.setEnabled(false);
            }
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            exButton.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
        }
    }

    // 【implement】ImportListener //

    /* (非 Javadoc)
     * @see com.ixvano.dojaemu.ktoolbar.ImportListener#check(
     *                                            java.lang.String[], int)
     */
    public void check(String[] str, int number) throws ImportException {
        // VerifyAccelerationData.verify checks the fields of each imported line and reports
        // problems by throwing ImportException; the line number is not used here.
        VerifyAccelerationData.verify(str);
    }
    /* (非 Javadoc)
     * @see com.ixvano.dojaemu.ktoolbar.ImportListener#add(
     *                                            java.lang.String[], int)
     */
    public int add(String[] str, int number) throws ImportException {
        // The adjusted fields feed both the record and the new table row. Indices 0 to 5 map to X,
        // Y, Z, roll, pitch and screen orientation, which is the table's column order.
        String[] gsData = VerifyAccelerationData.adjust(str);

        AccelerationCsvRecord record = new AccelerationCsvRecord();
        record.setAccelerationX(gsData[0]);
        record.setAccelerationY(gsData[1]);
        record.setAccelerationZ(gsData[2]);
        record.setRoll(gsData[3]);
        record.setPitch(gsData[4]);
        record.setScreenOrientation(gsData[5]);
        listRecord.add(record);
        // The record is added to the list at once, while the row is added later on the event
        // dispatch thread through addRow.
        addRow(accelerationTable, gsData);
        // Returns the new record's list index; for example, the result is 3 when three records
        // were already present.
        return listRecord.size() - 1;
    }

    /**
     * テーブルに行を追加する。
     * @param table テーブル
     * @param str 行に格納する文字列
     */
    public void addRow(final JTable table, final Object[] str) {
        // イベントディスパッチスレッドで動かす
        SwingUtilities.invokeLater(new Runnable() {
            // The task runs later, possibly after updateTable has replaced the table. Comparing
            // against the current accelerationTable drops rows meant for a table that is no longer
            // shown.
            public void run() {
                if (table != null) {
                    if (accelerationTable != null) {
                        if (table.equals(accelerationTable)) {
                            DefaultTableModel tableModel = (DefaultTableModel)table.getModel();
                            tableModel.addRow(str);
                        }
                    }
                }
            }
        });
    }

    /* (非 Javadoc)
     * @see com.ixvano.dojaemu.ktoolbar.ImportListener#delete(int)
     */
    public int delete(int importNum) throws ImportException {
        // Trims listRecord back to its first importNum entries and returns how many were removed;
        // for example, size 7 with importNum 4 removes three and returns 3. When the size is
        // already at or below importNum, nothing is removed. Table rows are not touched here, and
        // importData's rebuild brings the table in line with the list.
        int deleteNum = listRecord.size();
        for (; listRecord.size() > importNum;) {
            listRecord.remove(listRecord.size()-1);
        }
        return deleteNum - importNum ;
    }

    // 【implement】ExportListener //

    /* (非 Javadoc)
     * @see com.ixvano.dojaemu.ktoolbar.ExportListener#get()
     */
    public ArrayList get() {
        // Export reads the table model, not listRecord, and joins each row's cells with commas and
        // no trailing comma; for example, cells 1 to 6 become "1,2,3,4,5,6".
        DefaultTableModel tableModel = (DefaultTableModel)accelerationTable.getModel();
        Vector vec3 = tableModel.getDataVector();
        ArrayList list = new ArrayList();
        String tmpStr = "";
        for (int i = 0; i < vec3.size(); i++) {
            tmpStr = "";
            // Copying into a String array requires every cell value to be a String.
            Object[] str = ((Vector)vec3.elementAt(i)).toArray(new String[0]);
            for (int j = 0; j < str.length; j++) {
                tmpStr += str[j] + (j < str.length-1 ? "," : "");
            }
            list.add(tmpStr);
        }
        return list;
    }

    /**
     * インポートダイアログを表示し、結果をファイルとテーブルに反映する。
     */
    void importData() {
        // Once open returns, whatever the import left in listRecord is written to the device file,
        // and the table is rebuilt from that file.
        new ImExportDialog(tabwin, this, 0).open();
        writeCsvAndUpdateTable();
    }

    /**
     * エクスポートダイアログを表示する。
     */
    void exportData() {
        new ImExportDialog(tabwin, this, 1).open();
    }

    // 【implement】ListSelectionListener //

    /* (非 Javadoc)
     * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        // Loads the newly selected device's file. updateTable then rebuilds the table, which reads
        // that file once more, and finally a FOCUS_GAINED event for the device list is posted to
        // the system event queue.
        readCsv();
        updateTable();
        FocusEvent focusEvent = new FocusEvent(deviceIdList, FocusEvent.FOCUS_GAINED);
        Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(focusEvent);
    }

    /**
     * 加速度センサデータテーブルモデルクラス
     * @see javax.swing.table.DefaultTableModel
     */
    @SuppressWarnings("serial")
    class AccelerationTableModel extends DefaultTableModel {

        /**
         * コンストラクタ
         * @param colTitle 加速度センサデータのパラメータ一覧
         * @param rowCount 加速度センサデータの行数
         */
        AccelerationTableModel(String[] colTitle, int rowCount) {
            super(colTitle, rowCount);
        }

        /**
         * No cell can be edited in place; changes go through the edit dialog, so listRecord and
         * the file remain the source of the rows.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    }

    /**
     * 加速度センサデータテーブルセルレンダラクラス
     * @see javax.swing.JLabel
     * @see javax.swing.table.TableCellRenderer
     */
    @SuppressWarnings("serial")
    class AccelerationTableCellRenderer extends JLabel implements TableCellRenderer {
        public AccelerationTableCellRenderer() {
            super();
        }
        public Component getTableCellRendererComponent(JTable table,
                                                       Object value,
                                                       boolean isSelected,
                                                       boolean hasFocus,
                                                       int row,
                                                       int column) {
            // A JLabel must be opaque to paint its background. Selected rows are white on black,
            // and other rows alternate between white on even indices and light gray (RGB 238) on
            // odd ones, so row 3 is gray.
            setOpaque(true);
            setHorizontalAlignment(JLabel.LEFT);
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
            // The cast requires each cell value to be a String or null.
            setText((String)value);
            return this;
        }
    }
}
