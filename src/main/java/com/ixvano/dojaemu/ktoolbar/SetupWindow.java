/*
 * Provides a settings tab for the ADF URL, the user agent, the HTTP and HTTPS proxy hosts and
 * ports, and the OBEX host. The ADF URL is kept in the project setting and all the other values in
 * the emulator setting. The constructor loads each field from these settings behind length-limited
 * documents and then listens to every field, so any edit is reported through tabPanelEvent. set
 * copies every field back and saves both settings, while cancel writes nothing, so edits that were
 * not saved are simply dropped. The parent and listener fields used here are inherited from
 * TabPanel.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * 設定ウィンドウクラス。<br/>
 * 各種設定を受けつける。
 */
class SetupWindow extends TabPanel implements DocumentListener {

    /** ホスト名の入力可能文字数 */
    private static final int MAX_HOST_NAME_LEN = 255;

    /** ポート番号の入力可能文字数 */
    private static final int MAX_PORT_LEN = 5;

    /** ユーザエージェントの入力可能文字数 */
    private static final int MAX_USER_AGENT_LEN = 255;

    /** ADFURL設定のテキスト区分 */
    private JTextField adfUrlField;

    /** HTTPProxy設定のテキスト区分 */
    private JTextField httpHostField;

    /** HTTPProxy Port設定のテキスト区分 */
    private JTextField httpPortField;

    /** HTTPSProxy設定のテキスト区分 */
    private JTextField httpsHostField;

    /** HTTPSProxy Port設定のテキスト区分 */
    private JTextField httpsPortField;

    /** OBEXホスト設定のテキスト区分 */
    private JTextField obexHostField;

    /** UserAgent設定のテキスト区分 */
    private JTextField userAgentField;

    /** エミュレータ環境設定 */
    private Setting setting;

    /** プロジェクト設定 */
    private Setting projectSetting;

    /**
     * コンストラクタ。<br/>
     * 各種設定項目を入力する画面を生成する。
     * @param window 本パネル表示先の親画面
     * @param setting エミュレータ環境設定
     * @param projectSetting プロジェクト設定
     */
    SetupWindow(final AbstractWindow window,
            final Setting setting,
            final Setting projectSetting) {
        super(window);
        this.setting = setting;
        // Without a project setting, a fresh Setting holding an empty ADF URL and launch type "0"
        // is used, so set always has a project setting to write and save.
        if (projectSetting == null) {
            this.projectSetting = new Setting();
            this.projectSetting.setProperty(SettingProperty.ADF_URL, "");
            this.projectSetting.setProperty(SettingProperty.LAUNCH_TYPE,
                    String.valueOf(0));
        } else {
            this.projectSetting = projectSetting;
        }

        setLayout(new BorderLayout());

        JLabel adfUrlLabel = new JLabel(Resource.getString("ADF_URL"));
        JLabel httpHostLabel = new JLabel(Resource.getString("PROXY_HOST"));
        JLabel httpPortLabel = new JLabel(Resource.getString("PROXY_PORT"));
        JLabel httpsHostLabel = new JLabel(Resource.getString("PROXY_HOST"));
        JLabel httpsPortLabel = new JLabel(Resource.getString("PROXY_PORT"));
        JLabel obexHostLabel = new JLabel(Resource.getString("HOST"));
        JLabel userAgentLabel = new JLabel(Resource.getString("USER_AGENT"));
        adfUrlField = new JTextField(22);

        // The length-limited document is installed before setText, so the limit also applies to
        // the loaded value; the ADF URL shares the host-name limit of 255.
        adfUrlField.setDocument(new StringDocument(MAX_HOST_NAME_LEN));
        // With no open project, the field is read-only and takes the panel background, and it
        // stays empty. set then stores "" as the ADF URL.
        if (parent.getProjectName() == null) {
            // プロジェクトが開かれていない時は編集不可
            adfUrlField.setEditable(false);
            adfUrlField.setBackground(getBackground());
        } else {
            adfUrlField.setText(this.projectSetting
                    .getProperty(SettingProperty.ADF_URL));
        }

        httpHostField = new JTextField(20);

        httpHostField.setDocument(new StringDocument(MAX_HOST_NAME_LEN));
        httpHostField.setText(setting
                .getProperty(SettingProperty.HTTP_PROXY_HOST));
        httpPortField = new JTextField(10);
        // A NumberDocument limited to 5 characters holds any port up to 65535.
        httpPortField.setDocument(new NumberDocument(MAX_PORT_LEN));
        httpPortField.setText(setting
                .getProperty(SettingProperty.HTTP_PROXY_PORT));
        httpsHostField = new JTextField(20);
        httpsHostField.setDocument(new StringDocument(MAX_HOST_NAME_LEN));
        httpsHostField.setText(setting
                .getProperty(SettingProperty.HTTPS_PROXY_HOST));
        httpsPortField = new JTextField(10);
        httpsPortField.setDocument(new NumberDocument(MAX_PORT_LEN));
        httpsPortField.setText(setting
                .getProperty(SettingProperty.HTTPS_PROXY_PORT));
        obexHostField = new JTextField(20);
        obexHostField.setDocument(new StringDocument(MAX_HOST_NAME_LEN));
        obexHostField.setText(setting
                .getProperty(SettingProperty.OBEX_HOST));
        userAgentField = new JTextField(22);
        userAgentField
                .setDocument(new StringDocument(MAX_USER_AGENT_LEN));
        userAgentField
                .setText(setting.getProperty(SettingProperty.USER_AGENT));

        // The listeners are attached only after every field has been filled, so loading the stored
        // values does not report a change.
        adfUrlField.getDocument().addDocumentListener(this);
        userAgentField.getDocument().addDocumentListener(this);
        httpHostField.getDocument().addDocumentListener(this);
        httpPortField.getDocument().addDocumentListener(this);
        httpsHostField.getDocument().addDocumentListener(this);
        httpsPortField.getDocument().addDocumentListener(this);
        obexHostField.getDocument().addDocumentListener(this);
        new ActionDispatcher(this);

        JPanel adfPanel = new JPanel();
        JPanel spacerPanel = new JPanel();
        JPanel httpPanel = new JPanel();
        JPanel httpHostPanel = new JPanel();
        JPanel httpPortPanel = new JPanel();
        JPanel httpsPanel = new JPanel();
        JPanel httpsHostPanel = new JPanel();
        JPanel httpsPortPanel = new JPanel();
        JPanel obexPanel = new JPanel();
        JPanel obexHostPanel = new JPanel();
        JPanel mainPanel = new JPanel();
        JPanel userAgentPanel = new JPanel();

        // Each of the HTTP, HTTPS and OBEX groups gets a titled etched border and stacks its host
        // and port rows vertically.
        httpPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SET_HTTP")));
        httpPanel.setLayout(new BoxLayout(httpPanel, BoxLayout.Y_AXIS));

        httpHostPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        httpPortPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        httpsPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SET_HTTPS")));
        httpsPanel.setLayout(new BoxLayout(httpsPanel, BoxLayout.Y_AXIS));

        httpsHostPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        httpsPortPanel.setLayout(new FlowLayout(FlowLayout.LEFT));

        obexPanel.setLayout(new BoxLayout(obexPanel, BoxLayout.Y_AXIS));
        obexHostPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        obexPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SET_OBEX")));

        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        adfPanel.add(adfUrlLabel);
        adfPanel.add(adfUrlField);

        httpHostPanel.add(httpHostLabel);
        httpHostPanel.add(httpHostField);
        httpPortPanel.add(httpPortLabel);
        httpPortPanel.add(httpPortField);
        httpPanel.add(httpHostPanel);

        httpPanel.add(httpPortPanel);

        httpsHostPanel.add(httpsHostLabel);
        httpsHostPanel.add(httpsHostField);
        httpsPortPanel.add(httpsPortLabel);
        httpsPortPanel.add(httpsPortField);
        httpsPanel.add(httpsHostPanel);
        httpsPanel.add(httpsPortPanel);

        obexHostPanel.add(obexHostLabel);
        obexHostPanel.add(obexHostField);
        obexPanel.add(obexHostPanel);

        userAgentPanel.add(userAgentLabel);
        userAgentPanel.add(userAgentField);

        mainPanel.add(adfPanel);
        mainPanel.add(userAgentPanel);
        // The empty spacer panel separates the ADF URL and user-agent rows from the proxy groups.
        mainPanel.add(spacerPanel);
        mainPanel.add(httpPanel);
        mainPanel.add(httpsPanel);
        mainPanel.add(obexPanel);

        // Placing the panel NORTH keeps it at its preferred height at the top of the tab.
        add(BorderLayout.NORTH, mainPanel);
    }

