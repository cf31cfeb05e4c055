/*
 * Describes one block access on the card through four fields: an access mode, a block number, the
 * FelicaData to transfer and the Service it belongs to, with getBytes giving its byte form.
 */
package com.ixvano.device.felica;

final class Block {
	/**
	 * Mode values overlap: 0x00 serves read, non-cashback write, PIN input and both PIN service
	 * modes, and 0x02 serves both PIN attribute modes, so a mode only has meaning next to the kind
	 * of access it is used for.
	 */
	static final int ACCESS_MODE_READ						= 0x00;
	static final int ACCESS_MODE_WRITE_EXCEPT_CASHBACK		= 0x00;
	static final int ACCESS_MODE_WRITE_CASHBACK				= 0x01;
	static final int ACCESS_MODE_INPUT_PIN					= 0x00;
	static final int ACCESS_MODE_CHANGE_PIN					= 0x01;
	static final int ACCESS_MODE_CHANGE_PIN_ATTRIBUTE		= 0x02;
	static final int ACCESS_MODE_READ_PIN_ATTRIBUTE			= 0x02;
	static final int ACCESS_MODE_WRITE_PIN_SERVICE			= 0x00;
	static final int ACCESS_MODE_READ_PIN_SERVICE			= 0x00;
	static final int ACCESS_MODE_CHANGE_PIN_SERVICE_KEY		= 0x04;
	private int mode;
	private int no;
   private FelicaData data;
	private Service service;
	Block(int mode, int no, FelicaData data){
	}
   int getMode() {
		return 0;
	}
	void setMode(int mode) throws IllegalArgumentException {
	}
   int getNo() {
		return 0;
	}
	void setNo(int no) {
	}
   FelicaData getData(){
		return null;
	}
	void setData(FelicaData data){
	}
	Service getService() {
		return null;
	}
	void setService(Service forceService) {
	}
	byte[] getBytes() {
		return null;
	}
}
