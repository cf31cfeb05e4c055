package com.zalbelix.system;

/**
 * Both constructors are package-private, so outside code gets instances only from selectEntry.
 */
public final class ApplicationStore
{
	public static ApplicationStore selectEntry()
		throws InterruptedOperationException 
	{
		return null;
	}
	
	public int getId() 
	{
		return 0;
	}
	
	// Implementation only -- Do not use.
	ApplicationStore(int id) 
	{
	}
	
	// Implementation only -- Do not use.
	ApplicationStore() 
	{
	}
}
