/*
 * File chooser filter that shows folders and files whose name ends in .java in any letter case.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Javaソースファイルを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class SourceFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".java");
	}

	public String getDescription() {
		return "Java (*.java)";
	}
}
