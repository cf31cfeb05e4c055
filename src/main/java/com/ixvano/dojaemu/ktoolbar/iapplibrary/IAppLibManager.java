package com.ixvano.dojaemu.ktoolbar.iapplibrary;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * ライブラリ内容保持クラス
 * 
 */
class IAppLibManager {
	// Library File(absolute path) Whole Library
	private Vector wholeList = null;
	// Library File(absolute path) Need Library
	private TreeSet forwardingList = null;
	// Extract Class Name List(separator "/")
	private ArrayList forwardingCmpList = null;
	// Library file(absolute path) forwarding after list
	private ArrayList backlogList = null;
	// Extract Class Name List forwarding after list(separator "/")
	private ArrayList backlogCmpList = null;
	// root path
	private String rootDir = null;
	
	/**
	 * The manager keeps three path lists. wholeList holds every library class, backlogList holds
	 * those not yet found in use, and forwardingList holds those found in the current pass.
	 * backlogList and forwardingList each have a class-name list with '/' separators, for matching
	 * against constant pool names.
	 */
	private static final String CLASS_EXTENSION = ".class";
	private static final char PACKAGE_SEPARATE = '/';
	
	static final int WHOLE_LIST = 0;
	static final int BACKLOG_LIST = 1;
	static final int FORWARDING_LIST = 2;
	
	/**
	 * 構築
	 * @param rootDir ライブラリ格納ディレクトリ
	 */
	IAppLibManager(String rootDir) {
		// root 設定
		this.rootDir = rootDir + File.separator;
		// 初期データ作成
		try {
			// rootDir already ends with a separator, so getCutName strips it as a prefix. For
			// example, root "/lib" and "/lib/com/foo/A.class" give "com/foo/A". File separators
			// then become '/'.
			this.init(
					(new IAppLibFileList(rootDir)).getFileList(CLASS_EXTENSION)
					);
		} catch (Exception e) {
			// The constructor declares no checked exception, so every failure is rethrown carrying
			// only its message text.
			throw new RuntimeException(e.toString());
		}
	}
	
	/**
	 * 初期データの作成
	 * @param libraryList ライブラリリスト
	 */
	private void init(Collection libraryList) {
		// 全部コピー 
		this.wholeList = new Vector(libraryList);
		// まっさらな引き継ぎリスト
		this.forwardingList = new TreeSet();
		// まっさらな引き継ぎ比較リスト用
		this.forwardingCmpList = new ArrayList();
		// まっさらな引き継ぎ後リスト
		this.backlogList = new ArrayList();
		// まっさらな引き継ぎ後比較リスト用
		this.backlogCmpList = new ArrayList();
		Enumeration enu = this.wholeList.elements();
		while(enu.hasMoreElements()) {
			String fpath = (String)enu.nextElement();
			// Duplicates are skipped so that backlogList and backlogCmpList stay index-aligned,
			// with one name per path.
			if(!this.backlogList.contains(fpath)) {
				this.backlogList.add(fpath);
			}
		}
		this.createBackLogCmpList();
	}
	
	/**
	 * forward
	 * @param libraryPath ライブラリ(絶対パス)
	 * @return true:成功 false:失敗
	 */
	boolean forwarding(String libraryPath) {

		// フラグ
		boolean isForwarding = false;
		
		if(libraryPath == null || libraryPath.length() == 0) {
			return isForwarding;
		}
		
		int index = -1;
		
		// Only a path still in the backlog can be forwarded. A second call with the same path
		// returns false.
		if((index = this.backlogList.indexOf(libraryPath)) != -1) {
			// 温存リスト削除
			this.backlogList.remove(index);
			// The path and its name are removed together to keep the two backlog lists aligned.
			this.removeBackLogCmpList(libraryPath);
			// 引き継ぎリストに登録
			this.forwardingList.add(libraryPath);
			// forwardingList is sorted, while forwardingCmpList keeps insertion order. Their
			// arrays must not be paired by index.
			this.addForwardingCmpList(libraryPath);
			isForwarding = true;
		}
		
		return isForwarding;
	}
	
