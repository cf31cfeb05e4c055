package com.ixvano.dojaemu.ktoolbar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

/**
 * 半角の数値のみが入力できる
 * JTextFieldを対象としたDocument.
 *
 */
public class HalfNumberDocument extends PlainDocument {

    /**
     * 入力文字数の最大値
     */
    private int maxLen;

    /**
     * コンストラクタ
     */
    public HalfNumberDocument() {
        // No length limit beyond what an int can count.
        this(Integer.MAX_VALUE);
    }

    /**
     * コンストラクタ
     * @param _maxLen 入力文字数の最大値
     */
    public HalfNumberDocument(final int _maxLen) {
        maxLen = _maxLen;
    }

    /**
     * @see javax.swing.text.PlainDocument
     * @see java.lang.Integer
     * @param offset 入力位置
     * @param str 入力文字
     * @param attrs AttributeSet
     * @throws javax.swing.text.BadLocationException
    */
    public void insertString(final int offset,
                                    final String str, final AttributeSet attrs)
        throws BadLocationException {
        if (str == null) {
            return;
        }
        try {
            // Uncommitted input-method text goes straight in, skipping the digit and length
            // checks.
            if (null != attrs &&
                    attrs.isDefined(StyleConstants.ComposedTextAttribute)) {
                super.insertString(offset, str, attrs);
                return;
            }

            for (int i = 0; i < str.length(); i++) {

                if (str.charAt(i) < '0' ||
                        str.charAt(i) > '9') {
                    return;
                }
            }

            // Throws for an empty string or for a digit run beyond int range, such as
            // "3000000000", which rejects the insert.
            Integer.parseInt(str);

        } catch (NumberFormatException e) {
            return;
        }
         // The current length plus the inserted length is compared. With maxLen 4, text of
         // length 3 accepts a one-digit insert but rejects a two-digit one.
         if (maxLen - str.length() < getLength()) {
             return;
         }

         super.insertString(offset, str, attrs);
    }
}
