package com.zalbelix.lang;

/**
 * 独自のequals()，toString()，hashCode()メソッドを提供するクラス。
 *
 */
public abstract class XObject {
	/**
	 * The constructor is package-private, so only com.zalbelix.lang classes such as XString can
	 * extend this. equals, hashCode and toString are final for every subclass.
	 */
	XObject() {
	}

	/**
	 * このオブジェクトと指定したオブジェクトの同値性を比較します。
	 * @param objara_ 比較対象のオブジェクト
	 * @return 同値であればtrue
	 */
	@Override
	public final boolean equals(Object objara_) {
		return false;
	}

	/**
	 * このオブジェクトに対応するハッシュコードを返します。
	 */
	@Override
	public final int hashCode() {
		return 0;
	}

	/**
	 * このオブジェクトに対応する文字列表現を返します。
	 */
	@Override
	public final String toString() {
		return null;
	}
}
