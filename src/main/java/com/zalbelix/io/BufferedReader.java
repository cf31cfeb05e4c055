/*
 * Reader wrapper built from a source Reader and an optional size, which adds readLine to the usual
 * Reader operations.
 */
package com.zalbelix.io;

import java.io.IOException;
import java.io.Reader;

public class BufferedReader extends Reader {


    public BufferedReader( Reader source ) {
        this( source, 0 );
    }
    public BufferedReader( Reader source, int size ) {

    }
    public int read() throws IOException {
        return 0;
    }
    /**
     * Reader declares this method and close abstract, so any concrete subclass must implement
     * both.
     */
    public int read( char[] c, int offset, int size ) throws IOException {
        return 0;
    }
    public String readLine() throws IOException {
        return null;
    }
    public long skip( long length ) throws IOException {
        return 0;
    }
    public boolean ready() throws IOException {
        return false;
    }
    /**
     * Under the Reader contract, false here means callers should not rely on mark and reset.
     */
    public boolean markSupported() {
        return false;
    }
    public void mark( int size ) throws IOException {
    }
    public void reset() throws IOException {
    }
    public void close() throws IOException {
    }
}
