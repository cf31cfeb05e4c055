package com.ixvano.dojaemu.ktoolbar.iapplibrary;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * File to String conversion
 * 
 */
class IAppLibFileToStr {
	
	/**
	 * 既存ファイルのみの配列生成
	 * 
	 * @param filestr	ファイル名一覧 
	 * @return	存在するファイル配列/存在しない場合は null
	 */
	static File[] convFiles(String[] filestr) {
		// Files
		File[] files = null;
		// Names that do not exist are dropped silently.
		Vector tempFiles = new Vector();	// ファイルオブジェクト一時置き場
		// check
		if(filestr == null || filestr.length == 0) {
			// Returns null, not an empty array, for null or empty input and when no name exists.
			return files;
		}
		// convert
		for(int i = 0; i < filestr.length; i ++) {
			File temp = new File(filestr[i]);
			if(temp.exists()) {
				tempFiles.add(temp);
			}
		}
		// check
		if(tempFiles.size() == 0) {
			return files;
		}
		// return
		return (File[])tempFiles.toArray(new File[0]);
	}	
	
	/**
	 * 既存ファイルのみの配列生成(ファイル名を含む)
	 * 
	 * @param filestr	ファイル名一覧 
	 * @return	存在するファイル配列/存在しない場合例外
	 * @throws FileNotFoundException 存在しないファイル指定のエラー
	 */
	static File[] convFilesThrowE(String[] filestr) throws FileNotFoundException{
		// Files
		File[] files = null;
		Vector tempFiles = new Vector();	// ファイルオブジェクト一時置き場
		// check
		if(filestr == null || filestr.length == 0) {
			return files;
		}
		// convert
		for(int i = 0; i < filestr.length; i ++) {
			File temp = new File(filestr[i]);
			if(temp.exists()) {
				tempFiles.add(temp);
			}
			else {
				// The first missing name aborts the whole call, and that name becomes the
				// exception message.
				throw new FileNotFoundException(filestr[i]);
			}
		}
		// check
		if(tempFiles.size() == 0) {
			return files;
		}
		// return
		return (File[])tempFiles.toArray(new File[0]);
	}	
	
	/**
	 * File array to File Path String
	 * @param files File list to create path
	 * @param separate Separator
	 * @param isOnlyPath true is Create path excluding the extension
	 * @return File Path String
	 */
	static String conbineFilePath(File[] files, String separate, boolean isOnlyPath) throws IOException {
		// Path
		StringBuffer path = new StringBuffer();
		// Check
		if(files.length == 0) {
			// files must not be null. An empty array gives "".
			return path.toString();
		}
		// Separator
		String kome = separate;
		
		// First index
		int i = 0;
		// Last index
		int temp = files.length - 1;
		while(i <= temp) {
			// Directories and missing entries are skipped. The separator is placed only
			// between paths that were written.
			if(!files[i].isFile()) {
				i ++;
				continue;
			}
			// Resolves relative names and "..", and may throw IOException.
			String brk = files[i].getCanonicalPath();
			if(path.length() > 0) {
				path.append(kome);
			}
			if(isOnlyPath) {	// Remove Extention
				// Only the last dot is cut. For example, "/lib/A.class" becomes "/lib/A" and
				// "x.tar.gz" becomes "x.tar".
				int index = brk.lastIndexOf(".");
				if(index == -1) {
					path.append(brk);
				}
				else {
					path.append(brk.substring(0, index));
				}
			}
			else {
				path.append(brk);
			}
			i ++;
		}
		
		return path.toString();
	}
	
	/**
	 * File array to File name String
	 * @param files File list to create names
	 * @param separate Separator
	 * @param isOnlyPath true is Create name excluding the extension
	 * @return File Name String
	 */
	static String conbineFileName(File[] files, String separate, boolean isOnlyPath) {
		// Path
		StringBuffer fname = new StringBuffer();
		// Check
		if(files.length == 0) {
			return fname.toString();
		}
		// Separator
		String kome = separate;
		
		// First index
		int i = 0;
		// Last index
		int temp = files.length - 1;
		while(i <= temp) {
			// Unlike conbineFilePath, this method does not check isFile, so directories and
			// missing names are included too.
			String brk = files[i].getName();
			if(isOnlyPath) {	// Remove Extention
				int index = brk.lastIndexOf(".");
				if(index == -1) {
					fname.append(brk);
				}
				else {
					fname.append(brk.substring(0, index));
				}
			}
			else {
				fname.append(brk);
			}
			if(i < temp) {
				fname.append(kome);
			}
			i ++;
		}
		
		return fname.toString();
	}
	
