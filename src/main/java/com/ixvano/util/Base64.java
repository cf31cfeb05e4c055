package com.ixvano.util;

/**
 * データをBase64のエンコード/デコードを行うための静的メソッドを
 * 提供するユーティリティである。<br>
 * Base-64の詳細はRFC1521(MIME (Multipurpose Internet Mail
 * Extensions))に規定されているので参照のこと。<br>
 */
public class Base64 {
	/**
	 * Private, so the class is never instantiated. Every member is static. Base64 turns each 3
	 * input bytes into 4 characters, so 5 bytes encode to 8 characters ending in one '=' pad.
	 */
	private Base64() {/*nop*/}

	/**
	 * 指定された文字列をデコードする。<br>
	 * デコード対象文字列は引数中のパディングを含んでいても良い<br>
	 */
	public static byte[] decode( String b64 ) { return null; }

	/**
	 * 指定されたバイト列をデコードする。<br>
	 * デコード対象文字列は引数中のパディングを含んでいても良い<br>
	 */
	public static byte[] decode( byte[] b64 ) { return null; }

	/**
	 * Decodes the Base64 encoded String supplied starting at the specified offset and running for the specified length.
	 * @param b64 byte[] input bytes to convert
	 * @param offset the offset into the array to start at
	 * @param len the number of bytes to convert
	 * @return bytes output bytes
	 */
	public static byte[] decode( byte[] b64, int offset, int len ) { return null; }

	/**
	 * 指定されたデータをBase64でエンコードする。<br>
	 * @param data エンコード対象文字列
	 * データをBase64エンコードしたものを返す。
	 */
	public static String encode( String data ) { return null; }

	/**
	 * 指定されたデータをBase64でエンコードする。<br>
	 * @param data byte[] input bytes to convert
	 * data をBase64エンコードしたものを返す。
	 */
	public static String encode( byte[] data ) { return null; }

	/**
	 * Encodes into Base64 
	 * @param b byte[] input bytes to convert
	 * @param offset the offset into the array to start at
	 * @param len the number of bytes to convert
	 * @return encoded String
	 */
	public static String encode( byte[] b, int offset, int len ) { return null; }


}
