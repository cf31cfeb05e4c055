/*
 * Plain document that accepts only ASCII letters and digits up to a length limit, cutting an
 * insert that would overflow it. Text that an input method is still composing is inserted without
 * checks.
 */
package com.ixvano.dojaemu.ktoolbar.swing.document;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

public class HalfLetterAndNumberDocument extends PlainDocument
{
	private int limit = 0;
	public HalfLetterAndNumberDocument(final int limit)
	{
		this.limit =limit;
	}
	@Override
	public void insertString(int i, String str, AttributeSet atts)
	{
		String script = null;
		int strlen = this.getLength();
		try
		{
			//変換中の場合は、制限数を考えずに挿入
			if(null != atts && atts.isDefined(StyleConstants.ComposedTextAttribute))
			{
				super.insertString(i, str, atts);
				return;
			}
			// Once the text is at the limit, nothing more is inserted.
			if(strlen >= limit)
			{
				return;
			}
			if(str != null)
			{
				//ASCIIのみ許可
				byte[] buf = str.getBytes();
				int strLen = str.length();
				//ASCII属性チェック
				if(strLen !=  buf.length)
				{
					return;
				}
				//英数字以外は弾く
				char[] chars = str.toCharArray();
				for(int j  = 0; j < chars.length; j++)
				{
					// A single symbol or space rejects the entire inserted string, not just that
					// character.
					if(!Character.isLetterOrDigit(chars[j]))
					{
						return;
					}
				}
				if(strlen + strLen > limit)
				{
					// Example: limit 8 with 5 characters present; inserting "abcdef" keeps "abc".
					script = str.substring(0, limit - strlen);
				}
				else
				{
					script = str;
				}
			}
			super.insertString(i, script, atts);
		}
		catch (BadLocationException ex)
		{
		}

	}

}
