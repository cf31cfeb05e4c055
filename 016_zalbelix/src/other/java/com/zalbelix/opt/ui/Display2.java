package com.zalbelix.opt.ui;

import com.zalbelix.ui.Display;

public class Display2 extends Display {
	/**
	 * 待受表示形式変更イベント(待受面の壁紙からDECOメールへ、文字だけの画面へ画面状態を変更し、画面をロックした場合に通知される。)<br>
	 * なお、画面状態は変更していなくても画面ロックおよび画面ロック解除イベントを検出することで
	 * 待受表示形式変更イベントとのセットで通知される。<br>
	 * 例(1) A->ロック->画面文字量変更->アンロック した場合<br>
	 * - A->ロック時 Display.LOCKED_EVENT通知 B->画面文字量変更時 Display2.DISPLAY_STYLE_CHANGED_EVENT通知 C->アンロック
	 * Display.UNLOCKED_EVENT通知<br>
	 * 例(2) A->ロック->ロック->アンロック した場合<br>
	 * - A->ロック時 Display.LOCKED_EVENT通知 B->ロック時 Display2.DISPLAY_STYLE_CHANGED_EVENT通知 C->アンロック
	 * Display.UNLOCKED_EVENT通知
	 *
	 */
	public static final int DISPLAY_STYLE_CHANGED_EVENT = 66;

	/**
	 * With a private constructor and no factory, Display2 is never instantiated or subclassed;
	 * only its event constant is used.
	 */
	private Display2() {
		super();
	}
}
