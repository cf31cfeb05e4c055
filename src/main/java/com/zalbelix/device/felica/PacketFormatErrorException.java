package com.zalbelix.device.felica;

/**
 * A received packet is malformed; the code tells the fault and the data carries its details.
 */
class PacketFormatErrorException extends Exception
{
	final byte code;
	final byte[] data;

	PacketFormatErrorException (final byte code, final byte[] data)
	{
		this.code = code;
		this.data = data;
	}
}
