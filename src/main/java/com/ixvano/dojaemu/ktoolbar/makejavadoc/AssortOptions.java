/*
 * Reads javadoc settings from a properties file when constructed, lets callers read and change
 * them, and writes them back with save. getCommandOptions turns the stored entries into javadoc
 * arguments, leaving out the keys in WINDOW_OPTIONS, while getPackages splits the packagenames
 * entry on its own. getFileList collects source paths from a directory tree.
 */
package com.ixvano.dojaemu.ktoolbar.makejavadoc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JTextArea;

/**
 * Javadocの設定ファイル（プロパティ形式、キーはオプション名から「-」を除いたもの）を読み書きし、
 * javadocコマンドに渡すオプションを振り分けるクラス
 */
class AssortOptions {

	/**
	 * ウィンドウが自分で組み立てるオプション（ユーザ指定オプションとしては渡さない）
	 */
	private static final String[] WINDOW_OPTIONS = {"srcdir", "d", "level", "windowtitle", "locale", "packagenames"};

	private String fileName;
	private Properties options = new Properties();

	/**
	 * 設定ファイルを読み込む（存在しない場合は空の設定）
	 * @param fileName 設定ファイル名
	 */
	AssortOptions(String fileName) {
		this.fileName = fileName;
		InputStream in = null;
		try {
			// A missing file leaves the settings empty; any read error is printed and not
			// rethrown.
			if (new File(fileName).exists()) {
				in = new FileInputStream(fileName);
				options.load(in);
			}
		} catch (Exception e) {
			System.err.println(e);
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * オプションの値を取得する
	 * @param name オプション名
	 * @return 値（設定されていない場合はnull）
	 */
	String getOptionValue(String name) {
		return options.getProperty(name);
	}

	/**
	 * オプションの値を設定する
	 * @param name オプション名
	 * @param value 値
	 */
	void setOptionValue(String name, String value) {
		options.setProperty(name, value);
	}

	/**
	 * 設定をファイルに保存する
	 * @return 保存できた場合true
	 */
	boolean save() {
		OutputStream out = null;
		try {
			out = new FileOutputStream(fileName);
			options.store(out, null);
			return true;
		} catch (Exception e) {
			// Any failure, such as an unwritable path, gives false instead of an exception.
			return false;
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * ユーザ指定のオプションを「-名前 値」の並びで取得する（値が空のものは名前のみ）
	 * @param console コンソール
	 * @return コマンド引数のVector
	 */
	Vector getCommandOptions(JTextArea console) {
		Vector command = new Vector();
		String[] names = options.keySet().toArray(new String[0]);
		// Sorting fixes the argument order: keys author with an empty value and doctitle with X
		// give -author, -doctitle, X.
		Arrays.sort(names);
		for (int i = 0; i < names.length; i++) {
			if (Arrays.asList(WINDOW_OPTIONS).contains(names[i])) continue;
			command.add("-" + names[i]);
			String value = options.getProperty(names[i]);
			// An empty value adds the flag alone.
			if (value.length() > 0) {
				command.add(value);
			}
		}
		return command;
	}

	/**
	 * ディレクトリ以下のソースファイル（*.java）の一覧を取得する
	 * @param dir ディレクトリ
	 * @return ファイルのパスのVector
	 */
	Vector getFileList(String dir) {
		Vector list = new Vector();
		File[] files = new File(dir).listFiles();
		// listFiles gives null when the path is not a readable directory, so the result is then
		// empty.
		if (files == null) return list;
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// The files of each subdirectory are inserted at the point where that directory
				// sorts.
				list.addAll(getFileList(files[i].getPath()));
			} else if (files[i].getName().endsWith(".java")) {
				list.add(files[i].getPath());
			}
		}
		return list;
	}

	/**
	 * packagenamesに指定されたパッケージ名（「,」「:」空白区切り）の配列を取得する
	 * @return パッケージ名の配列（設定されていない場合はnull）
	 */
	String[] getPackages() {
		String value = getOptionValue("packagenames");
		if (value == null) return null;
		// For example, a.b, c:d gives a.b, c and d; an empty value gives an empty array, not null.
		StringTokenizer st = new StringTokenizer(value, ",: \t");
		String[] packages = new String[st.countTokens()];
		for (int i = 0; i < packages.length; i++) {
			packages[i] = st.nextToken();
		}
		return packages;
	}
}
