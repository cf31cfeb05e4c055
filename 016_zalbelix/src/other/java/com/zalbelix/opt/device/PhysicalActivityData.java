package com.zalbelix.opt.device;

/**
 * 身体活動データのクラスです.
 */
public class PhysicalActivityData {

	/**
	 * Package-private, so only code in this package can create instances.
	 */
	PhysicalActivityData(int count) {
	}

	 /**
	 * 取得したデータの日付を取得します
     * @return 日付
	 */
	public java.util.Date getDate() {
		return null;
	}

	/**
	 * 運動量を取得します
	 * @return 運動量
	 */
	public float getExercise() {
		return 0;
	}
	
	/**
	 * 指定した時刻からの運動量を取得します
	 * @param unit データ取得期間
	 * @param start データ開始時間
	 * @return 運動量
	 */
	public float getExercise(java.util.Date start, int unit) {
		return 0;
	}

	/**
	 * 運動量を取得します
	 * @param unit データ取得期間
	 * @return 運動量の配列
	 */
	public float[] getExercise(int unit) {
		// Returns null rather than an empty array for every unit, so check before iterating.
		return null;
	}

	/**
	 * 取得したデータの取得間隔を返します。
     * @return 取得間隔
	 */
	public int getInterval() {
		return 0;
	}
	
}
