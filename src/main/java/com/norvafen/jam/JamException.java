package com.norvafen.jam;

// Runtime exception with a small integer error code for Jam subsystems.
public class JamException extends RuntimeException {

    private int errorCode;

    public static final int ERROR_DEFAULT = 0;

    public static final int ERROR_STATE = 1;
    public static final int ERROR_ARGUMENT = 2;
    public static final int ERROR_PARSE = 3;
    public static final int ERROR_IO = 4;
    /**
     * Same value as ERROR_DEFAULT, and the code left by the no-argument constructor.
     */
    public static final int ERROR_NONE = 0;

    /**
     * Covers the low six bits, codes 0 to 63.
     */
    public static final int ERROR_MASK = 0x3f;

    // Returns the error code.
    public int getErrorCode() {
        return this.errorCode;
    }

    // Creates a Jam exception with a specific error code and message.
    public JamException(int i, String minfo) {
        super(minfo);
        this.errorCode = i;
    }

    // Creates a Jam exception with a specific error code and no message.
    public JamException(int i) {
        // The message stays null with this constructor.
        this.errorCode = i;
    }

    // Creates a Jam exception with error code 0.
    public JamException() {
    }
}
