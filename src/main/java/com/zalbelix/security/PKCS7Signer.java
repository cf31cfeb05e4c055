/*
 * Signer fed bytes through three update overloads and set up by content type and digest algorithm;
 * sign yields a PKCS7SignedData. The sign overload that takes a certificate id also declares
 * StoreException.
 */
package com.zalbelix.security;

import com.zalbelix.system.StoreException;

public class PKCS7Signer
{
    public static final int DATA=0;
    public static final int SIGNED_DATA=1;
        
    /**
     * Returns DATA whatever setContentType was given.
     */
    public int getContentType()
    {
        return DATA;
    }

    public void setContentType(int type)
    {
    
    }
    
    public void setDigestAlgorithm(String algorithm)
    {
        
    }    
    
    public String getDigestAlgorithm()
    {
        return null;
    }

    public void reset()
    {
    
    }

    public PKCS7SignedData sign()
        throws PKCS7SignatureException
    {
        return null;
    }

    public PKCS7SignedData sign(int certificateId)
        throws PKCS7SignatureException,StoreException
    {
        return null;
    }            
    
    public void update(byte b) 
    {
    
    }
        
    public void update(byte[] data) 
    {
    
    }               
    
    public void update(byte[] data, int offset, int length)
    {
    
    }
}
