/*
 * A plain text document that accepts only hexadecimal digits and can cap its length. Text still
 * being composed by an input method skips every check, and a rejected insert is dropped whole
 * rather than trimmed.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

public class LimitedHexDocument extends PlainDocument
{
	private int limit = 0;
	/**
	 * Passing this as limit turns off the length check.
	 */
	public static final int NO_LIMIT = -1;
	public LimitedHexDocument(final int limit)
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
			if(limit != NO_LIMIT && getLength() + (str == null ? 0 : str.length()) > limit)
			{
				return;
			}

			if(str != null)
			{
				//ASCII属性チェック
				if(str.length() !=  str.getBytes().length)
				{
					return;
				}
				if(!str.matches("[0-9a-fA-F]*"))
				{
					return;
				}
			}
			super.insertString(i, str, atts);
		}
		catch (BadLocationException ex)
		{
		}

	}

}
