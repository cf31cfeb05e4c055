/*
 * Exception with a status code, where the no-argument and int constructors chain down to the
 * two-argument one.
 */
package com.zalbelix.opt.system;

public class AttachmentDataException extends Exception{
 public AttachmentDataException() {
        this(UNDEFINED);
    }

    public AttachmentDataException(int status) {
        // The status argument is not passed on: UNDEFINED goes forward instead, and the message
        // reaching Exception is null.
        this(UNDEFINED, null);
    }

    public AttachmentDataException(int status, String msg) {
        super((String) null);
    }

    public int getStatus() {
        // Returns zero, equal to UNDEFINED, whichever constructor built the exception.
        return 0;
    }

    public static final int UNDEFINED = 0x00;

    public static final int SIZE_OVER = 0x01;

    public static final int INVALID_DATA = 0x02;
}
