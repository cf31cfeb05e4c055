package com.ixvano.security;

/**
 * 
 * <tt>RandomNumberGenerator</tt>は乱数を生成するクラスを表す。<br>
 * <br>
 * 
 */
public final class RandomNumberGenerator {

	/**
	 * 乱数値を指定されたバイト数で生成する。<br>
	 *  
	 * @param byte_length 生成するバイト長
	 * @return 生成された乱数のバイト列
	 */
	public static synchronized byte[] getRandomNumber(int byte_length) {
		// TODO: 未実装
		return null;
	}

	/**
	 * Private, so the class is used only through its static method.
	 */
	private RandomNumberGenerator() {
		// TODO: 未実装
	}

}
