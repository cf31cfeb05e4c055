/*
 * Offers two static encode methods behind a private constructor; both return null for any string
 * or charset.
 */
package com.zalbelix.net;

import java.io.UnsupportedEncodingException;

/**
 * <p>文字列をURLエンコードするクラス<br>
 * </p>
 */
public class URLEncoder {

	private URLEncoder() {
	}

	public static String encode(String s) {
		return null;
	}

	public static String encode(String s, String charset)
	        throws UnsupportedEncodingException {
		return null;
	}
}
