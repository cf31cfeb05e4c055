/*
 * Extends the Java ME DatagramConnection with connect variants, remote-port opening, and getters
 * for the local address and port.
 */
package com.zalbelix.io;

import java.io.IOException;

import javax.microedition.io.Datagram;
import javax.microedition.io.DatagramConnection;

public interface UDPDatagramConnection extends DatagramConnection {
    /**
     * DatagramConnection declares its newDatagram methods with IOException, but these four
     * redeclarations list none, so callers using this type need no catch for them.
     */
    public Datagram newDatagram(int size);

    public Datagram newDatagram(int size, String addr);

    public Datagram newDatagram(byte[] buf, int size);

    public Datagram newDatagram(byte[] buf, int size, String addr);

    public void connect() throws IOException;

    public void connect(String server, int port) throws IOException;

    public void openRemotePort() throws IOException ;

    public int getMaximumLength();

    public int getNominalLength();

    public String getLocalAddress();

    public int getLocalPort();

}
