/*
 * File chooser filter that accepts directories and files whose extension is fc in any letter case.
 */
package com.ixvano.dojaemu.ktoolbar.felica;

import com.ixvano.dojaemu.ktoolbar.Resource;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * FCファイル用のフィルター設定クラス
 *
 */
class FaverChipViewFileFilter extends FileFilter {
	public boolean accept(File f) {
		boolean deci = f.isDirectory();
		// 拡張子判断
		if (!deci) {
			String ext = this.getSuffix(f);
			if (ext != null) {
				deci = ext.equals("fc");
			}
		}

		return deci;
	}

	public String getDescription() {
		return Resource.getString("FC_FILE");
	}

	// 拡張子部分の取得
	private String getSuffix(File f) {
		String ext = null;
		String s = f.getPath();
		int i = s.lastIndexOf('.');

		// A dot at index 0 or at the very end gives no extension, so both ".fc" and "name." are
		// rejected.
		if (i > 0 && i < s.length() - 1) {
			ext = s.substring(i+1).toLowerCase();
		}

		return ext;
    }
}
