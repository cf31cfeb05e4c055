package com.zalbelix.opt.ui;

public class TouchDevice {
	/**
	 * Static-only class, and the protected constructor admits only subclasses or same-package
	 * code.
	 */
	protected TouchDevice() {
	}

	/**
	 * タッチスクリーンのX座標を取得する。
	 *
	 * @return X座標
	 */
	public static int getX() {
		return 0;
	}

	/**
	 * タッチスクリーンのY座標を取得する。
	 *
	 * @return Y座標
	 */
	public static int getY() {
		return 0;
	}

	/**
	 * 端末がタッチスクリーンを搭載しているか否かを取得する。
	 *
	 * @return true 搭載している false 搭載していない
	 *
	 */
	public static boolean isAvailable() {
		// Always returns false, so code guarded by it never reads getX or getY, which return 0.
		return false;
	}

	/**
	 * タッチスクリーンの有効/無効状態を取得する。<br>
	 * タッチスクリーンが有効（タッチしていれば、座標が取得（読み込み）可能な状態）、<br>
	 * 無効（タッチしても座標を取得することができない状態）さを表す。
	 *
	 * @return true=有効、false=無効
	 *
	 */
	public static boolean isEnabled() {
		return false;
	}

	/**
	 * タッチスクリーンの有効/無効状態を設定する。<br>
	 * タッチスクリーンデバイスの有効/無効化を設定する。
	 *
	 * @param isEnabled true=有効、false=無効
	 *
	 */
	public static void setEnabled(boolean isEnabled) {
	}
}
