package com.ixvano.ui;

import com.ixvano.lang.XString;

/**
 * 描画系クラス
 *
 *
 */
public class Graphics {
	/**
	 * 黒色（RGB 0,0,0）
	 */
	public static final int BLACK = 0;

	/**
	 * 青色（RGB 0,0,255）
	 */
	public static final int BLUE = 1;

	/**
	 * ライム色（RGB 0,255,0）
	 */
	public static final int LIME = 2;

	/**
	 * アクア色（RGB 0,255,255）
	 */
	public static final int AQUA = 3;
	
	/**
	 * 赤色（RGB 255,0,0）
	 */
	public static final int RED = 4;

	/**
	 * フューシャ色（RGB 255,0,255）
	 */
	public static final int FUCHSIA = 5;

	/**
	 * 黄色（RGB 255,255,0）
	 */
	public static final int YELLOW = 6;

	/**
	 * 白色（RGB 255,255,255）
	 */
	public static final int WHITE = 7;

	/**
	 * グレー色（RGB 128,128,128）
	 */
	public static final int GRAY = 8;

	/**
	 * 紺色（RGB 0,0,128）
	 */
	public static final int NAVY = 9;

	/**
	 * 緑色（RGB 0,128,0）
	 */
	public static final int GREEN = 10;

	/**
	 * 青緑色（RGB 0,128,128）
	 */
	public static final int TEAL = 11;

	/**
	 * 栗色（RGB 128,0,0）
	 */
	public static final int MAROON = 12;

	/**
	 * むらさき色（RGB 128,0,128）
	 */
	public static final int PURPLE = 13;

	/**
	 * オリーブ色（RGB 128,128,0）
	 */
	public static final int OLIVE = 14;

	/**
	 * 銀色（RGB 192,192,192）
	 */
	public static final int SILVER = 15;

	/**
	 * 反転を行わないことを指定する
	 */
	public static final int FLIP_NONE = 0;

	/**
	 * 左右反転を指定する
	 */
	public static final int FLIP_HORIZONTAL = 1;

	/**
	 * 上下反転を指定する
	 */
	public static final int FLIP_VERTICAL = 2;

	/**
	 * 回転を指定する
	 */
	public static final int FLIP_ROTATE = 3;

	/**
	 * 左回転を指定する
	 */
	public static final int FLIP_ROTATE_LEFT = 4;

	/**
	 * 右回転を指定する
	 */
	public static final int FLIP_ROTATE_RIGHT = 5;

	/**
	 * 右回転と左右反転を指定する
	 */
	public static final int FLIP_ROTATE_RIGHT_HORIZONTAL = 6;

	/**
	 * 右回転と上下反転を指定する
	 */
	public static final int FLIP_ROTATE_RIGHT_VERTICAL = 7;
	
	/**
	 * コンストラクタ
	 */
	protected Graphics() {}

	/**
	 * クリッピング領域をクリアする。
	 */
	public void clearClip() { };
	
	/**
	 * 指定した矩形領域をクリアする。
	 * @param x 左上座標のX座標
	 * @param y 左上座標のY座標
	 * @param w 幅
	 * @param h 高さ
	 */
	public void clearRect(final int x, final int y, final int w, final int h){};
	
	/**
	 * クリッピング領域を指定する。
	 * @param x 開始位置のX座標（ドット単位）
	 * @param y 開始位置のY座標（ドット単位）
	 * @param w 幅（ドット単位）
	 * @param h 高さ（ドット単位）
	 */
	public void clipRect(final int x, final int y, final int w, final int h) { };
	
	/**
	 * 全体が同じ描画属性を持つ Graphics オブジェクトを生成する。
	 * @return 新しく生成された Graphics オブジェクト
	 */
	public Graphics copy() { return null; };
	
	/**
	 * 指定した領域を新しい座標にコピーする。
	 * @param x コピー領域の左上X座標
	 * @param y コピー領域の左上Y座標
	 * @param w コピー領域の幅
	 * @param h コピー領域の高さ
	 * @param newx コピー先の左上座標X
	 * @param newy コピー先の左上座標Y
	 */
	public void copyArea(final int x, final int y, final int w, final int h, final int newx, final int newy) {}
	
	/**
	 * Graphics 中で使用しているメモリや状態を破棄する。
	 */
	public void dispose() {}

	/**
	 * 1 文字ずつ反転出力せずに、色、書体、スタイル、サイズなどを保持したまま
	 * 文字列の描画を行うメソッド。
	 * 文字列の描画には Graphics の書体および描画色が使用される。
	 * @param data 文字配列
	 * @param off 文字列の先頭文字の文字インデックス
	 * @param len 文字列長
	 * @param x 描画点の X 座標（ドット単位）
	 * @param y 描画点の Y 座標（ドット単位）
	 */
	public void drawChars(final char[] data, final int off, final int len, final int x, final int y) {}
	
