/*
 * Checks one string, fixed at construction, against input rules: printable ASCII, half-width
 * digits, a file name, or a dotted Java class name. Each check reads only the stored string.
 */
package com.ixvano.dojaemu.ktoolbar;

import com.ixvano.dojaemu.ktoolbar.swing.document.WindowsFilenameDocument;

/**
 * 文字列が入力規則に合うかを調べるクラス。
 */
class StringChecker {

	/** 調べる文字列 */
	private String str;

	/**
	 * The no-argument form checks the empty string, which passes isAscii only.
	 */
	StringChecker() {
		this("");
	}

	StringChecker(String str) {
		this.str = str;
	}

	/**
	 * 表示可能なASCII文字(0x20～0x7E)だけからなるかを調べる。
	 */
	boolean isAscii() {
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < 0x20 || c > 0x7E) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 半角数字だけからなるかを調べる。空文字列は数字ではない。
	 */
	boolean isHalfNumber() {
		if (str.length() == 0) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * ファイル名として使用できるかを調べる。
	 */
	boolean isFileName() {
		return str.length() != 0 && WindowsFilenameDocument.isFileNameFormat(str, false);
	}

	/**
	 * クラス名(パッケージ名付きも可)として使用できるかを調べる。
	 */
	boolean isClassName() {
		// The -1 limit keeps trailing empty parts, so "a." and "a..b" fail on an empty name, and
		// "" fails too.
		String[] names = str.split("\\.", -1);
		for (int i = 0; i < names.length; i++) {
			if (names[i].length() == 0 || !Character.isJavaIdentifierStart(names[i].charAt(0))) {
				return false;
			}
			for (int j = 1; j < names[i].length(); j++) {
				if (!Character.isJavaIdentifierPart(names[i].charAt(j))) {
					return false;
				}
			}
		}
		return true;
	}
}
