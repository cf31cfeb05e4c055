/*
 * Swing text document for host fields that accepts an insert only if the text stays within the
 * character limit and every inserted character is a single-byte letter or digit, '-' or '.'.
 * Composed input-method text skips all checks, and a rejected insert is dropped silently.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

/**
 * 英数字/ハイフン/ドットのみが設定できる
 * JTextFieldを対象としたHostInfoDocument.
 *
 */
public class HostInfoDocument extends PlainDocument {

    /**
     * メンバ変数宣言
     * int limit: 設定できる数
     */
    int limit;

    /**
     * コンストラクタ
     * @param   limitNum    最大文字数
     */
    public HostInfoDocument(final int limitNum) {
    	limit = limitNum;
    }

    /**
     * @see javax.swing.text.PlainDocument
     * @param offset 入力位置
     * @param str 入力文字
     * @param attrs AttributeSet
    */
    public void insertString(final int offset, final String str, final AttributeSet attrs) {
        try {
            // Composed text is inserted without checks, so input-method editing is not blocked; it
            // can also push the text past the limit.
            if (null != attrs &&
                    attrs.isDefined(StyleConstants.ComposedTextAttribute)) {
                super.insertString(offset, str, attrs);
                return;
            }

            // Compares the length after the insert with the limit.
            if (getLength() + (str == null ? 0 : str.length()) > limit) {
                // The whole string is refused rather than cut short. With limit 5 and 4 characters
                // present, pasting "ab" inserts nothing.
                return;
            }

            if (str != null) {
            	// Uses the platform default charset; if any character encodes to more than one
            	// byte, the counts differ and the whole insert is refused.
            	byte[] tmpByte = str.getBytes();
            	if (str.length() != tmpByte.length) {
            		return;
            	}
            	char[] chara = str.toCharArray();
            	for (int i = 0; i < chara.length; i++) {
            		// 0x2d is '-' and 0x2e is '.'; one character outside the allowed set rejects
            		// the entire string.
            		if (!((Character.isLetterOrDigit(chara[i])) ||
                    	(chara[i] == 0x2d) ||(chara[i]  == 0x2e))) {
                    	return;
            		}
                }
            }
        	super.insertString(offset, str, attrs);
        } catch (BadLocationException e) {
        	// A bad offset is swallowed, so the caller sees no exception and no change.
        	return;
        }
    }
}
