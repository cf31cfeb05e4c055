/*
 * Carries an error ID, an error type and a FelicaStatus for the felica package. The
 * package-private constructor means only classes in com.ixvano.device.felica can create one, while
 * any caller can catch it and read the three getters, which return fixed values.
 */
package com.ixvano.device.felica;

final public class FelicaException extends Exception {
	/**
	 * ID_ codes run from 0 to 17 without gaps; 0, ID_UNDEFINED_ERROR, is what getID returns.
	 */
	public static final int ID_UNDEFINED_ERROR = 0;
	public static final int ID_OPEN_ERROR = 1;
	public static final int ID_CLOSE_ERROR = 2;
	public static final int ID_POLLING_ERROR = 3;
	public static final int ID_READ_ERROR = 4;
	public static final int ID_WRITE_ERROR = 5;
	public static final int ID_ACTIVATE_ERROR = 6;
	public static final int ID_EXECUTEPIN_ERROR = 7;
	public static final int ID_GETKEYVERSION_ERROR = 8;
	public static final int ID_INACTIVATE_ERROR = 9;
	public static final int ID_GETISSUEINFO_ERROR = 10;
	public static final int ID_SETPARAMETER_ERROR = 11;
	public static final int ID_TURNOFF_RFPOWER_ERROR = 12;
	public static final int ID_NEGOTIATE_BAUDRATE_ERROR = 13;
	public static final int ID_CHECKPIN_ERROR = 14;
	public static final int ID_GETADHOCSTATE_ERROR = 15;
	public static final int ID_RESET_ERROR = 16;
	public static final int ID_LOCKED_NODELIST_ERROR = 17;

	/**
	 * TYPE_ codes run from 0 to 23 as a separate range from the ID_ codes. The number 5 means
	 * ID_WRITE_ERROR as an ID but TYPE_PIN_REQUIRED_ERROR as a type, so compare each value only
	 * with its own group. TYPE_SELF_MODE is the one entry without the _ERROR suffix.
	 */
	public static final int TYPE_UNDEFINED_ERROR = 0;
	public static final int TYPE_PURSE_ERROR = 1;
	public static final int TYPE_CASHBACK_ERROR = 2;
	public static final int TYPE_BLOCK_NO_ERROR = 3;
	public static final int TYPE_CYCLIC_ERROR = 4;
	public static final int TYPE_PIN_REQUIRED_ERROR = 5;
	public static final int TYPE_SETATTRIBUTE_ERROR = 6;
	public static final int TYPE_SERVICE_CODE_ERROR = 7;
	public static final int TYPE_SETPIN_ERROR = 8;
	public static final int TYPE_FORMAT_ERROR = 9;
	public static final int TYPE_TIMEOUT_ERROR = 10;
	public static final int TYPE_FREEAREA_READ_ERROR = 11;
	public static final int TYPE_FREEAREA_WRITE_ERROR = 12;
	public static final int TYPE_PIN_COUNT_OVER_ERROR = 13;
	public static final int TYPE_BLOCK_COUNT_OVER_ERROR = 14;
	public static final int TYPE_PIN_LOCK_OUT_ERROR = 15;
	public static final int TYPE_ILLEGAL_STATE_ERROR = 16;
	public static final int TYPE_DEVICE_ERROR = 17;
	public static final int TYPE_UNEXPECTED_ERROR = 18;
	public static final int TYPE_EXTERNAL_CARD_ERROR = 19;
	public static final int TYPE_FREEAREA_POLLING_ERROR = 20;
	public static final int TYPE_IDM_MISMATCH_ERROR = 21;
	public static final int TYPE_FREEAREA_RESET_ERROR = 22;
	public static final int TYPE_SELF_MODE = 23;

	/**
	 * Sets no message or cause, so getMessage gives nothing useful and only the getters describe
	 * the failure.
	 */
	FelicaException() {
	}

	/**
	 * Returns ID_UNDEFINED_ERROR (0) whichever operation raised the exception.
	 */
	public int getID() {
		return ID_UNDEFINED_ERROR;
	}

	/**
	 * Returns TYPE_UNDEFINED_ERROR (0) in every case.
	 */
	public int getType() {
		return TYPE_UNDEFINED_ERROR;
	}

	/**
	 * Returns null, so check the result before using the status.
	 */
	public FelicaStatus getFelicaStatus() {
		return null;
	}
}
