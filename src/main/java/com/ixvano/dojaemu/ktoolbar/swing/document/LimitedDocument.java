/*
 * A plain text document that refuses any insert that would push its length past a fixed limit.
 * Text still being composed by an input method skips the check, so conversion in progress is never
 * blocked.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

public class LimitedDocument extends PlainDocument
{
	private int limit = 0;
	public LimitedDocument(final int limit)
	{
		this.limit =limit;
	}
	@Override
	public void insertString(int i, String str, AttributeSet atts)
	{
		try
		{
			//変換中の場合は、制限数を考えずに挿入
			if(null != atts && atts.isDefined(StyleConstants.ComposedTextAttribute))
			{
				super.insertString(i, str, atts);
				return;
			}
			// The length after the insert is checked against the limit.
			if(getLength() + (str == null ? 0 : str.length()) > limit)
			{
				// The whole string is dropped, not trimmed: with limit 5 and length 4, pasting
				// "ab" inserts nothing.
				return;
			}
			super.insertString(i, str, atts);
		}
		catch (BadLocationException ex)
		{
		}

	}

}
