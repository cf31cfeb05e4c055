/*
 * Parses a class-file byte array in one forward pass. The constructor copies the bytes, then reads
 * the magic number, versions, constant pool, access flags, this and super indexes, interfaces,
 * fields, methods and attributes in file order, all through one shared cursor. ConstantPool,
 * Field, Method and Attribute objects are handed this instance so they can read at that cursor.
 * The constructor never moves the cursor between them, so each must consume exactly its own entry.
 * Afterwards the accessors resolve names through constant-pool entries and render descriptors as
 * source-style type lists.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

/**
 * JavaVMのClassを表現するクラスです。
 */
public class JavaClass{
	//クラス定義専用アクセスフラグ
	private static final int ACC_PUBLIC = 0x0001;
	private static final int ACC_FINAL = 0x0010;
	private static final int ACC_SUPER = 0x0020;
	private static final int ACC_INTERFACE = 0x0200;
	private static final int ACC_ABSTRACT = 0x0400;

	private byte[] data = null;
	/**
	 * Index of the next unread byte in data; every get method advances it by the number of bytes
	 * it reads, so the read order in the constructor must match the file layout exactly.
	 */
	private int dataPosition = 0;
	private byte[] magicNumber = new byte[4];
	private int minorVersion = 0;
	private int majorVersion = 0;
	private int constantPoolCount = 0;
	private ConstantPool[] constantPools = null;
	private int accessFlag = 0;
	private int thisClass = 0; //自分自身のクラス定数
	private int superClass = 0; //親クラスの定数
	private int interfaceCount = 0; //インタフェースの数
	private int[] interfaces = null; //インタフェースのコンスタントプールのインデックス
	private int fieldCount = 0; //フィールドの数
	private Field[] fields = null;
	private int methodCount = 0; //メソッドの数
	private Method[] methods = null;
	private int attributeCount = 0; //属性の数
	private Attribute[] attributes = null;


	@SuppressWarnings("unused")
	private JavaClass(){}

	/**
	 * 指定したJavaVMクラスから生成します。
	 * @param fileData クラスのバイナリ
	 */
	public JavaClass(byte[] fileData){
		data = fileData.clone();
		dataPosition = 0;
		//マジックナンバー取得
		int indexCnt = 0;
		while(dataPosition < magicNumber.length) magicNumber[indexCnt++] = fileData[dataPosition++];

		// Each header count and index is a 2-byte big-endian unsigned value, so getInt(2) gives 0
		// to 65535.
		minorVersion = getInt(2);
		majorVersion = getInt(2);
		constantPoolCount = getInt(2);

		// Slot 0 is never filled because constant-pool indexes start at 1; an array of
		// constantPoolCount entries therefore holds entries 1 to count-1.
		constantPools = new ConstantPool[constantPoolCount];
		for(int cnt = 1; cnt < constantPoolCount; cnt++){
			constantPools[cnt] = new ConstantPool(this);
			// Tags 5 and 6 (long and double) occupy two pool indexes, so the following slot is
			// skipped and stays null; with count 5 and a long at index 2, slots 1, 2 and 4 are
			// filled and 3 stays null.
			if(5 == constantPools[cnt].getTag() || 6 == constantPools[cnt].getTag()) cnt++;
		}

		accessFlag = getInt(2);
		thisClass = getInt(2);
		superClass = getInt(2);

		interfaceCount = getInt(2);
		interfaces = new int[interfaceCount];
		for(int cnt = 0; cnt < interfaceCount; cnt++) interfaces[cnt] = getInt(2);

		fieldCount = getInt(2);
		fields = new Field[fieldCount];
		for(int cnt = 0; cnt < fieldCount; cnt++){
			fields[cnt] = new Field(this);
		}

		methodCount = getInt(2);
		methods = new Method[methodCount];
		for(int cnt = 0; cnt < methodCount; cnt++){
			methods[cnt] = new Method(this);
		}

		attributeCount = getInt(2);
		attributes = new Attribute[attributeCount];
		for(int cnt = 0; cnt < attributeCount; cnt++){
			attributes[cnt] = new Attribute(this);
		}

	}

