/*
 * Table built from raw bytes or from a stream. The stream constructor chains to the byte-array one
 * with null, and both queries return 0.
 */
package com.zalbelix.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class ActionTable
{
	public ActionTable(byte[] data)
	{
	}
	
	public ActionTable(InputStream stream)
		throws IOException
	{
		this((byte[])null);
	}

	public int getNumAction()
	{
		return 0;
	}
	
	public int getMaxFrame(int animeId)
	{
		return 0;
	}
}
