/*
 * Timer that implements TimeKeeper and declares its work as static native methods keyed by an int:
 * createTimer returns an int, and startTimer, stopTimer, disposeTimer and getTimerStatus each take
 * an int rid. Each instance records a Canvas, its own id, a separate real_id, a time, a repeat
 * flag and a disposed flag. The timers table is static and shared by all instances, and
 * fireTimerEvent is static and takes only an int id.
 */
package com.ixvano.ui;

import com.ixvano.util.TimeKeeper;

import java.util.Hashtable;

/**
 * Final class, so the protected constructor below is reachable only from within com.ixvano.ui.
 */
public final class ShortTimer implements TimeKeeper {

    protected ShortTimer() {	
    }

    ShortTimer(Canvas c, int id, int time, boolean b) {
    }

    public static ShortTimer getShortTimer(Canvas c, int id, int time, boolean b) {
        return null;
    }

    public void start() {
    }

    public void stop() {
    }

    public void dispose() {
    }

    public int getResolution() {
        return 0;
    }

    public int getMinTimeInterval() {
        return 0;
    }

    static void fireTimerEvent(int id) {
    }

    private static native int createTimer();
    private static native void startTimer(int rid, int time, boolean repeat);
    private static native void stopTimer(int rid);
    private static native void disposeTimer(int rid);
    private static native int getResolution0();
    private static native int getMinTimeInterval0();
    private static native int getTimerStatus(int rid);

    Canvas canvas;
    private int id;
    private int real_id;
    @SuppressWarnings("unused")
	private int time;
    @SuppressWarnings("unused")
	private boolean repeat;
    private boolean disposed = false;
    /**
     * Static and raw-typed: one table serves every ShortTimer, Hashtable's own methods are
     * synchronized, and any value read back needs a cast.
     */
    static Hashtable timers = new Hashtable();
}
