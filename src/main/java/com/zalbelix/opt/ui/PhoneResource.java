package com.zalbelix.opt.ui;

public class PhoneResource {
	/**
	 * インフォメーションディスプレイコンテンツデータ種別 - タイトル
	 *
	 */
	public static final int INFORMATIONDISPLAY_DATA_TITLE = 0x00;

	/**
	 * All members are static, and the protected constructor admits only subclasses or same-package
	 * code.
	 */
	protected PhoneResource() {
	}

	/**
	 * 端末のインフォメーションディスプレイにコンテンツデータをセットする(設定データの更新)。
	 *
	 * @param i_type
	 *            コンテンツ種別
	 * @param i_title
	 *            タイトル
	 * @param i_lastModified
	 *            最終更新日
	 * @param i_width
	 *            幅
	 * @param i_data
	 *            コンテンツデータ
	 */
	public static void setInformationDisplay(int i_type, String i_title,
			long i_lastModified,
			int i_width, int[][] i_data) {
	}

	/**
	 * 端末のインフォメーションディスプレイのコンテンツデータを取得する。
	 *
	 * @param i_type
	 *            コンテンツ種別
	 * @param i_maxsize
	 *            コンテンツの最大サイズ
	 */
	public static byte[] getInformationDisplayData(int i_type, int i_maxsize) {
		// Always returns null for every i_type and i_maxsize, so check before reading the array.
		return null;
	}
}
