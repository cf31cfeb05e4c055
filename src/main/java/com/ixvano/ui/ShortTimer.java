/*
 * Wraps a native interval timer bound to a Canvas and a user-chosen id. The constructor allocates
 * the native timer and registers the object in a static table keyed by its native id.
 * fireTimerEvent uses that table to turn a native firing into event 7 carrying the user id, but
 * only for the canvas currently shown. start arms the native timer only while the canvas or its
 * parent is the current frame. dispose frees the native timer and removes every registration,
 * after which other methods throw UIException.
 */
package com.ixvano.ui;

import com.ixvano.util.TimeKeeper;

import java.util.Hashtable;

/**
 * インターバルタイマの作成・制御を行うクラス。
 * Canvasオブジェクト、毎回発行される間隔、毎回発行または1回の発行とするか、
 * を指定して取得することができる。
 */
public final class ShortTimer
    implements TimeKeeper
{
    protected ShortTimer(){
    }

    ShortTimer(Canvas canvas, int id, int time, boolean repeat) {
        this.canvas = canvas;
        this.id = id;
        this.time = time;
        this.repeat = repeat;
        real_id = createTimer();
        // A native result of -1 means no timer could be created, and the object is never
        // registered.
        if (real_id == -1)
            throw new UIException(2);
        timers.put(new Integer(real_id),this);
    }

    /**
     * Canvas(Panel)に対する短時間タイマのインスタンスを取得する。
     * @param canvas Canvas(Panel)クラスのインスタンス
     * @param timer_id タイマを識別する任意のID
     * @param time タイマのインターバル(ms)
     * @param aperiodicuty 周期性フラグ。<br>
     *  true : タイマは周期的に発行されるように設定する。<br>
     *  false : タイマは1回のみ発行されるように設定する。
     * @return インスタンス
     */
    public static ShortTimer getShortTimer(Canvas canvas, int timer_id, int time, boolean aperiodicuty) {
        // Instances are obtained through the canvas's implementation rather than constructed here.
        return ((CanvasImpl)canvas.impl).getShortTimer(timer_id, time, aperiodicuty);
    }

    /**
     * 短時間タイマを開始させる。<br>
     * Canvasが表示状態の時のみ効果がある。
     */
    public void start() {
        if (disposed)
            throw new UIException(1, "Short timer already disposed");

        // A native status of 2 is treated as already running.
        if(getTimerStatus(real_id) == 2)
            throw new UIException(1, "Short timer already started");

        // When the canvas is not shown, the call silently does nothing.
        if (Display.current_frame != null &&
            (canvas == Display.current_frame || canvas == Display.current_frame.parent))
            startTimer(real_id, time, repeat);
    }

    /**
     * 短時間タイマを停止させる。
     */
    public void stop() {
        if (disposed)
            throw new UIException(1, "Short timer already disposed");

        stopTimer(real_id);
    }

    /**
     * このタイマのリソースを開放する。
     */
    public void dispose() {
        if (disposed)
            return;
        // The table entry is removed, so a native firing that arrives afterwards is ignored by
        // fireTimerEvent; the canvas's own registry entry is removed by the user id.
        disposeTimer(real_id);
        timers.remove(new Integer(real_id));
        ((CanvasImpl)((Frame)canvas).impl).removeTimer(id);
        canvas = null;
        disposed = true;
    }

    /**
     * 現在の短時間タイマの分解能を取得する。(ms)
     * @return 短時間タイマの分解能
     */
    public int getResolution() {
        if (disposed)
            throw new UIException(1, "Short timer already disposed");

        return getResolution0();
    }

    static void fireTimerEvent(int real_id)
    {
        ShortTimer timer = (ShortTimer)timers.get(new Integer(real_id));
        // Ids of disposed or unknown timers are dropped.
        if( timer == null )
            return;
        Canvas canvas = timer.canvas;
        // Events are dropped while the canvas is not the current frame or while getObexUseResource
        // returns true.
        if (canvas == Display.current_frame && !IApplication.getObexUseResource())
            canvas.processEvent(7, timer.id);
    }

    private static native int createTimer();
    private static native void startTimer(int real_id,int time,boolean repeat);
    private static native void stopTimer(int real_id);
    private static native void disposeTimer(int real_id);
    private static native int getResolution0();
    private static native int getTimerStatus(int real_id);

    Canvas canvas; // package local
    private int id;
    private int real_id;
    private int time;
    private boolean repeat;
    private boolean disposed=false;

    /**
     * Shared by all canvases and keyed by Integer native ids.
     */
    static Hashtable timers = new Hashtable();

    /**
     * Always reports 0.
     */
    public int getMinTimeInterval() {
        return 0;
    }
}
