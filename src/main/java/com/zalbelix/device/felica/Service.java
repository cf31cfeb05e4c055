/*
 * Holds a service or area code, an order value and a block count. The low 6 bits of the code give
 * its type and the higher bits give its number. setServiceCode stores a code only when those low
 * bits match one of the TYPE constants, and the constructor goes through it, so getType returns
 * one of those constants. add links a block back to this service, and getBytes writes the code low
 * byte first in two or four bytes.
 */
package com.zalbelix.device.felica;

/**
 * {@link Service}はFeliCaカード内のサービス情報を表すクラスです。
 * 「サービスコード」と「サービスコードにおけるブロックの配置」で構成されます。
 * 
 * {@link Block}と密な関係にあるので、{@link Service}の内部構造による属性をタイプ(種類)と言います。
 * 
 * {@link Service}単位でブロックを管理した後は、{@link FelicaRegisterCardImage}に登録して
 * {@link FelicaCommand#COMMAND_REGISTER_CARD}や
 * {@link FelicaCommand#COMMAND_REGISTER_CARD_COMPLEX}で構成します。
 * FeliCaカード内の一部ブロックを参照や更新する場合は、{@link ReadParameters}や{@link WriteParameters}で使用します。
 * 
 * @see FelicaCommand#COMMAND_REGISTER_CARD
 * @see FelicaCommand#COMMAND_REGISTER_CARD_COMPLEX
 * @see FelicaRegisterCardImage
 * @see Block
 * @see ReadParameters
 * @see WriteParameters
 */
final class Service
{
	
	/**
	 * 順序性ランダムアクセスのセキュリティ有り
	 */
	static final byte TYPE_RANDOM_READ_WRITE = (byte)0x08;
	
	/**
	 * 順序性ランダムアクセスのセキュリティ無し
	 */
	static final byte TYPE_RANDOM_READ_WRITE_NO_SECURITY = (byte)0x09;
	
	/**
	 * 順序性ランダムアクセスの読み取り専用セキュリティ有り
	 */
	static final byte TYPE_RANDOM_READ_ONLY = (byte)0x0a;
	
	/**
	 * 順序性ランダムアクセスの読み取り専用セキュリティ無し
	 */
	static final byte TYPE_RANDOM_READ_ONLY_NO_SECURITY = (byte)0x0b;
	
	/**
	 * 巡回性ランダムアクセスのセキュリティ有り
	 */
	static final byte TYPE_CYCLIC_READ_WRITE = (byte)0x0c;
	
	/**
	 * 巡回性ランダムアクセスのセキュリティ無し
	 */
	static final byte TYPE_CYCLIC_READ_WRITE_NO_SECURITY = (byte)0x0d;
	
	/**
	 * 巡回性ランダムアクセスの読み取り専用セキュリティ有り
	 */
	static final byte TYPE_CYCLIC_READ_ONLY = (byte)0x0e;
	
	/**
	 * 巡回性ランダムアクセスの読み取り専用セキュリティ無し
	 */
	static final byte TYPE_CYCLIC_READ_ONLY_NO_SECURITY = (byte)0x0f;
	
	/**
	 * お財布・ダイレクトアクセスのセキュリティあり
	 */
	static final byte TYPE_PURSE_DIRECT = (byte)0x10;
	
	/**
	 * お財布・ダイレクトアクセスのセキュリティなし
	 */
	static final byte TYPE_PURSE_DIRECT_NO_SECURITY = (byte)0x11;
	
	/**
	 * お財布・キャッシュバックアクセスのセキュリティあり
	 */
	static final byte TYPE_PURSE_CASHBACK_DECREMENT = (byte)0x12;
	
	/**
	 * お財布・キャッシュバックアクセスのセキュリティなし
	 */
	static final byte TYPE_PURSE_CASHBACK_DECREMENT_NO_SECURITY = (byte)0x13;
	
