package com.ixvano.opt.device;

import com.ixvano.system.InterruptedOperationException;

/**
 * <p>Device control class for reading bar codes.</p>
 * <p>Call <a href="#setCode(int)"><code>setCode</code></a> before <a href="#read()"><code>read</code></a>.</p>
 */
public class CodeReader {
    /**
     * Sized once, at class initialization, from the native device count; every slot starts null.
     */
    private static CodeReader[] device = new CodeReader[getDevices()];
    /**
     * Starts at CODE_AUTO (0), the default code.
     */
    private int code = CODE_AUTO;
    /**
     * Starts at the negative unknown marker, so it never equals a real code from 0 to 4.
     */
    private int resultCode = CODE_UNKNOWN;
    /**
     * Starts at TYPE_UNKNOWN (-1), which lies outside the type range 0 to 3.
     */
    private int resultType = TYPE_UNKNOWN;
    private byte[] result;

    /** <p>Constant code. This constant means Auto decision code. It is default.</p> */
    public static final int CODE_AUTO = 0;

    /** <p>Constant code. This constant means Number(8digits).</p> */
    public static final int CODE_JAN8 = 1;

    /** <p>Constant code. This constant means Number(13digits).<br></p> */
    public static final int CODE_JAN13 = 2;

    /** <p>Constant code. This constant means 2D bar code(Defined ISO/IEC18004).<br></p> */
    public static final int CODE_QR = 3;

    /** <p>Constant code. This constant means Character picture.<br></p> */
    public static final int CODE_OCR = 4;
    /**
     * Highest code constant; the valid codes form the contiguous range CODE_AUTO (0) to CODE_OCR
     * (4).
     */
    private static final int CODE_MAX_ATTR = CODE_OCR;
    /** <p>Constant code. This constant means Unknown CodeReader <br></p> */
    public static final int CODE_UNKNOWN = -1;

    /** <p>Constant code. It is Unsupported by CodeReader <br></p> */
    public static final int CODE_UNSUPPORTED = -2;

    /** <p>Constant code. It is Binary. <br></p> */
    public static final int TYPE_BINARY = 0;

    /** <p>Constant code. It is Number. <br></p> */
    public static final int TYPE_NUMBER = 1;

    /** <p>Constant code. It is ASCII. <br></p> */
    public static final int TYPE_ASCII = 2;

    /** <p>Constant code. It is Multibyte string. <br></p> */
    public static final int TYPE_STRING = 3;

    /** <p>This code means to Unknown deivce Type. <br></p> */
    public static final int TYPE_UNKNOWN = -1;

    /**
     * Native count of reader devices, used here only to size the device array.
     */
    private static native int getDevices();

    /**
     * Protected so applications get readers through getCodeReader rather than with new.
     */
    protected CodeReader() {
    }

    /**
     * <p>Get CodeReader deivce. </p>
     */
    public static CodeReader getCodeReader(int index) {
        return null;
    }

    /**
     * <p>Get array containing available configurations. </p>
     */
    public int[] getAvailableCodes() {
        return null;
    }

    /**
     * <p>Setting configurations. </p>
     */
    public void setCode(int code) {
    }

    /**
     * <p>Operate camera and decode picture data. </p>
     * @see com.ixvano.system.InterruptedOperationException
     */
    public void read() throws InterruptedOperationException {
    }
    /**
     * Native read; takes the code to decode with as a plain int.
     */
    private native void read0(int code);

    /**
     * <p>Get result information from read().</p>
     * @return result code.
     */
    public int getResultCode() {
        return 0;
    }

    /**
     * <p>Get result type from read().</p>
     * @return result Type.
     */
    public int getResultType() {
        return 0;
    }

    /**
     * <p>Get decoded data from read().</p>
     * @return decode data.
     */
    public byte[] getBytes() {
        return null;
    }

    /**
     * <p>Get decoded data from read().</p>
     * @return decode data.
     */
    public String getString() {
        return null;
    }

    /**
     * Lists every code constant in value order, so its length is CODE_MAX_ATTR + 1, which is 5.
     */
    private static int[] AVAILABLE_CODES = new int[] {
            CODE_AUTO, CODE_JAN8, CODE_JAN13, CODE_QR, CODE_OCR};
}
