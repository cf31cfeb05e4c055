/*
 * Abstract base for data types numbered 0 to 3; only this package can subclass it, and the final
 * getDataType returns 0 for every subclass.
 */
package com.ixvano.device.felica;

public abstract class FelicaData{
	public final static int TYPE_DIRECT_DATA = 0x00;
	public final static int TYPE_PURSE_CASHBACK_DATA = 0x01;
	public final static int TYPE_PURSE_DECREMENT_DATA = 0x02;
	public final static int TYPE_PURSE_DIRECT_DATA = 0x03;

	FelicaData(){
	}

	public final int getDataType(){
		return 0;
	}

}
