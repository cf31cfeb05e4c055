/*
 * Callback for tracking updates, handed the source provider, a Location and an Exception in one
 * call.
 */
package com.zalbelix.device.location;

import com.zalbelix.util.EventListener;

public interface TrackingListener extends EventListener {

    public void locationReceived(LocationProvider source, Location location,
                                 Exception exception);
}
