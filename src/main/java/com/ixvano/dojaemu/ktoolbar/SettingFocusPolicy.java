/*
 * Gives the main window's content pane a MainFocusPolicy and makes the pane a focus cycle root,
 * because only a root's traversal policy takes effect.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * 設定クラス。
 * フォーカスの設定を行う。
 */
class SettingFocusPolicy {
	MainWindow mw = null;
	SettingFocusPolicy(MainWindow mw) {
		this.mw = mw;
	}
	/**
     * フォーカスの設定を行う。
     */
	void setPolicy() {
        mw.getContentPane().setFocusTraversalPolicy(new MainFocusPolicy());
        mw.getContentPane().setFocusCycleRoot(true);
	}
}
