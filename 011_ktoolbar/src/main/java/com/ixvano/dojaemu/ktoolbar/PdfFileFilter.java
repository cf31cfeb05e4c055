package com.ixvano.dojaemu.ktoolbar;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * PDFツールを選択するファイルチューザー用のフィルタ。ディレクトリも表示する。
 */
class PdfFileFilter extends FileFilter {
	public boolean accept(File f) {
		return f.isDirectory() || f.canExecute();
	}

	public String getDescription() {
		return "*.exe";
	}
}
