package com.zalbelix.device;

import com.zalbelix.util.EventListener;

/**
 *
 Listener for changes of the BT connection state.
 *
 */
public interface BTStateListener extends EventListener{
    /**
     * Indicates disconnection between BT modules.
     */
    public static final int DISCONNECT = 0;
    /**
     *
 Method for BT connection state change
 Called when disconnected between BT modules
 *
     * @param state BT connection state
     */
    public void stateChanged(int state);
}
