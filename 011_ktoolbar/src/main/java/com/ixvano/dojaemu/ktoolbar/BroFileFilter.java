package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * ブラウザを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class BroFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.canExecute();
	}

	public String getDescription() {
		return "*.exe";
	}
}
