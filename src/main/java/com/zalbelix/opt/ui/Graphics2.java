/*
 * Extends com.zalbelix.ui.Graphics with coordinate and render mode setters, region capture into an
 * Image, number and indexed-image drawing, two AffineTrans drawImage overloads, a static colour
 * blend and sync calls. The setters and draw methods have empty bodies, and the getters return
 * null or 0.
 */
package com.zalbelix.opt.ui;

import com.zalbelix.media.MediaImage;
import com.zalbelix.opt.ui.j3d.AffineTrans;
import com.zalbelix.ui.Graphics;
import com.zalbelix.ui.Image;

public class Graphics2 extends Graphics {
	/**
	 * CM_ values are 0 and 0x100.
	 */
	public static final int CM_NORMAL = 0x00;

	public static final int CM_ZOOM = 0x100;

	/**
	 * OP_ values are 0, 1 and 2, with no overlap with the CM_ values.
	 */
	public static final int OP_REPL = 0x00;

	public static final int OP_ADD = 0x01;

	public static final int OP_SUB = 0x02;

	/**
	 * The protected constructor delegates to Graphics, so instances come only from subclasses or
	 * package code.
	 */
	protected Graphics2() {
		super();
	}

	public void setCoordinateMode(int mode) {
	}

	public void setRenderMode(int textMode, int burnMode, int indexNum) {
	}

	/**
	 * 指定された領域を切り出し、 切り出されたイメージを保持する Image オブジェクトを作成します。
	 *
	 * @param xValue
	 *            切り出し領域の左上X座標
	 * @param yValue
	 *            切り出し領域の左上Y座標
	 * @param width
	 *            切り出し領域の幅
	 * @param height
	 *            切り出し領域の高さ
	 * @return 生成したImageオブジェクト
	 */
	public Image getImage(int xValue, int yValue, int width, int height) {
		// Returns null for any region, so callers must null-check before drawing the result.
		return null;
	}

	/**
	 * 数値を描画します。
	 *
	 * @param description_
	 *            描画する数値
	 * @param count_
	 *            描画する回数を設定します
	 */
	public void drawNumber(int description_, int x_, int y_, int count_) {
	}

	/**
	 * Takes a MediaImage, unlike the drawImage overloads, which take com.zalbelix.ui.Image.
	 */
	public void drawNthImage(MediaImage image, int number, int positionX,
			int positionY) {
	}

	/**
	 * 指定された2色の間の中間色を返す。
	 *
	 * @return 中間にあたる色の値
	 */
	public static int getIntermediateColor(int color1, int color2, int int8_t) {
		// Static, so it needs no Graphics2 instance, and it returns 0 for any two colours and any
		// third argument.
		return 0;
	}

	/**
	 * This overload takes explicit x, y, degree and zoom values as well as the AffineTrans, while
	 * the overload below takes only the image and transform.
	 */
	public void drawImage(Image image, AffineTrans transparency, int nX,
			int nY, int degree, int zoomFactor) {
	}

	public void drawImage(Image i_imageData, AffineTrans i_affineTransform) {
	}

	public int getSyncUnlockInterval() {
		return 0;
	}

	/**
	 * 垂直同期をとるための関数。
	 *
	 * @param timeInterval
	 *            同期間隔
	 */
	public int syncUnlock(int timeInterval) {
		// Returns 0 for any interval, as getSyncUnlockInterval also does.
		return 0;
	}
}
