/*
 * Holds acceleration readings as int arrays for the X, Y and Z axes, roll, pitch and screen
 * orientation, with size reported as a separate count.
 */
package com.zalbelix.device.location;

public class AccelerationData {
    /**
     * This constructor is package-private, so only code in com.zalbelix.device.location can create
     * one.
     */
    AccelerationData( Object info ) {
    }
    public int[] getAccelerationX() {
        return null;
    }
    public int[] getAccelerationY() {
        return null;
    }
    public int[] getAccelerationZ() {
        return null;
    }
    public int[] getRoll() {
        return null;
    }
    public int[] getPitch() {
        return null;
    }
    public int[] getScreenOrientation() {
        return null;
    }
    public int size() {
        return 0;
    }
}
