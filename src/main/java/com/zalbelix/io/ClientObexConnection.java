/*
 * Client connection contract that adds connect, setOperation, sendRequest and getResponseCode to
 * ObexConnection.
 */
package com.zalbelix.io;

import java.io.IOException;

public interface ClientObexConnection extends ObexConnection {
    public void connect() throws IOException;
    public void setOperation(int operation);
    public void sendRequest() throws IOException;
    public int getResponseCode();
}
