/*
 * Base for the tool's tab panels: it keeps the owning window, that window's parent and a tab event
 * listener, and each subclass supplies set and cancel.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.JPanel;

/**
 * 表示タブパネルのクラス。
 *
 */
@SuppressWarnings("serial")
abstract class TabPanel extends JPanel {
	/** 親のMainWindow */
	protected MainWindow parent;

	protected AbstractWindow tabwin;

	/** ウィンドウのタブ操作のリスナ */
	protected TabEventListener listener;

	/** 変更があったかどうかのフラグ。 */
	protected boolean isChange = false;

	/**
	 * コンストラクタ。
	 */
	TabPanel() {
	}

	/**
	 * コンストラクタ。
	 */
	TabPanel(final AbstractWindow tabwin) {
		this.tabwin = tabwin;
				// Reads tabwin.parent, so tabwin must not be null; the no-argument constructor
				// leaves both fields null.
				this.parent = tabwin.parent;
	}

	/**
	 * タブパネルの操作リスナを設定する。
	 *
	 * @param listener
	 *            この{@code TabEventListener}
	 */
	public void setTabEventListener(final TabEventListener listener) {
		this.listener = listener;
	}

	/**
	 * タブパネルのデータをコアにセットする。
	 */
	abstract boolean set();

	/**
	 * タブパネルの編集をキャンセルする。
	 */
	abstract void cancel();

}
