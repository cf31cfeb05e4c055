/*
 * Plain document that limits text to a maximum length and to characters allowed in Windows file
 * names. The static check can also be used on its own.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * WINDOWSで使用できるファイル名のドキュメントクラス
 *
 */
public class WindowsFilenameDocument extends PlainDocument
{
	/**
	 * 最大値
	 */
	private int maxLen = 0;
	/**
	 * When true the backslash is accepted; when false it is rejected along with the other
	 * forbidden characters.
	 */
	private boolean inputMode = true;

	public WindowsFilenameDocument(final int maxLen, final boolean inputMode)
	{
		this.maxLen = maxLen;
		this.inputMode = inputMode;
	}
	@Override
	public void insertString(int string, String str, AttributeSet atts) throws BadLocationException
	{
		// The length after the insert is checked against maxLen.
		if(maxLen < getLength() + str.length()) return;
		// One forbidden character rejects the whole insert, so pasting "a:b" adds nothing.
		if(!isFileNameFormat(str, inputMode)) return;

		super.insertString(string, str,atts);
	}

	/**
	 * WINDOWSのファイル名として使用できるかチェックする
	 * @param str チェック対象の文字列
	 * @param inputmode	バックスラッシュの有効無効
	 * @return true：使用可能な文字列
	 */
	public static boolean isFileNameFormat(final String str, final boolean inputmode)
	{
		Pattern p = null;
		// Empty input counts as valid.
		if(str.length() == 0) return true;
		if(inputmode)
			p = Pattern.compile("[/:?\"<>|*]");
		else
			p = Pattern.compile("[/:?\"<>|\\\\*]");

		Matcher m = p.matcher(str);
		// find succeeds on any single forbidden character, so the result is true only when none is
		// present.
		return ! m.find();
	}

}
