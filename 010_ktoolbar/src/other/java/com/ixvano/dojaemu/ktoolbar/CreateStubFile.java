package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Hashtable;
import java.util.Set;

/**
 * スタブソースを作製するためのファイルを作製する
 *
 */
class CreateStubFile {
	/** 標準のスタブソースファイル */
	static final File STUB_IAPP = new File(System.getProperty("emu.home") + File.separator + "lib" + File.separator + "template" + File.separator + "ComponentStub.txt");

	/** 置換文字列の区切り文字 */
	private static final String S_BRACE = "{";

	/** 置換文字列の区切り文字 */
	private static final String E_BRACE = "}";

	/** テンプレートのキーワードとそのキーワードが示す意味の対応表 */
	/* クラス名 */
	static final String SYMBOL_CLASS = S_BRACE + "CLASSNAME" + E_BRACE; // クラス名 eg. ExampleUsageApp
	/* 日付 */
	static final String SYMBOL_DATE = S_BRACE + "DATE" + E_BRACE; // 日付 eg. 20xx/xx/xx xx:xx
	/**
	 * Keys include the braces, because replaceKeyword looks up the whole "{...}" token, e.g.
	 * "{AUTHOR}".
	 */
	static final String SYMBOL_AUTHOR = S_BRACE + "AUTHOR" + E_BRACE; // 作製者
	static final String SYMBOL_VERSION = S_BRACE + "VERSION" + E_BRACE; // バージョン eg. 1.0
	static final String SYMBOL_CR_VENDOR = S_BRACE + "VENDOR" + E_BRACE; // ベンダー
	static final String SYMBOL_CR_YEAR = S_BRACE + "YEAR" + E_BRACE; // 年 eg. 20xx
	static final String SYMBOL_CR_COMP = S_BRACE + "COMP_NAME" + E_BRACE; // コンポーネントファイル名 eg. ComponentItemizedMenu

	////////////////////
	/** テンプレートのキーワードと置換文字列の対応表 */
	private Hashtable rep = null;
	/** 元の（読み込まれる）ファイル */
	private File baseFile = null;
	/** 新しく作製するファイル */
	private File dupFile = null;

	////////////////////
	/**
	 * コンストラクタ
	 * @param baseFile 元ファイルに対する参照
	 * @param dupFile 作製するファイルに対する参照
	 * @param rep テンプレートファイル内のキーワードと対応するそのキーワードが意味する文字列
	 */
	CreateStubFile(File baseFile, File dupFile, Hashtable rep) {
		// Nulls are rejected here so makeStubFile() can use the fields without checks.
		if ((baseFile == null) || (dupFile == null) || (rep == null)) {
			throw new NullPointerException();

		}

		this.baseFile = baseFile;
		this.dupFile = dupFile;
		this.rep = rep;
	}

	/**
	 * ファイルを作製する
	 * @throws IOException 入出力エラー
	 */
	void makeStubFile() throws IOException {
		BufferedWriter bfw = null;
		BufferedReader bfr = null;
		String tmp = null;
		Set entrySet = null;

		try {
			entrySet = rep.keySet();
			// The output is opened before the template, so a missing template still leaves an
			// empty or truncated output file. Both sides use the platform default charset.
			bfw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(dupFile)));
			bfr = new BufferedReader(new InputStreamReader(new FileInputStream(baseFile)));

			while ((tmp = bfr.readLine()) != null) { // ファイルの終端に達するまで
				tmp = replaceKeyword(tmp, entrySet);
				// Every line ends in CRLF, whatever the template used.
				bfw.write(tmp + "\r\n");
			}

		} catch (IOException ioe) {
			throw ioe;

		} finally {
			try {
				bfr.close();

			} catch (Exception noe) {
			}
			if (bfw != null) {
				bfw.close();
			}
		}
	}

	/**
	 * ファイル作製に対する置換文字列置換メソッド
	 * @param str ファイルから読み取った文字列
	 * @param entrySet テンプレートのキーワードと対応する意味の対応Set
	 * @return 置換後の文字列
	 */
	private String replaceKeyword(String str, Set entrySet) {
		int pos = 0; // 次の検索開始位置
		int strStart = 0;
		int strEnd = 0;
		String key = null;
		String value = null;

		while (true) {
			// Scans from pos so that text just inserted is never searched again for keywords.
			strStart = str.indexOf(S_BRACE, pos);

			if (strStart != -1) {
				strEnd = str.indexOf(E_BRACE, strStart);

			} else {
				break;
			}

			if (strEnd == -1) {
				break;
			}

			key = str.substring(strStart, strEnd + 1);
			if (entrySet.contains(key)) {
				value = (String)rep.get(key);
				if (value == null) {
					value = "";
				}

				str = str.substring(0, strStart) + value + str.substring(strEnd + 1);
				// Resumes after the inserted value: "class {CLASSNAME} {" with "Foo" becomes
				// "class Foo {". The final "{" has no "}", so the loop stops.
				pos = strStart + value.length();

			} else {
				// Unknown tokens are left as they are, and the search continues just after their
				// opening brace.
				pos = strStart + 1;
			}
		}

		return str;
	}
}
