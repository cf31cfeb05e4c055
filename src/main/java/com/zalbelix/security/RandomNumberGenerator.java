package com.zalbelix.security;

public final class RandomNumberGenerator
{
    /**
     * Static and synchronized, so concurrent callers are serialized on the class object.
     */
    public static synchronized byte[] getRandomNumber(int length)
    {
        return null;
    }
    // Implementation only -- Do not use.
    private RandomNumberGenerator()
    {
    }    
}
