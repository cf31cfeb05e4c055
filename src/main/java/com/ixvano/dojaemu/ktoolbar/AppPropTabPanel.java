package com.ixvano.dojaemu.ktoolbar;

/**
 * アプリケーション設定ウィンドウのタブ上に表示されるパネルの抽象クラスです。
 * <br>
 * 各タブで設定可能項目の設定を行う画面になります<br>
 *
 */
abstract class AppPropTabPanel extends TabPanel {

    //プロジェクト設定
    protected Setting projectSetting;

    /**
     * コンストラクタです。
     */
    AppPropTabPanel() {
    }

    /**
     * コンストラクタです。
     *
     * @param tabwin 親ウィンドウ(このタブがのるウィンドウ)
     * @param projectSetting プロジェクト設定
     * @param isNewSetting 新規プロジェクト設定かどうか
     */
    AppPropTabPanel(AbstractWindow tabwin, Setting projectSetting, boolean isNewSetting) {
        this.tabwin = tabwin;
        this.parent = tabwin.parent;
        this.projectSetting = projectSetting;

        // init() runs here, before subclass field initializers. An init() override may therefore
        // use only constant fields and the projectSetting assigned just above.
        if (isNewSetting) {
            //初期化
            init();
        }
    }

    /**
     * 設定が可能かをチェックします。
     *
     * @return チェックOKなら true、NG なら false
     */
    abstract boolean check();

    /**
     * 新規プロジェクト設定の場合に呼ばれ、
     * プロジェクト設定をデフォルト値に設定します。
     *
     */
    protected abstract void init();
}
