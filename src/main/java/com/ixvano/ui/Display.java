/*
 * Keeps the current Frame in a static field that getCurrent and setCurrent read and write, while
 * the screen sizes come from native methods. setCurrent stores any frame, null included, without
 * checks.
 */
package com.ixvano.ui;

/**
 * 表示画面。現在表示中のフレームを保持する。
 */
public class Display {

    static Frame current_frame;

    protected Display() {
    }

    static native void init();

    public static native int getWidth();

    public static native int getHeight();

    static native void indicateScrollable(boolean scrollable);

    public static Frame getCurrent() {
        return current_frame;
    }

    public static void setCurrent(Frame frame) {
        current_frame = frame;
    }
}
