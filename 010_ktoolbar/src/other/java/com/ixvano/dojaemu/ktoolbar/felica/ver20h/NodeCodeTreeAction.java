/*
 * Carries out the tree popup's add-area, add-service and delete commands on the currently selected
 * node. Adding appends a placeholder child labelled with the localized new-area or new-service
 * name, registers it with the tree as its target, and selects it so NodeCodeTree.valueChanged sees
 * the placeholder. Deleting removes the matching NodeCodes from the FaverChipNode through
 * setDelNode as well as the Swing nodes, then reloads and resets the tree.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class NodeCodeTreeAction implements ActionListener{
	NodeCodeTree tree;
	private DefaultMutableTreeNode targetNode; 

	// Actionコマンド一覧
	static final String ACTCMD_ADD_AREA = "addArea";
	static final String ACTCMD_ADD_SERVICE = "addService";
	static final String ACTCMD_DEL_NODE = "delNode";

	NodeCodeTreeAction(NodeCodeTree tree){
		this.tree = tree;
	}

	public void actionPerformed(ActionEvent evt){
		String cmd = evt.getActionCommand();

		//ノード追加
		if(cmd.equals(ACTCMD_ADD_AREA) || cmd.equals(ACTCMD_ADD_SERVICE)){
			//コマンドに応じた名称をノード名とする。
			String nodeName = "";
			if(cmd.equals(ACTCMD_ADD_AREA))
				nodeName = Resource.getString("FCH_NODE_NEW_AREA");
			else
				nodeName = Resource.getString("FCH_NODE_NEW_SERVICE");
			
			//ツリー上から、新規ノードの挿入先の親ノードを取得する。
			DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			if(selectNode == null) return;

			//既存ノードの末尾に新規ノードを追加
			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			// model.reload runs before the path lookup so getRowForPath can find the new node,
			// which is then selected and scrolled into view.
			targetNode = new DefaultMutableTreeNode(nodeName);
			selectNode.add(targetNode);
			tree.setTargetNode(targetNode);
			//ツリーをリロードする
			model.reload();
			//ツリー上に、新規ノードを選択状態で表示する。
			TreePath tpath = new TreePath(targetNode.getPath());
			tree.setSelectionPath(tpath);
			int row = tree.getRowForPath(tpath);
			tree.scrollRowToVisible(row);
		}
		// ノード削除
		else if(cmd.equals(ACTCMD_DEL_NODE)){
			DefaultMutableTreeNode selectNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
			if(selectNode == null) return;

			TreePath tpath = new TreePath(selectNode.getPath());
			int row = tree.getRowForPath(tpath);

			DefaultTreeModel model = (DefaultTreeModel)tree.getModel();
			// Nodes fewer than four levels deep, root first, keep themselves and lose children:
			// every child not labelled "00000020" is deleted from the model and the tree, and the
			// while repeats until at most one child remains.
			if(selectNode.getUserObjectPath().length < 4){
				// System または Root
				while(selectNode.getChildCount() > 1){
					for(Enumeration enum1 = selectNode.children();enum1.hasMoreElements();){
						DefaultMutableTreeNode child = (DefaultMutableTreeNode)enum1.nextElement();
						// SystemCodeのものではない
						if(!(child.getUserObject().toString().equals("00000020"))){
							tree.setDelNode(child,0);
							child.removeFromParent();
						}
					}
				}
			} else {
				// Area or Service
				row = -1;
				tree.setDelNode(selectNode,1);
				selectNode.removeFromParent();
			}
			//ツリーをリロードする
			tree.reload();
			// Scrolling is skipped for row 0 and for -1.
			if(row > 0)
				tree.scrollRowToVisible(row);
			tree.reset();
		}
	}
}
