/*
 * Parses a Java class file from a byte array in one pass inside the constructor, using a single
 * read cursor that every get* reader advances. The constant pool, field, method and attribute
 * entries are built by passing this object to their constructors, so the parse relies on each of
 * them consuming exactly its own bytes in file order. After construction the parsed tables answer
 * queries such as the class name, the interface flag, the interface indexes and the methods.
 * getDescriptorSourceCode turns a descriptor into readable type names.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

public class JavaClass {

	private byte[] data = null;
	private int dataPosition = 0;
	
	private byte[] magicNumber = new byte[4];
	private int minorVersion = 0;
	private int majorVersion = 0;
	private int constantPoolCount = 0;
	private ConstantPool[] constantPools = null;
	private int accessFlag = 0;
	private int thisClass = 0;
	private int superClass = 0;
	private int interfaceCount = 0;

	private int[] interfaces = null;
	
	private int fieldCount = 0;
	private Field[] fields = null;
	private int methodCount = 0;
	private Method[] methods = null;
	private int attributeCount = 0;
	private Attribute[] attributes = null;
	
	
	private JavaClass(){}
	
	public JavaClass(byte[] classData){
		// The bytes are copied, so changes to the caller's array after construction do not reach
		// the readers.
		data = (byte[])classData.clone();
		dataPosition = 0;
		
		// Copies the four magic bytes and moves the cursor to offset 4, where the version fields
		// start.
		for(int i = 0, index=0; index < magicNumber.length; index++){
			magicNumber[i++] = classData[index];
			dataPosition++;
		}
		minorVersion = getInt(2);
		majorVersion = getInt(2);

		constantPoolCount = getInt(2);

		constantPools = new ConstantPool[constantPoolCount];
		// Constant pool indexes start at 1, so slot 0 stays null; a long or double entry also
		// leaves the following slot null, because the class file format counts each of them twice.
		for(int index = 1; index < constantPoolCount; index++){
			constantPools[index] = new ConstantPool(this);
			//「long(5) と double (6) は2つ使う」とある。
			if( (5 == constantPools[index].getTag()) || (6 == constantPools[index].getTag()) ){
				index++;
			}
		}
		
		accessFlag = getInt(2);
		thisClass = getInt(2);
		superClass = getInt(2);
		
		interfaceCount = getInt(2);
		interfaces = new int[interfaceCount];
		for(int index = 0; index < interfaceCount; index++){
			interfaces[index] = getInt(2);
		}
		fieldCount = getInt(2);
		fields   = new Field[fieldCount];
		for(int index = 0; index < fieldCount; index++){
			fields[index] = new Field(this);
		}
		methodCount = getInt(2);
		methods  = new Method[methodCount];
		for(int index = 0; index < methodCount; index++){
			methods[index] = new Method(this);
		}
		attributeCount = getInt(2);
		attributes = new Attribute[attributeCount];
		for(int index = 0; index < attributeCount; index++){
			attributes[index] = new Attribute(this);
		}
	}
	
	//------------------------------------------------------------------source code interpretation
	private static final int ACC_PUBLIC      = 0x0001;
	private static final int ACC_FINAL       = 0x0010;
	private static final int ACC_SUPER       = 0x0020;
	private static final int ACC_INTERFACE   = 0x0200;
	private static final int ACC_ABSTRACT    = 0x0400;
	//----------------------------------------------------------------------public interface
	//----------------------------------------get datas
	// size 1, 2, 4 of int 
	short getShort(final int size){
		// Reads size big-endian bytes (1 or 2) and advances the cursor. The result passes through
		// short, so the bytes FF FF come back from getShort(2) as -1.
		short value = (short)(data[dataPosition++] & 0xFF);
		// Each further byte shifts the value left by 8; for size 1 the loop does not run.
		for(int j = size; 1 < j; j--){
			value = (short)(value << 8 | (data[dataPosition++] & 0xFF) );
		}
		return value;
	}
	int getInt(final int size){
		// Sizes 1 and 2 are masked to unsigned, so the bytes FF FF give 65535 here; size 4 is
		// built directly into an int.
		if( 2 >= size){
			return getShort(size) & 0xFFFF;
		}
		int value = (data[dataPosition++] & 0xFF);
		for(int j = size; 1 < j; j--){
			value = value << 8 | (data[dataPosition++] & 0xFF);
		}
		return value;
	}
	float getFloat(final int size){
		return Float.intBitsToFloat(getInt(size));
	}
	// only size 8 of long
	long getLong(final int size){
		long value = 0;
		// Starts from zero and shifts in one byte per step, so size 8 fills all 64 bits.
		for(int j = size; 0 < j; j--){
			value = (value << 8 | (data[dataPosition++] & 0xFF));
		}
		return value;
	}
	double getDouble(final int size){
		return Double.longBitsToDouble(getLong(size));
	}
	// size of string bytes
	String getString(final int size){
		byte[] t = new byte[size];
		for(int i = 0, j=size; 0 < j; j--){
			t[i++] = data[dataPosition++];
		}
		try{
			// On failure the stack trace is printed and null is returned, with the cursor already
			// past the bytes.
			return new String(t, "UTF8");
		}catch(Exception exp){
			exp.printStackTrace();
		}
		return null;
	}
	byte[] getBytes(final int size){
		byte[] buf = new byte[size];
		for(int i = 0; i < size; i++){
			buf[i] = data[dataPosition++];
		}
		return buf;
	}

	//--------------------------
	int getDataPosition(){
		return dataPosition;
	}
	String getConstantPoolInfo(final int nameIndex){
		return constantPools[nameIndex].getDetailString();
	}
	public boolean isInterface(){
		if((accessFlag & ACC_INTERFACE) == ACC_INTERFACE){
			return true;
		}
		return false;
	}

	public Method[] getMethods(){
		// Only the array is copied; the Method objects are shared with this class.
		return (Method[])methods.clone();
	}
	
	public int[] getInterfaceIndex(){
		return (int[])interfaces.clone();
	}
	public int getInterfaceCount(){
		return interfaceCount;
	}
	public ConstantPool getConstantPool(final int index){
		return constantPools[index];
	}
	public int getConstantPoolCount(){
		return constantPoolCount;
	}
	
	
	public String getClassName(){
		// thisClass is a constant pool index, so the name comes from that entry's detail string.
		return getConstantPoolInfo(thisClass);
	}
	/**
	 * get method's fuller descriptor, ex, (III)I -> (int, int, int)int
	 */
	String getDescriptorSourceCode(final String descriptor){
		final char[] ds3 = {'Z','C','B','S','I','J','F','D', 'V'};
		final String[] ds4 = {"boolean", "char", "byte", "short", "int", "long", "float", "double", "void"};
		final char[] ds1 = descriptor.toCharArray();
		StringBuffer sb = new StringBuffer();
		boolean isArray = false;
		int dimension = 0;
		// Example: (II[Ljava/lang/String;)V becomes (int, int, java/lang/String[])void; a pending
		// [ count is held until the element type is read, then emitted as that many [].
		for(int i=0; i < ds1.length; i++){
			if(ds1[i] == '(' || ds1[i] == ')') {
				sb.append(ds1[i]);
			}else if(ds1[i] == '['){
				isArray = true;
				dimension++;
			}else if (ds1[i] == 'L'){
				// A comma goes before every type except the first one inside the brackets and the
				// return type right after the closing bracket.
				if( 1 < sb.length()
						&& sb.toString().lastIndexOf(")") != (sb.length()-1)){
					sb.append(", ");
				}
				for(i++; (i < ds1.length-1) && (ds1[i] != ';'); i++){
					sb.append(ds1[i]);
				}
				if(isArray==true){
					while(0 < dimension--){
						sb.append("[]");
					}
					dimension = 0;
				}
				isArray = false;
			}else{
				for(int j=0; j < ds3.length; j++){
					if(ds1[i] == ds3[j]){
						if( 1 < sb.length()
								&& sb.toString().lastIndexOf(")") != (sb.length()-1)){
							sb.append(", ");
						}
						sb.append(ds4[j]);
						if(isArray==true){
							while(0 < dimension--){
								sb.append("[]");
							}
							dimension = 0;
						}
						isArray = false;
						break;
					}
				}
			}
		}
		return sb.toString();
	}
	
	public boolean isSynthetic(){
		// The class counts as synthetic if any of its own attributes reports so.
		for(int i = 0; i < attributeCount; i++){
			if( attributes[i].isSynthetic() ){
				return true;
			}
		}
		return false;
	}

}
