/*
 * Base for parameter lists; both size queries return 0.
 */
package com.ixvano.device.felica;

public abstract class OfflineParameters{

	public final int getSize(){
		return 0;
	}

	public int getMaxSize(){
		return 0;
	}

	public void remove(int index){
	}

	public final void removeAll(){
	}

}
