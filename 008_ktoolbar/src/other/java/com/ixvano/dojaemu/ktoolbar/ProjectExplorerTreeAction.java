/*
 * Handles the tree popup's Open and Reload commands by calling back into the tree. It opens a
 * folder by passing a NUL-terminated path and the "open" verb to JAMManager.openFile, and prints
 * an error message to standard output when the native call returns non-zero.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ProjectExplorerTreeAction implements ActionListener
{
	static final int TYPE_OPEN = 0;
	static final String STR_OPEN  = Resource.getString("EXPLORER_OPEN_FOLDER");
	static final String ACTCMD_OPEN = "Open";

	static final int TYPE_RELOAD = 1;
	static final String STR_RELOAD  = Resource.getString("RELOAD");
	static final String ACTCMD_RELOAD = "Reload";

	private static final byte[] JNICMD_OPEN = { 'o', 'p', 'e', 'n', 0 };

	ProjectExplorerTree	tree = null;

	ProjectExplorerTreeAction(ProjectExplorerTree aTree)
	{
		tree = aTree;
	}

	public void actionPerformed(ActionEvent e)
	{
		String actCmd = e.getActionCommand();

		if (actCmd.equals(ACTCMD_OPEN)) {
			tree.openSelectedDir();
		}
		else if (actCmd.equals(ACTCMD_RELOAD)) {
			tree.reloadProjectTree();

		}
	}

	void actOpenFolder(String aFolderName)
	{
		String actOpe = new StringBuffer().append(aFolderName).append('\0').toString();
		int ret = JAMManager.openFile(actOpe.getBytes(), JNICMD_OPEN);
		if (ret != 0) {
			System.out.println(Resource.getString("EXPLORER_ERR_FOLDER_OPEN"));
		}
	}
}
