package com.zalbelix.opt.device;

import java.util.Calendar;
import java.util.Date;

/**
 * 様々な時間単位で計測された運動量を取得するためのクラス<br>
 */
public class PhysicalActivityData {
	/**
	 * フィルタなしを表します。
	 * 
	 */
	public static final String FILTER_NONE = "none";
	/**
	 * エアロビを表します。
	 * 
	 */
	public static final String FILTER_AEROBICS = "aerobics";

	/**
	 * Package-private, so only code in com.zalbelix.opt.device can create this class with its
	 * interval.
	 */
	PhysicalActivityData(int interval) {
	}

	/**
	 * 基準となる日付を取得します。
	 * 
	 * @return java.util.Date
	 */
	public Date getDate() {
		return null;
	}

	/**
	 * 日付をCalendarクラスで取得します。
	 * 
	 * @return java.util.Calendar
	 */
	public Calendar getCalendar() {
		return null;
	}

	/**
	 * 運動量を取得します。
	 * 
	 * @return float
	 */
	public float getExercise() {
		return 0;
	}

	/**
	 * 指定した日付からの指定時間の運動量を取得します。
	 * 
	 * @param date java.util.Date
	 * @param interval int
	 * @return float
	 */
	public float getExercise(Date date, int interval) {
		// interval is counted from the given date; the Calendar overload below takes the same
		// interval for the same purpose.
		return 0;
	}

	/**
	 * 指定した日付からの指定時間の運動量を取得します。
	 * 
	 * @param calendar java.util.Calendar
	 * @param interval int
	 * @return float
	 */
	public float getExercise(Calendar calendar, int interval) {
		return 0;
	}

	/**
	 * 指定時間につき１回ずつ運動量を取得し、その結果を配列にして返します。
	 * 
	 * @param interval int
	 * @return float[]
	 */
	public float[] getExercise(int interval) {
		return null;
	}

	/**
	 * フィルタ種別を表す文字列定数のいずれかを指定して、フィルタ種別ごとの運動量を取得します。<br>
	 * 
	 * @param type java.lang.String
	 * @return float
	 */
	public float getExercise(String type) {
		// type takes FILTER_NONE, FILTER_AEROBICS or another string listed by
		// getAvailableFilter(); FILTER_NONE means no filter.
		return 0;
	}

	/**
	 * 指定した日付からの指定時間の、指定したフィルタ種別の運動量を取得します。
	 * 
	 * @param calendar java.util.Calendar
	 * @param interval int
	 * @param type java.lang.String
	 * @return float
	 */
	public float getExercise(Calendar calendar, int interval, String type) {
		return 0;
	}

	/**
	 * 指定時間につき１回ずつ指定したフィルタ種別の運動量を取得し、その結果を配列にして返します。
	 * 
	 * @param interval int
	 * @param type java.lang.String
	 * @return float[]
	 */
	public float[] getExercise(int interval, String type) {
		// This returns one value per interval, like getExercise(int), with the filter given by
		// type applied to each value.
		return null;
	}

	/**
	 * 設定されている時間間隔を返します。
	 * 
	 * @return int
	 */
	public int getInterval() {
		return 0;
	}

	/**
	 * フィルタに利用可能な文字列定数をまとめて配列で返します。
	 * 
	 * @return 文字列定数の配列
	 */
	public String[] getAvailableFilter() {
		// The FILTER_ constants are Strings, so callers should compare them with equals rather
		// than ==.
		return null;
	}
}
