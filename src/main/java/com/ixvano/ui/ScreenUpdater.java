/*
 * A single low-priority thread batches paint requests in a 32-slot circular queue guarded by
 * mutex. notify adds a frame, component or canvas region, first clearing earlier pending entries
 * for the same non-canvas object, and blocks while the queue is full. run takes a snapshot of the
 * queued slots, paints them with the mutex released and paintlock held for each paint, and then
 * paces itself to about 50 ms per cycle. flush drains the queue on the caller's thread instead.
 * lock and unlock let other code hold off painting.
 */
package com.ixvano.ui;

class ScreenUpdater
    implements Runnable
{
    /**
     * Capacity of the queue; notify waits on fulllock once count reaches this value.
     */
    private static final int BUFSIZE = 32;
    /**
     * Created eagerly, but its thread does not run until start is called.
     */
    private static ScreenUpdater instance = new ScreenUpdater();

    private final Mutex mutex = new Mutex();
    private final Mutex paintlock = new Mutex();
    /**
     * A notify call with usePaintThread locks this before enqueueing and locks it again
     * afterwards. The second lock can only succeed after run's unlock at the end of a paint cycle.
     */
    private final Mutex displaylock = new Mutex();
    /**
     * Waited on by notify when the queue is full and by flush while painting, and signalled by run
     * after it drains a snapshot.
     */
    private final Condition fulllock = new Condition(mutex);
    private final Condition emptylock = new Condition(mutex);

    private Object[] buffer;
    /**
     * Holds x, y, w, h for the same slot index as buffer; it is only read for Canvas entries.
     */
    private int[][] region;
    private int start = 0;
    private int end = 0;
    /**
     * start is the oldest slot, end is the next free slot, and count includes slots already
     * cleared to null by notify.
     */
    private int count = 0;

    private Thread thread;
    private boolean shutdown;
    // true while the paint thread works on a snapshot with the mutex released; guarded by mutex
    private boolean painting;

    ScreenUpdater() {
        buffer = new Object[BUFSIZE];
        region = new int[BUFSIZE][4];
        Thread t = new Thread(this);
        t.setPriority(Thread.MIN_PRIORITY+2);
        thread = t;
    }

    static ScreenUpdater getInstance() {
        return instance;
    }

    static void start() {
        instance._start();
    }

    static void notify(Object frame, boolean usePaintThread) {
        instance._notify(frame, usePaintThread);
    }

    static void notify(Object canvas, int x, int y, int w, int h, boolean usePaintThread) {
        instance._notify(canvas, x, y, w, h, usePaintThread);
    }

    static void flush() {
        instance._flush();
    }

    static void lock() {
        instance._lock();
    }

    static void unlock() {
        instance._unlock();
    }

    void _start() {
        thread.start();
    }

    void _stop() {
        shutdown = true;
        // Wakes run if it is waiting on an empty queue; run checks shutdown after each wake and at
        // the top of each loop.
        emptylock.monitorNotify();
    }

    void _flush() {
        try {
            mutex.lock();
            // Waiting until run has finished its snapshot keeps flush from painting slots the
            // paint thread is still working on.
            while( painting )
                fulllock.monitorWait();
            paintlock.lock();
            int tmpstart = start;
            int tmpcount = count;
            for( int i = 0; i < tmpcount; i++) {
                // Slots wrap around; for example, start 30 and i 3 give slot 1.
                int pos = (tmpstart+i)%BUFSIZE;
                Object obj = buffer[pos];
                if( obj instanceof Frame ) {
                    if( obj instanceof Canvas ) {
                        int[] region = this.region[pos];
                        ((CanvasImpl)((Canvas)obj).impl).paint(region[0],region[1],region[2],region[3]);
                    }
                    else
                        ((Frame)obj).impl.paint();
                }
                else if( obj instanceof Component )
                    ((Component)obj).paint();

                // Null entries left by duplicate removal fall through both type checks but still
                // use up their slot here.
                buffer[pos] = null;
                start = (start+1)%BUFSIZE;
                count--;
            }
        }
        catch(InterruptedException e){}
        finally {
            paintlock.unlock();
            mutex.unlock();
        }
    }

    void _lock() {
        try {
            paintlock.lock();
        }
        catch(InterruptedException e){}
    }

    void _unlock() {
        paintlock.unlock();
    }

    void _notify(Object obj, boolean usePaintThread) {
        _notify(obj, 0, 0, 0, 0, usePaintThread);
    }

    void _notify(Object obj, int x, int y, int w, int h, boolean usePaintThread) {
        try {
            if( usePaintThread )
                displaylock.lock();
            mutex.lock();
            for(;;) {
                if( count < BUFSIZE ) {
                    // drop pending requests for the same object, except canvas regions
                    if( !(obj instanceof Canvas) )
                        for( int i = 0; i < count; i++ ) {
                            int pos = (start+i)%BUFSIZE;
                            if( buffer[pos] == obj )
                                buffer[pos] = null;
                        }

                    buffer[end] = obj;
                    int[] region = this.region[end];
                    region[0] = x;
                    region[1] = y;
                    region[2] = w;
                    region[3] = h;
                    end = (end+1)%BUFSIZE;
                    count++;
                    // Wakes the paint thread waiting in run for a non-empty queue.
                    emptylock.monitorNotifyAll();
                    break;
                }
                else
                    fulllock.monitorWait();
            }
        }
        catch(InterruptedException e){}
        finally {
            mutex.unlock();
            if( usePaintThread ) {
                // wait until the paint thread releases the display lock
                try {
                    displaylock.lock();
                }
                catch(InterruptedException e){}
                finally {
                    displaylock.unlock();
                }
            }
        }
    }

    public void run() {
        try {
            for( ;; ) {
                if( shutdown )
                    break;

                long time = System.currentTimeMillis();
                mutex.lock();
                while( count < 1 ) {
                    emptylock.monitorWait();
                    if( shutdown ) {
                        mutex.unlock();
                        return;
                    }
                }

                // Requests added while painting go past tmpcount and are left for the next cycle.
                int tmpstart = start;
                int tmpcount = count;
                // After a complete pass remain is 0, so count drops by exactly tmpcount.
                int remain = count;
                painting = true;
                mutex.unlock();
                try {
                    for( int i = 0; i < tmpcount; i++ ) {
                        int pos = (tmpstart+i)%BUFSIZE;
                        Object obj = buffer[pos];
                        if( obj instanceof Frame ) {
                            if( obj instanceof Canvas ) {
                                int[] region = this.region[pos];
                                CanvasImpl canvasImpl = (CanvasImpl)((Canvas)obj).impl;
                                try {
                                    paintlock.lock();
                                    canvasImpl.paint(region[0],region[1],region[2],region[3]);
                                }
                                finally {
                                    paintlock.unlock();
                                }
                            } else {
                                try {
                                    paintlock.lock();
                                    ((Frame)obj).impl.paint();
                                }
                                finally {
                                    paintlock.unlock();
                                }
                            }
                        } else if( obj instanceof Component ) {
                            Component component = (Component)obj;
                            try {
                                paintlock.lock();
                                component.paint();
                            }
                            finally {
                                paintlock.unlock();
                            }
                        }

                        buffer[pos] = null;
                        remain--;
                    }
                    mutex.lock();
                    // For example, start 30 and tmpcount 5 give a new start of 3.
                    start = (start+tmpcount)%BUFSIZE;
                    count -= tmpcount - remain;
                    painting = false;
                    if( tmpcount > 0 )
                        fulllock.monitorNotifyAll();
                    mutex.unlock();
                }
                catch(Throwable t){
                    // Any failure while painting is printed and ends the running application with
                    // -1.
                    t.printStackTrace();
                    if(IApplication.getCurrentApp() != null)
                        IApplication.exit(-1);
                }

                // Keeps cycles about 50 ms apart; for example, a 20 ms pass sleeps 30 ms, and a
                // pass longer than 50 ms only yields.
                int sleeptime = 50
                    - (int)(System.currentTimeMillis()-time);
                if( sleeptime > 0 )
                    Thread.sleep(sleeptime);
                else
                    Thread.yield();
                // Releases notify callers that are waiting for a paint cycle to finish.
                displaylock.unlock();
            }
        }
        catch(InterruptedException e){}
    }
}
