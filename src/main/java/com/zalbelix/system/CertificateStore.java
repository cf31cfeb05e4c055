/*
 * Static class with one constant id and a selectEntryId that may throw
 * InterruptedOperationException or StoreException.
 */
package com.zalbelix.system;

public final class CertificateStore
{
	public static final int CERTIFICATE_UIM_ID=0;
    
	public static int selectEntryId()
		throws InterruptedOperationException,StoreException 
	{
		return 0;
	}
	
    // Implementation only -- Do not use.
	private CertificateStore() 
	{
	}
}
