/*
 * Hosts one info panel for the node selected in the hierarchy view, swaps it on each selection and
 * forwards check calls to it. create must run before changeInfo, because changeInfo reads parent
 * for the emulator-generation flag. changeInfo picks a panel class by node type, update applies
 * edits only when the panel reports them, and check passes on the parent's new-node flag.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNode;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipNodeException;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewBlockInfoArea;
import com.ixvano.dojaemu.ktoolbar.felica.FaverChipViewHierarchy;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCode;
import com.ixvano.dojaemu.ktoolbar.felica.NodeCodeInterface;

import java.awt.BorderLayout;

/**
 * ブロック情報エリア
 */
public class BlockInfoArea extends FaverChipViewBlockInfoArea {

	private FaverChipViewHierarchy parent;

	private NodeCode current;

	private BlockInfoAreaNode panel;

	/**
	 * コンストラクタ
	 *
	 */
	public BlockInfoArea() {
	}

	/**
	 * 生成
	 *
	 * @param parent 親コンポーネント
	 */
	public void create(FaverChipViewHierarchy parent) {
		this.parent = parent;
		this.current = null;

		setLayout(new BorderLayout());
	}

	/**
	 * 情報表示
	 *
	 * @param node ノード
	 */
	@Override
	public void changeInfo(NodeCode node) {
		// Nodes that do not implement NodeCodeInterface leave the current node and panel as they
		// were.
		if(!(node instanceof NodeCodeInterface)) {
			return;
		}

		this.current = node;

		int type = node.getNodeCodeType();

		// The old panel is removed before a new one is added, so at most one panel sits in NORTH.
		if(this.panel != null) {
			remove(this.panel);
		}

		// 4:サービス 3:エリア 2:システム 1:カード
		if(type == 4) {
			this.panel = new BlockInfoAreaService(node, parent.isEmulatorGen());
		}
		else if(type == 3) {
			this.panel = new BlockInfoAreaArea(node, parent.isEmulatorGen());
		}
		else if(type == 2) {
			this.panel = new BlockInfoAreaSystem(node, parent.isEmulatorGen());
		}
		else if(type == 1) {
			this.panel = new BlockInfoAreaCard(node, parent.isEmulatorGen());
		}
		else {
			// For any other type the area stays empty, and update and check do nothing.
			this.panel = null;
		}
		if(this.panel != null) {
			add(BorderLayout.NORTH, this.panel);
		}

		repaint();
		updateUI();
	}

	/**
	 * 突合
	 *
	 * @param node ノード一覧
	 */
	@Override
	public void update(FaverChipNode node) throws FaverChipNodeException{
		if(this.panel != null && this.panel instanceof BlockInfoAreaNode) {
			if(this.panel.isEdit()) {
				// All three branches make the same call with newFlag false, so an edited panel is
				// always checked as an existing node.
				int type = this.current.getNodeCodeType();

				if(type == 4) {
					this.panel.check(node, false);
				}
				else if(type == 3) {
					this.panel.check(node, false);
				}
				else {
					this.panel.check(node, false);
				}
			}
		}
	}

	/**
	 * 確認
	 * @throws FaverChipNodeException
	 *
	 * @param node ノード一覧
	 */
	@Override
	public void check(FaverChipNode node) throws FaverChipNodeException {
		if(this.panel != null && this.panel instanceof BlockInfoAreaNode) {
			// Whether the panel's node is new comes from the hierarchy view.
			boolean flag = this.parent.isNewNode();

			this.panel.check(node, flag);
		}
	}
}
