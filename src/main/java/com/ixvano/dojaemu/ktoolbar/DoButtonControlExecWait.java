package com.ixvano.dojaemu.ktoolbar;

/**
 * docomoのエミュレータの部品クラス。 <br>
 * executeコマンド入力の時にdoボタンを無効にするためのクラス。
 *
 */
class DoButtonControlExecWait extends Thread {

	/**
	 * MainWindowを保持する変数です。
	 */
	private MainWindow mw;

	/**
	 * コンストラクタ
	 *
	 * @param mw 対象のメインウィンドウ
	 */
	DoButtonControlExecWait(MainWindow mw) {
		this.mw = mw;
	}

	/**
	 * 実行します。
	 */
	public void run() {

		// Although this class is a Thread, it is handed to SwingUtilities as a Runnable, so this
		// runs on the event thread.
		mw.execWait();

	}

	/**
	 * 対象のウィンドウの取得をします。
	 * @return 対象のメインウィンドウ
	 */
	public MainWindow getMw() {
		return mw;
	}

}
