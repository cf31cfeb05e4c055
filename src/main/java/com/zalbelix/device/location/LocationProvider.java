/*
 * Location source obtained through static getLocationProvider factories, optionally given a datum,
 * since neither constructor is public. It lists available location methods and measurement modes,
 * sets or reads the mode, fetches a Location with or without a timeout, and takes a
 * TrackingListener with an interval and timeout.
 */
package com.zalbelix.device.location;

public class LocationProvider {

    /**
     * Several groups share values: CAPABILITY_TRACKING_MODE, DATUM_WGS84, METHOD_STANDARD,
     * MODE_STANDARD and UNIT_DMS are all 0, so an int alone cannot show which group it belongs to.
     */
    public static final int CAPABILITY_TRACKING_MODE = 0;
    public static final int DATUM_WGS84 = 0;
    public static final int DATUM_TOKYO = 1;
    public static final int METHOD_STANDARD = 0;
    public static final int METHOD_STANDALONE = 1;
    public static final int MODE_QUALITY_PRIORITY = 1;
    public static final int MODE_STANDARD = 0;
    /**
     * The unit codes do not follow declaration order: DMS is 0, DEGREE is 1 and DMS_2 is 2.
     */
    public static final int UNIT_DEGREE = 1;
    public static final int UNIT_DMS = 0;
    public static final int UNIT_DMS_2 = 2;

    private LocationProvider() {}
    LocationProvider( Object obj ) {}
    public static int[] getAvailableLocationMethod( int base ) {
        return null;
    }
    public static int[] getAvailableLocationMethod() {
        return null;
    }
    public static LocationProvider getLocationProvider() {
        return null;
    }
    public static LocationProvider getLocationProvider( int datum ) {
        return null;
    }

    public int[] getAvailableMeasurementMode() {
        return null;
    }
    public int getMinimalInterval() {
        return 0;
    }
    public void interrupt() {
    }
    public Location getLocation() throws LocationException {
        return null;
    }
    public Location getLocation( int timeout ) throws LocationException {
        return null;
    }
    public int getMeasurementMode() {
        return 0;
    }
    public void setMeasurementMode(int mode) {
    }
    public void setTrackingListener(TrackingListener listener, int interval, int timeout) {
    }
}
