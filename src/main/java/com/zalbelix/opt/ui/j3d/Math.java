/*
 * Static integer helpers for sqrt, sin, cos and atan2, each returning an int; the private
 * constructor keeps the class from being instantiated.
 */
package com.zalbelix.opt.ui.j3d;

public final class Math
{
	public static int sqrt(int value)
		throws IllegalArgumentException
	{
		return 0;
	}

	public static int sin(int angle)
	{
		return 0;
	}

	public static int cos(int angle)
	{
		return 0;
	}	

	public static int atan2(int y, int x)
	{
		return 0;
	}

	private Math() {}
}
