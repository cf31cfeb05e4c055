/*
 * Provides a small dialog for typing in one row of three angular-rate values (X, Y, Z), checking
 * them against per-axis ranges held by a GyroSensorDataEntry, and writing them back to that entry.
 * The constructor receives the shared entry and a row index. An index of -1 means a new row; any
 * other value pre-fills the fields from that row's Hashtable under the keys VALUE_X, VALUE_Y and
 * VALUE_Z. The buttons carry the action commands "set" and "cancel", spelled like set() and
 * cancel() below. set() runs checkAngle on each field, updates or appends the row, saves the entry
 * and closes the dialog; a validation or write failure leaves it open with a message.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.FlowLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * 各角速度設定ウィンドウクラスです。
 */
class GyroSensorDataWindow extends AbstractWindow {
        /**
         * 親フレームのインスタンスです。
         */
        private MainWindow parent = null;

        /**
         * データ管理のエントリー
         */
        private GyroSensorDataEntry entry = null;

        /**
         * 選択された行番号
         */
        private int rowSelect = -1;

        /**
         * 角速度X設定テキストフィールド
         */
        private JTextField angleXField;

        /**
         * 角速度Y設定テキストフィールド
         */
        private JTextField angleYField;

        /**
         * 角速度Z設定テキストフィールド
         */
        private JTextField angleZField;

        /**
         * 設定ボタン
         */
        private JButton setButton;

        /**
         * キャンセルボタン
         */
        private JButton cancelButton;

        /**
         * テキストフィールド(X)
         */
        private final int TXTFIELD_X = 1;

        /**
         * テキストフィールド(Y)
         */
        private final int TXTFIELD_Y = 2;

        /**
         * テキストフィールド(Z)
         */
        private final int TXTFIELD_Z = 3;

        /**
         * フレームの幅です。
         */
        private static final int FRAME_WIDTH = 210;

        /**
         * フレームの高さです。
         */
        private static final int FRAME_HEIGHT = 170;

