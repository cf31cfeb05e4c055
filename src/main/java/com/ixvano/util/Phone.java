package com.ixvano.util;

import com.ixvano.lang.XString;

/**
 * クラス Phone はテレフォン通信をサポートするクラスです。<br />
 */
public class Phone {
	/**
	 * ターミナル ID。
	 */
	static public final String TERMINAL_ID = "terminal-id";
	/**
	 * ユーザID。<br />
	 */
	static public final String USER_ID = "user-id";
	/**
	 * テレフォンのスキーム。
	 */
	public static final String TEL_AV = "tel-av:";
	
	private final static int NATIVE_TERMINAL_ID = 0;
	private final static int NATIVE_USER_ID = 1;
	
	/**
	 * 指定された電話番号で音声通信を接続します。<br />
	 * @param number 電話番号
	 */
	static public final native void call(String number);
	
	
	/**
	 * 指定された電話番号で音声通信を接続します。<br />
	 * @param number 電話番号
	 * @throws NullPointerException number=null<br />
	 */
	static public final void call(XString number) {
		if(number == null)
			throw new NullPointerException();
		// The XString is unwrapped to a String and dialled through the native call.
		call(UtilPrivateXString.loadXStringValue(number));
	}
	
	
	/**
	 * 指定されたスキームと電話番号で音声通信を接続します。<br />
	 * @param scheme スキーム名
	 * @param number 電話番号
	 * @throws NullPointerException schemeまたはnumberがnullの場合
	 * @throws IllegalArgumentException スキームがtel-av:以外の場合
	 */
	static public final void call(String scheme, XString number){
		if(scheme == null || number == null){
			throw new NullPointerException();
		}
		
		// The comparison is exact and case-sensitive and includes the colon. The scheme only
		// selects the call; it is not prepended to the number.
		if(scheme.equals(TEL_AV)){
			call(UtilPrivateXString.loadXStringValue(number));
		}
		else{
			throw new IllegalArgumentException("Invalid phone number");
		}
	}
	
	/**
	 * 以下のプロパティを取得できます。<br />
	 * &nbsp;・端末IDは，key"terminal-id"で得られる<br />
	 * &nbsp;・ユーザIDは，key"user-id"で得られる<br />
	 * 
	 * @param key プロパティのキー
	 * @return String
	 */
	static public final String getProperty(String key){
		String result = null;
		// The key is mapped to a native code: 0 for terminal-id, 1 for user-id, -2 for null, -1
		// for an empty key and -3 for any other key. The native side decides what each code
		// returns.
		if(key == null)
			result = getProperty0(-2); // null
		else if(key.length() == 0)
			result = getProperty0(-1); // ""
		else if(key.equals(TERMINAL_ID))
			result = getProperty0(NATIVE_TERMINAL_ID);
		else if(key.equals(USER_ID))
			result = getProperty0(NATIVE_USER_ID);
		else
			result = getProperty0(-3); // 未定義のキー
			
		return result;
	}
	
	static native private String getProperty0(int key);
}
