package com.zalbelix.opt.device;

/**
 * GyroData　ジャイロセンサの計測開始から終了までに計測されたデータを管理するクラス
 * ジャイロセンサデバイス上のデータの実値は3次元角速度ベクトルのx成分、y成分、z成分となります。
 */
public class GyroData {
	/**
	 * Package-private, so only classes in com.zalbelix.opt.device can create GyroData instances.
	 */
	GyroData() {
	}

	public int[] getAngularVelocityX() {
		return null;
	}

	public int[] getAngularVelocityY() {
		return null;
	}

	public int[] getAngularVelocityZ() {
		return null;
	}

	public int size() {
		return 0;
	}
}
