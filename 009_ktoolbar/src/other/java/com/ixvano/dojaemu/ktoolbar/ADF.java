/*
 * Parses an ADF text file into key/value pairs held in one Properties table, lets callers read and
 * set entries, and writes the table back out as "key = value" lines. The file constructor reads
 * line by line and splits each line at the first delimiter from ADFProperty. Any key that matches
 * a known name, whatever its case, is rewritten to that name's canonical spelling, so getProperty
 * works with the ADFProperty constants. The no-argument constructor starts empty, for callers that
 * fill it with setProperty before calling save.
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
 * Application Descriptor File (ADF)
 * ファイルの内容を管理するクラス
 *
 */
public class ADF {

	/**
	 * A key that is read or set again replaces its earlier value, so the last duplicate line in a
	 * file wins.
	 */
	private Properties properties = new Properties();
	
	/**
	 * ADF()
	 * 空のADFを生成するデフォルトコンストラクタです。
	 */
	public ADF() {
	}
	
	/**
	 * ADF(java.io.File file)
	 * 標準引数のコンストラクタです。 
	 * 引数のfileからadfファイルを読み込みます。
	 * キー名は大文字小文字を区別せず、既知のADFキー名に揃えます。
	 * @param file 読み込むadfファイル
	 */
	public ADF(File file) throws FileNotFoundException, IOException {
		super();
		
		// No charset is given, so the reader uses the platform default.
		BufferedReader br = 
			new BufferedReader (new InputStreamReader (new FileInputStream (file)));
		try {
		
		String line = "";
		while ((line = br.readLine()) != null) {
			
			int index = line.indexOf(ADFProperty.DELIMITER);
			
			// Skips lines with no delimiter (index -1) and lines that start with it (index 0),
			// since neither gives a key.
			if (index <= 0) {
				continue;
			}
			
			String key = line.substring(0, index).trim();
			// Only the first delimiter splits the line, so "appname = A=B" yields the key
			// "appname" and the value "A=B".
			String value = line.substring(index + 1).trim();
			
			// A key made only of spaces is empty after trim and is dropped.
			if (key.length() > 0) {
				String keys[] = {
					ADFProperty.APPLICATION_NAME,
					ADFProperty.APPLICATION_VERSION,
					ADFProperty.PACKAGE_URL,
					ADFProperty.APPLICATION_SIZE,
					ADFProperty.CONFIGURATION_VERSION,
					ADFProperty.PROFILE_VERSION,
					ADFProperty.SCRATCHPAD_SIZE,
					ADFProperty.APPLICATION_CLASS,
					ADFProperty.APPLICATION_PARAMETER,
					ADFProperty.LAST_MODIFIED,
					ADFProperty.USE_NETWORK,
					ADFProperty.TARGET_DEVICE,
					ADFProperty.LAUNCH_AT,
					ADFProperty.MY_CONCIERGE,
					ADFProperty.USE_TELEPHONE,
					ADFProperty.USE_BROWSER,
					ADFProperty.LAUNCH_BY_MAIL,
					ADFProperty.LAUNCH_BY_BROWSER,
					ADFProperty.ALLOW_PUSH_BY,
					ADFProperty.APPLICATION_TRACE,
					ADFProperty.DRAW_AREA,
					ADFProperty.GET_SYS_INFO,
					ADFProperty.TRUSTED_APID,
					ADFProperty.LAUNCH_BY_APP,
					ADFProperty.MESSAGE_CODE,
					ADFProperty.ACCESS_USER_INFO,
					ADFProperty.GET_UTN,
					ADFProperty.ILET_PRESERVE,
					ADFProperty.LAUNCH_APP,
					ADFProperty.REMOTE_CONTROL,
					ADFProperty.FELICA_CPID,
					ADFProperty.FELICA_PIN,
				};
				// ADF_NUM is 32, the length of the keys array; for "appname" the loop stops at
				// index 0 and the key becomes "AppName", while an unknown key is stored as
				// written.
				for (int i = 0; i < ADFProperty.ADF_NUM; i++) {
					if (keys[i].toLowerCase().equals(key.toLowerCase())) {
						key = keys[i];
						break;
					}
				}
				this.properties.put(key, value);
			}
		}
		} finally {
			// Closing in finally releases the file even when readLine throws.
			br.close();
		}
	}
	
	/** 
	 * void setProperty(String key, String value)
	 * ADFの設定用メソッドです。 
	 * 引数のkeyとvalueを指定してADFを記述します。
	 * @param key キー
	 * @param value 値
	 */
	public void setProperty(String key, String value) {
		properties.put(key, value);
	}
	
	/** 
	 * String getProperty(String key)
	 * ADFの取得用のメソッド。 
	 * 引数のkeyに対応するADFの値（String型）を返します。
	 * @param key キー
	 * @return 指定されたキーに対応するプロパティ値、存在しない場合は null。
	 */
	public String getProperty(String key) {
		// The cast holds because only String values are stored; a missing key returns null.
		return (String) properties.get(key);	
	}
	
	/**
	 * void save(java.io.OutputStream outputStream)
	 * ストリームにADFを出力します。 
	 * 引数のoutputStreamへ「キー = 値」の形式で書き出します。
	 * @param outputStream 出力ストリームオブジェクト
	 */
	public void save(OutputStream outputStream) throws IOException {
		PrintStream ps = new PrintStream(outputStream);
		String key, value;
		
		// Properties enumerates in hash order, so the lines have no fixed order.
		Enumeration en = properties.propertyNames();
		while (en.hasMoreElements()) {
			key = (String)en.nextElement();
			value = properties.getProperty(key);
			// Writes "AppName = Foo"; the file constructor trims the spaces again when reading.
			ps.println(key + " " + ADFProperty.DELIMITER + " " + value);
		}
		// PrintStream records write errors instead of throwing, so checkError, which also flushes,
		// turns them into an IOException; the stream is left open for the caller.
		if (ps.checkError()) {
			throw new IOException("Failed to write ADF");
		}
	}
}
