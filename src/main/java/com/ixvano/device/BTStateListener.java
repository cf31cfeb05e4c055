package com.ixvano.device;

/**
 * このインタフェースは、コネクション状態の変化を示すメッセージイベントを受け取るメソッドを定義します。
 * Bluetoothコネクションの状態が変化した時に、listenerに登録されたメソッドが呼び出されます。<br>
 * <br>
 * このインターフェースは切断状態のみに対応しています。
 */
public interface BTStateListener {

	/**
	 * Interface fields are implicitly public, static and final, so this is a constant. It is the
	 * only state stateChanged receives.
	 */
	static int DISCONNECT = 0;
	
	/**
	 * Bluetoothコネクションの状態通知を受け取るコールバックメソッドです。
	 * @param state 状態 DISCONNECTのみ。
	 */
	void stateChanged(int state);

}
