/*
 * Defines an event naming a remote media operation, coded 0 to 4 for play, stop, pause, forward
 * and backward.
 */
package com.zalbelix.device;

import com.zalbelix.StarEventObject;

public class BluetoothEvent extends StarEventObject
{
	public static final int OPERATION_AVRCP_PLAY = 0;
	public static final int OPERATION_AVRCP_STOP = 1;
	public static final int OPERATION_AVRCP_PAUSE = 2;
	public static final int OPERATION_AVRCP_FORWARD = 3;
	public static final int OPERATION_AVRCP_BACKWARD = 4;

	public BluetoothEvent(int operation)
	{
		// The operation argument is ignored, so getOperation always returns 0, which is
		// OPERATION_AVRCP_PLAY.
		super(0);
	}

	public int getOperation()
	{
		return 0;
	}
}
