/*
 * Carries a purse amount, a cashback amount, six user-data bytes and an execution ID under type
 * code 3, and converts between these fields and a 16-byte block in both directions. The byte
 * constructor and getBytes use the same layout, so decoding a 16-byte block and encoding it again
 * gives the same bytes.
 */
package com.zalbelix.device.felica;

/**
 * {@link PurseDirectData}はお財布ブロックのデータ構成のうち、「カードの登録」処理専用のデータ構成を表す値クラスです。
 * {@link COMMAND_REGISTER_CARD_COMPLEX}において、{@link FelicaRegisterCardImage}を構成する{@link Block}に
 * 使用されるデータ構成に使用されます。
 */
public final class PurseDirectData extends PurseData
{

	/**
	 * {@link PurseDirectData}を構成します。
	 * 
	 * @param purseData いわゆるお財布データです
	 * @param cashbackData いわゆるキャッシュバックデータです
	 * @param userData ユーザーデータです
	 * @param execID カードイメージの実行ID (0..65535)
	 * @exception IllegalArgumentException パラメタ値が不正です
	 */
	public PurseDirectData (final long purseData, final long cashbackData, final byte[] userData, final int execID)
	{
		super(3);
		
		// User data is set first, so a null array throws NullPointerException before any amount is
		// checked.
		setUserData(userData);
		setPurseData(purseData);
		setCashbackData(cashbackData);
		setExecID(execID);
	}

	/**
	 * 16バイトのブロックデータから構成します。16バイトに満たない部分は0として扱います。パッケージアクセスです。
	 */
	PurseDirectData (final byte[] data)
	{
		super(3);
		
		if (data == null)
		{
			throw new NullPointerException();
		}
		
		// Shorter input is zero-padded up to 16 bytes, and bytes past 16 are ignored.
		final byte[] b = new byte[16];
		if (data.length < 16)
		{
			System.arraycopy(data, 0, b, 0, data.length);
			for (int i = data.length; i < 16; ++i)
			{
				b[i] = 0x00;
			}
		}
		else
		{
			System.arraycopy(data, 0, b, 0, 16);
		}
		
		long work = 0L;
		// Reads bytes 3 down to 0 so that byte 0 ends up lowest: bytes 78 56 34 12 give
		// 0x12345678. The & 0xff stops a negative byte from sign-extending into the higher bits.
		for (int i = 3; i >= 0; --i)
		{
			work = (work << 8) + (b[i] & 0xff);
		}
		setPurseData(work);
		
		work = 0L;
		for (int i = 7; i >= 4; --i)
		{
			work = (work << 8) + (b[i] & 0xff);
		}
		setCashbackData(work);
		
		byte[] ud = new byte[6];
		System.arraycopy(b, 8, ud, 0, 6);
		setUserData(ud);
		
		// The ID is stored high byte first: bytes 01 02 give 0x0102 (258).
		final int execID = ((b[14] & 0xff) << 8) + (b[15] & 0xff);
		setExecID(execID);
	}

	
	public long getPurseData ()
	{
		return super.getPurseData();
	}

	public void setPurseData (long purseData)
	{
		super.setPurseData(purseData);
	}
	

	
	public void setCashbackData (long cashbackData)
	{
		super.setCashbackData(cashbackData);
	}
	
	public long getCashbackData ()
	{
		return super.getCashbackData();
	}
	
	
	public byte[] getUserData ()
	{
		return super.getUserData();
	}
	
	
	public void setUserData (byte[] userData)
	{
		super.setUserData(userData);
	}

	
	/**
	 * 16バイトの構造体をバイト列として返します（金額は下位バイトから並びます）。
	 */
	byte[] getBytes ()
	{
		final byte[] b = new byte[16];
		long data = getPurseData();
		for (int i = 0; i <= 3; ++i)
		{
			b[i] = (byte)(data & 0xff);
			data >>>= 8;
		}
		data = getCashbackData();
		for (int i = 4; i <= 7; ++i)
		{
			b[i] = (byte)(data & 0xff);
			data >>>= 8;
		}
		System.arraycopy(getUserData(), 0, b, 8, 6);
		
		int id = getExecID();
		b[14] = (byte)(id >>> 8);
		b[15] = (byte)id;
		return b;
	}

}
