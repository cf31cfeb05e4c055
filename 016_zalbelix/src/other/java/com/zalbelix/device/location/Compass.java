/*
 * Callers can reach a compass only through the static getCompass, because both constructors are
 * private; getAzimuth reports its reading as a Degree.
 */
package com.zalbelix.device.location;

public class Compass {
    private Compass() {}
    private Compass( Object obj ) {}
    public static Compass getCompass() {
        return null;
    }

    public Degree getAzimuth() {
        return null;
    }
    public void setEnabled( boolean need ) {
    }
}
