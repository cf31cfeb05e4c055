package com.ixvano.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Jar書庫の解凍を行うクラス。<br>
 * Jarファイル内の各圧縮ファイル名がUTF-8文字列で記述されている場合も
 * 扱うことが出来る。
 */
public class JarInflater {
	/**
	 * 引数inputにInputStreamを設定してJarInflaterを構築する。
	 * JarInflaterのclose()を呼び出さない場合、引数inputにより参照される
	 * InputStreamに対してはJarInflaterからclose()が呼ばれない。
	 * @exception JarFormatException:Jarファイル形式が不正な場合
	 * @exception IOException:ファイルリードが出来ない場合
	 * @exception NullPointerException:引数がnullの場合
	 */
	public JarInflater(InputStream input) throws JarFormatException, IOException {}

	/**
	 * 引数inputにJarファイルのバイト列を設定してJarInflaterを構築する。<br>
	 * @param input Jarファイル形式のバイト列
	 * @exception JarFormatException:内部が不正な場合
	 *
	 */
	public JarInflater(byte[] input) throws JarFormatException {}

	/**
	 * JarInflaterの利用を終了および開放する。
	 * close()により、JarInflaterに対して過去に参照したInputStreamのclose()
	 * がすべて呼ばれる。
	 */
	public void close(){ }

	/**
	 * 指定したファイル名の実データサイズを取得する。<br>
	 * @param name ファイル名
	 * @return サイズ
	 * @exception JarFormatException:該当のファイル名が存在しない場合
	 * @exception NullPointerException:引数がnullの場合
	 */
	public long getSize( String name ) throws JarFormatException { return 0; }

	/**
	 * 指定したファイル名のInputStreamを取得する。<br>
	 * @param name ファイル名
	 * @return InputStream
	 * @exception JarFormatException:該当のファイル名が存在しない場合
	 * @exception NullPointerException:引数がnullの場合
	 */

	public InputStream getInputStream( String name ) throws JarFormatException { return null; }
}
