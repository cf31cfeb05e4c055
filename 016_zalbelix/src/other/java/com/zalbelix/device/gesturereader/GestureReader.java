/*
 * Gesture reader base class whose start and stop default to empty bodies, which subclasses
 * override.
 */
package com.zalbelix.device.gesturereader;

abstract public class GestureReader {
    public void start() {
    }
    public void stop() {
    }
}
