/*
 * Neutral TCAPState. It keeps its own handler reference and a phase starting at PHASE_NEUTRAL. It
 * declares felicaCommand, closeRWRequest, notifyDeviceOperationRequest, setCard, setTimeout and
 * setRetryCount with the same signatures as TCAPHandler. Both entity parsers hold an object of
 * this class as their parentState.
 */
package com.ixvano.device.felica;

import java.io.IOException;

/**
 * 中立状態のクライアント側の状態を表す。
 */
final class TCAPNeutralState extends TCAPState {

    /**
     * A separate field is needed here because the handler field in TCAPState is private.
     */
    private TCAPHandler handler = null;
    private int phase = PHASE_NEUTRAL;

    /**
     * These values are 0 to 2, unlike TCAPHandshakeState, where PHASE_FINISHED is 2 and
     * PHASE_ERROR is 3.
     */
    private static final int PHASE_NEUTRAL = 0;
    private static final int PHASE_FINISHED = 1;
    private static final int PHASE_ERROR = 2;

    /**
     * コンストラクタ
     * @param handler マネージャ・オブジェクト。
     */
    TCAPNeutralState(TCAPHandler handler) {
        super(handler);
    }

    /* (非 Javadoc)
     * @see com.ixvano.device.felica.TCAPState#execute(com.ixvano.device.felica.TCAPDataTransferProtocol)
     */
    public TCAPDataTransferProtocol execute(TCAPDataTransferProtocol receivePacket)
        throws TCAPException, OnlineException {
        return null;
    }

    /* (非 Javadoc)
     * @see com.ixvano.device.felica.TCAPState#check()
     */
    public int check() {
        return 0;
    }

    byte[] felicaCommand(byte[] command) throws FelicaException, IOException {
        return null;
    }

    void closeRWRequest() throws FelicaException, IOException {
    }

    byte[] notifyDeviceOperationRequest(int deviceID, byte[] data) throws TCAPException {
        return null;
    }

    void setCard(int card) {
    }

    void setTimeout(long timeout) {
    }

    void setRetryCount(long retryCount) {
    }

}
