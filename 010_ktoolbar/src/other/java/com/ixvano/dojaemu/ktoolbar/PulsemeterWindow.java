/*
 * Lists pulse rate integers kept in a text file with one value per line, and lets the user add,
 * edit and delete them in a one-column table. The constructor loads the file into the static
 * pulseRates list, then builds the table from that list. Each of add, edit and delete changes the
 * list, rewrites the whole file with save, and rebuilds the table and scroll pane from the list,
 * so table row indexes always match list indexes. Because pulseRates is static, every instance
 * shares one list, and each construction reloads it from the file.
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
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * パルスゲージを管理するクラス<br>
 */
class PulsemeterWindow extends TabPanel {
    /** パルスゲージのデータファイル格納先 */
    private static final String PulsemeterPath = System.getProperty("emu.home") + File.separator
            + "lib" + File.separator + "pulsemeter" + File.separator + "pulsemeter.dat";
    /** パルスレート */
    private static Vector pulseRates = new Vector();
    /** パルスゲージテーブル */
    private JTable pulsemeterTable;
    /** スクロール用のスクローラ */
    private JScrollPane scrollpane;
    /** 配置用パネル */
    private JPanel alignPanel;
    /** 追加ボタン */
    private JButton addButton;
    /** 編集ボタン */
    private JButton editButton;
    /** 削除ボタン */
    private JButton deleteButton;

