/*
 * Gives offline card access: PIN execution, reads and writes driven by parameter objects, and
 * queries for IDm, versions, system code and timeout. Only this package can construct it, and all
 * queries return null or 0.
 */
package com.ixvano.device.felica;

import java.io.IOException;

public final class OfflineFelica{
	/**
	 * getCard returns 0, which equals CARD_INTERNAL.
	 */
	public final static int CARD_INTERNAL = 0x00;
	public final static int CARD_EXTERNAL = 0x01;

	OfflineFelica(){
	}

	public void executePIN(PINParameters parameters) throws FelicaException, IOException{
	}

	public FelicaData[] read(ReadParameters parameters) throws FelicaException, IOException{
		return null;
	}

	public void write(WriteParameters parameters) throws FelicaException, IOException{
	}

	public byte[] getKeyVersion(int systemCode) throws FelicaException, IOException{
		return null;
	}

	public byte[] getIDm(){
		return null;
	}

	public byte[] getCardVersion(){
		return null;
	}

	public int getSystemCode(){
		return 0;
	}

	public int getCard(){
		return 0;
	}

	public int getTimeout(){
		return 0;
	}

	public void setTimeout(int timeout){
	}

}