	/**
	 * この Graphics オブジェクトにイメージを描画する。
	 * 描画されるイメージは両端の座標を左上および右下の頂点とする
	 * 矩形領域内の画像をその左上頂点が指定座標に合うように描画される。
	 * @param img 描画対象イメージ
	 * @param x 描画領域の左上X座標（ドット単位）
	 * @param y 描画領域の左上Y座標（ドット単位）
	 */
	public void drawImage(final Image img, final int x, final int y) {}
	
	/**
	 * スプライトセットの最初の 1 枚の image を原点 0, 0 で描画。
	 * @param spriteset スプライトセット
	 */
	public void drawSpriteSet (final SpriteSet spriteset) {}
	
	/**
	 * スプライトセットの最初の 1 枚の image を座標 x, y で描画。
	 * @param spriteset スプライトセット
	 * @param xpos 描画点の X 座標（ドット単位）
	 * @param ypos 描画点の Y 座標（ドット単位）
	 */
	public void drawSpriteSet(final SpriteSet spriteset, final int xpos, final int ypos) {}
	
	/**
	 * ImageMap を指定座標に描画する。
	 * @param imagemap イメージマップ
	 * @param x 描画したい X 座標
	 * @param y 描画したい Y 座標
	 */
	public void drawImageMap(final ImageMap imagemap, final int x, final int y) {}
	
	/**
	 * この Graphics オブジェクトにイメージの一部を描画する。
	 * 描画されるイメージは指定座標と幅、高さで記述される矩形領域のみとなりその左上頂点が指定座標に合うように描画される。
	 * @param img 描画対象イメージ
	 * @param x 描画領域の左上X座標（ドット単位）
	 * @param y 描画領域の左上Y座標（ドット単位）
	 * @param w 描画する幅（ドット単位）
	 * @param h 描画する高さ（ドット単位）
	 * @param tx 指定イメージ左上の描画X座標（ドット単位）
	 * @param ty 指定イメージ左上の描画Y座標（ドット単位）
	 */
	public void drawImage(final Image img, final int x, final int y, final int w, final int h, final int tx, final int ty) {}
	
	/**
	 * この Graphics オブジェクトに線を描画する。
	 * @param x1 描画領域の始点X座標（ドット単位）
	 * @param y1 描画領域の始点Y座標（ドット単位）
	 * @param x2 描画領域の終点X座標（ドット単位）
	 * @param y2 描画領域の終点Y座標（ドット単位）
	 */
	public void drawLine(final int x1, final int y1, final int x2, final int y2) {}
	
	/**
	 * この Graphics オブジェクトに折れ線を描画する。
	 * @param xpts X座標の配列
	 * @param ypts Y座標の配列
	 * @param count 描画する点の組の数
	 */
	public void drawPolyline(final int[] xpts, final int[] ypts, final int count) {}
	
	/**
	 * この Graphics オブジェクトに折れ線を描画する。
	 * @param xpts X座標の配列
	 * @param ypts Y座標の配列
	 * @param count 描画する点の組の数
	 * @param index 開始インデックス
	 */
	public void drawPolyline(final int[] xpts, final int[] ypts, final int count, final int index) {}
	
	/**
	 * この Graphics オブジェクトに矩形を描画する。
	 * @param x 左上座標のX座標
	 * @param y 左上座標のY座標
	 * @param w 幅
	 * @param h 高さ
	 */
	public void drawRect(final int x, final int y, final int w, final int h) {}

	/**
	 * この Graphics オブジェクトに文字列を描画する。
	 * @param str 描画対象文字列
	 * @param x 描画文字列の X 座標（ドット単位）
	 * @param y 描画文字列の Y 座標（ドット単位）
	 */
	public void drawString(final String str, final int x, final int y) {}
	
	/**
	 * この Graphics オブジェクトに多角形を描画する。
	 * @param xpts 点のX座標を格納した配列
	 * @param ypts 点のY座標を格納した配列
	 * @param count 点の数
	 */
	public void fillPolygon(final int[] xpts, final int[] ypts, final int count) {}
	
	/**
	 * この Graphics オブジェクトに多角形を描画する。
	 * @param xpts 点のX座標を格納した配列
	 * @param ypts 点のY座標を格納した配列
	 * @param count 点の数
	 * @param index 開始インデックス
	 */
	public void fillPolygon(final int[] xpts, final int[] ypts, final int count, final int index) {}
	
	/**
	 * この Graphics オブジェクトに矩形を描画する。
	 * @param x 左上座標のX座標
	 * @param y 左上座標のY座標
	 * @param w 幅
	 * @param h 高さ
	 */
	public void fillRect( final int x, final int y, final int w, final int h) {}
	
	/**
	 * 色の名前から 0x00BBGGRR 形式の 24bit 色へ変換する。
	 * @param type 色の名前
	 * @return 0x00BBGGRR 形式の色情報
	 */
	public static int getColorOfName(final int type) { return 0; };
	
