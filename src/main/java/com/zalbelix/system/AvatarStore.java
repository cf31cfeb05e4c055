/*
 * Static store for avatars: addEntry takes AvatarData and returns an int, selectEntryId returns an
 * int, and both may throw InterruptedOperationException.
 */
package com.zalbelix.system;

import com.zalbelix.media.AvatarData;

public final class AvatarStore
{
	public static int addEntry(AvatarData data)
		throws InterruptedOperationException
	{
		return 0;
	}

	public static int selectEntryId()
		throws InterruptedOperationException
	{
		return 0;
	}
	
	// Implementation only -- Do not use.
	private AvatarStore()
	{
	}
}
