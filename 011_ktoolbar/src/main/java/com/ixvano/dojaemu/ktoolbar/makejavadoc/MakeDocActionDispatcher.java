package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Javadoc作成ウィンドウのボタンのアクションコマンドを、同名のメソッドへ振り分けるクラス
 */
class MakeDocActionDispatcher implements ActionListener {

	private MakeDocWindow window;

	MakeDocActionDispatcher(MakeDocWindow window) {
		this.window = window;
	}

	public void actionPerformed(ActionEvent e) {
		String command = e.getActionCommand();
		if (command.equals("selectSource")) {
			window.selectSource();
		} else if (command.equals("selectOutputDoc")) {
			window.selectOutputDoc();
		} else if (command.equals("save")) {
			window.save();
		} else if (command.equals("close")) {
			window.close();
		} else if (command.equals("doJavadoc")) {
			window.doJavadoc();
		} else if (command.equals("clear")) {
			window.clear();
		}
	}
}
