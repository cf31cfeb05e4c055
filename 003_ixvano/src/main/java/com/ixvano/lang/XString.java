package com.ixvano.lang;

/**
 * {@link String}を拡張したクラスである．
 */
public final class XString extends XObject {
    
    /**
     * 指定された文字列からXStringを作成する．
     */
    public XString(String value) {
    }

    /**
     * 文字列の長さを返却する．
     * @return 文字列の長さ
     */
    public int length() {
        return 0;
    }
    
    /**
     * 文字列を結合したXStringを作成する．
     * @param value 付加したい文字列
     * @return 文字列を結合したXString
     */
    public XString concat(XString value) {
        // Returns null for any argument. length() returns 0 whatever string was given.
        return null;
    }
}
