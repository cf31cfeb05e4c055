/*
 * Certificate giving subject and issuer fields by name, an expiry Date and a serial number.
 */
package com.zalbelix.security;

import java.util.Date;

public class X509Certificate
{
    /**
     * String keys of the same type as the field argument that getSubject and getIssuer take.
     */
    public static final String COMMON_NAME="CN";
    public static final String ORGANIZATION_UNIT="OU";
    public static final String ORGANIZATION="O";
    public static final String COUNTRY="C";    
    
    /**
     * Protected, so only subclasses and package code can construct one.
     */
    protected X509Certificate()
    {
        
    }
    
    X509Certificate(Object handle)
    {
        
    }
    
    public String getSubject(String field)
    {
        return null;
    }
    
    public String getIssuer(String field)
    {
        return null;
    }    
    
    public Date getNotAfter()
    {
        return null;
    }        
    
    public String getSerialNumber()
    {
        return null;
    }
}
