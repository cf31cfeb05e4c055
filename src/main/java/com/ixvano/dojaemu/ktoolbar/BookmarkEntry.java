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
 * BookMark管理クラス
 * 
 *
 */
class BookmarkEntry {

	/**
	 * BookMarkの名前を保持する変数です。
	 */
	private String bookmarkName = "";
	
	/**
	 * URLを保持する変数です。
	 */
	private String url = "";
	
	/**
	 * Bookmarkの表示順番を保持する変数です。
	 */
	private int no = 0;

	/**
	 *　publicメソッド
	 * 　Bookmarkクラスのコンストラクタです。
	 */
	public BookmarkEntry() {
	}
	
	/** 
	 * public void setBookmarkName(String bookmarkName)
	 * BookMarkの名前の値を設定する。
	 * nullが与えられた場合は空文字列を設定する。
	 * @param bookmarkName
	 */
	public void setBookmarkName(String bookmarkName) {
		if (bookmarkName == null) {
			this.bookmarkName = "";			
		} else {
			this.bookmarkName = bookmarkName;
		}
	}
	
	/** 
	 * public String getBookmarkName()
	 * このオブジェクトの持つBookMarkの名前の値を返します。
	 */
	public String getBookmarkName() {
		return this.bookmarkName;
	}
	
	/** 
	 * public void setUrl(String url)
	 * BookMarkのURLの値を設定する。
	 * nullが与えられた場合は空文字列を設定する。
	 * @param url
	 */
	public void setUrl(String url) {
		if (url == null) {
			this.url = "";
		} else {
			this.url = url;
		}
	}
	
	/** 
	 * public String getUrl()
	 * このオブジェクトの持つBookMarkのURLの値を返します。
	 */
	public String getUrl() {
		return this.url;
	}
	
	/** 
	 * public void setNo(int no)
	 * BookMarkの表示順番の値を設定する。
	 * @param no
	 */
	public void setNo(int no) {
		this.no = no;
	}
	
	/** 
	 * public int getNo()
	 * このオブジェクトの持つBookMark表示順番の値を返します。
	 */
	public int getNo() {
		return this.no;
	}
	
	
	/**
	 * BookMarkを読み込みます。
	 * 1行目に表示順番、2行目に名前、3行目にURLを読み込みます。
	 * @param fileName
	 * @return 0 読み込めた場合
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public int load(String fileName) throws FileNotFoundException, IOException {

		BufferedReader br = null;
		try {
			br = new BufferedReader (new InputStreamReader (new FileInputStream (fileName)));
			try {
				// A missing or non-numeric first line throws here and is swallowed, leaving no
				// unchanged (0 for a new entry).
				this.setNo(new Integer(br.readLine()).intValue());
			} catch (Exception e) {
				
			}
			// If the file is shorter, readLine returns null and the setter stores an empty string.
			this.setBookmarkName(br.readLine());
			this.setUrl(br.readLine());
			br.close();
		} catch (FileNotFoundException e) {
			throw e;
		}
		catch (IOException e) {
			throw e;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return 0;
	}
	
	/**
	 * BookMarkを保存します。
	 * @param fileName
	 * @throws IOException
	 */
	public void save(String fileName) throws IOException {

		BufferedWriter bw = null;
		try {
			// Both load and save use the platform default charset.
			bw = new BufferedWriter (new OutputStreamWriter (new FileOutputStream (fileName)));
			// Same layout that load reads: number, name and URL, one per line. A name or URL
			// holding a newline shifts the lines on the next load.
			bw.write(new Integer(no).toString() + "\n");
			bw.write(this.bookmarkName + "\n");
			bw.write(this.url + "\n");
			bw.close();
		} catch (IOException e){
			throw e;
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e) {
				}
			}
		}
	
	}
	
}
