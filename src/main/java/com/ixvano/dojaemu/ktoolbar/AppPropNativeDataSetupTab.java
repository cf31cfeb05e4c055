/*
 * Builds the tab where five limits are edited: sent mail, received mail, phone book entries,
 * groups and DTV schedules. Each has a numeric text field, filled from the shared project Setting
 * or from a built-in default. Every edit in any field is passed to the owning window through
 * tabPanelEvent. The window later calls check and then set, and both run checkAndSet, which parses
 * each field with checkNumStr and stops at the first bad one with a warning. Only set writes the
 * normalized values back under the five property keys, and init writes the defaults for a new
 * Setting.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 端末情報タブクラスです。
 * 端末情報の設定です。
 * <br>
 * 設定可能項目<br>
 * ・最大電話帳エントリー数<br>
 * ・最大グループ数<br>
 * ・最大送信メール数<br>
 * ・最大受信メール数<br>
 * ・最大DTVスケジュール数<br>
 */
class AppPropNativeDataSetupTab extends AppPropTabPanel implements DocumentListener {

    /**
     * Defaults used both when a key is missing from the Setting and by init; they are constant
     * expressions, so they already hold their values when init runs from the superclass
     * constructor.
     */
    private final int DEFAULT_SENT_MAIL_MAX = 50;//最大送信メール数のデフォルト値
    private final int DEFAULT_RECEIVE_MAIL_MAX = 200;//最大受信メール数のデフォルト値

    private final int DEFAULT_PHONEBOOK_MAX = 100;//最大電話帳エントリー数のデフォルト値
    private final int DEFAULT_PHONEBOOK_GROUP_MAX = 10;//最大グループ数のデフォルト値
    private final int DEFAULT_DTV_SCHEDULE_MAX = 50;//DTV最大スケジュール数数のデフォルト値
    /**
     * Used as the column width of each JTextField and as the argument given to each
     * HalfNumberDocument.
     */
    private final int MAX_ENTRY = 6;//文字桁数
    private JTextField maxSentMail;//最大送信メール数
    private JTextField maxReceivedMail;//最大受信メール数
    private JTextField maxPhoneBookEntry;//最大電話帳エントリー数
    private JTextField maxGroupEntry;//最大グループ数
    private JTextField maxDTVScheduleEntry;//DTV最大スケジュール数数

