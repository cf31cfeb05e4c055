package com.ixvano.dojaemu.ktoolbar.felica;

/**
 * FavER Chipのラベル情報
 */
public class FaverChipViewerLabelInfo
{
	/** ラベル識別番号 */
	final int labelIndex;
	/** ラベルの開始位置 */
	final int begin;
	/** ラベルの長さ */
	final int length;
	/** FavER Chip Viewerで表示する場合の開始位置 */
	public int viewbeginpos;
	/** FavER Chip Viewerで表示する場合の終了位置 */
	public int viewendpos;

	/**
	 * begin is a byte offset into the chip. The view positions start at 0 and are filled in by
	 * initViewLines.
	 */
	public FaverChipViewerLabelInfo(int labelIndex,int begin,int length)
	{
		this.labelIndex = labelIndex;
		this.begin      = begin;
		this.length     = length;
	}
}
