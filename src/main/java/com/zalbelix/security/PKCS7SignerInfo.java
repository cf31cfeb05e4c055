/*
 * Signer info built only by package code, with or without a handle, giving issuer fields by name
 * and a serial number.
 */
package com.zalbelix.security;

public class PKCS7SignerInfo
{
    PKCS7SignerInfo()
    {
        
    }
    
    PKCS7SignerInfo(Object handle)
    {
        
    }
    
    public String getIssuer(String field)
    {
        return null;
    }    
        
    public String getSerialNumber()
    {
        return null;
    }    
    
}
