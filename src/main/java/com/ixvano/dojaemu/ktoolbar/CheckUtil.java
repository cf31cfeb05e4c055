/*
 * Checks that a string holds only ASCII hex digits; an empty string passes.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * 入力値のチェック。
 */
class CheckUtil {
	private CheckUtil() {
	}

	/**
	 * 16進数の文字(0-9、a-f、A-F)だけからなるかを調べる。
	 */
	static boolean checkHex(String str) {
		for (int i = 0; i < str.length(); i++) {
			// The 0x7f check rejects non-ASCII digits that Character.digit would accept.
			if (str.charAt(i) > 0x7f || Character.digit(str.charAt(i), 16) == -1) {
				return false;
			}
		}
		return true;
	}
}
