/*
 * Dialog for HTTP and HTTPS proxy host and port, OBEX host and user agent, kept in a global
 * Setting, plus the ADF URL, kept in the project Setting. The constructor loads each field from
 * one of those two objects; set copies all fields back into the same objects, asks the parent to
 * save both and closes; cancel closes without changing either object. When no project Setting is
 * given, a placeholder is made so that set always has somewhere to put the ADF URL.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/*
 * "Setup" ウィンドウを定義する Class.
 */ 
class SetupWindow extends AbstractWindow {
    
    /** 設定 HOST名 最大値 */
    private static final int MAX_HOST_NAME_LEN = 255;
    /** ポート 最大値 */
    private static final int MAX_PORT_LEN = 5;
    /** User-Agent 最大値 */
    private static final int MAX_USER_AGENT_LEN = 255;
    
    /** HTTPパッケージで設定するHOST名テキストフィールド. */
    private JTextField httpHostField;
    /** HTTPパッケージで設定するポートテキストフィールド. */
    private JTextField httpPortField;
    
    /** HTTPSパッケージで設定するHOST名テキストフィールド. */
    private JTextField httpsHostField;
    /** HTTPSパッケージで設定するポートテキストフィールド. */
    private JTextField httpsPortField;
    
    /** ADF URLテキストフィールド. */
    private JTextField adfUrlField;
    
    /** OBEXで設定するHOST名テキストフィールド. */
    private JTextField obexHostField;
    
    /** User-Agentテキストフィールド. */
    private JTextField userAgentField;
    
    /** 設定プロパティ. */
    private Setting setting;
    /** プロジェクト設定プロパティ. */
    private Setting projectSetting;
    
