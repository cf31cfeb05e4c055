/*
 * Adds client steps to ObexConnection: connect, with or without an int, set an operation, send the
 * request, then read the response code.
 */
package com.ixvano.io;

import java.io.IOException;

public interface ClientObexConnection extends ObexConnection {
	void connect() throws IOException;
	void connect(int one) throws IOException;
	void setOperation(int another);
	void sendRequest() throws IOException;
	int getResponseCode();
}
