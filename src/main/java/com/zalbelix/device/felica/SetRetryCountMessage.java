/*
 * Wraps a message with a four-byte payload that getRetryCount reads as an unsigned big-endian
 * count; 00 00 00 03 gives 3.
 */
package com.zalbelix.device.felica;

class SetRetryCountMessage extends Message
{
	
	private static final int LENGTH = 4;

	
	public SetRetryCountMessage (final Message msg)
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

	//	上位バイトから並ぶ符号なし 32bit 値
	public long getRetryCount ()
	{
		return ((data[offset + 6] & 0xff) << 24 | (data[offset + 6 + 1] & 0xff) << 16
				| (data[offset + 6 + 2] & 0xff) << 8 | data[offset + 6 + 3] & 0xff) & 0xffffffffL;
	}

}
