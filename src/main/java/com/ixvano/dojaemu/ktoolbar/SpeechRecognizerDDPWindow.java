/*
 * Edits the simulated server responses for a speech-recognizer device entry. Each of five request
 * kinds (authentication, dialogue data send, result notification, cancel, session end) gets a
 * success or error choice, and the send panel also holds a no-communication monitoring time. The
 * constructor copies the entry's current values into radio buttons, combo boxes and a text field,
 * and wires every button to one ActionDispatcher through action commands. The radio handlers only
 * toggle whether the matching combo box or time field is editable. set() validates the time,
 * writes every value back into the entry and closes the window, while cancel() closes it without
 * touching the entry.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Settings window opened from MainWindow. The entry passed in is edited in place by set(), so any
 * holder of the same SpeechRecognizerEntry reference sees the new values after the window closes.
 */
@SuppressWarnings("serial")
class SpeechRecognizerDDPWindow extends AbstractWindow {

    // 親
    private MainWindow parent = null;

    // 音声認識コンテンツのデバイスエントリ
    private SpeechRecognizerEntry entry = null;

    // 送信時間
    private JTextField txtTime;
    // 認証のレスポンスアクション
    private JComboBox cmbNego;
    // 音声対話データ送信のレスポンスアクション
    private JComboBox cmbSend;
    // 音声対話結果通知のレスポンスアクション
    private JComboBox cmbRes;
    // キャンセルのレスポンスアクション
    private JComboBox cmbCanc;
    // セッション終了のレスポンスアクション
    private JComboBox cmbEnd;
    // 認証成功
    private JRadioButton okNegoSelect;
    // 認証エラー
    private JRadioButton ngNegoSelect;
    // 送信成功
    private JRadioButton okSendSelect;
    // 送信エラー
    private JRadioButton ngSendSelect;
    // 無通信監視時間設定なし
    private JRadioButton noSettingSelect;
    // 無通信監視時間設定あり
    private JRadioButton settingSelect;
    // 結果通知成功
    private JRadioButton okResSelect;
    // 結果通知エラー
    private JRadioButton ngResSelect;
    // キャンセル成功
    private JRadioButton okCancSelect;
    // キャンセルエラー
    private JRadioButton ngCancSelect;
    // セッション終了成功
    private JRadioButton okEndSelect;
    // セッション終了エラー
    private JRadioButton ngEndSelect;

    /**
     * Given the action commands "set" and "cancel", which equal the names of the set() and
     * cancel() methods below.
     */
    private JButton setButton;
    private JButton cancelButton;

    // DDPレスポンスアクション設定値
    private static final String[][] screenDirectionItems = {
        { "400", "400 NG                               " },
        { "500", "500 Server Error                     " }, };