        /**
         * コンストラクタです。
         * 各角速度設定ウィンドウを作成します。
         * 
         * @param parent 親フレーム
         * @param entry データ管理のエントリー
         * @param rowSelect 選択された行番号
         */
        GyroSensorDataWindow(MainWindow parent, GyroSensorDataEntry entry, int rowSelect) {
                // The parent is also kept in a field because set() shows its warning and error
                // dialogs through it.
                super(parent, Resource.getString("GYRO_DATA_SET_TITLE"));
        
                // 親フレームを保持
                this.parent = parent;
        
                this.addWindowListener();
        
                this.entry = entry;
                
                // rowSelect decides the pre-fill below and, in set(), whether a row is overwritten
                // or appended; it must be -1 or a valid index into entry.getData().
                this.rowSelect = rowSelect;
        
                // ペインを作成
                JPanel panelSet = new JPanel();
                JPanel panelInput = new JPanel();
        
                // 各種コンポーネントを宣言
                JLabel lblAngleX = new JLabel(Resource.getString("GYRO_LBL_DATA_X"));
                // All three axes use the same unit key, but each needs its own JLabel because a
                // Swing component can belong to only one container.
                JLabel lblAngleXUnit = new JLabel(Resource.getString("GYRO_LBL_DATA_SIGN"));
                JLabel lblAngleY = new JLabel(Resource.getString("GYRO_LBL_DATA_Y"));
                JLabel lblAngleYUnit = new JLabel(Resource.getString("GYRO_LBL_DATA_SIGN"));
                JLabel lblAngleZ = new JLabel(Resource.getString("GYRO_LBL_DATA_Z"));
                JLabel lblAngleZUnit = new JLabel(Resource.getString("GYRO_LBL_DATA_SIGN"));
                
                // Eight columns only sets each field's preferred width; the fixed frame size
                // applied at the end of the constructor decides the final layout.
                angleXField = new JTextField(8);
                angleYField = new JTextField(8);
                angleZField = new JTextField(8);
        
                // 角速度の値を入力するテキストフィールドに入力できるのは数値のみ
                angleXField.setDocument(new DecimalDocument(5));
                angleYField.setDocument(new DecimalDocument(5));
                angleZField.setDocument(new DecimalDocument(5));
        
                // 角速度の値を入力するテキストフィールドのテキストの揃え位置を左揃えにする
                angleXField.setHorizontalAlignment(JTextField.LEFT);
                angleYField.setHorizontalAlignment(JTextField.LEFT);
                angleZField.setHorizontalAlignment(JTextField.LEFT);
        
                if (rowSelect != -1) {
                        // The stored strings of the chosen row are copied into the fields; a
                        // missing key yields null, which setText treats as clearing the field.
                        Hashtable<String, String> selectData = (Hashtable<String, String>)entry.getData().get(rowSelect);
                        String valX = selectData.get("VALUE_X");
                        String valY = selectData.get("VALUE_Y");
                        String valZ = selectData.get("VALUE_Z");
                        angleXField.setText(valX);
                        angleYField.setText(valY);
                        angleZField.setText(valZ);
                }

                // ボタンを作成
                this.setButton = new JButton(Resource.getString("SET"));
                this.cancelButton = new JButton(Resource.getString("CANCEL"));
        
                // レイアウト設定
                Container cont = getContentPane();
                // The content pane stacks the three axis rows above the button row, and each axis
                // row is a FlowLayout of label, field and unit label.
                cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));
                panelInput.setLayout(new BoxLayout(panelInput, BoxLayout.Y_AXIS));
                JPanel panelX = new JPanel();
                panelX.setLayout(new FlowLayout());
                JPanel panelY = new JPanel();
                panelY.setLayout(new FlowLayout());
                JPanel panelZ = new JPanel();
                panelZ.setLayout(new FlowLayout());
                panelX.add(lblAngleX);
                panelX.add(angleXField);
                panelX.add(lblAngleXUnit);
                panelY.add(lblAngleY);
                panelY.add(angleYField);
                panelY.add(lblAngleYUnit);
                panelZ.add(lblAngleZ);
                panelZ.add(angleZField);
                panelZ.add(lblAngleZUnit);
                panelInput.add(panelX);
                panelInput.add(panelY);
                panelInput.add(panelZ);
        
                panelSet.add(this.setButton);
                panelSet.add(this.cancelButton);
        
                cont.add(panelInput);
                cont.add(panelSet);
        
                // actionCommand登録
                this.setButton.setActionCommand("set");
                // These command strings travel with each click to ActionDispatcher and are spelled
                // the same as this class's set() and cancel() methods.
                this.cancelButton.setActionCommand("cancel");
        
                // ActionListener登録
                ActionDispatcher listener = new ActionDispatcher(this);
                this.setButton.addActionListener(listener);
                this.cancelButton.addActionListener(listener);
                
                this.pack();
                this.setResizable(false);
                // setSize after pack replaces the packed size with the fixed 210 by 170 frame, and
                // setResizable(false) keeps the user from changing it.
                this.setSize(GyroSensorDataWindow.FRAME_WIDTH, GyroSensorDataWindow.FRAME_HEIGHT);
        }

        /**
         * 角速度の入力値が有効かをチェックするメソッドです。
         * 入力値が設定された範囲内にあれば処理を続け、
         * そうでない場合は越えた範囲の警告メッセージを出し例外をスローします。
         * 
         * @param field チェックを行うテキストフィールドの種別
         * @param value チェックを行うテキストフィールドの値
         * @exception IllegalArgumentException 入力値が不正の場合
         */
        private boolean checkAngle(int field, String value) throws IllegalArgumentException {
                // An empty field gets its own message, separate from the out-of-range one; no
                // trimming is done here, so only a truly empty string counts.
                if (value.equals("")) {
                        // 未入力の場合
                        throw new IllegalArgumentException(Resource.getString("GYRO_VAL_NOT_INPUT_WNG"));
                } else {
                        // Every failure inside this try is funnelled into the catch below and
                        // reported with the same over-range message naming the axis. That covers
                        // non-integer text, an unparsable range bound, a range array with fewer
                        // than two elements, or a value outside the bounds.
                        try {
                                int intVal = 0;
                                try {
                                        // Only whole numbers pass, so "1.5" or "12a" fail parseInt
                                        // and are reported as out of range rather than as
                                        // non-numeric.
                                        intVal = Integer.parseInt(value);
                                } catch (NumberFormatException e) {
                                        // 一応NumberFormatExceptionをExceptionにキャッチ
                                        throw new Exception("");
                                }
                                
                                String rangeWarnMsg = "";
                                if (field == TXTFIELD_X) {
                                        String[] angleDataX = entry.getAngleValuesX();
                                        // Element 0 of the range pair is the minimum and element 1
                                        // the maximum, both inclusive: with a range of -100 to
                                        // 100, input 100 passes and 101 is rejected.
                                        int minVal = Integer.parseInt(angleDataX[0]);
                                        int maxVal = Integer.parseInt(angleDataX[1]);
                                        
                                        // 範囲外の場合
                                        if (intVal < minVal || intVal > maxVal) {
                                                throw new Exception("");
                                        }
                                }
                                else if (field == TXTFIELD_Y) {
                                        // Y and Z repeat the X check against their own range
                                        // pairs.
                                        String[] angleDataY = entry.getAngleValuesY();
                                        int minVal = Integer.parseInt(angleDataY[0]);
                                        int maxVal = Integer.parseInt(angleDataY[1]);
                                        
                                        // 範囲外の場合
                                        if (intVal < minVal || intVal > maxVal) {
                                                throw new Exception("");
                                        }
                                }
                                else if (field == TXTFIELD_Z) {
                                        String[] angleDataZ = entry.getAngleValuesZ();
                                        int minVal = Integer.parseInt(angleDataZ[0]);
                                        int maxVal = Integer.parseInt(angleDataZ[1]);
                                        
                                        // 範囲外の場合
                                        if (intVal < minVal || intVal > maxVal) {
                                                throw new Exception("");
                                        }
                                }
                        } catch (Exception exc) {
                                // 数値でない、または範囲外の場合
                                String warnMsg = "";
                                // The axis label is formatted into the warning so the user sees
                                // which of the three fields failed.
                                if (field == TXTFIELD_X) {
                                        warnMsg = Resource.format("GYRO_VAL_OVER_RANGE_WNG",
                                                Resource.getString("GYRO_LBL_DATA_X"));
                                        throw new IllegalArgumentException(warnMsg);
                                }
                                else if (field == TXTFIELD_Y) {
                                        warnMsg = Resource.format("GYRO_VAL_OVER_RANGE_WNG",
                                                Resource.getString("GYRO_LBL_DATA_Y"));
                                        throw new IllegalArgumentException(warnMsg);
                                }
                                else if (field == TXTFIELD_Z) {
                                        warnMsg = Resource.format("GYRO_VAL_OVER_RANGE_WNG",
                                                Resource.getString("GYRO_LBL_DATA_Z"));
                                        throw new IllegalArgumentException(warnMsg);
                                }
                        }
                }
                // Reached only when nothing was thrown, so the method never returns false; callers
                // stop on the exception, not on the return value.
                return true;
        }

        /**
         * 設定ボタンを押下された場合の処理
         */
        void set() {
                // 入力された値を取得
                String txtX = "";
                String txtY = "";
                String txtZ = "";
                // The fields are checked in the order X, Y, Z and the first failure throws. If X
                // is invalid, Y and Z are not examined and nothing is written to the entry.
                try {
                        if (checkAngle(TXTFIELD_X, angleXField.getText())) {
                                txtX = angleXField.getText();
                        }
                        if (checkAngle(TXTFIELD_Y, angleYField.getText())) {
                                txtY = angleYField.getText();
                        }
                        if (checkAngle(TXTFIELD_Z, angleZField.getText())) {
                                txtZ = angleZField.getText();
                        }
                        // In edit mode the Hashtable taken from entry.getData() is changed, then
                        // stored back with array.set and entry.setData. The result therefore does
                        // not depend on whether getData returned the list itself or a copy.
                        if (rowSelect != -1) {
                                ArrayList array = entry.getData();
                                Hashtable<String, String> table = (Hashtable<String, String>)array.get(rowSelect);
                                table.put("VALUE_X", txtX);
                                table.put("VALUE_Y", txtY);
                                table.put("VALUE_Z", txtZ);
                                array.set(rowSelect, table);
                                entry.setData(array);
                        } else {
                                // For a new row the entry's count is raised first and then picks
                                // the list. At count 1 (it was 0) a fresh list is started;
                                // otherwise the row is appended to the existing list.
                                int rowNum = entry.getCount();
                                // 行カウントを加算
                                rowNum++;
                                entry.setCount(rowNum);
                                ArrayList array = null;
                                if (rowNum == 1) {
                                        array = new ArrayList();
                                } else {
                                        array = entry.getData();
                                }
                                Hashtable<String, String> table = new Hashtable<String, String>();
                                table.put("VALUE_X", txtX);
                                table.put("VALUE_Y", txtY);
                                table.put("VALUE_Z", txtZ);
                                array.add(table);
                                // rowSelect now points at the appended row. If save() fails and
                                // Set is pressed again in the still-open dialog, that row is
                                // updated instead of a second one being appended.
                                rowSelect = array.size() - 1;
                                entry.setData(array);
                        }
                        // Saving happens only after all three checks passed and the list was
                        // updated.
                        entry.save();
                } catch (IllegalArgumentException exp) {
                        // The dialog stays open with the user's text intact so the value can be
                        // corrected.
                        parent.showDialog(exp.getMessage(), this, JOptionPane.WARNING_MESSAGE);
                        // バリデートに失敗した場合
                        return;
                } catch (IOException exp) {
                        // A write failure is printed to stderr and shown to the user, and the window stays open.
                        System.err.println(Resource.format("WRITE_ERR", "gyrosensor.dat"));
                        parent.showDialog(Resource.format("WRITE_ERR", "gyrosensor.dat"), this, JOptionPane.ERROR_MESSAGE);
                        return;
                }
                // 自ウィンドウを非表示
                setVisible(false);
                // Hiding and disposing is reached only after a successful save.
                dispose();
        }
        
        /**
         * キャンセルボタンを押下された場合の処理
         */
        void cancel() {
                // 自ウィンドウを非表示
                setVisible(false);
                // Nothing is written; whatever was typed into the fields is discarded with the
                // window.
                dispose();
        }

}
