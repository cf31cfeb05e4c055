/*
 * Unchecked exception for calls made in an invalid state; it is a distinct type from
 * java.lang.IllegalStateException, so catching one does not catch the other.
 */
package com.ixvano.lang;

/**
 * メソッドが不正な状態のときに呼び出されたことを通知する例外である．
 */
public class IllegalStateException extends RuntimeException {

    /**
     * デフォルトコンストラクタ．
     */
    public IllegalStateException() {
    }
    
    /**
     * コンストラクタ．
     * @param message メッセージ文字列
     */
    public IllegalStateException(String message) {
        super();
    }

}
