/*
 * Declares two static decode methods, one also taking a charset name; both return null for any
 * argument.
 */
package com.zalbelix.net;

import java.io.UnsupportedEncodingException;

/**
 * <p>URLエンコードされた文字列をデコードするクラス<br>
 * </p>
 */
public class URLDecoder {

	public static String decode(String s) {
		return null;
	}

	public static String decode(String s, String charset)
	        throws UnsupportedEncodingException {
		return null;
	}
}
