package com.ixvano.ui.ogl;

/**
 * ダイレクトバッファのインターフェース。<br>
 */
public interface DirectBuffer {

	/**
	 * バッファの長さを返す。
	 *
	 * @return バッファの長さ
	 */
	int length();

	/**
	 * 有効なセグメントを設定する。
	 *
	 * @param offset セグメントの開始位置
	 * @param length セグメントの長さ
	 */
	void setSegment(int offset, int length);

	/**
	 * セグメントの設定を解除する。
	 *
	 */
	void clearSegment();
}
