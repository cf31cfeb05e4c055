package com.zalbelix.opt.device;

/**
 * 万歩計機能を持つクラス。
 *
 */
public class Pedometer {
	/**
	 * 万歩計デバイス。
	 */
	public static final int DEV_PEDOMETER = 0x00;

	/**
	 * 万歩計の動作状態属性。つまり万歩計が非動作状態であることを表す。
	 */
	public static final int ATTR_PEDOMETER_OFF = 0x00;

	/**
	 * 万歩計の動作状態属性。つまり万歩計が動作状態であることを表す。
	 */
	public static final int ATTR_PEDOMETER_ON = 0x01;

	protected Pedometer() {
	}

	private Pedometer(Object obj) {
	}

	/**
	 * Both constructors are hidden from other packages, so this is the entry point, and it always
	 * returns null.
	 */
	public static Pedometer getPedometer() {
		return null;
	}

	/**
	 * 属性情報を取得する。
	 *
	 * @return 属性値を返す。以下はその一覧。<br>
	 * {@link Pedometer#ATTR_PEDOMETER_OFF ATTR_PEDOMETER_OFF},
	 * {@link Pedometer#ATTR_PEDOMETER_ON ATTR_PEDOMETER_ON},
	 */
	public int getAttribute(int i_attribute) {
		// Always returns 0, which equals ATTR_PEDOMETER_OFF, whatever i_attribute is.
		return 0;
	}

	/**
	 * 現在の累積歩数を取得する。
	 *
	 * @return 現在の累積歩数
	 */
	public int getCount() {
		return 0;
	}

	/**
	 * 累計歩数を取得する。
	 *
	 * @return 累計歩数
	 */
	public int getTotalSteps() {
		return 0;
	}

	/**
	 * 累計距離を取得する。
	 *
	 * @return 累計距離
	 */
	public int getTotalDistance() {
		return 0;
	}

	/**
	 * 本日の歩数・移動距離・消費カロリーのデータを取得する。
	 *
	 * @return 歩数・移動距離・消費カロリーのデータ
	 */
	public PedometerData getTodayData() {
		return null;
	}

	/**
	 * 歩数・移動距離・消費カロリーのデータを取得する。
	 *
	 * @return 歩数・移動距離・消費カロリーのデータ
	 */
	public PedometerData[] getData() {
		return null;
	}

	/**
	 * 指定した期間の歩数・移動距離・消費カロリーのデータを取得する。
	 *
	 * @return 歩数・移動距離・消費カロリーのデータ
	 */
	public PedometerData[] getData(int i_start, int i_num) {
		// Always returns null for any i_start and i_num, including zero or negative counts.
		return null;
	}
}
