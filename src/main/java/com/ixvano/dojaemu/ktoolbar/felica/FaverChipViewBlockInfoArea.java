package com.ixvano.dojaemu.ktoolbar.felica;

import javax.swing.JPanel;

/**
 * 各種情報の表示を行う領域の抽象化スーパークラス
 *
 */
public abstract class FaverChipViewBlockInfoArea extends JPanel {
	 /**
	  * Hierarchyの情報を設定して生成
	  * @param hierarchy 階層情報
	  */
	public abstract void create(FaverChipViewHierarchy hierarchy);

	/**
	 * IDmの選択時の実装処理
	 * @param node 階層ノードコード情報
	 */
	public abstract void changeInfo(NodeCode node);

	/**
	 * 編集情報の反映
	 * @param chip　FaverChipNodeオブジェクト
	 * @throws FaverChipNodeException 信号
	 */
	public abstract void update(FaverChipNode chip) throws FaverChipNodeException;

	/**
	 * 編集情報の確定・チェック処理
	 * @param chip　FaverChipNode
	 * @throws FaverChipNodeException 信号
	 */
	public abstract void check(FaverChipNode chip) throws FaverChipNodeException;

}
