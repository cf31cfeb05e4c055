/*
 * Swing text model that accepts an insert only if Integer.parseInt can read it and it keeps the
 * text within maxLen characters; the no-argument form sets the limit to Integer.MAX_VALUE. A paste
 * that mixes digits and letters is dropped whole, not filtered.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class NumberDocument extends PlainDocument {

	private int maxLen;

	public NumberDocument() {
		this(Integer.MAX_VALUE);
	}

	public NumberDocument(int maxLen) {
		this.maxLen = maxLen;
	}

	public void insertString(int offset, String str, AttributeSet attr) throws BadLocationException {

		try {
			Integer.parseInt(str);
		} catch (NumberFormatException ex) {
			return;
		}

		// Inserts that would make the document longer than maxLen characters are dropped.
		if (str.length() > maxLen - getLength()) {
			return;
		}
		super.insertString(offset, str, attr);
	}


}
