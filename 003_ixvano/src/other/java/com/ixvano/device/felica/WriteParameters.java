/*
 * Write parameter list; add ignores its arguments and returns 0.
 */
package com.ixvano.device.felica;

public final class WriteParameters extends OfflineParameters{

	public int add(int longValue, int low, FelicaData high){
		return 0;
	}

}
