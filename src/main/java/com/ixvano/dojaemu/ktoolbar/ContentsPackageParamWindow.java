/*
 * Window that asks for the parameters of a contents-package launch, prefilled from the project
 * setting contentsPackageParam. exec checks the entered text with ParamCheckUtil and turns it into
 * external-device parameters with ExternalDeviceParamWindow.parse. It then saves the text back to
 * the project setting and starts the application through JAMManager.invokeApplication. A failed
 * check stops exec with the window still open, while a failed save or start is reported and the
 * window closes anyway.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class ContentsPackageParamWindow extends AbstractWindow
{
    /** サイズ */
    private static final int DISP_SIZE_HEIGHT = 150;
    private static final int DISP_SIZE_WIDTH = 650;

    /** テキストフィールドの表示幅（列数） */
    private static final int TXT_COLUMNS_MAX = 50;

    /** パラメータラベル */
    private JLabel paramLabel = null;
    /** パラメータテキストフィールド */
    private JTextField paramTextField;
    /** 実行ボタン */
    private JButton execButton = null;
    /** キャンセルボタン */
    private JButton cancelButton = null;

    /** 親ウィンドウ */
    private MainWindow parent;

    /** プロジェクト設定 */
    private String params;


    /**
     * コンストラクタ
     * @param parent - 親ウィンドウ
     */
    public ContentsPackageParamWindow(MainWindow parent)
    {
        super(parent, Resource.getString("ContentsPackage.ktoolbar.caption.contentsPackage.windowTitle"));

        this.parent = parent;

        // initialize must run first, because it creates paramTextField, which the settings load
        // then fills.
        initialize();
        getContentsPackageParam();

        setResizable(true);
        // pack resizes the window to its components' preferred sizes, replacing the size set in
        // initialize.
        pack();
    }


    /**ContentsPackage実行 */
    void exec() {
        params= paramTextField.getText(); //パラメータ

        //パラメータチェック(XXX - bbb形式)
        String[] paramArray = {};
        // An empty entry skips the conversion and checkParams and leaves paramArray empty, but it
        // still goes through check below.
        if( !params.equals("")){
            // Each "=" becomes "," before the split, so "key=value" and "key,value" are handled
            // alike.
            paramArray = ParamCheckUtil.convertArray(params.replace("=",","));
            //パラメータチェック
            try {
                //引数チェックエラーがあれば、エラーメッセージを出力して、実行しない。
                ParamCheckUtil.checkParams(paramArray);
            }
            catch(Exception e) {
                // The message of the exception thrown by checkParams becomes the warning text.
                parent.showDialog(e.getMessage(),
                                  this,
                                  JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        // 入力されたパラメータをチェックします
        if( !ParamCheckUtil.check( params)){
            parent.showDialog(Resource.getString("ContentsPackage.ktoolbar.message.setting.error.param"),
                              this,
                              JOptionPane.WARNING_MESSAGE);
            return;
        }
        // parse receives the array that was checked above, which is empty when the field was
        // empty.
        Hashtable extDev = ExternalDeviceParamWindow.parse(paramArray);

        //プロジェクトのパラメータを保存します。
        int result = setContentsPackageParam(params);
        // A non-zero save result is only reported; the launch below still goes ahead.
        if( result != 0){
            parent.showDialog(Resource.getString("ContentsPackage.ktoolbar.message.paramSaveError"),
                              this, JOptionPane.WARNING_MESSAGE);
        }

        // アプリ起動
        try {
            JAMManager.invokeApplication(parent.getAppType(),
                                         parent.getAdfPath(),
                                         parent.getJarPath(),
                                         31,
                                         JAMManager.getParams(extDev),
                                         parent.getDeviceName(),
                                         parent.getAdfUrl(),
                                         parent.getProjectNameForBytes(),
                                         DebugTraceWindow.getDebugParam());
            parent.setEnabledDeviceMenu(false);
        } catch (Exception e) {
            parent.showDialog(Resource.getString("NOT_LAUNCH_ERR"), this, JOptionPane.ERROR_MESSAGE);
        }

        //ボタン制御を開始します。
        MainWindowDoButtonControl.start(parent);

        // Reached whether or not the launch threw, after button control has been started.
        parent.closeWindow(this);
    }

    /**
     * キャンセル
     */
    void cancel()
    {
        parent.closeWindow(this);
    }


    /**
     * 初期化
     */
    private void initialize()
    {
        setSize(DISP_SIZE_WIDTH, DISP_SIZE_HEIGHT);
        setContentPane(getJContentPane());
    }

    /**
     * JContentPane取得
     * @return JPanel
     */
    private JPanel getJContentPane()
    {
        JPanel jContentPane = new JPanel();
        jContentPane.setLayout(new BorderLayout());

        jContentPane.add(getParameterPanel(), BorderLayout.CENTER);
        jContentPane.add(getButtonPanel(), BorderLayout.SOUTH);
        return jContentPane;
    }

    /**
     * パラメータ
     * @return JPanel
     */
    private JPanel getParameterPanel()
    {
        JPanel parameterPanel = new JPanel();
        parameterPanel.setLayout(new GridLayout(2, 1));

        JPanel parameterPanelNorth = new JPanel();
        parameterPanelNorth.setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel parameterPanelSouth = new JPanel();
        parameterPanelSouth.setLayout(new FlowLayout(FlowLayout.LEFT));

        parameterPanel.add(parameterPanelNorth);
        parameterPanel.add(parameterPanelSouth);

        /* Param */
        paramLabel = new JLabel();
        paramLabel.setText(Resource.getString("ContentsPackage.ktoolbar.caption.packageParamLabel"));
        paramLabel.setPreferredSize(new Dimension(80, 30));
        paramLabel.setHorizontalAlignment(SwingConstants.LEFT);
        paramLabel.setVerticalAlignment(SwingConstants.BOTTOM);

        parameterPanelNorth.add(paramLabel);
        parameterPanelSouth.add(getParamTextField());

        return parameterPanel;
    }

    /**
     * ボタンパネル
     * @return JPanel
     */
    private JPanel getButtonPanel()
    {
        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 10));
        buttonPanel.add(getExecButton(),   null);
        buttonPanel.add(getCancelButton(), null);

        return buttonPanel;
    }

    /**
     * 引数テキストフィールドを取得します。
     * @return  引数テキストフィールド。
     */
    private JTextField getParamTextField()
    {
        paramTextField = new JTextField();
        paramTextField.setPreferredSize(new Dimension(500, 25));
        paramTextField.setColumns(TXT_COLUMNS_MAX);
        paramTextField.setHorizontalAlignment(SwingConstants.LEFT);

        return paramTextField;
    }

    /**
     * ContentsPackage実行ボタンを取得
     * @return JButton
     */
    private JButton getExecButton()
    {
        execButton = new JButton(Resource.getString("ContentsPackage.ktoolbar.caption.invokeButton"));
        execButton.setActionCommand("exec");
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);
        execButton.addActionListener(actionDispatcher);

        return execButton;
    }


    /**
     * キャンセルボタンを取得
     * @return JButton
     */
    private JButton getCancelButton()
    {
        cancelButton = new JButton(Resource.getString("ContentsPackage.ktoolbar.caption.cancelButton"));
        cancelButton.setActionCommand("cancel");
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);
        cancelButton.addActionListener(actionDispatcher);

        return cancelButton;
    }

    /**
     * プロジェクト設定をフィールドに設定します。
     */
    private void getContentsPackageParam()
    {
        // プロジェクト設定
        params = parent.projectSetting.getProperty("contentsPackageParam");
        // The field is prefilled only once, when the window is built, with the value stored in the
        // project setting.
        paramTextField.setText(params);
    }

    /**
     * プロジェクト設定にフィールドの値を設定します。
     * @return - 結果
     */
    private int setContentsPackageParam( String params)
    {
        Setting setting = parent.getProjectSetting();
        // Stores this.params, which exec set from the field just before the call, so it holds the
        // same text as the argument. The setting is then saved through the parent, and that result
        // is returned.
        setting.setProperty( "contentsPackageParam", this.params);

        // プロジェクト設定を保存
        return parent.saveProjectSetting(setting);
    }
}
