/*
 * Final, so it cannot be subclassed; it implements TimeKeeper through the interval and resolution
 * queries, repeat, time and listener setters, and start, stop and dispose controls.
 */
package com.ixvano.util;

/**
 * 周期的にタイマイベント(TimerEvent)を発生させるクラス。<br>
 * 本クラスにおいて、値はミリ秒単位で指定する。<br>
 * 実際のタイマの精度は端末の仕様により異なる。<br>
 */
public final class Timer implements TimeKeeper {
	public int getMinTimeInterval() { return 0; }
	public int getResolution() { return 0; }
	public void setRepeat( boolean repeat ) {}
	public void setTime( int timerTime ) {}
	public void setListener( TimerListener listener ) {}
	public void start() {}
	public void stop() {}
	public void dispose() {}
}
