/*
 * Lets a file chooser show directories and files ending in .fc in any letter case, so DATA.FC also
 * matches.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FeliCaデータファイルを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class FeliCaFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".fc");
	}

	public String getDescription() {
		return "FeliCa (*.fc)";
	}
}
