/*
 * Static access to numbered folders, FOLDER_MY_PICTURE being 1. addEntry takes a folder and a path
 * string and returns an int, and selectEntryId picks an id within a folder.
 */
package com.zalbelix.system;

public final class DataBoxFolder
{
	public static final int FOLDER_MY_PICTURE=1;

	public static int addEntry(int folder,String path)
		throws InterruptedOperationException 
	{
		return 0;
	}
	
	public static int selectEntryId(int folder)
		throws InterruptedOperationException
	{
		return 0;
	}
	
	// Implementation only -- Do not use.
	private DataBoxFolder() 
	{
	}
}
