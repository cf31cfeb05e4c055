/*
 * Unchecked exception for operations a class or environment does not support; it is distinct from
 * java.lang.UnsupportedOperationException, so catching one does not catch the other.
 */
package com.ixvano.lang;

/**
 * クラスや環境がサポートしない操作が行われたときに通知する例外である．
 */
public class UnsupportedOperationException extends RuntimeException {

    /**
     * デフォルトコンストラクタ．
     */
    public UnsupportedOperationException() {
    }

    /**
     * コンストラクタ．
     * @param message メッセージ文字列
     */
    public UnsupportedOperationException(String message) {
        super();
    }

}
