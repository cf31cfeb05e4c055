/*
 * Edits a list of compass readings, each a Y axis and an X axis value, kept in compass.dat under
 * the emulator's lib/location directory. It is shown as a tab panel with a two-column table and
 * Add, Edit and Delete buttons. The in-memory list listRecord is the source of the table rows, and
 * createCompassTable reloads that list from the file before building a fresh table. Each button
 * action changes the list and then calls writeCsvAndUpdateTable. That saves the whole list to the
 * file and rebuilds the table from what was just written.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.JTableUtil;
import com.ixvano.dojaemu.ktoolbar.swing.WidthBean;

import java.awt.BorderLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * コンパスのデータエディタを担うクラスです。
 *
 */
class CompassDataWindow extends TabPanel
{
    /** JTable util. */
    private JTableUtil jtu;

    /** File name. */
    private static final String COMPASS_FILE = "compass.dat";

    /** JTable. */
    private JTable tableCompass;

    /** Data. */
    private List<CompassCsvRecord> listRecord = new ArrayList<CompassCsvRecord>();

    /** JScrollPane. */
    private JScrollPane scrollpane;

    /** Add button. */
    private JButton addButton;

    /** Edit button. */
    private JButton editButton;

    /** Delete button. */
    private JButton deleteButton;

    /** テーブル列の幅。 */
    private static final int ENABLED_WIDTH = 300;

    /**
     * コンストラクタ。
     */
    CompassDataWindow(AbstractWindow parent)
    {
        super(parent);
        setLayout(new BorderLayout());

        // ボタンエリア
        JPanel buttonPanel = new JPanel();
        // The buttons must exist before createCompassTable runs, because it ends by calling
        // changeButtonEnabled, which switches the Edit and Delete buttons on or off.
        addButton = new JButton(Resource.getString("ADD"));
        editButton = new JButton(Resource.getString("EDIT"));
        deleteButton = new JButton(Resource.getString("DELETE"));
        addButton.setActionCommand("add");
        editButton.setActionCommand("edit");
        deleteButton.setActionCommand("delete");
        ActionDispatcher ad = new ActionDispatcher(this);
        addButton.addActionListener(ad);
        editButton.addActionListener(ad);
        deleteButton.addActionListener(ad);
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);

        // Builds the table and the scroll pane that is added to the centre below; scrollpane stays
        // null until this call returns.
        createCompassTable();
        changeButtonEnabled();

