/*
 * Holds a parent class name and an optional list of parent interface names. The interface array is
 * copied element by element at construction, and the getter returns that internal copy.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

/**
 * 親クラス(インタフェース)のデータ保存用クラスです。
 */
public class ParentInfo {

	private String pClassName = null;
	private String[] pIFNameArray = null;


	@SuppressWarnings("unused")
	private ParentInfo(){
	}

	
	/**
	 * 設定全てを指定します。
	 * @param parentName 親クラス名
	 * @param parentIfArray 親インタフェース配列
	 */
	public ParentInfo(String parentName, String[] parentIfArray){
		pClassName = parentName;
		// A null argument leaves pIFNameArray null, and the getter then returns null.
		if(parentIfArray != null){
			pIFNameArray = new String[parentIfArray.length];
			for(int cnt = 0; cnt < parentIfArray.length; cnt++){
				pIFNameArray[cnt] = parentIfArray[cnt];
			}
		}		
	}


	/**
	 * 親クラス名を返します。
	 * @return 親クラス名
	 */
	public String getParentClassName(){
		return pClassName;
	}
	
	
	/**
	 * 親インタフェース名配列を返します。
	 * @return 親インタフェース名配列
	 */
	public String[] getParentInterfaceNameArray(){
		return pIFNameArray;
	}
}
