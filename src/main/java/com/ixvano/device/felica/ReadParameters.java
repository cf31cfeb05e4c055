/*
 * Read parameter list whose add ignores both ints and returns 0.
 */
package com.ixvano.device.felica;

public final class ReadParameters extends OfflineParameters{

	public int add(int basevalue, int longValue){
		return 0;
	}

}
