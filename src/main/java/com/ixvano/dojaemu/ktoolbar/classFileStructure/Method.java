/*
 * Reads one method entry from a class file through the shared JavaClass reader and renders it as
 * source-like text. The constructor takes the access flags, name index, descriptor index and
 * attribute count, then builds each attribute from the same reader, so it must be called when jc
 * is positioned at the start of a method entry. Names and descriptors are looked up in jc's
 * constant pool when asked for. getMethodSignature joins the access keywords, the return type, the
 * name and the parameters. Parameter names come from a LocalVariableTable inside the Code
 * attribute when one exists; otherwise only the converted descriptor types are shown.
 */
package com.ixvano.dojaemu.ktoolbar.classFileStructure;

import java.util.Vector;

public class Method {
	private static final int ACC_PUBLIC = 0x0001; // 1
	private static final int ACC_PRIVATE = 0x0002; // 2
	private static final int ACC_PROTECTED = 0x0004; // 4
	private static final int ACC_STATIC = 0x0008;
	private static final int ACC_FINAL = 0x0010;
	private static final int ACC_SYNCHRONIZED = 0x0020;
	private static final int ACC_NATIVE = 0x0100; // 256
	private static final int ACC_ABSTRACT = 0x0400;
	private static final int ACC_STRICT = 0x0800; // 2048

	private int accessFlag = 0;
	private int nameIndex = 0; // constant pool index
	private int descriptorIndex = 0;
	private int attributeCount = 0;
	private Attribute[] attributes = null;
	private JavaClass jc = null;

	@SuppressWarnings("unused")
	private Method() {
		// do nothing
	}

	/**
	 * The four reads and the attribute loop must keep this order, because each one takes the next
	 * field from jc.
	 */
	Method(JavaClass jc) {
		this.jc = jc;

		accessFlag = this.jc.getInt(2);
		nameIndex = this.jc.getInt(2);
		descriptorIndex = this.jc.getInt(2);
		attributeCount = this.jc.getInt(2);

		attributes = new Attribute[attributeCount];
		for (int i = 0; i < attributes.length; i++) {
			attributes[i] = new Attribute(this.jc);
		}
	}

	/**
	 * Returns the first attribute that is a Code attribute, or null when there is none.
	 */
	public Code getCodes() {
		if (0 >= attributeCount) return null;

		for (int i = 0; i < attributeCount; i++) {
			if (attributes[i].isCodeAttribute()) return attributes[i].getCodeAttribute();
		}
		return null;
	}

	/**
	 * With isRaw false, "<init>" is replaced by the class name after its last '/': for "a/b/Foo"
	 * it becomes "Foo". "<clinit>" is removed, which leaves an empty string.
	 */
	public String getMethodName(boolean isRaw) {
		String methodName = jc.getConstantPoolInfo(nameIndex);
		if (isRaw) return methodName;

		if (0 <= methodName.indexOf("<init>")) {
			String className = jc.getClassName();
			StringBuffer buffer = new StringBuffer(methodName);
			buffer.replace(methodName.indexOf("<init>"), methodName.indexOf("<init>") + 6, className.substring(className.lastIndexOf("/") + 1));
			methodName = buffer.toString();
		} else if (0 <= methodName.indexOf("<clinit>")) {
			StringBuffer buffer = new StringBuffer(methodName);
			buffer.delete(methodName.indexOf("<clinit>"), methodName.indexOf("<clinit>") + 8);
			methodName = buffer.toString();
		}

		return methodName;
	}

	public String getDescriptor(boolean isRaw) {
		String descrip = jc.getConstantPoolInfo(descriptorIndex);
		if (isRaw) return descrip;

		return jc.getDescriptorSourceCode(descrip);
	}

	/**
	 * A raw name that differs from the simple name marks a constructor or static initializer.
	 * Those get no return type: a public constructor of a/b/Foo starts with "public Foo(".
	 */
	public String getMethodSignature() {
		String methodName = getMethodName(true);

		String simpleMethodName = getMethodName(false);

		StringBuffer buffer = new StringBuffer();
		// アクセスレベル
		buffer.append(getAccessLevel());

		if (methodName.equals(simpleMethodName)) {
			// 通常メソッド
			if (0 < buffer.length()) buffer.append(" ");
			// 戻り値
			buffer.append(getReturnType());
			// メソッド名
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append(simpleMethodName);

			// 引数名
			buffer.append("(" + getParameter() + ")");
		} else {
			// コンストラクタ／静的初期化子
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append(simpleMethodName);
			// An empty name means a static initializer, so no parameter list is added and the
			// result is only the modifiers, such as "static".
			if (0 < simpleMethodName.length()) buffer.append("(" + getParameter() + ")");
		}

		return buffer.toString();
	}

