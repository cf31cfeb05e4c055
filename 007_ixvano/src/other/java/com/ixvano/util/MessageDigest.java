package com.ixvano.util;

/**
 * メッセージダイジェストクラス。
 * メッセージダイジェストクラスは、ハッシュアルゴリズムを利用しダイジェスト値を算出します。
 */
public class MessageDigest
{

	/**
	 * MessageDigestのインスタンスを返します。
	 * 
	 * @param algorithm
	 *           アルゴリズム
	 * @return
	 *         MessageDigestオブジェクト
	 */
	public static MessageDigest getInstance(String algorithm)
	{
		return null;
	}

	/**
	 * ダイジェストへの入力データを更新します。
	 * 
	 * @param input
	 *           文字
	 */
	public void update(byte input)
	{
	}

	/**
	 * ダイジェストへの入力データを更新します。
	 * 
	 * @param input
	 *           入力文字列
	 * @param offset
	 *           オフセット
	 * @param len
	 *           文字数
	 */
	public void update(byte[] input, int offset, int len)
	{
	}

	/**
	 * ダイジェストへの入力データを更新します。
	 * 
	 * @param input
	 *           入力文字列
	 */
	public void update(byte[] input)
	{
	}

	/**
	 * データをパディングし、ダイジェスト値を算出します。
	 * 
	 * @return
	 *         ダイジェスト値
	 */
	public byte[] digest()
	{
		return null;
	}

	/**
	 * データをパディングし、ダイジェスト値を取得します。
	 * 
	 * @param buf
	 *           バッファ
	 * @param offset
	 *           オフセット
	 * @param len
	 *           長さ
	 * @return
	 *         ダイジェスト値の取得バイト数
	 */
	public int digest(byte[] buf, int offset, int len)
	{
		return 0;
	}

	/**
	 * 指定された入力値をパディングし、ダイジェスト値を算出します。
	 * 
	 * @param input
	 *           入力文字列
	 * @return
	 *         ダイジェスト値
	 */
	public byte[] digest(byte[] input)
	{
		return null;
	}

	/**
	 * ダイジェストオブジェクトをリセットします。
	 */
	public void reset()
	{
	}

	/**
	 * このメッセージダイジェストオブジェクトを文字列に変換します。
	 * 
	 * @return
	 *         この文字列
	 */
	public String toString()
	{
		return null;
	}

	/**
	 * ダイジェスト値の長さを取得します。
	 * 
	 * @return
	 *         ダイジェスト長
	 */
	public final int getDigestLength()
	{
		return 0;
	}

	/**
	 * アルゴリズム名を取得します。
	 * 
	 * @return
	 *         アルゴリズム名
	 */
	public final String getAlgorithm()
	{
		return null;
	}

	/**
	 * 本メソッドは、2つのダイジェスト値を比較します。
	 * 
	 * @param digestA
	 *           1つ目のダイジェスト値
	 * @param digestB
	 *           2つ目のダイジェスト値
	 * @return
	 *         比較結果
	 */
	public static boolean isEqual(byte[] digestA, byte[] digestB)
	{
		return false;
	}

	/**
	 * コンストラクタ。MessageDigestクラスをインスタンス化します。
	 * MessageDigestクラスはgetInstance()で取得します。
	 */
	private MessageDigest()
	{
	}
	
	private static final String ALGORITHM_MD5 = "MD5";
	private static final String ALGORITHM_SHA1 = "SHA-1";
	/**
	 * Digest sizes in bytes: MD5 yields 16 bytes (128 bits) and SHA-1 yields 20 bytes (160 bits).
	 */
	private static final int LENGTH_MD5 = 16;
	private static final int LENGTH_SHA1 = 20;

	private String algorithm = null;
	/**
	 * Passed as the first argument to every reset, update and digest native.
	 */
	private int param = 0;
	private byte[] digest = null;
	private byte[] lastUpdateData = null;
	
	private Object finalizer;
	
	/**
	 * Each native comes as an MD5 and SHA-1 pair, so a new algorithm needs its own reset, update
	 * and digest native plus a length constant.
	 */
	private static native int resetMD5(int param);
	private static native int resetSHA1(int param);

	/**
	 * The update natives take a length but no offset, so a slice starting at a nonzero offset must
	 * be moved to index 0 of an array before the call.
	 */
	private static native int updateMD5(int param, byte[] input, int len);
	private static native int updateSHA1(int param, byte[] input, int len);

	private static native byte[] digestMD5(int param);
	private static native byte[] digestSHA1(int param);
	
	private static native int isEqual0(int digestAlen, byte[] digestA, int digestAoffset, byte[] digestB);
	
	/**
	 * The constructor is private, so instances come only from inside this class and no outside
	 * class can subclass it.
	 */
	private static native MessageDigest instantiate();
}
