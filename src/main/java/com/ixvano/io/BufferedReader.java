/*
 * Character reader meant to buffer input from another Reader and split it into lines, following
 * the java.io.Reader contract for reading, skipping, marking and closing.
 */
package com.ixvano.io;

import java.io.IOException;
import java.io.Reader;

/**
 * バッファリング文字読み込みを必要とする場合に使用する．
 */
public class BufferedReader extends Reader {

    /**
     * {@link Reader}クラスのインスタンスを設定する．
     * デフォルトバッファサイズは複数文字を読み取り可能な適切な値に設定する．
     * @param reader 入力ストリーム
     */
    public BufferedReader(Reader reader) {
        // Chains to the two-argument constructor, so any setup belongs there.
        this(null, 0);
    }
    
    /**
     * {@link Reader}クラスのインスタンスを設定する．
     * バッファサイズを指定する．
     * @param reader 入力ストリーム
     * @param bufferSize バッファサイズ
     */
    public BufferedReader(Reader reader, int bufferSize) {
    }

    @Override
    public int read() throws IOException {
        return 0;
    }

    /**
     * データを読み取る．
     * @param cbuf 入力バッファ
     */
    public int read(char[] cbuf, int offset, int length) throws IOException {
        return 0;
    }

    /**
     * 1行を読み取る．
     * @return 改行を除いた文字
     */
    public String readLine() throws IOException {
        return null;
    }
    
    /**
     * Overrides Reader.skip, whose contract returns the number of characters actually skipped.
     */
    @Override
    public long skip(long length) throws IOException {
        return 0;
    }
    
    @Override
    public boolean ready() throws IOException {
        return false;
    }
    
    /**
     * Returns false, so under the Reader contract callers must not rely on mark and reset.
     */
    @Override
    public boolean markSupported() {
        return false;
    }
    
    @Override
    public void mark(int readAheadLimit) throws IOException {
    }
    
    @Override
    public void reset() throws IOException {
    }

    @Override
    public void close() throws IOException {
    }

}
