package com.ixvano.dojaemu.ktoolbar;

/**
 * タブパネルの操作を受け取るリスナ。
 */
interface TabEventListener {
	/**
	 * タブパネルで操作があった時に呼ばれる。
	 * @param tab 操作のあったタブパネル
	 * @param id 操作の種類
	 * @param e 付加情報
	 */
	void tabPanelEvent(TabPanel tab, int id, int e);
}
