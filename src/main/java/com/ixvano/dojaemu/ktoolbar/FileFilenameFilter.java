/*
 * Accepts a name only when it resolves under dir to an existing regular file, so directories are
 * skipped.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 通常のファイルだけを受け付けるフィルタ(ディレクトリは除く)。
 */
class FileFilenameFilter implements FilenameFilter {
	public boolean accept(File dir, String name) {
		return new File(dir, name).isFile();
	}
}
