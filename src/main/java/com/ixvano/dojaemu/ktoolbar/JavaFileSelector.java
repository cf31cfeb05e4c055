package com.ixvano.dojaemu.ktoolbar;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Vector;

/**
 * java ファイル、ディレクトリを選択するクラス。
 */ 
class JavaFileSelector {

	// 以下二つはjavaソースファイル/ディレクトリを判別するために利用する。 
	private static JavaFileFilter javaFileFilter = new JavaFileFilter();
	private static DirFilter dirFilter = new DirFilter();

	// インスタンス化棄却。
	private JavaFileSelector() {
	} // JavaFileSelector

	/*
	 * ディレクトリ内のjavaソースファイル、ディレクトリを検出。<br> sub ディレクトリを再帰検索する
	 * 
	 * @param file ディレクトリ
	 * @param files javaファイルのリスト
	 */ 
	private static void get(File file, Vector files) {

		// file.list を行う。
		// file 自身がディレクトリでない場合は null を返す。 
		String[] fileNames = file.list(JavaFileSelector.javaFileFilter);
		
		// ディレクトリでない。
		if (fileNames == null) {
			return;
		} // if

		// ファイルをベクタに追加。
		for (int i = 0; i < fileNames.length; i++) {
			files.add(new File(file, fileNames[i]).getPath());
		} // for

		// sub ディレクトリを再帰検索する。 
		String[] dirs = file.list(JavaFileSelector.dirFilter);
		for (int i = 0; i < dirs.length; i++) {
			JavaFileSelector.get(new File(file, dirs[i]), files);
		} // for

	} // get

	/*
	 * ディレクトリ内のjavaソースファイルを検出して、返す。<br>
	 * 
	 * @param dir ディレクトリ file インスタンス
	 */ 
	static Vector get(File dir) {

		Vector files = new Vector();
		JavaFileSelector.get(dir, files);
		return files;

	} // get

	/**
	 * ディレクトリのみを抽出するフィルタ。
	 */ 
	static class DirFilter implements FilenameFilter {

		@SuppressWarnings("synthetic-access")
		public boolean accept(File dir, String string) {
			return new File(dir, string).isDirectory();
		} // public

	} // DirFilter

	/**
	 * java ソースファイルのみを抽出するする FilenameFilter
	 */ 
	static class JavaFileFilter implements FilenameFilter {

		public boolean accept(File file, String string) {

			return string.endsWith(".java");

		} // public

	} // JavaFileFilter

} // JavaFileSelector