    /**
     * コンストラクタです。
     *
     * @param tabwin 親ウィンドウ
     * @param projectSetting プロジェクト設定
     * @param isNewSetting プロジェクト設定新規生成か
     */
    AppPropNativeDataSetupTab(AbstractWindow tabwin, Setting projectSetting, boolean isNewSetting) {

        // The superclass constructor calls init when isNewSetting is true, so for a new Setting
        // the getProperty calls below already find the default values.
        super(tabwin, projectSetting, isNewSetting);

        JPanel panel = new JPanel();
        JPanel p = new JPanel();
        JLabel maxSentMailLabel = new JLabel(Resource.getString("MAX_MAIL_SENT"));//最大送信メール数
        JLabel maxReceivedMailLabel = new JLabel(Resource.getString("MAX_MAIL_RECEIVED"));//最大受信メール数
        JLabel maxPhoneBookEntryLabel = new JLabel(Resource.getString("MAX_PHONEBOOK"));//最大電話帳エントリー数
        JLabel maxGroupEntryLabel = new JLabel(Resource.getString("MAX_GROUP"));//最大グループ数
        JLabel maxDTVScheduleEntryLabel = new JLabel(Resource.getString("MAX_DTV_SCHEDULE"));//DTV最大スケジュール数数

        //テキストフィールド生成
        maxSentMail = new JTextField(MAX_ENTRY);//最大送信メール数
        maxReceivedMail = new JTextField(MAX_ENTRY);//最大受信メール数
        maxPhoneBookEntry = new JTextField(MAX_ENTRY);//最大電話帳エントリー数
        maxGroupEntry = new JTextField(MAX_ENTRY);//最大グループ数
        maxDTVScheduleEntry = new JTextField(MAX_ENTRY);//DTV最大スケジュール数数

        //入力制限設定
        maxSentMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
        maxReceivedMail.setDocument(new HalfNumberDocument(MAX_ENTRY));
        maxPhoneBookEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
        maxGroupEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));
        maxDTVScheduleEntry.setDocument(new HalfNumberDocument(MAX_ENTRY));

        //プロパティ変更イベント登録
        maxSentMail.getDocument().addDocumentListener(this);
        // Listeners are attached after setDocument because setDocument replaces the field's
        // document; adding them earlier would leave them on the discarded documents, and no edit
        // would be reported.
        maxReceivedMail.getDocument().addDocumentListener(this);
        maxPhoneBookEntry.getDocument().addDocumentListener(this);
        maxGroupEntry.getDocument().addDocumentListener(this);
        maxDTVScheduleEntry.getDocument().addDocumentListener(this);

        String str = "";

        //最大送信メール数を設定ファイルから取得
        str = this.projectSetting.getProperty("sentMailMax");
        // A stored value is shown exactly as read, even if it is not a valid number; it is
        // rejected only later, when checkAndSet parses it.
        if (str != null) {
            maxSentMail.setText(str);
        } else {
            // These setText calls fire insertUpdate too; the window shown registers itself through
            // setTabEventListener only after this constructor has returned.
            maxSentMail.setText(String.valueOf(DEFAULT_SENT_MAIL_MAX));
        }

        //最大受信メール数を設定ファイルから取得
        str = this.projectSetting.getProperty("receivedMailMax");
        if (str != null) {
            maxReceivedMail.setText(str);
        } else {
            maxReceivedMail.setText(String.valueOf(DEFAULT_RECEIVE_MAIL_MAX));
        }

        //最大電話帳エントリー数を設定ファイルから取得
        str = this.projectSetting.getProperty("phoneBookEntry");
        if (str != null) {
            maxPhoneBookEntry.setText(str);
        } else {
            maxPhoneBookEntry.setText(String.valueOf(DEFAULT_PHONEBOOK_MAX));
        }

        //最大グループ数を設定ファイルから取得
        str = this.projectSetting.getProperty("groupEntry");
        if (str != null) {
            maxGroupEntry.setText(str);
        } else {
            maxGroupEntry.setText(String.valueOf(DEFAULT_PHONEBOOK_GROUP_MAX));
        }

        //最大DTVスケジュール数を設定ファイルから取得
        str = this.projectSetting.getProperty("dtvScheduleMax");
        if (str != null) {
            maxDTVScheduleEntry.setText(str);
        } else {
            maxDTVScheduleEntry.setText(String.valueOf(DEFAULT_DTV_SCHEDULE_MAX));
        }

        //レイアウト調整
        p.setLayout(new GridBagLayout());
        p.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("MAX_NUM_SET")));
        // One constraints object is reused for every add; GridBagLayout copies it when a component
        // is added, so changing gridx and gridy later affects only the components added after
        // that.
        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = 1;
        c.gridheight = 1;
        c.weightx = 1.0;
        c.weighty = 0.5;
        c.insets = new Insets(3, 3, 3, 3);
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        // Fields go two per row in a four-column grid: row 0 holds sent and received mail, row 1
        // holds phone book and groups, and row 2 holds DTV schedules alone.
        int gridyCount = 0;

        //最大送信メール数
        c.gridx = 0;
        c.gridy = gridyCount;
        p.add(maxSentMailLabel, c);

        c.gridx = 1;
        p.add(maxSentMail, c);

        //最大受信メール数
        c.gridx = 2;
        p.add(maxReceivedMailLabel, c);

        c.gridx = 3;
        p.add(maxReceivedMail, c);

        //最大電話帳エントリー数
        gridyCount++;
        c.gridy = gridyCount;
        c.gridx = 0;
        p.add(maxPhoneBookEntryLabel, c);

        c.gridx = 1;
        p.add(maxPhoneBookEntry, c);

        //最大グループ数
        c.gridx = 2;
        p.add(maxGroupEntryLabel, c);

        c.gridx = 3;
        p.add(maxGroupEntry, c);

        //最大DTVスケジュール数
        gridyCount++;
        c.gridy = gridyCount;
        c.gridx = 0;
        p.add(maxDTVScheduleEntryLabel, c);

        c.gridx = 1;
        p.add(maxDTVScheduleEntry, c);

        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.add(p);

        setLayout(new BorderLayout());
        // Placing the grid in NORTH keeps it at its preferred height at the top of the tab instead
        // of stretching it.
        add(BorderLayout.NORTH, panel);

        new ActionDispatcher(this);
    }

    /**
     * 設定が可能かをチェックします。
     *
     * @return チェックOKなら true、NG なら false
     */
    boolean check() {
        // Validation only: with false, checkAndSet leaves projectSetting untouched but still shows
        // the warning for the first bad field.
        return checkAndSet(false);
    }

    /**
     * 全パネルが、すべてチェックOKだった場合に呼ばれ、
     * プロジェクト設定を更新します。
     *
     * @return 更新OKなら true、NG なら false
     */
    boolean set() {
        // Validates all five fields again and writes them to projectSetting only if every one
        // passes.
        return checkAndSet(true);
    }

    /**
     * キャンセルが押された場合に呼ばれます。
     */
    void cancel() {
    }

    /**
     * 初期化します。
     *
     */
    protected void init() {
        //デフォルトに設定
        this.projectSetting.setProperty("sentMailMax", String.valueOf(DEFAULT_SENT_MAIL_MAX));
        // Runs from the AppPropTabPanel constructor before this class's constructor body, so only
        // projectSetting may be used here; the text fields have not been created yet.
        this.projectSetting.setProperty("receivedMailMax", String.valueOf(DEFAULT_RECEIVE_MAIL_MAX));
        this.projectSetting.setProperty("phoneBookEntry", String.valueOf(DEFAULT_PHONEBOOK_MAX));
        this.projectSetting.setProperty("groupEntry", String.valueOf(DEFAULT_PHONEBOOK_GROUP_MAX));
        this.projectSetting.setProperty("dtvScheduleMax", String.valueOf(DEFAULT_DTV_SCHEDULE_MAX));
    }

    /**
     * 入力値をチェックし、設定を保存します。
     *
     * @param flag 設定を保存する場合は、true、しない場合は、false
     *
     * @return true なら設定OK、false なら設定NG
     */
    private boolean checkAndSet(boolean flag) {
        //入力値取得
        String sentMailStr = maxSentMail.getText();
        String receivedMailStr = maxReceivedMail.getText();
        String phoneBookStr = maxPhoneBookEntry.getText();
        String groupStr = maxGroupEntry.getText();
        String dtvScheduleStr = maxDTVScheduleEntry.getText();
        String val = "";

        //最大送信メール数の入力値チェック
        val = checkNumStr(sentMailStr);
        // checkNumStr returns null for anything that is not a non-negative int. On failure the tab
        // is brought to the front, the field is focused and a modal warning is shown, and the
        // return skips the remaining fields.
        if (val != null) {
        } else {
            ((AppPropSetupWindow)tabwin).selectTab(this);
            maxSentMail.requestFocus();
            showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_MAIL_SENT")));
            return false;
        }
        // The normalized form replaces the raw text; for example, "050" is stored as "50".
        sentMailStr = val;

        //最大受信メール数の入力値チェック
        val = checkNumStr(receivedMailStr);
        if (val != null) {
        } else {
            ((AppPropSetupWindow)tabwin).selectTab(this);
            maxReceivedMail.requestFocus();
            showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_MAIL_RECEIVED")));
            return false;
        }
        receivedMailStr = val;

        //最大電話帳数の入力値チェック
        val = checkNumStr(phoneBookStr);
        if (val != null) {
        } else {
            ((AppPropSetupWindow)tabwin).selectTab(this);
            maxPhoneBookEntry.requestFocus();
            showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_PHONEBOOK")));
            return false;
        }
        phoneBookStr = val;

        //最大グループ数の入力値チェック
        val = checkNumStr(groupStr);
        if (val != null) {
        } else {
            ((AppPropSetupWindow)tabwin).selectTab(this);
            maxGroupEntry.requestFocus();
            showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_GROUP")));
            return false;
        }
        groupStr = val;

        //最大DTVスケジュール数の入力値チェック
        val = checkNumStr(dtvScheduleStr);
        if (val != null) {
        } else {
            ((AppPropSetupWindow)tabwin).selectTab(this);
            maxDTVScheduleEntry.requestFocus();
            showDialog(Resource.format("SET_LIMIT_WNG", Resource.getString("MAX_DTV_SCHEDULE")));
            return false;
        }
        dtvScheduleStr = val;

        //設定を保存
        if (flag) {
            // Nothing is written until all five checks have passed, so a failure never leaves this
            // tab's keys partly updated.
            this.projectSetting.setProperty("sentMailMax", sentMailStr);
            this.projectSetting.setProperty("receivedMailMax", receivedMailStr);
            this.projectSetting.setProperty("phoneBookEntry", phoneBookStr);
            this.projectSetting.setProperty("groupEntry", groupStr);
            this.projectSetting.setProperty("dtvScheduleMax", dtvScheduleStr);
        }

        return true;
    }

    /**
     * テキストフィールドの内容が数値文字列かチェックします。
     *
     * @return 0以上の数字の場合int型へ変換しString型にした値。それ以外の場合null。
     */
    private String checkNumStr(String str) {
        // Integer.parseInt throws for null, empty text, non-digits and values outside int range
        // such as "3000000000", and each of these yields null. Negatives like "-5" fail the check
        // below, while "-0" parses to 0 and comes back as "0".
        int retInt = -1;
        try {
            retInt = Integer.parseInt(str);
            if (retInt < 0) {
                return null;
            }
        } catch (Exception e) {
            //数値でない場合はnull
            return null;
        }
        return String.valueOf(retInt);
    }

    /**
     * ダイアログを表示します。
     *
     * @param message メッセージ
     *
     */
    private void showDialog(String message) {
        //警告ダイアログ
        Object[] options = {Resource.getString("OK")};
        // Because an options array is supplied, its single entry replaces the yes/no buttons with
        // one OK button.
        JOptionPane op = new JOptionPane(message, JOptionPane.WARNING_MESSAGE, JOptionPane.YES_NO_OPTION, null, options);
        // createDialog returns a modal dialog, so setVisible blocks until the user closes it, and
        // checkAndSet returns false only after that.
        JDialog dialog = op.createDialog(this, Resource.getString("WNG"));
        dialog.setResizable(false);
        dialog.setVisible(true);
        op.getValue();
    }

    public void insertUpdate(DocumentEvent e) {
        // Every insertion, removal or attribute change in any of the five documents sends event id
        // 1 and mode 0 to the window. The window then enables its update button and sets isChange
        // on this tab.
        if (this.listener != null) {
            this.listener.tabPanelEvent(this, 1 , 0);
        }
    }

    public void removeUpdate(DocumentEvent e) {
        // Deletions, including clearing a field, notify the window the same way as insertions.
        if (this.listener != null) {
            this.listener.tabPanelEvent(this, 1 , 0);
        }
    }

    public void changedUpdate(DocumentEvent e) {
        if (this.listener != null) {
            this.listener.tabPanelEvent(this, 1 , 0);
        }
    }
}