    /**
     * Builds the five panels top to bottom. Each panel is a column of right-aligned labels beside
     * a column of inputs. The constructor then seeds every control from entry and sizes the
     * window.
     */
    SpeechRecognizerDDPWindow(MainWindow parent, SpeechRecognizerEntry entry, boolean memoMode) {
        super(parent, Resource.getString("EDIR_SR_DDPW"));

        this.parent = parent;
        this.addWindowListener();

        this.entry = entry;

        JPanel buttonPanel = new JPanel();
        JPanel panel = null;

        JPanel negoPanel = new JPanel();
        JPanel sendPanel = new JPanel();
        JPanel resPanel = new JPanel();
        JPanel cancPanel = new JPanel();
        JPanel endPanel = new JPanel();

        JLabel negoRadioTitle = new JLabel(Resource.getString("SR_DDPW_NEGO_PANEL_RADIO_TITLE"));
        JLabel negoErrTitle = new JLabel(Resource.getString("SR_DDPW_NEGO_PANEL_ERR_TITLE"));
        JLabel sendRadioTitle = new JLabel(Resource.getString("SR_DDPW_SEND_PANEL_RADIO_TITLE"));
        JLabel sendErrTitle = new JLabel(Resource.getString("SR_DDPW_SEND_PANEL_ERR_TITLE"));
        JLabel sendReRadioTitle = new JLabel(Resource.getString("SR_DDPW_SEND_PANEL_RE_RADIO_TITLE"));
        JLabel sendReTitle = new JLabel(Resource.getString("SR_DDPW_SEND_PANEL_RE_TITLE"));
        JLabel resRadioTitle = new JLabel(Resource.getString("SR_DDPW_RES_PANEL_RADIO_TITLE"));
        JLabel resErrTitle = new JLabel(Resource.getString("SR_DDPW_RES_PANEL_ERR_TITLE"));
        JLabel cancRadioTitle = new JLabel(Resource.getString("SR_DDPW_CANC_PANEL_RADIO_TITLE"));
        JLabel cancErrTitle = new JLabel(Resource.getString("SR_DDPW_CANC_PANEL_ERR_TITLE"));
        JLabel endRadioTitle = new JLabel(Resource.getString("SR_DDPW_END_PANEL_RADIO_TITLE"));
        JLabel endErrTitle = new JLabel(Resource.getString("SR_DDPW_END_PANEL_ERR_TITLE"));

        cmbNego = new JComboBox();
        cmbSend = new JComboBox();
        cmbRes = new JComboBox();
        cmbCanc = new JComboBox();
        cmbEnd = new JComboBox();

        // コンボボックスのスタイルをWindows標準に設定
        cmbNego.setUI(new CustomWindowsComboBoxUI());
        cmbSend.setUI(new CustomWindowsComboBoxUI());
        cmbRes.setUI(new CustomWindowsComboBoxUI());
        cmbCanc.setUI(new CustomWindowsComboBoxUI());
        cmbEnd.setUI(new CustomWindowsComboBoxUI());
        // 送信時間
        txtTime = new JTextField(3);
        // The document is replaced before setText, so the stored send time is loaded through
        // HalfNumberDocument rather than the field's default document; the field is three columns
        // wide.
        txtTime.setDocument(new HalfNumberDocument(3));
        txtTime.setText(entry.getSettingSendTime());

        // Every combo box gets the same two labels in the same order, so an index in any of them
        // maps back to the code in column 0 of screenDirectionItems. The first addItem leaves
        // index 0 selected. A stored value with no matching code, such as "200", therefore leaves
        // the combo showing "400 NG", and that combo is disabled further down because its success
        // radio is chosen.
        for (int i = 0; i < screenDirectionItems.length; i++) {
            cmbNego.addItem(screenDirectionItems[i][1]);
            cmbSend.addItem(screenDirectionItems[i][1]);
            cmbRes.addItem(screenDirectionItems[i][1]);
            cmbCanc.addItem(screenDirectionItems[i][1]);
            cmbEnd.addItem(screenDirectionItems[i][1]);

            // インデックスの設定
            if (entry.getSettingNegoRes().equals(screenDirectionItems[i][0])) {
                // Matching compares the stored code with column 0, not the padded display label,
                // so a stored "500" selects index 1.
                cmbNego.setSelectedIndex(i);
            }
            if (entry.getSettingSendRes().equals(screenDirectionItems[i][0])) {
                cmbSend.setSelectedIndex(i);
            }
            if (entry.getSettingResultRes().equals(screenDirectionItems[i][0])) {
                cmbRes.setSelectedIndex(i);
            }
            if (entry.getSettingCancelRes().equals(screenDirectionItems[i][0])) {
                cmbCanc.setSelectedIndex(i);
            }
            if (entry.getSettingEndRes().equals(screenDirectionItems[i][0])) {
                cmbEnd.setSelectedIndex(i);
            }
        }

        cancelButton = new JButton(Resource.getString("CANCEL"));
        setButton = new JButton(Resource.getString("SET"));

        Container cp = getContentPane();
        // Stacks the five setting panels and then the button row vertically, in the order they are
        // added below.
        cp.setLayout(new BoxLayout(cp, BoxLayout.Y_AXIS));

        // パネル１
        negoPanel.setLayout(new BoxLayout(negoPanel, BoxLayout.X_AXIS));
        negoPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SR_DDPW_NEGO_PANEL")));
        // パネル２
        sendPanel.setLayout(new BoxLayout(sendPanel, BoxLayout.X_AXIS));
        sendPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SR_DDPW_SEND_PANEL")));
        // This is the only panel with three rows (two radio pairs plus the combo), and it alone
        // gets a fixed preferred size; the others take their size from their contents when pack()
        // runs.
        sendPanel.setPreferredSize(new Dimension(300, 140));
        // パネル３
        resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.X_AXIS));
        resPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SR_DDPW_RES_PANEL")));
        // パネル４
        cancPanel.setLayout(new BoxLayout(cancPanel, BoxLayout.X_AXIS));
        cancPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SR_DDPW_CANC_PANEL")));
        // パネル５
        endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.X_AXIS));
        endPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SR_DDPW_END_PANEL")));

        // パネル1内パネル
        // パネル1内ラベル用パネル
        JPanel negoTitlePanel = new JPanel();
        // A panel's label grid and input grid always have the same row count, so row n of the
        // labels lines up with row n of the inputs. Here row 0 is the success/error radio pair and
        // row 1 the error combo.
        negoTitlePanel.setLayout(new GridLayout(2, 1));
        // パネル1内入力用パネル
        JPanel negoInputPanel = new JPanel();
        negoInputPanel.setLayout(new GridLayout(2, 1));
        // パネル2内パネル
        // パネル2内ラベル用パネル
        JPanel sendTitlePanel = new JPanel();
        // Three rows instead of two, matching the three inputs: the success/error pair, the error
        // combo and the monitoring-time row.
        sendTitlePanel.setLayout(new GridLayout(3, 1));
        // パネル2内入力用パネル
        JPanel sendInputPanel = new JPanel();
        sendInputPanel.setLayout(new GridLayout(3, 1));
        // パネル3内パネル
        // パネル3内ラベル用パネル
        JPanel resTitlePanel = new JPanel();
        resTitlePanel.setLayout(new GridLayout(2, 1));
        // パネル3内入力用パネル
        JPanel resInputPanel = new JPanel();
        resInputPanel.setLayout(new GridLayout(2, 1));
        // パネル4内パネル
        // パネル4内ラベル用パネル
        JPanel cancTitlePanel = new JPanel();
        cancTitlePanel.setLayout(new GridLayout(2, 1));
        // パネル4内入力用パネル
        JPanel cancInputPanel = new JPanel();
        cancInputPanel.setLayout(new GridLayout(2, 1));
        // パネル5内パネル
        // パネル5内ラベル用パネル
        JPanel endTitlePanel = new JPanel();
        endTitlePanel.setLayout(new GridLayout(2, 1));
        // パネル5内入力用パネル
        JPanel endInputPanel = new JPanel();
        endInputPanel.setLayout(new GridLayout(2, 1));


        // ラジオボタン用パネル1
        panel = new JPanel();
        // ラジオボタン用パネル2
        JPanel panel2 = new JPanel();
        // ラジオボタン用パネル3
        JPanel panel3 = new JPanel();
        // ラジオボタン用パネル4
        JPanel panel4 = new JPanel();
        // ラジオボタン用パネル5
        JPanel panel5 = new JPanel();
        // ラジオボタン用パネル6
        JPanel panel6 = new JPanel();

        // 認証成功
        okNegoSelect = new JRadioButton();
        // 認証エラー
        ngNegoSelect = new JRadioButton();
        // ラジオボタン1をグループ化
        ButtonGroup bgroup1 = new ButtonGroup();
        bgroup1.add(okNegoSelect);
        bgroup1.add(ngNegoSelect);
        okNegoSelect.setText(Resource.getString("SR_DDPW_NEGO_PANEL_RADIO_OK"));
        ngNegoSelect.setText(Resource.getString("SR_DDPW_NEGO_PANEL_RADIO_NG"));
        okNegoSelect.setActionCommand("okNegoSelect");
        ngNegoSelect.setActionCommand("ngNegoSelect");
        panel.add(okNegoSelect);
        panel.add(ngNegoSelect);
        // Each cell content is wrapped by getFlowPanel so the GridLayout cell does not stretch the
        // component. Radio pairs sit left, combos centered, and labels right so they sit against
        // the input column.
        negoInputPanel.add(getFlowPanel(panel, FlowLayout.LEFT));
        negoInputPanel.add(getFlowPanel(cmbNego, FlowLayout.CENTER));
        negoTitlePanel.add(getFlowPanel(negoRadioTitle, FlowLayout.RIGHT));
        negoTitlePanel.add(getFlowPanel(negoErrTitle, FlowLayout.RIGHT));
        negoPanel.add(negoTitlePanel);
        negoPanel.add(negoInputPanel);

        // 送信成功
        okSendSelect = new JRadioButton();
        // 送信エラー
        ngSendSelect = new JRadioButton();
        // ラジオボタン2をグループ化
        ButtonGroup bgroup2 = new ButtonGroup();
        bgroup2.add(okSendSelect);
        bgroup2.add(ngSendSelect);
        okSendSelect.setText(Resource.getString("SR_DDPW_SEND_PANEL_RADIO_OK"));
        ngSendSelect.setText(Resource.getString("SR_DDPW_SEND_PANEL_RADIO_NG"));
        okSendSelect.setActionCommand("okSendSelect");
        ngSendSelect.setActionCommand("ngSendSelect");

        // 無通信監視時間設定なし
        noSettingSelect = new JRadioButton();
        // 無通信監視時間設定あり
        settingSelect = new JRadioButton();
        // ラジオボタン3をグループ化
        ButtonGroup bgroup3 = new ButtonGroup();
        bgroup3.add(noSettingSelect);
        bgroup3.add(settingSelect);
        noSettingSelect.setText(Resource.getString("SR_DDPW_SEND_PANEL_RE_RADIO_NOSET"));
        settingSelect.setText(Resource.getString("SR_DDPW_SEND_PANEL_RE_RADIO_SET"));
        noSettingSelect.setActionCommand("noSettingSelect");
        settingSelect.setActionCommand("settingSelect");
        sendTitlePanel.add(getFlowPanel(sendRadioTitle, FlowLayout.RIGHT));
        sendTitlePanel.add(getFlowPanel(sendErrTitle, FlowLayout.RIGHT));
        sendTitlePanel.add(getFlowPanel(sendReRadioTitle, FlowLayout.RIGHT));

        panel2.add(okSendSelect);
        panel2.add(ngSendSelect);
        // 無通信監視時間のラジオボタンと入力欄
        panel3.add(noSettingSelect);
        panel3.add(settingSelect);
        // The time field shares the row with its own radio pair, so the row reads: no setting,
        // setting, the field, then the trailing label sendReTitle.
        panel3.add(txtTime);
        panel3.add(sendReTitle);

        sendInputPanel.add(getFlowPanel(panel2, FlowLayout.LEFT));
        sendInputPanel.add(getFlowPanel(cmbSend, FlowLayout.CENTER));
        sendInputPanel.add(getFlowPanel(panel3, FlowLayout.LEFT));

        sendPanel.add(sendTitlePanel);
        sendPanel.add(sendInputPanel);

        // 結果通知成功
        okResSelect = new JRadioButton();
        // 結果通知エラー
        ngResSelect = new JRadioButton();
        // ラジオボタン4をグループ化
        ButtonGroup bgroup4 = new ButtonGroup();
        bgroup4.add(okResSelect);
        bgroup4.add(ngResSelect);
        okResSelect.setText(Resource.getString("SR_DDPW_RES_PANEL_RADIO_OK"));
        ngResSelect.setText(Resource.getString("SR_DDPW_RES_PANEL_RADIO_NG"));
        okResSelect.setActionCommand("okResSelect");
        ngResSelect.setActionCommand("ngResSelect");
        resTitlePanel.add(getFlowPanel(resRadioTitle, FlowLayout.RIGHT));
        resTitlePanel.add(getFlowPanel(resErrTitle, FlowLayout.RIGHT));
        panel4.add(okResSelect);
        panel4.add(ngResSelect);
        resInputPanel.add(getFlowPanel(panel4, FlowLayout.LEFT));
        resInputPanel.add(getFlowPanel(cmbRes, FlowLayout.CENTER));
        resPanel.add(resTitlePanel);
        resPanel.add(resInputPanel);

        // キャンセル成功
        okCancSelect = new JRadioButton();
        // キャンセルエラー
        ngCancSelect = new JRadioButton();
        // ラジオボタン5をグループ化
        ButtonGroup bgroup5 = new ButtonGroup();
        bgroup5.add(okCancSelect);
        bgroup5.add(ngCancSelect);
        okCancSelect.setText(Resource.getString("SR_DDPW_END_PANEL_RADIO_OK"));
        ngCancSelect.setText(Resource.getString("SR_DDPW_END_PANEL_RADIO_NG"));
        okCancSelect.setActionCommand("okCancSelect");
        ngCancSelect.setActionCommand("ngCancSelect");

        cancTitlePanel.add(getFlowPanel(cancRadioTitle, FlowLayout.RIGHT));
        cancTitlePanel.add(getFlowPanel(cancErrTitle, FlowLayout.RIGHT));
        panel5.add(okCancSelect);
        panel5.add(ngCancSelect);

        cancInputPanel.add(getFlowPanel(panel5, FlowLayout.LEFT));
        cancInputPanel.add(getFlowPanel(cmbCanc, FlowLayout.CENTER));

        cancPanel.add(cancTitlePanel);
        cancPanel.add(cancInputPanel);

        // セッション終了成功
        okEndSelect = new JRadioButton();
        // セッション終了エラー
        ngEndSelect = new JRadioButton();
        // ラジオボタンをグループ化
        ButtonGroup bgroup6 = new ButtonGroup();
        bgroup6.add(okEndSelect);
        bgroup6.add(ngEndSelect);
        okEndSelect.setText(Resource.getString("SR_DDPW_NEGO_PANEL_RADIO_OK"));
        ngEndSelect.setText(Resource.getString("SR_DDPW_NEGO_PANEL_RADIO_NG"));
        okEndSelect.setActionCommand("okEndSelect");
        ngEndSelect.setActionCommand("ngEndSelect");

        endTitlePanel.add(getFlowPanel(endRadioTitle, FlowLayout.RIGHT));
        endTitlePanel.add(getFlowPanel(endErrTitle, FlowLayout.RIGHT));
        panel6.add(okEndSelect);
        panel6.add(ngEndSelect);

        endInputPanel.add(getFlowPanel(panel6, FlowLayout.LEFT));
        endInputPanel.add(getFlowPanel(cmbEnd, FlowLayout.CENTER));

        endPanel.add(endTitlePanel);
        endPanel.add(endInputPanel);

        // Adding order is the on-screen order from top to bottom; the button row is added last so
        // it sits under all five panels.
        cp.add(negoPanel);
        cp.add(sendPanel);
        cp.add(resPanel);
        cp.add(cancPanel);
        cp.add(endPanel);

        // Set is added before Cancel, so with the panel's default flow layout it appears to the
        // left of Cancel.
        buttonPanel.add(setButton);
        buttonPanel.add(cancelButton);

        cp.add(buttonPanel);

        // ボタンアクションを設定
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");

        // One dispatcher serves every button. Each action command set above is identical to the
        // name of a method in this class, for example "ngSendSelect" and ngSendSelect().
        ActionDispatcher listener = new ActionDispatcher(this);
        setButton.addActionListener(listener);
        cancelButton.addActionListener(listener);
        okNegoSelect.addActionListener(listener);
        ngNegoSelect.addActionListener(listener);
        okSendSelect.addActionListener(listener);
        ngSendSelect.addActionListener(listener);
        noSettingSelect.addActionListener(listener);
        settingSelect.addActionListener(listener);
        noSettingSelect.addActionListener(listener);
        settingSelect.addActionListener(listener);
        okResSelect.addActionListener(listener);
        ngResSelect.addActionListener(listener);
        okCancSelect.addActionListener(listener);
        ngCancSelect.addActionListener(listener);
        okEndSelect.addActionListener(listener);
        ngEndSelect.addActionListener(listener);

        // 認証
        if (entry.getSettingNegoRes().equals("200")) {
            // setSelected does not fire ActionEvents, so the radio handlers do not run here and
            // each combo's enabled state is set directly beside its radio. Any stored code other
            // than "200" counts as an error and selects the error radio with its combo enabled.
            okNegoSelect.setSelected(true);
            cmbNego.setEnabled(false);
        }
        else {
            ngNegoSelect.setSelected(true);
            cmbNego.setEnabled(true);
        }
        // 音声対話データ送信
        if (entry.getSettingSendRes().equals("200")) {
            okSendSelect.setSelected(true);
            cmbSend.setEnabled(false);
        }
        else {
            ngSendSelect.setSelected(true);
            cmbSend.setEnabled(true);
        }
        // 音声対話結果通知
        if (entry.getSettingResultRes().equals("200")) {
            okResSelect.setSelected(true);
            cmbRes.setEnabled(false);
        } else {
            ngResSelect.setSelected(true);
            cmbRes.setEnabled(true);
        }
        // キャンセル
        if (entry.getSettingCancelRes().equals("200")) {
            okCancSelect.setSelected(true);
            cmbCanc.setEnabled(false);
        }
        else {
            ngCancSelect.setSelected(true);
            cmbCanc.setEnabled(true);
        }
        // セッション終了
        if (entry.getSettingEndRes().equals("200")) {
            okEndSelect.setSelected(true);
            cmbEnd.setEnabled(false);
        }
        else {
            ngEndSelect.setSelected(true);
            cmbEnd.setEnabled(true);
        }
        // 送信時間ボタン
        if (entry.getSettingSendTime().equals("1")) {
            // A stored send time of "1" opens the window in the no-setting state with the field
            // disabled. Any other value, for example "30", selects the setting radio and leaves
            // the field editable. noSettingSelect() writes "1" into the field, so "1" is what the
            // no-setting choice saves and what brings it back on the next open.
            noSettingSelect.setSelected(true);
            txtTime.setEnabled(false);
        }
        else {
            settingSelect.setSelected(true);
            txtTime.setEnabled(true);
        }

        // pack() runs after every component is added so the window is sized from the finished
        // layout, and resizing is then turned off to keep that size.
        pack();

        this.setResizable(false);
    }

    /**
     * Reached through the "set" command. Validation runs first: a rejected time returns with the
     * window still open and the entry unchanged. Otherwise the five response settings and the send
     * time are written to the entry before the window closes.
     */
    void set() {
        // 入力チェック
        if (checkSetVal()) {
            return;
        }

        // 認証
        if (ngNegoSelect.isSelected()) {
            // An error choice stores the column-0 code for the combo's index, so index 1 stores
            // "500". A success choice stores "200" whatever the disabled combo still shows.
            entry.setSettingNegoRes(screenDirectionItems[cmbNego.getSelectedIndex()][0]);
        }
        else {
            entry.setSettingNegoRes("200");
        }

        // 音声対話データ送信
        if (ngSendSelect.isSelected()) {
            entry.setSettingSendRes(screenDirectionItems[cmbSend.getSelectedIndex()][0]);
        }
        else {
            entry.setSettingSendRes("200");
        }

        // 音声対話結果通知
        if (ngResSelect.isSelected()) {
            entry.setSettingResultRes(screenDirectionItems[cmbRes.getSelectedIndex()][0]);
        } else {
            entry.setSettingResultRes("200");
        }

        // キャンセル
        if (ngCancSelect.isSelected()) {
            entry.setSettingCancelRes(screenDirectionItems[cmbCanc.getSelectedIndex()][0]);
        }
        else {
            entry.setSettingCancelRes("200");
        }

        // セッション終了
        if (ngEndSelect.isSelected()) {
            entry.setSettingEndRes(screenDirectionItems[cmbEnd.getSelectedIndex()][0]);
        }
        else {
            entry.setSettingEndRes("200");
        }

        // checkSetVal has already parsed this same text without error and accepted it as 1 to 999.
        // The round trip through int drops leading zeros, so "007" is stored as "7".
        String time = Integer.toString(Integer.parseInt(txtTime.getText()));

        // 無通信監視時間設定あり
        if (settingSelect.isSelected()) {
            entry.setSettingSendTime(time);
        }
        // 無通信監視時間設定なし
        else {
            entry.setSettingSendTime(time);
        }

        // The window is hidden and then disposed only after every value has been written, so
        // nothing reads the controls after this point.
        setVisible(false);
        dispose();
    }

    /**
     * Returns true when the time must be rejected, after showing a warning dialog, and set()
     * treats true as stop. Accepted values are 1 through 999: "" and "0" are rejected, "1" and
     * "999" pass, and "1000" is rejected.
     */
    private boolean checkSetVal() {
        String vCheck = txtTime.getText();

        // The empty check comes first, so parseInt is never called on "", which would throw
        // NumberFormatException.
        if (vCheck.equals("") || 0 >= Integer.parseInt(vCheck) || 999 < Integer.parseInt(vCheck)) {
            JOptionPane.showMessageDialog(this, Resource.getString("SR_DDPW_WNG_SEND_TIME"), Resource.getString("WNG"), JOptionPane.WARNING_MESSAGE);
            return true;
        }

        return false;
    }




    /**
     * 認証成功
     *
     */
    void okNegoSelect() {
        // A success response carries no error code, so the combo is only disabled. Its selection
        // is kept, and set() ignores it while the success radio is chosen.
        cmbNego.setEnabled(false);
    }

    /**
     * 認証エラー
     *
     */
    void ngNegoSelect() {
         cmbNego.setEnabled(true);
    }

    /**
     * 音声対話データ送信
     *
     */
    void okSendSelect() {
        cmbSend.setEnabled(false);
    }

    /**
     * Re-enables the combo with the index it last held, which set() then stores as the error code.
     */
    void ngSendSelect() {
         cmbSend.setEnabled(true);
    }

    /**
     * 無通信監視時間設定なし
     *
     */
    void noSettingSelect() {
        // Forces the field to "1" before disabling it, so set() saves "1" for this choice and the
        // constructor recognises it on the next open.
        txtTime.setText("1");
        txtTime.setEnabled(false);
    }

    /**
     * 無通信監視時間設定あり
     *
     */
    void settingSelect() {
        // Only enables the field; its current text, which is "1" if the no-setting radio was
        // clicked earlier, stays until the user edits it.
        txtTime.setEnabled(true);
    }

    /**
     * 音声対話結果通知
     *
     */
    void okResSelect() {
        cmbRes.setEnabled(false);
    }

    /**
     * Counterpart of okResSelect(): enabling the combo lets the user pick which error code set()
     * stores for the result notification.
     */
    void ngResSelect() {
         cmbRes.setEnabled(true);
    }

    /**
     * キャンセル
     *
     */
    void okCancSelect() {
        cmbCanc.setEnabled(false);
    }

    void ngCancSelect() {
         cmbCanc.setEnabled(true);
    }

    /**
     * セッション終了
     *
     */
    void okEndSelect() {
        cmbEnd.setEnabled(false);
    }

    void ngEndSelect() {
         cmbEnd.setEnabled(true);
    }

    /**
     * 画面詳細パネル組み込み用ヘルパー
     */
    private JPanel getFlowPanel(JComponent c, int align) {
        JPanel panel = new JPanel();
        // Zero horizontal and vertical gaps, so the wrapper adds no space around c; only its
        // alignment within the grid cell changes.
        panel.setLayout(new FlowLayout(align, 0, 0));
        panel.add(c);

        return panel;
    }

    /**
     * 取消処理を行う
     */
    void cancel() {
        // Closes without writing anything, so the entry keeps the values it had when the window
        // opened.
        setVisible(false);
        dispose();
    }
}
