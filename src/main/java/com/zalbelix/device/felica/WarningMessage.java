/*
 * Wraps a parsed message, sharing its byte array, offset and payload length.
 */
package com.zalbelix.device.felica;

class WarningMessage extends Message
{
	WarningMessage (final Message msg)
	{
		super(msg);
	}
}
