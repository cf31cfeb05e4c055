/*
 * Singleton Runnable that declares the state for a queue of objects: an Object buffer with a
 * parallel int[][] region array indexed by start, end and count, a worker Thread with a shutdown
 * flag, and two Condition objects built on one shared Mutex beside a separate paint Mutex. Static
 * methods such as start, notify, flush, lock and unlock each have an instance counterpart with an
 * underscore prefix, and _stop has none.
 */
package com.ixvano.ui;

class ScreenUpdater implements Runnable {
    private static final int BUFSIZE = 32;

    /**
     * Created eagerly at class initialisation, so the instance exists before any static method
     * runs.
     */
    private static ScreenUpdater instance = new ScreenUpdater();

    private final Mutex mutex = new Mutex();
    private final Mutex paintlock = new Mutex();
    private final Condition fulllock = new Condition(mutex);
    private final Condition emptylock = new Condition(mutex);

    private Object[] buffer;
    private int[][] region;

    /**
     * All three begin at zero, so the buffer starts out empty.
     */
    private int start = 0, end = 0, count = 0;

    private Thread thread;
    private boolean shutdown;

    static ScreenUpdater getInstance() {
        return null;
    }

    static void start() {
    }

    static void notify(Object image) {
    }

    static void notify(Object image, int x, int y,
            int width, int height) {
    }

    static void flush() {
    }

    static void lock() {
    }

    static void unlock() {
    }

    void _start() {
    }

    void _stop() {
    }

    void _flush() {
    }

    void _lock() {
    }

    void _unlock() {
    }

    void _notify(Object image) {
    }

    void _notify(Object image, int x, int y, int width, int height) {
    }

    public void run() {
    }
}
