/*
 * Extends HttpConnection with setDDP and redeclares setRequestProperty and connect as throwing
 * IOException.
 */
package com.ixvano.io;

import java.io.IOException;

public interface DDPConnection extends HttpConnection {
	void setDDP();
	void setRequestProperty(String one, String two) throws IOException;
	void connect() throws IOException;
}