    /**
     * 各種設定を行う。
     * @return 保存に失敗した場合 false
     */
    boolean set() {
        // Only the ADF URL goes to the project setting; every other field goes to the emulator
        // setting.
        projectSetting.setProperty(
                SettingProperty.ADF_URL, adfUrlField.getText());
        setting.setProperty(
                SettingProperty.HTTP_PROXY_HOST, httpHostField.getText());
        setting.setProperty(
                SettingProperty.HTTP_PROXY_PORT, httpPortField.getText());
        setting.setProperty(
                SettingProperty.HTTPS_PROXY_HOST, httpsHostField.getText());
        setting.setProperty(
                SettingProperty.HTTPS_PROXY_PORT, httpsPortField.getText());
        setting.setProperty(
                SettingProperty.OBEX_HOST, obexHostField.getText());
        setting.setProperty(SettingProperty.USER_AGENT, userAgentField.getText());

        // The + operator evaluates both operands, so both saves always run; the method returns
        // true only when the two results add up to 0.
        int rtn = this.parent.saveSetting(setting) +
        this.parent.saveProjectSetting(projectSetting);
        if (rtn != 0) {
            return false;
        }
        return true;
    }

    /**
     * 動作なし。
     */
    void cancel() {
    }

    /**
     * ドキュメントに変更があった場合の処理。<br/>
     * コンポーネントに変更があったことを通知する。<br/>
     * @param e イベント
     */
    public void insertUpdate(final DocumentEvent e) {
        // The listener may be unset, so it is checked first. All three document callbacks send the
        // same tabPanelEvent(this, 1, 0).
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * ドキュメントに変更があった場合の処理。<br/>
     * コンポーネントに変更があったことを通知する。<br/>
     * @param e イベント
     */
    public void removeUpdate(final DocumentEvent e) {
        // Deleting text reports the same change event as inserting text.
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }

    /**
     * ドキュメントに変更があった場合の処理。<br/>
     * コンポーネントに変更があったことを通知する。<br/>
     * @param e イベント
     */
    public void changedUpdate(final DocumentEvent e) {
        // Attribute changes report the same event as the insert and remove callbacks.
        if (listener != null) {
            listener.tabPanelEvent(this, 1, 0);
        }
    }
}
