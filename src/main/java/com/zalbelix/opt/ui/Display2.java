package com.zalbelix.opt.ui;

import com.zalbelix.ui.Display;

/**
 * <p>
 * ディスプレイを制御するクラス
 * <p>
 */
public class Display2 extends Display {

	/**
	 * <p>
	 * 画面の表示スタイルが変更されたことを表すイベントです。
	 * </p>
	 */
	public static final int DISPLAY_STYLE_CHANGED_EVENT = 66;

	/**
	 * <p>
	 * キーがタイプされたことを表すイベントです。
	 * </p>
	 **/

	public static final int KEY_TYPED_EVENT = 73;

	/**
	 * The private constructor blocks both instantiation and subclassing, leaving only the event
	 * constants usable.
	 */
	private Display2() {
	}

}
