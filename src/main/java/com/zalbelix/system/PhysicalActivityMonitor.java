/*
 * An activity monitor obtained through a static getPhysicalActivityMonitor that returns null. Its
 * count and attribute queries return 0, getMETs returns 0.0, getData returns null, and start and
 * stop return false.
 */
package com.zalbelix.system;

public final class PhysicalActivityMonitor {
    public static final int DEV_PHYSICAL_ACTIVITY_MONITOR = 0;
    public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_OFF = 0;
    public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_ON = 1;
    /**
     * Unlike Pedometer, these constructors are package-private, so classes in
     * com.zalbelix.system can create instances directly.
     */
    PhysicalActivityMonitor() {
    }
    PhysicalActivityMonitor(Object object) {
    }
    public static PhysicalActivityMonitor getPhysicalActivityMonitor() {
        return null;
    }
    public int getAttribute(int type) {
        return 0;
    }
    public int getCount() {
        return 0;
    }
    public float getMETs() {
        return 0.0f;
    }
    /**
     * The start and days arguments are ignored, so the result is null for any range.
     */
    public PhysicalActivityData[] getData(int start, int days) {
        return null;
    }
    public boolean start() {
        return false;
    }
    public boolean stop() {
        return false;
    }
}
