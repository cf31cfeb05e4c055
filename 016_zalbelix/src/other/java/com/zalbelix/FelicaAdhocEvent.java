package com.zalbelix;

import com.zalbelix.device.felica.AdhocDataTransfer;

import java.util.Hashtable;

/**
 *
 Class for 'StarApplication launch' event and 'wakeup of resume state application' event by Felica adhoc
 *
 */
public class FelicaAdhocEvent extends StarEventObject {
    /**
     *
     *
     * @param recvParam received data
     * @param transfer Felica adhoc communication
     */
    public FelicaAdhocEvent(Hashtable recvParam, AdhocDataTransfer transfer) { super(0); }

    /**
     *
     * @return received data
     */
    public Hashtable getReceivedParameter(){ return null; }

    /**
     *
     * @return Felica adhoc communication
     */
    public AdhocDataTransfer getAdhocDataTransfer(){ return null; }
}
