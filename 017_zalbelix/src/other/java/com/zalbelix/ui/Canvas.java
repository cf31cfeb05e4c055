/*
 * An abstract drawing surface built on Frame in which every concrete method does nothing or
 * returns a fixed value: getGraphics returns null, both keypad-state queries return 0, and the
 * repaint, event, IME and touch hooks are empty. Subclasses must supply paint and override any
 * hook whose behaviour they need.
 */
package com.zalbelix.ui;

public abstract class Canvas extends Frame {
    public static final int IME_COMMITTED = 0;
    public static final int IME_CANCELED = 1;
    public static final int NUMBER = 0;
    public static final int ALPHA = 1;
    public static final int KANA = 2;
    public static final int TRADITIONAL_HANZI = 3;
    public static final int SIMPLIFIED_HANZI = 4;
    /**
     * The input-mode codes skip 5, so no mode constant has that value.
     */
    public static final int HANGUL = 6;
    public static final int PORTUGUESE = 7;
    public static final int DISPLAY_ANY = 0;
    public static final int DISPLAY_PASSWORD = 1;
    /**
     * Passes null as the only argument of the Frame constructor.
     */
    public Canvas() {
        super(null);
    };
    /**
     * The width argument is ignored, because the two-argument Frame constructor always receives
     * null and 0.
     */
    protected Canvas(int width) {
        super(null, 0);
    };
    public Graphics getGraphics() {
        return null;
    };
    public void init(Graphics g) {
    };
    public abstract void paint(Graphics g);
    public void repaint() {
    };
    public void repaint(int x, int y, int width, int height) {
    };
    public void processEvent(int type, int keyCode) {
    };
    public int getKeypadState() {
        return 0;
    };
    public int getKeypadState(int size) {
        return 0;
    };
    public void imeOn(String where, int who, int what) {
    };
    public void imeOn(String message, int number, int value, int alpha) {
    };
    public void processIMEEvent(int ime_committed, String immediate) {
    };
    public void onTouchEvent(TouchEventObject tevent) {
    }
}
