/*
 * Movie store shaped like ImageStore. addEntry takes a MediaMovie and returns an int, while
 * getEntry and selectEntry return instances. Each instance gives its id, its MediaMovie and an
 * InputStream, and only the private constructors create instances.
 */
package com.zalbelix.system;

import com.zalbelix.media.MediaMovie;

import java.io.InputStream;

public final class MovieStore
{
	
	public static int addEntry(MediaMovie movie)
		throws InterruptedOperationException
	{
		return 0;
	}
	
	
	public static MovieStore getEntry(int id)
		throws StoreException
	{
		return null;
	}
	
	public int getId()
	{
		return 0;
	}
	
	public MediaMovie getMovie()
	{
		return null;
	}
	
	public InputStream getInputStream()
	{
		return null;
	}
	
	public static MovieStore selectEntry()
		throws InterruptedOperationException
	{
		return null;
	}
    
     // Implementation only -- Do not use.
	private MovieStore ()
	{
	}

	private MovieStore (int id,byte[] data,MediaMovie movie)
	{
	}
}