	/**
	 * お財布・デクリメントオンリーのセキュリティあり
	 */
	static final byte TYPE_PURSE_DECREMENT_ONLY = (byte)0x14;
	
	/**
	 * お財布・デクリメントオンリーのセキュリティなし
	 */
	static final byte TYPE_PURSE_DECREMENT_ONLY_NO_SECURITY = (byte)0x15;
	
	/**
	 * お財布・読み取り専用のセキュリティあり
	 */
	static final byte TYPE_PURSE_READ_ONLY = (byte)0x16;
	
	/**
	 * お財布・読み取り専用のセキュリティなし
	 */
	static final byte TYPE_PURSE_READ_ONLY_NO_SECURITY = (byte)0x17;
	
	/**
	 * エリア定義のセキュリティ有り
	 */
	static final byte TYPE_AREA = (byte)0x00;
	
	/**
	 * サブエリア定義なしのセキュリティ無しエリア定義
	 */
	static final byte TYPE_AREA_NO_SUB = (byte)0x01;
	
	/**
	 * PIN付き順序性ランダムアクセスのセキュリティ有り
	 */
	static final byte TYPE_PIN_RANDOM_READ_WRITE = (byte)0x28;
	
	/**
	 * PIN付き順序性ランダムアクセスのセキュリティ無し
	 */
	static final byte TYPE_PIN_RANDOM_READ_WRITE_NO_SECURITY = (byte)0x29;
	
	/**
	 * PIN付き順序性ランダムアクセスの読み取り専用セキュリティ有り
	 */
	static final byte TYPE_PIN_RANDOM_READ_ONLY = (byte)0x2a;
	
	/**
	 * PIN付き順序性ランダムアクセスの読み取り専用セキュリティ無し
	 */
	static final byte TYPE_PIN_RANDOM_READ_ONLY_NO_SECURITY = (byte)0x2b;
	
	/**
	 * PIN付き巡回性ランダムアクセスのセキュリティ有り
	 */
	static final byte TYPE_PIN_CYCLIC_READ_WRITE = (byte)0x2c;
	
	/**
	 * PIN付き巡回性ランダムアクセスのセキュリティ無し
	 */
	static final byte TYPE_PIN_CYCLIC_READ_WRITE_NO_SECURITY = (byte)0x2d;
	
	/**
	 * PIN付き巡回性ランダムアクセスの読み取り専用セキュリティ有り
	 */
	static final byte TYPE_PIN_CYCLIC_READ_ONLY = (byte)0x2e;
	
	/**
	 * PIN付き巡回性ランダムアクセスの読み取り専用セキュリティ無し
	 */
	static final byte TYPE_PIN_CYCLIC_READ_ONLY_NO_SECURITY = (byte)0x2f;
	
	/**
	 * PIN付きお財布・ダイレクトアクセスのセキュリティあり
	 */
	static final byte TYPE_PIN_PURSE_DIRECT = (byte)0x30;
	
	/**
	 * PIN付きお財布・ダイレクトアクセスのセキュリティなし
	 */
	static final byte TYPE_PIN_PURSE_DIRECT_NO_SECURITY = (byte)0x31;
	
	/**
	 * PIN付きお財布・キャッシュバックアクセスのセキュリティあり
	 */
	static final byte TYPE_PIN_PURSE_CASHBACK_DECREMENT = (byte)0x32;
	
	/**
	 * PIN付きお財布・キャッシュバックアクセスのセキュリティなし
	 */
	static final byte TYPE_PIN_PURSE_CASHBACK_DECREMENT_NO_SECURITY = (byte)0x33;
	
	/**
	 * PIN付きお財布・デクリメントオンリーのセキュリティあり
	 */
	static final byte TYPE_PIN_PURSE_DECREMENT_ONLY = (byte)0x34;
	
	/**
	 * PIN付きお財布・デクリメントオンリーのセキュリティなし
	 */
	static final byte TYPE_PIN_PURSE_DECREMENT_ONLY_NO_SECURITY = (byte)0x35;
	