	/**
	 * short型の値を取得します。
	 * @param size byte数
	 * @return short型の値
	 */
	short getShort(int size){
		// The first byte is masked to 0-255, then each further byte is shifted in; bytes 12 34
		// give 0x1234 (4660), while FF FF wraps to -1 in the short and only getInt masks it back.
		short value = (short)(data[dataPosition++] & 0xff);
		for(int cnt = size; cnt > 1; cnt--) value = (short)((value << 8) | (data[dataPosition++] & 0xff));
		return value;
	}

	/**
	 * int型の値を取得します。
	 * @param size byte数
	 * @return int型の値
	 */
	int getInt(int size){
		// Sizes of 1 or 2 go through getShort and come back unsigned, so bytes FF FF give 65535.
		// Larger sizes are read big-endian: bytes 00 00 01 02 give 258.
		if(2 < size){
			int value = (data[dataPosition++] & 0xff);
			for(int cnt = size; cnt > 1; cnt--) value = (value << 8) | (data[dataPosition++] & 0xff);
			return value;
		} else {
			return getShort(size) & 0xffff;
		}
	}

	/**
	 * float型の値を取得します。
	 * @param size byte数
	 * @return float型の値
	 */
	float getFloat(int size){
		// Reinterprets the bits read by getInt as an IEEE float, so size 4 reads a whole
		// class-file float.
		return Float.intBitsToFloat(getInt(size));
	}

	/**
	 * long型の値を取得します。
	 * @param size byte数
	 * @return long型の値
	 */
	long getLong(int size){
		// Reads size bytes big-endian into a long; size 8 fills all 64 bits, and bytes 00 00 00 00
		// 00 00 01 00 give 256.
		long value = 0;
		for(int cnt = size; cnt > 0; cnt--){
			long tmp = (data[dataPosition++] & 0xffL);
			value = (value<<8) | tmp;
		}
		return value;
	}

	/**
	 * double型の値を取得します。
	 * @param size byte数
	 * @return double型の値
	 */
	double getDouble(int size){
		return Double.longBitsToDouble(getLong(size));
	}

	/**
	 * UTF8の文字列を取得します。
	 * @param size byte数
	 * @return 文字列(変換に失敗した場合はnull)
	 */
	String getString(int size){
		byte[] strbyte = new byte[size];
		int valueCnt = 0;
		for(int cnt = size; cnt > 0; cnt--) strbyte[valueCnt++] = data[dataPosition++];
		// On a decoding error the stack trace is printed and null is returned, but the cursor has
		// already moved past the size bytes.
		try{return new String(strbyte, "UTF8");} catch(Exception e){e.printStackTrace();}
		return null;
	}

	/**
	 * byteに情報を格納します。
	 * @param size byte数
	 * @return byte配列
	 */
	byte[] getBytes(int size){
		byte[] value = new byte[size];
		for(int cnt = 0; cnt < size; cnt++) value[cnt] = data[dataPosition++];
		return value;
	}

	/**
	 * データの位置を取得します。
	 * @return データの位置
	 */
	int getDataPosition(){
		return dataPosition;
	}

	/**
	 * 拡張クラスに対応した定数プールの表示用文字列を返します。
	 * 使用は本パッケージに限ります。
	 * @param index コンスタントプールのインデックス番号
	 * @return 各コンスタントプールに沿った文字列
	 */
	String getConstantPoolInfo(int index){
		// Index 0 and the slot after a long or double entry are null, so passing one of them
		// throws NullPointerException.
		return constantPools[index].getDetailString();
	}

	/**
	 * このクラスがインターフェースかを返します。
	 * @return インターフェースならtrue
	 */
	public boolean isInterface(){
		if((accessFlag & ACC_INTERFACE) == ACC_INTERFACE) return true;
		else return false;
	}

	/**
	 * メソッド情報を取得します。
	 * @return メソッド情報
	 */
	public Method[] getMethods(){
		// The array is copied, but the Method objects in it are shared with this instance.
		return methods.clone();
	}

	/**
	 * インタフェースのインデックス情報を取得します。
	 * @return インタフェースのインデックス番号
	 */
	public int[] getInterfaceIndex(){
		return interfaces.clone();
	}

	/**
	 * インタフェースの数を取得します。
	 * @return インタフェースの数
	 */
	public int getInterfaceCount(){
		return interfaceCount;
	}

