package com.zalbelix.opt.ui;

public class PointingDevice {
	/**
	 * マウスモード。
	 */
	public static final int MODE_MOUSE = 0x00;

	/**
	 * ジョイスティックモード。
	 */
	public static final int MODE_JOYSTICK = 0x01;

	/**
	 * ポインティングデバイスの最大方向ベクトル（X軸）。
	 */
	public static final int MAX_DIRECTION_X = 127;

	/**
	 * ポインティングデバイスの最小方向ベクトル（X軸）。
	 */
	public static final int MIN_DIRECTION_X = -128;

	/**
	 * ポインティングデバイスの最大方向ベクトル（Y軸）。
	 */
	public static final int MAX_DIRECTION_Y = 127;

	/**
	 * ポインティングデバイスの最小方向ベクトル（Y軸）。
	 */
	public static final int MIN_DIRECTION_Y = -128;

	/**
	 * The X and Y direction bounds span -128 to 127, the 256 values that fit in a Java byte.
	 */
	protected PointingDevice() {
	}

	/**
	 * 入力デバイスの有効/無効状態を設定する。
	 *
	 * @param b_enabled
	 *            入力デバイス有効(true)/無効(false)
	 */
	public static void setEnabled(boolean b_enabled) {
	}

	/**
	 * 入力デバイスの有効/無効状態を取得する。
	 *
	 * @return 有効(true)/無効(false)
	 */
	public static boolean isEnabled() {
		return false;
	}

	/**
	 * 入力デバイスのX座標を取得する。
	 *
	 * @return X座標
	 */
	public static int getX() {
		return 0;
	}

	/**
	 * 入力デバイスのY座標を取得する。
	 *
	 * @return Y座標
	 */
	public static int getY() {
		return 0;
	}

	/**
	 * 入力デバイスの表示座標を設定する。
	 *
	 * @param i_x
	 *            表示位置X座標
	 * @param i_y
	 *            表示位置Y座標
	 */
	public static void setPosition(int i_x, int i_y) {
	}

	/**
	 * 入力デバイスの画面表示有効/無効状態を設定する。
	 * <p>
	 * 入力デバイスの画面表示を有効/無効化する。<br>
	 *
	 * @param b_available
	 *            入力デバイス表示有効(true)/無効(false)
	 */
	public static void setVisible(boolean b_available) {
	}

	/**
	 * 端末がPointingDeviceを搭載しているか否かを取得する。
	 *
	 * @return true 搭載している false 搭載していない
	 */
	public static boolean isAvailable() {
		// Always returns false, so code guarded by this check never uses the device.
		return false;
	}

	/**
	 * ポインティングデバイスの動作モードを設定する。
	 *
	 * @param i_mode
	 *            ポインティングデバイス動作モード
	 */
	public static final void setMode(int i_mode) {
	}

	/**
	 * ポインティングデバイスの動作モードを取得する。
	 *
	 * @return ポインティングデバイス動作モード
	 */
	public static final int getMode() {
		// Always returns 0, which equals MODE_MOUSE regardless of what setMode was given.
		return 0;
	}

	/**
	 * ジョイスティックの方向ベクトル（X軸）を取得する。
	 *
	 * @return 方向ベクトル（X軸）
	 */
	public static int getDirectionX() {
		return 0;
	}

	/**
	 * ジョイスティックの方向ベクトル（Y軸）を取得する。
	 *
	 * @return 方向ベクトル（Y軸）
	 */
	public static int getDirectionY() {
		return 0;
	}

	/**
	 * ジョイスティックの方向ベクトル（Z軸）を取得する。
	 *
	 * @return 方向ベクトル（Z軸）
	 */
	public static int getDirectionZ() {
		return 0;
	}

	/**
	 * ジョイスティックの方向ベクトル（Z軸）の最大値を取得する。
	 *
	 * @return 方向ベクトル（Z軸）最大値
	 */
	public static int getMaxDirectionZ() {
		// Z has no bounds constant, so its limit comes from this call. It always returns 0, as
		// getDirectionZ does.
		return 0;
	}
}