        // パネルを配置
        add("Center", scrollpane);
        add("South", buttonPanel);
    }

    /**
     * Turns each record into one row holding its Y axis and then its X axis as text, in the same
     * order as the column titles; an empty list gives a table with no rows.
     */
    private List<Vector<String>> convertData(List<CompassCsvRecord> record) {
        List<Vector<String>> data = new ArrayList<Vector<String>>();
        for (CompassCsvRecord r : record) {
            Vector<String> recordData = new Vector<String>();
            recordData.addElement(r.getYAxis().toString());
            recordData.addElement(r.getXAxis().toString());
            data.add(recordData);
        }
        return data;
    }

    /**
     * コンパスのデータを表すJTableを作成します。
     */
    private void createCompassTable() {
        // テーブル定義
        String[] title = {
                Resource.getString("Compass.table.yAxis"),
                Resource.getString("Compass.table.xAxis")
        };
        List<WidthBean> width = new ArrayList<WidthBean>();
        width.add(new WidthBean(ENABLED_WIDTH, ENABLED_WIDTH));

        // CSV読み込み
        readCsv();

        // 表を作成
        jtu = new JTableUtil();
        // readCsv has just replaced listRecord, so the rows follow the file contents in file
        // order. Edit and delete rely on this, because they use a selected row number as the index
        // of the same record in listRecord.
        tableCompass = jtu.createBasicTable(title, width, 0, convertData(listRecord));

        // Double Click Listener
        tableCompass.addMouseListener(new MouseAdapter() {
            // A left-button double click and the Enter key both lead to edit, which acts only when
            // exactly one row is selected.
            public void mouseClicked(MouseEvent e) {
                if (SwingUtilities.isLeftMouseButton(e)) {
                    if (e.getClickCount() == 2) {
                        edit();
                    }
                }
            }
        });
        // Enter Key Listener
        tableCompass.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    edit();
                }
            }
        });
        // スクロールを設定
        scrollpane = new JScrollPane(tableCompass);

        // This call is repeated here so that a rebuild after add or delete refreshes the buttons.
        // For example, deleting the last record leaves an empty list, which disables Edit and
        // Delete.
        changeButtonEnabled();
    }

    /**
     * 新規追加ボタン用のメソッドです。
     * 空のコンパスエディタウィンドウを開きます。
     */
    void add()
    {
        // フレームの表示
        CompassCsvRecord record = new CompassCsvRecord();
        // The edit window receives the new, empty record and -1 as its row index, because the
        // record is not in the list yet.
        CompassDataEditWindow cdew = new CompassDataEditWindow(parent, record, -1);
        cdew.setLocation(parent.getShowLocation(cdew.getWidth(), cdew.getHeight(), tabwin));
        cdew.setVisible(true);

        // 実行結果を取得
        if (!cdew.isCanceled()) {
            // The same object that was handed to the edit window is appended here, so whatever
            // that window stored in it is what gets saved.
            listRecord.add(record);
            writeCsvAndUpdateTable();
        }
    }

    /**
     * 編集ボタン用のメソッドです。
     * 選択された行のコンパスエディタウィンドウを開きます。
     */
    void edit()
    {
        int index = tableCompass.getSelectedRow();

        // Nothing happens when no row or several rows are selected, so the list lookup below only
        // runs for a single selected row.
        if (tableCompass.getSelectedRowCount() == 1) {
            // The list element itself is handed to the edit window, so after a confirm nothing has
            // to be put back into the list before saving.
            CompassCsvRecord record = listRecord.get(index);

            // フレームの表示
            CompassDataEditWindow cdew = new CompassDataEditWindow(parent, record, index);
            cdew.setLocation(parent.getShowLocation(cdew.getWidth(), cdew.getHeight(), tabwin));
            cdew.setVisible(true);

            // 実行結果を取得
            if (!cdew.isCanceled()) {
                // A cancelled edit skips the save, which leaves both the file and the table
                // untouched.
                writeCsvAndUpdateTable();
            }
        }
    }

    /**
     * 削除ボタン用のメソッドです。
     * 選択された行をコンパスデータから削除します。
     */
    void delete()
    {
        int selectedFirstRow = tableCompass.getSelectedRow();

        if (tableCompass.getSelectedRowCount() != 0) {
            JOptionPane optionPane = new JOptionPane(
                    Resource.format("Compass.delete.wng",
                                    String.valueOf(tableCompass.getSelectedRowCount())),
                    JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION);
            JDialog dialog = optionPane.createDialog(this,
                                                     Resource.getString("CONFIRM"));
            dialog.setResizable(false);
            dialog.setVisible(true);

            // getValue holds an Integer when a button was chosen. Any other way of closing the
            // dialog does not yield YES_OPTION, so the record is kept.
            Object selectedValue = optionPane.getValue();
            if (selectedValue instanceof Integer) {
                if (((Integer) selectedValue).intValue() == JOptionPane.YES_OPTION) {
                    // Removes the record at the first selected row; the rewrite and rebuild below
                    // then drop it from the file and from the table.
                    listRecord.remove(selectedFirstRow);
                    writeCsvAndUpdateTable();
                }
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    void cancel()
    {
    }

    /**
     * {@inheritDoc}
     */
    boolean set()
    {
        // add, edit and delete each save their change as soon as it is made, so there is nothing
        // left to apply here and success is reported.
        return true;
    }


    /**
     * CSVファイルのパスを取得します。
     *
     * @return  CSVファイルのパス。
     */
    private String getFilePath()
    {
        // Resolves to emu.home/lib/location/compass.dat.
        return Const.PATH_LIB_LOCATION + CompassDataWindow.COMPASS_FILE;
    }

    /**
     * CSVファイルを読み込みます。
     */
    private void readCsv()
    {
        FileReader fr = null;
        BufferedReader br = null;
        CompassCsvReader csvr = null;

        try {
            fr = new FileReader(getFilePath());
            br = new BufferedReader(fr);
            csvr = new CompassCsvReader(br);

            // A new list is started on each load so that records from an earlier load do not pile
            // up when the table is rebuilt.
            listRecord = new ArrayList<CompassCsvRecord>();

            // 行データの読取
            while (true) {
                CompassCsvRecord record = csvr.readRecord();
                if (record == null) {
                    break;
                }
                listRecord.add(record);
            }
        } catch (FileNotFoundException fe) {
            // A missing file is replaced by an empty one, so the table starts empty and later
            // reads find the file.
            listRecord.clear();
            writeCsv();
        } catch(IOException e) {
            // Only this one reader error is handled: a line that ends before its delimiter. In
            // that case a single record with zero Y and X axis values is added after the records
            // already read. Any other read error keeps only the records read so far.
            if (e.getMessage().equals("行の終端でないのにも関わらずデリミタが現れずに行が終了してしまいました。")) {
                CompassCsvRecord record = new CompassCsvRecord();
                try {
                    record.setYAxis(CompassDataUtil.toBigDecimal("000.000000"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                try {
                    record.setXAxis(CompassDataUtil.toBigDecimal("0.0"));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                listRecord.add(record);
            }
        } finally {
            // The three closes share one try, so an exception from the first one skips the others,
            // and any such exception is ignored.
            try {
                csvr.close();
                br.close();
                fr.close();
            } catch(Exception e) {
                // ファイルクローズでの例外は捨てる。
            }
        }
    }

    /**
     * CSVにデータを書き出します。
     */
    private void writeCsv()
    {
        FileWriter fw = null;
        BufferedWriter bw = null;
        CompassCsvWriter csvw = null;

        try {
            // FileWriter truncates the file, so the entire list is written anew on each save, in
            // list order.
            fw = new FileWriter(getFilePath());
            bw = new BufferedWriter(fw);
            csvw = new CompassCsvWriter(bw);

            for (Iterator<CompassCsvRecord> it = listRecord.iterator(); it.hasNext();) {
                csvw.writeRecord(it.next());
            }
            // Closing here flushes the buffered output; the finally block then closes the writers
            // a second time.
            csvw.close();
        } catch (IOException e) {
            // A write failure is logged and shown to the user. The table is then rebuilt from
            // whatever the file now holds.
            System.err.println(Resource.format("WRITE_ERR", getFilePath()));
            parent.showDialog(Resource.format("WRITE_ERR", getFilePath()), this, JOptionPane.WARNING_MESSAGE);
        } finally {
            try {
                csvw.close();
                bw.close();
                fw.close();
            } catch(Exception e) {
                // ファイルクローズでの例外はあとは捨てる。
            }
        }
    }

    /**
     * コンパスのデータを表すJTableを領域に配置します。
     */
    private void createTable()
    {
        createCompassTable();
        add("Center", scrollpane);
    }

    /**
     * コンパスのデータを表すJTableを更新します。
     */
    private void updateTable()
    {
        // The panel is hidden while the old scroll pane is swapped out, then shown again so that
        // the new table is laid out and painted.
        setVisible(false);
        remove(scrollpane);
        scrollpane = null;
        tableCompass = null;
        // createTable rereads the file and puts the new scroll pane in the centre area that the
        // old one occupied.
        createTable();
        setVisible(true);
    }

    /**
     * CSVファイルを書き出し、テーブルを更新します。
     */
    private void writeCsvAndUpdateTable()
    {
        // The write must come first, because the rebuild reads the file and not the in-memory
        // list.
        writeCsv();
        updateTable();
    }

    /**
     * ボタンの選択可能状態を変更します。
     */
    private void changeButtonEnabled()
    {
        // Add is never disabled; Edit and Delete need at least one record.
        if (listRecord != null && listRecord.size() > 0) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }
}