	/**
	 * Keywords always come in this fixed order with single spaces between them, whatever the flag
	 * bits are: flags 0x0009 give "public static".
	 */
	private String getAccessLevel() {
		StringBuffer buffer = new StringBuffer("");
		// public
		if (checkPermissions(ACC_PUBLIC)) {
			buffer.append("public");
		}
		// private
		if (checkPermissions(ACC_PRIVATE)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("private");
		}
		// protected
		if (checkPermissions(ACC_PROTECTED)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("protected");
		}
		// static
		if (checkPermissions(ACC_STATIC)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("static");
		}
		// final
		if (checkPermissions(ACC_FINAL)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("final");
		}
		// synchronized
		if (checkPermissions(ACC_SYNCHRONIZED)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("synchronized");
		}
		// native
		if (checkPermissions(ACC_NATIVE)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("native");
		}
		// abstract
		if (checkPermissions(ACC_ABSTRACT)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("abstract");
		}
		// strict
		if (checkPermissions(ACC_STRICT)) {
			if (0 < buffer.length()) buffer.append(" ");
			buffer.append("strictfp");
		}

		return buffer.toString();
	}

	/**
	 * True only when every bit of perm is set in accessFlag.
	 */
	private boolean checkPermissions(int perm) {
		return (accessFlag & perm) == perm;
	}

	public boolean isAbstract() {
		return checkPermissions(ACC_ABSTRACT);
	}
	public boolean isNative() {
		return checkPermissions(ACC_NATIVE);
	}

	/**
	 * The return type is whatever follows the last ')': "(I)V" gives "V" before conversion.
	 */
	private String getReturnType() {
		String descriptor = getDescriptor(true);
		int start = descriptor.lastIndexOf(")") + 1;
		descriptor = descriptor.substring(start);
		return jc.getDescriptorSourceCode(descriptor);
	}

	/**
	 * Without table entries it falls back to the converted descriptor, minus its first character
	 * and everything from the last ')'. This needs that string to start with the opening bracket
	 * and to contain ')'.
	 */
	private String getParameter() {
		// 1. 取得するデータを設定
		String[] paramArr = getParameterList();

		// 2. データがない場合は記述子から引数型を取得
		int paramLen = 0;
		if (0 == paramArr.length) {
			String descriptor = getDescriptor(false);
			descriptor = descriptor.substring(1, descriptor.lastIndexOf(')')); // 括弧を削除
			return descriptor;
		}

		// 3. 入ってたら、文字列を作る
		StringBuffer buffer = new StringBuffer();
		paramLen = 0;
		// paramArr holds type and name pairs, so each pass uses two entries and the length is
		// even.
		while (paramLen < paramArr.length) {
			if (0 != buffer.length()) buffer.append(", ");

			buffer.append(paramArr[paramLen++]); // パラメータ型
			buffer.append(" ");
			buffer.append(paramArr[paramLen++]); // パラメータ名
		}

		return buffer.toString();
	}

	/**
	 * Returns a flat array of alternating type and name, in table order.
	 */
	private String[] getParameterList() {
		Vector list = new Vector();

		Code code = null;
		int startPc = 0;
		int index = 0;
		String descript = null;
		String name = null;

		for (int i = 0; i < attributeCount; i++) {
			// Codeを取得
			Attribute attr = attributes[i];
			if (!attr.isCodeAttribute()) continue;

			code = attr.getCodeAttribute();
			for (int j = 0; j < code.getAttributeCount(); j++) {
				attr = code.getAttributes()[j];
				// LocalVariableTableを取得
				if (!attr.isLocalVariableTable()) continue;

				LocalVariableTable[] arr = attr.getLocalVariableTable();
				for (int k = 0; k < attr.getLocalVariableTableLength(); k++) {
					startPc = arr[k].getStartPc();
					index   = arr[k].getIndex();
					// Only entries live from pc 0 are taken as parameters, and slot 0 is skipped
					// unless the method is static. The output order follows the table order.
					if (0 != startPc || (0 == index && !checkPermissions(ACC_STATIC))) continue;
					descript = jc.getConstantPoolInfo(arr[k].getDescriptorIndex());
					descript = jc.getDescriptorSourceCode(descript);
					name     = jc.getConstantPoolInfo(arr[k].getNameIndex());

					list.add(descript);
					list.add(name);
				}
			}
		}

		// The array is empty when there is no Code attribute, no LocalVariableTable, or no entry
		// that qualifies.
		return (String[])list.toArray(new String[list.size()]);
	}

	/**
	 * True as soon as any attribute reports itself synthetic.
	 */
	public boolean isSynthetic() {
		for (int i = 0; i < attributeCount; i++) {
			if (attributes[i].isSynthetic()) return true;
		}
		return false;
	}
}
