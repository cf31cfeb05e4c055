/*
 * A resizable dialog for registering an image in the data box. It takes an image file name,
 * pre-filled from the project setting "DataBoxParam", and its reference button opens an image
 * chooser rooted at emu.home/lib/multimedia/mypicture. exec checks the name with
 * DataBoxImageEntryUtil.check against that directory, which gives an entry id, saves the name to
 * the project setting, and invokes the application with an "entry-id" parameter. It then starts
 * MainWindowDoButtonControl and closes. An ActionDispatcher routes the buttons by action commands
 * that match the exec, reference and cancel method names.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.io.File;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * データボックス画像登録のダイアログ
 *
 * 
 */
public class DataBoxImageEntryWindow extends AbstractWindow {

    /**
     * Key of the single parameter passed to the invoked application; its value is the entry id as
     * decimal text.
     */
    private static final String ENTRY_ID_KEY = "entry-id";

    /** Dialog Height */
    private static final int DISP_SIZE_HEIGHT = 150;

    /** Dialog Width */
    private static final int DISP_SIZE_WIDTH  = 550;

    /** 入力域の文字数 */
    private static final int TXT_COLUMNS_MAX = 40;

    private JLabel paramLabel = null;
    private JTextField paramTextField;
    private JButton execButton;
    private JButton cancelButton;
    private JButton referenceButton;
    /**
     * Set by exec from DataBoxImageEntryUtil.check, then sent to the application.
     */
    private int entryId = 0;
    private String dataBoxPath = null;
    private MainWindow parent = null;

    /** 入力パラメータ */
    private String params;

    public DataBoxImageEntryWindow(MainWindow parent) {
        super(parent, Resource.getString("DATABOX_PARAM_WINDOW_TITLE"));
        this.parent = parent;

        // Root folder both for the file chooser and for the check in exec.
        dataBoxPath = System.getProperty("emu.home")
                + File.separator + "lib"
                + File.separator + "multimedia"
                + File.separator + "mypicture";

        // initialize creates paramTextField, which getDataBoxImageParam writes into, so this order
        // is required.
        initialize();

        getDataBoxImageParam();

        setResizable(true);
        // pack replaces the 550 by 150 size set in initialize with the preferred size of the
        // contents.
        pack();
    }

