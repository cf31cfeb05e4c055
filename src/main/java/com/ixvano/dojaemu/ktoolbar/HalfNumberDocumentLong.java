/*
 * Filters what can be typed or pasted into a text field. An insert goes in only when each of its
 * characters is an ASCII digit, the inserted text alone parses as a long, and the document's
 * length after the insert stays within maxLen. Text carrying the composed-text attribute is
 * inserted without these checks. Rejected inserts are dropped silently.
 */
package com.ixvano.dojaemu.ktoolbar;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.text.StyleConstants;

/**
 * 数値のみ入力可、有効桁数、LONGの領域範囲
 * 
 */
public class HalfNumberDocumentLong extends PlainDocument {
    
    /**
     * 有効桁数
     */
    private int maxLen;
    
    /**
     * コンストラクタ
     * 
     * @param maxLen 有効桁数
     */
    public HalfNumberDocumentLong(int maxLen) {
        // Number of characters allowed in the field.
        this.maxLen = maxLen;
    }

    /**
     * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
     */
    public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
        // A null insert is ignored.
        if (str == null) {
            return;
        }
        
        try {
            // AttributeSetがnullでないかつAttributeSetにComposedTextAttributeが設定されている場合は
            // 全角文字の最中だから、数値のみのチェックをしない
            if (null == a || !a.isDefined(StyleConstants.ComposedTextAttribute)) {
                // A minus sign or decimal point fails this loop, so "-5" and "1.5" are both
                // rejected.
                for (int i = 0; i < str.length(); i++) {
                    //入力された文字が数字以外は処理しない
                    if ((str.charAt(i) < '0') || (str.charAt(i) > '9')) {
                        return;
                    }
                }
                
                // Only the inserted string is parsed. A 20-digit run of nines exceeds
                // Long.MAX_VALUE and is dropped.
                try {
                    //long型の最大値を超えたらリターン
                    Long.parseLong(str);
                } catch (NumberFormatException exp) {
                    return;
                }
            } else {
                // 全角文字の途中
                super.insertString(offset, str, a);
                // Returning here also skips the maxLen check for composed text.
                return;
            }
        } catch (NumberFormatException exp) {
            return;
        }
        
        // The length after the insert is checked against maxLen.
        if (maxLen < this.getLength() + str.length()) {
            return;
        }

        super.insertString(offset, str, a);
    }

}
