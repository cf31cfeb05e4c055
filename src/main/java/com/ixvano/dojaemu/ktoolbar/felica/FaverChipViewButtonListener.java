/*
 * Passes the update, reload, close and change button commands to the matching method of the window
 * given at construction. Any other command is ignored.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ボタンからのイベント待受専用クラス
 *
 */
class FaverChipViewButtonListener implements ActionListener {
	private FaverChipViewBase wnd;

	FaverChipViewButtonListener(FaverChipViewBase wnd) {
		this.wnd = wnd;
	}

	public void actionPerformed(ActionEvent e) {
		String actcom = e.getActionCommand();
		if (actcom.equals("update")) {
			wnd.update();
		} else if (actcom.equals("reload")) {
			wnd.reload();
		} else if (actcom.equals("close")) {
			wnd.close();
		} else if (actcom.equals("change")) {
			wnd.change();
		}
	}
}
