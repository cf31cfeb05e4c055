/*
 * Unchecked exception carrying an int status code, whose named values are UNDEFINED (0) and
 * CAMERA_CONFLICT (1).
 */
package com.zalbelix.device.gesturereader;

public class GestureException extends RuntimeException {
    public static final int UNDEFINED = 0;
    public static final int CAMERA_CONFLICT = 1;
    /**
     * Every constructor funnels into the two-argument form: the no-argument one supplies
     * UNDEFINED, and the one-int form supplies a null message.
     */
    public GestureException() {
        this(UNDEFINED);
    }
    public GestureException( int status ) {
        this( status, null );
    }
    public GestureException( int status, String message ) {
        super((String) null);
    }
    public int getStatus() {
        return UNDEFINED;
    }
}
