package com.ixvano.dojaemu.ktoolbar.felica;

import java.io.File;
import java.io.IOException;

/**
 * カード製品コードに応じたFeliCaChip関連クラスを生成するファクトリ
 *
 */
class FaverChipFactory {
	private static final String PACKAGE_BASE = "com.ixvano.dojaemu.ktoolbar.felica";
	private static final String CHIP_DATA_CLASS_NAME = "FaverChipData";
	private static final String POPUP_CLASS_NAME = "FaverPopup";

	private static final String SUFFIX_CONTRACTOR = "Con";
	private static final String SUFFIX_GENERAL_PUBLIC = "Gen";

	private static final String CHIP_NODE_CLASS_NAME = "FaverChipNode";
	private static final String SUFFIX_HIERARCHY = "h";

	private static final String NODE_TREE_CLASS_NAME = "NodeCodeTree";
	private static final String BLOCK_INFO_CLASS_NAME = "BlockInfoArea";

	/**
	 * ファイルからFeliCaChipのブロックデータを取得
	 * @param fc FCファイル（FeliCaChipデータ）
	 * @param cardType カード製品コード
	 * @param initiatorType カードイニシエータの種別
	 * @return FaverChipData
	 */
	public static FaverChipData create(File fc, String cardType, int initiatorType) throws IOException {
		// Builds PACKAGE_BASE.<cardType>.FaverChipData plus Con or Gen. The class must exist and
		// have a public no-argument constructor.
		String className = PACKAGE_BASE + "." + cardType + "." + CHIP_DATA_CLASS_NAME;
		// 種別4は一般向け、それ以外は契約者向け
		if (initiatorType != 4) {
			className += SUFFIX_CONTRACTOR;
		} else {
			className += SUFFIX_GENERAL_PUBLIC;
		}

		FaverChipData data = null;
		try {
			data = (FaverChipData)((Class.forName(className)).newInstance());
		} catch (Exception e) {
			// FelicaChipDataに関する情報は一切定義されていないと考えられる
			throw (IOException)new IOException(className).initCause(e);
		}
		data.create(fc);

		return data;
	}

	/**
	 * ブロックのデータ表示用ポップアップ
	 * @param cardType カード製品コード
	 * @param fcData DESIGのFeliCaChipデータ
	 * @param blocks DESIGのブロックリスト
	 * @param labelInfo DESIGのブロック内ラベルリスト
	 * @param color
	 * @param pane
	 * @param doc
	 * @return 生成したポップアップ（生成できない場合はnull）
	 */
	public static FaverChipViewPopup createPopup(String cardType, FaverChipData fcData,
		FaverChipViewerBlock[] blocks, FaverChipViewerLabelInfo[] labelInfo,
		FaverChipViewColor color,
		FaverChipViewPane pane,
		FaverChipViewDocument doc) {
		String className = PACKAGE_BASE + "." + cardType + "." + POPUP_CLASS_NAME;

		FaverChipViewPopup popup = null;
		try {
			// A missing class, a failed cast to FaverChipViewPopup or an exception from setParam
			// all end in a null return.
			popup = (FaverChipViewPopup)((Class.forName(className)).newInstance());

			// データセット
			popup.setParam(fcData, blocks, labelInfo, color, pane, doc);
		} catch (Exception e) {
			// FelicaChipDataに関する情報は一切定義されていないと考えられる
		}

		return popup;
	}

	/**
	 * FeliCaChipの階層情報を作成して返す。
	 * @param fc FCファイル
	 * @param cardType FeliCaのカードタイプ
	 * @param initiatorType イニシエータタイプ
	 * @param cardVersion カードバージョン
	 * @return 階層情報
	 * @throws IOException 例外
	 */
	public static FaverChipNode create(File fc, String cardType, int initiatorType, int cardVersion) throws IOException {
		// Hierarchy classes live in a package named with "h" appended to the card code, e.g.
		// felica.<cardType>h.FaverChipNodeCon.
		String className = PACKAGE_BASE + "." + cardType + SUFFIX_HIERARCHY + "." + CHIP_NODE_CLASS_NAME;
		// 種別4は一般向け、それ以外は契約者向け
		if (initiatorType != 4) {
			className += SUFFIX_CONTRACTOR;
		} else {
			className += SUFFIX_GENERAL_PUBLIC;
		}

		FaverChipNode node = null;
		try {
			node = (FaverChipNode)((Class.forName(className)).newInstance());
		} catch (Exception e) {
			throw (IOException)new IOException(className).initCause(e);
		}
		node.create(fc);

		return node;
	}

	/**
	 * 階層情報作成処理
	 * @param cardType カード種別
	 * @param hierarchy 階層管理情報
	 * @return NodeCodeTree
	 * @throws IOException 信号
	 */
	public static FaverChipViewNodeCodeTree createTree(String cardType, FaverChipViewHierarchy hierarchy) throws IOException {
		// Tree and info-area classes are chosen only by card code, with no Con/Gen split by
		// initiator type.
		String className = PACKAGE_BASE + "." + cardType + SUFFIX_HIERARCHY + "." + NODE_TREE_CLASS_NAME;

		FaverChipViewNodeCodeTree tree = null;
		try {
			tree = (FaverChipViewNodeCodeTree)((Class.forName(className)).newInstance());
		} catch (Exception e) {
			throw (IOException)new IOException(className).initCause(e);
		}
		tree.create(hierarchy);

		return tree;
	}

	/**
	 * エリア情報作成処理
	 * @param cardType カード種別
	 * @param hierarchy 階層情報
	 * @return FaverChipViewBlockInfoArea
	 * @throws IOException 信号
	 */
	public static FaverChipViewBlockInfoArea createInfoArea(String cardType, FaverChipViewHierarchy hierarchy) throws IOException {
		String className = PACKAGE_BASE + "." + cardType + SUFFIX_HIERARCHY + "." + BLOCK_INFO_CLASS_NAME;

		FaverChipViewBlockInfoArea area = null;
		try {
			area = (FaverChipViewBlockInfoArea)((Class.forName(className)).newInstance());
		} catch (Exception e) {
			throw (IOException)new IOException(className).initCause(e);
		}
		area.create(hierarchy);

		return area;
	}

}
