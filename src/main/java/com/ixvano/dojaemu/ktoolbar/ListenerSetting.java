/*
 * Splits a settings file into named blocks of lines, keeping only blocks whose header appears in
 * the given list, and joins a block's lines on request. getText needs a block that keyExist
 * reports.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * リスナー設定ファイル(Star*.conf)の内容。
 * "[IMPORT]" のようなブロック名の行から次のブロック名の行までを、そのブロックの行とする。
 * 使用できるブロック名に無いブロックの行は読み飛ばす。ファイルが読めない場合はブロック無しとする。
 */
class ListenerSetting {
	/** ブロック名ごとの行(Vector of String) */
	private Hashtable blocks = new Hashtable();

	ListenerSetting(File file, Vector enableKey) {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader(file));
			Vector lines = null;
			String line;
			while ((line = reader.readLine()) != null) {
				// Headers are trimmed before matching; every header resets lines, so lines under
				// an unlisted header are dropped.
				if (line.trim().startsWith("[") && line.trim().endsWith("]")) {
					lines = null;
					if (enableKey.contains(line.trim())) {
						lines = new Vector();
						// A repeated listed header replaces the earlier block.
						blocks.put(line.trim(), lines);
					}
				} else if (lines != null) {
					lines.addElement(line);
				}
			}
		} catch (IOException e) {
			// ブロック無し
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * ブロックが設定されているか。
	 */
	boolean keyExist(String block) {
		return blocks.containsKey(block);
	}

	/**
	 * ブロックの行を区切り文字でつないで返す。
	 */
	String getText(String block, String separator) {
		Vector lines = (Vector) blocks.get(block);
		StringBuffer text = new StringBuffer();
		// Lines a and b with separator "," give "a,b"; an empty block gives an empty string.
		for (int i = 0; i < lines.size(); i++) {
			if (i > 0) {
				text.append(separator);
			}
			text.append((String) lines.elementAt(i));
		}
		return text.toString();
	}
}
