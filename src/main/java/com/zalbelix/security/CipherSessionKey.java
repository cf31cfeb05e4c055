/*
 * Session key made only through package-private constructors: from a CipherPBE plus a length, from
 * a CipherPBE plus an encrypted key, or from a handle. It exposes its encrypted form and builds a
 * SymmetricCipher from a mode, an initial vector and a padding flag.
 */
package com.zalbelix.security;

public final class CipherSessionKey
{
    public byte[] getEncryptedSessionKey()
    {
        return null;
    }
    /**
     * Synchronized on the key, so two threads cannot run this on one key at the same time.
     */
    public synchronized SymmetricCipher createSymmetricCipher(int mode, byte[] initialVector, boolean padding)
    {
        return null;
    }
    
    CipherSessionKey(CipherPBE pbe, int keyLength)
        throws CipherException
    {
    }  
    CipherSessionKey(CipherPBE pbe, byte[] encryptedKey)
        throws CipherException
    {
    }
    CipherSessionKey(Object handle)
    {        
    }
}
