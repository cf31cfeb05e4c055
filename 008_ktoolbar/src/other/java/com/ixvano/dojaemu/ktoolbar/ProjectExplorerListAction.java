/*
 * Routes the project file list's popup commands to list operations or main-window setting windows,
 * and turns file paths into byte buffers for JAMManager's native open and file-operation calls.
 * The TYPE, STR and ACTCMD constants come in triples: an index, a label read from Resource, and
 * the command string that actionPerformed matches. Single paths get one trailing NUL. Path lists
 * from createArgsLine get a NUL after each entry plus one more. Every String is turned into bytes
 * with the platform default charset.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectExplorerListAction implements ActionListener
{
	private ProjectExplorerList list = null;

	static final int TYPE_OPEN = 0;
	static final String STR_OPEN = Resource.getString("EXPLORER_FILE_OPEN");
	static String ACTCMD_OPEN = "Open";

	static final int TYPE_EDIT = 1;
	static final String STR_EDIT  = Resource.getString("EXPLORER_FILE_EDIT_OPEN");
	static String ACTCMD_EDIT = "Edit";

	static final int TYPE_RENAME = 2;
	static final String STR_RENAME  = Resource.getString("EXPLORER_FILE_RENAME");
	static final String ACTCMD_RENAME = "Rename";

	static final int TYPE_DELETE = 3;
	static final String STR_DELETE = Resource.getString("EXPLORER_FILE_DELETE");
	static final String ACTCMD_DELETE = "Delete";

	static final int TYPE_ADFSET = 4;
	static final String STR_ADFSET = Resource.getString("ATTR_WINDOW_TITLE");
	static final String ACTCMD_ADF = "ADFSet";

	static final int TYPE_SPSET	= 5;
	static final String STR_SPSET = Resource.getString("SP_WINDOW_TITLE");
	static final String ACTCMD_SPSET = "SPSet";

	static final int TYPE_PROPSET = 6;
	static final String STR_PROPSET = Resource.getString("EXPLORER_PROJECT_SETTING");
	static final String ACTCMD_PROPSET = "PROPSet";

	static final int TYPE_FCSET = 7;
	static final String STR_FCSET = Resource.getString("FC_WINDOW_TITLE");
	static final String ACTCMD_FCSET = "FCSet";

	static final int TYPE_SDFSET = 8;
	static final String STR_SDFSET = Resource.getString("SDF_WINDOW_TITLE");
	static final String ACTCMD_SDFSET = "SDFSet";

	static final int TYPE_IAPPLIB = 9;
	static final String STR_IAPPLIB = Resource.getString("EXPLORER_IAPPLI_LIBRARY");
	static final String ACTCMD_IAPPLIB = "IAPPLibSet";


	/**
	 * NUL-terminated verbs passed as the second argument of JAMManager.openFile. They select
	 * opening the file or opening it for editing.
	 */
	private static final byte[] JNICMD_OPEN = { 'o', 'p', 'e', 'n', 0 };

	private static final byte[] JNICMD_EDIT = { 'e', 'd', 'i', 't', 0 };

	/**
	 * Operation codes for the first argument of JAMManager.fileOperation. OPE_NO_DIALOG is a bit
	 * flag ORed onto a code.
	 */
	private static final int OPE_TYPE_COPY		= 2;

	private static final int OPE_TYPE_DELETE	= 3;

	private static final int OPE_TYPE_RENAME	= 4;

	private static final int OPE_NO_DIALOG = 0x10;

	ProjectExplorerListAction(ProjectExplorerList list)
	{
		this.list = list;
	}

	/**
	 * Compares the command against each ACTCMD string in turn and runs the first match. An unknown
	 * command does nothing. The settings commands go to the MainWindow reached through the list.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String actCmd = e.getActionCommand();

		if (actCmd.equals(ACTCMD_OPEN)) {
			list.openSelectedFile();
		} else if (actCmd.equals(ACTCMD_EDIT)) {
			list.openEditorSelectedFile();
		} else if (actCmd.equals(ACTCMD_RENAME)) {
			list.renameSelectedFile();
		} else if (actCmd.equals(ACTCMD_DELETE)) {
			list.deleteSelectedFile();
		} else if (actCmd.equals(ACTCMD_ADF)) {
			list.getMainWindow().attr();
		} else if (actCmd.equals(ACTCMD_SPSET)) {
			list.getMainWindow().sp();
		} else if (actCmd.equals(ACTCMD_PROPSET)) {
			list.getMainWindow().limit();
		} else if (actCmd.equals(ACTCMD_FCSET)) {
			list.getMainWindow().faver();
		} else if (actCmd.equals(ACTCMD_SDFSET)) {
			list.getMainWindow().sdf();
		} else if (actCmd.equals(ACTCMD_IAPPLIB)) {
			list.getMainWindow().selectComponent();
		}
	}

	int actOpenFile(String aFilePath)
	{
		// The appended '\0' makes the path NUL-terminated. For example, "a.txt" becomes the bytes
		// of "a.txt" followed by 0.
		String actOpe = new StringBuffer().append(aFilePath).append('\0').toString();
		return JAMManager.openFile(actOpe.getBytes(), JNICMD_OPEN);
	}

	int actEditFile(String aFilePath)
	{
		String actOpe = new StringBuffer().append(aFilePath).append('\0').toString();
		return JAMManager.openFile(actOpe.getBytes(), JNICMD_EDIT);
	}

	public int actDeleteFiles(String [] aDelFiles)
	{

		// The combined flag is 3 | 0x10 = 0x13. No second path is passed.
		byte[] filePath = createArgsLine(aDelFiles);
		// delete without the native confirmation dialog
		return JAMManager.fileOperation(OPE_TYPE_DELETE | OPE_NO_DIALOG, filePath, null);

	}

	public int actCopyFiles(String [] aCopyFiles, String aDirFiles)
	{

		byte[] tgtFilePaths = createArgsLine(aCopyFiles);
		// The destination directory is a single NUL-terminated path, while the sources use the
		// list form.
		String dirFilePath = new StringBuffer().append(aDirFiles).append('\0').toString();
		return JAMManager.fileOperation(OPE_TYPE_COPY, tgtFilePaths, dirFilePath.getBytes());
	}

	public int actRenameFile(String aBeforeFile, String aAfterFile)
	{
		String before = new StringBuffer().append(aBeforeFile).append('\0').toString();
		// The new name ends in two NULs, the same ending createArgsLine gives a one-entry list.
		// The old name ends in one NUL.
		String after = new StringBuffer().append(aAfterFile).append("\0\0").toString();
		return JAMManager.fileOperation(OPE_TYPE_RENAME, before.getBytes(), after.getBytes());
	}

	private byte[] createArgsLine(String [] aFileNames)
	{
		StringBuffer builder = new StringBuffer();
		for (int i = 0; i < aFileNames.length; i++) {
			builder.append(aFileNames[i]);
			builder.append('\0');
		}
		// The extra NUL closes the list. For example, {"a.txt", "b.txt"} yields
		// "a.txt\0b.txt\0\0", and an empty array yields just "\0".
		builder.append("\0");
		return builder.toString().getBytes();
	}

}
