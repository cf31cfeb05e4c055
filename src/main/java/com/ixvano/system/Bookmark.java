package com.ixvano.system;

/**
 * ｉモードブックマークAPIです。
 */
public final class Bookmark {

    /**
     * Private constructor: Bookmark offers only static methods and cannot be instantiated.
     */
    private Bookmark() {
    }

    /**
     * ｉモードブックマークへの登録を要求する。
     * @param title 起動名称
     * @param url 起動URL
     */
    public static int addEntry(String title, String url) throws InterruptedOperationException {
        return 0;
    }

    /** Bookmark情報登録 */
    private static native int addEntry0(byte[] title, byte[] url);
}
