/*
 * Texture built from bytes or from a stream, with a flag for model use. The stream constructor
 * chains to the byte-array form with null and false, and two methods choose the shader.
 */
package com.zalbelix.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class Texture
{
	public Texture(byte[] data, boolean isForModel)
	{
	}
	
	public Texture(InputStream stream, boolean isForModel)
		throws IOException
	{
		this((byte[])null, false);
	}
	
	public void setNormalShader()
	{
	}
	
	public void setToonShader(int threshold, int mid, int light)
	{
	}
}
