/*
 * Lets the user edit the minimum and maximum angle for each of the X, Y and Z axes held in a
 * GyroSensorDataEntry. The constructor builds one row per axis, fills it from the entry's range
 * arrays, and adds Set and Cancel buttons. On Set, set() passes each axis to checkRangeAngle,
 * which requires both values to be integers, in order, within -9999..9999 and wide enough to
 * contain every recorded sample for that axis. Only when all three axes pass are the new ranges
 * stored in the entry and saved. A failure is shown as a warning through the MainWindow and leaves
 * the dialog open; Cancel closes it without touching the entry.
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
* ジャイロ角度範囲設定ダイアログクラス。
*/
class GyroSensorAngleWindow extends AbstractWindow {

    //親クラスのクラス変数
    private MainWindow parent = null;
    /**
     * Shared with the caller: the constructor reads its ranges and samples, and set() writes new
     * ranges into it and saves it.
     */
    private GyroSensorDataEntry entry = null;

    //範囲指定コンポーネント
    private JTextField angleMinXField;
    private JTextField angleMaxXField;

    private JTextField angleMinYField;
    private JTextField angleMaxYField;

    private JTextField angleMinZField;
    private JTextField angleMaxZField;

    //ボタン
    private JButton setButton;
    private JButton cancelButton;

    //テキストフィールド識別用フラグ
    private final int TXTFIELD_X = 1;
    private final int TXTFIELD_Y = 2;
    private final int TXTFIELD_Z = 3;

