/*
 * Reads a jar's manifest for list display and extracts its entries into a directory. The
 * constructor opens the jar once, keeps its Manifest and closes the file, so getRowItems works
 * from the saved manifest and isManifest reports whether one was found; a failure to open leaves
 * that flag false. unpack reads the jar again from disk, skips META-INF entries and any entry that
 * resolves outside the target directory, and records the written and overwritten entry names for
 * getUnpackedList and getOverWriteFiles. isCodeChange decides at construction whether manifest
 * values are re-decoded as UTF-8.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

// jarファイルを操作するクラス
class JarAccess {

	/**
	 * Each header name is paired with the index of its slot in the array returned by getRowItems.
	 */
	static final String COMP_TITLE = "Specification-Title";
	static final int TITLE = 0;

	static final String COMP_VERSION = "Specification-Version";
	static final int VERSION = 1;

	static final String COMP_VENDOR = "Specification-Vendor";
	static final int VENDOR = 2;

	static final String COMP_AUTHOR = "Created-By";
	static final int AUTHOR = 3;

	static final String COMP_PROFILE = "Build-By";
	static final int PROFILE = 4;

	/**
	 * The read buffer starts at 1,024,000 bytes and grows by this amount when it fills.
	 */
	static final int BUFFER_SIZE = 1024 * 1000;

	private boolean changeCode = false; // 2バイト文字向け変換コード
	private boolean manifest = false; // manifest情報があるか(manifest情報があればtrueを返す)
	private String fileName = null; // jarファイルの.jar付きフルパス
	/**
	 * Sorted and without duplicates; unlike unpackedList it is not reset, so names gather across
	 * unpack calls.
	 */
	private TreeSet overWriteFiles = new TreeSet(); // jarファイル解凍時に上書きされるファイル
	private JarFile jarFile;
	private Manifest manifestData;
	/**
	 * Null until unpack has run.
	 */
	private TreeSet unpackedList = null;

	// コンストラクタ
	JarAccess(String jarFileName) {
		fileName = jarFileName;
		unpackedList = null;
		manifest = false;

		if (isCodeChange()) {
			changeCode = true;
		} else {
			changeCode = false;
		}

		try {
			jarFile = new JarFile(fileName);
			manifestData = jarFile.getManifest();

			if (manifestData != null) {
				manifest = true;
			}
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
		} finally {
			try {
				jarFile.close();
			} catch (Exception e) {
			}
		}
	}

	// リスト表示用
	String[] getRowItems() throws IOException {
		// manifestData is null unless isManifest() is true, so this must only be called in that
		// case.
		Attributes attributes = manifestData.getMainAttributes();
		// Slots for headers that are absent stay "".
		String[] att = { "", "", "", "", "" };

		for (Attributes.Name name : (Set<Attributes.Name>) (Set) attributes.keySet()) {
			int in = -1;
			if (name.toString().equals(COMP_TITLE)) {
				in = TITLE;
			} else if (name.toString().equals(COMP_VERSION)) {
				in = VERSION;
			} else if (name.toString().equals(COMP_VENDOR)) {
				in = VENDOR;
			} else if (name.toString().equals(COMP_AUTHOR)) {
				in = AUTHOR;
			} else if (name.toString().equals(COMP_PROFILE)) {
				in = PROFILE;
			} else {
				continue; // 上記以外のマニュフェストは使用しない。
			}

			// 変換できるのであれば変換を行う
			if (changeCode) {
				// Takes the value's characters as ISO-8859-1 bytes and decodes those bytes as
				// UTF-8, turning multibyte text that was read byte by byte back into its
				// characters.
				att[in] = new String(attributes.getValue(name.toString())
						.getBytes("iso-8859-1"), "UTF-8");
			} else {
				att[in] = new String(attributes.getValue(name.toString()));
			}
		}
		return att;
	}

	// 最終更新日の取得
	String lastModified() {
		long modifiedTime = 0;

		// 指定ファイルの最終更新日を取得
		if (fileName != null) {
			// File.lastModified returns 0 for a missing file, so the result is then the epoch date
			// in the local time zone.
			modifiedTime = new File(fileName).lastModified();
		}
		DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		return dateFormat.format(new Date(modifiedTime));
	}

	// jarファイルの解凍メソッド
	void unpack(String unzipDirectoryPath) throws IOException {
		unpack(unzipDirectoryPath, true);
	}

	void unpack(String unzipDirectoryPath, boolean printMessage) throws IOException {
		JarInputStream jarInput = null;
		JarEntry jar = null;
		BufferedInputStream base = null;
		FileOutputStream file = null;
		byte[] buffer = null;
		int size = BUFFER_SIZE;
		int offset = 0;

		try {
			jarInput = new JarInputStream(new FileInputStream(this.fileName));
			base = new BufferedInputStream(jarInput);
			// Base directory for the containment check on every entry.
			File unzipDirectory = new File(unzipDirectoryPath + File.separator);

			// A fresh set for each call, so it lists only this extraction.
			unpackedList = new TreeSet();

			while ((jar = jarInput.getNextJarEntry()) != null) {
				String fname = jar.getName();

				// META-INFフォルダは無視する。
				if (fname.toUpperCase().startsWith("META-INF/")) {
					continue;
				}

				// フォルダの場合
				if (jar.isDirectory()) {
					// 指定フォルダの作成
					File outputFile = new File(unzipDirectoryPath
							+ File.separator + fname);
					// Entries such as "../x" that resolve outside the target are skipped without
					// notice.
					if (!isInsideDirectory(unzipDirectory, outputFile)) {
						continue;
					}
					outputFile.mkdirs();
					continue;
				}

				// ファイルの場合
				File outputFile = new File(unzipDirectoryPath + File.separator
						+ fname);
				if (!isInsideDirectory(unzipDirectory, outputFile)) {
					continue;
				}

				// An existing file is overwritten; its name is recorded first.
				if (outputFile.exists()) {
					if (printMessage) {
						System.out.println(Resource.format("OVERWRITE_FILE",
								fname));
					}

					overWriteFiles.add(fname);
				}

				// ファイルの読み込み(バッファが一杯になれば拡張して続きを読む)
				buffer = new byte[size];
				offset = 0;
				int read;
				// Reads the entry to its end, growing the buffer when full: a 1,500,000-byte entry
				// fills 1,024,000 bytes, the buffer grows to 2,048,000, and the remaining 476,000
				// bytes follow.
				while ((read = base.read(buffer, offset, size - offset)) > 0) {
					offset += read;
					if (offset == size) {
						buffer = Arrays.copyOf(buffer, size += BUFFER_SIZE);
					}
				}
				jarInput.closeEntry();

				// ファイルの書き出し
				outputFile.getParentFile().mkdirs();
				file = new FileOutputStream(outputFile);
				file.write(buffer, 0, offset);
				file.flush();
				file.close();
				// Resets the size so the next entry starts with a 1,024,000-byte buffer again.
				size = BUFFER_SIZE;
				unpackedList.add(fname);
			}
		} catch (Exception e) {
			// Any failure is rethrown as IOException; files written before it stay on disk and in
			// unpackedList.
			throw new IOException(e);
		} finally {
			try {
				jarInput.close();
				file.close();
			} catch (Exception e) {
			}
		}
	}

	// 解凍先フォルダ以下のパスであるかの判定
	private static boolean isInsideDirectory(File directory, File target)
			throws IOException {
		// Canonical paths resolve ".." and symbolic links; the trailing separator keeps "/out"
		// from matching "/output/x".
		String directoryPath = directory.getCanonicalPath();
		if (!directoryPath.endsWith(File.separator)) {
			directoryPath += File.separator;
		}
		return target.getCanonicalPath().startsWith(directoryPath);
	}

	// manifest情報があるかの判定 trueであればManifest情報あり
	boolean isManifest() {
		return this.manifest;
	}

	// 実行中のJavaのバージョンが1.4.2未満であれば変換を行う。
	private boolean isCodeChange() {
		// The threshold version, 1.4.2.
		int[] version = { 1, 4, 2 };

		try {
			String javaVersion = System.getProperty("java.version");

			if ((javaVersion == null) || (javaVersion.length() == 0)) {
				return false;
			}

			// Index of the second dot, e.g. 3 for "1.4.1_02"; a version with fewer than two dots,
			// such as "17", gives false.
			int split2 = javaVersion.indexOf('.', javaVersion.indexOf('.') + 1);

			// バージョン種別が正しいか調べる
			if (split2 == -1) {
				return false;
			}

			int nextDigitIndex = 0;
			int verIndex = 0;
			int i = 1;
			// Compares each dot-terminated number with the threshold: "1.3.1" gives true at 3 < 4,
			// and "11.0.2" gives false at 11 > 1.
			for (; i <= split2; i++) {
				try {
					// バージョン番号を比較する
					if (javaVersion.charAt(i) == '.') {
						int num = Integer.parseInt(javaVersion.substring(
								nextDigitIndex, i));
						nextDigitIndex = i + 1;

						if (num < version[verIndex]) {
							return true;
						} else if (num > version[verIndex]) {
							return false;
						}
						verIndex++;
					}
				} catch (NumberFormatException e) {
					break;
				}
			}

			// Compares the digit run after the second dot, so "1.4.1_02" yields 1 < 2 and true,
			// while "1.4.2_05" yields false; an empty run fails to parse and gives false.
			int last = i;
			try {
				for (; last < javaVersion.length(); last++) {
					if (!Character.isDigit(javaVersion.charAt(last))) {
						break;
					}
				}

				if (Integer.parseInt(javaVersion.substring(i, last)) < version[verIndex]) {
					return true;
				}
				return false;
			} catch (NumberFormatException e) {
				return false;
			}
		} catch (Exception e) {
		}
		return false;
	}

	String getPath() {
		return this.fileName;
	}

	Collection getOverWriteFiles() {
		// Returns the field itself, so later unpack calls change what the caller holds.
		return this.overWriteFiles;
	}

	Collection getUnpackedList() {
		return this.unpackedList;
	}
}
