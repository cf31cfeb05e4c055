/*
 * Handshake state, a TCAPState built on the shared handler. It tracks progress in a phase field
 * with four values and starts at PHASE_HANDSHAKE1. Besides execute and check, it declares
 * handshake1, which takes no packet, and handshake2, which takes the outgoing packet.
 */
package com.ixvano.device.felica;

/**
 * ハンドシェイク中のクライアント側の状態を表す。
 */
final class TCAPHandshakeState extends TCAPState {

    /**
     * Refers to constants declared below. This is legal because they are static compile-time
     * constants, so every new instance starts at 0.
     */
    private int phase = PHASE_HANDSHAKE1;

    private static final int PHASE_HANDSHAKE1 = 0;
    private static final int PHASE_HANDSHAKE2 = 1;
    private static final int PHASE_FINISHED = 2;
    private static final int PHASE_ERROR = 3;

    private Device[] devices = null;

    /**
     * コンストラクタ
     * @param handler マネージャ・オブジェクト。
     * @param devices デバイスの配列。
     */
    TCAPHandshakeState(TCAPHandler handler, Device[] devices) {
        // TCAPState keeps the handler in a private field, so this subclass cannot read it back
        // through the base class.
        super(handler);
    }

    /* (非 Javadoc)
     * @see com.ixvano.device.felica.TCAPState#execute(com.ixvano.device.felica.TCAPDataTransferProtocol)
     */
    public TCAPDataTransferProtocol execute(TCAPDataTransferProtocol sendPacket)
        throws TCAPException, OnlineException {
        return null;
    }

    private TCAPDataTransferProtocol handshake1()
        throws TCAPException,OnlineException{
        return null;
    }

    private TCAPDataTransferProtocol handshake2(
        TCAPDataTransferProtocol sendPacket)
        throws TCAPException, OnlineException{
        return null;
    }
    /* (非 Javadoc)
     * @see com.ixvano.device.felica.TCAPState#check()
     */
    public int check() {
        // TCAPState's STATE_ values are numbered apart from the PHASE_ values here. For example,
        // PHASE_FINISHED is 2 while STATE_FINISHED is 4, so a phase cannot be used as a state
        // number.
        return 0;
    }
}
