/*
 * Defines the full-keyboard key codes as consecutive static ints from 256 (KEY_A) to 333
 * (KEY_CLEAR), with protected bounds of 256 and 511 marking the block they belong to, plus a
 * static enable switch. The private constructor means the class is used only through its static
 * members. No field holds the switch state: setEnabled discards its argument and isEnabled returns
 * false, so the two methods share nothing and need no call order. Codes are grouped in this order:
 * letters, shift and select, arrows, F1 to F4, digits, punctuation, then editing and control keys.
 */
package com.zalbelix.opt.ui;

/**
 * <p>
 * フルキーボードを制御するクラスです。<br>
 * </p>
 */
public class FullKeyboard {

	/**
	 * Lowest code in the block, equal to KEY_A. Letters run without gaps from here, so a letter's
	 * code is this value plus its offset from 'A': 'C' gives 256 + 2 = 258, which is KEY_C, and
	 * 'Z' gives 256 + 25 = 281, which is KEY_Z. Digits do not follow that pattern starting from
	 * zero, because KEY_1 is 292 and KEY_0 comes after KEY_9, at 301.
	 */
	protected static final int MIN_FULL_KEYBOARD_KEY = 256;

	/**
	 * Highest code in the block, inclusive, so the range spans 511 - 256 + 1 = 256 values. The
	 * declared keys stop at KEY_CLEAR, 333, which leaves 334 to 511 without a name. A test of
	 * MIN_FULL_KEYBOARD_KEY <= code <= MAX_FULL_KEYBOARD_KEY accepts 333 and also 400, but rejects
	 * 255 and 512.
	 */
	protected static final int MAX_FULL_KEYBOARD_KEY = 511;

	/**
	 * A定数
	 * 
	 */
	public static final int KEY_A = 256;

	/**
	 * B定数
	 * 
	 */
	public static final int KEY_B = 257;

	/**
	 * C定数
	 * 
	 */
	public static final int KEY_C = 258;

	/**
	 * D定数
	 * 
	 */
	public static final int KEY_D = 259;

	/**
	 * E定数
	 * 
	 */
	public static final int KEY_E = 260;

	/**
	 * F定数
	 * 
	 */
	public static final int KEY_F = 261;

	/**
	 * G定数
	 * 
	 */
	public static final int KEY_G = 262;

	/**
	 * H定数
	 * 
	 */
	public static final int KEY_H = 263;

	/**
	 * I定数
	 * 
	 */
	public static final int KEY_I = 264;

	/**
	 * J定数
	 * 
	 */
	public static final int KEY_J = 265;

	/**
	 * K定数
	 * 
	 */
	public static final int KEY_K = 266;

	/**
	 * L定数
	 * 
	 */
	public static final int KEY_L = 267;

	/**
	 * M定数
	 * 
	 */
	public static final int KEY_M = 268;

	/**
	 * N定数
	 * 
	 */
	public static final int KEY_N = 269;

	/**
	 * O定数
	 * 
	 */
	public static final int KEY_O = 270;
	/**
	 * P定数
	 * 
	 */
	public static final int KEY_P = 271;

	/**
	 * Q定数
	 * 
	 */
	public static final int KEY_Q = 272;

	/**
	 * R定数
	 * 
	 */
	public static final int KEY_R = 273;

	/**
	 * S定数
	 * 
	 */
	public static final int KEY_S = 274;

	/**
	 * T定数
	 * 
	 */
	public static final int KEY_T = 275;

	/**
	 * U定数
	 * 
	 */
	public static final int KEY_U = 276;

	/**
	 * V定数
	 * 
	 */
	public static final int KEY_V = 277;

	/**
	 * W定数
	 * 
	 */
	public static final int KEY_W = 278;

	/**
	 * X定数
	 * 
	 */
	public static final int KEY_X = 279;

	/**
	 * Y定数
	 * 
	 */
	public static final int KEY_Y = 280;

	/**
	 * Z定数
	 * 
	 */
	public static final int KEY_Z = 281;

	/**
	 * シフトキーのキーコード
	 * 
	 */
	public static final int KEY_SHIFT = 282;

	/**
	 * 選択ボタンのキー
	 * 
	 */
	public static final int KEY_SELECT = 283;

	/**
	 * 十字キーLeftのキーコード
	 * 
	 */
	public static final int KEY_LEFT = 284;

	/**
	 * 十字キーUpのキーコード
	 * 
	 */
	public static final int KEY_UP = 285;

	/**
	 * 十字キーRightのキーコード
	 * 
	 */
	public static final int KEY_RIGHT = 286;

	/**
	 * 十字キーDownのキーコード
	 * 
	 */
	public static final int KEY_DOWN = 287;

	/**
	 * ファンクションキー１
	 * 
	 */
	public static final int KEY_F1 = 288;

	/**
	 * ファンクションキー２
	 * 
	 */
	public static final int KEY_F2 = 289;

	/**
	 * ファンクションキー３
	 * 
	 */
	public static final int KEY_F3 = 290;

	/**
	 * ファンクションキー４
	 * 
	 */
	public static final int KEY_F4 = 291;

	/**
	 * 数字の1に相当するキーコード
	 * 
	 */
	public static final int KEY_1 = 292;

	/**
	 * 数字の2に相当するキーコード
	 * 
	 */
	public static final int KEY_2 = 293;

