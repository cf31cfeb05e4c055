/*
 * Dialog that lets the user type one parameter string and store it in the per-project setting as
 * remoteParameter, together with a remotePushedTime stamp, through
 * MainWindow.saveRemoteProjectSetting. The set-up and close buttons send "setup" and "close" to an
 * ActionDispatcher built on this window, and these command strings match the method names. setup()
 * validates the text and, on bad input, uses showDialogParam() to let the user either retry with
 * the dialog left open or close it without saving.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/** パラメータ設定画面. */
class ParameterWindow extends AbstractWindow {

    /** フレームの横幅. */
    private static final int FRAME_WIDTH = 480;

    /** フレームの縦幅. */
    private static final int FRAME_HEIGHT = 130;

    /** パラメータ設定画面の親. */
    private MainWindow parent;

    /** パラメータ設定画面のContainer. */
    private Container cp;

    /** パラメータのテキストフィールド. */
    private JTextField parameterTextField;

    /** プロジェクトごとの設定データ. */
    private Setting projectSetting;

    /** 設定データ. */
    private Setting setting;

    /**
     * コンストラクタ.
     *
     * @param owner 親ウィンドウ
     * @param setting 設定データ
     * @param projectSetting プロジェクトごとの設定データ
     */
    ParameterWindow(MainWindow owner, Setting setting, Setting projectSetting) {
        super(owner, Resource.getString("PARAMETER_SETTING_WINDOW_TITLE"));
        this.parent = owner;

        addWindowListener();

        cp = getContentPane();
        cp.setLayout(new BorderLayout());
        this.setting = setting;
        // Without a project setting, a fresh Setting with an empty remoteParameter stands in, so
        // setup() can still fill in and save the two properties.
        if (projectSetting == null) {
            Setting temp = new Setting();
            temp.setProperty("remoteParameter", "");
            this.projectSetting = temp;
        } else {
            this.projectSetting = projectSetting;
        }
        JPanel panel1 = new JPanel();
        JPanel panel2 = new JPanel();


        JLabel parameterLabel = new JLabel(Resource.getString("PARAM_LABEL"));
        parameterLabel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel1.add(parameterLabel);
        parameterTextField = new JTextField(30);
        parameterTextField.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel1.add(parameterTextField);

        panel1.setBorder(new TitledBorder(Resource.getString("PARAM_SET_TITLE")));

        JButton setUpButton = new JButton(Resource.getString("SET_UP"));
        JButton closeButton = new JButton(Resource.getString("CLOSE"));

        setUpButton.setActionCommand("setup");
        closeButton.setActionCommand("close");
        ActionDispatcher actionDispatcher = new ActionDispatcher(this);

        setUpButton.addActionListener(actionDispatcher);
        closeButton.addActionListener(actionDispatcher);

        setUpButton.setLayout(new FlowLayout(FlowLayout.RIGHT));
        closeButton.setLayout(new FlowLayout(FlowLayout.RIGHT));
        panel2.add(setUpButton);
        panel2.add(closeButton);

        cp.add(BorderLayout.NORTH, panel1);
        cp.add(BorderLayout.SOUTH, panel2);

        // The window has a fixed 480 by 130 size instead of pack(), and the user cannot resize it.
        setResizable(false);
        setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * 設定ボタン押下時にスレッドから呼ばれる.
     * パラメータ設定を行う.<br>
     * 文字チェック、文字長チェックを行う.<br>
     * 入力不正な場合は警告ダイアログを表示する.<br>
     */
    void setup() {

        String parameter = parameterTextField.getText();

        // A comma, double quote, carriage return or line feed anywhere in the text is refused
        // before the length check.
        if (parameter.indexOf(",") != -1 || parameter.indexOf("\"") != -1 || parameter.indexOf("\r") != -1
                || parameter.indexOf("\n") != -1) {
            int answer = showDialogParam(Resource.getString("PARAM_CHAR_WNG"));
            // 0 means the user chose retry or dismissed the warning, so the dialog stays open for
            // editing; otherwise it closes and nothing is saved.
            if (answer == 0) {
                return;
            }
            parent.closeWindow(this);
        } else {

            try {
                // 255バイトを超える場合はwarning
                if (parameter.getBytes("Shift_JIS").length > 255) {
                    int answer = showDialogParam(Resource.getString("PARAM_OVER_WNG"));
                    if (answer == 0) {
                        return;
                    }
                    parent.closeWindow(this);
                } else {
                    // Milliseconds since the epoch, stored as a decimal string.
                    long now = (new Date()).getTime();
                    projectSetting.setProperty("remotePushedTime", String.valueOf(now));
                    projectSetting.setProperty("remoteParameter", parameter);
                    parent.saveRemoteProjectSetting(projectSetting);
                    parent.closeWindow(this);
                }
            } catch (Exception e) {
                // Any exception in the block returns with the dialog still open and no warning
                // shown.
                return;
            }
        }
    }

    /**
     * クローズボタン押下時にスレッドから呼ばれる.
     * パラメータ画面を閉じる.<br>
     */
    void close() {
        parent.closeWindow(this);
    }

    /**
     * 警告ダイアログを表示する. 指定された文字列をダイアログ上に表示する.<br>
     *
     * @param str ダイアログ上に表示する文字列
     * @return 閉じるボタンが押下された場合は2、それ以外は0
     */
    private int showDialogParam(String str) {
        Object[] selectValues = { Resource.getString("RETRY"), Resource.getString("CLOSE") };
        JOptionPane pane = new JOptionPane(str, JOptionPane.WARNING_MESSAGE, JOptionPane.OK_CANCEL_OPTION,
                null, selectValues);
        JDialog dialog = pane.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        Object value = pane.getValue();
        // The chosen option is matched by its label text. Only the close label gives 2; retry, a
        // null value from closing the dialog, or any other value gives 0.
        if (value != null && value.toString().equals(selectValues[1].toString())) {
            return 2;
        }
        return 0;
    }
}
