/*
 * Declares a connection contract with close and registration of a BTStateListener.
 */
package com.ixvano.io;

import com.ixvano.device.BTStateListener;

public interface BTConnection {

	public void close();

	public void setBTStateListener(BTStateListener listener);

}
