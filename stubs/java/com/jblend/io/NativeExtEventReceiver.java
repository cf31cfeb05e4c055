// Stand-in for the phone VM's receiver of native extension events: no native event arrives here, queue ID 0.
package com.jblend.io;

public class NativeExtEventReceiver {
	public int setNativeExtEventListenerR2(NativeExtEventListener listener) {
		return 0;
	}
}
