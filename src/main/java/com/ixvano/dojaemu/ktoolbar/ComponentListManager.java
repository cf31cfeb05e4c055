package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * ComponentListManager<br>
 * 外部コンポーネントリストを管理するクラス.
 */
class ComponentListManager {
	
	/**
	 * The first non-blank line of the list file may be "true" or "false" and sets this; any other
	 * first line is parsed as an entry.
	 */
	private boolean isReqClass = true;//クラスの格納時にファイル名の変更修正を一括して行うか否か
	private java.util.ArrayList jarPathList;//Jarパスをすべて格納するリスト
	private java.util.ArrayList itemList;
	private java.util.ArrayList useInfoList;//使用するか否かの情報格納のリスト
	/**
	 * Mirrors the size of all three lists, which isAdjustment verifies.
	 */
	private int listNum;
	
	static final int NAME = 0;
	static final int VER = 1;
	static final int AUTHOR = 2;
	static final int PROFILE = 3;
	static final int DATE = 4;
	
	private static final String JAR_EXTENSION = ".jar";
	
	/**
	 * コンストラクタ
	 */
	ComponentListManager(File complist) {
		// データの初期化.
		jarPathList = new java.util.ArrayList();
		itemList = new java.util.ArrayList();
		useInfoList = new java.util.ArrayList();
		listNum = 0;
		
		//リストファイルを読み込む
		//リストファイルが存在しない場合は未編集として終了する
		if(!complist.exists()) {
			// A missing list file leaves an empty list with isReqClass true.
			return;
		}
		try {
			// Read errors are swallowed; entries read before the error stay loaded.
			loadListFile(complist);
		} catch (Exception e) {
		}
	}
	
	/**
	 * loadListFile<br>
	 * リストを読み込む
	 * @param complist 読み込むリストファイル
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	private void loadListFile(File complist) throws IOException, FileNotFoundException {
				
		BufferedReader br = null;
		
        try {
            		   	
            // リストファイルの読み込み開始
           	String buf = "";
            br = new BufferedReader(new InputStreamReader(new FileInputStream(complist)));
            
            int k = 0;
            String tDate = "";
            isReqClass = true;
            while((buf=br.readLine()) != null) {
            	buf = buf.trim();
            	
            	// k counts accepted lines. While it is 0, blank lines are skipped and the flag
            	// line is recognised; a rejected entry does not advance k.
            	if(k == 0) {
            		if(buf.length() == 0) {
            			continue;
            		}
            		if(buf.equals("true")) {
            			isReqClass = true;
            		} else if(buf.equals("false")) {
            			isReqClass = false;
            		} else {
            			//クラスを取得した上で次へ行く
            			if(!setInfo(buf)) {
            				continue;
            			}
            		}
            		k++;
            		continue;
            	}
            	
            	//クラスの読み込みが終わった上で
            	//Jarファイルの情報を読み込む
            	if(!setInfo(buf)) {
            		continue;
            	}
            	k++;
            }
        } catch(FileNotFoundException e) {
        	throw e;
        } catch(IOException e) {
        	throw e;
        } finally {
        	try {
        		br.close();
        	} catch(Exception ignored) {
        	}
        }
		
	}
	
	/**
	 * setInfo<br>
	 * リストファイルから読み込んだ文字列の解析
	 * @param str リスト読み込んだたった一行の文字列
	 */
	private boolean setInfo(String str) {
		
    	// The line format is "<path> <flag>", split at the last space so paths containing spaces
    	// survive. A line with no space adds nothing but still returns true.
    	int i = str.lastIndexOf(' ');
    	if(i!=-1) {
	    	String path = str.substring(0, i).trim();
	    	File tempP = new File(path);
	    	if(tempP.isDirectory()) {
	    		return false;
	    	}
			if(tempP.isFile() && !tempP.exists()) {
	    		return false;
	    	}
	    	JarAccess acc = new JarAccess(path);
	    	
	    	String temp = str.substring(i+1);
	    	// '1' means used. Any other single character, or a longer token, means unused.
	    	if(temp.length() == 1) {
		    	char onOff = temp.charAt(0);
		    	
		    	boolean ioBool = false;
		    	if(onOff == '1') {
		    		ioBool = true;
		    	} else if(onOff == '0') {
		    		ioBool = false;
		    	}
		    	// Fails for an invalid component JAR or a path already listed.
		    	if(!addItem(acc, ioBool)) {
		    		return false;
		    	}
	    	} else {
	    		if(!addItem(acc, false)) {
	    			return false;
	    		}
	    	}
	    }
    	
    	return true;
	}
	
