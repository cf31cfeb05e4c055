// Stand-in for the phone VM's FeliCa service state: no Bluetooth FeliCa instance exists here.
package com.jblend.doja.util;

public class FelicaService {
	public static boolean isBluetoothInstantiated() {
		return false;
	}
}
