/*
 * An error state for TCAP handling built on TCAPState, with a phase field that starts at
 * PHASE_ERROR, 0, and one other value, PHASE_FINISHED, 1.
 */
package com.ixvano.device.felica;

public class TCAPErrorState extends TCAPState {
    TCAPHandler handler = null;

    private int phase  = PHASE_ERROR;

    private static final int PHASE_ERROR  = 0;
    private static final int PHASE_FINISHED  = 1;

    /**
     * Package-private; the handler argument goes to the TCAPState constructor.
     */
    TCAPErrorState(TCAPHandler handler) {
        super(handler);
    }

    TCAPDataTransferProtocol execute(TCAPDataTransferProtocol sendData) throws OnlineException, TCAPException {
        return null;
    }

    TCAPDataTransferProtocol error(TCAPDataTransferProtocol sendData) throws OnlineException, TCAPException {
        return null;
    }

    int check() {

        return 0;
    }

    void notifyError(String handler) {

    }



}
