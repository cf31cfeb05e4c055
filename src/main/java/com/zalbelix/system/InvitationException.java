/*
 * Checked exception for invitation handling with integer status constants; the no-argument and
 * one-argument constructors delegate down the chain to the two-argument one, which passes a null
 * message to Exception.
 */
package com.zalbelix.system;

public class InvitationException
    extends Exception
{
    /**
     * Status constants take the values zero, one and two.
     */
    public static final int UNDEFINED=0;
    public static final int RESPONSE_ERROR=1;
    public static final int BUSY_RESOURCE=2;
    
    public InvitationException()
    {
        this(UNDEFINED);
    }
    
    public InvitationException(int status)
    {
        this(UNDEFINED,null);
    }
    
    public InvitationException(int status,String message)
    {
        super((String)null);
    }
    
    public int getStatus()
    {
        return 0;
    }
}
