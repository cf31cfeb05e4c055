/*
 * Holds one address-book group as an integer ID and a name, stored as a two-line text file in the
 * platform default charset: the ID first, the name second.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * アドレス帳グループ1件(グループID、グループ名)。
 * ファイル "&lt;ID&gt;_&lt;グループ名&gt;.grp" に1行ずつ保存する。
 */
class PhoneGroupEntry {
	/** グループID */
	private int no;

	/** グループ名 */
	private String groupName = "";

	void setNo(int no) {
		this.no = no;
	}

	int getNo() {
		return no;
	}

	String getGroupID() {
		return String.valueOf(no);
	}

	void setGroupName(String groupName) {
		this.groupName = (groupName == null) ? "" : groupName;
	}

	String getGroupName() {
		return groupName;
	}

	void load(String fileName) throws FileNotFoundException, IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));
		try {
			String id = reader.readLine();
			try {
				// A missing first line (null) or non-numeric text becomes an IOException carrying
				// the file name, while surrounding spaces are allowed, e.g. " 7 " gives 7.
				no = Integer.parseInt(id.trim());
			} catch (RuntimeException e) {
				throw new IOException(fileName);
			}
			// A missing second line leaves the name empty, since setGroupName turns null into "".
			setGroupName(reader.readLine());
		} finally {
			reader.close();
		}
	}

	void save(String fileName) throws IOException {
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName)));
		try {
			writer.write(no + "\n");
			writer.write(groupName + "\n");
		} finally {
			writer.close();
		}
	}
}
