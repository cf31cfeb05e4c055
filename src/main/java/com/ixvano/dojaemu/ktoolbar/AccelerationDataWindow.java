/*
 * Window that edits one AccelerationCsvRecord in place: three acceleration axes, roll and pitch
 * angles, and the screen orientation. The constructor copies the record's values into text fields
 * and a combo box. It stacks three titled groups and a button row vertically, and routes both
 * buttons through ActionDispatcher using the action commands "set" and "cancel". set() validates
 * the five text fields and writes all six values back into the same record object only if every
 * check passes. cancel() and the window's close button drop the record reference, which isCanceled
 * reports once the window has closed.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.BasicAbstractWindowWindowListener;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * 加速度のXYZ軸、ロール角、ピッチ角、向きを設定するウィンドウ。
 */
class AccelerationDataWindow extends AbstractWindow2 {
    /** 親ウィンドウ */
    private MainWindow parent = null;
    /** レコードデータ */
    private AccelerationCsvRecord record = null;

    // コンポーネント
    /** 加速度　X軸テキストフィールド */
    private JTextField accelerationXField;
    /** 加速度　Y軸テキストフィールド */
    private JTextField accelerationYField;
    /** 加速度　Z軸テキストフィールド */
    private JTextField accelerationZField;
    /** ロール角 テキストフィールド */
    private JTextField rollAngleField;
    /** ピッチ角 テキストフィールド */
    private JTextField pitchAngleField;
    /** 向き コンボボックス */
    private JComboBox screenDirectionCombo;
    /** 設定ボタン */
    private JButton setButton;
    /** キャンセルボタン */
    private JButton cancelButton;

    /**
     * Codes passed as the IllegalArgumentException message in set(). They carry which field failed
     * from the throw to the catch, where each code is mapped to that field's label.
     */
    private static final String ILLEGAL_ACCELERATIONX = "1";
    private static final String ILLEGAL_ACCELERATIONY = "2";
    private static final String ILLEGAL_ACCELERATIONZ = "3";
    private static final String ILLEGAL_ROLLANGLE = "4";
    private static final String ILLEGAL_PITCHANGLE = "5";

    /**
     * Orientation choices kept as strings. The selected string is written back to the record
     * unchanged, and the constructor matches the record's value against these strings exactly.
     */
    private static final String[] SCREEN_DIRECTION_ITEMS
        = new String[] {"0", "90", "180", "270", "-1"};

