/*
 * Roll reader that callers obtain through getRollReader with a timeout, since its only constructor
 * is private; it overrides start and stop and adds recenter and getRollData.
 */
package com.zalbelix.device.gesturereader;

final public class RollReader extends GestureReader {
    public static RollReader getRollReader( int timeout ) {
        return null;
    }
    private RollReader( Object handle ) {
    }
    public void start() {
    }
    public void stop() {
    }
    public void recenter() {
    }
    public RollData getRollData() {
        return null;
    }
}
