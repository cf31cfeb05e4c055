/*
 * Signed data offering its encoding, certificates, signer infos, content, and a verify step that
 * can throw PKCS7SignatureException.
 */
package com.zalbelix.security;

public class PKCS7SignedData
{
    /**
     * Chains to the package-private two-argument constructor with a null array and copy set to
     * false.
     */
    public PKCS7SignedData(byte[] encoded)				
    {
        this(null, false);
    }
    
    PKCS7SignedData(byte[] encoded, boolean copy)
    {
    }
    
    PKCS7SignedData(Object handle)
    {
    }

    public byte[] getEncoded()
    {
        return null;
    }
    
    public X509Certificate[] getCertificates()
    {
        return null;
    }
    
    public PKCS7SignerInfo[] getSignerInfos()
    {
        return null;
    }

    public byte[] getContent()
    {
        return null;
    }    
    
    public boolean verify()
        throws PKCS7SignatureException
    {
        return false;
    }
}
