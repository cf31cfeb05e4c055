/*
 * Geographic position built from latitude and longitude, given as Degrees or strings, or from a
 * single string. It also holds accuracy, altitude, timestamp and datum. Further methods measure
 * azimuth and distance to another Location, format either coordinate as a string by unit and
 * prefix, and return a copy in another datum.
 */
package com.zalbelix.device.location;

public class Location {

    /**
     * Accuracy codes ascend as FINE 49 < NORMAL 299 < COARSE (Integer.MAX_VALUE), while UNKNOWN is
     * -1, below all three.
     */
    public static final int ACCURACY_COARSE  = Integer.MAX_VALUE;
    public static final int ACCURACY_NORMAL  = 299;
    public static final int ACCURACY_FINE    = 49;
    public static final int ACCURACY_UNKNOWN = -1;
    /**
     * Integer.MIN_VALUE, the lowest int, is the altitude code named ALTITUDE_UNKNOWN.
     */
    public static final int ALTITUDE_UNKNOWN = Integer.MIN_VALUE;
    /**
     * Codes 0 and 1 for the int prefix argument of getLatitudeString and getLongitudeString.
     */
    public static final int PREFIX_DIRECTION  = 0;
    public static final int PREFIX_SIGN       = 1;

    private Location() {}
    Location( Object obj ) {}
    public Location(Degree latitude, Degree longtude) {
        this((Degree) null, (Degree) null, 0, 0, 0, 0);
    }
    public Location(Degree latitude, Degree longtude, int accuracy, int altitude, long time, int datum) {
    }
    public Location(String locationURL) {
        this(null, 0, 0);
    }
    public Location(String locationURL, int accuracy, long time) {
    }
    public Location(String latitude, String longitude, int accuracy, int altitude, long time, int datum) {
    }

    /**
     * Takes another Location as the far point; azimuth comes back as a Degree, while
     * calculateDistance gives a double.
     */
    public Degree calculateAzimuth(Location entry) {
        return null;
    }
    public double calculateDistance(Location entry) {
        return 0.0;
    }
    public int getAccuracy() {
        return 0;
    }
    public int getAltitude() {
        return 0;
    }
    public int getDatum() {
        return 0;
    }
    public String getJointRFIURL() {
        return null;
    }
    public Degree getLatitude() {
        return null;
    }
    /**
     * The unit and prefix ints select the formatting; the same two parameters appear on
     * getLongitudeString.
     */
    public String getLatitudeString(int unit, int prefix) {
        return null;
    }
    public Degree getLongitude() {
        return null;
    }
    public String getLongitudeString(int unit, int prefix) {
        return null;
    }
    public long getTimestamp() {
        return 0;
    }
    public Location transform(int datum) {
        return null;
    }
}
