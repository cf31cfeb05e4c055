package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;

/**
 * This class is used for scanning from two-dimensional code, etc.
 */
public class CodeReader {
	//The platform can have more than one device counted as a CodeReader.
	private static CodeReader[] device = new CodeReader[getDevices()];

	/**
	 * Defaults to CODE_AUTO (0), automatic recognition.
	 */
	private int code = CODE_AUTO;
	/**
	 * Result code and type start as unknown (-1), so nothing reads as a valid result before a
	 * scan.
	 */
	private int resultCode = CODE_UNKNOWN;
	private int resultType = TYPE_UNKNOWN;
	private byte[] result;

	/**
	 * Automatic recognition of codes is attempted.
	 */
	public static final int CODE_AUTO = 0;

	/**
	 * One-dimensional code of 8 digits is recognized.
	 */
	public static final int CODE_JAN8 = 1;

	/**
	 * One-dimensional code of 13 digits is recognized.
	 */
	public static final int CODE_JAN13 = 2;

	/**
	 * Two-dimensional code is recognized.
	 */
	public static final int CODE_QR = 3;

	/**
	 * OCR code is recognized.
	 */
	public static final int CODE_OCR = 4;

	/**
	 * Highest valid code value. The codes run without gaps from CODE_AUTO (0) to CODE_OCR (4), so
	 * a range check of 0..CODE_MAX_ATTR covers all five. A new code above OCR needs this raised.
	 */
	private static final int CODE_MAX_ATTR = CODE_OCR;

	
	/**
	 * Code type that cannot be recognized.
	 */
	public static final int CODE_UNKNOWN = -1;
	
	/**
	 * Codes in an error state where reading is impossible.
	 */
	public static final int CODE_UNSUPPORTED = -2;
	
	/**
	 * Data type of the one-dimensional and two-dimensional code scan.
	 */
	public static final int TYPE_ASCII = 2;

	/**
	 * Data type of the one-dimensional and two-dimensional code scan.
	 */
	public static final int TYPE_BINARY = 0;

	/**
	 * Data type of the one-dimensional and two-dimensional code scan.
	 */
	public static final int TYPE_NUMBER = 1;

	/**
	 * Data type of the one-dimensional and two-dimensional code scan.
	 */
	public static final int TYPE_STRING = 3;

	/**
	 * Result type that cannot be analyzed by the result of the one-dimensional and two-dimensional code scan.
	 */
	public static final int TYPE_UNKNOWN = -1;

	/**
	 * Protected constructor.
	 */
	protected CodeReader() {
	}

	/**
	 * Returns the CodeReader device that matches the specified device number.
	 *
	 * @param deviceNumber device number
	 */
	public static CodeReader getCodeReader(int deviceNumber) {
		return null;
	}

	/**
	 * Gets the number of CodeReader devices available on the device.
	 */
	private static native int getDevices();
	
	/**
	 * Gets all code types supported by the current device.
	 */
	public int[] getAvailableCodes() { 
		return null;
	}

	/**
	 * Lists every code from 0 to 4 in ascending order. Keep it in step with the CODE_ constants
	 * and CODE_MAX_ATTR.
	 */
	private static int[] AVAILABLE_CODES = {CODE_AUTO, CODE_JAN8, CODE_JAN13, CODE_QR, CODE_OCR};

	
	/**
	 * Sets the codes to be scanned.
	 *
	 * @param code type of a code to be scanned
	 */
	public void setCode(int code) {
	}

	/**
	 * A code is scanned. This method is for one-dimensional and two-dimensional codes.
	 */
	public void read() throws InterruptedOperationException { 
	}

	/**
	 * Native scan, given the code type to look for.
	 */
	private native void read0(int code);
	
	/**
	 * Gets the code type of the result of reading.
	 */
	public int getResultCode() { 
		return 0;
	}	
	
	/**
	 * Gets the type of the result of reading.
	 */
	public int getResultType() { 
		return 0;
	}	

	/**
	 * Gets the result of code scanning as a byte array.
	 */
	public byte[] getBytes() { 
		return null;
	}
	
	/**
	 * Gets the result of code scanning as a character string.
	 */
	public String getString() { 
		return null;
	}
}
