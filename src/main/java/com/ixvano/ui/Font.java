package com.ixvano.ui;

import com.ixvano.lang.XString;

/**
 * フォントクラス
 *
 *
 */
public class Font {
	static Font defaultFont;
	static int defaultWidth;
	static int defaultHeight;
	int face;
	int style;
	int size;

	/**
	 * フォントの種類：デフォルト
	 */
	public static final int TYPE_DEFAULT = 0;

	/**
	 * フォントの種類：大きめの文字
	 */
	public static final int TYPE_HEADING = 1;

	/**
	 * フォントの書体：デフォルト
	 */
	public static final int FACE_SYSTEM = 0x71000000;

	/**
	 * フォントの書体：非プロポーショナルフォント
	 */
	public static final int FACE_MONOSPACE = 0x72000000;

	/**
	 * フォントの書体：プロポーショナルフォント
	 */
	public static final int FACE_PROPORTIONAL = 0x73000000;

	/**
	 * フォントのスタイル：標準体
	 */
	public static final int STYLE_PLAIN = 0x70100000;

	/**
	 * フォントのスタイル：太字
	 */
	public static final int STYLE_BOLD = 0x70110000;

	/**
	 * フォントのスタイル：斜体
	 */
	public static final int STYLE_ITALIC = 0x70120000;

	/**
	 * フォントのスタイル：太字斜体
	 */
	public static final int STYLE_BOLDITALIC = 0x70130000;

	/**
	 * フォントサイズ：小
	 */
	public static final int SIZE_SMALL = 0x70000100;

	/**
	 * フォントサイズ：中
	 */
	public static final int SIZE_MEDIUM = 0x70000200;

	/**
	 * フォントサイズ：大
	 */
	public static final int SIZE_LARGE = 0x70000300;

	/**
	 * フォントサイズ：ミニチュア文字
	 */
	public static final int SIZE_TINY = 0x70000400;

	/**
	 * JVMのデフォルトフォントを取得
	 * @return デフォルトフォント
	 */
	public static Font getDefaultFont() { return null; };

	/**
	 * デフォルトフォントを設定
	 * @param font デフォルトフォント
	 */
	public static void setDefaultFont(final Font font) { };

	/**
	 * コンストラクタ
	 */
	protected Font() { }

	/**
	 * フォント情報を取得する。
	 * @param type
	 * @return 独自実装の仕様に準じる
	 */
	public static Font getFont(final int type) { return null; };

	/**
	 * フォント情報を取得する。
	 * @param type
	 * @param size
	 * @return 独自実装の仕様に準じる
	 */
	public static Font getFont(final int type, final int size) { return null; };

	/**
	 * 独自実装の仕様に準じる
	 * @return 独自実装の仕様に準じる
	 */
	public static int[] getSupportedFontSizes() { return null; };

	/**
	 * 横軸方向に対する縦軸方向のテキストの基準線を取得する。
	 * @return 独自実装の仕様に準じる
	 */
	public int getAscent() { return 0; };

	/**
	 * 横軸方向に対する縦軸方向のテキストの基準線を取得する。
	 * @return 独自実装の仕様に準じる
	 */
	public int getDescent() { return 0; };

	/**
	 * テキストの縦幅を取得する。
	 * @return 独自実装の仕様に準じる
	 */
	public int getHeight() { return 0; };

	/**
	 * この書体で描画した場合のテキストの横幅を返す。
	 * @param text
	 * @return 独自実装の仕様に準じる
	 */
	public int stringWidth(final String text) { return 0; };

	/**
	 * この書体で描画した場合のテキストの横幅を返す。
	 * @param text
	 * @return 独自実装の仕様に準じる
	 */
	public int stringWidth(final XString text) { return 0; };

	/**
	 * この書体で描画した場合のテキストの横幅を返す。
	 * @param text
	 * @param begin
	 * @param end
	 * @return 独自実装の仕様に準じる
	 */
	public int stringWidth(final XString text, final int begin, final int end) { return 0; };

	/**
	 * この書体で描画した場合のテキストの横幅を返す。
	 *
	 * 基準となる座標を(0,0)としたものを返す。
	 * @param text テキスト文字列
	 */
	public int getBBoxWidth(final String text) { return 0; };

	/**
	 * この書体で描画した場合のテキストの横幅を返す。
	 *
	 * 基準となる座標を(0,0)としたものを返す。
	 * @param text テキスト文字列
	 */
	public int getBBoxWidth(final XString text) { return 0; };

	/**
	 * この書体で描画した場合のテキストの横幅を返す。
	 *
	 * 基準となる座標を(0,0)としたものを返す。
	 * @param text テキスト文字列
	 * @param begin テキスト文字列の開始インデックス
	 * @param end テキスト文字列の終了インデックス
	 */
	public int getBBoxWidth(final XString text, final int begin, final int end) { return 0; };
	
	/**
	 * この書体で描画した場合のテキストの縦幅を返す。
	 *
	 * 基準となる座標を(0,0)としたものを返す。
	 * @param text
	 * @return 独自実装の仕様に準じる
	 */
	public int getBBoxHeight(final String text) { return 0; };

	/**
	 * この書体で描画した場合のテキストの縦幅を返す。
	 *
	 * 基準となる座標を(0,0)としたものを返す。
	 * @param text
	 * @return 独自実装の仕様に準じる
	 */
	public int getBBoxHeight(final XString text) { return 0; };

	/**
	 * 指定した文字列において、与えられた幅の長方形で折り返す時の折り返し位置を返す。
	 * @param text 折り返し計算する文字列
	 * @param begin 折り返し計算を開始する文字列の位置
	 * @param end 折り返し計算の対象とする文字列の末尾位置
	 * @param width 折り返し幅（ドット単位）
	 */
	public int getLineBreak(final String text,
							final int begin,
							final int end,
							final int width) { return 0; };

	/**
	 * 指定した文字列において、与えられた幅の長方形で折り返す時の折り返し位置を返す。
	 * @param text 折り返し計算する文字列
	 * @param begin 折り返し計算を開始する文字列の位置
	 * @param end 折り返し計算の対象とする文字列の末尾位置
	 * @param width 折り返し幅（ドット単位）
	 */
	public int getLineBreak(final XString text,
							final int begin,
							final int end,
							final int width) { return 0; };
}
