/*
 * Final subclass of XObject, allowed because XObject's constructor is package-private and this
 * class is in the same package. It inherits XObject's final equals, hashCode and toString.
 */
package com.zalbelix.lang;

/**
 * XObjectを継承した文字列クラス。
 *
 */
public final class XString extends XObject {

	/**
	 * コンストラクタ。
	 */
	public XString(String sobj) {
	}

	/**
	 * このオブジェクトが表す文字列の長さを返します。
	 */
	public int length() {
		// Returns 0 for every instance.
		return 0;
	}

	/**
	  * このオブジェクトとstrxを連結し，新しいオブジェクトを生成します。
	  * @return 生成したオブジェクト
	  */
	public XString concat(XString strx) {
		// Returns null rather than a new XString, so chained calls on the result throw
		// NullPointerException.
		return null;
	}
}
