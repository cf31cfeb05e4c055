/*
 * Angle value built either from one double or from degree, minute and second parts, with getters
 * for each part and for the whole value.
 */
package com.zalbelix.device.location;

public class Degree {
    /**
     * No-argument construction is blocked, and the Object form is package-private.
     */
    private Degree() {}
    Degree( Object obj ) {}
    public Degree( double value ) {}
    public Degree( int degree, int minute, float second ) {}
    public int getDegreePart() {
        return 0;
    }
    public double getDegreeValue() {
        return 0.0;
    }
    public int getMinutePart() {
        return 0;
    }
    public float getSecondPart() {
        return 0.0f;
    }
}