	/**
	 * addItem<br>
	 * 配信コンポーネントをリストに追加
	 * @param pathName jarファイルの絶対Pathが格納された文字列
	 * @param use この配信コンポーネントを使うか使わないかの情報
	 */
	boolean addItem(String pathName, boolean use) {
		
		JarAccess acc = new JarAccess(pathName);
		
		return addItem(listNum, acc, use);
	}
	
	/**
	 * addItem<br>
	 * 配信コンポーネントをリストに追加
	 * @param pathName 配信コンポーネントJAR
	 * @param use この配信コンポーネントを使うか使わないかの情報
	 */
	boolean addItem(JarAccess pathName, boolean use) {
		return addItem(listNum, pathName, use);
	}
	
	/**
	 * addItem<br>
	 * 配信コンポーネントをリストに指定位置に追加
	 * @param num 格納位置
	 * @param pathName jarファイルの絶対Pathが格納された文字列
	 * @param use この配信コンポーネントを使うか使わないかの情報
	 */
	boolean addItem(int num, String pathName, boolean use) {
		
		JarAccess acc = new JarAccess(pathName);
		
		return addItem(num, acc, use);
	}
	
	/**
	 * pushItem<br>
	 * 配信コンポーネントをリストの先頭に追加
	 * @param pathName jarファイルの絶対Pathが格納された文字列
	 * @param use この配信コンポーネントを使うか使わないかの情報
	 */
	boolean pushItem(String pathName, boolean use) {
		JarAccess acc = new JarAccess(pathName);
		
		return addItem(0, acc, use);
	}
	
	/**
	 * addItem<br>
	 * 配信コンポーネントをリストの指定位置に追加
	 */
	private boolean addItem(int num, JarAccess pathName, boolean use) {
		//pathが重なっていないか
		//manifestで名称、日付が格納されているか
		//が大前提
		try {
			if(!checkCompJar(pathName)) {
				return false;
			}
		} catch (IOException e) {
			return false;
		}
		
		//使うか使わないかの格納
		String p = pathName.getPath();
		// Duplicates are found by exact path string, so two spellings of the same file both get
		// in.
		if(!jarPathList.contains(p)) {
			//複数のJarが同じ名前のファイルを参照しないようにする
			//setItemを先にしないと希望の位置(num)とならない
			setItem(num, pathName);
			// All three lists are inserted at the same index, which keeps them aligned. num must
			// be between 0 and size(), or itemList.add throws before this line.
			jarPathList.add(num, p);
			
			// Stored as "1" or "0"; isUse treats only "1" as used.
			String torf = "0";
			if(use) {
				torf = "1";
			}
			useInfoList.add(num, torf);
			listNum++;
		} else {
			return false;
		}
		
		return true;
	}
	
