package com.zalbelix.opt.device;

/**
 * 体動計を扱うためのクラスです。
 */
public class PhysicalActivityMonitor {
	
	/** 体動計を表すデバイス定数 */
	public static final int DEV_PHYSICAL_ACTIVITY_MONITOR = 0;

	/** 体動計は無い */
	public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_OFF = 0;

	/** 体動計がある */
	public static final int ATTR_PHYSICAL_ACTIVITY_MONITOR_ON = 1;

	/**
	 * 体動計のインスタンスを取得します.
	 */
	public static PhysicalActivityMonitor getPhysicalActivityMonitor() {
		// Always returns null here, so check the result before use.
		return null;
	}

	/**
	 * Package-private, so outside code can obtain an instance only through
	 * getPhysicalActivityMonitor.
	 */
	PhysicalActivityMonitor() {
	}

	/**
	 * 属性情報を取得します
	 * @param  attrId 属性ID
	 * @return 属性値
	 */
	public int getAttribute(int attrId) {
		// Returns 0 for every attrId. That equals ATTR_PHYSICAL_ACTIVITY_MONITOR_OFF, so a
		// presence check reads as no monitor.
		return 0;
	}
	
	/**
	 * 保存されているデータの数を取得します
     * @return 保存されているデータの数
	 */
	public int getCount() {
		return 0;
	}

	/**
	 * MET値を取得します
	 * @return MET値
	 */
	public float getMETs() {
		return 0;
	}

	/**
	 * 指定した範囲のデータの配列を返します.
     * @param day 取得したい日
     * @param unit 取得する日数
     * @return データの配列
	 */
	public  PhysicalActivityData[] getData(int day, int unit) {
		// Returns null rather than an array for any day and unit.
		return null;
	}
}
