// Stand-in for the phone VM's listener for FeliCa ad-hoc application launch requests.
package com.jblend.doja.app;

public interface FelicaAdhocAppExecutionRequestListener {
	void notifyAppExecutionRequestReceived(Object adhocDataTransfer);
}
