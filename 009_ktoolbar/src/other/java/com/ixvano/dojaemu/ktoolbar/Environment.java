/*
 * Static helpers that describe the emulator runtime. They build the classpath used to compile and
 * run applications from the emu.home system property, map a flag to a javac main class name, and
 * fix the locale to US. DEFAULT_CLASSPATH is computed once when the class loads, so emu.home must
 * already be set by then.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.util.Locale;

/**
 * 実行環境へのアクセスを提供するクラスです。
 */
public class Environment
{
	private final static String  JAVAC_NEW = "com.sun.tools.javac.Main";
	private final static String  JAVAC_OLD = "sun.tools.javac.Main";
	private final static Locale  LOCALE = Locale.US; // US固定

	/**
	 * JDKの新しいバージョンで提供されるjavacクラスを示します。
	 */
	public final static int NEW_JAVAC = 0;

	/**
	 * JDKの古いバージョンで提供されるjavacクラスを示します。
	 */
	public final static int OLD_JAVAC = 1;

	/**
	 * 環境を構成するユーティリティメソッドを提供します。
	 */
	private Environment() { // ユーティリティクラスのためデフォルトコンストラクタを封じる
		// 処理なし
	}

	/**
	 * iアプリアプリケーションの実行・コンパイル時に参照するclassファイルの
	 * クラスパス文字列を返します。
	 * 本メソッドは実行時プラグインディレクトリ内のファイルと、
	 * デフォルトのクラスパスをあわせたクラスパスを提供します。
	 * 
	 * @return 実行時クラスパス要素から構成されたクラスパス文字列を返します
	 */
	public static String getClasspath() {

		String pluginClasspath = "";

		// プラグインディレクトリ配下のファイルを参照
		File dir = new File(System.getProperty ("emu.home") + "\\lib\\plugin");
		File[] files = dir.listFiles();
		// listFiles returns null when the directory is missing or unreadable, and in that case
		// only the default classpath is returned.
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (!files[i].isDirectory()) {
					// Only plain files are added, each after a literal ";". For example, a plugin
					// directory holding a.jar and b.zip yields DEFAULT_CLASSPATH +
					// ";<dir>\a.jar;<dir>\b.zip". Subdirectories are skipped.
					pluginClasspath += ";" + files[i].getPath();
				}
			}
		}

		// デフォルトのクラスパスとマージ
		return DEFAULT_CLASSPATH + pluginClasspath;
	}

	/**
	 * コンパイラ等の処理を行うツールのインスタンスを生成する際に用いる
	 * クラス名を返します。<br>
	 * 
	 * @param javacType JDKの新旧を区別する区別子
	 * @return 見つかったクラスファイルのクラス名文字列
	 */
	public static String getJavaCompilerClassName(int javacType) {

		// Any value other than NEW_JAVAC, not just OLD_JAVAC, returns the old class name.
		if(javacType == NEW_JAVAC){
			return JAVAC_NEW;
		}else{
			return JAVAC_OLD;
		}
	}
	
	/**
	 * デバイスエミュレータが実行されているロケールを返します。<br>
	 * 
	 * @return このデバイスエミュレータのロケール
	 */
	public static Locale getLocale() {

		return LOCALE;
	}


	/**Javaクラスパスのデフォルト値です。
	 * classes.zipとdoja_classes.zipのありかは、システムプロパティemu.homeから得られる
	 * 実行環境の構造に沿って自動で導出します。*/
	private static final String DEFAULT_CLASSPATH =
			System.getProperty ("emu.home") + File.separator + "lib" + File.separator + "classes.zip" + 
			File.pathSeparator +
			System.getProperty ("emu.home") + File.separator + "lib" + File.separator + "doja_classes.zip";

}
