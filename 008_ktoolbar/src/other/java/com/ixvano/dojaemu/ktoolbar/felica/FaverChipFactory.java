package com.ixvano.dojaemu.ktoolbar.felica;

import java.io.File;
import java.io.IOException;

/**
 * FaverChip制御関連クラス用ファクトリークラス
 */
class FaverChipFactory {

	//	///////////////////////////
	//	///////////////////////////
	//	///////////////////////////
	//	インターフェース系 static領域
	//	///////////////////////////
	//	///////////////////////////
	//	///////////////////////////

	/**
	 * base コンストラクタ呼び出し用ファクトリークラス
	 */
	// ファイルを読み込み、チップデータクラスインスタンスを作成する
	public static FaverChipData create(final File f, final String dev, final int devicetype)
	throws IOException {
		// dclass クラスの作成文字列作成
		final String dclass = new StringBuffer().append(
							PACKAGE_BASE).append(".").append(dev).append(".").append(
									CHIP_DATA_CLASS_NAME).toString();

		// dev デバイスのおよそによるFaverChipDataのクラス文字列になる
		String classdata = null;
		// devicetype 4 selects the Gen class and any other value selects the Con class. For
		// example, dev "x" with type 4 loads
		// com.ixvano.dojaemu.ktoolbar.felica.x.FaverChipDataGen, so dev must name a subpackage.
		if (devicetype != 4) {
			classdata = new StringBuffer().append(dclass).append(
							SUFFIX_CONTRACTOR).toString();
		} else {
			classdata = new StringBuffer().append(dclass).append(
							SUFFIX_GENERAL_PUBLIC).toString();
		}

		// インスタンス生成
		FaverChipData protosuite = null;
		try {
			// The class needs a public no-argument constructor. Failures to load or instantiate it
			// are reported as an IOException carrying the original cause.
			protosuite = (FaverChipData)Class.forName(classdata).newInstance();
		} catch (Exception cnf) {
			throw (IOException)new IOException("cannot create " + classdata).initCause(cnf);
		}
		// ファイルの読み込みなど作成処理依頼
		protosuite.create(f);

		return protosuite;
	}

	/**
	 * FaverChipViewPopupインスタンス生成
	 */
	public static FaverChipViewPopup createPopup(final String dev,
					final FaverChipData fcd,
					final FaverChipViewerBlock[] block,
					final FaverChipViewerLabelInfo[] label,
					final FaverChipViewColor fcc,
					final FaverChipViewPane text,
					final FaverChipViewDocument doc) {
		// インスタンス生成クラスの文字列作成
		final String classdata = new StringBuffer().append(
							PACKAGE_BASE).append(".").append(dev).append(".").append(
									POPUP_CLASS_NAME).toString();
		// 実クラスのインスタンス作成
		FaverChipViewPopup protodata = null;
		try {
			// Returns null if the class can't be loaded, instantiated or cast, or if setParam
			// throws.
			protodata = (FaverChipViewPopup)Class.forName(classdata).newInstance();
			protodata.setParam(fcd, block, label, fcc, text, doc);

		} catch (Exception cnf) {
		}

		return protodata;
	}


	/////////////////////////////////
	/////////////////////////////////
	//	定数値定義
	/////////////////////////////////
	/////////////////////////////////

	/**
	 * ソフトのベースのパッケージ
	 */
	private static final String PACKAGE_BASE = "com.ixvano.dojaemu.ktoolbar.felica";
	/**
	 * ChipDataクラス名
	 */
	private static final String CHIP_DATA_CLASS_NAME = "FaverChipData";
	/**
	 * Popupクラス名
	 */
	private static final String POPUP_CLASS_NAME = "FaverPopup";
	/**
	 * ChipDataクラス 実体用クラス名接尾語 契約者用
	 */
	private static final String SUFFIX_CONTRACTOR = "Con";
	/**
	 * ChipDataクラス名 実体用クラス名接尾語 大衆用
	 */
	private static final String SUFFIX_GENERAL_PUBLIC = "Gen";
}
