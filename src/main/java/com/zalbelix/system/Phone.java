/*
 * Static dialing calls that take a string number, an XString number, or a prefix plus an XString;
 * TEL_AV is a prefix string constant, and no instances can be made.
 */
package com.zalbelix.system;

import com.zalbelix.lang.XString;

public final class Phone {
	
	public static final String TEL_AV = "tel-av:";
	
	public static final  void call(String number) 
	{

	}
	
	public static final  void call(XString number) 
	{

	}

	public static final  void call(String prefix, XString number) 
	{

	}

	//Implementation only -- Do not use.
	private Phone() 
	{
		
	}
	
}