	/**
	 * setItem<br>
	 * jarからの各種情報抽出・格納メソッド
	 * @param num リストの格納位置
	 * @param acc 配信コンポーネントJAR
	 */
	private void setItem(int num, JarAccess acc) {
		//コンポーネントの各情報Vectorの作成
		String[] elementList = {"",//コンポーネント名称
						 	    "",//ファイルVersion
						 	    "",//ベンダー名称
						 	    "",//コンポーネントの概要
						 	    ""//作成日
		};
		
		try {
			// Uses row items 0, 1, 3 and 4; item 2 is not used. The date comes from the file
			// timestamp, not the manifest. On an exception, fields already copied stay and the
			// rest remain "".
			String[] getElement = acc.getRowItems();
			
			elementList[NAME] = getElement[0];//コンポーネント名称
			elementList[VER] = getElement[1];//ファイルバージョン
			elementList[AUTHOR] = getElement[3];//ベンダー名称
			elementList[PROFILE] = getElement[4];//コンポーネントの概要
			elementList[DATE] = acc.lastModified();//タイムスタンプ
		
		} catch(Exception e) {
			//取得できなかった項目は空文字のまま
		}
		
		//Jarから読み取ったコンポーネントの各情報を格納
		itemList.add(num, elementList);
	}
	
	/**
	 * setItem<br>
	 * jarからの各種情報抽出・格納メソッド
	 * @param num リストの格納位置
	 * @param pathName 外部コンポーネントJAR絶対Path
	 */
	private void setItem(int num, String pathName) {
		
		JarAccess acc = new JarAccess(pathName);
		setItem(num, acc);
	}
	
	/**
	 * getItem<br>
	 * 格納されているCompComponent情報を各属性にわけて取得
	 * @return CompInfoList
	 */
	String[] getItem(int index) {
		return (String[])itemList.get(index);
	}
	
	/**
	 * getJarPath<br>
	 * 指定した番号のJarの絶対Pathを返す
	 * @param itemNum
	 * @return String JarのPath
	 */
	String getJarPath(int itemNum) {
		return (String)jarPathList.get(itemNum);
	}
	
	/**
	 * getUse<br>
	 * 配信JARごとの使用,不使用の情報を取得
	 * @param itemNum
	 * @return String
	 */
	String getUse(int itemNum) {
		return (String)useInfoList.get(itemNum);
	}
	
	/**
	 * setUse<br>
	 * 配信コンポーネントごとの使用情報を変更する
	 * @param itemNum
	 * @param use
	 */
	String setUse(int itemNum, String use) {
		return (String)useInfoList.set(itemNum, use);
	}
	
	/**
	 * isUse<br>
	 * 指定したリスト位置のCompComponent情報がコンテンツに使用するか否かを返す<br>
	 * @param num
	 * @return boolean
	 */
	boolean isUse(int num) {
		
		boolean ret = false;
		// Any value other than "1", including one set through setUse, counts as unused.
		if("1".equals(useInfoList.get(num))) {
			ret = true;
		}
		return ret;
	}

	/**
	 * isAllInclude<br>
	 * @return isReqClass
	 */
	boolean isAllInclude() {
		return isReqClass;
	}

	/**
	 * setAllInclude<br>
	 * @param isActivate を設定する
	 */
	void setAllInclude(boolean isActivate) {
		this.isReqClass = isActivate;
	}
	
	/**
	 * itemUp<br>
	 * リストで指定した配信コンポーネントのitemの情報を一つ後ろに
	 * @param num 指定した配信コンポーネントの番号
	 * @return int 移動後番号
	 */
	int itemUp(int num) {
		int n = num;
		// Out-of-range and last-position calls both return num unchanged, so callers cannot tell
		// them apart.
		if(num < 0 || num >= listNum) {
			//エラー
			return num;
		}
		
		if((num+1) >= listNum) {
			//移動できない
			return num;
		}
		
		//移動先の番号にオブジェクトを一度引き出して移動
		//逆も同様
		String temp = "";
		// Swaps the path, use and item entries, moving the item one index higher.
		temp = (String)jarPathList.remove(num);
		jarPathList.add(num+1, temp);
		temp = (String)useInfoList.remove(num);
		useInfoList.add(num+1, temp);
		itemList.add(num+1, itemList.remove(num));
		
		n = num+1;
		return n;
	}
	
