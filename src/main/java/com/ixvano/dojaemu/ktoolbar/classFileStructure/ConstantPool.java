/*
 * Reads one constant-pool entry from the shared JavaClass reader and renders it as text. The
 * constructor reads the one-byte tag, then the bytes that tag's layout takes. It keeps either a
 * literal value as a string or one or two pool indexes. getDetailString later resolves those
 * indexes recursively through the JavaClass, so it needs the whole pool to have been read first.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

/**
 * JavaVMのClassの定数プールの1項目を表現するクラスです。
 */
public class ConstantPool{
	//定数プールのタグ
	private static final int CONSTANT_UTF8 = 1;
	private static final int CONSTANT_INTEGER = 3;
	private static final int CONSTANT_FLOAT = 4;
	private static final int CONSTANT_LONG = 5;
	private static final int CONSTANT_DOUBLE = 6;
	private static final int CONSTANT_CLASS = 7;
	private static final int CONSTANT_STRING = 8;
	private static final int CONSTANT_FIELDREF = 9;
	private static final int CONSTANT_METHODREF = 10;
	private static final int CONSTANT_INTERFACE_METHODREF = 11;
	private static final int CONSTANT_NAME_AND_TYPE = 12;
	private static final int CONSTANT_METHOD_HANDLE = 15;
	private static final int CONSTANT_METHOD_TYPE = 16;
	private static final int CONSTANT_DYNAMIC = 17;
	private static final int CONSTANT_INVOKE_DYNAMIC = 18;
	private static final int CONSTANT_MODULE = 19;
	private static final int CONSTANT_PACKAGE = 20;

	private JavaClass jc = null;
	private int tag = 0;
	private String stringValue = null; //UTF8・数値の値
	private int firstIndex = 0; //クラス・名前・文字列等のインデックス
	private int secondIndex = 0; //名前と型・ディスクリプタのインデックス


	/**
	 * 定数プールの1項目を読み込みます。
	 * @param jc 読み込み中のクラス
	 */
	ConstantPool(JavaClass jc){
		this.jc = jc;
		tag = jc.getInt(1);
		switch(tag){
			// A UTF8 entry holds a two-byte byte count followed by that many bytes.
			case CONSTANT_UTF8: stringValue = jc.getString(jc.getInt(2) & 0xffff); break;
			case CONSTANT_INTEGER: stringValue = String.valueOf(jc.getInt(4)); break;
			case CONSTANT_FLOAT: stringValue = String.valueOf(jc.getFloat(4)); break;
			// Long and Double take eight bytes, and JavaClass leaves the next pool slot empty
			// after them.
			case CONSTANT_LONG: stringValue = String.valueOf(jc.getLong(8)); break;
			case CONSTANT_DOUBLE: stringValue = String.valueOf(jc.getDouble(8)); break;
			case CONSTANT_METHOD_HANDLE:
				// A method handle holds a one-byte reference kind, then a two-byte index to a
				// member reference.
				firstIndex = jc.getInt(1);
				secondIndex = jc.getInt(2) & 0xffff;
				break;
			case CONSTANT_CLASS:
			case CONSTANT_STRING:
			case CONSTANT_METHOD_TYPE:
			case CONSTANT_MODULE:
			case CONSTANT_PACKAGE:
				firstIndex = jc.getInt(2) & 0xffff;
				break;
			default: //参照・名前と型・動的呼び出し
				// Any other tag, including member references, NameAndType and dynamic entries,
				// reads two two-byte indexes.
				firstIndex = jc.getInt(2) & 0xffff;
				secondIndex = jc.getInt(2) & 0xffff;
				break;
		}
	}

	/**
	 * タグを取得します。
	 * @return タグ
	 */
	public int getTag(){
		return tag;
	}

	/**
	 * 表示用の文字列を取得します。
	 * クラスは「a/b/C」、参照は「a/b/C.name:descriptor」、名前と型は「name:descriptor」となります。
	 * @return 表示用の文字列
	 */
	public String getDetailString(){
		switch(tag){
			case CONSTANT_UTF8:
			case CONSTANT_INTEGER:
			case CONSTANT_FLOAT:
			case CONSTANT_LONG:
			case CONSTANT_DOUBLE:
				return stringValue;
			case CONSTANT_FIELDREF:
			case CONSTANT_METHODREF:
			case CONSTANT_INTERFACE_METHODREF:
				// The text is the class name, a dot, then the NameAndType text, for example
				// "java/lang/Object.<init>:()V".
				return jc.getConstantPoolInfo(firstIndex) + "." + jc.getConstantPoolInfo(secondIndex);
			case CONSTANT_NAME_AND_TYPE:
				return jc.getConstantPoolInfo(firstIndex) + ":" + jc.getConstantPoolInfo(secondIndex);
			case CONSTANT_METHOD_HANDLE:
				// Only the referenced member's text is returned; the reference kind is dropped.
				return jc.getConstantPoolInfo(secondIndex);
			case CONSTANT_DYNAMIC:
			case CONSTANT_INVOKE_DYNAMIC:
				// firstIndex is the bootstrap method number and is printed as it is, giving for
				// example "#0:run:()Ljava/lang/Runnable;".
				return "#" + firstIndex + ":" + jc.getConstantPoolInfo(secondIndex);
			default:
				// Class, String, MethodType, Module and Package entries return the UTF8 text at
				// firstIndex.
				return jc.getConstantPoolInfo(firstIndex);
		}
	}

	/**
	 * 参照・名前と型の1番目のインデックス（クラス・名前）を取得します。
	 * @return インデックス番号
	 */
	int getFirstIndex(){
		return firstIndex;
	}

	/**
	 * 参照・名前と型の2番目のインデックス（名前と型・ディスクリプタ）を取得します。
	 * @return インデックス番号
	 */
	int getSecondIndex(){
		return secondIndex;
	}
}
