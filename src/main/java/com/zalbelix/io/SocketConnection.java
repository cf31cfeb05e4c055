/*
 * Extends the Java ME Generic Connection Framework's StreamConnection with connect variants,
 * listen, remote-port opening, and getters for the local and remote address and port.
 */
package com.zalbelix.io;

import java.io.IOException;

import javax.microedition.io.StreamConnection;

public interface SocketConnection extends StreamConnection {

    public void close() throws IOException;

    public void connect() throws IOException;

    public void connect(String server, int port) throws IOException;

    /**
     * The local port arrives as a String, while the queue length is an int.
     */
    public void listen(String localPort, int queue) throws IOException;

    public void openRemotePort() throws IOException;

    public String getAddress();

    public int getPort();

    public String getLocalAddress();

    public int getLocalPort();
}
