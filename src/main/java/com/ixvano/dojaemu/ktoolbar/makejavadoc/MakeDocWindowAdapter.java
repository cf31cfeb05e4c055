/*
 * Forwards the closing event of a MakeDocWindow to that window's close method.
 */
package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Javadoc作成ウィンドウを閉じる操作を受け付けるクラス
 */
class MakeDocWindowAdapter extends WindowAdapter {

	private MakeDocWindow window;

	MakeDocWindowAdapter(MakeDocWindow window) {
		this.window = window;
	}

	/**
	 * Other window events keep WindowAdapter's empty handlers.
	 */
	public void windowClosing(WindowEvent e) {
		window.close();
	}
}
