/*
 * Adds no methods of its own to ContentConnection, only a separate type.
 */
package com.ixvano.io;

import javax.microedition.io.ContentConnection;

public interface HttpConnection extends ContentConnection {
}
