package com.ixvano.device;

import com.ixvano.io.BTConnection;
import com.ixvano.system.InterruptedOperationException;

/**
 * リモートデバイスの情報を提供する。<br>
 *  ※ RemoteDeviceクラス使用例 <br>
 *  RemoteDevice rd = Bluetooth.getInstance().selectDevice(); <br>
 *  BTConnection conn = rd.connect(Bluetooth.SPP); <br>
 */
public class RemoteDevice {

    /**
     * スニフモードを表す。
     */
	public static final int SNIFF_MODE = 1;
	
	/**
	 * コンストラクタ。(使用不可)
	 * @param addr
	 */
	private RemoteDevice(byte[] addr) {}

    /**
     * リモートデバイスのBluetoothアドレスを返す。
     * @return アドレスを格納している文字列。
     */
    public String getAddress() {
    	// Returns null, so check it before formatting or comparing addresses.
    	return null;
    }

    /**
     * リモートデバイスのデバイス名を返す。
     * @return デバイス名を格納している文字列。
     */
    public String getDeviceName() {
    	// Returns null, so check it before display.
    	return null;
    }
    
    /**
     * リモートデバイスのClass of Deviceを返す。
     * @return Class of Deviceを格納している文字列。
     */
    public String getDeviceClass() {
    	// Returns null, so check it before parsing.
    	return null;
    }
 
    /**
     * 指定したプロトコルでの接続可能かを調べます。
     * @param protocol 接続するプロトコルのタイプ。
     * @return 指定したプロトコルでの接続可能ならtrue、接続不可能または取得失敗ならfalse。
     */
    public boolean isAvailable(int protocol) {
    	// false means not available or the check failed; the two cases cannot be told apart.
    	return false;
	}
    
    /**
     * 指定されたプロファイルで他デバイスへ接続します。<br>
     * 例．<br>
     * <pre>
     * BTConnection conn = rd.connect(Bluetooth.SPP);
     * </pre>
     * @param protocol 接続するプロトコルのタイプ。
     * @return BTConnectionのインスタンス。取得失敗時にはnullを返します。
     * @throws InterruptedOperationException 処理が中断された場合。
     */
    public BTConnection connect(int protocol) throws InterruptedOperationException {
    	// A null connection means the connect failed, so check it before opening streams.
    	return null;
	}
    
    /**
     * 指定されたプロファイルでの外部からの接続を待ち受けます。<br>
     * 待ち受けはinterruptAcceptance()で中断できます。
     * @param protocol 接続するプロトコルのタイプ。
     * @return BTConnectionのインスタンス。
     * @throws InterruptedOperationException 処理が中断された場合。
     * @see com.ixvano.device.RemoteDevice#interruptAcceptance
     */
    public BTConnection accept(int protocol) throws InterruptedOperationException {
    	// Blocks until a peer connects or interruptAcceptance is called. The interrupted case
    	// surfaces as InterruptedOperationException, not as a null return.
    	return null;
	}
    
    /**
     * accept()の実行を中断させる。
     */
    public void interruptAcceptance() {
    }
	
    /**
     * 接続先の情報保持を解放する。
     */
    public void dispose() {
    }
    
    /**
     * スニフモードへの移行・復帰を要求します。<br>
     * 例．<br>
     * <pre>
     *　RemoteDevice rd = Bluetooth.getInstance().selectDevice();
     *　rd.changePowerMode(RemoteDevice.SNIFF_MODE);
     *　...
     * </pre>
     * @param powerMode 変更する状態。
     */
    public synchronized void changePowerMode(int powerMode) {
    }

}
