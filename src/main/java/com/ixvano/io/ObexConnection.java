/*
 * A StreamConnection subtype that declares no further methods.
 */
package com.ixvano.io;

import javax.microedition.io.StreamConnection;

public interface ObexConnection extends StreamConnection {
}
