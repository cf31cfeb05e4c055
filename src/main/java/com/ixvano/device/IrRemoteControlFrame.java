package com.ixvano.device;

/**
 * This class represents a frame data used in IrRemoteControl.
 *
 */
public class IrRemoteControlFrame {

	/**
	 * Represents the unlimited number of repeats.
	 */
	public static final int COUNT_INFINITE = 0;

	/**
	 * Each bit length lies in 0..64 because data1 and data2 are longs, 64 bits wide. The javadoc's
	 * 1101 example uses a bit length of 4.
	 */
	private static final int FRAME_DATA1_LENGTH_MIN = 0;
	private static final int FRAME_DATA1_LENGTH_MAX = 64;
	private static final int FRAME_DATA2_LENGTH_MIN = 0;
	private static final int FRAME_DATA2_LENGTH_MAX = 64;

	/**
	 * A bit length of -1 lies outside 0..64 and so marks unset data. data1 = -1 alone could not do
	 * that, since all ones is valid 64-bit data.
	 */
	private long data1 = -1;
	private int bitLength1 = -1;
	private long data2 = -1;
	private int bitLength2 = -1;
	/**
	 * 0 is COUNT_INFINITE: the frame is transmitted until stopped.
	 */
	private int repeatCount = COUNT_INFINITE;
	private int frameDuration = 0;
	/**
	 * Durations are in milliseconds and are 0 by default.
	 */
	private int startHighDurataion = 0;
	private int startLowDurataion = 0;
	private int stopHighDurataion = 0;
	/**
	 * Byte-array form of the frame. bitLength is bounded by data.length * 8, so 4 bytes carry at
	 * most 32 bits.
	 */
	private byte[] data = null;
	private int bitLength = -1;

	private boolean[] checkPrintFrame = {false,false};

	/**
	 * One flag per setter, named after it. All of them start false.
	 */
	boolean setFrameData_setting = false; 
	boolean setFrameDuration_setting = false; 
	boolean setRepeatCount_setting = false; 
	boolean setStartHighDuration_setting = false; 
	boolean setStartLowDuration_setting = false; 
	boolean setStopHighDuration_setting = false;
	boolean data_sending;

	/**
	 * Sets the data to be transmitted. However there can be an optimization in which not all the data is
	 * transmitted depending on the manufacturer of each product. Set 8- 16- 32- or 64-bit data to data1/
	 * data2 if either of them is not used.
	 * If you want to transmit a frame that repeats "high" and "low", represent "high" with data1 and "low" with
	 * data2. If frame transmission completes at the end of "high", set 0 to data2 and 0 to bitLength2.
	 * When transmitting actual data such as a remote key, represent "1" of data by "high" and "0" by "low".
	 * @param data1 Data (high)
	 * @param bitLength1 Bit length (high)
	 * @param data2 Data (low)
	 * @param bitLength2 Bit length (low)
	 */
	public void setFrameData(long data1, int bitLength1,
			long data2, int bitLength2) {
	}

	/**
	 * Sets the data to be transmitted. However there can be an optimization in which not all the data is
	 * transmitted depending on the manufacturer of each product.
	 * Transmitted data upper bound is the byte array length x 8 bits, but note that some devices 
	 * cannot transmit all of the data due to constraints.
	 * @param data Data
	 * @param bitLength Bit length
	 */
	public void setFrameData(byte[] data, int bitLength) {
	}

	/**
	 * Sets the number of transmissions. SetCount of the argument is 2 and although Data1 =
	 * that;1101; dataLength1=4; data2=0; dataLength2=0; is specified, if "1101" is transmitted
	 * in succession twice and setCount of the argument is 1, "1101" is transmitted once only.
	 *
	 * @param setCount The number of transmissions, Count = 0 is the unlimited transmission until
	 * io::stop () that is issued. Default value is 0.
	 */
	public void setRepeatCount(int setCount) {
	}

	/**
	 * Sets the frame cycle in ms. This should be longer than the value of the enclosed date.
	 * If this value is shorter, the operation is not guaranteed. Default value is 0.
	 * @param duration Frame cycle [ms]
	 */
	public void setFrameDuration(int duration) {
	}

	/**
	 * Sets the duration of the start high in ms. Default value is 0.
	 * @param duration Duration [ms]
	 */
	public void setStartHighDuration(int duration) {
	}

	/**
	 * Sets the initial low duration in ms. Default value is 0.
	 * @param duration Duration [ms]
	 */
	public void setStartLowDuration(int duration) {
	}

	/**
	 * Sets the duration of the stop high in ms. Default value is 0.
	 * @param duration Duration [ms]
	 */
	public void setStopHighDuration(int duration) {
	}

 	void printIrFrame() {
	}

	private String byte2HexString(byte[] bb){
		return null;
	}
}
