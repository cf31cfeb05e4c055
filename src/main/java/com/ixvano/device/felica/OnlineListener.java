/*
 * Callback for online sessions: device operation requests answer with a byte array, errors carry a
 * code and message, and completion carries a status.
 */
package com.ixvano.device.felica;

import com.ixvano.util.EventListener;

public interface OnlineListener extends EventListener{
    public final static int TYPE_UNEXPECTED_ERROR = 0x8000;
    public final static int TYPE_INTERRUPTED_ERROR = 0x8001;

    public byte[] deviceOperationRequest(int src_device, String operation, byte[] parameters);

    public void onlineError(int errorCode, String errorMessage);

    public void onlineFinished(int status);

}
