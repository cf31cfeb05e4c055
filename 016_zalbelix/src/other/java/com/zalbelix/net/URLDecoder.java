/*
 * The static decode method returns null for any input, including null.
 */
package com.zalbelix.net;

public class URLDecoder {

	/**
	 * 指定された文字列をデコードし、その結果を返します。
	 *
	 * @return 文字列デコードした結果を返します。
	 */
	public static String decode(String s_) {
		return null;
	}
}
