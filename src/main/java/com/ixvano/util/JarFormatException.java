package com.ixvano.util;

/**
 * 対応していないJARファイルの形式を検出した場合にスローされる例外クラスである。<br>
 */
public class JarFormatException extends Exception
{
	/**
	 * Leaves the message null, as the no-argument Exception constructor does.
	 */
	public JarFormatException(){}

	/**
	 * メッセージを指定して JarFormatException オブジェクトを初期化する。<br>
	 * @param message メッセージ
	 */
	public JarFormatException(String message){ super(message); }
}
