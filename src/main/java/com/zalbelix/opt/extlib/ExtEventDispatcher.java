/*
 * Receives raw integer events from the native extension layer and hands each one to the listener
 * registered for its event ID. Element 0 of an event is the ID and element 1 is the type;
 * everything from element 1 onward is passed on to the listener. A FeliCa event whose type is push
 * skips the listener: its push data is read natively and posted to StarEventQueue as a
 * FelicaPushedEvent. The static `id` and `type` describe the event being dispatched, so getters
 * called from a listener see it. Both are reset to undefined afterwards.
 */
package com.zalbelix.opt.extlib;

import com.zalbelix.device.felica.FelicaPushedEvent;
import com.jblend.io.NativeExtEventListener;
import com.jblend.star.StarEventQueue;

import java.util.Hashtable;

/**
 * 機能拡張ライブラリからのコールバックを受け取るためのリスナ
 *　ReceiveNativeExtEventから、イベントごとのリスナの呼び出しを
 * まとめて実行する。
 */
public class ExtEventDispatcher implements NativeExtEventListener {
    
    /** イベントID */
    public static final int EXTEVENT_ID_UNDEFINED = 0;                    // 未定義
    public static final int EXTEVENT_ID_FINGERPRINTAUTHENTICATOR = 1;     // FingerprintAuthenticator
    public static final int EXTEVENT_ID_FELICA = 2;                       // FeliCa
    public static final int EXTEVENT_ID_ADHOC_SETUP = 3;                  // AdHocConnection setup
    
    /** イベントタイプ */
    public static final int EXTEVENT_TYPE_UNDEFINED = 0;		// 未定義
    public static final int EXTEVENT_TYPE_CALL_OUT = 1;			// 機能拡張ライブラリからの通知
    public static final int EXTEVENT_TYPE_PUSH = 2;				// プッシュ着信通知
    public static final int EXTEVENT_TYPE_UNSELECTED = 3;		// 通知未選択

    /** リスナを管理するテーブル */
    private static Hashtable listenerTable;
    
    private static int id = 0;
    private static int type = EXTEVENT_TYPE_UNDEFINED;
    
    /**
     * Creates a new instance of ExtEventDispatcher
     */
    public ExtEventDispatcher() {
        id = EXTEVENT_ID_UNDEFINED;
        type = EXTEVENT_TYPE_UNDEFINED;
        // The listener table is static but created here, so building another dispatcher discards
        // every registered listener.
        listenerTable = new Hashtable();
    }
    
    /**
     * イベントを受け取り、イベントごとのリスナに処理を振り分ける。
     */
    public void receiveNativeExtEvent(int[] parameter, int paramLen){
        int[] intParam = null;
        ExtEventListener listener = null;
        
        // Events with no elements are dropped before anything is recorded.
        if( paramLen < 1 || parameter == null || parameter.length < 1 )
        {
            return ;
        }
        
        // イベントIDに対応するリスナを取得する
        listener = (ExtEventListener)listenerTable.get( new Integer( parameter[0] ) );
        
        // イベントID
        id = parameter[0];
        // パラメータ
        if( (paramLen-1) > 0 )
        {
            // For parameter {2, 2, 7} with paramLen 3, the event ID is 2, intParam is {2, 7} and
            // type is 2. That makes it a FeliCa push, with push ID 7.
            intParam  = new int[paramLen - 1];
            
            // イベントタイプ
            type = parameter[1];
            // When only the ID is present, intParam stays null and type keeps its undefined value.
            System.arraycopy( parameter, 1, intParam, 0, intParam.length) ;
        }

        if(id == EXTEVENT_ID_FELICA){
        	if(type == EXTEVENT_TYPE_PUSH){
        		// Push通知の場合は、イベントキューにイベントを投入する。
        		receiveExtEvent(intParam, paramLen -1 );
        	}else if(listener != null){
        		listener.receiveExtEvent( intParam, paramLen - 1);
        	}
        } else {
        	if(listener != null){
        		listener.receiveExtEvent(intParam, paramLen - 1);
        	}
        }
    	// 処理後はイベント情報を破棄する
    	id = EXTEVENT_ID_UNDEFINED;
    	type = EXTEVENT_TYPE_UNDEFINED;
    }
    
    /*
     * リスナを設定する
     */
    public static void setExtEventListener( int id, ExtEventListener listener )
    {
        // A second registration for the same ID replaces the first listener.
        listenerTable.put( new Integer(id), listener ) ;
    }
    
    /*
     * 現在処理をしているイベントのIDを取得する
     */
    public static int getExtEventID( )
    {
    	return id;
    }
    
    /*
     * 現在処理をしているイベントのタイプを取得する。
     */
    public static int getExtEventType( )
    {
    	return type;
    }   
    
    /**
     * プッシュ通知イベントをイベントキューに投入する
     * 
     * @param param        イベントに対するパラメータ
     * @param size        パラメータのサイズ
     */
    private void receiveExtEvent(int[] param, int size ) {
		// param[0] is the event type, so the push ID is the next element.
		byte[] pushData = getPushData(param[1]);

		FelicaPushedEvent event = null;
		// An empty result is posted as an event with null data rather than an empty array.
		if(pushData.length == 0){
			event = new FelicaPushedEvent(null);
		}else{
			event = new FelicaPushedEvent(pushData);
		}
		StarEventQueue starEventQueue = StarEventQueue.getStarEventQueue();	
		starEventQueue.postEvent(event);
    }    
    
    /**
     * 未取得のプッシュデータを取得する。
     * @param push_id プッシュID
     * @return プッシュデータ
     */
    private byte[] getPushData(int push_id){  	 
		// Push data longer than this 256-byte buffer cannot be received. The native call returns
		// how many bytes it filled.
		byte[] push_data = new byte[256];
		byte[] data = null;
		// 戻り値はPushデータの長さ
		int len = native_getPushData(push_id, push_data);
		data = new byte[len];
		
		if(len > 0){
			// Only the filled prefix is copied, so the returned array's length equals the reported
			// length.
			System.arraycopy(push_data, 0, data, 0, len);
		}
		return data;
    }
    
    /**
     * 未取得のプッシュデータを取得する。
     * @param push_id プッシュID
     * @param push_data プッシュデータの格納先
     * @return 取得したプッシュ通知データの長さ
     */
    private static native int native_getPushData(int push_id, byte[] push_data);
}
