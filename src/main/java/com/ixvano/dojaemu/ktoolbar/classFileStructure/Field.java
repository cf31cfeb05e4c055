/*
 * Moves the shared reader past one field entry, skipping six bytes of flags, name and descriptor
 * and then parsing the field's attributes.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

/**
 * JavaVMのClassのフィールドを表現するクラスです。
 */
public class Field{
	private Attribute[] attributes = null;


	/**
	 * フィールドを読み込みます（アクセスフラグ・名前・ディスクリプタは読み飛ばします）。
	 * @param jc 読み込み中のクラス
	 */
	Field(JavaClass jc){
		jc.getBytes(6);
		attributes = new Attribute[jc.getInt(2) & 0xffff];
		for(int cnt = 0; cnt < attributes.length; cnt++) attributes[cnt] = new Attribute(jc);
	}
}
