/*
 * An IOException that also carries an int status, fixed at construction and read back through
 * getStatus.
 */
package com.ixvano.io;

import java.io.IOException;

public class ConnectionException extends IOException {
    private int status;

    public ConnectionException(int status, String s) {
        super(s);
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
}
