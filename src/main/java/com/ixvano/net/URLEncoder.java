package com.ixvano.net;

/**
 * UTF-8形式である前提で，Stringをエンコードするメソッドを提供する．
 */
public class URLEncoder {
    
    /**
     * Private constructor, so the class is used only through static encode().
     */
    private URLEncoder() {
    }

    /**
     * UTF-8形式で，strをエンコードする．
     * @param str エンコード前の文字列
     * @return エンコード後の文字列
     */
    public static String encode(String str) {
        return null;
    }

}
