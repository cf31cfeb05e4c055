/*
 * Parses packets for the second handshake phase for its TCAPHandshakeState. checkPacket may raise
 * TCAPException, and there is one private check method for each of the four message types declared
 * below.
 */
package com.ixvano.device.felica;

/**
 * TCAPプロトコルのハンドシェイク処理（II）を担当する。
 */
final class TCAPHandshake2Parser extends TCAPSubProtocolParser{

    private TCAPPacket packet = null;
    private TCAPHandshakeState parentState = null;
    /**
     * Starts at -1, a value that none of the TYPE_ constants below take (0x00, 0x01, 0x23, 0x24),
     * so it never equals a declared type.
     */
    private int lastMessageType = -1;

    /**
     * 0x00 and 0x01 reuse the FINISHED and WARNING codes of the entity parsers. 0x23 and 0x24
     * follow the client codes 0x21 and 0x22 in TCAPHandshake1Parser.
     */
    private static final int TYPE_FINISHED = 0x00;
    private static final int TYPE_WARNING = 0x01;
    private static final int TYPE_SERVER_HELLO = 0x23;
    private static final int TYPE_SERVER_HELLO_DONE = 0x24;

    /**
     * コンストラクタ
     * @param packet 受信パケット。
     */
    TCAPHandshake2Parser(TCAPPacket packet, TCAPHandshakeState parentState) {
    }

    TCAPPacket execute() throws OnlineException {
        return null;
    }

    void checkPacket() throws TCAPException {
    }

    private void checkFinished(TCAPMessage message) throws TCAPException {
    }

    private void checkWarning(TCAPMessage message) throws TCAPException {
    }

    private void checkServerHello(TCAPMessage message) throws TCAPException {
    }

    private void checkServerHelloDone(TCAPMessage message)
        throws TCAPException {
    }

}