    /**
     * コンストラクタ
     * @param parent
     */
    PulsemeterWindow(final AbstractWindow parent) {
        super(parent);
        setLayout(new BorderLayout());

        // パネル生成
        JPanel mainPanel = new JPanel();
        JPanel buttonPanel = new JPanel();

        // ボタン
        addButton = new JButton(Resource.getString("ADD"));
        editButton = new JButton(Resource.getString("EDIT"));
        deleteButton = new JButton(Resource.getString("DELETE"));
        // The action commands "add", "edit" and "delete" match the names of this class's methods
        // add, edit and delete, and all three buttons share one ActionDispatcher built on this
        // panel.
        addButton.setActionCommand("add");
        editButton.setActionCommand("edit");
        deleteButton.setActionCommand("delete");
        ActionDispatcher listener = new ActionDispatcher(this);
        addButton.addActionListener(listener);
        editButton.addActionListener(listener);
        deleteButton.addActionListener(listener);
        buttonPanel.add(addButton);
        buttonPanel.add(editButton);
        buttonPanel.add(deleteButton);

        // データ読み込み
        load();

        // テーブル部
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.X_AXIS));
        alignPanel = new JPanel();
        TitledBorder titleBorder = new TitledBorder(new EtchedBorder(), "");
        alignPanel.setBorder(titleBorder);
        pulsemeterTable = createPulsemeterTable();
        scrollpane = new JScrollPane(pulsemeterTable);
        scrollpane.getVerticalScrollBar().setEnabled(true);
        scrollpane.setWheelScrollingEnabled(true);
        // The same 200 by 500 preferred size is set again each time add, edit or delete rebuilds
        // the scroll pane.
        scrollpane.setPreferredSize(new Dimension(200, 500));
        alignPanel.add("Center", scrollpane);
        mainPanel.add(alignPanel);
        add("Center", mainPanel);
        add("South", buttonPanel);
    }

    /**
     * パルスレート設定をファイルから読み込む
     */
    private void load() {
        // Clearing first makes the list mirror the file; if the file is missing or unreadable, the
        // list stays empty.
        pulseRates.clear();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(new FileInputStream(PulsemeterPath)));
            String linetext;
            while ((linetext = br.readLine()) != null) {
                // Each line must parse as a decimal integer; a blank or non-numeric line throws,
                // which ends loading at that line and keeps only the values read before it, e.g.
                // lines "60", "x", "90" give just [60].
                pulseRates.addElement(new Integer(linetext));
            }
            br.close();
        } catch (Exception e) {
            // Errors are dropped without a message; the finally block still closes the reader.
            return;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * パルスレート設定をファイルへ保存
     */
    private void save() {
        BufferedWriter bw = null;
        try {
            // パルスレートを保存
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(PulsemeterPath)));
            for (int i = 0; i < pulseRates.size(); i++) {
                // Each value is followed by '\n' whatever the platform, and load reads these lines
                // back as one value each.
                bw.write(((Integer) pulseRates.get(i)).toString() + '\n');
            }
            bw.close();
        } catch (Exception e) {
            // On a write failure the user sees an error dialog, but pulseRates keeps its changes,
            // so list and file can differ until the next successful save.
            parent.showDialog(
                    Resource.format("WRITE_ERR", Resource.getString("PULSE_RATE")), parent, 2);
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * パルスゲージテーブルの作成
     * @return パルスゲージテーブル
     */
    private JTable createPulsemeterTable() {
        String[] label = {Resource.getString("PULSE_RATE")};

        // JTableの生成
        PulsemeterTableModel model = new PulsemeterTableModel(label, 0);
        // 表示
        for (int i = 0; i < pulseRates.size(); i++) {
            Vector column = new Vector();
            // Values are stored as strings because PulsemeterTableCellRenderer casts each cell
            // value to String before showing it.
            column.addElement(((Integer) pulseRates.get(i)).toString());
            model.addRow(column);
        }
        JTable table = new JTable(model);

        table.getTableHeader().setReorderingAllowed(false);
        table.getTableHeader().setResizingAllowed(false);
        // Registered for Object.class so this renderer draws every cell of the model.
        table.setDefaultRenderer(Object.class, new PulsemeterTableCellRenderer());
        table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // Called on each rebuild, so the edit and delete buttons follow whether the list is empty.
        changeButtonEnabled();

        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // A left double-click, or the Enter key below, opens the edit dialog for the
                // selected row, the same as the edit button.
                if (SwingUtilities.isLeftMouseButton(e)
                        && e.getClickCount() == 2) {
                    edit();
                }
            }
        });

        table.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    edit();
                }
            }
        });

        return table;
    }

    /**
     * 追加ボタン<br>
     * パルスレートの追加
     */
    void add() {
        // 「パルスレート設定」ウィンドウの表示
        PulsemeterEntryWindow pulseseWindow = new PulsemeterEntryWindow(
                parent, -2, Resource.getString("SET_PULSEMETER"));
        // The dialog is built with -2 as its starting value, the same number the code checks below
        // to mean that no rate was entered.
        pulseseWindow.setLocation(parent.getShowLocation(pulseseWindow.getWidth(), pulseseWindow
                .getHeight(), tabwin));
        pulseseWindow.setVisible(true);
        // 入力値を取得
        int pr = pulseseWindow.getPulseRate();
        // The value is read once setVisible returns; -2 leaves the list, the file and the table
        // unchanged.
        if (pr == -2) {
            return;
        }
        // New rates go to the end of the list, so they appear as the last table row.
        pulseRates.add(new Integer(pr));

        save();

        // テーブルを再表示
        setVisible(false);
        // The old scroll pane is removed and a fresh table and scroll pane are built from the
        // updated list while the panel is hidden; the panel is shown again once the new pane is in
        // alignPanel.
        alignPanel.remove(scrollpane);
        scrollpane = null;
        pulsemeterTable = null;
        pulsemeterTable = createPulsemeterTable();
        scrollpane = new JScrollPane(pulsemeterTable);
        scrollpane.getVerticalScrollBar().setEnabled(true);
        scrollpane.setWheelScrollingEnabled(true);
        scrollpane.setPreferredSize(new Dimension(200, 500));
        alignPanel.add("Center", scrollpane);
        setVisible(true);
    }

    /**
     * 編集ボタン<br>
     * パルスレートの編集
     */
    void edit() {
        // 「パルスレート設定」ウィンドウの表示
        int row = pulsemeterTable.getSelectedRow();
        // With no row selected there is nothing to edit; when several rows are selected,
        // getSelectedRow gives the first, so only that one is edited.
        if (row == -1) {
            return;
        }
        // The row index is used directly on pulseRates because the table rows were built from that
        // list in the same order.
        Integer pulseRate = (Integer) pulseRates.get(row);

        PulsemeterEntryWindow pulseseWindow = new PulsemeterEntryWindow(
                parent, pulseRate, Resource.getString("SET_PULSEMETER"));
        pulseseWindow.setLocation(parent.getShowLocation(pulseseWindow.getWidth(), pulseseWindow
                .getHeight(), tabwin));
        pulseseWindow.setVisible(true);
        // 入力値を取得
        int pr = pulseseWindow.getPulseRate();
        // -2 means nothing was entered, so nothing is changed or saved.
        if (pr == -2) {
            return;
        }
        // Removing and inserting at the same index replaces the value in place, e.g. editing row 1
        // of [60, 80, 90] to 85 gives [60, 85, 90].
        pulseRates.remove(row);
        pulseRates.add(row, new Integer(pr));

        save();

        // テーブルを再表示
        setVisible(false);
        alignPanel.remove(scrollpane);
        scrollpane = null;
        pulsemeterTable = null;
        pulsemeterTable = createPulsemeterTable();
        scrollpane = new JScrollPane(pulsemeterTable);
        scrollpane.getVerticalScrollBar().setEnabled(true);
        scrollpane.setWheelScrollingEnabled(true);
        scrollpane.setPreferredSize(new Dimension(200, 500));
        alignPanel.add("Center", scrollpane);
        setVisible(true);
    }

    /**
     * 削除ボタン<br>
     * パルスレートの削除
     */
    void delete() {
        // getSelectedRows gives the selected indexes in ascending order, which the removal loop
        // below relies on.
        int[] rows = pulsemeterTable.getSelectedRows();
        if (pulsemeterTable.getSelectedRowCount() == 0) {
            return;
        }

        // The confirmation message includes the number of selected rows.
        String obj = String.valueOf(pulsemeterTable.getSelectedRowCount());
        String message = Resource.format("PULSEMETER_DELETE_WNG", obj);
        String title = Resource.getString("CONFIRM");
        int selectedValue = JOptionPane.showConfirmDialog(this, message, title, JOptionPane.YES_NO_OPTION);
        // Nothing is removed or saved unless the user answers yes.
        if (selectedValue == JOptionPane.YES_OPTION) {
            for (int i = 0; i < pulsemeterTable.getSelectedRowCount(); i++) {
                // Each removal shifts later entries down by one, so the i-th index is reduced by
                // i; selecting rows 1 and 3 of [60, 70, 80, 90] removes index 1 then index 2,
                // leaving [60, 80].
                pulseRates.remove(rows[i] - i);
            }

            save();

            // テーブルを再表示
            setVisible(false);
            alignPanel.remove(scrollpane);
            scrollpane = null;
            pulsemeterTable = null;
            pulsemeterTable = createPulsemeterTable();
            scrollpane = new JScrollPane(pulsemeterTable);
            scrollpane.getVerticalScrollBar().setEnabled(true);
            scrollpane.setWheelScrollingEnabled(true);
            scrollpane.setPreferredSize(new Dimension(200, 500));
            alignPanel.add("Center", scrollpane);
            setVisible(true);
        }
    }

    /**
     * キャンセルボタン<br>
     */
    void cancel() {
        // 何もしない。
    }

    /**
     * 実行ボタン<br>
     * @return 常にtrue
     */
    boolean set() {
        // No values are applied here; add, edit and delete already save each change to the file.
        return true;
    }

    private void changeButtonEnabled() {
        // Edit and delete are enabled only when at least one rate exists.
        if (pulseRates.size() > 0) {
            editButton.setEnabled(true);
            deleteButton.setEnabled(true);
        } else {
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    /**
     * 編集不可能にするTableModel<br>
     */
    class PulsemeterTableModel extends DefaultTableModel {
        /**
         * コンストラクタ
         */
        PulsemeterTableModel(String[] columnIdentifiers, int rowCount) {
            super(columnIdentifiers, rowCount);
        }

        /**
         * セルの編集不可能にする
         * @return false
         */
        public boolean isCellEditable(int row, int column) {
            // Cells can never be edited in place; every change goes through the entry dialog.
            return false;
        }
    }

    /**
     * パルスゲージテーブルセルレンダラ<br>
     */
    class PulsemeterTableCellRenderer extends JLabel implements TableCellRenderer {

        /**
         * コンストラクタ
         */
        PulsemeterTableCellRenderer() {
            super();
        }

        /**
         * パルスゲージテーブルのセルレンダラー<br>
         * <br>
         * @param table
         * @param value
         * @param isSelected
         * @param hasFocus
         * @param row
         * @param column
         * @return このレンダラー
         */
        public Component getTableCellRendererComponent(
                JTable table,
                Object value,
                boolean isSelected,
                boolean hasFocus,
                int row,
                int column) {
            // Opaque is needed so the background colors set below are painted, since a JLabel is
            // transparent by default.
            setOpaque(true);

            // The only column, index 0, is centered.
            if (column == 0) {
                setHorizontalAlignment(JLabel.CENTER);
            } else {
                setHorizontalAlignment(JLabel.LEFT);
            }

            // Selected rows are white on black; other rows alternate white for even indexes and
            // light grey (238, 238, 238) for odd ones, e.g. row 0 white, row 1 grey.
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
            setText((String) value);
            // One label instance is reused for every cell, which is why alignment, colors and text
            // are all set again on each call.
            return this;
        }
    }

}
