/*
 * Reads and writes BML link settings as a properties file under the lib path. load() copies every
 * stored pair into the caller's Hashtable, and save() writes the Hashtable's pairs back over the
 * file.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

/**
 * BML連携情報(AFFILIATION_ID、JAM_NAME、PARAMETER)を lib/bml.properties に読み書きする。
 */
class BMLPropUtil {
	/** 連携情報ファイル */
	private static final String BML_PROP_FILE = Const.PATH_LIB + "bml.properties";

	private BMLPropUtil() {
	}

	/**
	 * 連携情報を読み込んで ht に格納する。ファイルが無い、読めない場合は何もしない。
	 */
	static void load(Hashtable ht) {
		File file = new File(BML_PROP_FILE);
		if (!file.exists()) {
			return;
		}
		Properties prop = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any read failure returns before putAll, so ht gains nothing from a partly read file.
			return;
		}
		// Stored keys overwrite entries with the same key already in ht.
		ht.putAll(prop);
	}

	/**
	 * ht の連携情報を保存する。
	 * @return 0:成功 -1:失敗
	 */
	static int save(Hashtable ht) {
		Properties prop = new Properties();
		for (Enumeration e = ht.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			prop.put(key, ht.get(key));
		}
		try {
			OutputStream out = new FileOutputStream(BML_PROP_FILE);
			try {
				prop.store(out, null);
			} finally {
				out.close();
			}
		} catch (Exception e) {
			// Opening the stream truncates the file, so a failed store can leave it empty or
			// partial.
			return -1;
		}
		return 0;
	}
}
