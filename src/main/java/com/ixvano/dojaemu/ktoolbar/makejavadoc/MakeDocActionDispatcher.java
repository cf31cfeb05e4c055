/*
 * Adds nothing to ActionDispatcher; it only passes the MakeDocWindow to the superclass
 * constructor.
 */
package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import com.ixvano.dojaemu.ktoolbar.ActionDispatcher;

/**
 * Javadoc作成ウィンドウのボタンのアクションコマンドを、同名のメソッドへ振り分けるクラス
 */
@SuppressWarnings("serial")
class MakeDocActionDispatcher extends ActionDispatcher {

	MakeDocActionDispatcher(MakeDocWindow window) {
		super(window);
	}
}
