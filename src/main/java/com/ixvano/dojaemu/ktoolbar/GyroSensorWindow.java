/*
 * Builds a tab that shows the allowed minimum and maximum angular rate for the X, Y and Z axes and
 * lists every saved X/Y/Z row in a read-only table, both read from a GyroSensorDataEntry loaded at
 * construction. The Add, Edit, Delete and setting buttons send "add", "edit", "delete" and
 * "setting" through an ActionDispatcher. Add, Edit and Delete only show a warning unless
 * JAMManager.getState() returns 4. Add and Edit open GyroSensorDataWindow on the shared entry,
 * Delete confirms and removes the selected row, and setting opens GyroSensorAngleWindow for the
 * ranges. Afterwards the tab rebuilds the table or refreshes the range labels from the entry, and
 * changeButtonEnabled keeps Edit and Delete disabled while the table is empty.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * 角速度データを編集するという画面です。
 */
public class GyroSensorWindow extends TabPanel {
        /**
         * 角速度一覧情報のテーブルです。
         */
        private JTable gyroSensorTable;

        /**
         * スクロールパネルです。
         */
        private JScrollPane scrollpane;

        /**
         * 追加ボタンです。
         */
        private JButton addButton;

        /**
         * 編集ボタンです。
         */
        private JButton editButton;

        /**
         * 削除ボタンです。
         */
        private JButton deleteButton;

        /**
         * 各種設定ボタンです。
         */
        private JButton setButton;

        /**
         * データラベル(角速度X最小値)
         */
        private JLabel lblAngleXMinData;

        /**
         * データラベル(角速度X最大値)
         */
        private JLabel lblAngleXMaxData;

        /**
         * データラベル(角速度Y最小値)
         */
        private JLabel lblAngleYMinData;

        /**
         * データラベル(角速度Y最大値)
         */
        private JLabel lblAngleYMaxData;
        
        /**
         * データラベル(角速度Z最小値)
         */
        private JLabel lblAngleZMinData;
        
        /**
         * データラベル(角速度Z最大値)
         */
        private JLabel lblAngleZMaxData;

        /**
         * データ管理のエントリーです。
         */
        private GyroSensorDataEntry gde = null;

