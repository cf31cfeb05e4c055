/*
 * Hosts three AppPropTabPanel tabs that all edit one shared Setting, with set, cancel and update
 * buttons that carry the action commands set, cancel and apply and share one ActionDispatcher. An
 * edit in any tab reaches tabPanelEvent, which enables the update button and marks that tab
 * changed. Set and update both run update(), which checks every changed tab before setting any of
 * them and then asks the main window to save the Setting. Set also closes the window on success,
 * and cancel calls cancel on the tab currently shown before closing.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * アプリケーション設定ウィンドウクラスです。<br>
 * アプリケーション設定をする画面を構成します。<br>
 * <br>
 * タブ<br>
 * ・アプリケーション情報設定タブ<br>
 * ・端末情報設定タブ<br>
 * ・デバイス設定タブ<br>
 *
 */
class AppPropSetupWindow extends AbstractWindow implements TabEventListener, ChangeListener {

    //コンテナ
    private Container cp;

    //更新ボタン
    private JButton aplButton;
    //アクションリスナ
    private ActionDispatcher actionListener;

    //タブ
    private JTabbedPane tabbedPane;

    //プロジェクト設定
    private Setting projectSetting;

    /**
     * コンストラクタです。
     *
     * @param mainWin MainWindowフレーム
     * @param prop プロジェクト設定
     *
     */
    public AppPropSetupWindow(MainWindow mainWin, Setting prop) {

        super(mainWin, Resource.getString("LIMIT_WINDOW_TITLE"));
        boolean newProp = false;

        //親ウィンドウ
        this.parent = mainWin;

        addWindowListener();

        //設定プロパティ
        if (prop != null) {
            //ファイルから読み込み
            projectSetting = prop;
        } else {
            //デフォルト値で設定
            projectSetting = new Setting();
            // A null prop means a fresh Setting, and newProp makes each tab's constructor write
            // its defaults into it through init.
            newProp = true;
        }

        //コンテナ取得
        cp = getContentPane();

        //cpにBorderLayout設定
        cp.setLayout(new BorderLayout());

        //アクションリスナ
        actionListener = new ActionDispatcher(this);
        //ボタン作成
        JButton setButton = new JButton(Resource.getString("SET")); //設定
        JButton cancelButton = new JButton(Resource.getString("CANCEL")); //キャンセル
        aplButton = new JButton(Resource.getString("SP_UPDATE")); //更新
        //アクションコマンド
        setButton.setActionCommand("set");
        cancelButton.setActionCommand("cancel");
        aplButton.setActionCommand("apply");
        //アクションリスナ登録
        setButton.addActionListener(actionListener);
        cancelButton.addActionListener(actionListener);
        aplButton.addActionListener(actionListener);

        //各タブペイン生成 設定情報を引数に
        AppPropNativeDataSetupTab nativeSetup = new AppPropNativeDataSetupTab(this, projectSetting, newProp);
        AppPropApplicationSetupTab appSetup = new AppPropApplicationSetupTab(this, projectSetting, newProp);
        AppPropDeviceSetupTab deviceSetup = new AppPropDeviceSetupTab(this, projectSetting, newProp);
        //タブからのイベントを受け取るように設定
        nativeSetup.setTabEventListener(this);
        appSetup.setTabEventListener(this);
        deviceSetup.setTabEventListener(this);
        
        //タブパネル生成
        tabbedPane = new JTabbedPane(JTabbedPane.TOP);
        tabbedPane.addChangeListener(this);
        // Tab order here (application, native, device) is the order in which update checks and
        // sets them; it differs from the construction order above.
        tabbedPane.addTab(Resource.getString("APP_SETTING_TAB_TITLE"), appSetup);
        tabbedPane.addTab(Resource.getString("NATIVE_SETTING_TAB_TITLE"), nativeSetup);
        tabbedPane.addTab(Resource.getString("DEVICE_SETTING_TAB_TITLE"), deviceSetup);
        
        //ボタンパネル
        JPanel buttons_panel = new JPanel();
        buttons_panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        buttons_panel.add(setButton);
        buttons_panel.add(cancelButton);
        buttons_panel.add(aplButton);

        //ユーザーパネル
        JPanel user_panel = new JPanel();
        user_panel.setLayout(new BorderLayout());
        user_panel.add(BorderLayout.NORTH, tabbedPane);
        user_panel.add(BorderLayout.CENTER, buttons_panel);

        //作成したパネルを追加
        cp.add(BorderLayout.CENTER, user_panel);

        //サイズのセット
        pack();
        //サイズ変更を不可に設定
        setResizable(false);

        //更新ボタンを無効に設定
        aplButton.setEnabled(false);
    }

