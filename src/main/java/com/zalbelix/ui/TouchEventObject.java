/*
 * A touch event value holding a type, a pointer ID and coordinates. The constructor keeps none of
 * its arguments, so every getter returns 0, and getType therefore always equals TOUCH_PRESSED.
 */
package com.zalbelix.ui;

public class TouchEventObject {
    public static final int TOUCH_PRESSED = 0;
    public static final int TOUCH_MOVED = 1;
    public static final int TOUCH_RELEASED = 2;
    public TouchEventObject(int eventType, int pointerId, int x, int y) {}
    public int getType() { return 0; }
    public int getPointerId() { return 0; }
    public int getX() { return 0; }
    public int getY() { return 0; }
}
