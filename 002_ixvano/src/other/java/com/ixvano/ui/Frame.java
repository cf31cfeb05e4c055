package com.ixvano.ui;

/**
 * フレームクラス
 *
 *
 */
public abstract class Frame {
	/**
	 * 初期ソフトラベル1
	 */
	public static final int SOFT_KEY_1 = 0;

	/**
	 * 初期ソフトラベル2
	 */
	public static final int SOFT_KEY_2 = 1;

	/**
	 * 背景色アトリビュートを設定します。
	 * @param color 色
	 */
	public void setBackground(final int color){};	
	
	/**
	 * フレームの高さ情報（ドット単位）を取得します。
	 * @return 描画可能領域の高さをピクセル単位で返します。
	 */
	public final int getHeight() { return 0; };
	
	/**
	 * フレームの幅（ドット単位）を取得します。
	 * @return 描画可能領域の幅をピクセル単位で返します。
	 */
	public final int getWidth() { return 0; };

	/**
	 * ソフトラベルを設定します。
	 * @param apiSlot ソフトラベル種別
	 * @param label ラベルに表示する文字列
	 */
	public void setSoftLabel(final int apiSlot,
							 final String label) {};

	/**
	 * ソフトラベルの表示・非表示を設定します。
	 * @param visibility true：表示／false：非表示
	 */
	public void setSoftLabelVisible(final boolean visibility) {};
}
