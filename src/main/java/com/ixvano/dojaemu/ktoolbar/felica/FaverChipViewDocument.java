/*
 * Styled document that converts every inserted string to upper case before storing it, so typed
 * text always ends up in capitals.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

/**
 * FaverChipビューの入力用ドキュメント（入力文字を大文字に変換する）
 *
 */
public class FaverChipViewDocument extends DefaultStyledDocument {
	public synchronized void insertString(int offs, String str,	AttributeSet a) throws BadLocationException {
		super.insertString(offs, str.toUpperCase(), a);
	}
}
