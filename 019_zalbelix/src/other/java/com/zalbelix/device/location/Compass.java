/*
 * Base compass with a protected constructor for subclasses; the factory and getAzimuth return
 * null, and setEnabled does nothing.
 */
package com.zalbelix.device.location;

public class Compass
{

    protected Compass()
    {
    }

    private Compass(Object obj)
    {
    }

    public static Compass getCompass()
    {
        return null;
    }

    public void setEnabled(boolean flag)
    {
    }

    public Degree getAzimuth()
    {
        return null;
    }
}
