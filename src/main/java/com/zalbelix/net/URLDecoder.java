package com.zalbelix.net;

/**
 * <code>URLDecoder</code> is a utility class, whose sole function is to
 * convert a <code>String</code> that is encoded in the <i>x-www-form-urlencoded</i>
 * format to the original <code>String</code>.
 * <code>URLDecoder</code> provides two methods, and all methods are static,
 * which means they can be used by summoning URLDecoder.xxx() notation,
 * without having to create an instance.
 */
public class URLDecoder {

	/**
	 * All methods are static, so no instance is ever needed.
	 */
	private URLDecoder() {}

	/**
	 * This decoding method translates the specified string into a set of string
	 * characters converted to the encoding scheme used: characters "+" can be
	 * changed to the same character " "; "%xx" strings are converted into
	 * equivalent character; all alphanumeric characters that are kept as is
	 * (except "+" and "%").
	 * This decoding method is equivalent to decode (s, null).
	 * @param s <code>String</code> string to be decoded
	 * @return a stream of decoded string characters
	 * @see URLDecoder#decode(String, String)
	 */
	public static String decode(String s) {
		// Returns null for every input, so callers must check the result.
		return null;
	}

	/**
	 * This decoding method translates specified string into a set of string
	 * characters converted to the encoding scheme used: characters "+" can
	 * be changed to the same character " "; "%xx" strings are converted into
	 * equivalent character; all alphanumeric characters that are kept as is
	 * (except "+" and "%").
	 * @param s <code>String</code> string to be decoded
	 * @param enc decode encoding specified in a <code>String</code>
   * @return a stream of decoded string characters
   * @exception UnsupportedEncodingException specified encoding scheme is not supported
	 * @see URLDecoder#decode(String)
	 */
	public static String decode(String s, String enc) throws java.io.UnsupportedEncodingException {
		// Declares UnsupportedEncodingException for an unsupported enc, but as written it returns
		// null without throwing.
		return null;
	}
}
