package com.ixvano.dojaemu.ktoolbar.classFileStructure;

/**
 * JavaVMのLocalVariableTable属性の1項目を表現するクラスです。
 */
public class LocalVariableTable{
	private int startPc = 0;
	private int length = 0;
	private int nameIndex = 0; //名前のコンスタントプールのインデックス
	private int descriptorIndex = 0; //ディスクリプタのコンスタントプールのインデックス
	private int index = 0; //ローカル変数の番号


	/**
	 * 1項目を読み込みます。
	 * @param jc 読み込み中のクラス
	 */
	LocalVariableTable(JavaClass jc){
		startPc = jc.getInt(2) & 0xffff;
		length = jc.getInt(2) & 0xffff;
		nameIndex = jc.getInt(2) & 0xffff;
		descriptorIndex = jc.getInt(2) & 0xffff;
		index = jc.getInt(2) & 0xffff;
	}

	/**
	 * 有効範囲の開始位置を取得します。
	 * @return 開始位置
	 */
	public int getStartPc(){
		return startPc;
	}

	/**
	 * 名前のインデックスを取得します。
	 * @return コンスタントプールのインデックス番号
	 */
	public int getNameIndex(){
		return nameIndex;
	}

	/**
	 * ディスクリプタのインデックスを取得します。
	 * @return コンスタントプールのインデックス番号
	 */
	public int getDescriptorIndex(){
		return descriptorIndex;
	}

	/**
	 * ローカル変数の番号を取得します。
	 * @return ローカル変数の番号
	 */
	public int getIndex(){
		return index;
	}
}
