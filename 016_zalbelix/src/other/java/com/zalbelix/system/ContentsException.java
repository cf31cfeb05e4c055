/*
 * Exception with four int status constants. Every constructor chains down to the two-argument
 * form, which hands Exception a null message.
 */
package com.zalbelix.system;

public class ContentsException extends Exception
{
    public static final int UNDEFINED=0;
    public static final int RESPONSE_ERROR=1;
    public static final int NETWORK_ERROR=2;
    public static final int USER_ABORT=3;

    public ContentsException()
    {
        // Routes through the one-argument form with UNDEFINED, then on to the two-argument form.
        this(UNDEFINED);
    }
    
    public ContentsException(int status)
    {
        this(0,null);
    }

    public ContentsException(int status,String message)
    {
        super((String)null);
    }

    public int getStatus()
    {
        return 0;
    }            
}