    /**
     * コンストラクタ。
     * @param window GUIツールを管理するMainWindowオブジェクト。
     * @param entry ジャイロデータを管理するGyroSensorDataEntryオブジェクト。
     */
    GyroSensorAngleWindow(MainWindow window, GyroSensorDataEntry entry) {
        super(window, Resource.getString("GYRO_ANGLE_DATA_RANGE_TITLE"));

        parent = window;
        addWindowListener();

        this.entry = entry;

        JPanel p1 = new JPanel();
        JPanel p6 = new JPanel();

        JLabel angleRateLabelX = new JLabel(Resource.getString("GYRO_LBL_ANGLE_RATE_X"));
        JLabel angleMinLabelX  = new JLabel(Resource.getString("GYRO_LBL_ANGLE_DATA_MIN"));
        JLabel angleMaxLabelX  = new JLabel(Resource.getString("GYRO_LBL_ANGLE_DATA_MAX"));
        JLabel angleRateLabelY = new JLabel(Resource.getString("GYRO_LBL_ANGLE_RATE_Y"));
        JLabel angleMinLabelY  = new JLabel(Resource.getString("GYRO_LBL_ANGLE_DATA_MIN"));
        JLabel angleMaxLabelY  = new JLabel(Resource.getString("GYRO_LBL_ANGLE_DATA_MAX"));
        JLabel angleRateLabelZ = new JLabel(Resource.getString("GYRO_LBL_ANGLE_RATE_Z"));
        JLabel angleMinLabelZ  = new JLabel(Resource.getString("GYRO_LBL_ANGLE_DATA_MIN"));
        JLabel angleMaxLabelZ  = new JLabel(Resource.getString("GYRO_LBL_ANGLE_DATA_MAX"));

        angleMinXField = new JTextField(8);
        angleMaxXField = new JTextField(8);
        angleMinYField = new JTextField(8);
        angleMaxYField = new JTextField(8);
        angleMinZField = new JTextField(8);
        angleMaxZField = new JTextField(8);

        angleMinXField.setDocument(new DecimalDocument(5));
        angleMaxXField.setDocument(new DecimalDocument(5));
        angleMinYField.setDocument(new DecimalDocument(5));
        angleMaxYField.setDocument(new DecimalDocument(5));
        angleMinZField.setDocument(new DecimalDocument(5));
        angleMaxZField.setDocument(new DecimalDocument(5));

        angleMinXField.setHorizontalAlignment(JTextField.LEFT);
        angleMaxXField.setHorizontalAlignment(JTextField.LEFT);
        angleMinYField.setHorizontalAlignment(JTextField.LEFT);
        angleMaxYField.setHorizontalAlignment(JTextField.LEFT);
        angleMinZField.setHorizontalAlignment(JTextField.LEFT);
        angleMaxZField.setHorizontalAlignment(JTextField.LEFT);

        // In each array, element 0 is the minimum and element 1 is the maximum; the X, Y and Z
        // arrays fill the X, Y and Z rows in that order, whatever the local names say.
        String angleValueMinX[] = entry.getAngleValuesX();
        String angleValueMaxX[] = entry.getAngleValuesY();
        String angleValueMinY[] = entry.getAngleValuesZ();

        angleMinXField.setText(angleValueMinX[0]);
        angleMaxXField.setText(angleValueMinX[1]);

        angleMinYField.setText(angleValueMaxX[0]);
        angleMaxYField.setText(angleValueMaxX[1]);

        angleMinZField.setText(angleValueMinY[0]);
        angleMaxZField.setText(angleValueMinY[1]);

        setButton = new JButton(Resource.getString("SET"));
        cancelButton = new JButton(Resource.getString("CANCEL"));

        // The rows stack vertically: the three axis rows in p1, then the button row p6.
        Container cp = getContentPane();
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));
        p1.setLayout(new BoxLayout(p1, BoxLayout.Y_AXIS));

        JPanel angleRateXPanel = new JPanel();
        angleRateXPanel.setLayout(new FlowLayout());
        JPanel angleRateYPanel = new JPanel();
        angleRateYPanel.setLayout(new FlowLayout());
        JPanel angleRateZPanel = new JPanel();
        angleRateZPanel.setLayout(new FlowLayout());

        angleRateXPanel.add(angleRateLabelX);
        angleRateXPanel.add(angleMinLabelX);
        angleRateXPanel.add(angleMinXField);
        angleRateXPanel.add(new JLabel("  "));
        angleRateXPanel.add(angleMaxLabelX);
        angleRateXPanel.add(angleMaxXField);

        angleRateYPanel.add(angleRateLabelY);
        angleRateYPanel.add(angleMinLabelY);
        angleRateYPanel.add(angleMinYField);
        angleRateYPanel.add(new JLabel("  "));
        angleRateYPanel.add(angleMaxLabelY);
        angleRateYPanel.add(angleMaxYField);

        angleRateZPanel.add(angleRateLabelZ);
        angleRateZPanel.add(angleMinLabelZ);
        angleRateZPanel.add(angleMinZField);
        angleRateZPanel.add(new JLabel("  "));
        angleRateZPanel.add(angleMaxLabelZ);
        angleRateZPanel.add(angleMaxZField);

        p1.add(angleRateXPanel);
        p1.add(angleRateYPanel);
        p1.add(angleRateZPanel);

        p6.add(setButton);
        p6.add(cancelButton);

        cp.add(p1);
        cp.add(p6);

        // The commands "set" and "cancel" match the names of the methods set() and cancel() below;
        // one ActionDispatcher built on this dialog serves both buttons.
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");

        ActionDispatcher lc = new ActionDispatcher(this);
        setButton.addActionListener(lc);
        cancelButton.addActionListener(lc);

        pack();
        setResizable(false);
    }

    /**
     * 入力値が有効な値か判定するメソッド。
     * @param textFieldNo 角度データテキストフィールドを判別するためのフラグ。
     * @param dataMin 角度データ最小値。
     * @param dataMax 角度データ最大値。
     * @throws IllegalArgumentException 不正な値が入力された場合。
     */
    private boolean checkRangeAngle(int textFieldNo, String dataMin, String dataMax)
    throws IllegalArgumentException {

        // Returns true or throws, never false. An empty field gets the not-input warning; every
        // other failure below ends in the outer catch and becomes the over-range warning that
        // names this axis.
        if (dataMin.equals("") || dataMax.equals("")) {
            throw new IllegalArgumentException(Resource.getString("GYRO_VAL_NOT_INPUT_WNG"));
        } else {
            int iDataMin = 0;
            int iDataMax = 0;
            try {
                // A parse failure is rethrown as a plain Exception, so the outer catch treats it
                // the same way as a range failure.
                try {
                    iDataMin = Integer.parseInt(dataMin);
                    iDataMax = Integer.parseInt(dataMax);
                } catch (NumberFormatException e) {
                    throw new Exception("");
                }

                // Only the lower bound of min and the upper bound of max are tested; together with
                // the min <= max check, both values end up within -9999..9999. Example: min
                // "-180", max "180" passes, while min "200", max "100" fails.
                if ( iDataMin < -9999 || iDataMax > 9999) {
                    throw new Exception("");
                } else if ( iDataMin > iDataMax ){
                    throw new Exception("");
                }

                String s_key = "";
                if (textFieldNo == TXTFIELD_X) {
                    s_key = GyroSensorDataEntry.S_KEY_DATA_VAL_X;
                } else if (textFieldNo == TXTFIELD_Y) {
                    s_key = GyroSensorDataEntry.S_KEY_DATA_VAL_Y;
                } else if (textFieldNo == TXTFIELD_Z) {
                    s_key = GyroSensorDataEntry.S_KEY_DATA_VAL_Z;
                }

                // Every recorded sample must lie within the new range for this axis. With range
                // -180..180 and a sample VALUE_X of "285", 285 > 180 throws and the X warning is
                // shown. A sample value that does not parse also ends in that warning.
                int pvCount = entry.getCount();
                if( pvCount > 0) {
                    ArrayList data = entry.getData();
                    for (int i = 0; i < pvCount; i++) {
                        Hashtable h = (Hashtable)data.get(i);
                        int pv = Integer.parseInt((String)h.get(s_key));
                        if ( iDataMin > pv || iDataMax < pv) {
                            throw new Exception("");
                        }
                    }
                }
            } catch (Exception e) {
                if (textFieldNo == TXTFIELD_X) {
                    throw new IllegalArgumentException(Resource.format("GYRO_VAL_OVER_RANGE_WNG", Resource.getString("GYRO_LBL_DATA_X")));
                } else if (textFieldNo == TXTFIELD_Y) {
                    throw new IllegalArgumentException(Resource.format("GYRO_VAL_OVER_RANGE_WNG", Resource.getString("GYRO_LBL_DATA_Y")));
                } else if (textFieldNo == TXTFIELD_Z) {
                    throw new IllegalArgumentException(Resource.format("GYRO_VAL_OVER_RANGE_WNG", Resource.getString("GYRO_LBL_DATA_Z")));
                }
            }
        }
        return true;
    }

    //メソッド：設定ボタンが押された時の処理を実行する。
    void set() {
        // These start empty, and each pair is filled only after its axis passes its check.
        String values_X[] = {"",""};
        String values_Y[] = {"",""};
        String values_Z[] = {"",""};

        // Axes are checked X, then Y, then Z, and the first failure throws. So the entry changes
        // only when all three pass; if any axis fails, nothing is stored for any axis.
        try {
            if ( this.checkRangeAngle(TXTFIELD_X, angleMinXField.getText(), angleMaxXField.getText()) ) {
                values_X[0] = angleMinXField.getText();
                values_X[1] = angleMaxXField.getText();
            }
            if ( this.checkRangeAngle(TXTFIELD_Y, angleMinYField.getText(), angleMaxYField.getText()) ) {
                values_Y[0] = angleMinYField.getText();
                values_Y[1] = angleMaxYField.getText();
            }
            if ( this.checkRangeAngle(TXTFIELD_Z, angleMinZField.getText(), angleMaxZField.getText()) ) {
                values_Z[0] = angleMinZField.getText();
                values_Z[1] = angleMaxZField.getText();
            }

            // The setters store these arrays in the entry before save. If save then throws
            // IOException, the entry already holds the new ranges while the dialog stays open.
            entry.setAngleValuesX(values_X);
            entry.setAngleValuesY(values_Y);
            entry.setAngleValuesZ(values_Z);

            entry.save();

        } catch(IllegalArgumentException e) {
            // Both error paths return before setVisible(false), so the dialog stays open for
            // correction.
            parent.showDialog(e.getMessage(), this, JOptionPane.WARNING_MESSAGE);
            return;
        } catch (IOException e) {
            System.err.println(Resource.format("WRITE_ERR", GyroSensorDataEntry.GYRO_SENSOR_DAT));
            return;
        }
        // Reached only after a successful save.
        setVisible(false);
        dispose();
    }

    //メソッド：キャンセルボタンが押された時の処理を実行する。
    void cancel() {
        // Cancel discards the edits; nothing is written to the entry or the file.
        setVisible(false);
        dispose();
    }
}
