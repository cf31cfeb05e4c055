/*
 * Builds a Swing form for creating or changing one DeviceDisplayInfo entry: its name, main and sub
 * display sizes, keyboard type and stereo settings (resolution, parallax, parallax change,
 * intensity). The constructor copies the entry's values into the widgets. It switches to edit mode
 * when the entry already has a name. save() validates the input in a fixed order and writes back
 * into the same entry object only when every check passes, then sets the edited flag and hides the
 * window. cancel() hides the window without touching the entry. Callers read isEdited() afterwards
 * to learn whether the entry changed.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

@SuppressWarnings("serial")
class DeviceDisplayEditWindow extends AbstractWindow {
    /** デバイスディスプレイ表示領域（メイン表示領域）の最小幅 */
    private int minMainDisplayWidth = 96;

    /** デバイスディスプレイ表示領域（メイン表示領域）の最小高さ */
    private int minMainDisplayHeight = 72;

    /** デバイスディスプレイ表示領域（メイン表示領域）の最大幅 */
    private int maxMainDisplayWidth = 1024;

    /** デバイスディスプレイ表示領域（メイン表示領域）の最大高さ */
    private int maxMainDisplayHeight = 1024;

    /** デバイスディスプレイ表示領域（サブ表示領域）の最小幅 */
    private int minSubDisplayWidth = 96;

    /** デバイスディスプレイ表示領域（サブ表示領域）の最小高さ */
    private int minSubDisplayHeight = 72;

    /** デバイスディスプレイ表示領域（サブ表示領域）の最大幅 */
    private int maxSubDisplayWidth = 240;

    /** デバイスディスプレイ表示領域（サブ表示領域）の最大高さ */
    private int maxSubDisplayHeight = 320;

    /**
     * Owner window, also used to show every validation warning raised by save().
     */
    private MainWindow parent;
    /**
     * Entry passed in by the caller and changed in place; its fields are written only after all
     * checks in save() pass.
     */
    private DeviceDisplayInfo editedEntry;
    /**
     * Raw Vector of DeviceDisplayInfo, read only to reject a duplicate name in add mode.
     */
    private Vector entryList;
    /**
     * Stays false unless save() completes; cancel() and closing the window leave it false.
     */
    private boolean edited;

    private JTextField dispNameField;
    private JTextField mainHeightField;
    private JTextField mainWidthField;
    private JTextField subHeightField;
    private JTextField subWidthField;
    /**
     * Index 0 is the 12-key layout and index 1 the full keyboard; save() stores the selected index
     * itself as the keyboard type.
     */
    private JComboBox keyboardComboBox = null;
    /** 出力解像度   */
    private JComboBox resolutionComboBox = null;
    /** 視差設定 */
    private JTextField parallaxField;
    /** 視差変更設定 */
    private JTextField parallaxChangeField;
    /** 輝度設定 */
    private JComboBox intensityLevelComboBox = null;

    /**
     * The order matters: save() stores the selected index as keyboardType, so index 1 must match
     * FULL_KEYBOARD "1" and index 0 must match DeviceDisplayInfo.NOMAL_KEYBOARD "0".
     */
    static final String[] KEYBOARD_TYPE = {Resource.getString("DISPLAY_DEVICE_12_KEYBOARD"),
        Resource.getString("DISPLAY_DEVICE_FULL_KEYBOARD")};

    /** 出力解像度 */
    private static final String[] SELECT_RESOLUTION = new String[] {"1", "2"};
    /** 輝度設定 */
    private static final String[] SELECT_INTENSITY_LEVEL = new String[] {Resource.getString("StereoVision.common.caption.IntensityLevel3"),
                                                                         Resource.getString("StereoVision.common.caption.IntensityLevel2"),
                                                                         Resource.getString("StereoVision.common.caption.IntensityLevel1"),
                                                                         Resource.getString("StereoVision.common.caption.IntensityLevel0")};
    /** 輝度設定 */
    private static final String[] SELECT_INTENSITY_LEVEL_LIST = new String[] {"0","1","2"};
    
    /** キーボードタイプ（全キー） */
    public static final String FULL_KEYBOARD = "1";

    /**
     * True in add mode, which enables the duplicate-name check in save(); the constructor clears
     * it in edit mode.
     */
    private boolean funcAdd = true;

    /** 視差設定 入力最大文字数 */
    public static final int PARALLAX_MAX_INPUT = 5;  

    /**
     * Mode is chosen from the entry itself: an empty device name means add, any other name means
     * edit. The list is kept only for the duplicate check.
     */
    DeviceDisplayEditWindow(MainWindow _parent, DeviceDisplayInfo _info, Vector _list) {
        super(_parent, Resource.getString("SET_DISPLAY_TITLE"), true);
        parent = _parent;
        editedEntry = _info;
        entryList = _list;
        edited = false;
        addWindowListener();

        // Loads the bounds before any input can be saved, so the range checks and their warning
        // texts use the JAMManager values.
        loadLimitDisplaySize();

        JLabel label1 = new JLabel(Resource.getString("DISPLAY_DEVICE_NAME"));
        JLabel label2 = new JLabel(Resource.getString("DISPLAY_DEVICE_HIGHT"));
        JLabel label3 = new JLabel(Resource.getString("DISPLAY_DEVICE_WIDTH"));
        JLabel label4 = new JLabel(Resource.getString("DISPLAY_DEVICE_HIGHT"));
        JLabel label5 = new JLabel(Resource.getString("DISPLAY_DEVICE_WIDTH"));
        JLabel labelResolution = new JLabel(Resource.getString("StereoVision.common.caption.Resolution"));
        JLabel labelParallax = new JLabel(Resource.getString("StereoVision.common.caption.Parallax"));
        JLabel labelParallaxChange = new JLabel("<html>" + Resource.getString("StereoVision.ktoolbar.caption.ParallaxChange"));
        JLabel labelIntensityLevel = new JLabel(Resource.getString("StereoVision.common.caption.IntensityLevel"));
        JButton button1 = new JButton(Resource.getString("SET"));
        JButton button2 = new JButton(Resource.getString("CANCEL"));

        dispNameField = new JTextField(15);
        mainHeightField = new JTextField(10);
        mainHeightField.setDocument(new HalfNumberDocument(4));
        mainWidthField = new JTextField(10);
        mainWidthField.setDocument(new HalfNumberDocument(4));
        subHeightField = new JTextField(10);
        subHeightField.setDocument(new HalfNumberDocument(3));
        subWidthField = new JTextField(10);
        subWidthField.setDocument(new HalfNumberDocument(3));
        parallaxField = new JTextField(8);
        // The five-character limit matches the length check that DeviceDisplayInfo applies when it
        // parses parallax values from a record.
        parallaxField.setDocument(new HalfNumberDocument(PARALLAX_MAX_INPUT));
        parallaxChangeField = new JTextField(8);
        parallaxChangeField.setDocument(new HalfNumberDocument(PARALLAX_MAX_INPUT));

        dispNameField.setText(editedEntry.getDeviceName());
        // In edit mode the name field is disabled, so the name cannot change and the duplicate
        // check is skipped. In add mode the parallax fields start from the class defaults instead
        // of the entry's values, while the size fields still come from the entry.
        if (isEditPushed()) {
            dispNameField.setEnabled(false);
            parallaxField.setText(editedEntry.getParallax());
            parallaxChangeField.setText(editedEntry.getParallaxChange());
            funcAdd = false;
        } else {
            parallaxField.setText(DeviceDisplayInfo.DEFAULT_PARALLAX);
            parallaxChangeField.setText(DeviceDisplayInfo.DEFAULT_PARALLAX_CHANGE);
        }

        mainHeightField.setText(editedEntry.getMainHeight());
        mainWidthField.setText(editedEntry.getMainWidth());
        subHeightField.setText(editedEntry.getSubHeight());
        subWidthField.setText(editedEntry.getSubWidth());

        keyboardComboBox = new JComboBox(KEYBOARD_TYPE);
        keyboardComboBox.setUI(new CustomWindowsComboBoxUI());
        // Any keyboard type other than "1", including the empty default, leaves index 0 (12-key)
        // selected.
        if (FULL_KEYBOARD.equals(editedEntry.getKeyboardType())) {
            keyboardComboBox.setSelectedIndex(1);
        }
        resolutionComboBox = new JComboBox(SELECT_RESOLUTION);
        resolutionComboBox.setUI(new CustomWindowsComboBoxUI());
        // "1" selects index 0; any other value, including the default "2", selects index 1.
        // getResolution() never returns null because its setter replaces null with the default.
        if (editedEntry.getResolution().equals(SELECT_RESOLUTION[0])) {
            resolutionComboBox.setSelectedIndex(0);
        } else {
            resolutionComboBox.setSelectedIndex(1);
        }
        
        // 選択肢は輝度 3,2,1,0 の順に並んでいる
        intensityLevelComboBox = new JComboBox(SELECT_INTENSITY_LEVEL);
        intensityLevelComboBox.setUI(new CustomWindowsComboBoxUI());
        // Reverses the 3..0 label order: "0" selects index 3, "1" selects index 2, "2" selects
        // index 1, and anything else, such as the default "3", selects index 0.
        if (editedEntry.getIntensityLevel().equals(SELECT_INTENSITY_LEVEL_LIST[0])) {
            intensityLevelComboBox.setSelectedIndex(3);
        } else if (editedEntry.getIntensityLevel().equals(SELECT_INTENSITY_LEVEL_LIST[1])) {
            intensityLevelComboBox.setSelectedIndex(2);
        } else if (editedEntry.getIntensityLevel().equals(SELECT_INTENSITY_LEVEL_LIST[2])) {
            intensityLevelComboBox.setSelectedIndex(1);
        } else {
            intensityLevelComboBox.setSelectedIndex(0);
        }
        // The layout puts the name row on top, the main, sub, keyboard and stereo panels in the
        // centre, and the buttons at the bottom.
        Container con = getContentPane();
        con.setLayout(new BorderLayout());

        JPanel panel1_1 = new JPanel();
        panel1_1.setLayout(new FlowLayout(FlowLayout.CENTER));
        panel1_1.add(label1);
        panel1_1.add(dispNameField);

        JPanel mainPanel = new JPanel();
        TitledBorder tb1 = new TitledBorder(new EtchedBorder(), Resource.getString("DISPLAY_MAIN"));
        mainPanel.setBorder(tb1);
        mainPanel.setLayout(new BorderLayout());

        JPanel p = new JPanel();
        p.setLayout(new FlowLayout(FlowLayout.CENTER));
        p.add(label3);
        p.add(mainWidthField);

        JPanel p2 = new JPanel();
        p2.setLayout(new FlowLayout(FlowLayout.CENTER));
        p2.add(label2);
        p2.add(mainHeightField);
        mainPanel.add(BorderLayout.NORTH, p);
        mainPanel.add(BorderLayout.SOUTH, p2);

        JPanel subPanel = new JPanel();
        TitledBorder tb2 = new TitledBorder(new EtchedBorder(), Resource.getString("DISPLAY_SUB"));
        subPanel.setBorder(tb2);
        subPanel.setLayout(new BorderLayout());

        JPanel p3 = new JPanel();
        p3.setLayout(new FlowLayout(FlowLayout.CENTER));
        p3.add(label5);
        p3.add(subWidthField);

        JPanel p4 = new JPanel();
        p4.setLayout(new FlowLayout(FlowLayout.CENTER));
        p4.add(label4);
        p4.add(subHeightField);
        subPanel.add(BorderLayout.NORTH, p3);
        subPanel.add(BorderLayout.SOUTH, p4);

        JPanel typePanel = new JPanel();
        TitledBorder tb3 = new TitledBorder(new EtchedBorder(), Resource.getString("DISPLAY_DEVICE_KEYBOARD"));
        typePanel.setBorder(tb3);
        typePanel.setLayout(new BorderLayout());
        JPanel p5 = new JPanel();
        p5.setLayout(new FlowLayout(FlowLayout.CENTER));
        p5.add(keyboardComboBox);
        typePanel.add(BorderLayout.NORTH, p5);

        JPanel p6_top = new JPanel();
        TitledBorder tb6 = new TitledBorder(new EtchedBorder(), Resource.getString("StereoVision.common.caption.StereoVision"));
        p6_top.setBorder(tb6);
        p6_top.setLayout(new BorderLayout());
        
        JPanel p_resolution = new JPanel();
        p_resolution.setLayout(new FlowLayout(FlowLayout.CENTER));
        p_resolution.add(labelResolution);
        p_resolution.add(resolutionComboBox);

        JPanel p_parallax_parallaxChange = new JPanel();
        p_parallax_parallaxChange.setLayout(new BorderLayout());

        JPanel p_parallax = new JPanel();
        p_parallax.setLayout(new FlowLayout(FlowLayout.CENTER));
        p_parallax.add(labelParallax);
        p_parallax.add(parallaxField);

        JPanel p_parallax_change = new JPanel();
        p_parallax_change.setLayout(new FlowLayout(FlowLayout.CENTER));
        p_parallax_change.add(labelParallaxChange);
        p_parallax_change.add(parallaxChangeField);
        p_parallax_parallaxChange.add(BorderLayout.NORTH, p_parallax);
        p_parallax_parallaxChange.add(BorderLayout.SOUTH, p_parallax_change);
        
        JPanel p_intensityLevel = new JPanel();
        p_parallax_change.setLayout(new FlowLayout(FlowLayout.CENTER));
        p_intensityLevel.add(labelIntensityLevel);
        p_intensityLevel.add(intensityLevelComboBox);

        p6_top.add(BorderLayout.NORTH, p_resolution);
        p6_top.add(BorderLayout.CENTER, p_parallax_parallaxChange);
        p6_top.add(BorderLayout.SOUTH, p_intensityLevel);

        JPanel panelleft = new JPanel();
        panelleft.setLayout(new BorderLayout());
        panelleft.add(BorderLayout.NORTH, typePanel);
        panelleft.add(BorderLayout.SOUTH, p6_top);

        JPanel panel2 = new JPanel();
        panel2.setLayout(new BorderLayout());
        panel2.add(BorderLayout.NORTH, mainPanel);
        panel2.add(BorderLayout.CENTER, subPanel);
        panel2.add(BorderLayout.SOUTH, panelleft);

        JPanel p7 = new JPanel();
        p7.setLayout(new FlowLayout(FlowLayout.CENTER));
        p7.add(button1);
        p7.add(button2);

        con.add(BorderLayout.NORTH, panel1_1);
        con.add(BorderLayout.CENTER, panel2);
        con.add(BorderLayout.SOUTH, p7);

        // The command strings carry the same names as save() and cancel(). A single
        // ActionDispatcher built on this window handles both buttons.
        button2.setActionCommand("cancel");
        button1.setActionCommand("save");


        ActionDispatcher dispatcher = new ActionDispatcher(this);
        button2.addActionListener(dispatcher);
        button1.addActionListener(dispatcher);

        // pack() runs last so the fixed window size fits all the components added above.
        setResizable(false);
        pack();
    }

    void save() {
        String[] msgArgs = new String[3];
        int mainWidth = 0;
        int mainHeight = 0;
        int subWidth = 0;
        int subHeight = 0;
        // The keyboard index is read before validation so it can be stored as "0" or "1" once all
        // checks pass.
        int selectedKeyIdx = keyboardComboBox.getSelectedIndex();
        // The trimmed name is put back into the field because the name stored later is read from
        // the field, not from this local.
        String dispName = dispNameField.getText().trim();
        dispNameField.setText(dispName);
        // Every numeric field must parse before any other check runs. An empty or non-integer
        // value in any of them shows one common warning and saves nothing.
        try {
            mainWidth = Integer.parseInt(mainWidthField.getText());
            mainHeight = Integer.parseInt(mainHeightField.getText());
            subWidth = Integer.parseInt(subWidthField.getText());
            subHeight = Integer.parseInt(subHeightField.getText());
            // 視差設定は数値であることのみ確認する
            Integer.parseInt(parallaxField.getText());
            Integer.parseInt(parallaxChangeField.getText());
        } catch (Exception e) {
            parent.showDialog(Resource.getString("DISPLAY_NOINPUT_WNG"), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        if ((dispName.length()) == 0) {
            parent.showDialog(Resource.format("SPECIFIED_VAL_WNG",
                                              Resource.getString("DISPLAY_DEVICE_NAME")),
                              this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Only in add mode. The comparison uses exact, case-sensitive equals against every entry's
        // name.
        if (funcAdd) {
            for (int i = 0; i < entryList.size(); ++i) {
                if (dispName.equals(((DeviceDisplayInfo) entryList.get(i)).getDeviceName())) {
                    parent.showDialog(Resource.getString("DISPLAY_NAME_WNG"), this, JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
        }
        // msgArgs is reused for each check as label, minimum and maximum. The bounds are
        // inclusive: with limits 96 and 1024, a width of 96 passes and 95 shows the warning.
        msgArgs[0] = Resource.getString("DISPLAY_CLM_MAIN_W");
        msgArgs[1] = String.valueOf(minMainDisplayWidth);
        msgArgs[2] = String.valueOf(maxMainDisplayWidth);
        if (mainWidth < minMainDisplayWidth || mainWidth > maxMainDisplayWidth) {
            parent.showDialog(Resource.format("DISPLAY_LIMIT_WNG", msgArgs), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        msgArgs[0] = Resource.getString("DISPLAY_CLM_MAIN_H");
        msgArgs[1] = String.valueOf(minMainDisplayHeight);
        msgArgs[2] = String.valueOf(maxMainDisplayHeight);
        if (mainHeight < minMainDisplayHeight || mainHeight > maxMainDisplayHeight) {
            parent.showDialog(Resource.format("DISPLAY_LIMIT_WNG", msgArgs), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        msgArgs[0] = Resource.getString("DISPLAY_CLM_SUB_W");
        msgArgs[1] = String.valueOf(minSubDisplayWidth);
        msgArgs[2] = String.valueOf(maxSubDisplayWidth);
        if (subWidth < minSubDisplayWidth || subWidth > maxSubDisplayWidth) {
            parent.showDialog(Resource.format("DISPLAY_LIMIT_WNG", msgArgs), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        msgArgs[0] = Resource.getString("DISPLAY_CLM_SUB_H");
        msgArgs[1] = String.valueOf(minSubDisplayHeight);
        msgArgs[2] = String.valueOf(maxSubDisplayHeight);
        if (subHeight < minSubDisplayHeight || subHeight > maxSubDisplayHeight) {
            parent.showDialog(Resource.format("DISPLAY_LIMIT_WNG", msgArgs), this, JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The raw field text is stored, not the parsed int, so "0120" passes as 120 but is saved
        // as "0120".
        editedEntry.setDeviceName(dispNameField.getText());
        editedEntry.setMainWidth(mainWidthField.getText());
        editedEntry.setMainHeight(mainHeightField.getText());
        editedEntry.setSubWidth(subWidthField.getText());
        editedEntry.setSubHeight(subHeightField.getText());
        // Stores "0" or "1", matching the KEYBOARD_TYPE order.
        editedEntry.setKeyboardType(Integer.toString(selectedKeyIdx));
        // The combo items are the strings "1" and "2", so the item is stored unchanged.
        editedEntry.setResolution(resolutionComboBox.getSelectedItem().toString());
        editedEntry.setParallax(parallaxField.getText());
        editedEntry.setParallaxChange(parallaxChangeField.getText());
        // Maps the shown label back to a level by comparing it with the resource strings. The
        // level-3 label matches none of the three tests and falls through to "3".
        if (intensityLevelComboBox.getSelectedItem().toString().equals(Resource.getString("StereoVision.common.caption.IntensityLevel0"))) {
            editedEntry.setIntensityLevel(SELECT_INTENSITY_LEVEL_LIST[0]);  // 輝度設定 0 を設定
        } else if (intensityLevelComboBox.getSelectedItem().toString().equals(Resource.getString("StereoVision.common.caption.IntensityLevel1"))) {
            editedEntry.setIntensityLevel(SELECT_INTENSITY_LEVEL_LIST[1]); // 輝度設定 1 を設定
        } else if (intensityLevelComboBox.getSelectedItem().toString().equals(Resource.getString("StereoVision.common.caption.IntensityLevel2"))) {
            editedEntry.setIntensityLevel(SELECT_INTENSITY_LEVEL_LIST[2]); // 輝度設定 2 を設定
        } else {
            editedEntry.setIntensityLevel("3"); // 輝度設定 3 を設定
        }

        // Set before hiding so a caller that checks isEdited() after the window closes sees the
        // successful save.
        edited = true;
        this.setVisible(false);
    }

    boolean isEdited() {
        return edited;
    }

    void cancel() {
        // Leaves the entry and the edited flag untouched, so the caller treats the window as
        // dismissed.
        this.setVisible(false);
    }

    /**
     * <pre>
     * 各ディスプレイサイズの上下限値を設定する。
     * </pre>
     */
    private void loadLimitDisplaySize() {
        int[] result = null;

        // The first argument selects the display (0 main, 1 sub) and the second the axis (0 width,
        // 1 height). In each result, index 0 is the minimum and index 1 the maximum.
        result = JAMManager.getLimitDisplaySize(0, 0);
        minMainDisplayWidth = result[0];
        maxMainDisplayWidth = result[1];

        result = JAMManager.getLimitDisplaySize(0, 1);
        minMainDisplayHeight = result[0];
        maxMainDisplayHeight = result[1];

        result = JAMManager.getLimitDisplaySize(1, 0);
        minSubDisplayWidth = result[0];
        maxSubDisplayWidth = result[1];

        result = JAMManager.getLimitDisplaySize(1, 1);
        minSubDisplayHeight = result[0];
        maxSubDisplayHeight = result[1];
    }

    /**
     * <pre>
     * [Edit] ボタンが押されたかどうかを返す。
     * </pre>
     * 
     * @return true:押された、false:押されていない
     */
    private boolean isEditPushed() {
        // Relies on the caller passing an entry with an empty name when adding. The name is never
        // null because the field starts as "" and setDeviceName replaces null with "".
        return editedEntry.getDeviceName().length() > 0;
    }
}
