/*
 * Reads one class-file attribute from the shared JavaClass reader. It reads a two-byte name index,
 * resolved through the constant pool, then a four-byte length, then the body. Code and
 * LocalVariableTable bodies are parsed into objects. Any other body is read and discarded so the
 * reader moves past it.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

/**
 * JavaVMのClassの属性を表現するクラスです。
 * Code属性とLocalVariableTable属性は内容を解析し、それ以外は読み飛ばします。
 */
public class Attribute{
	private String name = null; //属性名
	private Code code = null;
	private LocalVariableTable[] localVariableTable = null;


	/**
	 * 属性を読み込みます。
	 * @param jc 読み込み中のクラス
	 */
	Attribute(JavaClass jc){
		// The name has to be resolved before the length is read, because both are taken from the
		// reader in file order.
		name = jc.getConstantPoolInfo(jc.getInt(2) & 0xffff);
		int length = jc.getInt(4);
		if(isCodeAttribute()){
			code = new Code(jc);
		} else if(isLocalVariableTable()){
			// A LocalVariableTable body starts with a two-byte entry count, and each entry is then
			// read by its own object.
			localVariableTable = new LocalVariableTable[jc.getInt(2) & 0xffff];
			for(int cnt = 0; cnt < localVariableTable.length; cnt++) localVariableTable[cnt] = new LocalVariableTable(jc);
		} else {
			// Skipping by the stated length keeps the reader aligned with whatever follows, even
			// when the name is not recognised.
			jc.getBytes(length);
		}
	}

	/**
	 * Code属性かを返します。
	 * @return Code属性ならtrue
	 */
	public boolean isCodeAttribute(){
		return "Code".equals(name);
	}

	/**
	 * LocalVariableTable属性かを返します。
	 * @return LocalVariableTable属性ならtrue
	 */
	public boolean isLocalVariableTable(){
		return "LocalVariableTable".equals(name);
	}

	/**
	 * Synthetic属性かを返します。
	 * @return Synthetic属性ならtrue
	 */
	public boolean isSynthetic(){
		return "Synthetic".equals(name);
	}

	/**
	 * Code属性の内容を取得します。
	 * @return Code属性でない場合はnull
	 */
	public Code getCodeAttribute(){
		return code;
	}

	/**
	 * LocalVariableTable属性の内容を取得します。
	 * @return LocalVariableTable属性でない場合はnull
	 */
	public LocalVariableTable[] getLocalVariableTable(){
		return localVariableTable;
	}

	/**
	 * LocalVariableTable属性の項目数を取得します。
	 * @return 項目数
	 */
	public int getLocalVariableTableLength(){
		if(localVariableTable == null) return 0;
		return localVariableTable.length;
	}
}
