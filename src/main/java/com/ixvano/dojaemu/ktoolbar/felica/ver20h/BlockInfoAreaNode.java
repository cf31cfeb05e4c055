/*
 * Base panel for node info views: subclasses set editFlag from their document listeners and
 * emuType in their constructors, and implement check to write field values back into the node.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;

import javax.swing.JPanel;

/**
 * ノード情報表示
 */
public abstract class BlockInfoAreaNode extends JPanel {
	/** エディット有り無しフラグ */
	protected boolean editFlag = false;

	/** エミュエータータイプ */
	protected boolean emuType = false;

	/**
	 * コンストラクタ
	 */
	public BlockInfoAreaNode() {
	}

	/**
	 * 先頭に ０を足す
	 *
	 * @param node ノード
	 * @param len ノードコードの長さ
	 */
	protected String addZero(String node, int len) {
		// null counts as empty, so addZero(null, 4) gives "0000".
		String ret = (node == null) ? "" : node;

		// Prepends len minus length zeros, so "12" with len 4 gives "0012"; input at or above len
		// is returned unchanged.
		for(int i = len - ret.length(); i > 0; i--) {
			ret = "0" + ret;
		}

		return ret;

	}

	/**
	 * エディットか
	 *
	 * @return trueはエディットあり,falseはエディットなし
	 */
	boolean isEdit() {
		return this.editFlag;
	}

	/**
	 *	複合チェック
	 * @throws FaverChipNodeException
	 */
	public abstract NodeCode check(FaverChipNode root, boolean newFlag)
															throws FaverChipNodeException;
}