	/**
	 * Base BacklogList Compare Array Create after Initialization
	 */
	private void createBackLogCmpList() {
		Iterator ite = this.backlogList.iterator();
		String temp = "";
		while(ite.hasNext()) {
			temp = IAppLibFileToStr.getCutName(
					(String)ite.next(), this.rootDir, CLASS_EXTENSION
					).replace(
							File.separatorChar,
							PACKAGE_SEPARATE
							);
			this.backlogCmpList.add(temp);
		}
	}
	
	/**
	 * Add to ForwardingCmpList
	 */
	private void addForwardingCmpList(String forwardZone) {
		String temp = IAppLibFileToStr.getCutName(
				forwardZone, this.rootDir, CLASS_EXTENSION
				).replace(
						File.separatorChar, PACKAGE_SEPARATE
						);
		this.forwardingCmpList.add(temp);
	}
	
	/**
	 * Base ForwardingList Compare Array Create
	 */
	private void createForwardinCmpList() {
		String temp = "";
		// This appends to forwardingCmpList and does not clear it first.
		Iterator ite = this.forwardingList.iterator();
		while(ite.hasNext()) {
			temp = IAppLibFileToStr.getCutName(
					(String)ite.next(), this.rootDir, CLASS_EXTENSION
					).replace(
							File.separatorChar,
							PACKAGE_SEPARATE
							);
			this.forwardingCmpList.add(temp);
		}
	}
	
	/**
	 * Remove from BacklogCmpList (rebuild if not found)
	 */
	private void removeBackLogCmpList(String forwardZone) {
		String temp = IAppLibFileToStr.getCutName(
				forwardZone, this.rootDir, CLASS_EXTENSION
				).replace(
						File.separatorChar, PACKAGE_SEPARATE
						);
		// The name is removed by value. If it is not found, the name list is rebuilt from
		// backlogList so the two lists match again.
		int index = this.backlogCmpList.indexOf(temp);
		if(index != -1) {
			this.backlogCmpList.remove(index);
		}
		else {
			this.backlogCmpList.clear();
			this.createBackLogCmpList();
		}
	}

	/**
	 * 指定リストの内容取得
	 * @param listKubun 指定リスト
	 * @return 比較リスト配列
	 */
	String[] getListForCompare(int listKubun) {
		String[] list = null;
		
		// WHOLE_LIST has no name list, so it and any unknown kind return null.
		switch(listKubun) {
			case BACKLOG_LIST:	// 引き継ぎ後リスト(初期状態)
				list = this.getBacklogCmpList();
				break;
			case FORWARDING_LIST:	// 引き継ぎリスト
				list = this.getForwardingCmpList();
				break;
		}
		
		return list;
	}
	
	/**
	 * 指定リストの内容取得
	 * @param listKubun 指定リスト
	 * @return リスト配列
	 */
	String[] getList(int listKubun) {
		String[] list = null;
		
		switch(listKubun) {
			case WHOLE_LIST:	// 全リスト
				list = this.getWholeList();
				break;
			case BACKLOG_LIST:	// 引き継ぎ後リスト(初期状態)
				list = this.getBacklogList();
				break;
			case FORWARDING_LIST:	// 引き継ぎリスト
				list = this.getForwardingList();
				break;
		}
		
		return list;
	}
	
	/**
	 * 全リストサイズを取得する
	 * @return リストサイズ
	 */
	int size() {
		return this.size(WHOLE_LIST);
	}
	
