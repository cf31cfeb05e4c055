/*
 * Lets a file chooser show directories and any file the process may execute, whatever its name.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * エディタを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class EditorFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.canExecute();
	}

	public String getDescription() {
		return "*.exe";
	}
}