    /**
     * 画像登録実行
     *
     */
    public void exec() {

        // 画像ファイル名取得
        params = paramTextField.getText();
        // A null from getText becomes "" and surrounding spaces are trimmed, so a name of only
        // spaces counts as no input.
        params = (params == null) ? "" : params.trim();

        // 入力値チェック
        if (params == null || params.equals("")) {
            parent.showDialog(Resource.getString("DATABOX_PARAM_NOT_INPUT_MSG"), this,
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        try {
            // Any exception from the check stops exec with a warning, before anything is saved or
            // launched.
            this.entryId = DataBoxImageEntryUtil.check(params
                    , dataBoxPath);
        } catch (Exception e) {

            parent.showDialog(Resource.getString("DATABOX_PARAM_ERROR_MSG"), this,
                    JOptionPane.WARNING_MESSAGE);
            return;
        }

        // プロジェクト情報保存
        int res = setDataBoxImageParam(params);

        // A failed save only warns, and the launch still goes ahead.
        if (res != 0) {
            parent.showDialog(Resource.getString("SCHEDULER_PARAM_SAVE_ERR_WNG"), this,
                    JOptionPane.WARNING_MESSAGE);
        }
        Hashtable<String,String> newpairs = new Hashtable<String,String>();
        // For example, an entry id of 3 is sent as entry-id "3".
        newpairs.put(ENTRY_ID_KEY, String.valueOf(this.entryId));

        try {
            // The device menu is disabled only if the invoke returns without throwing.
            JAMManager.invokeApplication(
                    parent.getAppType(),
                    parent.getAdfPath(),
                    parent.getJarPath(),
                    29,
                    JAMManager.getParams(newpairs),
                    parent.getDeviceName(),
                    parent.getAdfUrl(),
                    parent.getProjectNameForBytes(), DebugTraceWindow.getDebugParam());

            // 各種機器設定メニュー使用不可
            parent.setEnabledDeviceMenu(false);
        } catch (Exception e) {
            parent.showDialog(
                    Resource.getString("NOT_LAUNCH_ERR"), this,
                    JOptionPane.ERROR_MESSAGE);
        }

        // This and the close run whether or not the invoke succeeded.
        MainWindowDoButtonControl.start(parent);

        parent.closeWindow(this);
    }

    /**
     * 参照ボタン
     *
     */
    public void reference() {
        // ファイル名取得
        String fileName = null;

        try {
            ImageFileChooser ifc = new ImageFileChooser();
            // If the chooser throws, the trace is printed and fileName stays null, so the return
            // below leaves the field unchanged.
            fileName = ifc.showImageDialog(dataBoxPath);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A cancelled or empty choice keeps the text already in the field.
        if (fileName == null || fileName.equals("")) {
            return;
        }

        paramTextField.setText(fileName);
        return;
    }

    /**
     * キャンセル
     *
     */
    public void cancel() {
        parent.closeWindow(this);
    }

    /**
     * This method initializes this
     *
     * @return void
     */
    private void initialize() {

        this.setSize(DISP_SIZE_WIDTH, DISP_SIZE_HEIGHT);
        this.setContentPane(getJContentPane());
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {

        JPanel jContentPane;
        jContentPane = new JPanel();
        jContentPane.setLayout(new BorderLayout());
        jContentPane.add(getParameterPanel(), BorderLayout.CENTER);
        jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
        return jContentPane;
    }

    /**
     * This method initializes parameterPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getParameterPanel() {

        JPanel parameterPanel = new JPanel();
        // Two rows: the label above, and the text field with the reference button below it.
        parameterPanel.setLayout(new GridLayout(2,1));

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel inputPanel = new JPanel();
        inputPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        parameterPanel.add(labelPanel);
        parameterPanel.add(inputPanel);

        paramLabel = new JLabel(Resource.getString("DATABOX_PARAM_LABEL"));
        paramLabel.setPreferredSize(new Dimension(80,30));
        paramLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramLabel.setVerticalAlignment(SwingConstants.BOTTOM);

        labelPanel.add(paramLabel);

        inputPanel.add(getParamTextField());
        inputPanel.add(getRefButton());

        return parameterPanel;
    }

    /**
     * This method initializes buttonPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getButtonPanel() {

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));

        buttonPanel.add(getExecButton(), null);
        buttonPanel.add(getCancelButton(), null);

        return buttonPanel;
    }

    /**
     * This method initializes paramTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getParamTextField() {

        paramTextField = new JTextField();
        // The explicit 400 by 25 preferred size is what FlowLayout uses, so the 40-column setting
        // does not set the width.
        paramTextField.setPreferredSize(new Dimension(400,25));
        paramTextField.setColumns(TXT_COLUMNS_MAX);
        paramTextField.setHorizontalAlignment(JLabel.LEFT);

        return paramTextField;
    }

    /**
     * This method initializes refButton
     *
     * @return javax.swing.JButton
     */
    private JButton getRefButton() {

        referenceButton = new JButton(Resource.getString("DATABOX_PARAM_BUTTON_REFERENCE"));
        referenceButton.setActionCommand("reference");

        // Each button gets its own ActionDispatcher bound to this dialog.
        ActionDispatcher act = new ActionDispatcher(this);
        referenceButton.addActionListener(act);

        return referenceButton;
    }

    /**
     * This method initializes execButton
     *
     * @return javax.swing.JButton
     */
    private JButton getExecButton() {

        execButton = new JButton(Resource.getString("DATABOX_PARAM_BUTTON_INVOKE"));
        execButton.setActionCommand("exec");

        ActionDispatcher act = new ActionDispatcher(this);
        execButton.addActionListener(act);

        return execButton;
    }

    /**
     * This method initializes cancelButton
     *
     * @return javax.swing.JButton
     */
    private JButton getCancelButton() {

        cancelButton = new JButton(Resource.getString("DATABOX_PARAM_BUTTON_CANCEL"));
        cancelButton.setActionCommand("cancel");

        ActionDispatcher act = new ActionDispatcher(this);
        cancelButton.addActionListener(act);

        return cancelButton;
    }

    /**
     * データボックス画像登録プロジェクト設定情報を読み込み.
     *
     */
    private void getDataBoxImageParam() {

        // This reads the parent's projectSetting field directly, while the save below fetches it
        // through getProjectSetting.
        Setting setting = parent.projectSetting;

        params = setting.getProperty("DataBoxParam");

        paramTextField.setText(params);
    }

    /**
     * データボックス画像登録プロジェクト設定を保存
     *
     * <pre>
     * 画像名を保存する.
     * </pre>
     *
     * @param pictureName
     *            画像名
     * @return 保存結果
     */
    private int setDataBoxImageParam(String pictureName) {

        Setting setting = parent.getProjectSetting();

        // This writes the params field, which exec has just set to the trimmed name, the same
        // value as pictureName.
        setting.setProperty("DataBoxParam", params);

        // DataBoxImage プロジェクト設定保存
        int res = parent.saveProjectSetting(setting);

        return res;
    }

}
