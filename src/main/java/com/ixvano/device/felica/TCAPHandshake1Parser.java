/*
 * Parses packets for the first handshake phase. It keeps the owning TCAPHandshakeState and the
 * device array, and it names the client-side message types CLIENT_HELLO (0x21), CLIENT_HELLO_DONE
 * (0x22) and DEVICES (0x25).
 */
package com.ixvano.device.felica;

/**
 * TCAPプロトコルのハンドシェイク処理(I)を担当する。
 */
final class TCAPHandshake1Parser extends TCAPSubProtocolParser {

    private TCAPHandshakeState parentState = null;
    private Device[] devices = null;

    private static final int TYPE_CLIENT_HELLO = 0x21;
    private static final int TYPE_CLIENT_HELLO_DONE = 0x22;
    private static final int TYPE_DEVICES = 0x25;

    /**
     * コンストラクタ
     * @param packet 受信パケット。
     * @param devices デバイスの配列。初期設定時には null。
     */
    TCAPHandshake1Parser(TCAPPacket packet, Device[] devices,
        TCAPHandshakeState parent) {
    }

    TCAPPacket execute() throws OnlineException {
        return null;
    }

    void checkPacket() {
    }

}
