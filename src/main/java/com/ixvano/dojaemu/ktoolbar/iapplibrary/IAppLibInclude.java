/*
 * Works out which library class files under a library root are reached from the application
 * classes under a class root. setClassesList loads the library file list into an IAppLibManager,
 * parses each application class file into a JavaClass, and scans its class constants and invoke
 * operands. Each match moves a library entry from the manager's backlog list to its forwarding
 * list. The library files forwarded in one pass become the classes parsed in the next pass, so
 * indirect use is followed until a pass forwards nothing. The getters return null until
 * setClassesList has created the manager.
 */
package com.ixvano.dojaemu.ktoolbar.iapplibrary;

import com.ixvano.dojaemu.ktoolbar.classFileStructure.Code;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.ConstantPool;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.JavaClass;
import com.ixvano.dojaemu.ktoolbar.classFileStructure.Method;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

/**
 * 使用クラス検索クラス
 * 
 */
public class IAppLibInclude {
	
	/**
	 * MANAGER
	 */
	private IAppLibManager libManager = null;
	
	/**
	 * 使用されているクラスファイル(絶対パス)のリスト
	 */
	private TreeSet needClass = null;
	/**
	 * 使用されているクラス名のリスト
	 */
	private TreeSet needClassName = null;
	
	/**
	 * クラスリスト
	 */
	private Vector classList = null;
	
	/**
	 * 名前を解析する場合
	 */
	private static int REMAINS_LIST = IAppLibManager.BACKLOG_LIST;
	/**
	 * 組み込むクラス解析用
	 */
	private static int INCLUDE_LIST = IAppLibManager.FORWARDING_LIST;
	
	private static final String CLASS_EXTENSION = ".class";
	
	/**
	 * 構築
	 */
	public IAppLibInclude() {
		this.needClass = new TreeSet();
		this.needClassName = new TreeSet();
		this.classList = new Vector();
	}
	
	/**
	 * 解析対象クラスの指定
	 * 
	 * @param classRoot 解析対象クラスの root ディレクトリ
	 * @param libraryRoot ライブラリの root ディレクトリ
	 * @throws Exception 解析エラー
	 */
	public void setClassesList(String classRoot, String libraryRoot) throws Exception {
		// Included Need Class Name List
		TreeSet list = null;
		
		// Every .class file under libraryRoot starts in the backlog list.
		this.libManager = new IAppLibManager(libraryRoot);
		
		// With no library classes the result sets stay empty, but the getters return them rather
		// than null, because the manager now exists.
		if(this.libManager.size() == 0) { return; }
		
		// search set init
		list = new TreeSet();
		
		// get java class list
		ArrayList files = (new IAppLibFileList(classRoot)).getFileList(CLASS_EXTENSION);
		if(files.size() == 0) { return; }
		
		// add
		list.addAll(files);
		
		// Ends after a pass that forwards nothing. forwarding only moves paths that are still in
		// the backlog, so each library is forwarded at most once and the passes are bounded by the
		// library count.
		while(true) {
			// clean
			this.classList.clear();
			// createJavaClass
			this.createJavaClass(list);
			// search from existence java class
			for(int i = 0; i < this.classList.size(); i ++) {
				this.analysis((JavaClass)this.classList.get(i));
				// Every library is already in use, so the remaining classes of this pass are not
				// scanned.
				if(this.libManager.size(REMAINS_LIST) == 0) {
					break;
				}
			}
			// check
			if(this.libManager.size(INCLUDE_LIST) > 0) {
				String[] disp = this.libManager.getList(INCLUDE_LIST);
				String[] dispCmp = this.libManager.getListForCompare(INCLUDE_LIST);
				// clear
				list.clear();
				// add class
				list.addAll(Arrays.asList(disp));
				// The forwarding list is cleared after each pass, so these sets are what keep the
				// results of every pass.
				this.needClass.addAll(Arrays.asList(disp));
				this.needClassName.addAll(Arrays.asList(dispCmp));
				// clear
				this.libManager.clearList(INCLUDE_LIST);
			}
			else {	// no use library
				break;
			}
		}
	}
	
	/**
	 * JavaClass の生成
	 * @param argClasses ファイル名リスト(パス付き)
	 */
	private void createJavaClass(Collection argClasses) throws Exception {
		byte[] read = null;
		BufferedInputStream reader = null;
		long count = 0;
		int temp = 0;
		Iterator ite = argClasses.iterator();
		while(ite.hasNext()) {
			String name = (String)ite.next();
			count = (new File(name)).length();
			// The whole file is read into one array sized from its length.
			read = new byte[(int)count];
			reader = new BufferedInputStream(new FileInputStream(name));
			temp = 0;
			while(true) {
				// read may return fewer bytes than asked, so the offset advances until count bytes
				// are in the array.
				temp += reader.read(read, temp, (int)count - temp);
				if(temp < count) { continue; }
				else { break; }
			}
			reader.close();
			this.classList.add(new JavaClass(read));
		}
	}
	
