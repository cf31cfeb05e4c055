/*
 * Compass subclass that adds event detection with a listener; every added method does nothing or
 * returns null.
 */
package com.zalbelix.opt.device.location;

import com.zalbelix.device.location.Compass;

public class Compass2 extends Compass
{

    private Compass2()
    {
    }

    public int[] getAvailableEvent()
    {
        return null;
    }

    public void setEventListener(Compass2EventListener compass2eventlistener)
    {
    }

    public void startEventDetection(int i)
    {
    }

    public void stopEventDetection()
    {
    }

    /**
     * Static, so it hides Compass.getCompass rather than overriding it; it returns null typed as
     * Compass.
     */
    public static Compass getCompass()
    {
        return null;
    }

    public static final int EVENT_CALIBRATION_REQUIRED = 1;
    public static final int EVENT_CALIBRATION_COMPLETED = 2;
}
