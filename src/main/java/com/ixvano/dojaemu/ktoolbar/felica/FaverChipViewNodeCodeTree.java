package com.ixvano.dojaemu.ktoolbar.felica;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * 階層ノードを表示するツリーの抽象化スーパークラス
 *
 */
public abstract class FaverChipViewNodeCodeTree extends JTree {
	/**
	 * Hierarchyの情報を設定して生成
	 * @param parent 階層表示のウィンドウ
	 */
	public abstract void create(FaverChipViewHierarchy parent);

	/**
	 * ツリーの展開状態を保存する
	 */
	public abstract void saveExpand();

	/**
	 * 保存した展開状態を復元する
	 */
	public abstract void expand();

	/**
	 * すべて展開する
	 */
	public abstract void expandAll();

	/**
	 * すべて閉じる
	 */
	public abstract void collapseAll();

	/**
	 * 選択状態をリセットする
	 */
	public abstract void reset();

	/**
	 * 直前に選択されていたパスを取得
	 * @return パス
	 */
	public abstract TreePath getOldSelectPath();

	/**
	 * 直前に選択されていた行を取得
	 * @return 行
	 */
	public abstract int getOldSelectRow();

	/**
	 * Newノードかどうかを返す
	 * @return Newノードの場合true
	 */
	public abstract boolean isNewNode();

	/**
	 * 階層情報からツリーノードを作成する
	 * @param top ルートノード
	 * @param faverChipNode 階層情報
	 */
	public abstract void createNodes(DefaultMutableTreeNode top, FaverChipNode faverChipNode);

	/**
	 * 選択リスナーの有効／無効を切り替える
	 * @param sw 有効にする場合true
	 */
	public abstract void enabledSelectionListener(boolean sw);

	/**
	 * 選択中ノードのブロック位置を取得
	 * @return ブロック位置
	 */
	public abstract int currentNodeBlockPos();
}
