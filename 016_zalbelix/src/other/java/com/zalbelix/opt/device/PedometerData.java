package com.zalbelix.opt.device;

import java.util.Date;

/**
 * 歩数・移動距離・消費カロリーのパラメータの設定・取得がおこなえるクラス。
 *
 */
public class PedometerData {
	/**
	 * The constructors are protected and package-private, so instances come from this package or
	 * subclasses.
	 */
	protected PedometerData() {
	}

	PedometerData(Object obj) {
	}

	/**
	 * 処理の実行年月日を取得する。<br>
	 *
	 * 処理の実行年月日に初期値をセットし、同一年で指定年月日から最も現在に近い日時データを取得した場合、<br>
	 * 最も現在に近い指定年月日の日時が返却される。<br>
	 *
	 * @return 処理の実行年月日
	 */
	public Date getDate() {
		// Always returns null, so check before reading or formatting the date.
		return null;
	}

	/**
	 * 歩数データを取得する。<br>
	 *
	 * 歩数パラメータが0～99999(最大5桁)の範囲外の場合は歩数パラメータは無効値となり0が返却される。<br>
	 * また、処理の実行年月日に初期値をセットし、同一年で指定年月日から最も現在に近い日時データを取得した場合、<br>
	 * 最も現在に近い指定年月日の歩数が返却される。<br>
	 *
	 * @return 歩数データ
	 */
	public int getNumberOfSteps() {
		// 0 is also the invalid marker. An out-of-range count such as 100000 steps reads the same
		// as a real zero.
		return 0;
	}

	/**
	 * 距離データを取得する。<br>
	 *
	 * 距離パラメータが0～999999(最大6桁)の範囲外の場合は距離パラメータは無効値となり0が返却される。<br>
	 * また、処理の実行年月日に初期値をセットし、同一年で指定年月日から最も現在に近い日時データを取得した場合、<br>
	 * 最も現在に近い指定年月日の距離が返却される。<br>
	 *
	 * @return 距離データ
	 */
	public int getDistance() {
		return 0;
	}

	/**
	 * 有酸素運動として認められやすい歩数を取得する。<br>
	 *
	 * 有酸素歩数パラメータが0～99999(最大5桁)の範囲外の場合は有酸素歩数パラメータは無効値となり0が返却される。<br>
	 * また、処理の実行年月日に初期値をセットし、同一年で指定年月日から最も現在に近い日時データを取得した場合、<br>
	 * 最も現在に近い指定年月日の有酸素歩数が返却される。<br>
	 *
	 * @return 有酸素歩数データ
	 */
	public int getNumberOfAerobicsSteps() {
		return 0;
	}

	/**
	 * 有酸素運動時間を分単位で取得する。<br>
	 *
	 * 有酸素時間パラメータが範囲外の場合は有酸素時間パラメータは無効値となり0が返却される。<br>
	 * また、処理の実行年月日に初期値をセットし、同一年で指定年月日から最も現在に近い日時データを取得した場合、<br>
	 * 最も現在に近い指定年月日の有酸素運動時間が返却される。<br>
	 *
	 * @return 有酸素運動時間
	 */
	public int getAerobicsTime() {
		return 0;
	}

	/**
	 * 消費カロリーを取得する。<br>
	 *
	 *
	 * 消費カロリーパラメータが0～99999(最大5桁)の範囲外の場合は消費カロリーパラメータは無効値となり0が返却される。<br>
	 * また、処理の実行年月日に初期値をセットし、同一年で指定年月日から最も現在に近い日時データを取得した場合、<br>
	 * 最も現在に近い指定年月日の消費カロリーが返却される。<br>
	 *
	 * @return 消費カロリーデータ
	 */
	public int getConsumptionCalorie() {
		return 0;
	}

	/**
	 * 消費脂肪量を取得する。<br>
	 *
	 * 消費脂肪量パラメータが0～999(最大3桁)の範囲外の場合は消費脂肪量パラメータは無効値となり0が返却される。<br>
	 * また、処理の実行年月日に初期値をセットし、同一年で指定年月日から最も現在に近い日時データを取得した場合、<br>
	 * 最も現在に近い指定年月日の消費脂肪量が返却される。<br>
	 *
	 * @return 消費脂肪量
	 */
	public int getAmountOfCombustionFat() {
		// Out-of-range values such as 1000 read as 0, the same as no fat consumed.
		return 0;
	}
}
