/*
 * Wraps a message whose payload must be exactly four bytes. getReturnCode reads the payload as a
 * signed big-endian int, so FF FF FF FE gives -2.
 */
package com.zalbelix.device.felica;

/**
 * リターンコードを返す
 */
class ReturnCodeMessage extends Message
{
	
	private static final int LENGTH = 4;

	
	public ReturnCodeMessage (final Message msg)
	{
		super(msg);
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
	
	//	上位バイトから並ぶ 32bit 値
	public int getReturnCode ()
	{
		return (data[offset + 6] & 0xff) << 24 | (data[offset + 6 + 1] & 0xff) << 16
				| (data[offset + 6 + 2] & 0xff) << 8 | data[offset + 6 + 3] & 0xff;
	}

}
