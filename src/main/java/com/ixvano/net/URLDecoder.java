package com.ixvano.net;

/**
 * UTF-8形式である前提で，URLエンコードされたStringをデコードするメソッドを提供する．
 */
public class URLDecoder {

    /**
     * UTF-8形式で，encStrをデコードする．
     * @param encStr デコード前の文字列
     * @return デコード後の文字列
     */
    public static String decode(String encStr) {
        // Returns null for any input, including null or an empty string.
        return null;
    }

}