    /**
     * タブを切り替えた時に呼ばれます。
     *
     * @param ce 変更イベント
     *
     */
    public void stateChanged(ChangeEvent ce) {

        //タブフレームの選択位置
        tabbedPane.getSelectedIndex();
    }

    /**
     * タブからの通知を受け付けます。
     *
     * @param source 通知元のタブ
     * @param eventid イベントID
     * @param mode モード
     *
     */
    public void tabPanelEvent(TabPanel source, int eventid, int mode) {
        //更新ボタンを有効に設定
        if (!aplButton.isEnabled()) {
            // Any notification enables the update button, whatever its eventid and mode.
            aplButton.setEnabled(true);
        }

        //変更したことを通知
        source.isChange = true;
    }

    /*--ボタンイベント--*/
    /**
     * 設定ボタンが押された場合に呼ばれます。
     *
     */
    void set() {
        //プロジェクト設定保存
        if (update()) {
            // The window closes only when update succeeds; a failed check keeps it open with the
            // tab's warning.
            parent.closeWindow(this);
        }
    }
    
    /**
     * キャンセルボタンが押された場合に呼ばれます。
     *
     */
    void cancel() {
        //タブ取得
        JTabbedPane tab = tabbedPane;
        //現在表示されているタブ位置取得
        tab.getSelectedIndex();
        //現在表示されているタブを取得
        TabPanel sp = (TabPanel)tab.getSelectedComponent();

        //タブのキャンセル処理
        sp.cancel();
        // Only the selected tab's cancel runs; values that earlier updates wrote to the shared
        // Setting remain in it.
        parent.closeWindow(this);
    }

    /**
     * 更新ボタンが押された場合に呼ばれます。
     *
     */
    void apply() {
        //プロジェクト設定更新
        if (update()) {
            //更新すべき設定が無くなったら更新ボタン無効に設定
            aplButton.setEnabled(false);
        }
    }
    
    /**
     * タブの設定値を保存します。
     *
     * @return true なら設定OK、false なら設定失敗
     */
    private boolean update() {
        // Two passes: every changed tab is checked first, so a bad value in any tab stops the
        // update before any tab writes to the Setting.
        int count = tabbedPane.getTabCount();

        //設定できるかをチェック
        for (int i = 0; i < count; i++) {
            AppPropTabPanel tab = (AppPropTabPanel)tabbedPane.getComponentAt(i);
            if (tab.isChange) {
                if (!tab.check()) {
                    return false;
                }
            }
        }

        //設定更新させる
        for (int i = 0; i < count; i++) {
            // A tab's isChange is cleared only after its set succeeds; if a later set fails, tabs
            // set earlier stay written and unflagged.
            TabPanel tab = (TabPanel)tabbedPane.getComponentAt(i);
            if (tab.isChange) {
                if (tab.set()) {
                    if (tab.isChange) {
                        tab.isChange = false;
                    }
                } else {
                    return false;
                }
            }
        }

        // The file is created if it is missing, and creation errors are ignored. A
        // saveProjectSetting result of 0 prints the success message; anything else prints a write
        // error naming this path.
        File f = new File(parent.getProjectSettingPath(parent.getProjectName()));
        try {
            if (!f.exists()) {
                f.createNewFile();
            }
        } catch (FileNotFoundException e) {
            //ファイル作成に失敗しても何もしない
        } catch (IOException e) {
            //ファイル作成に失敗しても何もしない
        }

        if (parent.saveProjectSetting(projectSetting) == 0) {
            System.out.println(Resource.getString("UPDATE_SETTING"));
        } else {
            System.out.println(Resource.format("WRITE_ERR", f.getPath()));
        }
        // True is returned once all tabs are set, whatever the save result, so apply disables its
        // button and set closes the window even after a write error.
        return true;
    }

    /**
     * 指定したタブを選択します。
     *
     * @param panel タブ
     *
     */
    void selectTab(AppPropTabPanel panel) {
        // JTabbedPane.setSelectedComponent throws IllegalArgumentException for a component that is
        // not in the pane; that case and a null panel both leave the selection unchanged.
        if (panel != null) {
            try {
                tabbedPane.setSelectedComponent(panel);
            } catch (IllegalArgumentException e) {
                //タブに無いパネルの場合何もしない
            }
        }
    }
}
