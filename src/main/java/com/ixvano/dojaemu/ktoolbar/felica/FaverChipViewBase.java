package com.ixvano.dojaemu.ktoolbar.felica;

import javax.swing.JFrame;

/**
 * 編集画面基本クラス
 *
 */
public abstract class FaverChipViewBase extends JFrame {
	/**
	 * 逐次編集した情報を反映する。
	 */
	public abstract void update();

	/**
	 * 編集情報を更新前のデータで置き換える
	 */
	public abstract void reload();

	/**
	 * ウィンドウを閉じる。
	 */
	public abstract void close();

	/**
	 * ブロックコードの変更を具現する
	 */
	public abstract void change();
}
