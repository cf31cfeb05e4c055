/*
 * Exception carrying an int status, UNDEFINED or BAD_PADDING, which is stored once at construction
 * and read back through getStatus.
 */
package com.zalbelix.security;

public class CipherException extends Exception
{
    public static final int UNDEFINED=0;
    public static final int BAD_PADDING=1;

    private int status;

    /**
     * Leaves status at the int default 0, which equals UNDEFINED.
     */
    public CipherException()
    {
    }

    public CipherException(String message)
    {
        this(UNDEFINED,message);
    }

    /**
     * Passes a null message, so getMessage returns null.
     */
    public CipherException(int status)
    {
        this(status,null);
    }

    public CipherException(int status,String message)
    {
        super(message);
        this.status=status;
    }

    public int getStatus()
    {
        return status;
    }
}
