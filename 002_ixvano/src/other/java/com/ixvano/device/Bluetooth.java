package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;

/**
 * Bluetoothクライアント機能を提供します。
 * リモートデバイスからデバイスを選択し、選択したリモートデバイスとの接続を行います。
 */
public class Bluetooth {
    
	/**
	 * SPPを表します。
	 */
	public static final int SPP = 0;

	/**
	 * コンストラクタ。(使用不可)
	 */
	private Bluetooth() { }

	/**
	 * Bluetoothクライアント機能を提供するインスタンスを返します。
	 * @return 取得したBTインスタンス。取得に失敗した場合はnullを返します。
	 * @see com.ixvano.device.Bluetooth
	 */
	public static Bluetooth getInstance() {
		// Only this method can hand out an instance, because the constructor is private. It
		// returns null, which the contract treats as failure, so callers must check before use.
		return null;
	}
	
	/**
	 * 周囲デバイスのサーチを実行します。サーチが完了するまで戻りません。<br>
	 * 注：タイムアウトの時間はsetInquiryTimeout()にて変更可能です。<br>
	 * 例．<br>
	 * <pre>
	 * Bluetooth bt = Bluetooth.getInstance();
	 * RemoteDevice rd = bt.scan();
	 *     ...
	 * </pre>
	 * @return サーチで見つかったリモートデバイス。
	 * @throws InterruptedOperationException 処理が中断された場合。
	 */
	public synchronized RemoteDevice scan() throws InterruptedOperationException {
		// Returns null rather than a device, so callers must check the result before calling
		// connect.
		return null;
	}
	
	/**
	 * 周囲デバイスのサーチと、サーチしたデバイスの選択を行います。<br>
	 * 注：タイムアウトの時間はsetInquiryTimeout()にて変更可能です。<br>
	 * 例．<br>
	 * <pre>
	 * Bluetooth bt = Bluetooth.getInstance();
	 * RemoteDevice rd = bt.selectDevice();
	 * </pre>
	 * @return 指定したリモートデバイス。存在しなかった場合や選択に失敗した場合はnullを返します。
	 * @throws InterruptedOperationException 処理が中断された場合。
	 */
    public synchronized RemoteDevice selectDevice() throws InterruptedOperationException {
		// A null result means no device was found or the selection failed, so check it before use.
		return null;
	}
	
	/**
	 * 周囲デバイスのサーチと、サーチしたデバイスの選択を行います。<br>
	 * 注：タイムアウトの時間はsetInquiryTimeout()にて変更可能です。
	 * @return 指定したリモートデバイス。存在しなかった場合や選択に失敗した場合はnullを返します。
	 * @throws InterruptedOperationException 処理が中断された場合。
	 */
	public synchronized RemoteDevice searchAndSelectDevice() throws InterruptedOperationException {
		// Same contract as selectDevice: null means no device, or the selection did not complete.
		return null;
	}
	
	/**
	 * 周囲デバイスのサーチ実行後にサーチしたデバイスの数を返します。
	 * @return デバイスの数。
	 */
	public int getDiscoveredDevice() {
		// Returns 0, meaning no discovered devices are reported.
		return 0;
	}
	
	/**
	 * デバイスのサーチ中にタイムアウトを検知する時間を設定します。
	 * @param timeout タイムアウトの時間。
	 */
	public void setInquiryTimeout(int timeout) {
	}
	
	/**
	 * デバイスのサーチ中にタイムアウトを検知する時間を取得します。<br>
	 * <br>
	 * 例．<br>
	 * <pre>
	 * Bluetooth bt = Bluetooth.getInstance();
	 * int timeout = bt.getInquiryTimeout();
	 * ...
	 * </pre>
	 * @return 取得値。
	 */
	public int getInquiryTimeout() {
		// Returns 0 whatever setInquiryTimeout was given.
		return 0;
	}
	
	/**
	 * リモートデバイスへの接続可否を調べます。<br>
	 * <br>
	 * 例．<br>
	 * <pre>
	 * Bluetooth bt = Bluetooth.getInstance();
	 * boolean b = bt.isConnectable(Bluetooth.SPP);
	 * ...
	 * </pre>
	 * @param protocol 接続するプロトコルのタイプ。
	 * @return 指定したプロトコルでの接続可能ならtrue、接続不可能または取得失敗ならfalse。
	 */
	public boolean isConnectable(int protocol) {
		// false covers both "not connectable" and "could not determine", so it cannot tell the two
		// apart.
		return false;
	}
	
	/**
	 * Bluetoothの電源をOFFにします。
	 */
	public synchronized void turnOff() {
	}

}
