/*
 * Wraps a native fingerprint reader as a lazily created shared instance that turns each
 * asynchronous native request into a blocking call. The constructor registers a listener under the
 * fingerprint event ID with ExtEventDispatcher. Each public method takes the lock `sync`, starts
 * the native operation and waits on that lock. The listener stores the first callback value in
 * `result` and wakes the waiter. The caller then maps negative codes to exceptions or to a return
 * value.
 */
package com.zalbelix.opt.device;

import com.zalbelix.opt.extlib.ExtEventDispatcher;
import com.zalbelix.opt.extlib.ExtEventListener;
import com.zalbelix.system.InterruptedOperationException;
import com.zalbelix.system.StoreException;

// 指紋認証クラス
public class FingerprintAuthenticator {

    // 指紋認証インスタンス
    private static FingerprintAuthenticator fingure;

    // 結果通知値
    private int result;

    // 最大指紋ID数
    private static final int MAX_ID_NUM = 10;
    
    /**
     * コンストラクタ
     */    
    protected FingerprintAuthenticator() {
    	super();
    	// The `sync = null` field initializer runs right after super(), before this body, so this
    	// assignment is what leaves the lock non-null. ExtEventDispatcher's table exists only
    	// after a dispatcher has been constructed, so that must happen before this constructor
    	// registers the listener.
    	sync = new Object();
        // イベントのリスナーを設定する.
        ExtEventDispatcher.setExtEventListener(
        		ExtEventDispatcher.EXTEVENT_ID_FINGERPRINTAUTHENTICATOR, new ExtEventListener() {
            // The dispatcher strips the event ID, so param[0] here is the first value after it.
            // For a native event {1, -200}, this method gets {-200}.
            public void receiveExtEvent(int[] param, int paramLen) {
                result = param[0];
                // notifyAll needs the lock, and the waiter releases it only inside wait(), so the
                // wake-up cannot be lost between the native call and the wait.
                synchronized(sync){
                	sync.notifyAll();
                }
            }
        });
    }
    
    /**
     * 指紋認証クラスのインスタンスを取得
     */    
    public static FingerprintAuthenticator getFingerprintAuthenticator() {
        // Only the first call constructs and registers the listener. Later calls return the same
        // instance.
        if (fingure == null) {
            fingure = new FingerprintAuthenticator();
        }
        return fingure;
    }
    
    // 排他制御用ロックオブジェクト
    Object sync = null;
    
    /**
     * ユーザからの指定を受けた指紋IDを取得.
     * 
     * @return 指紋認証結果
     * @throws InterruptedOperationException 処理中断されたとき
     */
    public int select() throws InterruptedOperationException {

        // The native call starts the operation while the lock is held, so the listener's notifyAll
        // cannot come before the wait.
        synchronized(sync){
            select0();
            try {
            	// Any exception from wait(), including an interrupt, is reported as
            	// InterruptedOperationException.
            	sync.wait();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new InterruptedOperationException();
            }
        }
        
        // -200 is the only code mapped to an exception here. Every other value, negative ones
        // included, is returned as is.
        if (result == -200) {
            // セキュリティエラー
            throw new SecurityException();
        }
        
        return result;
    }

    /**
     * ユーザからの指紋認証結果を取得.
     * 
     * @return 指紋認証結果
     * @throws InterruptedOperationException 処理中断されたとき
     */
    public int authenticate() throws InterruptedOperationException {

        synchronized(sync){
            authenticate0(null);
            try {
            	sync.wait();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new InterruptedOperationException();
            }
        }
        
        if (result == -200) {
            // セキュリティエラー
            throw new SecurityException();
        }

        return result;
    }

    /**
     * ユーザからの指紋認証結果を取得.
     * 
     * @param id 指紋ID
     * @return 一致、不一致
     * @throws StoreException 存在しない指紋IDを指定したとき
     * @throws InterruptedOperationException 処理中断されたとき
     */
    public boolean authenticate(int id) throws StoreException,
            InterruptedOperationException {

        boolean ret = false;
        byte[] fingerId = new byte[1];
        // The cast keeps only the low 8 bits, so an id of 300 is sent as 44.
        fingerId[0] = (byte)id;

        synchronized(sync){
            authenticate0(fingerId);
            try {
            	sync.wait();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new InterruptedOperationException();
            }
        }
        
        if (result == -100) {
            // 存在しない指紋IDを指定
            throw new StoreException(2,
                    "Illegal fingerprint id");
        } else if (result == -200) {
            // セキュリティエラー
            throw new SecurityException();
        }

        // After -100 and -200 are handled, only -1 means no match. Any other code, including other
        // negatives, yields true.
        if (result != -1) {
            ret = true;
        }

        return ret;
    }
    
    /**
     * ユーザからの指紋認証結果を取得.
     * 
     * @param id 指紋ID
     * @return 一致したID または -1:不一致
     * @throws StoreException 存在しない指紋IDを指定したとき
     * @throws InterruptedOperationException 処理中断されたとき
     */
    public int authenticate(int[] id) throws StoreException,
            InterruptedOperationException {

    	// The native request carries 1 to MAX_ID_NUM (10) ids. Anything outside that range is
    	// rejected before the native call.
    	if (id.length == 0 || id.length > MAX_ID_NUM) {
    		throw new IllegalArgumentException("Array size is out of range");
    	}

        byte[] fingerId = new byte[id.length];
        for (int i = 0; i < id.length; i++) {
        	// Each id is truncated to a byte, as in the single-id overload.
        	fingerId[i] = (byte)id[i];
        }

        synchronized(sync){
            authenticate0(fingerId);
            try {
            	sync.wait();
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new InterruptedOperationException();
            }
        }
        
        if (result == -100) {
            // 存在しない指紋IDを指定
            throw new StoreException(2,
                    "Illegal fingerprint id");
        } else if (result == -200) {
            // セキュリティエラー
            throw new SecurityException();
        }

        return result;
    }

    private static native void select0();
    private static native int authenticate0(byte[] id);
}
