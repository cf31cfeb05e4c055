// Stand-in for the phone VM's receiver interface for events from native extension libraries.
package com.jblend.io;

public interface NativeExtEventListener {
	void receiveNativeExtEvent(int[] parameter, int paramLen);
}
