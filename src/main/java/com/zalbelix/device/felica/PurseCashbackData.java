package com.zalbelix.device.felica;

/**
 * {@link PurseCashbackData} はお財布ブロックのデータ構成のうち、「カードの登録」処理専用のデータ構成を表す値クラスです。
 * {@link COMMAND_REGISTER_CARD_COMPLEX}において、{@link FelicaRegisterCardImage}を構成する{@link Block}に
 * 使用されるデータ構成に使用されます。
 */
public final class PurseCashbackData extends PurseData
{

	/**
	 * {@link PurseCashbackData} を構成します。
	 * 
	 * @param cashbackData いわゆるキャッシュバックデータです
	 * @param execID カードイメージの実行ID (0..65535)
	 * @exception IllegalArgumentException パラメタ値が不正です
	 */
	public PurseCashbackData (final long cashbackData, final int execID)
	{
		// Subtypes pass 1, 2 or 3 here. This class uses 1.
		super(1);

		// The setters check ranges. A cashbackData outside 0..0xffffffff, or an execID outside
		// 0..65535, makes the constructor throw IllegalArgumentException.
		setCashbackData(cashbackData);
		setExecID(execID);
	}

	/**
	 * {@link #setCashbackData(long)}のpublic版です。
	 */
	public void setCashbackData (long cashbackData)
	{
		super.setCashbackData(cashbackData);
	}
	
	/**
	 * {@link #getCashbackData()}のpublic版です。
	 */
	public long getCashbackData ()
	{
		return super.getCashbackData();
	}

	
	/**
	 * 16バイトの構造体をバイト列として返します（金額は下位バイトから並びます）。
	 */
	byte[] getBytes ()
	{
		final byte[] b = new byte[16];
		long data = getCashbackData();
		// Example: cashback 0x12345678 gives bytes 78 56 34 12. Bytes 4..13 stay zero. An execID
		// of 0x0102 ends as 01 02 in bytes 14 and 15.
		for (int i = 0; i <= 3; ++i)
		{
			b[i] = (byte)(data & 0x00ffL);
			data >>>= 8;
		}
		for (int i = 4; i < 14; ++i)
		{
			b[i] = 0x00;
		}
		int id = getExecID();
		b[14] = (byte)(id >>> 8);
		b[15] = (byte)id;
		return b;
	}

}
