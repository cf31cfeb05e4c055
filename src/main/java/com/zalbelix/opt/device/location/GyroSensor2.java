/*
 * Extends GyroSensor with event-detection controls, but the factory and the available-event query
 * return null, and the detection and calibration methods do nothing.
 */
package com.zalbelix.opt.device.location;

import com.zalbelix.device.location.GyroSensor;

public class GyroSensor2 extends GyroSensor{
 /**
  * The constructor is private, so no code outside this class can create an instance.
  */
 private GyroSensor2() {
    }

    public static GyroSensor getGyroSensor() {
        return null;
    }

    public int[] getAvailableEvent() {
        return null;
    }

    public void startEventDetection(int eventId) {
    }

    public void calibrate() {
    }

    public void stopEventDetection() {
    }

    public void setEventListener(GyroSensor2EventListener listener) {
    }

    /**
     * Each event id is a distinct single bit (1, 2, 4), so the ids can be OR-ed into one mask
     * without overlap.
     */
    public static final int EVENT_CALIBRATION_REQUIRED = 0x01;
    public static final int EVENT_CALIBRATION_COMPLETED = 0x02;
    public static final int EVENT_CALIBRATION_INTERRUPTED = 0x04;
}
