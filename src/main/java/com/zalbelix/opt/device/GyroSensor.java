package com.zalbelix.opt.device;

/**
 * GyroSensor　ジャイロセンサデバイスとの接続を管理するクラス
 */
public class GyroSensor {
	/**
	 * 角速度データのx成分
	 * 
	 */
	public static final int ANGULAR_VELOCITY_X = 1;
	/**
	 * 角速度データのy成分
	 * 
	 */
	public static final int ANGULAR_VELOCITY_Y = 2;
	/**
	 * 角速度データのz成分
	 * 
	 */
	public static final int ANGULAR_VELOCITY_Z = 3;

	/**
	 * コンストラクタ
	 * 
	 */
	private GyroSensor() {
	}

	/**
	 * センサ実装の取得 一意に決まった同じGyroSensorを返す。
	 * 
	 * @return GyroSensor
	 */
	public static final GyroSensor getGyroSensor() {
		// The constructor is private, so this factory is the only way to get a GyroSensor from
		// outside the class.
		return null;
	}

	/**
	 * 検知可能なデータ種別の取得
	 * 
	 * @return int 種別一覧
	 */
	public int[] getAvailableData() {
		// The returned types are drawn from ANGULAR_VELOCITY_X, _Y and _Z, which are numbered 1 to
		// 3.
		return null;
	}

	/**
	 * 計測可能な最小値の取得
	 * 
	 * @param dataType データ種別
	 * @return 計測データの最小値
	 */
	public int getMinDataValue(int dataType) {
		// dataType takes one of the ANGULAR_VELOCITY_ constants; the minimum applies only to that
		// axis.
		return 0;
	}

	/**
	 * 計測可能な最大値の取得
	 * 
	 * @param dataType データ種別
	 * @return 計測データの最大値
	 */
	public int getMaxDataValue(int dataType) {
		return 0;
	}

	/**
	 * 計測開始
	 * 
	 * @param interval 計測間隔
	 * @param switchCallEvent 切り替え指定
	 */
	public void start(int interval, boolean switchCallEvent) {
	}

	/**
	 * 計測終了
	 */
	public void stop() {
	}

	/**
	 * 計測間隔の解像度
	 * 
	 * @return 解像度
	 */
	public int getIntervalResolution() {
		return 0;
	}

	/**
	 * 保持可能な最大データサイズを取得
	 * 
	 * @return int
	 */
	public int getMaxDataSize() {
		return 0;
	}

	/**
	 * 現在格納されているデータのサイズを取得
	 * 
	 * @return int サイズ
	 */
	public int getDataSize() {
		return 0;
	}

	/**
	 * GyroData取得
	 * 
	 * @return GyroData
	 */
	public GyroData getData() {
		// The three axis arrays of the returned GyroData are read together, with size() giving
		// their sample count.
		return null;
	}

	/**
	 * センサデータを解放
	 */
	public void disposeData() {
	}
}