	/**
	 * PIN付きお財布・読み取り専用のセキュリティあり
	 */
	static final byte TYPE_PIN_PURSE_READ_ONLY = (byte)0x36;
	
	/**
	 * PIN付きお財布・読み取り専用のセキュリティなし
	 */
	static final byte TYPE_PIN_PURSE_READ_ONLY_NO_SECURITY = (byte)0x37;
	
	/**
	 * PIN付きエリア定義のセキュリティ有り
	 */
	static final byte TYPE_PIN_AREA = (byte)0x20;
	
	/**
	 * PIN付きサブエリア定義なしのセキュリティ無しエリア定義
	 */
	static final byte TYPE_PIN_AREA_NO_SUB = (byte)0x21;
	
	/**
	 * The full code, including the number bits above the 6-bit type.
	 */
	private int serviceCode;
	/**
	 * Stored as given by setOrder, with no range check.
	 */
	private int order;
	/**
	 * Goes up by one for each add call and down by one for each remove call.
	 */
	private int blockSize = 0;

	
	Service (final int serviceCode)
	{
		// Validates here, so an invalid code makes the constructor throw IllegalArgumentException.
		this.setServiceCode(serviceCode);
	}
	
	/**
	 * サービスコードを設定します。
	 *  
	 * @param code サービス/エリアコード
	 */
	void setServiceCode (final int code)
	{
		// Masks to 6 bits and casts to byte so the value can be compared with the byte constants.
		// For example, 0x1009 & 0x3f = 0x09, the no-security random read/write type, so that code
		// is stored.
		switch ((byte)(code & 0x3f))
		{
		case TYPE_AREA:
		case TYPE_AREA_NO_SUB:
		case TYPE_RANDOM_READ_WRITE:
		case TYPE_RANDOM_READ_WRITE_NO_SECURITY:
		case TYPE_RANDOM_READ_ONLY:
		case TYPE_RANDOM_READ_ONLY_NO_SECURITY:
		case TYPE_CYCLIC_READ_WRITE:
		case TYPE_CYCLIC_READ_WRITE_NO_SECURITY:
		case TYPE_CYCLIC_READ_ONLY:
		case TYPE_CYCLIC_READ_ONLY_NO_SECURITY:
			
		case TYPE_PURSE_DIRECT:
		case TYPE_PURSE_DIRECT_NO_SECURITY:
		case TYPE_PURSE_CASHBACK_DECREMENT:
		case TYPE_PURSE_CASHBACK_DECREMENT_NO_SECURITY:
		case TYPE_PURSE_DECREMENT_ONLY:
		case TYPE_PURSE_DECREMENT_ONLY_NO_SECURITY:
		case TYPE_PURSE_READ_ONLY:
		case TYPE_PURSE_READ_ONLY_NO_SECURITY:

		case TYPE_PIN_AREA:
		case TYPE_PIN_AREA_NO_SUB:
		case TYPE_PIN_RANDOM_READ_WRITE:
		case TYPE_PIN_RANDOM_READ_WRITE_NO_SECURITY:
		case TYPE_PIN_RANDOM_READ_ONLY:
		case TYPE_PIN_RANDOM_READ_ONLY_NO_SECURITY:
		case TYPE_PIN_CYCLIC_READ_WRITE:
		case TYPE_PIN_CYCLIC_READ_WRITE_NO_SECURITY:
		case TYPE_PIN_CYCLIC_READ_ONLY:
		case TYPE_PIN_CYCLIC_READ_ONLY_NO_SECURITY:

		case TYPE_PIN_PURSE_DIRECT:
		case TYPE_PIN_PURSE_DIRECT_NO_SECURITY:
		case TYPE_PIN_PURSE_CASHBACK_DECREMENT:
		case TYPE_PIN_PURSE_CASHBACK_DECREMENT_NO_SECURITY:
		case TYPE_PIN_PURSE_DECREMENT_ONLY:
		case TYPE_PIN_PURSE_DECREMENT_ONLY_NO_SECURITY:
		case TYPE_PIN_PURSE_READ_ONLY:
		case TYPE_PIN_PURSE_READ_ONLY_NO_SECURITY:
			this.serviceCode = code;
			return;
		
		// Low bits such as 0x02-0x07, 0x18-0x1f, 0x22-0x27 or 0x38-0x3f match no constant and are
		// refused, and the previous code is kept.
		default:
			throw new IllegalArgumentException("Invalid service code");
		}
	}

