/*
 * Swing document for text fields that accepts only printable ASCII and caps the total length,
 * while composed text from an input method bypasses both checks.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

public class AsciiDocument extends PlainDocument {
	
	private int maxLen;
	
	public AsciiDocument() {
		this(Integer.MAX_VALUE);
	}
	
	public AsciiDocument(int len) {
		maxLen = len;
	}
	
	public void insertString(int offs, String str, AttributeSet a)
		throws	BadLocationException {
		
		String s;
		int maxlen;
		int curlen;
		int i;
		
		curlen = getLength();
		
		if(a != null && a.isDefined(StyleConstants.ComposedTextAttribute)) {
			super.insertString(offs, str, a);
			return;
		}
		
		if(maxLen <= curlen) {
			return;
		}
		
		char[] chars = str.toCharArray();
		
		// A single character outside space to tilde drops the entire insert, not just that
		// character.
		for(i = 0; i < chars.length; i++) {
			if(chars[i] < 0x20 || chars[i] > 0x7E) {
				return;
			}
		}
		
		maxlen = str.length();
		s = null;
		
		// Overlong inserts are cut to fit: with maxLen 10, current length 8 and "abcd" inserted,
		// only "ab" goes in.
		if(maxLen < curlen + maxlen) {
			maxlen = maxLen - curlen;
			s = str.substring(0, maxlen);
		} else {
			s = str;
		}
		
		super.insertString(offs, s, a);
	}
}
