/*
 * Wraps a native timer referenced by the int id, through static native calls that create, start,
 * stop, dispose and query it. interval and repeat hold the settings whose types match startTimer's
 * parameters.
 */
package com.ixvano.util;

public final class Timer implements TimeKeeper {
    private int id = -1;
    private int interval;               // 周期の定時間隔
    private boolean repeat;
    /**
     * Unlike the other fields, disposed is package-private, so other classes in com.ixvano.util
     * can read it.
     */
    boolean disposed = false;

    private native static int getResolution0();
    private native static int getMinTimeInterval0();
    private native static int createTimer();
    private native static void startTimer(int id, int interval, boolean repeat);
    private native static void stopTimer(int id);
    private native static void disposeTimer(int id);
    private native static int getTimerStatus(int id);

    public int getResolution() {
	return 0;
    }

    public int getMinTimeInterval() {
	return 0;
    }

    public void start() {
    }

    public void stop() {
    }

    public void dispose() {
    }

    public void setRepeat(boolean val) {
    }

    public void setTime(int time) {
    }

    public void setListener(TimerListener listener) {
    }
}
