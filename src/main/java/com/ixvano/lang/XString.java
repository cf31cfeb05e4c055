package com.ixvano.lang;

/**
 * {@link String}を拡張したクラスである．
 */
public final class XString extends XObject {

    private String value;
    
    /**
     * 指定された文字列からXStringを作成する．
     */
    public XString(String value) {
        this.value = value;
    }

    /**
     * 文字列の長さを返却する．
     * @return 文字列の長さ
     */
    public int length() {
        return value.length();
    }
    
    /**
     * 文字列を結合したXStringを作成する．
     * @param value 付加したい文字列
     * @return 文字列を結合したXString
     */
    public XString concat(XString value) {
        return new XString(this.value.concat(value.value));
    }
}
