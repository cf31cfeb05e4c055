package com.ixvano.ui;

/**
 * システムイベントやタイマーを扱うアプリケーションの基底クラス。<br>
 */
public abstract class MApplication extends IApplication {
	/**
	 * Event type codes for the type argument of processSystemEvent, numbered from 1.
	 */
	public static final int MODE_CHANGED_EVENT = 1;
	public static final int WAKEUP_TIMER_EVENT = 2;
	public static final int CLOCK_TICK_EVENT = 3;
	public static final int FOLD_CHANGED_EVENT = 4;


	/**
	 * システムイベントを処理する。<br>
	 *
	 * @param type イベントの種別
	 * @param param イベントのパラメータ
	 */
	public void processSystemEvent(int type, int param){

	}

	/**
	 * Final, like the timer, clock-tick and activity methods below. Subclasses can override only
	 * processSystemEvent.
	 */
	public final void sleep(){
	}

	/**
	 * ウェイクアップタイマーを設定する。
	 *
	 * @param time タイマーの値
	 */
	public final void setWakeupTimer(int time){
	}

	/**
	 * ウェイクアップタイマーの値を取得する。
	 *
	 * @return タイマーの値
	 */
	public final int getWakeupTimer(){
		return 0;
	}

	public final void resetWakeupTimer(){

	}

	/**
	 * クロックティックイベントの有無を設定する。
	 *
	 * @param flag 有効にする場合は true
	 */
	public final void setClockTick(boolean flag){

	}

	public final void deactivate(){

	}

	public final boolean isActive(){
		return false;
	}

}
