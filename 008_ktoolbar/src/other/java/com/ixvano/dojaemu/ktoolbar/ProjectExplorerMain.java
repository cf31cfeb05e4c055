/*
 * A horizontal split pane with the directory tree on the left and the file list on the right. Both
 * are built with a reference back to this pane, which links them and reaches the MainWindow.
 * updateTree empties the list, resolves the project name under the project home and fills the tree
 * model from disk. It then selects row 0, and the tree's selection handler fills the list for that
 * directory. The two dialog helpers show modal warning and OK/Cancel prompts, centred on the given
 * component or on this pane when it is null.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.Component;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

class ProjectExplorerMain extends JSplitPane
{
	private MainWindow parent = null;

	private ProjectExplorerTree dirTree = null;

	private ProjectExplorerList fileList = null;

	private File root = null;

	ProjectExplorerMain(MainWindow aParent)
	{
		super(JSplitPane.HORIZONTAL_SPLIT);
		this.parent = aParent;

		dirTree = new ProjectExplorerTree(this);
		fileList = new ProjectExplorerList(this);

		createPane();
	}

	private void createPane()
	{
		JScrollPane treePane = new JScrollPane(dirTree);
		JScrollPane listPane = new JScrollPane(fileList);
		setTopComponent(treePane);
		setBottomComponent(listPane);
	}

	void updateTree(String logicalRoot)
	{
		DefaultTreeModel model = (DefaultTreeModel)dirTree.getModel();

		if (MainWindow.IS_OVER_JRE14) model.setRoot(null);

		// The list is emptied before the early returns, so a null or empty name still leaves no
		// stale files shown.
		updateList("");

		if (logicalRoot == null)	return;
		if (logicalRoot.length() == 0)	return;

		File pRoot = new File(
			new StringBuffer().append(parent.getProjectHome())
			.append(java.io.File.separator).append(logicalRoot).toString());
		// Stored even when the directory does not exist, so getProjectRoot can return a missing
		// path.
		this.root = pRoot;

		if (pRoot.exists()) {

			DefaultMutableTreeNode tRoot = new DefaultMutableTreeNode(logicalRoot);
			dirTree.createNodes(tRoot, pRoot);
			model.setRoot(tRoot);

		}

		// Selecting row 0 fires the tree's valueChanged, which builds the root path and refreshes
		// the list.
		dirTree.setSelectionRow(0);
	}

	String getProjectHome()
	{
		return parent.getProjectHome();
	}

	File getProjectRoot()
	{
		return root;
	}

	void updateList(String aPath)
	{
		fileList.update(aPath);
	}

	MainWindow getMainWindow()
	{
		return this.parent;
	}

	void showDialog(Component parentComponent, String message)
	{
		JOptionPane msgBox = new JOptionPane(message, JOptionPane.WARNING_MESSAGE);
		JDialog dialog = null;
		if (parentComponent == null)	dialog = msgBox.createDialog(this, Resource.getString("WNG"));
		else					dialog = msgBox.createDialog(parentComponent, Resource.getString("WNG"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		dialog.dispose();
	}

	int showQuestionDialog(Component parentComponent, String message)
	{
		Object [] ope = { Resource.getString("OK"), Resource.getString("CANCEL") };

		JOptionPane msgBox = new JOptionPane(message,
			JOptionPane.QUESTION_MESSAGE, JOptionPane.OK_CANCEL_OPTION, null, ope
		);
		JDialog dialog = null;
		if (parentComponent == null)	dialog = msgBox.createDialog(this, Resource.getString("CONFIRM"));
		else					dialog = msgBox.createDialog(parentComponent, Resource.getString("CONFIRM"));
		dialog.setResizable(false);
		dialog.setVisible(true);
		dialog.dispose();

		// Only a value whose text equals the OK label counts as OK. Closing the dialog leaves no
		// matching value, so it returns CANCEL_OPTION.
		Object o = msgBox.getValue();

		if (o != null && o.toString().equals(ope[0].toString())) {
			return JOptionPane.OK_OPTION;
		} else {
			return JOptionPane.CANCEL_OPTION;
		}

	}

}
