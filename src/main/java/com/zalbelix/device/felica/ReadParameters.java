/*
 * Collects service-code and block-number pairs to read. Each pair goes through checkParameter and
 * is then added with null as the third argument of OfflineParameters.add. checkServiceType accepts
 * only the eight no-security random, cyclic and purse types, and getAccessMode reports mode 0 for
 * every block.
 */
package com.zalbelix.device.felica;

/**
 * {@link ReadParameters}はブロックの読み取りに必要な情報を表すオブジェクトです。
 * コマンド[読み取り](Read)で使用します。
 * {@link ReadParameters}を構成した後、コマンド[読み取り](Read)のパラメタとして渡すことで該当ブロックの読み取り処理が可能になります。
 * 
 * @see FelicaCommand#COMMAND_READ
 */
public final class ReadParameters extends OfflineParameters
{
	
	/**
	 * 一度の読み取り処理で最大15個のブロックを指定できます。
	 */
	static final int MAX_READ_BLOCKS = 15;
	
	
	/**
	 * アクセス対象となる{@link Service}が属する「エリア」または「サービス」 を指定します。
	 * 登録したサービスや他の{@link ReadParameters}オブジェクトで
	 * 指定しているサービスと同じサービスを指定してはいけません。
	 * また、同一ブロックを重複して指定してはいけません。
	 */
	public int add (int serviceCode, int blockNo)
	{
		checkParameter(serviceCode, blockNo);
		
		return super.add(serviceCode, blockNo, null);
	}
	
	/**
	 * 読み取り対象のサービスコード種類をチェックします。
	 */
	void checkServiceType (final int type)
	{
		switch (type)
		{
		case Service.TYPE_RANDOM_READ_WRITE_NO_SECURITY:
		case Service.TYPE_RANDOM_READ_ONLY_NO_SECURITY:
		case Service.TYPE_CYCLIC_READ_WRITE_NO_SECURITY:
		case Service.TYPE_CYCLIC_READ_ONLY_NO_SECURITY:
		case Service.TYPE_PURSE_DIRECT_NO_SECURITY:
		case Service.TYPE_PURSE_CASHBACK_DECREMENT_NO_SECURITY:
		case Service.TYPE_PURSE_DECREMENT_ONLY_NO_SECURITY:
		case Service.TYPE_PURSE_READ_ONLY_NO_SECURITY:
			return;
		}
		
		// Secured types, area types and every PIN type reach this line and are rejected.
		throw new IllegalArgumentException("Invalid service code");
	}


	/**
	 * 読み取り対象となる{@link Service}のアクセスモードを取得します。
	 * 読み取り処理なので、常に {@code 0} （読み取りモード）を返します。
	 */
	int getAccessMode (final FelicaData fd)
	{
		return 0;
	}

}
