/*
 * Offers one static call taking a Hashtable and a confirm flag, which has an empty body; the
 * private constructor blocks instances.
 */
package com.zalbelix.system;

import java.util.Hashtable;

public final class Contents {

	public static void sendMyMenuRequest(Hashtable params,boolean confirm)
		throws ContentsException,InterruptedOperationException 
	{
	}

	// Implementation only -- Do not use.
	private Contents() 
	{
	}
}
