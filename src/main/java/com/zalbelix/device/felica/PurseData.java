/*
 * Holds the fields shared by the purse-block value types: a purse amount, a cashback amount, a
 * decrement amount, six user-data bytes and a 16-bit execution ID. Subclasses make public the
 * accessors they need and lay these fields out as a 16-byte block. Each setter checks the range
 * before storing, so stored amounts stay within 0..0xffffffff and the ID within 0..65535.
 */
package com.zalbelix.device.felica;

/**
 * {@link PurseData} はお財布ブロックのデータ構成のうち、「カードの構築」処理専用のデータ構成のスーパークラスを表します。
 */
public abstract class PurseData extends FelicaData
{

	private long	purseData = 0L;
	
	private long cashbackData = 0L;
	
	private long decrementData = 0L;
	
	private byte[] userData = new byte[6];	//	8byte目（先頭から0オリジン）から6byteの領域
	
	private int execID = 0;

	
	PurseData (int type)
	{
		super(type);
	}
	
	public int getExecID ()
	{
		return execID;
	}

	public void setExecID (int execID)
	{
		if (! (0 <= execID && execID <= 65535) )
		{
			throw new IllegalArgumentException("Invalid execution ID");
		}
		this.execID = execID;	
	}

	long getPurseData ()
	{
		return purseData;
	}

	void setPurseData (long purseData)
	{
		if (! (0 <= purseData && purseData <= 0xffffffffL) )
		{
			throw new IllegalArgumentException("Invalid purse value");
		}
		this.purseData = purseData;

	}
	
	void setDecrementData (long decrementData)
	{
		if (! (0 <= decrementData && decrementData <= 0xffffffffL) )
		{
			throw new IllegalArgumentException("Invalid decrement value");
		}
		this.decrementData = decrementData;
	}
	
	long getDecrementData ()
	{
		return decrementData;
	}
	
	long getCashbackData ()
	{
		return cashbackData;
	}

	void setCashbackData (long cashbackData)
	{
		if (! (0 <= cashbackData && cashbackData <= 0xffffffffL) )
		{
			throw new IllegalArgumentException("Invalid cash back value");
		}
		this.cashbackData = cashbackData;
	}

	byte[] getUserData ()
	{
		// Returns a copy, so changing the returned array does not change the stored bytes.
		final byte[] nba = new byte[userData.length];
		System.arraycopy(userData, 0, nba, 0, nba.length);
		return nba;
	}
	
	void setUserData (byte[] userData)
	{
		if (userData == null)
		{
			throw new NullPointerException();
		}
		
		// Clears the array first, so a shorter input leaves zeros after it: a 2-byte array fills
		// bytes 0-1 and leaves bytes 2-5 at 0, and any input past six bytes is ignored.
		for (int i = 0; i < 6; ++i)
		{
			this.userData[i] = 0;
		}
		System.arraycopy(userData, 0, this.userData, 0, (userData.length < 6 ? userData.length : 6) );
	}
	
}
