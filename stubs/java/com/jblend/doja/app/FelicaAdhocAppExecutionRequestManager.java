// Stand-in for the phone VM's holder of the FeliCa ad-hoc launch request listener; no launch request arrives here.
package com.jblend.doja.app;

public class FelicaAdhocAppExecutionRequestManager {
	public static void setFelicaAdhocAppExecutionRequestListener(FelicaAdhocAppExecutionRequestListener listener) {
	}
}
