/*
 * Checked I/O exception for folder operations, with integer status codes; every constructor ends
 * in the two-argument one, which hands IOException a null message.
 */
package com.zalbelix.fs;

public class FolderException extends java.io.IOException
{
    public FolderException()
    {
        this(UNDEFINED);
    }

    public FolderException(java.lang.String reason)
    {
        this(UNDEFINED, null);
    }

    public FolderException(int reason)
    {
        this(UNDEFINED, null);
    }

    public FolderException(int reason, java.lang.String message)
    {
        super((String)null);
    }

    public int getStatus()
    {
        return 0;
    }

    /**
     * Status codes run from 0x0 to 0x5; the no-argument constructor passes UNDEFINED (0x0).
     */
    public static final int UNDEFINED = 0x0;
    public static final int NOT_FOUND = 0x1;
    public static final int ALREADY_EXISTS = 0x2;
    public static final int ACCESS_DENIED = 0x3;
    public static final int CANNOT_CREATE = 0x4;
    public static final int CANNOT_DELETE = 0x5;
}
