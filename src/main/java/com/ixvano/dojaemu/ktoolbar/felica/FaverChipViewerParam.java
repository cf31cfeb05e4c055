package com.ixvano.dojaemu.ktoolbar.felica;

/**
 * FaverChipビューアの表示パラメータ（ブロック名、ラベル、右クリックの可否）を提供するインターフェース
 */
public interface FaverChipViewerParam {

	/**
	 * ブロック名を取得する
	 * @return ブロック名の配列
	 */
	public String[] getBlockName();

	/**
	 * ラベル情報を取得する
	 * @return ラベル情報
	 */
	public FaverChipViewerLabelInfo[] getLabelInfo();

	/**
	 * 右クリックの可/不可を取得する
	 * @return 有効ならtrue
	 */
	public boolean isEnabledRightClick();
}
