/*
 * Callback reporting an action on an AccelerationSensor, passed as an action id and a trigger
 * value.
 */
package com.zalbelix.device.location;

import com.zalbelix.util.EventListener;

public interface AccelerationEventListener extends EventListener {
    public void actionPerformed( AccelerationSensor source, int actionId, int trigger );
}
