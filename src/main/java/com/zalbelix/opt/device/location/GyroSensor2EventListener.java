/*
 * Declares the single callback through which a GyroSensor2 reports an event id together with a
 * calibration id.
 */
package com.zalbelix.opt.device.location;

import com.zalbelix.util.EventListener;

public interface GyroSensor2EventListener extends EventListener {

    public void actionPerformed(GyroSensor2 gyroSensor2, int eventId, int calibrationId);
}
