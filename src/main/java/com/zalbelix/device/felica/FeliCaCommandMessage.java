package com.zalbelix.device.felica;

/**
 * A FeliCa command for the chip; the payload is the command frame.
 */
class FeliCaCommandMessage extends Message
{
	FeliCaCommandMessage (final Message msg)
	{
		super(msg);
	}
}