	/**
	 * 指定リストサイズを取得する
	 * @param listKubun 指定リスト
	 * @return リストサイズ
	 */
	int size(int listKubun) {
		
		int count = 0;
		
		// An unknown kind counts as 0.
		switch(listKubun) {
			case WHOLE_LIST:	// 全リスト
				count = this.wholeList.size();
				break;
			case BACKLOG_LIST:	// 引き継ぎ後リスト(初期状態)
				count = this.backlogList.size();
				break;
			case FORWARDING_LIST:	// 引き継ぎリスト
				count = this.forwardingList.size();
				break;
		}
		
		return count;
	}
	
	/**
	 * 指定リストの存在確認
	 * @param listKubun 指定リスト
	 * @param libraryPath 確認するライブラリ(絶対パス)
	 * @return true:存在する false:存在しない
	 */
	boolean contains(int listKubun, String libraryPath) {
		
		boolean isExist = false;
		
		switch(listKubun) {
			case WHOLE_LIST:	// 全リスト
				isExist = this.wholeList.contains(libraryPath);
				break;
			case BACKLOG_LIST:	// 引き継ぎ後リスト(初期状態)
				isExist = this.backlogList.contains(libraryPath);
				break;
			case FORWARDING_LIST:	// 引き継ぎリスト
				isExist = this.forwardingList.contains(libraryPath);
				break;
		}
		
		return isExist;
	}
	
	/**
	 * 指定リストの存在確認
	 * @param listKubun 指定リスト
	 * @param libraryClassName 確認するライブラリ
	 * @return true:存在する false:存在しない
	 */
	boolean containsCmp(int listKubun, String libraryClassName) {
		
		boolean isCmp = false;
		
		switch(listKubun) {
			case WHOLE_LIST:	// 全リスト
				// There is no name list for the whole library, so this case is always false.
				break;
			case BACKLOG_LIST:	// 引き継ぎ後リスト(初期状態)
				isCmp = this.backlogCmpList.contains(libraryClassName);
				break;
			case FORWARDING_LIST:	// 引き継ぎリスト
				isCmp = this.forwardingCmpList.contains(libraryClassName);
				break;
		}
		
		return isCmp;
	}
	
	/**
	 * 全リスト取得
	 * @return 全リスト配列
	 */
	private String[] getWholeList() {
		return (String[])this.wholeList.toArray(new String[0]);
	}
	
	/**
	 * 引き継ぎリスト取得
	 * @return 引き継ぎリスト配列
	 */
	private String[] getForwardingList() {
		return (String[])this.forwardingList.toArray(new String[0]);
	}
	
	/**
	 * 引き継ぎ比較リスト取得
	 * @return 引き継ぎリスト配列
	 */
	private String[] getForwardingCmpList() {
		return (String[])this.forwardingCmpList.toArray(new String[0]);
	}
	
	/**
	 * 初期状態用リスト取得
	 * @return 初期状態用リスト配列
	 */
	private String[] getBacklogList() {
		
		return (String[])this.backlogList.toArray(new String[0]);
	}
	
	/**
	 * 初期状態用比較リスト取得
	 * @return 初期状態用リスト配列
	 */
	private String[] getBacklogCmpList() {
		return (String[])this.backlogCmpList.toArray(new String[0]);
	}
	
	/**
	 * 指定リストの廃棄
	 * @param listKubun 指定リスト
	 */
	void clearList(int listKubun) {
		
		switch(listKubun) {
			case WHOLE_LIST:	// 全リスト
				// Clearing WHOLE_LIST leaves the backlog and forwarding lists unchanged.
				this.wholeList.clear();
				break;
			case BACKLOG_LIST:	// 初期状態用リスト
				this.backlogList.clear();
				this.backlogCmpList.clear();
				break;
			case FORWARDING_LIST:	// 引き継ぎリスト
				this.forwardingList.clear();
				this.forwardingCmpList.clear();
				break;
		}
	}
	
	/**
	 * ライブラリ ルート取得
	 * @return 末尾の区切り文字を除いたルートパス
	 */
	String getRootDir() {
		// Drops the separator that the constructor appended.
		return this.rootDir.substring(0, this.rootDir.length() - 1);
	}
}
