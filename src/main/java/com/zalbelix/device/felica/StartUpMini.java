/*
 * On initialize, registers an ExtEventDispatcher with a NativeExtEventReceiver and passes the
 * returned queue ID to native code. It sets no execution-request listener and parses no
 * parameters.
 */
package com.zalbelix.device.felica;

import com.zalbelix.opt.extlib.ExtEventDispatcher;
import com.jblend.extlib.Initializable;
import com.jblend.io.NativeExtEventReceiver;

/**
 *  アンドロイド Felica スタンドアローン用 mini アプリ起動、クローズ完了サンプルクラス
 */
public class StartUpMini implements Initializable
{
	@Override
	public void initialize()
	{
        ExtEventDispatcher ea = new ExtEventDispatcher();
        int receivedQueueID = new NativeExtEventReceiver().setNativeExtEventListenerR2(ea);
        native_setQueueID(receivedQueueID);	
    }

    private static native void native_setQueueID(int id);

}
