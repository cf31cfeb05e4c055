/*
 * Holds one row of six per-period pedometer figures as plain ints that start at 0 until set. A
 * caller fills it through the setters, and PedometerDetailCsvWriter.writeRecord reads it back
 * through the getters in a fixed column order. toString lists the same six values in that order.
 * No field is validated or derived here, so any int value can be stored and returned unchanged.
 */
package com.ixvano.dojaemu.ktoolbar;

/**
 * レコードクラスです。
 */
public class PedometerDetailCsvRecord {
	
	/**
	 * 周期ごとの歩数
	 */
	private int  fPeriodicNumberOfSteps;
	/**
	 * 周期ごとの歩行距離
	 */
	private int  fPeriodicDistance;
	/**
	 * 周期ごとの有酸素運動の歩数
	 */
	private int  fPeriodicNumberOfAerobicsSteps;
	/**
	 * 周期ごとの有酸素運動の時間
	 */
	private int  fPeriodicAerobicsTime;
	/**
	 * 周期ごとの燃焼脂肪量
	 */
	private int  fPeriodicAmountOfCombustionFat;
	/**
	 * 周期ごとの消費カロリー
	 */
	private int  fPeriodicConsumptionCalorie;

	/* 更新系メソッド */

	/**
	 * PeriodicNumberOfStepsを設定します。
	 * 
	 * @param iPeriodicNumberOfSteps PeriodicNumberOfSteps
	 */
	public void setPeriodicNumberOfSteps(int iPeriodicNumberOfSteps) {
		// Any int is stored as given; values whose decimal text is longer than five characters are
		// rejected only later, when the writer checks them.
		this.fPeriodicNumberOfSteps = iPeriodicNumberOfSteps;
	}

	/* 参照系メソッド */

	/**
	 * PeriodicNumberOfStepsを取得します。
	 * 
	 * @return PeriodicNumberOfSteps
	 */
	public int getPeriodicNumberOfSteps() {
		// The writer reads this as column 1 of the CSV line.
		return fPeriodicNumberOfSteps;
	}

	/* 更新系メソッド */

	/**
	 * PeriodicDistanceを設定します。
	 * 
	 * @param iPeriodicDistance PeriodicDistance
	 */
	public void setPeriodicDistance(int iPeriodicDistance) {
		// Stored without a check; the writer applies the one-to-five-character limit when it
		// writes the row.
		this.fPeriodicDistance = iPeriodicDistance;
	}

	/* 参照系メソッド */

	/**
	 * PeriodicDistanceを取得します。
	 * 
	 * @return PeriodicDistance
	 */
	public int getPeriodicDistance() {
		// The writer reads this as column 2.
		return fPeriodicDistance;
	}

	/* 更新系メソッド */

	/**
	 * PeriodicNumberOfAerobicsStepsを設定します。
	 * 
	 * @param iPeriodicNumberOfAerobicsSteps PeriodicNumberOfAerobicsSteps
	 */
	public void setPeriodicNumberOfAerobicsSteps(int iPeriodicNumberOfAerobicsSteps) {
		this.fPeriodicNumberOfAerobicsSteps = iPeriodicNumberOfAerobicsSteps;
	}

	/* 参照系メソッド */

	/**
	 * PeriodicNumberOfAerobicsStepsを取得します。
	 * 
	 * @return PeriodicNumberOfAerobicsSteps
	 */
	public int getPeriodicNumberOfAerobicsSteps() {
		// The writer reads this as column 3.
		return fPeriodicNumberOfAerobicsSteps;
	}

	/* 更新系メソッド */

	/**
	 * PeriodicAerobicsTimeを設定します。
	 * 
	 * @param iPeriodicAerobicsTime PeriodicAerobicsTime
	 */
	public void setPeriodicAerobicsTime(int iPeriodicAerobicsTime) {
		this.fPeriodicAerobicsTime = iPeriodicAerobicsTime;
	}

	/* 参照系メソッド */

	/**
	 * PeriodicAerobicsTimeを取得します。
	 * 
	 * @return PeriodicAerobicsTime
	 */
	public int getPeriodicAerobicsTime() {
		// The writer reads this as column 4.
		return fPeriodicAerobicsTime;
	}

	/* 更新系メソッド */

	/**
	 * PeriodicAmountOfCombustionFatを設定します。
	 * 
	 * @param iPeriodicAmountOfCombustionFat PeriodicAmountOfCombustionFat
	 */
	public void setPeriodicAmountOfCombustionFat(int iPeriodicAmountOfCombustionFat) {
		this.fPeriodicAmountOfCombustionFat = iPeriodicAmountOfCombustionFat;
	}

	/* 参照系メソッド */

	/**
	 * PeriodicAmountOfCombustionFatを取得します。
	 * 
	 * @return PeriodicAmountOfCombustionFat
	 */
	public int getPeriodicAmountOfCombustionFat() {
		// The writer reads this as column 5.
		return fPeriodicAmountOfCombustionFat;
	}

	/* 更新系メソッド */

	/**
	 * PeriodicConsumptionCalorieを設定します。
	 * 
	 * @param iPeriodicConsumptionCalorie PeriodicConsumptionCalorie
	 */
	public void setPeriodicConsumptionCalorie(int iPeriodicConsumptionCalorie) {
		this.fPeriodicConsumptionCalorie = iPeriodicConsumptionCalorie;
	}

	/* 参照系メソッド */

	/**
	 * PeriodicConsumptionCalorieを取得します。
	 * 
	 * @return PeriodicConsumptionCalorie
	 */
	public int getPeriodicConsumptionCalorie() {
		// The writer reads this as the last column (6), which is followed by a line break instead
		// of a comma.
		return fPeriodicConsumptionCalorie;
	}

	/* java.lang.Object Method */

	/* (非 Javadoc)
	 * 
	 * @see java.lang.Object#toString() */
	public String toString() {
		// Builds a fixed label and then name=value pairs in the same order the writer uses for its
		// columns. For example, a record with 120 steps and all other fields 0 gives
		// "...[periodicNumberOfSteps=120,periodicDistance=0,...,periodicConsumptionCalorie=0]".
		StringBuffer wSB = new StringBuffer();
		wSB.append("com.ixvano.dojaemu.ktoolbar.record.PedometerDetailCsvRecord[");
		wSB.append("periodicNumberOfSteps=" + fPeriodicNumberOfSteps);
		wSB.append(","+ "periodicDistance=" + fPeriodicDistance);
		wSB.append(","+ "periodicNumberOfAerobicsSteps=" + fPeriodicNumberOfAerobicsSteps);
		wSB.append(","+ "periodicAerobicsTime=" + fPeriodicAerobicsTime);
		wSB.append(","+ "periodicAmountOfCombustionFat=" + fPeriodicAmountOfCombustionFat);
		wSB.append(","+ "periodicConsumptionCalorie=" + fPeriodicConsumptionCalorie);
		wSB.append("]");
		return wSB.toString();
	}

}
