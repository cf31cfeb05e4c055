package com.zalbelix.system;

public final class Bookmark
{
	public static int addEntry(String title,String uri)
		throws InterruptedOperationException 
	{
		return 0;
	}
	
	// Implementation only -- Do not use.
	private Bookmark() {
	}

}
