/*
 * A PlainDocument that accepts only text that forms a valid base-10 long, with an optional maximum
 * length. insertString lets uncommitted input-method text through unchecked, allows a lone "-" in
 * an empty document, rejects strings with non-digit characters, cuts input down to the space left,
 * and then test-parses the full result with Long.parseLong before inserting.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

/**
 * 10進数だけを処理する PlainDocument です.
 */

class DecimalDocument extends PlainDocument {
    /** 文字の最大数. */
    private int maxLen;

    /**
     * コンストラクタ.
     * 最大長を無制限として PlainDocument を作成します.
     */
    public DecimalDocument() {
        // Integer.MAX_VALUE works as "no limit", since getLength() cannot reach it.
        this(Integer.MAX_VALUE);
    }

    /**
     * コンストラクタ
     * 最大長 maxLen の PlainDocument を作成します.
     * @param maxLen 最大長
     */
    public DecimalDocument(final int maxLen) {
        super();
        this.maxLen = maxLen;
    }


    /*
     * 文字列を指定された offs へ挿入する
     */
    public void insertString(final int offs, final String str, final AttributeSet a)
        throws BadLocationException {

        //既に挿入されている文字の長さ
        int docLen = getLength();

        // 挿入する文字列が未確定の入力文字列の場合
        // 特に処理をせずに呼び出す
        if (null != a && a.isDefined(StyleConstants.ComposedTextAttribute)) {
            // Text still being composed in an input method is inserted without any checks. The
            // check happens when it is committed as a normal insert.
            super.insertString(offs, str, a);
            return;
        }


        // 現在の文字数が最大文字数に達している場合
        if (maxLen <= docLen) {
            // Once the document holds maxLen characters, all further inserts are dropped silently.
            return;
        }
        // 先頭にマイナス記号を入力した場合
        if (docLen == 0 && offs == 0 && str.charAt(0) == '-' && str.length() == 1) {
            // A lone "-" in an empty document is accepted even though "-" alone does not parse as
            // a long. This lets the user start typing a negative number.
            super.insertString(offs, str, a);
            return;
        }

        // When inserting at offset 0, '-' characters are skipped here and left to the parse check
        // below. Any other non-digit rejects the whole string.
        for (int i = 0; i < str.length(); i++) {
            //先頭位置への挿入ではマイナス記号を許可する
            if (offs == 0 && str.charAt(i) == '-') {
                continue;
            }
            // 1 文字でも数字以外があれば入力自体を受け付けない
            if (str.charAt(i) < '0' || str.charAt(i) > '9') {
                return;
            }
        }

        // 最大長を超える部分は切り捨てる
        String dummy = str.length() + docLen <= maxLen ? str : str.substring(0, maxLen - docLen);

        // The text after the insert is built from the current contents plus the truncated string.
        // For example, with maxLen 3 and "12" present, pasting "345" keeps only "3".
        StringBuffer s = new StringBuffer();

        //　現在の入っている文字を取得
        if (docLen > 0) {
            s = new StringBuffer(getText(0, docLen));
        }

        // 挿入後の文字列が数値として解釈できない場合は挿入しない
        try {
            // The result must parse as a base-10 long. For example, typing "-" before "12" gives
            // "-12", which is accepted, but typing "5" at offset 0 of "-3" gives "5-3", which is
            // rejected.
            Long.parseLong(s.insert(offs, dummy).toString(), 10);
        } catch (NumberFormatException e) {
            return;
        }

        //documentに挿入
        super.insertString(offs, dummy, a);
    }

}
