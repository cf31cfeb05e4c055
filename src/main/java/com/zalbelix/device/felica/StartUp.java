/*
 * On initialize, registers a listener for app execution requests, then registers an
 * ExtEventDispatcher with a native event receiver and passes the returned queue ID to native code.
 * Each request is first checked by a native call, and only a result of 0 goes on. The native
 * parameter string is split into key/value pairs in a Hashtable. These are wrapped with an empty
 * AdhocDataTransfer in a FelicaAdhocEvent and pushed, and if the push fails native code is given
 * -2.
 */
package com.zalbelix.device.felica;

import com.zalbelix.FelicaAdhocEvent;
import com.zalbelix.opt.extlib.ExtEventDispatcher;
import com.jblend.doja.app.FelicaAdhocAppExecutionRequestListener;
import com.jblend.doja.app.FelicaAdhocAppExecutionRequestManager;
import com.jblend.doja.app.FelicaAdhocAppPushedEventManager;
import com.jblend.extlib.Initializable;
import com.jblend.io.NativeExtEventReceiver;

import java.util.Hashtable;

/**
 *  アンドロイド Felica AdhocAppの起動、パラメータ取得及び、クローズ完了通知サンプルクラス
 */
public class StartUp implements Initializable
{
    private final int RETURN_VALUE_LAUNCH_CHECK_OK = 0;  // OK

    public void initialize()
    {
        FelicaAdhocAppExecutionRequestManager.setFelicaAdhocAppExecutionRequestListener(
                new FelicaAdhocAppExecutionRequestListener()
            {

                @Override
                public void notifyAppExecutionRequestReceived(Object ada)
                {

                    // アプリ起動リクエストをチェック 
                    if ( native_checkExeControlResult() != RETURN_VALUE_LAUNCH_CHECK_OK) {
                        return;
                    }


                    // 空白区切りの「キー 値」の並び
                    String param = native_get_param();


                    // Stays null when the native string is null or empty, and the event is still
                    // pushed.
                    Hashtable params = null;

                    if (param != null && param.length() > 0) {
                        
                    	params = new Hashtable();

                        try {
                            int keyStart = 0;
                            int keyEnd = 0;
                            int valueStart = 0;
                            int valueEnd = 0;

                            // Tokens alternate key then value, split on single spaces, so "a 1 b
                            // 2" gives {a=1, b=2}. A key with nothing after it, as in "a 1 b", is
                            // stored with an empty string.
                            while (keyStart <= param.length())
                            {
                                keyEnd = param.indexOf(" ", keyStart);
                                if (keyEnd == -1) keyEnd = param.length();
                                String key = param.substring(keyStart, keyEnd);

                                keyStart = keyEnd + 1;

                                if (keyStart >= param.length())
                                {

                                    // valueが存在しない
                                    params.put(key, "");
                                    break;
                                }

                                valueStart = keyStart;
                                valueEnd = param.indexOf(" ", valueStart);
                                if (valueEnd == -1) valueEnd = param.length();
                                String value = param.substring(valueStart, valueEnd);

                                keyStart = valueEnd + 1;

                                params.put(key, value);

                            }


                        } catch (Exception e) {
                            // Any exception while parsing throws away every pair already read, so
                            // the event then carries null, the same as for an empty string.
                            params = null;
                        }
                    }

                    // 転送データ無し
                    AdhocDataTransfer transfer = new AdhocDataTransfer(null, 0);

                    // イベント通知
                    if ( !FelicaAdhocAppPushedEventManager.setFelicaAdhocAppPushedEvent(new FelicaAdhocEvent(
                    		params, transfer))) {
                        // 復旧
                        native_returnConnectAcceptResult(-2);
                    }

                }
            }
            );


            // Runs after the listener is set; the ID returned when the dispatcher is registered is
            // handed to native code through native_setQueueID.
            ExtEventDispatcher ea = new ExtEventDispatcher();
            int receivedQueueID = new NativeExtEventReceiver().setNativeExtEventListenerR2(ea);

            native_setQueueID(receivedQueueID);

    }


    private static native int native_checkExeControlResult();

    private static native void native_returnConnectAcceptResult(int result);

    private static native void native_setQueueID(int id);

    private static native String native_get_param();

}
