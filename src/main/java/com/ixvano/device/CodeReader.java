/*
 * Reads one- and two-dimensional codes through a native device, with one lazily created instance
 * per device index. setCode chooses the kind of code to read. read clears the previous result and
 * calls native read0 with that choice, and it throws DeviceException when the result code is still
 * unknown afterwards. getResultCode, getResultType, getBytes and getString then expose the fields
 * that read0 filled. The focus-mode methods only return fixed values.
 */
package com.ixvano.device;

import com.ixvano.system.InterruptedOperationException;

public class CodeReader {
    /**
     * Sized once, at class initialisation, by native getDevices.
     */
    private static CodeReader[] device = new CodeReader[getDevices()];
    private int code = CODE_AUTO;
    private int resultCode = CODE_UNKNOWN;
    private int resultType = TYPE_UNKNOWN;
    private byte[] result;
    public static final int CODE_AUTO = 0;
    public static final int CODE_JAN8 = 1;
    public static final int CODE_JAN13 = 2;
    public static final int CODE_QR = 3;
    public static final int CODE_OCR = 4;
    /**
     * setCode rejects values above this bound, so CODE_MICRO_QR, CODE_NW7 and CODE_39 (6 to 8) are
     * refused even though they are declared.
     */
    private static final int CODE_MAX_ATTR = CODE_OCR;
    public static final int CODE_UNKNOWN = -1;
    public static final int CODE_UNSUPPORTED = -2;

    public static final int TYPE_ASCII = 2;
    public static final int TYPE_BINARY = 0;
    public static final int TYPE_NUMBER = 1;
    public static final int TYPE_STRING = 3;
    public static final int TYPE_UNKNOWN = -1;

    protected CodeReader() {
    }

    public static CodeReader getCodeReader(int deviceID) {
        if (deviceID < 0 || deviceID >= device.length) {
            throw new IllegalArgumentException("Invalid camera id");
        }
        if (device[deviceID] == null) {
            device[deviceID] = new CodeReader();
        }
        return device[deviceID];
    }

    private native static int getDevices();

    public int[] getAvailableCodes() {
        int[] res = new int[AVAILABLE_CODES.length];
        for (int i = 0; i < AVAILABLE_CODES.length; i++) {
            res[i] = AVAILABLE_CODES[i];
        }
        return res;
    }

    /**
     * getAvailableCodes hands out a copy, and setCode also requires membership here.
     */
    protected static int[] AVAILABLE_CODES = {
        CODE_AUTO,
        CODE_JAN8,
        CODE_JAN13,
        CODE_QR,
        CODE_OCR
    };

    /**
     * A value must lie in range 0 to CODE_OCR and must also appear in AVAILABLE_CODES. With the
     * list as declared, every in-range value passes, so the second exception is reached only if
     * the list changes.
     */
    public void setCode(int type) {
        if (type < 0 || type > CODE_MAX_ATTR) {
            throw new IllegalArgumentException("Invalid code");
        }
        for (int i = 0; i < AVAILABLE_CODES.length; i++) {
            if (type == AVAILABLE_CODES[i]) {
                this.code = type;
                return;
            }
        }
        throw new IllegalArgumentException("This code is not supported");

    }

    public void read() throws InterruptedOperationException {
        // Results are reset first so that a failed read leaves the getters reporting unknown and
        // null rather than the previous result.
        this.resultCode = CODE_UNKNOWN;
        this.resultType = TYPE_UNKNOWN;
        this.result = null;
        read0(this.code);
        // Within this class only read0 can change resultCode, so a read that recognised nothing
        // ends in DeviceException UNDEFINED.
        if (this.resultCode == CODE_UNKNOWN) {
            throw new DeviceException(DeviceException.UNDEFINED);
        }

    }

    /**
     * Receives the requested code kind held in this.code.
     */
    private native void read0(int resultCode);

    public int getResultCode() {
        return this.resultCode;
    }

    public int getResultType() {
        return this.resultType;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public byte[] getBytes() {
        if (this.resultType == TYPE_UNKNOWN) {
            return null;
        } else {
            return result;
        }
    }

    public String getString() {
        if (this.resultType == TYPE_UNKNOWN) {
            return null;
        } else {
            // The bytes are decoded with the platform default charset.
            return new String(this.result);
        }
    }

    /**
     *デバイス側で読み取る1次元または2次元コードがマイクロQRコードであることを表します。
     */
    public static final int CODE_MICRO_QR = 6;

    /**
     *デバイス側で読み取る1次元または2次元コードがNW7であることを表します。
     */
    public static final int CODE_NW7 = 7;

    /**
     *デバイス側で読み取る1次元または2次元コードがCODE39であることを表します。
     */
    public static final int CODE_39 = 8;

    /**
     * デバイス側でサポートしているフォーカスモードの配列を取得します。
     * @return サポートされているフォーカスモードの配列。
     */
    public int[] getAvailableFocusModes() {
        // The focus methods are placeholders: the mode list is null, setFocusMode ignores its
        // argument, and getFocusMode reports 0.
        return null;
    }

    /**
     * フォーカスモードの設定を行います。
     * @param mode 設定するフォーカスモード。
     * @see com.ixvano.device.CodeReader#getAvailableFocusModes()
     */
    public void setFocusMode(int mode) {}

    /**
     * 現在設定されているフォーカスモードを取得します。
     * @return 現在設定されているフォーカスモード。
     * @see com.ixvano.device.CodeReader#getAvailableFocusModes()
     */
    public int getFocusMode() {
        return 0;
    }
}
