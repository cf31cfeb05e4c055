/*
 * File chooser filter listing directories, so they can be browsed, and files ending in .jam.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * JAMファイルを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class JamFileFilter extends FileFilter {
	public boolean accept(File f) {
		// Lowercasing the name first lets a name such as GAME.JAM pass too.
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".jam");
	}

	public String getDescription() {
		return "JAM (*.jam)";
	}
}
