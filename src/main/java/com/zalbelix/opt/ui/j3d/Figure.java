/*
 * Figure built from bytes or from a stream. It can be given one Texture or an array of them, posed
 * from an ActionTable by animation id and frame, and switched between numbered patterns. The
 * stream constructor chains to the byte-array one, and both count getters return 0.
 */
package com.zalbelix.opt.ui.j3d;

import java.io.IOException;
import java.io.InputStream;

public class Figure
{
	public Figure(byte[] data)
	{
	}
	
	public Figure(InputStream stream)
		throws IOException
	{
		this((byte[])null);
	}
	
	public void setTexture(Texture texture)
	{
	}
	
	public void setTexture(Texture[] texture)
	{
	}
	
	public int getNumTextures()
	{
		return 0;
	}
	
	public void changeTexture(int texIdx)
	{
	}
	
	public void setPosture(ActionTable table, int animId, int frame)
	{
	}
	
	public int getNumPattern()
	{
		return 0;
	}
	
	public void setPattern(int patId)
	{
	}
}
