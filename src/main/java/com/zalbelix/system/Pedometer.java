/*
 * A step counter that can be reached only through the static getPedometer, because both
 * constructors are private. getPedometer returns null here. The instance methods return 0, null or
 * false, so start and stop always report false.
 */
package com.zalbelix.system;

public final class Pedometer {
    public static final int DEV_PEDOMETER = 0;
    public static final int ATTR_PEDOMETER_OFF = 0;
    public static final int ATTR_PEDOMETER_ON = 1;
    private Pedometer() {
    }
    private Pedometer(Object object) {
    }
    public static Pedometer getPedometer() {
        return null;
    }
    public int getAttribute(int type) {
        return 0;
    }
    public int getCount() {
        return 0;
    }
    public int getTotalSteps() {
        return 0;
    }
    public int getTotalDistance() {
        return 0;
    }
    public PedometerData getTodayData() {
        return null;
    }
    public PedometerData[] getData() {
        return null;
    }
    /**
     * The from and to bounds are ignored, and the result is null, just as it is for getData().
     */
    public PedometerData[] getData(int from, int to) {
        return null;
    }
    public boolean start() {
        return false;
    }
    public boolean stop() {
        return false;
    }
}
