/*
 * Takes a whole JAR image, as a byte array or an InputStream, and answers size and stream queries
 * for its entries by name, using native calls that take an int handle.
 */
package com.ixvano.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * JARファイル取得クラス。
 * ユーザ定義のjarファイルを取得するためのクラスです。
 */
public class JarInflater
{

	/**
	 * JarInflaterのコンストラクタ。
	 * 
	 * @param jar
	 *           JAR全体のイメージ
	 */
	public JarInflater(byte[] jar) throws JarFormatException
	{
	}

	/**
	 * JarInflaterのコンストラクタ。
	 * 
	 * @param jar
	 *           InputStreamインスタンス
	 */
	public JarInflater(InputStream jar) throws JarFormatException, IOException
	{
	}

	/**
	 * JARをクローズします。
	 */
	public void close()
	{
	}

	/**
	 * ファイルのサイズを取得します。
	 * 
	 * @param name
	 *           名前
	 */
	public long getSize(String name) throws com.ixvano.lang.IllegalStateException, JarFormatException
	{
		return 0L;
	}

	/**
	 * リソースに対するストリームを取得します。
	 * 
	 * @param name
	 *           名前
	 * @return
	 *         InputStreamオブジェクト
	 */
	public InputStream getInputStream(String name) throws com.ixvano.lang.IllegalStateException, JarFormatException
	{
		return null;
	}
	
	/**
	 * Int handle of the same type as the first argument of getJarSize, getJar and closeJar; it
	 * starts at zero.
	 */
	private int jarPointer = 0;
	/**
	 * Starts false, so a new instance is not marked open.
	 */
	private boolean openFlag = false;
	
	private native int openJar(byte[] jar);
	private native int getJarSize(int opt, String name);
	private native byte[] getJar(int opt, String name);
	private native void closeJar(int opt);
}
