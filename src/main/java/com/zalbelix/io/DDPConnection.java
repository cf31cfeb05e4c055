/*
 * Extends com.zalbelix.io.HttpConnection rather than a javax.microedition.io type, since no import
 * names it, and adds setDDP, request properties and connect.
 */
package com.zalbelix.io;

import java.io.IOException;

public interface DDPConnection extends HttpConnection {
    public void setDDP();
    public void setRequestProperty(String key, String value) throws IOException;
    public void connect() throws IOException ;
}
