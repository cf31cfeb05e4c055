package com.ixvano.dojaemu.ktoolbar;

/**
 * デバイスディスプレイ設定情報を保持するクラス。
 */
class DeviceDisplayInfo {
	// デバイス名
	String deviceName = ""; 
	// MAIN画面の幅
	String mainWidth = ""; 
	// MAIN画面の高さ
	String mainHeight = ""; 
	// SUB画面の幅
	String subWidth = ""; 
	// SUB画面の高さ
	String subHeight = ""; 
	/**
	 * コンストラクタ
	 */
	public DeviceDisplayInfo() {
	}
	/**
	 * コンストラクタ
	 * 
	 * @param line デバイス特性(","で区切ったもので一行)
	 */
	public DeviceDisplayInfo(String line) {
		// Needs at least five comma-separated fields, or the indexing throws. split drops trailing
		// empty fields, so "A,240,320,," yields only three. Fields are not trimmed, and extra
		// fields are ignored.
		String[] dataList = line.split(",");
		deviceName = dataList[0];
		mainWidth = dataList[1];
		mainHeight = dataList[2];
		subWidth = dataList[3];
		subHeight = dataList[4];
	}
	/**
	 * エントリーのデバイス名を設定する
	 *
	 * @param value デバイス名
	 */
	public void setDeviceName(String value) {
		// Null is stored as "", so the getters never return null.
		if (value == null) {
			deviceName = "";
		} else {
			deviceName = value;
		}
	}
	/**
	 * エントリーのデバイス名を返す
	 *
	 * @return デバイス名
	 */
	public String getDeviceName() {
		return deviceName;
	}
	/**
	 * エントリーのMain画面幅を設定する。
	 *
	 * @param value Main画面幅
	 */
	public void setMainWidth(String value) {
		if (value == null) {
			mainWidth = "";
		} else {
			mainWidth = value;
		}
	}
	/**
	 * Main画面幅を返す
	 *
	 * @return Main画面幅
	 */
	public String getMainWidth() {
		return mainWidth;
	}
	/**
	 * エントリーのMain画面高さを設定する。
	 *
	 * @param value Main画面高さ
	 */
	public void setMainHeight(String value) {
		if (value == null) {
			mainHeight = "";
		} else {
			mainHeight = value;
		}
	}
	/**
	 * Main画面高さを返す
	 *
	 * @return Main画面高さ
	 */
	public String getMainHeight() {
		return mainHeight;
	}
	/**
	 * エントリーのSub画面幅を設定する。
	 *
	 * @param value Sub画面幅
	 */
	public void setSubWidth(String value) {
		if (value == null) {
			subWidth = "";
		} else {
			subWidth = value;
		}
	}
	/**
	 * Sub画面幅を返す
	 *
	 * @return Sub画面幅
	 */
	public String getSubWidth() {
		return subWidth;
	}
	/**
	 * エントリーのSub画面高さを設定する。
	 *
	 * @param value Sub画面高さ
	 */
	public void setSubHeight(String value) {
		if (value == null) {
			subHeight = "";
		} else {
			subHeight = value;
		}
	}
	/**
	 * Sub画面高さを返す
	 *
	 * @return Sub画面高さ
	 */
	public String getSubHeight() {
		return subHeight;
	}	
}
