/*
 * Integer 3D vector with public x, y and z fields, offering normalize, and dot and cross in
 * instance and two-argument forms.
 */
package com.zalbelix.opt.ui.j3d;

public class Vector3D
{
	/**
	 * Chains to the three-int constructor with zeros.
	 */
	public Vector3D()
	{
		this(0, 0, 0);
	}
	
	public Vector3D(int x, int y, int z)
	{
		
	}
	
	public void normalize()
	{
	}
	
	public int dot(Vector3D other)
	{
		return 0;
	}
	
	public static int dot(Vector3D first, Vector3D second)
	{
		return 0;
	}
	
	public void cross(Vector3D other)
	{
			
	}
	
	public void cross(Vector3D first, Vector3D second)
	{
		
	}
	
	public int x;
	
	public int y;
	
	public int z;
}
