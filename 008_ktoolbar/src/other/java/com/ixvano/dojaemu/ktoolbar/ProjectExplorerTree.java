/*
 * A single-selection JTree of the project's subdirectories. Each selection rebuilds the node's
 * absolute path from the project home and node names, pushes it to the file list, and keeps it in
 * currentDir. Open Folder, the popup choice and updateCurrentList all reuse currentDir.
 * isThroughValueChange lets the mouse click that already changed the selection skip a second list
 * refresh. There are two popups: the project root node gets Open and Reload, other nodes get Open
 * only.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

class ProjectExplorerTree extends JTree implements TreeSelectionListener
{
	ProjectExplorerTreeAction	treeAction = null;

	private PopupManager popupManager = null;

	private ProjectExplorerMain	parent = null;

	private String currentDir = "";

	private static final String HASHKEY_OPEN = "OPEN";

	private static final String HASHKEY_RELOAD = "RELOAD";

	private boolean isThroughValueChange = false;

	ProjectExplorerTree(ProjectExplorerMain aParent)
	{
		this.parent = aParent;

		DefaultMutableTreeNode node = new DefaultMutableTreeNode();
		// With asksAllowsChildren true, a node's leaf state comes from allowsChildren rather than
		// its child count. Directories without subdirectories therefore still show as folders.
		this.setModel(new DefaultTreeModel(node, true));

		addTreeSelectionListener(this);

		this.getSelectionModel().setSelectionMode(
			javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION
		);

		this.addMouseListener(new ProjectTreeMouseAdapter(this));

		createPopupMenu();
	}

	private void createPopupMenu()
	{
		treeAction = new ProjectExplorerTreeAction(this);
		popupManager = new PopupManager();

		ExtPopup full = new ExtPopup();
		full.add(ProjectExplorerTreeAction.STR_OPEN, ProjectExplorerTreeAction.ACTCMD_OPEN, treeAction);
		popupManager.setMenu(HASHKEY_OPEN, full);

		ExtPopup part = new ExtPopup();
		part.add(ProjectExplorerTreeAction.STR_OPEN, ProjectExplorerTreeAction.ACTCMD_OPEN, treeAction);
		part.addSeparator();
		part.add(ProjectExplorerTreeAction.STR_RELOAD, ProjectExplorerTreeAction.ACTCMD_RELOAD, treeAction);
		popupManager.setMenu(HASHKEY_RELOAD, part);

	}

	/**
	 * Adds one child per subdirectory, recursing into each, and skips plain files. Children follow
	 * the order listFiles returns. A null listing leaves the node without children.
	 */
	void createNodes(DefaultMutableTreeNode top, File dir)
	{
		if ( dir.isDirectory() ) {

			File [] baseDirArr = dir.listFiles();
			if(baseDirArr == null) {
				return;
			}

			for (int i=0; i<baseDirArr.length; i++) {
				if (baseDirArr[i].isDirectory()) {
					DefaultMutableTreeNode sub = new DefaultMutableTreeNode(baseDirArr[i].getName());
					createNodes(sub, baseDirArr[i]);
					top.add(sub);
				}
			}
		}
	}

	public void valueChanged(TreeSelectionEvent e)
	{
		TreePath tpath = e.getPath();
		Object [] tarr = tpath.getPath();
		if ((tarr != null) && (tarr.length > 0)) {

			StringBuffer buf = new StringBuffer();
			// Joins node names with the separator. For example, nodes [proj, src, pkg] with "/"
			// give "proj/src/pkg", and then "<home>/proj/src/pkg". The root node's text is the
			// logical root name set by updateTree.
			for (int i=0; i<tarr.length; i++) {
				buf.append(tarr[i].toString());
				if (i < tarr.length-1) {
					buf.append(java.io.File.separator);
				}
			}

			String currpath = new StringBuffer().append(parent.getProjectHome())
				.append(java.io.File.separator).append(buf.toString()).toString();

			parent.updateList(currpath);

			currentDir = currpath;

			// The mouse click that follows this selection change reads this flag in
			// updateCurrentList and skips a duplicate list refresh.
			isThroughValueChange = true;
			
			int currentRow = getSelectionRow();
			if (currentRow != -1) this.scrollRowToVisible(currentRow);

		}

	}

	private String getSelectedPath()
	{
		return currentDir;
	}

	void updateCurrentList()
	{
		// A click that did not change the selection, such as re-clicking the selected node,
		// refreshes the list from currentDir. The flag is reset on every call.
		if (!isThroughValueChange)	parent.updateList(getSelectedPath());
		isThroughValueChange = false;
	}

	void reloadProjectTree()
	{
		// The root node's text is the project name, so this rebuilds the whole tree from disk.
		String projectName = this.getModel().getRoot().toString();
		parent.updateTree(projectName);
	}

	void openSelectedDir()
	{
		String selectedPath = getSelectedPath();

		// Nothing is done before the first selection (empty path) or when the directory has been
		// removed.
		if (selectedPath.length() == 0)			return;
		if (!(new File(selectedPath)).exists())	return;
		treeAction.actOpenFolder(selectedPath);
	}

	public void showPopupMenu(MouseEvent e, boolean isNodeEnable)
	{
		if (isNodeEnable) {

			JPopupMenu pMenu = null;

			String rootName = (new File(getSelectedPath())).getName();
			// Only the last name of the selected path is compared with the project root's name, so
			// any directory with that name gets the reload menu.
			if (rootName.equals(parent.getProjectRoot().getName())) {
				pMenu = popupManager.getMenu(HASHKEY_RELOAD);

			} else {
				pMenu = popupManager.getMenu(HASHKEY_OPEN);
			}
			pMenu.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	public void processKeyEvent(KeyEvent e)
	{
		// Events carrying a typed character are marked consumed before default processing, so they
		// skip the tree's key bindings. Keys without a character, such as arrows, keep their
		// normal handling.
		if (e.getKeyChar() != java.awt.event.KeyEvent.CHAR_UNDEFINED) {
			e.consume();
		}
		super.processKeyEvent(e);
	}

	private int getSelectionRow()
	{
		int [] rows = this.getSelectionRows();
		// Returns -1 when there is no selection, otherwise the first selected row.
		if (rows == null || rows.length == 0) return -1;

		return rows[0];
	}

}
