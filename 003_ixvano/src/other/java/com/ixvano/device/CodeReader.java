/*
 * Defines code-type and result-type constants and a reader API that gets a reader, sets the code,
 * calls read, then queries the result. In the code shown, getCodeReader returns null and the
 * result getters return 0 or null.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;

public class CodeReader{
	public final static int CODE_AUTO = 0;
	public final static int CODE_JAN8 = 1;
	public final static int CODE_JAN13 = 2;
	public final static int CODE_QR = 3;
	public final static int CODE_OCR = 4;
	/**
	 * Code numbers skip 5, and the negative values mark unknown or unsupported codes.
	 */
	public final static int CODE_MICRO_QR = 6;
	public final static int CODE_NW7 = 7;
	public final static int CODE_39 = 8;
	public final static int CODE_UNKNOWN = -1;
	public final static int CODE_UNSUPPORTED = -2;
	public final static int TYPE_BINARY = 0;
	public final static int TYPE_NUMBER = 1;
	public final static int TYPE_ASCII = 2;
	public final static int TYPE_STRING = 3;
	public final static int TYPE_UNKNOWN = -1;

	protected CodeReader(){
	}

	private CodeReader(int code){
	}

	public static CodeReader getCodeReader(int codeType){
		return null;
	}

	public int[] getAvailableCodes(){
		return null;
	}

	public void setCode(int name){
	}

	public void read() throws InterruptedOperationException{
	}

	/**
	 * Returns 0, which equals CODE_AUTO.
	 */
	public int getResultCode(){
		return 0;
	}

	public int getResultType(){
		return 0;
	}

	public byte[] getBytes(){
		return null;
	}

	public String getString(){
		return null;
	}

}
