/*
 * Shake reader reached only through getShakeReader with a timeout, the constructor being private;
 * getShakeData returns its reading as a single int.
 */
package com.zalbelix.device.gesturereader;

final public class ShakeReader extends GestureReader {
    public static ShakeReader getShakeReader( int timeout ) {
        return null;
    }
    private ShakeReader( Object handle ) {
    }
    public void start() {
    }
    public void stop() {
    }
    public int getShakeData() {
        return 0;
    }
}
