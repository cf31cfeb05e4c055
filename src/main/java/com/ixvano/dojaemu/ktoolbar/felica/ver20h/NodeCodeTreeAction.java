/*
 * Handles the popup-menu commands for a node-code tree by editing its DefaultMutableTreeNode
 * hierarchy in place. actionPerformed dispatches on the action command string. The two add
 * commands append a new child under the selected node. The divide command appends a new node under
 * the root. The two delete commands remove nodes after reporting each one to the tree through
 * setDelNode. Each branch reads the selection from the NodeCodeTree given to the constructor and
 * ignores the command when nothing is selected. It then reloads the tree and scrolls it so the
 * view matches the changed model.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class NodeCodeTreeAction implements ActionListener {
	// ポップアップメニュー
	static final String ACTCMD_ADD_AREA		 = "addArea";
	/**
	 * These command strings, together with ACTCMD_ADD_AREA above, must match what
	 * NodeCodeTreePopup sets on its items, because actionPerformed compares them with equals.
	 */
	static final String ACTCMD_ADD_SERVICE	 = "addService";
	static final String ACTCMD_DEL_NODE		 = "delNode";
	static final String ACTCMD_DIV_SYSTEM	 = "divSystem";
	static final String ACTCMD_DEL_SYSTEM	 = "delSystem";
	//
	NodeCodeTree tree;
	/**
	 * Holds the last node created by an add or divide command; the delete branches declare a local
	 * variable of the same name, so they leave this field unchanged.
	 */
	private DefaultMutableTreeNode targetNode;
	//
	NodeCodeTreeAction(NodeCodeTree tree) {
		this.tree = tree;
	}
	//
	public void actionPerformed(ActionEvent evt) {
		String actCmd = evt.getActionCommand();
		// エリア・サービスノード追加
		if (actCmd.equals(ACTCMD_ADD_AREA) || actCmd.equals(ACTCMD_ADD_SERVICE)) {
			// 子ノードの作成
			String str = "";
			if (actCmd.equals(ACTCMD_ADD_AREA))
				str = Resource.getString("FCH_NODE_NEW_AREA");
			else
				str = Resource.getString("FCH_NODE_NEW_SERVICE");
			// 選択ノードの取得
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)
				tree.getLastSelectedPathComponent();
			// With nothing selected there is no parent to add under, so the command is dropped.
			if (parentNode == null) return;
			//
			DefaultTreeModel  model = (DefaultTreeModel) tree.getModel();
			targetNode = new DefaultMutableTreeNode(str);
			parentNode.add(targetNode);
			tree.setTargetNode(targetNode);
			// Adding through the node rather than through the model fires no change event, so
			// reload is needed before the new node has a row to select and scroll to below.
			model.reload();
			//
			TreePath targetPath = new TreePath(targetNode.getPath());
			tree.setSelectionPath(targetPath);
			int row = tree.getRowForPath(targetPath);
			tree.scrollRowToVisible(row);
		// ノードの削除
		} else if (actCmd.equals(ACTCMD_DEL_NODE)) {
			// 選択ノードの取得
			DefaultMutableTreeNode targetNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			if (targetNode == null) return;
			TreePath targetPath = new TreePath(targetNode.getPath());
			int row = tree.getRowForPath(targetPath);

			// getUserObjectPath has one entry per level from the root, so a length below 4 means
			// the node is the root or at most two levels below it (root, then system, then area
			// gives 3); such nodes are emptied rather than removed.
			DefaultTreeModel  model = (DefaultTreeModel) tree.getModel();
			// エリアの削除
			if (targetNode.getUserObjectPath().length < 4) {
				// SYSTEMCODEのノードを残して子をすべて削除(必ず1つはSYSTEMCODEがある)
				while (targetNode.getChildCount() > 1) {
					// Each pass removes every child whose label is not "00000020"; the outer loop
					// repeats passes while more than one child remains, so a node whose only child
					// has another label keeps that child.
					Enumeration enm = targetNode.children();
					while (enm.hasMoreElements()) {
						DefaultMutableTreeNode childNode = 
							(DefaultMutableTreeNode) enm.nextElement();
						if (!childNode.getUserObject().toString().equals("00000020")) {
							tree.setDelNode(childNode, 0);
							childNode.removeFromParent();
						}
					}
				}
			// リーフの削除
			} else {
				// A removed leaf no longer has a row, so -1 makes the scroll below skip it.
				row = -1;
				tree.setDelNode(targetNode, 1);
				targetNode.removeFromParent();
			}
			tree.reload();
			// Only a positive row is scrolled to, so row 0 is also left as it is.
			if (row > 0) tree.scrollRowToVisible(row);
			//
			tree.reset();
		// システムコードの分割
		} else if (actCmd.equals(ACTCMD_DIV_SYSTEM)) {
			// 選択ノードの取得
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)
				tree.getLastSelectedPathComponent();
			if (parentNode == null) return;
			// A divided system code is always added as a new child of the root, whatever node is
			// selected.
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) parentNode.getRoot();
			DefaultTreeModel  model = (DefaultTreeModel) tree.getModel();
			targetNode = new DefaultMutableTreeNode(Resource.getString("FCH_NODE_DIV_SYSTEM"));
			tree.setTargetNode(targetNode);
			rootNode.add(targetNode);
			model.reload();
			//
			TreePath targetPath = new TreePath(targetNode.getPath());
			tree.setSelectionPath(targetPath);
			int row = tree.getRowForPath(targetPath);
			tree.scrollRowToVisible(row);
		// システムコードの削除
		} else if (actCmd.equals(ACTCMD_DEL_SYSTEM)) {
			// 選択ノードの取得
			DefaultMutableTreeNode targetNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			if (targetNode == null) return;
			TreePath targetPath = new TreePath(targetNode.getPath());
			int row = tree.getRowForPath(targetPath);
			//
			DefaultTreeModel  model = (DefaultTreeModel) tree.getModel();
			// システムコードノードを削除
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) targetNode.getRoot();
			// ルート直下から選択ノードと同名のノードを削除
			if (rootNode.getUserObjectPath().length < 4) {
				// Removes every root child whose label equals the selected node's label, including
				// the selected node itself; i is decremented after a removal so the child that
				// shifts into slot i is checked next, e.g. children A, B, A with A selected remove
				// index 0, keep B, then remove the A now at index 1.
				for (int i = 0; i < rootNode.getChildCount(); i++) {
					DefaultMutableTreeNode childNode = 
						(DefaultMutableTreeNode) rootNode.getChildAt(i);
					if (childNode.getUserObject().toString().equals(
							targetNode.getUserObject().toString())) {
							tree.setDelNode(childNode, 0);
							childNode.removeFromParent();
							i--;
					}
				}
			// 選択ノードのみ削除
			} else {
				row = -1;
				tree.setDelNode(targetNode, 1);
				targetNode.removeFromParent();
			}
			tree.reload();
			if (row > 0) tree.scrollRowToVisible(row);
			//
			tree.reset();
		}
	}
}
