/*
 * Connection contract that offers close and takes a BTStateListener.
 */
package com.zalbelix.io;

import com.zalbelix.device.BTStateListener;

public interface BTConnection {
    public void close();
    public void setBTStateListener(BTStateListener listener);
}
