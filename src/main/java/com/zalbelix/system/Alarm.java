/*
 * Static access point for alarm entries. Two queries return type sets as ints, and addEntry takes
 * a ScheduleDate and reports success as a boolean.
 */
package com.zalbelix.system;

import com.zalbelix.util.ScheduleDate;

public final class Alarm 
{

	public static int getSupportedTypes()
	{
		
		return 0;
	}
	
	public static int getMultiRepeatableTypes()
	{
		
		return 0;
	}
	
	public static boolean addEntry(ScheduleDate param) throws InterruptedOperationException
	{ 
		
		return false;
	}     
 // Implementation only -- Do not use. 
    
	private Alarm()
	{
		
	}

}