	/**
	 * itemDown<br>
	 * リストで指定した配信コンポーネントのitemの情報を一つ前に
	 * @param num 指定した配信コンポーネントの番号
	 * @return int 移動後番号
	 */
	int itemDown(int num) {
		int n = num;
		if(num < 0 || num >= listNum) {
			//エラー
			return num;
		}
		
		if(num == 0) {
			//移動できない
			return num;
		}
		
		//移動先の番号にオブジェクトを一度引き出して移動
		//逆も同様
		String temp = "";
		// Moves the path, use and item entries one index lower; index 0 stays put.
		temp = (String)jarPathList.remove(num);
		jarPathList.add(num-1, temp);
		temp = (String)useInfoList.remove(num);
		useInfoList.add(num-1, temp);
		itemList.add(num-1, itemList.remove(num));
		
		n = num-1;
		return n;
	}
	
	/**
	 * remove<br>
	 * リストから情報削除
	 * @param num 指定した配信コンポーネントの番号
	 * @return boolean 削除できた場合 true
	 */
	boolean remove(int num) {
		if(num < 0 || num >= listNum) {
			//エラー
			return false;
		}
		
		jarPathList.remove(num);
		useInfoList.remove(num);
		// All three lists shrink together with listNum.
		itemList.remove(num);
		
		listNum--;
		
		return true;
	}
	
	/**
	 * size<br>
	 * listNumを返す。わざわざリストのsize()を
	 * 呼ぶことなくサイズを知るために
	 * @return int
	 */
	int size() {
		//リストの大きさを調べる
		//ちなみにリストが空の場合は0
		return listNum;
	}
	
	/**
	 * contains<br>
	 * 指定したパスのJarがリストに含まれているか
	 */
	boolean contains(String path) {
		//リストに同じパスのJarが含まれていないか
		return jarPathList.contains(path);
	}
	
	/**
	 * isAdjustment<br>
	 * すべてのlistの大きさが一致しているかのチェックをする<br>
	 * 整合性が取れていればtrueを返す
	 * @return boolean
	 */
	boolean isAdjustment() {
		
		if(listNum == jarPathList.size() && listNum == useInfoList.size() && listNum == itemList.size()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * checkCompJar<br>
	 * 指定されたJarが配信コンポーネントとして適正か否かを判断する<br>
	 * Manifest があり、名称と日付の情報を含んだJarは適正とみなす<br>
	 * @param pathStr チェックするJarの絶対Path
	 * @return jarがコンポーネントとして登録できるものならtrueを返す
	 * @throws IOException
	 */
	static boolean checkCompJar(String pathStr)
			throws IOException {
		
		boolean ret = false;
		
		if(pathStr == null) {
			return ret;
		}
		
		File compFile = new File(pathStr);
		
		if(compFile.isDirectory()) {
			return ret;
		}
		if(compFile.isFile()) {
			if(!compFile.exists()) {
				return ret;
			}
			// The case-insensitive ".jar" check only applies when the path is an existing file;
			// other paths go straight to JarAccess.
			if(!compFile.getPath().toLowerCase().endsWith(JAR_EXTENSION)) {
				return ret;
			}
		}
		
		JarAccess acc = new JarAccess(pathStr);
		return checkCompJar(acc);
	}
	
	/**
	 * checkCompJar<br>
	 * 指定されたJarが配信コンポーネントとして適正か否かを判断する<br>
	 * Manifest があり、名称と日付の情報を含んだJarは適正とみなす<br>
	 * @param acc チェックするJar
	 * @return jarがコンポーネントとして登録できるものならtrueを返す
	 * @throws IOException
	 */
	static boolean checkCompJar(JarAccess acc)
			throws IOException {
		
		boolean ret = false;
		
		if(!acc.isManifest()) {
			//Manifest が設定されていないものは不可とみなす
			return ret;
		}
		
		try {
			String[] item = acc.getRowItems();
			//名称と日付が無いものは不可とみなす
			if(item[0] == null || item[0].length() == 0) {
				return ret;
			}
			if(item[4] == null || item[4].length() == 0) {
				return ret;
			}
		} catch(Exception e) {
			return ret;
		}
		
		return true;
	}
	
}
