/*
 * Checked IOException raised when storage or the file system is full.
 */
package com.ixvano.fs;

import java.io.IOException;

/**
 * ストレージもしくはファイルシステムの使用量が一杯の場合にスローされる．
 */
public class FileSystemFullException extends IOException {

    /**
     * デフォルトコンストラクタ．
     */
    public FileSystemFullException() {
        // Chains to the String constructor with a null message.
        this(null);
    }
    
    /**
     * コンストラクタ．
     * @param s メッセージ文字列
     */
    public FileSystemFullException(String s) {
        super();
    }
}
