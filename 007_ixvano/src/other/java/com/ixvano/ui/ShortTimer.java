package com.ixvano.ui;

import com.ixvano.util.TimeKeeper;

import java.util.Hashtable;

/**
 * ショートタイマークラス。
 * ショートタイマークラスはCanvas上で短周期のタイマーを提供するクラスです。
 */
public final class ShortTimer implements TimeKeeper
{
	/**
	 * ショートタイマーインスタンスを取得する。
	 * 
	 * @param canvas  関連づけるキャンバスオブジェクト
	 * @param id      識別用ID
	 *          アプリケーション内一意のID
	 * @param delay   周期を設定します(単位:ミリ秒)
	 * @param autoRepeat 連続実行の要否
	 * @return ショートタイマーインスタンス
	 */
	public static ShortTimer getShortTimer(Canvas canvas, int id, int delay, boolean autoRepeat)
	{
		return null;
	}
	
	/**
	 * タイマーを起動する。
	 * 
	 */
	public void start()
	{
	}

	/**
	 * ショートタイマーを停止する。
	 * 
	 */
	public void stop()
	{
	}

	/**
	 * ショートタイマーを破棄する。
	 */
	public void dispose()
	{
	}

	/**
	 * ショートタイマーの分解能を取得する。
	 *
	 * @return ショートタイマーの分解能 
	 */
	public int getResolution()
	{
		return 0;
	}

	/**
	 * Constructor
	 */
	protected ShortTimer()
	{
	}

	// ------------------------------------------------------------
	// --- Following code is implementation.
	// --- Don't use following directly.
	// ------------------------------------------------------------
	
	ShortTimer(Canvas canvas, int id, int time_ms, boolean repeat)
	{
		
	}

	/**
	 * Takes real_id, matching the field of that name rather than the application-level id field.
	 */
	static void fireTimerEvent(int real_id) {
		
	}
	
	private boolean disposed = false;
	private int id;
	private int time;
	private boolean repeat;
	private int real_id;
	Canvas canvas;
	/**
	 * Shared by every ShortTimer. Hashtable locks each call on its own, so a lookup followed by a
	 * put is not atomic as a pair.
	 */
	static Hashtable timers = new Hashtable();
	
	/**
	 * Returns an int handle of the same type that startTimer, stopTimer, disposeTimer and
	 * getTimerStatus take as their timer argument.
	 */
	private static native int createTimer();

	private static native void startTimer(int timer, int time, boolean isNotify);

	private static native void stopTimer(int timer);

	private static native void disposeTimer(int timer);

	private static native int getResolution0();
	
	private static native int getTimerStatus(int timer);
	
}
