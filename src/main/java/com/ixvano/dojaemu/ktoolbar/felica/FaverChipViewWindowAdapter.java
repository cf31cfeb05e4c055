/*
 * Forwards the closing event of a viewer window to that viewer's own close method.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * ビューアのウィンドウを閉じる操作を受け付けるクラス
 *
 */
class FaverChipViewWindowAdapter extends WindowAdapter {
	private FaverChipViewBase wnd;

	FaverChipViewWindowAdapter(FaverChipViewBase wnd) {
		this.wnd = wnd;
	}

	/**
	 * Other window events keep WindowAdapter's empty default handlers.
	 */
	public void windowClosing(WindowEvent e) {
		wnd.close();
	}
}