	/**
	 * 既存ファイル名の配列生成
	 * 
	 * @param filestr	ファイル名一覧 
	 * @param isOnlyPath	true時は拡張子を除いたファイル名のみ生成する
	 * @return	ファイル名配列/存在しない場合は{ "" }
	 */
	static String[] convFileNames(String[] filestr, boolean isOnlyPath) {
		// Files
		File[] files = null;
		// file name array
		String[] fileNameArray = new String[] { "" };
		// filename
		String fname = "";

		// check
		files = convFiles(filestr);
		if(files == null) {
			// Returns one empty string, { "" }, rather than an empty array when nothing exists.
			return fileNameArray;
		}
		Vector tempList = new Vector();
		// create file names
		for(int i = 0; i < files.length; i ++) {
			fname = files[i].getName();
			if(isOnlyPath) {
				int index = fname.lastIndexOf(".");
				if(index == -1) {
					tempList.add(fname);
				}
				else {
					tempList.add(fname.substring(0, index));
				}
			}
			else {
				tempList.add(fname);
			}
		}
		// return
		fileNameArray = (String[])tempList.toArray(new String[0]);
		return fileNameArray;
	}
	
	/**
	 * File array to Parent Path String
	 * @param files File list to create Parent path
	 * @param separate Separator
	 * @return File Parent Path String
	 */
	static String conbineParentPath(File[] files, String separate) throws IOException {
		// Path
		StringBuffer path = new StringBuffer();
		// Check
		if(files.length == 0) {
			return path.toString();
		}
		// Separator
		String kome = separate;
		
		// First index
		int i = 0;
		// Last index
		int temp = files.length - 1;
		// The TreeSet drops duplicate parents and sorts them. For example, /a/x, /a/y and /b/z
		// with ";" give "/a;/b".
		TreeSet ts = new TreeSet();
		while(i < files.length) {
			if(!files[i].isFile()) {
				i ++;
				continue;
			}
			String brk = files[i].getParent();
			// getParent is null for a bare name with no directory part.
			if(brk != null) {
				ts.add(brk);
			}
			i ++;
		}
		// check
		if(ts.size() == 0) {
			return path.toString();
		}
		Iterator it = ts.iterator();
		// create
		while(it.hasNext()) {
			path.append((String)it.next());
			// Every parent gets a trailing separator. After the loop, a single character is
			// deleted, so this assumes a one-character separator.
			path.append(kome);
		}
		// delete extra
		path.deleteCharAt(path.length() - 1);
		// return
		return path.toString();
	}
	
	/**
	 * Combine String Array
	 * @param strArray Combine String Array
	 * @param seperate Separator
	 * @return Combine String
	 */
	static String conbineString(String[] strArray, String seperate) {
		// Create String Buffer
		StringBuffer ret = new StringBuffer();
		// Check
		if(strArray.length == 0) { return ret.toString(); }
		// First index
		int i = 0;
		// Last
		int temp = strArray.length - 1;
		while(i <= temp) {
			// A null element is appended as the text "null".
			ret.append(strArray[i]);
			if(i < temp) {
				ret.append(seperate);
			}
			i ++;
		}
		return ret.toString();
	}
	
	/**
	 * 開始文字列・終了文字列の除去
	 * @param src ソース文字列
	 * @param fore 除去する開始文字列
	 * @param tail 除去する終了文字列
	 * @return 変換されたソース文字列
	 */
	static String getCutName(String src, String fore, String tail) {
		String type = src;
		// fore is removed only at the start and tail only at the end. For example,
		// "/lib/com/A.class" with "/lib/" and ".class" gives "com/A".
		if(type.startsWith(fore)) {
			type = type.substring(fore.length());
			if(type.endsWith(tail)) {
				type = type.substring(0, type.lastIndexOf(tail));
			}
		}
		else if(type.endsWith(tail)) {
			type = type.substring(0, type.lastIndexOf(tail));
		}
		return type;
	}
	
}
