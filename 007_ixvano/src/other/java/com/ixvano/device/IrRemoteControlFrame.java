/*
 * Declares the settings of one infrared remote-control frame: data given either as two long
 * segments with bit lengths or as a byte array with a bit length, plus a repeat count and four
 * durations. All state is private, and the class offers setters for it but no getters.
 */
package com.ixvano.device;

public class IrRemoteControlFrame {
    public static final int COUNT_INFINITE = 0;
    /**
     * The first segment takes 1 to 64 bits, the width of a long, while the second may have 0.
     */
    private static final int FRAME_DATA1_LENGTH_MIN = 1;
    private static final int FRAME_DATA1_LENGTH_MAX = 64;
    private static final int FRAME_DATA2_LENGTH_MIN = 0;
    private static final int FRAME_DATA2_LENGTH_MAX = 64;


    /**
     * -1 lies below both minimum bit lengths, so it never equals a valid length.
     */
    private long data1 = -1;
    private int bitLength1 = -1;
    private long data2 = -1;
    private int bitLength2 = -1;

    private int repeatCount = 0;
    private int frameDuration = 0;
    private int startHighDurataion = 0;
    private int startLowDurataion = 0;
    private int stopHighDurataion = 0;
    private byte[] data = null;
    private int bitLength = -1;

    private boolean[] checkPrintFrame= {false, false};


    public void setFrameData(long data1, int bitLength1, long data2, int bitLength2) {



    }

    public void setFrameData(byte[] data, int bitLength) {



    }

    public void setRepeatCount(int count) {


    }

    public void setFrameDuration(int duration) {


    }

    public void setStartHighDuration(int duration) {


    }

    public void setStartLowDuration(int duration) {


    }

    public void setStopHighDuration(int duration) {


    }

    void printIrFrame() {


    }
    private String byte2HexString(byte[] bs) {

        return null;
    }
}
