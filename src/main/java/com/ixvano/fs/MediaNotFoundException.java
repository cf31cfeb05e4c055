/*
 * Checked IOException raised when storage or a medium cannot be found.
 */
package com.ixvano.fs;

import java.io.IOException;

/**
 * ストレージまたはメディアが見つからない場合にスローされる．
 */
public class MediaNotFoundException extends IOException {

    /**
     * デフォルトコンストラクタ．
     */
    public MediaNotFoundException() {
        // Chains to the String constructor with a null message.
        this(null);
    }
    
    /**
     * コンストラクタ．
     * @param s メッセージ文字列
     */
    public MediaNotFoundException(String s) {
        super();
    }
}
