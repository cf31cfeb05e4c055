/*
 * Offers whole and indexed reads and writes of a free area; only this package can construct it,
 * and both reads return null.
 */
package com.ixvano.device.felica;

import java.io.IOException;

public final class FreeArea{
	FreeArea(){
	}

	public byte[] read() throws FelicaException, IOException{
		return null;
	}

	public byte[] read(int[] index) throws FelicaException, IOException{
		return null;
	}

	public void write(byte[] data) throws FelicaException, IOException{
	}

	public void write(int[] index, byte[] data) throws FelicaException, IOException{
	}

}
