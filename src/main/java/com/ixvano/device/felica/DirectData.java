/*
 * FelicaData holding a byte array; getBytes returns null and nothing is kept.
 */
package com.ixvano.device.felica;

public final class DirectData extends FelicaData{
	public DirectData(byte[] content){
	}

	public void setBytes(byte[] content){
	}

	public byte[] getBytes(){
		return null;
	}

}