    /**
     * Creates a new <code>SetupWindow</code> instance.
     *
     * @param parent MainWindow
     * @param setting 設定プロパティオブジェクト
     * @param projectSetting プロジェクト設定プロパティオブジェクト
     */
    SetupWindow(MainWindow parent, Setting setting, Setting projectSetting) {
        super(parent, Resource.getString("SETUP_WINDOW_TITLE"));
        this.addWindowListener();
        this.setting = setting;
        
        // Without a project Setting, a fresh one is seeded with an empty ADF URL and launch type
        // "0", and it is this placeholder that set later passes to saveProjectSetting.
        if(projectSetting == null) {
            this.projectSetting = new Setting();
            this.projectSetting.setProperty(SettingProperty.ADF_URL, "");
            this.projectSetting.setProperty(SettingProperty.LAUNCH_TYPE, String.valueOf(0));
        } else {
            this.projectSetting = projectSetting;
        }
        
        Container cp = this.getContentPane();
        cp.setLayout(new BorderLayout());
        JLabel adfLabel = new JLabel(Resource.getString("ADF_URL"));
        JLabel httpHostLabel = new JLabel(Resource.getString("PROXY_HOST"));
        JLabel httpPortLabel = new JLabel(Resource.getString("PROXY_PORT"));
        JLabel httpsHostLabel = new JLabel(Resource.getString("PROXY_HOST"));
        JLabel httpsPortLabel = new JLabel(Resource.getString("PROXY_PORT"));
        JLabel obexHostLabel = new JLabel(Resource.getString("HOST"));
        JLabel userAgentLabel = new JLabel(Resource.getString("USER_AGENT"));
        // テキストフィール
        this.adfUrlField = new JTextField(22);
        // Each field gets its Document before setText, so the initial value is inserted through
        // that Document rather than into the default one that setDocument replaces.
        this.adfUrlField.setDocument(new StringDocument(255));
        // With no project name the ADF field is read-only, painted in the window background and
        // left empty, so set stores an empty ADF URL.
        if(parent.getProjectName() == null) {
            adfUrlField.setEditable(false);
            this.adfUrlField.setBackground(this.getBackground());
        } else {
            this.adfUrlField.setText(this.projectSetting.getProperty(SettingProperty.ADF_URL));
        }
    
        this.httpHostField = new JTextField(20);
        this.httpHostField.setDocument(new StringDocument(MAX_HOST_NAME_LEN));
        this.httpHostField.setText(setting.getProperty(SettingProperty.HTTP_PROXY_HOST));
    
        this.httpPortField = new JTextField(10);
        // Port fields use NumberDocument and the host and user-agent fields StringDocument, each
        // given the matching length constant above.
        this.httpPortField.setDocument(new NumberDocument(MAX_PORT_LEN));
        this.httpPortField.setText(setting.getProperty(SettingProperty.HTTP_PROXY_PORT));
    
        this.httpsHostField = new JTextField(20);
        this.httpsHostField.setDocument(new StringDocument(MAX_HOST_NAME_LEN));
        this.httpsHostField.setText(setting.getProperty(SettingProperty.HTTPS_PROXY_HOST));
    
        this.httpsPortField = new JTextField(10);
        this.httpsPortField.setDocument(new NumberDocument(MAX_PORT_LEN));
        this.httpsPortField.setText(setting.getProperty(SettingProperty.HTTPS_PROXY_PORT));
    
        this.obexHostField = new JTextField(20);
        this.obexHostField.setDocument(new StringDocument(MAX_HOST_NAME_LEN));
        this.obexHostField.setText(setting.getProperty(SettingProperty.OBEX_HOST));
    
        this.userAgentField = new JTextField(22);
        this.userAgentField.setDocument(new StringDocument(MAX_USER_AGENT_LEN));
        this.userAgentField.setText(setting.getProperty(SettingProperty.USER_AGENT));
    
        // ボタン 
        AbstractButton setButton = new JButton(Resource.getString("SET"));
        AbstractButton cancelButton = new JButton(Resource.getString("CANCEL"));
        // The action commands set and cancel match the names of the two methods below, and both
        // buttons share one ActionDispatcher.
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        
        // Add actions
        ActionDispatcher ad = new ActionDispatcher(this);
        setButton.addActionListener(ad);
        cancelButton.addActionListener(ad);
    
        // パネル
        Container adfPanel = new JPanel();
        // dummy is an empty panel, adding a blank row between the user-agent row and the HTTP
        // group.
        JPanel dummy = new JPanel();
        JPanel httpPanel = new JPanel();
        Container httpHostPanel = new JPanel();
        Container httpPortPanel = new JPanel();
        JPanel httpsPanel = new JPanel();
        Container httpsHostPanel = new JPanel();
        Container httpsPortPanel = new JPanel();
        JPanel obexPanel = new JPanel();
        Container obexHostPanel = new JPanel();
        Container cp1 = new JPanel();
        Container buttonPanel = new JPanel();
        Container userAgentPanel = new JPanel();
    
        // HTTP and HTTPS reuse the same host and port label text; the titled borders are what tell
        // the two groups apart.
        httpPanel.setBorder(new TitledBorder(new EtchedBorder(),Resource.getString("SET_HTTP")));
        httpPanel.setLayout(new BoxLayout(httpPanel, BoxLayout.Y_AXIS));
        httpHostPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        httpPortPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        httpsPanel.setBorder(new TitledBorder(new EtchedBorder(),Resource.getString("SET_HTTPS")));
        httpsPanel.setLayout(new BoxLayout(httpsPanel, BoxLayout.Y_AXIS));
        httpsHostPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        httpsPortPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        obexPanel.setLayout(new BoxLayout(obexPanel, BoxLayout.Y_AXIS));
        obexHostPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
        obexPanel.setBorder(new TitledBorder(new EtchedBorder(), Resource.getString("SET_OBEX")));
        // cp1 stacks its rows vertically: ADF, user agent, the empty row, then the HTTP, HTTPS and
        // OBEX groups.
        cp1.setLayout(new BoxLayout(cp1, BoxLayout.Y_AXIS));
    
        // Add
        adfPanel.add(adfLabel);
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
        cp1.add(adfPanel);
        cp1.add(userAgentPanel);
        cp1.add(dummy);
        cp1.add(httpPanel);
        cp1.add(httpsPanel);
        cp1.add(obexPanel);
        buttonPanel.add(setButton);
        buttonPanel.add(cancelButton);
    
        cp.add("Center", cp1);
        cp.add("South", buttonPanel);
        
        // Fixed size; pack runs after every component is added.
        this.setResizable(false);
        pack();
    }
    
    void set() {        
        int isSuccess = 0;
        // The ADF URL goes to the project Setting, everything else to the global Setting.
        this.projectSetting.setProperty(SettingProperty.ADF_URL, this.adfUrlField.getText());
        
        // Field text is stored as typed, including empty strings.
        this.setting.setProperty(SettingProperty.HTTP_PROXY_HOST, this.httpHostField.getText());
        this.setting.setProperty(SettingProperty.HTTP_PROXY_PORT, this.httpPortField.getText());
        this.setting.setProperty(SettingProperty.HTTPS_PROXY_HOST, this.httpsHostField.getText());
        this.setting.setProperty(SettingProperty.HTTPS_PROXY_PORT, this.httpsPortField.getText());
        this.setting.setProperty(SettingProperty.OBEX_HOST, this.obexHostField.getText());
        this.setting.setProperty(SettingProperty.USER_AGENT, this.userAgentField.getText());
        

        // Both saves always run, since + evaluates both operands; the success message is printed
        // only when the two return codes sum to 0, and the window closes whatever they return.
        isSuccess = parent.saveSetting(setting) + parent.saveProjectSetting(this.projectSetting);
        if(isSuccess == 0) {
            System.out.println(Resource.getString("UPDATE_SETTING"));
        }
        parent.closeWindow(this);
    }

    void cancel() {
        // Leaves both Setting objects untouched, since values are copied from the fields only in
        // set.
        parent.closeWindow(this);
    }
}
