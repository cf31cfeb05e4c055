/*
 * Carries a decrement amount and an execution ID under type code 2, and writes them as a 16-byte
 * block for card registration.
 */
package com.zalbelix.device.felica;

/**
 * {@link PurseDecrementData}はお財布ブロックのデータ構成のうち、「カードの登録」処理専用のデータ構成を表す値クラスです。
 * {@link COMMAND_REGISTER_CARD_COMPLEX}において、{@link FelicaRegisterCardImage}を構成する{@link Block}に
 * 使用されるデータ構成に使用されます。
 */
public final class PurseDecrementData extends PurseData
{

	/**
	 * {@link PurseDecrementData} を構成します。
	 * 
	 * @param decrementData いわゆるデクリメントデータです
	 * @param execID カードイメージの実行ID (0..65535)
	 * @exception IllegalArgumentException パラメタ値が不正です
	 */
	public PurseDecrementData (final long decrementData, final int execID)
	{
		super(2);
		
		setDecrementData(decrementData);
		setExecID(execID);
	}
	
	public void setDecrementData (long decrementData)
	{
		super.setDecrementData(decrementData);
	}
	
	public long getDecrementData ()
	{
		return super.getDecrementData();
	}

	
	
	/**
	 * 16バイトの構造体をバイト列として返します（金額は下位バイトから並びます）。
	 */
	byte[] getBytes ()
	{
		// Layout: the amount is in bytes 0-3 low byte first, bytes 4-13 are zero, and the ID is in
		// bytes 14-15 high byte first. For example, decrement 0x1234 gives b[0]=0x34 and
		// b[1]=0x12, and ID 0x0102 gives b[14]=0x01 and b[15]=0x02.
		final byte[] b = new byte[16];
		long data = getDecrementData();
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
