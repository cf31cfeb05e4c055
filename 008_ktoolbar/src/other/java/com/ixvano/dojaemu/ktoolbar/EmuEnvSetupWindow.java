/*
 * Settings dialog that holds eight tab panels and the SET, CANCEL and apply buttons. It registers
 * itself as each tab's event listener, and any reported change enables the apply button. set and
 * apply call set() on every tab in tab order and stop at the first one that fails, selecting that
 * tab. set then closes the window, while apply keeps it open and disables the button again. cancel
 * calls cancel() only on the tab that is showing, then closes the window.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 設定ウィンドウ
 */
class EmuEnvSetupWindow extends AbstractWindow implements TabEventListener, ChangeListener {

    private Container cp;

    /* 本体となるTabbedPane */
    private JTabbedPane tabbedPane;

    /* 適用ボタン */
    private JButton aplButton;

    /* ActionDispatcher */
    private ActionDispatcher actionListener;

    /**
     * コンストラクタ
     */
    public EmuEnvSetupWindow(MainWindow parent) {
        super(parent, Resource.getString("EMU_ENV_SETUP_TITLE"));
        this.parent = parent;
        this.addWindowListener();
        cp = this.getContentPane();
        cp.setLayout(new BorderLayout());

        // ActionDispatcher
        actionListener = new ActionDispatcher(this);

        // 設定
        JButton okButton = new JButton(Resource.getString("SET"));
        JButton cancelButton = new JButton(Resource.getString("CANCEL"));
        aplButton = new JButton(Resource.getString("SP_UPDATE"));

        // アクションコマンドをセット
        okButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        aplButton.setActionCommand("apply");

        // ボタンにリスナを登録
        okButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
        aplButton.addActionListener(actionListener);

        // 各タブのオブジェクトを作成
        ShortcutKeyWindow shortcut = new ShortcutKeyWindow(this);
        BuildSettingWindow build = new BuildSettingWindow(this);
        EditorWindow editor = new EditorWindow(this);
        SetupHelpWindow help = new SetupHelpWindow(this);
        PerformanceAdjustmentWindow performance = new PerformanceAdjustmentWindow(this);
        ScreenshotSettingWindow snapshot = new ScreenshotSettingWindow(this);
        // The device display tab also needs the main window, for dialogs and for rebuilding the
        // device menu after a save.
        DeviceDisplayWindow deviceDiplay= new DeviceDisplayWindow(this,parent);
        KtoolbarTitleSettingWindow titleSet = new KtoolbarTitleSettingWindow(parent,this);

        // リスナーに登録
        help.setTabEventListener(this);
        // Every tab reports to this window. tabPanelEvent ignores the change code and tab, so an
        // event from any tab enables the apply button.
        build.setTabEventListener(this);
        editor.setTabEventListener(this);
        shortcut.setTabEventListener(this);
        performance.setTabEventListener(this);
        snapshot.setTabEventListener(this);
        deviceDiplay.setTabEventListener(this);
        titleSet.setTabEventListener(this);

        // タブの作成
        tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        tabbedPane.addChangeListener(this);

        tabbedPane.addTab(Resource.getString("SET_SHORTCUT"), shortcut);
        tabbedPane.addTab(Resource.getString("SET_BUILD"), build);
        tabbedPane.addTab(Resource.getString("SET_EDITOR"), editor);
        tabbedPane.addTab(Resource.getString("SET_HELP"), help);
        tabbedPane.addTab(Resource.getString("SET_PERFORMANCE"), performance);
        tabbedPane.addTab(Resource.getString("SET_SCREENSHOT"), snapshot);
        tabbedPane.addTab(Resource.getString("SET_DISPLAY"), deviceDiplay);
        tabbedPane.addTab(Resource.getString("SET_KTOOLBAR_TITLE"), titleSet);


        JPanel btnPanel = new JPanel();
        btnPanel.setLayout(new FlowLayout(FlowLayout.CENTER));

        // ボタン配置
        btnPanel.add(okButton);
        btnPanel.add(cancelButton);
        btnPanel.add(aplButton);

        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());
        p.add("North", tabbedPane);
        p.add("Center", btnPanel);

        cp.add("Center", p);
        // pack sizes the window from the tabs' preferred sizes, and the size is then locked by
        // making the window non-resizable.
        this.pack();
        this.setResizable(false);
        // 適用ボタンを無効にする
        aplButton.setEnabled(false);
    }

    /**
     * タブ切り替えのイベントを処理する
     */
    public void stateChanged(ChangeEvent event) {
        int tab = tabbedPane.getSelectedIndex(); 
    }

    /**
     * タブパネルの状態変化を処理する
     * @param panel タブパネル
     * @param change 変化の種類
     * @param num 項目番号(あれば)
     */
    public void tabPanelEvent(TabPanel panel, int change, int num) {
        // Any change from any tab enables apply, whatever its type or item number. The button is
        // disabled again only after a full successful apply.
        if (!aplButton.isEnabled()) aplButton.setEnabled(true);
    }

    /**
     * 設定完了
     */
    void set() {
        // 全パネルに対して設定を確定させる
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            // The tabs are applied in order, and a failure stops the loop. Tabs before the failing
            // one have already applied their settings, and the window stays open with the failing
            // tab selected.
            if (!((TabPanel)tabbedPane.getComponentAt(i)).set()) {
                tabbedPane.setSelectedIndex(i);
                return; // 設定失敗
            }
        }
        System.out.println(Resource.getString("UPDATE_SETTING"));
        parent.closeWindow(this);
    }

    /**
     * キャンセル
     */
    void cancel() {
        int tab = tabbedPane.getSelectedIndex(); 
        ((TabPanel)tabbedPane.getSelectedComponent()).cancel();
        parent.closeWindow(this);
    }

    /**
     * 適用
     */
    void apply() {
        // 全パネルに対して設定を確定させる
        for (int i = 0; i < tabbedPane.getTabCount(); i++) {
            // This is the same pass as set(). On success the window stays open and apply is
            // disabled until a tab reports a new change.
            if (!((TabPanel)tabbedPane.getComponentAt(i)).set()) {
                tabbedPane.setSelectedIndex(i);
                return; // 設定失敗
            }
        }
        System.out.println(Resource.getString("UPDATE_SETTING"));
        // 適用ボタンを押下不可にする
        aplButton.setEnabled(false);
    }

}