	/**
	 * サービスコードを取得します。
	 * 
	 * @return サービスコードを返します。
	 */
	int getServiceCode ()
	{
		return this.serviceCode;
	}

	/**
	 * タイプ(種別)を取得します。
	 * 
	 * @return タイプを返します。
	 */
	int getType ()
	{
		// Uses the same 6-bit mask as setServiceCode, so the result equals the case that accepted
		// the code.
		return (getServiceCode() & 0x3f);
	}
	
	/**
	 * 番号（{@link Area}、または{@link SubArea}に連番制限を持つものがある）を取得します。
	 * 
	 * @return 番号を返します。
	 */
	int getNo ()
	{
		//	下位6bit（タイプ）を除いた上位ビットが番号
		return (getServiceCode() >>> 6);
	}
	

	
	/**
	 * サービスの順番を取得します。
	 * 
	 * @return 順番
	 */
	int getOrder ()
	{
		return order;
	}

	
	/**
	 * サービスの順番を設定します。
	 * 
	 * @param order 順番
	 */
	void setOrder (final int order)
	{
		this.order = order;
	}

	/**
	 * ブロックを追加します。
	 * 
	 * @param block 追加するブロックです。
	 */
	void add (final Block block)
	{
		// Links the block to this service before counting it; only the count is kept here, not a
		// list of blocks.
		block.setService(this);
		++blockSize;
	}

	/**
	 * ブロックを削除します。
	 * 
	 * @param block 削除するブロックです。
	 */
	void remove (final Block block)
	{
		// Only lowers the count; the block argument is not looked at.
		--blockSize;
	}

	/**
	 * サービスに登録されているブロックの数を取得します。
	 * 
	 * @return ブロックの数を返します。
	 */
	int getBlockSize ()
	{
		return blockSize;
	}

	/**
	 * アクセスモードの指定なし、有効期限テーブルの指定なしの場合の
	 * マルチバイトパラメタ専用のバイトデータを取得します。
	 * 
	 * @return 要求された{@link Service}のバイトデータを返します。
	 */
	byte[] getBytes ()
	{
		//	最下位バイトから先に並ぶ
		final byte[] b = new byte[2];
		// For example, code 0x1009 gives b[0]=0x09 and b[1]=0x10, and any bits above 16 are
		// dropped.
		b[0] = (byte)getServiceCode();
		b[1] = (byte)(getServiceCode() >>> 8);
		return b;
	}

	/**
	 * アクセスモードの指定あり、有効期限テーブルの指定ありの場合の
	 * マルチバイトパラメタ専用のバイトデータを取得します。
	 * 
	 * @return 要求された{@link Service}を含むバイトデータを返します。
	 */
	byte[] getBytes (final int mode)
	{
		//	最下位バイトから先に並ぶ
		if (mode == 4)
		{
			// Mode 4 writes all four bytes of the int code, low byte first.
			final byte[] b = new byte[4];
			b[0] = (byte)getServiceCode();
			b[1] = (byte)(getServiceCode() >>> 8);
			b[2] = (byte)(getServiceCode() >>> 16);
			b[3] = (byte)(getServiceCode() >>> 24);
			return b;
		}
		else
		{
			// Any mode other than 4 gives the two-byte form.
			return getBytes();
		}
	}
}
