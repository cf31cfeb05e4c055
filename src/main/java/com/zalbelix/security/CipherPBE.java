/*
 * Takes a password, salt, iteration count, key length, hash id and initial vector. It creates
 * CipherSessionKey objects either of a given length or from an encrypted key, and both factories
 * are synchronized on the instance.
 */
package com.zalbelix.security;

public final class CipherPBE
{
    public static final int HASH_SHA1=1;
    
    public CipherPBE(byte[] password,byte[] salt,int iterations,int keyLength,int hash,byte[] initialVector)
    {
        
    }

    public synchronized CipherSessionKey createCipherSessionKey(int keyLength)
    {
        return null;
    }

    public synchronized CipherSessionKey createCipherSessionKey(byte[] encryptedKey)
        throws CipherException
    {
        return null;
    }

}
