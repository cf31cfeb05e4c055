package com.ixvano.util;

import com.ixvano.lang.XString;

/**
 * 電話クラス。
 * 電話に関する機能を提供するためのクラス。
 */
public class Phone
{
	/**
	 * 電話をかける。
	 * パラメータで指定された電話番号に電話をかける。
	 * @param telno 番号文字列
	 */
	public static final native void call(String telno);

	/**
	 * 電話をかける。
	 * パラメータで指定された電話番号に電話をかける。
	 * @param telno 電話番号の受付用変換クラス
	 */
	public static final void call(XString telno)
	{
	}

	/**
	 * 接頭辞を指定して電話をかける。
	 */
	public static final void call(String prefix, XString telno)
	{
	}

	/**
	 * 電話情報を取得する。
	 * 以下のキーで取得する。
	 * ・TERMINAL_ID
	 * ・USER_ID
	 * @param key 取得したいキー
	 * @return 設定されている情報
	 */
	public static final String getProperty(String key)
	{
		return null;
	}
	
	/**
	 * 電話機のIDを表す。
	 */
	public static final String TERMINAL_ID = "terminal-id";
	
	/**
	 * ICカードのIDを表す。
	 */
	public static final String USER_ID = "user-id";
	
	/**
	 * "tel-av:"形式の番号の接頭辞を表す。
	 */
	public static final String TEL_AV = "tel-av:";	

	/**
	 * Int counterparts of TERMINAL_ID and USER_ID, passed to getProperty0 in place of the public
	 * string keys.
	 */
	private static final int NATIVE_TERMINAL_ID = 0;
	private static final int NATIVE_USER_ID = 1;

	/**
	 * Takes the int key, not the string key that getProperty accepts.
	 */
	private static native String getProperty0(int key);
	
}
