/*
 * Edits the push parameter text kept under the "pushParameter" key of a Setting. The constructor
 * fills a text area from that setting; setup writes the text back and hands the setting to the
 * parent's saveRemoteProjectSetting before closing the window, while close discards the edit. The
 * window has a fixed 480 by 180 size.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Pushパラメータ設定クラス<br>
 */
class PushParameterWindow extends AbstractWindow {
    /** フレームの幅。 */
    private static final int FRAME_WIDTH = 480;
    /** フレームの高さ。 */
    private static final int FRAME_HEIGHT = 180;

    private MainWindow parent;
    private Container cp;
    private JTextArea parameterTextArea;
    private JScrollPane parameterTextScrollPane;
    private Setting projectSetting;

    /**
     * Pushパラメータ設定ウィンドウの作成
     *
     * @param parent 親画面
     * @param setting 設定
     * @param projectSetting Pushパラメータ設定
     */
    PushParameterWindow(MainWindow parent, Setting setting, Setting projectSetting) {
        super(parent, Resource.getString("SET_FELICA_PARAMETER_TITLE"));
        this.parent = parent;

        this.addWindowListener();

        cp = getContentPane();    // ペイン
        cp.setLayout(new BorderLayout());

        // A null setting is replaced by a new one whose pushParameter is empty, so the text area
        // and setup always have a setting to use.
        if (projectSetting == null) {
            projectSetting = new Setting();
            projectSetting.setProperty("pushParameter", "");
            this.projectSetting = projectSetting;
        } else {
            this.projectSetting = projectSetting;
        }

        JPanel panel = new JPanel();    // 表示領域用パネル
        JPanel bottomPanel = new JPanel();    // ボタン領域用パネル

        panel.setLayout(new FlowLayout(FlowLayout.LEFT, 5, 8));    // 外部入力用ラベルとテキストボックス表示領域

        JLabel parameterLabel = new JLabel(Resource.getString("PARAM_LABEL") + " : "); // パラメータラベル

        if (parameterTextArea == null) {
            parameterTextArea = new JTextArea(); // 外部入力用テキストエリア
            parameterTextArea.setFont(new Font("Monospaced", parameterTextArea.getFont().getStyle(), 12)); // 表示をモノスペースに
            // The text area takes a HexDocument built with 420 as its document, and shows 3 rows
            // of 60 monospaced columns, wrapping in mid-line.
            parameterTextArea.setDocument(new HexDocument(420));
            parameterTextArea.setRows(3);
            parameterTextArea.setColumns(60);
            parameterTextArea.setLineWrap(true); // 行の途中でも改行
        }

        if (parameterTextScrollPane == null) {
            parameterTextScrollPane = new JScrollPane(parameterTextArea); // スクロールペイン
        }

        // Pushパラメータ設定欄
        TitledBorder titleBorder = new TitledBorder(Resource.getString("PUSH_PARAM_SET_TITLE"));
        panel.setBorder(titleBorder);

        panel.add(parameterLabel, BorderLayout.WEST);
        panel.add(parameterTextScrollPane, BorderLayout.EAST);

        // The stored value is shown as the starting text.
        parameterTextArea.setText(projectSetting.getProperty("pushParameter"));

        // OK・キャンセルボタン
        JButton setupButton = new JButton(Resource.getString("SET_UP")); // OKボタン
        JButton cancelButton = new JButton(Resource.getString("CANCEL")); // キャンセルボタン
        // The action commands "setup" and "close" match the names of this class's methods setup
        // and close.
        setupButton.setActionCommand("setup");
        cancelButton.setActionCommand("close");
        ActionDispatcher listener = new ActionDispatcher(this);
        setupButton.addActionListener(listener);
        cancelButton.addActionListener(listener);
        bottomPanel.add(setupButton, null);
        bottomPanel.add(cancelButton, null);

        cp.add(panel, BorderLayout.CENTER);
        cp.add(bottomPanel, BorderLayout.SOUTH);

        this.setResizable(false);

        this.setSize(FRAME_WIDTH, FRAME_HEIGHT);
    }

    /**
     * 入力されたPushパラメータをMainWindowクラスに保存させ、ウィンドウを閉じる<br>
     *
     */
    void setup() {
        String parameter = parameterTextArea.getText();

        // The text is stored exactly as typed, including an empty string, replacing the previous
        // value.
        projectSetting.setProperty("pushParameter", parameter);

        // The setting is saved through the parent before the window is closed.
        parent.saveRemoteProjectSetting(projectSetting);

        parent.closeWindow(this);
    }

    /**
     * このPushパラメータ設定ウィンドウを閉じる<br>
     */
    void close() {
        parent.closeWindow(this);
    }
}
