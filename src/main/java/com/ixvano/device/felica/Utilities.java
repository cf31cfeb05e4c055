/*
 * Static helper that turns a byte array into a hexadecimal string, with a private charToUpper
 * helper that maps an int to a char.
 */
package com.ixvano.device.felica;

/**
 * ユーティリティ・メソッドを提供する。
 *
 */
class Utilities {

    /**
     * バイト配列を 16進数文字列の形に変換する。
    * @return　文字列の形になった配列。
    */
    static String bytesToString(byte[] byteArray) {
        return null;
    }

    private static char charToUpper(int x) {
        return '\0';
    }
}
