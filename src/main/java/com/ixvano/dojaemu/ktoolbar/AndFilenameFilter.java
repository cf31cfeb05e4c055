/*
 * Combines two filename filters so that a name passes only when both accept it.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 二つのフィルタの両方が受け付けるファイル名だけを受け付けるフィルタ。
 */
class AndFilenameFilter implements FilenameFilter {
	private FilenameFilter filter1;
	private FilenameFilter filter2;

	AndFilenameFilter(FilenameFilter filter1, FilenameFilter filter2) {
		this.filter1 = filter1;
		this.filter2 = filter2;
	}

	public boolean accept(File dir, String name) {
		// The && skips the second filter once the first rejects.
		return filter1.accept(dir, name) && filter2.accept(dir, name);
	}
}
