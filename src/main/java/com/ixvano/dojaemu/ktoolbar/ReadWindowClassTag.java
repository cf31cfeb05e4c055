/*
 * Scans a source file line by line and returns the trimmed text after a tag on the first line
 * containing it. The constructor fixes the path, and set must choose the tag before getTagText
 * runs.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ソースファイルのコメント中のタグ(例 "@info")に続く文字列を読み取る。
 * プロジェクト情報として、アプリケーションクラスのソースから読み取る。
 */
class ReadWindowClassTag {
	/** ソースファイルのパス */
	private String path;

	/** 読み取るタグ */
	private String tagName;

	ReadWindowClassTag(String path) {
		this.path = path;
	}

	/**
	 * 読み取るタグを設定する。
	 */
	void set(String tagName) {
		this.tagName = tagName;
	}

	/**
	 * 最初にタグが現れる行の、タグに続く文字列(コメントの終わり "*&#47;" の手前まで、前後の空白は除く)を
	 * 最大 length 文字返す。
	 * @return タグに続く文字列。タグが無い場合は null
	 */
	String getTagText(int length) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int index = line.indexOf(tagName);
				if (index == -1) {
					continue;
				}
				String text = line.substring(index + tagName.length());
				int end = text.indexOf("*/");
				if (end != -1) {
					text = text.substring(0, end);
				}
				text = text.trim();
				// The length limit applies after trimming.
				if (text.length() > length) {
					text = text.substring(0, length);
				}
				return text;
			}
			return null;
		} finally {
			reader.close();
		}
	}
}
