// Stand-in for the phone VM's connection manager: no UART communication runs here.
package com.jblend.doja.io;

public class ConnectionManager {
	public static boolean isUartCommunicating() {
		return false;
	}
}
