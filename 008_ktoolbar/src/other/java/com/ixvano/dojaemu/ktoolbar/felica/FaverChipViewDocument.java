/*
 * Styled document that upper-cases every string before it is inserted, whether it is typed or set
 * by code.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * FaverChipPaneに入れ込むデータを保持する、少し改良したドキュメントクラス
 */
public class FaverChipViewDocument extends DefaultStyledDocument {

	/**
	 * 全て大文字で突っ込むため
	 */
	public synchronized void insertString(int pos, String s, AttributeSet a)
	throws BadLocationException {
		// For example, "0a" is stored as "0A".
		String z = s.toUpperCase();
		super.insertString(pos, z, a);
	}

}
