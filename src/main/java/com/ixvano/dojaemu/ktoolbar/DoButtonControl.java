/*
 * Runs the given DoButtonControlExecWait on the Swing event thread from its own thread and waits
 * for it to finish; if invokeAndWait throws an exception, MainWindow.execWait is queued on the
 * event thread instead.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.SwingUtilities;

/**
 * docomoのエミュレータの部品クラス。 <br>
 * executeコマンド入力の時にdoボタンを無効にするためのクラス。
 *
 */
class DoButtonControl extends Thread {

	/**
	 * 実行内容を保持する変数です。
	 */
	private DoButtonControlExecWait dbcew;

	/**
	 * コンストラクタ
	 *
	 * @param dbcew 実行内容
	 */
	public DoButtonControl(DoButtonControlExecWait dbcew) {
		this.dbcew = dbcew;
	}

	/**
	 * 実行します。
	 */
	public void run() {

		final DoButtonControlExecWait dbcew = this.dbcew;

		try {

			SwingUtilities.invokeAndWait(dbcew);

		} catch (Exception expInvocaEE) {
			SwingUtilities.invokeLater(new Thread() {
				public void run() {
					dbcew.getMw().execWait();
				}
			});
		}
	}

}