	/**
	 * コンスタントプールを取得します。
	 * @param index インデックス番号
	 * @return コンスタントプール
	 */
	public ConstantPool getConstantPool(int index){
		return constantPools[index];
	}

	/**
	 * コンスタントプールの数を取得します。
	 * @return コンスタントプールの数
	 */
	public int getConstantPoolCount(){
		return constantPoolCount;
	}

	/**
	 * クラス自身の名前を取得します。
	 * @return クラス自身の名前
	 */
	public String getClassName(){
		// thisClass is a constant-pool index, so the name is whatever that entry's detail string
		// renders.
		return getConstantPoolInfo(thisClass);
	}

	/**
	 * 親クラスの名前を取得します。
	 * @return 親クラスの名前
	 */
	public String getSuperClassName(){
		return getConstantPoolInfo(superClass); 
	}

	/**
	 * ソースコード上でのディスクリプタ文字列を取得します。
	 * @attention 配列が3次元以上のものは正しく出力されない可能性があります。
	 * @return ソースコード上でのディスクリプタ文字列
	 */
	String getDescriptorSourceCode(String descriptorName){
		//IL型
		final char[] typeCodeArray = new char[]{'Z', 'C', 'B', 'S', 'I', 'J', 'F', 'D', 'V'};
		//ソースコード型
		final String[] sourceCodeTypeNameArray = new String[]{"boolean", "char", "byte", "short", "int", "long", "float", "double", "void"};
		// Walks the descriptor one character at a time; "(I[Ljava/lang/String;)V" becomes "(int,
		// java/lang/String[])void", with slashes kept and array brackets added after the element
		// type.
		final char[] strArray = descriptorName.toCharArray();
		boolean arrayFlag = false;
		int arrayCount = 0;

		StringBuffer str = new StringBuffer();
		for(int cnt = 0; cnt < strArray.length; cnt++){
			if(strArray[cnt] == '(' || strArray[cnt] == ')') str.append(strArray[cnt]); //括弧の場合
			else if(strArray[cnt] == '['){ //配列の場合
				arrayFlag = true;
				arrayCount++;
			} else if(strArray[cnt] == 'L'){
				//前に括弧がついていない場合
				if(1 < str.length() && str.toString().lastIndexOf(")") != str.length() -1) str.append(", ");
				cnt++;
				while(cnt < strArray.length-1){
					if(strArray[cnt] == ';') break;
					else str.append(strArray[cnt]);
					cnt++;
				}

				//配列の中身出力
				if(arrayFlag){
					while(0 < arrayCount){
						str.append("[]");
						arrayCount--;
					}
					arrayCount = 0;
				}
				arrayFlag = false;

			}else{
				// Characters missing from typeCodeArray, such as stray letters, match nothing and
				// add nothing to the output.
				for(int cnt2 = 0; cnt2 < typeCodeArray.length; cnt2++){
					if(strArray[cnt] == typeCodeArray[cnt2]){
						if(1 < str.length() && str.toString().lastIndexOf(")") != str.length() -1) str.append(", ");
						str.append(sourceCodeTypeNameArray[cnt2]);

						//配列の中身出力
						if(arrayFlag){
							while(0 < arrayCount){
								str.append("[]");
								arrayCount--;
							}
							arrayCount = 0;
						}
						arrayFlag = false;
						break;
					}
				}
			}
		}
		return str.toString();
	}


	/**
	 * 合成クラスであるかを判断します。
	 * @return 合成クラスの場合はtrue
	 */
	public boolean isSynthetic() {
	    // The class counts as synthetic as soon as any one of its attributes reports it.
	    for(int cnt = 0; cnt < attributeCount; cnt++){
	    	if(attributes[cnt].isSynthetic()) return true;
	    }
	    return false;
    }


	/**
	 * スーパーインターフェースの名前を取得します。
	 * @return スーパーインターフェースがない場合はnull
	 */
	public String[] getSuperInterfaceName() {
		int[] interfaceArray = getInterfaceIndex();
	    // No interfaces gives null rather than an empty array, so callers must check for null.
	    if(interfaceArray.length == 0) return null;
	    String[] nameArray = new String[interfaceArray.length];
	    for(int cnt = 0; cnt < interfaceArray.length; cnt++){
	    	nameArray[cnt] = getConstantPoolInfo(interfaceArray[cnt]);
	    }
	    return nameArray;
    }

}
