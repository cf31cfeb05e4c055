package com.zalbelix.device.felica;

/**
 * One message of an ad-hoc packet: a 6-byte header (extension, device ID high and low byte, type,
 * payload length high and low byte), then the payload. A parsed message points into the packet's
 * bytes at offset; a built one holds its own bytes from 0.
 */
class Message
{
	byte[] data;
	int offset;
	/** Payload length, without the header. */
	int length;

	Message ()
	{
	}

	Message (final Message msg)
	{
		this.data = msg.data;
		this.offset = msg.offset;
		this.length = msg.length;
	}

	Message (final byte[] data, final int offset, final int size)
	{
		this.data = data;
		this.offset = offset;
		this.length = (data[offset + 4] & 0xff) << 8 | data[offset + 5] & 0xff;
	}

	void init (final byte extension, final int deviceID, final byte type, final int length)
	{
		this.data = new byte[6 + length];
		this.offset = 0;
		this.length = length;
		data[0] = extension;
		data[1] = (byte)((deviceID & 0xff00) >> 8);
		data[2] = (byte)(deviceID & 0xff);
		data[3] = type;
		data[4] = (byte)((length & 0xff00) >> 8);
		data[5] = (byte)(length & 0xff);
	}

	byte getExtension ()
	{
		return data[offset];
	}

	int getDeviceID ()
	{
		return (data[offset + 1] & 0xff) << 8 | data[offset + 2] & 0xff;
	}

	byte getType ()
	{
		return data[offset + 3];
	}

	/**
	 * The message ID: the extension in the high byte, the type in the low byte.
	 */
	int getID ()
	{
		return (getExtension() & 0xff) << 8 | getType() & 0xff;
	}

	/**
	 * Header and payload together.
	 */
	int getSize ()
	{
		return 6 + length;
	}

	boolean validateFormat ()
	{
		return true;
	}

	boolean validateData ()
	{
		return true;
	}
}
