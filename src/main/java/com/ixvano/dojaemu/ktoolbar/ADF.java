/*
 * Reads, edits and writes an ADF, a text file of "key = value" lines, held in one Properties map.
 * The File constructor parses lines and rewrites each recognized key to a single standard
 * spelling. setProperty, getProperty and removeBookmarkSize then read and change that map, and
 * save writes it back out in the same line format.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * ADFファイルの情報を保持するクラス
 */
public class ADF {
	/**
	 * Holds every parsed or set entry. Being a Hashtable, it keeps one value per key, so a
	 * repeated key in the file leaves the last value read.
	 */
	private Properties properties = new Properties();

	public ADF() {
	}

	/**
	 * Bytes are decoded with the platform default charset. The reader is closed in the finally
	 * block even when reading fails.
	 */
	public ADF(File adf) throws FileNotFoundException, IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(adf)));
		try {
			String line;
			//項目名に対応する標準のキー名
			String[] adfField = {"AppType", "AppName", "AppVer", "PackageURL", "AppSize", "ConfigurationVer", "ProfileVer",
					"SPsize", "AppClass", "AppParam", "LastModified", "UseNetwork", "TargetDevice", "LaunchAt",
					"UseTelephone", "UseBrowser",
					"UseDTV", "LaunchByMail", "LaunchByBrowser", "LaunchByToruCa", "LaunchByBML", "AllowPushBy",
					"AppTrace", "DrawArea", "GetSysInfo", "TrustedAPID",
					"LaunchByApp", "MessageCode", "AccessUserInfo", "GetUtn", "LaunchApp", "FeliCaCPID",
					"FeliCaPIN", "AppIcon", "TrustedLmd", "UseStorage",
					"CPBindingAuth", "PackageHashCode", "CPName", "AppDownLoadURL", "GetLocationParam",
					"AppMainTitle", "DeniedMultiApp", "InnerPackageName",
					"InnerAppSize", "Pallet", "UseMSO", "MenuTitleImage", "AppLabel", "BookmarkURL", "BookmarkAppURL",
					"BookmarkPreinType",  "BookmarkSize", "LaunchBySchedule",
					"LaunchByDataBox", "RestrictedAudioOutput", "VmOption"};

			// Each line is handled on its own; there is no continuation across lines.
			while ((line = reader.readLine()) != null) {
				int equalPos = line.indexOf("=");
				// Lines with no "=" (index -1) or starting with "=" (index 0) are skipped. Only
				// the first "=" splits the line, so "AppParam=a=b" gives the value "a=b".
				if (equalPos > 0) {	//項目名と"="を含まない行は読み飛ばす
					//項目名
					String key = line.substring(0, equalPos).trim();
					//値
					String value = line.substring(equalPos + 1).trim();
					// A key that is empty after trimming, as in "  = x", is dropped.
					if (key.length() > 0) {
						// Keys are compared in lower case, so "appver = 1.0" is stored under
						// "AppVer". Keys not in the list keep their trimmed spelling from the
						// file.
						for (int i = 0; i < adfField.length; i++) {	// 項目名を大文字小文字問わずに調べて、対応する標準のキー名があれば書き換える。
							if (adfField[i].toLowerCase().equals(key.toLowerCase())) {
								key = adfField[i];
								break;
							}
						}

						properties.put(key, value);
					}
				}
			}
		} finally {
			reader.close();
		}
	}

	/**
	 * ADFのプロパティを設定する。
	 *
	 * @param key キー
	 * @param value プロパティ値
	 */
	public void setProperty(String key, String value) {
		// Hashtable put throws NullPointerException on a null key or value.
		properties.put(key, value);
	}

	/**
	 * ADFのプロパティを取得する。
	 *
	 * @param key キー
	 * @return プロパティ値
	 */
	public String getProperty(String key) {
		// Returns null when the key is absent.
		return (String) properties.get(key);
	}

	/**
	 * Lines come out in the map's hash order, not file order. Because the constructor trims around
	 * "=", reloading the output gives the same entries. The stream is left open for the caller.
	 */
	public void save(OutputStream os) throws IOException {
		PrintStream ps = new PrintStream(os);

		for (Enumeration en = properties.propertyNames(); en.hasMoreElements(); ) {
			String key = (String) en.nextElement();
			String value = properties.getProperty(key);
			ps.println(key + " = " + value);
		}
		// PrintStream hides write errors; checkError flushes and reports them, so they become an
		// IOException here.
		if (ps.checkError()) {
			throw new IOException("Failed to write ADF");
		}
	}

	/**
	 * ブックマークの容量を削除する。
	 */
	public void removeBookmarkSize() {
		properties.remove("BookmarkSize");

	}

}
