package com.ixvano.device.felica;

/**
 * It is the data instance which is connected to FeliCa chip. By generating the target instance for this instance and changing the data field.
 *
 */
public abstract class FelicaData {
	/**
	 * Represents that the type of FelicaData is DirectData.
	 */
	public static final int TYPE_DIRECT_DATA = 0x00;

	/**
	 * Represents that the type of FelicaData is PurseCashBackData.
	 */
	public static final int TYPE_PURSE_CASHBACK_DATA = 0x01;

	/**
	 * Represents that the type of FelicaData is PurseDecrementData.
	 */
	public static final int TYPE_PURSE_DECREMENT_DATA = 0x02;

	/**
	 * Represents that the type of FelicaData is PurseDirectData.
	 */
	public static final int TYPE_PURSE_DIRECT_DATA = 0x03;
	/**
	 * Holds one of the TYPE_ values 0x00..0x03, for example 0 from DirectData. getDataType is
	 * final, so subclasses cannot change how the type is reported.
	 */
	private int dataType;
	/**
	 * The protected constructor. It makes the type of data available.
	 *
	 * @param dataType Data type
	 */
	FelicaData(int dataType) {
	}
	/**
	 * Gets the type describing the class.
	 */
	public final int getDataType() {
		return 0;
	}
	/**
	 * Obtains byte data relating with this object.
	 */
	abstract byte[] getBytes();
}
