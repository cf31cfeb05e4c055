/*
 * Accepts file names that end in a dot plus the given suffix, ignoring case.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 指定した拡張子(例 "dat")のファイル名だけを受け付けるフィルタ。大文字小文字は区別しない。
 */
class SuffixFilenameFilter implements FilenameFilter {
	private String suffix;

	SuffixFilenameFilter(String suffix) {
		// Example: suffix "DAT" becomes ".dat", so "A.Dat" is accepted but "adat" is not.
		this.suffix = "." + suffix.toLowerCase();
	}

	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(suffix);
	}
}