	/**
	 * JavaClass の生成
	 * @param classRoot Java Class の Root Directory
	 */
	private void createJavaClass(String classRoot) throws Exception {
		this.createJavaClass((new IAppLibFileList(classRoot)).getFileList(CLASS_EXTENSION));
	}
	
	/**
	 * Java Class の使用ライブラリを解析する
	 * @param jc
	 */
	private void analysis(JavaClass jc) {
		
		// Constant pool indexes start at 1 in the class file format. Tag 7 marks a class entry,
		// whose detail string is compared against the library names.
		for(int i = 1; i < jc.getConstantPoolCount(); i ++) {
			ConstantPool cp = jc.getConstantPool(i);
			if(cp != null && cp.getTag() == 7) { // クラスインデックス
				if(this.checkLibrary(cp.getDetailString())) {
					if(this.libManager.size(REMAINS_LIST) == 0) {
						break;
					}
				}
			}
		}
		
		if(this.libManager.size(REMAINS_LIST) == 0) { return; }
		
		Method[] method = jc.getMethods();
		for(int i = 0; i < method.length; i ++) {
			Code code = method[i].getCodes();
			if(code != null) {
				Iterator ite = code.getDetailArray().iterator();
				String str = "";
				while(ite.hasNext()) {
					Vector v = (Vector)ite.next();
					// str keeps the most recent invoke operand, or "" before the first one.
					// checkLibrary runs on every instruction, but repeats of a name are rejected
					// by its already-forwarded checks.
					if(v.get(1).toString().startsWith("invoke")) {
						str = (String)v.get(2);
					}
					if(this.checkLibrary(str)) {
						if(this.libManager.size(REMAINS_LIST) == 0) {
							break;
						}
					}		
				}
			}
		}
	}
	
	/**
	 * ライブラリクラスのチェック
	 * @param constantPoolString 検索文字列
	 * @return true:使用ライブラリ false:それ以外
	 */
	private boolean checkLibrary(String constantPoolString) {
		// check result
		boolean isLibrary = false;
		if(constantPoolString == null || constantPoolString.length() == 0) {
			return isLibrary;
		}
		
		if(this.libManager == null) {
			return isLibrary;
		}
		
		if(this.libManager.size(REMAINS_LIST) == 0) {
			return isLibrary;
		}
		
		// 既に対象となっているものか確認(対象名)
		if(this.libManager.containsCmp(INCLUDE_LIST, constantPoolString)) {
			return isLibrary;
		}
		// 既に対象となっているものか確認
		if(needClassName.contains(constantPoolString)) {
			return isLibrary;
		}
		
		// 該当ライブラリ存在チェック
		if(!this.libManager.containsCmp(REMAINS_LIST, constantPoolString)) {
			return isLibrary;
		}
		
		// 転送
		String[] list = this.libManager.getList(REMAINS_LIST);
		String[] listCmp = this.libManager.getListForCompare(REMAINS_LIST);
		
		// The path and compare arrays are parallel by index. For example, with root /lib,
		// /lib/com/x/A.class has the compare name com/x/A, and a match forwards that path.
		for(int i = 0; i < listCmp.length; i ++) {
			if(constantPoolString.equals(listCmp[i])) {
				this.libManager.forwarding(list[i]);
				isLibrary = true;
				break;
			}
		}
		return isLibrary;
	}
	
	/**
	 * 使用されていたライブラリクラスリスト(クラスファイル名絶対パス)
	 * @return 結果一覧
	 */
	public Collection getNeedLibraryClass() {
		if(this.libManager == null) { return null; }
		return this.needClass;
	}
	
	/**
	 * 使用されていたライブラリクラスリスト(組み込みクラス名)
	 * @return 結果一覧
	 */
	public Collection getNeedClassName() {
		if(this.libManager == null) { return null; }
		return this.needClassName;
	}
	
	/**
	 * 使用されていないライブラリクラスリスト(クラスファイル名絶対パス)
	 * @return 結果一覧
	 */
	public Collection getNoUseClass() {
		if(this.libManager == null) { return null; }
		// Library classes that no scan has matched.
		return Arrays.asList(this.libManager.getList(REMAINS_LIST));
	}
	
	/**
	 * 使用されていないライブラリクラスリスト(組み込みクラス名)
	 * @return 結果一覧
	 */
	public Collection getNoUseClassName() {
		if(this.libManager == null) { return null; }
		return Arrays.asList(this.libManager.getListForCompare(REMAINS_LIST));
	}
	
	/**
	 * 全ライブラリクラスリスト(クラスファイル名絶対パス)
	 * @return 結果一覧
	 */
	Collection getAllLibraryClass() {
		if(this.libManager == null) { return null; }
		return Arrays.asList(this.libManager.getList(IAppLibManager.WHOLE_LIST));
	}
}
