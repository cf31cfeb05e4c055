package com.ixvano.dojaemu.ktoolbar;

import java.util.Date;

/**
 * サマリ情報一覧CSVのレコード<br>
 * 日付ごとの情報を保持
 */
public class PedometerSummaryCsvRecord {
	// 日付
	private Date fDate;
	// 測定間隔
	private int fInterval = 60;
	// 有効測定データ数
	private int fNumberOfSteps;
	// 移動距離
	private int fDistance;
	// 有酸素時計測歩数
	private int fNumberOfAerobicsSteps;
	// 有酸素時計測時間
	private int fAerobicsTime;
	// 燃焼脂肪量
	private int fAmountOfCombustionFat;
	// 消費カロリー
	private int fConsumptionCalorie;
	
	/**
	 * 日付を設定<br>
	 * @param pDate 日付
	 */
	public void setDate(Date pDate) {
		this.fDate = pDate;
	}
	
	/**
	 * 日付を取得<br>
	 * @return 日付
	 */
	public Date getDate() {
		// The date is null until setDate is called; PedometerListWindow.isCanceled treats null as
		// a cancel.
		return fDate;
	}
	/**
	 * 測定間隔を設定<br>
	 * @param pInterval 測定間隔
	 */
	public void setInterval(int pInterval) {
		this.fInterval = pInterval;
	}
	
	/**
	 * 測定間隔を取得<br>
	 * @return 測定間隔
	 */
	public int getInterval() {
		// This returns 60 if setInterval was never called.
		return fInterval;
	}

	/**
	 * 有効測定データ数を設定<br>
	 * @param pNumberOfSteps 有効測定データ数
	 */
	public void setNumberOfSteps(int pNumberOfSteps) {
		// PedometerListWindow.set() stores the plain int sum of the table column here.
		this.fNumberOfSteps = pNumberOfSteps;
	}
	
	/**
	 * 有効測定データ数を取得<br>
	 * @return 有効測定データ数
	 */
	public int getNumberOfSteps() {
		return fNumberOfSteps;
	}

	/**
	 * 移動距離を設定<br>
	 * @param pDistance 移動距離
	 */
	public void setDistance(int pDistance) {
		this.fDistance = pDistance;
	}
	
	/**
	 * 移動距離を取得<br>
	 * @return 移動距離
	 */
	public int getDistance() {
		return fDistance;
	}

	/**
	 * 有酸素時計測歩数を設定<br>
	 * @param pNumberOfAerobicsSteps 有酸素時計測歩数
	 */
	public void setNumberOfAerobicsSteps(int pNumberOfAerobicsSteps) {
		this.fNumberOfAerobicsSteps = pNumberOfAerobicsSteps;
	}
	
	/**
	 * 有酸素時計測歩数を取得<br>
	 * @return 有酸素時計測歩数
	 */
	public int getNumberOfAerobicsSteps() {
		return fNumberOfAerobicsSteps;
	}

	/**
	 * 有酸素時計測時間を設定<br>
	 * @param pAerobicsTime 有酸素時計測時間
	 */
	public void setAerobicsTime(int pAerobicsTime) {
		this.fAerobicsTime = pAerobicsTime;
	}
	
	/**
	 * 有酸素時計測時間を取得<br>
	 * @return 有酸素時計測時間
	 */
	public int getAerobicsTime() {
		return fAerobicsTime;
	}

	/**
	 * 燃焼脂肪量を設定<br>
	 * @param pAmountOfCombustionFat 燃焼脂肪量
	 */
	public void setAmountOfCombustionFat(int pAmountOfCombustionFat) {
		this.fAmountOfCombustionFat = pAmountOfCombustionFat;
	}
	
	/**
	 * 燃焼脂肪量を取得<br>
	 * @return 燃焼脂肪量
	 */
	public int getAmountOfCombustionFat() {
		return fAmountOfCombustionFat;
	}

	/**
	 * 消費カロリーを設定<br>
	 * @param pConsumptionCalorie 消費カロリー
	 */
	public void setConsumptionCalorie(int pConsumptionCalorie) {
		this.fConsumptionCalorie = pConsumptionCalorie;
	}
	
	/**
	 * 消費カロリーを取得<br>
	 * @return 消費カロリー
	 */
	public int getConsumptionCalorie() {
		return fConsumptionCalorie;
	}

	/* (非 Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("com.ixvano.dojaemu.ktoolbar.record.PedometerSummaryCsvRecord[");
		// The date prints with Date.toString in the default time zone, or as "null" when unset.
		sb.append("date=" + fDate);
		sb.append(","); 
		sb.append("interval=" + fInterval);
		sb.append(","); 
		sb.append("numberOfSteps=" + fNumberOfSteps);
		sb.append("," ); 
		sb.append("distance=" + fDistance);
		sb.append(","); 
		sb.append("numberOfAerobicsSteps=" + fNumberOfAerobicsSteps);
		sb.append("," ); 
		sb.append("aerobicsTime=" + fAerobicsTime);
		sb.append(","); 
		sb.append("amountOfCombustionFat=" + fAmountOfCombustionFat);
		sb.append(","); 
		sb.append("consumptionCalorie=" + fConsumptionCalorie);
		sb.append("]");
		return sb.toString();
	}
}
