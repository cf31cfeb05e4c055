/*
 * Image store with static lookups by id or by group, interactive selection, and additions. An
 * image can be added alone, alone with an option flag, or as an array, and the array form returns
 * an int array. Each instance gives its id, its MediaImage and an InputStream. Instances come only
 * from the private constructors, one of which takes an id, data bytes and an image.
 */
package com.zalbelix.system;

import com.zalbelix.media.MediaImage;

import java.io.InputStream;

public final class ImageStore
{
	public static final ImageStore selectEntry() 
		throws InterruptedOperationException 
	{
		return null;
	}
	
	public static int selectEntryId() 
		throws InterruptedOperationException 
	{
		return 0;
	}
	
	public static ImageStore getEntry(int id) 
		throws StoreException 
	{
		return null;
	}
	
	public static int[] getEntryIds(int group) 
		throws StoreException
	{
		return null;
	}
	
	public static int addEntry(MediaImage image, boolean option)
		throws InterruptedOperationException
	{
		return 0;
	}
	
	public static int addEntry(MediaImage image) 
		throws InterruptedOperationException
	{
		return 0;
	}
	
	public static int[] addEntry(MediaImage[] images) 
		throws InterruptedOperationException 
	{
		return null;
	}
	
	public final int getId()
	{
		return 0;
	}
	
	public final MediaImage getImage()
	{
		return null;
	}
	
	public final InputStream getInputStream()
	{
		return null;
	}
	
	// Implementation Only -- Do not use.
	private ImageStore()
	{
	}

	private ImageStore(int id,byte[] data,MediaImage image)
	{
	}
}
