/*
 * Stored location entry pairing an int id with a Location. An entry is reached by interactive
 * selection, by lookup with an id, which may throw StoreException, or through getLastEntry, which
 * declares no exception.
 */
package com.zalbelix.system;

import com.zalbelix.device.location.Location;

public final class LocationRecord
{
	private LocationRecord(int id,Location location)
	{
	}
	
	public static LocationRecord selectEntry()
		throws InterruptedOperationException
	{
		return null;
	}
	
	public static LocationRecord getEntry(int id)
		throws StoreException
	{
		return null;
	}
	
	public int getId()
	{
		return 0;
	}
	
	public static LocationRecord getLastEntry()
	{
		return null;
	}
	
	public Location getLocation()
	{
		return null;
	}
	
	// Implementation only -- Do not use.
	private LocationRecord() 
	{
	}
}