        /**
         * コンストラクタです。
         * 角速度のエディットができる画面を作成します。
         * 
         * @param parent 親の画面
         */
        GyroSensorWindow(AbstractWindow parent) {
                super(parent);
                
                // レイアウト設定
                this.setLayout(new BorderLayout());
        
                // ペインを作成
                JPanel panelInfo = new JPanel();
                JPanel panelBtn = new JPanel();
        
                // コンポーネント
                JLabel lblAngleXName = new JLabel(Resource.getString("GYRO_LBL_ANGLE_RATE_X"));
                JLabel lblAngleXMin = new JLabel(Resource.getString("GYRO_LBL_DATA_MIN"));
                JLabel lblAngleXMax = new JLabel(Resource.getString("GYRO_LBL_DATA_MAX"));
                JLabel lblAngleYName = new JLabel(Resource.getString("GYRO_LBL_ANGLE_RATE_Y"));
                JLabel lblAngleYMin = new JLabel(Resource.getString("GYRO_LBL_DATA_MIN"));
                JLabel lblAngleYMax = new JLabel(Resource.getString("GYRO_LBL_DATA_MAX"));
                JLabel lblAngleZName = new JLabel(Resource.getString("GYRO_LBL_ANGLE_RATE_Z"));
                JLabel lblAngleZMin = new JLabel(Resource.getString("GYRO_LBL_DATA_MIN"));
                JLabel lblAngleZMax = new JLabel(Resource.getString("GYRO_LBL_DATA_MAX"));
                
                // Each value label starts as "0" and gets a fixed preferred width of 70 pixels at
                // its natural height. Later numbers of different length therefore do not shift the
                // labels after it in the row.
                lblAngleXMinData = new JLabel("0");
                // 予め幅を設定
                lblAngleXMinData.setPreferredSize(new Dimension(70, lblAngleXMinData.getPreferredSize().height));
                lblAngleXMaxData = new JLabel("0");
                lblAngleXMaxData.setPreferredSize(new Dimension(70, lblAngleXMaxData.getPreferredSize().height));
                lblAngleYMinData = new JLabel("0");
                lblAngleYMinData.setPreferredSize(new Dimension(70, lblAngleYMinData.getPreferredSize().height));
                lblAngleYMaxData = new JLabel("0");
                lblAngleYMaxData.setPreferredSize(new Dimension(70, lblAngleYMaxData.getPreferredSize().height));
                lblAngleZMinData = new JLabel("0");
                lblAngleZMinData.setPreferredSize(new Dimension(70, lblAngleZMinData.getPreferredSize().height));
                lblAngleZMaxData = new JLabel("0");
                lblAngleZMaxData.setPreferredSize(new Dimension(70, lblAngleZMaxData.getPreferredSize().height));

                // 角速度の値を取得する
                gde = new GyroSensorDataEntry();
                // gde is the single entry this tab works on; its data list feeds the table and its
                // three range pairs feed the labels. A load failure is ignored, so the tab still
                // opens with whatever the fresh entry returns.
                try {
                        gde.load();
                } catch (IOException e) {
                        
                }
                
                String[] angleDataX = gde.getAngleValuesX();
                String[] angleDataY = gde.getAngleValuesY();
                String[] angleDataZ = gde.getAngleValuesZ();
                
                // Index 0 of each pair is shown as the minimum and index 1 as the maximum, the
                // same order GyroSensorDataWindow.checkAngle uses when validating input.
                lblAngleXMinData.setText(angleDataX[0]);
                lblAngleXMaxData.setText(angleDataX[1]);
                lblAngleYMinData.setText(angleDataY[0]);
                lblAngleYMaxData.setText(angleDataY[1]);
                lblAngleZMinData.setText(angleDataZ[0]);
                lblAngleZMaxData.setText(angleDataZ[1]);

                // ボタン
                this.addButton = new JButton(Resource.getString("ADD"));
                this.editButton = new JButton(Resource.getString("EDIT"));
                this.deleteButton = new JButton(Resource.getString("DELETE"));
                this.setButton = new JButton(Resource.getString("SET_UP"));
        
                // actionCommand登録
                this.addButton.setActionCommand("add");
                this.editButton.setActionCommand("edit");
                this.deleteButton.setActionCommand("delete");
                // The commands are spelled the same as the public methods add, edit, delete and
                // setting of this class.
                this.setButton.setActionCommand("setting");
        
                // ActionListener登録
                ActionDispatcher listener = new ActionDispatcher(this);
                this.addButton.addActionListener(listener);
                this.editButton.addActionListener(listener);
                this.deleteButton.addActionListener(listener);
                this.setButton.addActionListener(listener);
        
                // レイアウト
                panelInfo.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("GYRO_ANGLE_RATE_TITLE")));
                // The ranges panel puts the setting button on its own right-aligned row above the
                // three left-aligned axis rows.
                panelInfo.setLayout(new BoxLayout(panelInfo, BoxLayout.Y_AXIS));
                JPanel panelSetBtn = new JPanel();
                panelSetBtn.setLayout(new FlowLayout(FlowLayout.RIGHT));
                JPanel panelValX = new JPanel();
                panelValX.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel panelValY = new JPanel();
                panelValY.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel panelValZ = new JPanel();
                panelValZ.setLayout(new FlowLayout(FlowLayout.LEFT));
                
                // 設定ボタン
                panelSetBtn.add(this.setButton);
                
                panelValX.add(lblAngleXName);
                panelValX.add(lblAngleXMin);
                panelValX.add(lblAngleXMinData);
                panelValX.add(lblAngleXMax);
                panelValX.add(lblAngleXMaxData);

                panelValY.add(lblAngleYName);
                panelValY.add(lblAngleYMin);
                panelValY.add(lblAngleYMinData);
                panelValY.add(lblAngleYMax);
                panelValY.add(lblAngleYMaxData);

                panelValZ.add(lblAngleZName);
                panelValZ.add(lblAngleZMin);
                panelValZ.add(lblAngleZMinData);
                panelValZ.add(lblAngleZMax);
                panelValZ.add(lblAngleZMaxData);

                panelInfo.add(panelSetBtn);
                panelInfo.add(panelValX);
                panelInfo.add(panelValY);
                panelInfo.add(panelValZ);

                panelBtn.add(this.addButton);
                panelBtn.add(this.editButton);
                panelBtn.add(this.deleteButton);
        
                // 角速度一覧テーブル
                gyroSensorTable = createGyroSensorTable();
                // The table is built only after gde is loaded, because createGyroSensorTable reads
                // its rows from gde; changeButtonEnabled next needs the finished table.
                this.scrollpane = new JScrollPane(gyroSensorTable);

                // ボタン活性／非活性チェック
                changeButtonEnabled();

                // パネルを配置
                this.add("North", panelInfo);
                // BorderLayout places the ranges at the top, the table in the stretchable centre
                // and the Add/Edit/Delete buttons at the bottom.
                this.add("Center", scrollpane);
                this.add("South", panelBtn);
        }

        /**
         * 角速度一覧のテーブルを生成するメソッドです。
         * 
         * @return 角速度一覧のテーブル
         */
        private JTable createGyroSensorTable() {
                Object[] columnData = null;
                Object[][] rowData = null;
                String[] columnNames = { Resource.getString("GYRO_LBL_COLUM_X"),
                        Resource.getString("GYRO_LBL_COLUM_Y"),
                        Resource.getString("GYRO_LBL_COLUM_Z") };

                // The model starts empty and gets one row per stored entry in list order. Table
                // row i therefore matches index i of gde.getData(), which edit() and delete() rely
                // on when passing the selected row.
                GyroTableModel model = new GyroTableModel(columnNames, 0);
                
                // The count, not the list, decides whether rows are read; with a count of 0 the
                // table stays empty.
                if (gde.getCount() > 0) {
                        ArrayList array = gde.getData();
                        for (int i = 0; i < array.size(); i++) {
                                Vector vector = new Vector();
                                // Each stored Hashtable becomes one table row whose VALUE_X,
                                // VALUE_Y and VALUE_Z strings follow the order of the three column
                                // names.
                                Hashtable<String, String> data = (Hashtable<String, String>)array.get(i);
                                vector.addElement(data.get("VALUE_X"));
                                vector.addElement(data.get("VALUE_Y"));
                                vector.addElement(data.get("VALUE_Z"));
                                model.addRow(vector);
                        }
                }
                JTable gyroSensorTable = new JTable(model);

                // header
                gyroSensorTable.getTableHeader().setReorderingAllowed(false);
                // Columns can be neither reordered nor resized, keeping the X, Y, Z layout fixed.
                gyroSensorTable.getTableHeader().setResizingAllowed(false);
                // Registered for Object, this renderer paints every cell whatever its column type.
                gyroSensorTable.setDefaultRenderer(Object.class, new GyroTableCellRenderer());

                // 選択モード
                gyroSensorTable.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);

                // 角速度一覧からダブルクリックで編集画面を開く
                gyroSensorTable.addMouseListener(new MouseAdapter() {
                        public void mouseClicked(MouseEvent e) {
                                // Only a left double-click opens the editor, and single selection
                                // mode means edit() sees at most one selected row.
                                if (SwingUtilities.isLeftMouseButton(e) && (e.getClickCount() == 2)) {
                                        edit();
                                }
                        }
                });
        
                // 角速度一覧からEnterで編集画面を開く
                gyroSensorTable.addKeyListener(new KeyAdapter() {
                        public void keyPressed(KeyEvent e) {
                                // Enter opens the editor for the selected row, subject to the same
                                // checks as the Edit button.
                                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                                        edit();
                                }
                        }
                });
                return gyroSensorTable;
        }

        /**
         * 追加ボタンを押下された場合の処理
         */
        public void add() {
                // Add, Edit and Delete refuse to run unless the state is 4, so these buttons
                // change no stored data in any other state.
                int state = JAMManager.getState();
                if (state != 4) {
                        // アプリケーションが起動中の場合は警告
                        parent.showDialog(Resource.getString("PEDOMETER_WNG_APP_RUNNING"), this, JOptionPane.WARNING_MESSAGE);
                        return;
                }
                
                // 角速度情報を設定するための画面を開く
                GyroSensorDataWindow dialog = new GyroSensorDataWindow(parent, gde, -1);
                // A row index of -1 makes the dialog create a new row, working directly on this
                // tab's gde object.
                dialog.setLocation(parent.getShowLocation(dialog.getWidth(), dialog.getHeight(), this.tabwin));
                dialog.setVisible(true);

                // Unlike edit() and delete(), gde is not reloaded here, so the new table reads the
                // same object the dialog updated. The panel is hidden while the old scroll pane is
                // swapped for a new table, then shown again.
                setVisible(false);
                remove(this.scrollpane);
                this.scrollpane = null;
                this.gyroSensorTable = null;
                this.gyroSensorTable = createGyroSensorTable();
                this.scrollpane = new JScrollPane(gyroSensorTable);
                this.add("Center", scrollpane);

                // ボタン活性／非活性チェック
                changeButtonEnabled();

                setVisible(true);
        }

        /**
         * 編集ボタンを押下された場合の処理
         */
        public void edit() {
                int state = JAMManager.getState();
                if (state != 4) {
                        // アプリケーションが起動中の場合は警告
                        parent.showDialog(Resource.getString("PEDOMETER_WNG_APP_RUNNING"), this, JOptionPane.WARNING_MESSAGE);
                        return;
                }

                // 選択行数
                int selectRowCount = gyroSensorTable.getSelectedRowCount();
                // With no selection nothing happens; otherwise the selected table index is passed
                // as the data index, valid because the table is filled in list order and never
                // sorted.
                if (selectRowCount == 1) {
                        // 選択されている行を取得
                        int selectNum = gyroSensorTable.getSelectedRow();

                        // 角速度情報を設定するための画面を開く
                        GyroSensorDataWindow dialog = new GyroSensorDataWindow(parent, gde, selectNum);
                        dialog.setLocation(parent.getShowLocation(dialog.getWidth(), dialog.getHeight(), this.tabwin));
                        dialog.setVisible(true);

                        // dataEntryを持ち直す
                        gde = new GyroSensorDataEntry();
                        // A new entry is created and loaded after the dialog, so the rebuilt table
                        // reads the reloaded data; a load failure is ignored as in the
                        // constructor.
                        try {
                                gde.load();
                        } catch (IOException e) {
                                
                        }

                        // Same rebuild as in add(): hide, replace scroll pane and table, update
                        // the buttons, show again.
                        setVisible(false);
                        this.remove(this.scrollpane);
                        this.scrollpane = null;
                        this.gyroSensorTable = null;
                        this.gyroSensorTable = createGyroSensorTable();
                        this.scrollpane = new JScrollPane(gyroSensorTable);
                        this.add("Center", scrollpane);

                        // ボタン活性／非活性チェック
                        changeButtonEnabled();

                        setVisible(true);
                }

        }

        /**
         * 削除ボタンを押下された場合の処理
         */
        public void delete() {
                int state = JAMManager.getState();
                if (state != 4) {
                        // アプリケーションが起動中の場合は警告
                        parent.showDialog(Resource.getString("PEDOMETER_WNG_APP_RUNNING"), this, JOptionPane.WARNING_MESSAGE);
                        return;
                }

                // 選択行数
                int selectRowCount = gyroSensorTable.getSelectedRowCount();
                // Like edit(), this acts only when exactly one row is selected.
                if (selectRowCount == 1) {
                        // 選択されている行を取得
                        int selectNum = gyroSensorTable.getSelectedRow();

                        // 削除確認ダイアログを表示
                        int checkVal = JOptionPane.showConfirmDialog(this,
                                Resource.getString("GYRODATA_DELETE_WNG"),
                                Resource.getString("CONFIRM"),
                                JOptionPane.YES_NO_OPTION);

                        // Only an explicit Yes deletes; No or closing the confirmation returns
                        // with no change.
                        if (checkVal == JOptionPane.YES_OPTION) {
                                try {
                                        // A write failure is only reported as a warning; the
                                        // reload and rebuild below still run, so the table shows
                                        // what the reloaded entry contains.
                                        gde.delete(selectNum);
                                } catch (IOException exp) {
                                        parent.showDialog(Resource.format("WRITE_ERR", "gyrosensor.dat"),
                                                this, JOptionPane.WARNING_MESSAGE);
                                }

                                // dataEntryを持ち直す
                                gde = new GyroSensorDataEntry();
                                try {
                                        gde.load();
                                } catch (IOException e) {
                                        
                                }

                                setVisible(false);
                                this.remove(this.scrollpane);
                                this.scrollpane = null;
                                this.gyroSensorTable = null;
                                this.gyroSensorTable = createGyroSensorTable();
                                this.scrollpane = new JScrollPane(gyroSensorTable);
                                this.add("Center", scrollpane);

                                // ボタン活性／非活性チェック
                                changeButtonEnabled();

                                setVisible(true);
                        } else {
                                return;
                        }
                }
        }

        /**
         * 設定ボタンを押下された際の処理
         */
        public void setting() {
                // 角速度の最大値最小値を入力する画面を開く
                GyroSensorAngleWindow dialog = new GyroSensorAngleWindow(parent, gde);
                // Unlike add, edit and delete, this is not gated by the JAMManager state; the
                // ranges dialog receives the current gde.
                dialog.setLocation(parent.getShowLocation(dialog.getWidth(), dialog.getHeight(), this.tabwin));
                dialog.setVisible(true);

                // Only the six range labels are refreshed from a newly loaded entry here; the
                // table is not rebuilt.
                setVisible(false);
                
                // dataEntryを持ち直す
                gde = new GyroSensorDataEntry();
                try {
                        gde.load();
                } catch (IOException e) {
                        
                }
                
                String[] angleDataX = gde.getAngleValuesX();
                String[] angleDataY = gde.getAngleValuesY();
                String[] angleDataZ = gde.getAngleValuesZ();
                
                lblAngleXMinData.setText(angleDataX[0]);
                lblAngleXMaxData.setText(angleDataX[1]);
                lblAngleYMinData.setText(angleDataY[0]);
                lblAngleYMaxData.setText(angleDataY[1]);
                lblAngleZMinData.setText(angleDataZ[0]);
                lblAngleZMaxData.setText(angleDataZ[1]);

                setVisible(true);
        }

        /**
         * キャンセルボタン押下された場合の処理です。
         * GyroSensorWindowでは用いる場所はありません。
         */
        public void cancel() {
                
        }

        /**
         * 設定ボタンを押下された場合の処理です。
         * GyroSensorWindowでは用いる場所はありません。
         */
        public boolean set() {
                return true;
        }

        /**
         * ボタンの活性／非活性チェック
         */
        private void changeButtonEnabled() {
                // The result comes from the current table's row count, so this must run after each
                // rebuild; Add and setting stay enabled in every case.
                if (gyroSensorTable.getRowCount() == 0) {
                        // データがない場合は、編集、削除ボタンを非活性
                        editButton.setEnabled(false);
                        deleteButton.setEnabled(false);
                } else {
                        editButton.setEnabled(true);
                        deleteButton.setEnabled(true);
                }
        }

        /**
         * 引数で受け取ったデータをもとに、テーブルに行を追加します。
         * 
         * @param table テーブル
         * @param data 値
         */
        public void addRow(final JTable table, final Object[] data) {
                // The append is posted to the Swing event thread through invokeLater, so this
                // method may be called from any thread.
                SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                                if (table != null && gyroSensorTable != null) {
                                        // Only a table that is still the current one gets the row;
                                        // one replaced by a rebuild is ignored. The row goes into
                                        // the model only, not into gde, so the next rebuild drops
                                        // it.
                                        if (table.equals(gyroSensorTable)) {
                                                final DefaultTableModel model = (DefaultTableModel) table.getModel();
                                                model.addRow(data);
                                        }
                                }
                        }
                });
        }

        /**
         * 角速度一覧リストのセルレンダリングを行うためのクラスです。
         */
        class GyroTableCellRenderer extends JLabel implements TableCellRenderer {
                /**
                 * デフォルトコンストラクタです。
                 */
                GyroTableCellRenderer() {
                }

                /**
                 * レンダリングに使用するコンポーネントを返します。
                 * 
                 * @param table
                 *            テーブル
                 * @param value
                 *            値
                 * @param isSelected
                 *            選択されているかのパラメータ
                 * @param hasFocus
                 *            フォーカスが当たっているかのパラメータ
                 * @param row
                 *            レンダリングされるセルの行インデックス
                 * @param column
                 *            レンダリングされるセルの列インデックス
                 */
                public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                        boolean hasFocus, int row, int column) {
                        // A JLabel is transparent by default, so it is made opaque for the
                        // backgrounds below to show. One label instance paints every cell, so each
                        // property is set again on every call.
                        this.setOpaque(true);

                        this.setHorizontalAlignment(CENTER);

                        // 選択状態のときの色を指定します。
                        if (isSelected) {
                                this.setBackground(Color.black);
                                this.setForeground(Color.white);
                        } else {
                                // Unselected rows alternate by index: rows 0, 2, 4 are white and
                                // rows 1, 3, 5 light grey (238, 238, 238).
                                if (row % 2 == 0) {
                                        this.setBackground(Color.white);
                                } else {
                                        this.setBackground(new Color(238, 238, 238));
                                }
                                this.setForeground(Color.black);
                        }
                        
                        // The cast assumes cell values are strings, as createGyroSensorTable
                        // supplies them.
                        this.setText((String) value);

                        return this;
                }
        }

        /**
         * テーブル変更不可、のTableModelクラス です。
         */
        class GyroTableModel extends DefaultTableModel {
                /**
                 * コンストラクタです。
                 * 
                 * @param columnNames 各カラム名
                 * @param numRows 表示する行数
                 */
                GyroTableModel(String[] columnNames, int numRows) {
                        // Column names and the starting row count go straight to
                        // DefaultTableModel; createGyroSensorTable passes 0.
                        super(columnNames, numRows);
                }

                /**
                 * セルを編集可能かの判定です。
                 * 
                 * @param row 行INDEX
                 * @param column 列INDEX
                 * @return 編集可能な場合は<code>true</code>、そうでない場合は<code>false</code>
                 */
                public boolean isCellEditable(int row, int column) {
                        // No cell is editable, so a double-click never starts in-cell editing. The
                        // table changes only through a rebuild from gde or a row added through
                        // addRow.
                        return false;
                }
        }

}
