/*
 * File chooser filter that passes directories and files whose names end in .html or .htm.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * HTMLファイルを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class HtmlFileFilter extends FileFilter {
	public boolean accept(File f) {
		// Lowercased first, so PAGE.HTM also matches.
		String name = f.getName().toLowerCase();
		return f.isDirectory() || name.endsWith(".html") || name.endsWith(".htm");
	}

	public String getDescription() {
		return "HTML (*.html, *.htm)";
	}
}
