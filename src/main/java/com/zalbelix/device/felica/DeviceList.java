package com.zalbelix.device.felica;

import java.util.Hashtable;

/**
 * The devices of an ad-hoc session, by device ID.
 */
class DeviceList extends Hashtable
{
	Object getByID (final int id)
	{
		return get(new Integer(id));
	}
}