    /**
     * 属性をコンストラクタ引数から初期化し、コンポーネントの生成、コンポーネントの初期化を行う<br/>
     *
     * @param parent
     *            親ウィンドウ
     * @param data
     *            表示データ
     */
    AccelerationDataWindow(MainWindow parent, AccelerationCsvRecord data) {
        super(parent, Resource.getString("ACC_SET_TITLE"));
        this.parent = parent;
        // The close button is routed to cancel(), so dismissing the window this way also nulls the
        // record and counts as a cancellation.
        addWindowListener(new BasicAbstractWindowWindowListener(parent, this) {
            /**
             * ウィンドウのクローズボタンが押された場合の処理<br/>
             */
            public void windowClosing(WindowEvent e) {
                AccelerationDataWindow.this.cancel();
            }
        });
        // The reference is kept rather than copied. The setters in set() therefore change the
        // caller's own object, and the caller sees the new values without any return value.
        this.record = data;

        JPanel buttonPanel = new JPanel();
        JPanel accelerationPanel = new JPanel();
        JPanel inclinationPanel = new JPanel();
        JPanel screenDirectionPanel = new JPanel();
        JLabel accelerationXLabel
            = new JLabel(Resource.getString("ACC_X_AXIS"));
        JLabel accelerationXUnitLabel = new JLabel(Resource
            .getString("ACC_ACCELERATION_SIGN"));
        JLabel accelerationYLabel
            = new JLabel(Resource.getString("ACC_Y_AXIS"));
        JLabel accelerationYUnitLabel = new JLabel(Resource
            .getString("ACC_ACCELERATION_SIGN"));
        JLabel accelerationZLabel
            = new JLabel(Resource.getString("ACC_Z_AXIS"));
        JLabel accelerationZUnitLabel = new JLabel(Resource
            .getString("ACC_ACCELERATION_SIGN"));
        JLabel rollAngleLabel
            = new JLabel(Resource.getString("ACC_ROLL_ANGLE"));
        JLabel rollAngleUnitLabel
            = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));
        JLabel pitchAngleLabel
            = new JLabel(Resource.getString("ACC_PITCH_ANGLE"));
        JLabel pitchAngleUnitLabel
            = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));
        JLabel screenDirectionLabel
            = new JLabel(Resource.getString("ACC_DIRECTION"));
        JLabel screenDirectionUnitLabel
            = new JLabel(Resource.getString("ACC_ANGLE_SIGN"));

        accelerationXField = new JTextField(10);
        accelerationYField = new JTextField(10);
        accelerationZField = new JTextField(10);
        rollAngleField = new JTextField(10);
        pitchAngleField = new JTextField(10);
        // The documents are installed before setText below. setDocument replaces the text model,
        // so installing it afterwards would discard the loaded values.
        accelerationXField.setDocument(new DecimalDocument(11));
        accelerationYField.setDocument(new DecimalDocument(11));
        accelerationZField.setDocument(new DecimalDocument(11));
        rollAngleField.setDocument(new DecimalDocument(4));
        pitchAngleField.setDocument(new DecimalDocument(4));

        screenDirectionCombo = new JComboBox(SCREEN_DIRECTION_ITEMS);
        screenDirectionCombo.setUI(new CustomWindowsComboBoxUI());
        screenDirectionCombo.setPreferredSize(new Dimension(70, 18));

        accelerationXField.setHorizontalAlignment(JTextField.RIGHT);
        accelerationYField.setHorizontalAlignment(JTextField.RIGHT);
        accelerationZField.setHorizontalAlignment(JTextField.RIGHT);
        rollAngleField.setHorizontalAlignment(JTextField.RIGHT);
        pitchAngleField.setHorizontalAlignment(JTextField.RIGHT);
        accelerationXField.setText(data.getAccelerationX());
        accelerationYField.setText(data.getAccelerationY());
        accelerationZField.setText(data.getAccelerationZ());
        rollAngleField.setText(data.getRoll());
        pitchAngleField.setText(data.getPitch());

        // Selects the entry whose string equals the record's orientation. If nothing matches, the
        // combo keeps its default first entry "0". A null orientation would throw here, so the
        // record must hold a non-null value.
        for (int i = 0; i < SCREEN_DIRECTION_ITEMS.length; i++) {
            if (data.getScreenOrientation().equals(SCREEN_DIRECTION_ITEMS[i])) {
                screenDirectionCombo.setSelectedIndex(i);
            }
        }

        setButton = new JButton(Resource.getString("SET"));
        cancelButton = new JButton(Resource.getString("CANCEL"));

        Container c = getContentPane();
        // A vertical BoxLayout stacks the acceleration group, the inclination group, the
        // orientation group and the buttons top to bottom, in the order they are added below.
        c.setLayout(new BoxLayout(c, BoxLayout.Y_AXIS));

        accelerationPanel.setLayout(
            new BoxLayout(accelerationPanel, BoxLayout.Y_AXIS));
        accelerationPanel.setBorder(
            new TitledBorder(
                new EtchedBorder(),
                Resource.getString("ACC_ACCELERATION_NAME")));
        inclinationPanel.setLayout(
            new BoxLayout(inclinationPanel, BoxLayout.Y_AXIS));
        inclinationPanel.setBorder(
            new TitledBorder(
            new EtchedBorder(),
                Resource.getString("ACC_TERMINAL_INCLINATION")));
        screenDirectionPanel.setLayout(
            new BoxLayout(screenDirectionPanel, BoxLayout.Y_AXIS));
        screenDirectionPanel.setBorder(
            new TitledBorder(
            new EtchedBorder(),
                Resource.getString("ACC_MAINSCREEN_DIRECTION")));

        JPanel accelerationXPanel = new JPanel();
        accelerationXPanel.setLayout(new FlowLayout());
        JPanel accelerationYPanel = new JPanel();
        accelerationYPanel.setLayout(new FlowLayout());
        JPanel accelerationZPanel = new JPanel();
        accelerationZPanel.setLayout(new FlowLayout());
        accelerationXPanel.add(accelerationXLabel);
        accelerationXPanel.add(accelerationXField);
        accelerationXPanel.add(accelerationXUnitLabel);
        accelerationYPanel.add(accelerationYLabel);
        accelerationYPanel.add(accelerationYField);
        accelerationYPanel.add(accelerationYUnitLabel);
        accelerationZPanel.add(accelerationZLabel);
        accelerationZPanel.add(accelerationZField);
        accelerationZPanel.add(accelerationZUnitLabel);
        accelerationPanel.add(accelerationXPanel);
        accelerationPanel.add(accelerationYPanel);
        accelerationPanel.add(accelerationZPanel);

        JPanel rollAnglePanel = new JPanel();
        rollAnglePanel.setLayout(new FlowLayout());
        JPanel pitchAnglePanel = new JPanel();
        pitchAnglePanel.setLayout(new FlowLayout());
        rollAnglePanel.add(rollAngleLabel);
        rollAnglePanel.add(rollAngleField);
        rollAnglePanel.add(rollAngleUnitLabel);
        pitchAnglePanel.add(pitchAngleLabel);
        pitchAnglePanel.add(pitchAngleField);
        pitchAnglePanel.add(pitchAngleUnitLabel);
        inclinationPanel.add(rollAnglePanel);
        inclinationPanel.add(pitchAnglePanel);

        JPanel screenDirectionComboPanel = new JPanel();
        screenDirectionComboPanel.setLayout(new FlowLayout());
        screenDirectionComboPanel.add(screenDirectionLabel);
        screenDirectionComboPanel.add(screenDirectionCombo);
        screenDirectionComboPanel.add(screenDirectionUnitLabel);
        screenDirectionPanel.add(screenDirectionComboPanel);

        buttonPanel.add(setButton);
        buttonPanel.add(cancelButton);

        c.add(accelerationPanel);
        c.add(inclinationPanel);
        c.add(screenDirectionPanel);
        c.add(buttonPanel);

        // Both buttons share one ActionDispatcher and are told apart only by these command
        // strings.
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        ActionDispatcher ad = new ActionDispatcher(this);
        setButton.addActionListener(ad);
        cancelButton.addActionListener(ad);

        // pack() sizes the window to its components' preferred sizes. The window is then fixed at
        // that size.
        pack();
        setResizable(false);
    }

    /**
     * Accepts any text that Integer.parseInt accepts: an optional sign and decimal digits within
     * int range. For example, "-2048" passes, while "12.5", "", null and "2147483648" fail. Any
     * exception counts as invalid.
     */
    static boolean checkAcceleration(final String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The value must parse as an int in the half-open range -180 to 179. For example, "-180" and
     * "179" pass, while "180" and "abc" fail.
     */
    static boolean checkAngle(final String value) {
        int iValue;
        try {
            iValue = Integer.parseInt(value);
        } catch (Exception e) {
            return false;
        }

        if (iValue < -180 || iValue >= 180) {
            return false;
        }

        return true;
    }

    /**
     * 設定するボタンが選択された場合の処理<br/>
     */
    void set() {
        // 入力値の形式と範囲のチェック
        String accelerationX = null;
        // A variable stays null when its field fails the check. The null tests further down
        // therefore catch both non-numeric and empty input.
        String accelerationY = null;
        String accelerationZ = null;
        String roll = null;
        String pitch = null;
        String screenDirection = null;
        if (checkAcceleration(accelerationXField.getText())) {
            accelerationX = accelerationXField.getText();
        }
        if (checkAcceleration(accelerationYField.getText())) {
            accelerationY = accelerationYField.getText();
        }
        if (checkAcceleration(accelerationZField.getText())) {
            accelerationZ = accelerationZField.getText();
        }
        if (checkAngle(rollAngleField.getText())) {
            roll = rollAngleField.getText();
        }
        if (checkAngle(pitchAngleField.getText())) {
            pitch = pitchAngleField.getText();
        }
        // コンボボックスは対象外とする
        screenDirection = (String) screenDirectionCombo.getSelectedItem();

        // Every throw in the try block uses one of the five codes, so this name is always replaced
        // before the warning is shown.
        String errorItemName = "";
        try {
            // Fields are checked in display order and the first failure stops the checks. If both
            // Y and roll are invalid, only Y is reported.
            if (accelerationX == null || accelerationX.length() < 1) {
                throw new IllegalArgumentException(ILLEGAL_ACCELERATIONX);
            }
            if (accelerationY == null || accelerationY.length() < 1) {
                throw new IllegalArgumentException(ILLEGAL_ACCELERATIONY);
            }
            if (accelerationZ == null || accelerationZ.length() < 1) {
                throw new IllegalArgumentException(ILLEGAL_ACCELERATIONZ);
            }
            if (roll == null || roll.length() < 1) {
                throw new IllegalArgumentException(ILLEGAL_ROLLANGLE);
            }
            if (pitch == null || pitch.length() < 1) {
                throw new IllegalArgumentException(ILLEGAL_PITCHANGLE);
            }
            // All setters run only after all five checks pass, so the record is either fully
            // updated or left exactly as it was.
            record.setAccelerationX(accelerationX);
            record.setAccelerationY(accelerationY);
            record.setAccelerationZ(accelerationZ);
            record.setRoll(roll);
            record.setPitch(pitch);
            record.setScreenOrientation(screenDirection);
        } catch (IllegalArgumentException e) {
            if (e.getMessage().equals(ILLEGAL_ACCELERATIONX)) {
                errorItemName = Resource.getString("ACC_X_AXIS");
            } else if (e.getMessage().equals(ILLEGAL_ACCELERATIONY)) {
                errorItemName = Resource.getString("ACC_Y_AXIS");
            } else if (e.getMessage().equals(ILLEGAL_ACCELERATIONZ)) {
                errorItemName = Resource.getString("ACC_Z_AXIS");
            } else if (e.getMessage().equals(ILLEGAL_ROLLANGLE)) {
                errorItemName = Resource.getString("ACC_ROLL_ANGLE");
            } else if (e.getMessage().equals(ILLEGAL_PITCHANGLE)) {
                errorItemName = Resource.getString("ACC_PITCH_ANGLE");
            }

            // The warning names the first invalid field. The return keeps this window open with
            // the user's input intact so it can be corrected.
            parent.showDialog(Resource
                .format("WRNG_VAL_WNG", errorItemName), this,
                JOptionPane.WARNING_MESSAGE);
            return;
        }
        // On success the record reference stays non-null, so isCanceled returns false after the
        // window closes.
        setVisible(false);
        dispose();
    }

    /**
     * キャンセルするボタンが押された場合の処理を行う<br/>
     */
    void cancel() {
        // Only this window's reference is cleared. The caller's object keeps its original values,
        // because set() never ran its setters.
        record = null;
        setVisible(false);
        dispose();
    }

    /**
     * キャンセルされたか否かを取得する<br/>
     *
     * @return boolean キャンセルされた場合はtrue、されなかった場合はfalse
     */
    public boolean isCanceled() {
        // Returns true after cancel() or the close button. Returns false after a successful set,
        // or while neither has happened yet.
        return record == null;
    }
}
