/*
 * A message with a two-byte payload holding an ID. The int constructor writes the ID high byte
 * first at data 6-7, and getRequestId reads it back from offset + 6.
 */
package com.zalbelix.device.felica;

/**
 * docomostard に対して、一時IDを要求する
 */
class RequestIdMessage extends Message
{
	
	private static final int LENGTH = 2;
	
	
	RequestIdMessage (final Message msg)
	{
		super(msg);
	}
	
	RequestIdMessage (final int id)
	{
		super();
		
		init((byte)0,
				0,
				(byte)48,
				LENGTH);
		
		//	ID（上位バイトから）
		data[6] = (byte)((id & 0xff00) >> 8);
		data[7] = (byte)(id & 0xff);
	}

	public boolean validateFormat ()
	{
		if (length != LENGTH)
		{
			return false;
		}
		return true;
	}

	public boolean validateData ()
	{
		return true;
	}
	
	int getRequestId ()
	{
		return (data[offset + 6 + 0x00] & 0xff) << 8 | data[offset + 6 + 0x01] & 0xff;
	}

}
