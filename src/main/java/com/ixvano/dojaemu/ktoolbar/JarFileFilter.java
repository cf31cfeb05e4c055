/*
 * Lets a Swing file chooser show directories and files whose names end in .jar in any letter case.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * JARファイルを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class JarFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".jar");
	}

	public String getDescription() {
		return "JAR (*.jar)";
	}
}