	/**
	 * 数字の3に相当するキーコード
	 * 
	 */
	public static final int KEY_3 = 294;

	/**
	 * 数字の4に相当するキーコード
	 * 
	 */
	public static final int KEY_4 = 295;

	/**
	 * 数字の5に相当するキーコード
	 * 
	 */
	public static final int KEY_5 = 296;

	/**
	 * 数字の6に相当するキーコード
	 * 
	 */
	public static final int KEY_6 = 297;

	/**
	 * 数字の7に相当するキーコード
	 * 
	 */
	public static final int KEY_7 = 298;

	/**
	 * 数字の8に相当するキーコード
	 * 
	 */
	public static final int KEY_8 = 299;

	/**
	 * 数字の9に相当するキーコード
	 * 
	 */
	public static final int KEY_9 = 300;

	/**
	 * 数字の0に相当するキーコード
	 * 
	 */
	public static final int KEY_0 = 301;

	/**
	 * 「－」に相当するキーコード
	 * 
	 */
	public static final int KEY_MINUS = 302;

	/**
	 * 「^」に相当するキーコード
	 * 
	 */
	public static final int KEY_CIRCUMFLEX = 303;

	/**
	 * バックスラッシュ「\」に相当するキーコード
	 * 
	 */
	public static final int KEY_BACK_SLASH = 304;

	/**
	 * 「@」に相当するキーコード
	 * 
	 */
	public static final int KEY_AT = 305;

	/**
	 * 「[」に相当するキーコード
	 * 
	 */
	public static final int KEY_OPEN_BRACKET = 306;

	/**
	 * 「;」に相当するキーコード
	 * 
	 */
	public static final int KEY_SEMICOLON = 307;

	/**
	 * 「:」に相当するキーコード
	 * 
	 */
	public static final int KEY_COLON = 308;

	/**
	 * 「]」に相当するキーコード
	 * 
	 */
	public static final int KEY_CLOSE_BRACKET = 309;

	/**
	 * 「,」に相当するキーコード
	 * 
	 */
	public static final int KEY_COMMA = 310;

	/**
	 * 「.」に相当するキーコード
	 * 
	 */
	public static final int KEY_PERIOD = 311;

	/**
	 * 「/」に相当するキーコード
	 * 
	 */
	public static final int KEY_SLASH = 312;

	/**
	 * エンターキーのキーコード
	 * 
	 */
	public static final int KEY_ENTER = 313;

	/**
	 * スペースバーのキーコード
	 * 
	 */

	public static final int KEY_SPACE = 314;

	/**
	 * コントロールキーのキーコード
	 * 
	 */
	public static final int KEY_CONTROL = 315;

	/**
	 * キャプスロックキーのキーコード
	 * 
	 */
	public static final int KEY_CAPS_LOCK = 316;

	/**
	 * バックスペースキーのキーコード
	 * 
	 */
	public static final int KEY_BACK_SPACE = 317;

	/**
	 * タブキーのキーコード
	 * 
	 */
	public static final int KEY_TAB = 318;

	/**
	 * Altキーのキーコード
	 * 
	 */
	public static final int KEY_ALT = 319;

	/**
	 * エスケープキーのキーコード
	 * 
	 */
	public static final int KEY_ESCAPE = 320;

	/**
	 * デリートキーのキーコード
	 * 
	 */
	public static final int KEY_DELETE = 321;

	/**
	 * インサートキーのキーコード
	 * 
	 */
	public static final int KEY_INSERT = 322;

	/**
	 * ホームキーのキーコード
	 * 
	 */
	public static final int KEY_HOME = 323;

	/**
	 * エンドキーのキーコード
	 * 
	 */
	public static final int KEY_END = 324;

	/**
	 * ページアップキーのキーコード
	 * 
	 */
	public static final int KEY_PAGE_UP = 325;

	/**
	 * ページダウンのコード
	 * 
	 */
	public static final int KEY_PAGE_DOWN = 326;

	/**
	 * アスタリスク「*」に相当するキーコード
	 * 
	 */
	public static final int KEY_ASTERISK = 327;

	/**
	 * ポンド「#」に相当するキーコード
	 * 
	 */
	public static final int KEY_POUND = 328;

	/**
	 * 「！」に相当するキーコード
	 * 
	 */
	public static final int KEY_EXCLAMATION_MARK = 329;

	/**
	 * 「？」に相当するキーコード
	 * 
	 */
	public static final int KEY_QUESTION_MARK = 330;

	/**
	 * チルダ「~」に相当するキーコード
	 * 
	 */
	public static final int KEY_TILDE = 331;

	/**
	 * アンダーバー「_」に相当するキーコード
	 * 
	 */
	public static final int KEY_UNDERSCORE = 332;

	/**
	 * CLEARキーのキーコード
	 * 
	 */
	public static final int KEY_CLEAR = 333;

	/**
	 * Private and empty, so no instance can be made outside this class and the static members are
	 * the only way in.
	 */
	private FullKeyboard() {
	}

	/**
	 * The body is empty, so the flag is not stored anywhere and a later isEnabled call does not
	 * reflect it.
	 */
	public static final void setEnabled(boolean enable) {
	}

	/**
	 * Returns the constant false on every call, whether or not setEnabled was called first, and
	 * whatever argument it received.
	 */
	public static final boolean isEnabled() {
		return false;
	}
}