	/**
	 * RGB 値から 0x00BBGGRR 形式の 24bit 色へ変換したものを返す。
	 * 成分値は int で指定するがそれぞれ 0-255 でクリップされる。
	 * @param r 0-255 でクリップされ変換
	 * @param g 0-255 でクリップされ変換
	 * @param b 0-255 でクリップされ変換
	 * @return 0x00BBGGRR 形式の色情報
	 */
	public static native int getColorOfRGB(final int r, final int g, final int b);

	/**
	 * RGB 値から 0x00BBGGRR 形式の 24bit 色へ変換したものを返す。
	 * @param a 成分値a
	 * @param r 0-255 でクリップされ変換
	 * @param g 0-255 でクリップされ変換
	 * @param b 0-255 でクリップされ変換
	 * @return 0x00BBGGRR 形式の色情報
	 */
	public static int getColorOfRGB(final int a, final int r, final int g, final int b) { return 0; };

	/**
	 * イメージの占有を開始する。
	 */
	public void lock() {}
	
	/**
	 * クリッピング領域を指定する。
	 * @param x 開始位置のX座標（ドット単位）
	 * @param y 開始位置のY座標（ドット単位）
	 * @param w 幅（ドット単位）
	 * @param h 高さ（ドット単位）
	 */
	public void setClip(final int x, final int y, final int w, final int h) {}
	
	/**
	 * 色を指定する。
	 * @param rgb 0x00BBGGRRにより色データを規定する
	 */
	public void setColor(final int rgb) {}
	
	/**
	 * フォントを指定する。
	 * @param font 設定するフォント
	 */
	public void setFont(final Font font) {}
	
	/**
	 * Graphics オブジェクトの原点（0, 0）を指定する。
	 * @param x X 座標（ドット単位）
	 * @param y Y 座標（ドット単位）
	 */
	public void setOrigin(final int x, final int y) {}
	
	/**
	 * 色変換の有無を設定する。
	 * @param flag true	色変換有
	 *             false	色変換無
	 */
	public void setPictoColorEnabled(final boolean flag) {}
	
	/**
	 * 半透明処理が必要な場合は、メソッド lock() と unlock() で囲って下さい。
	 * @param flag
	 */
	public void unlock(final boolean flag) {}
	
	/**
	 * 描画時の反転モードを設定する。
	 * @param mode FLIP_ で始まる定数
	 */
	public void setFlipMode(final int mode) {}

	/**
	 * The body is empty, so nothing is drawn and no argument is checked. A null image, or a zero
	 * or negative destination or source size, raises no exception here.
	 */
	public void drawScaledImage(Image image,
            int dx, int dy, int dst_w, int dst_h,
            int sx, int sy, int src_w, int src_h) {}
	
	/**
	 * This is the XString counterpart of drawString(String, int, int). It is also empty, so no
	 * text is drawn and a null str is accepted without error.
	 */
	public void drawString(XString str, int x, int y) {}
	
	/**
	 * begin and end are never read or range checked. An end before begin, or past the end of the
	 * text, does not throw here.
	 */
	public void drawString(XString str, int x, int y, int begin, int end) {}
	
	/**
	 * Both arc methods have empty bodies. Any startAngle or arcAngle, including negative values or
	 * values over 360, is accepted and nothing is drawn.
	 */
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {}
	
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {}
	
	/**
	 * This always returns 0 for any coordinate, including points outside the drawing area. Callers
	 * cannot use the result to detect an out-of-range read.
	 */
	public int getPixel(int x, int y) { return 0; }
	
	/**
	 * Like getPixel, this returns 0 for every x and y.
	 */
	public int getRGBPixel(int x, int y) { return 0; }
	
	/**
	 * This always returns null, even when the caller supplies a pixels array. Code that uses the
	 * returned array instead of its own buffer must check for null first. The passed array is left
	 * untouched.
	 */
	public int[] getPixels(int x, int y, int w, int h, int[] pixels, int scanLength) { return null; }
	
	/**
	 * Like getPixels, this returns null and never writes into pixels, whatever w, h or scanLength
	 * are.
	 */
	public int[] getRGBPixels(int x, int y, int w, int h, int[] pixels, int scanLength) { return null; }
	
	/**
	 * Both setPixel overloads do nothing. The one-argument-pair form takes no color, and neither
	 * changes the drawing area.
	 */
	public void setPixel(int x, int y) {}
	
	public void setPixel(int x, int y, int color) {}
	
	public void setRGBPixel(int x, int y, int color) {}
	
	/**
	 * pixels and scanLength are never read. A null or too-short array, or a scanLength smaller
	 * than w, raises no exception here.
	 */
	public void setPixels(int x, int y, int w, int h, int[] pixels, int scanLength) {}
	
	public void setRGBPixels(int x, int y, int w, int h, int[] pixels, int scanLength) {}
	
	/**
	 * matrix, anchor and transform are ignored, and nothing is drawn. A null or short matrix array
	 * is accepted.
	 */
	public void drawImage(Image img, int[] matrix, int x, int y, int anchor, int transform) {}
	
	public void drawImage(Image img, int[] matrix) {}
}
