/*
 * encode returns null for any input, and the private constructor prevents instances.
 */
package com.zalbelix.net;

public class URLEncoder {

	/**
	 * 指定された文字列をエンコードし、その結果を返します。
	 */
	public static String encode(String s_) {
		return null;
	}

	private URLEncoder() {
	}
}
