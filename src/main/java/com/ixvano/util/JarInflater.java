package com.ixvano.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Jarファイルを展開するクラスです。<br/>
 */
public class JarInflater {
	/*
	 * ネイティブで利用する、JARハンドラ
	 */
	private int jarPointer = 0;
	
	/*
	 * close済フラグ
	 */
	private boolean openFlag = false;
	
	/**
	 * Jarファイル・インフレータを生成します｡Jarファイルのヘッダが不正である場合は、
	 * JarFormatExceptionを返します。<br/>
	 * 
	 * @param is 圧縮Jarファイルデータ
	 * @throws JarFormatException Jarファイルのヘッダが不正です。
	 * @throws IOException I/O例外
	 * @throws NullPointerException is=null
	 */
	public JarInflater(InputStream is) throws JarFormatException, IOException {
		byte[] buff =null;
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		
		if(is==null) throw new NullPointerException();
		
		// InputStreamの中身を作業用の領域にコピー
		try{
			// Bytes are copied until the end of the stream is reached.
			int b;
			while((b = is.read()) != -1){
				stream.write(b);
			}
			buff = stream.toByteArray();
		}
		catch(Exception e){
			// Any failure while copying becomes a plain IOException, and the original exception is
			// not kept.
			throw new IOException("I/O Error");
		}
		
		this.jarPointer = openJar(buff);
		// This is set only after openJar() returns. The handle is then used by every lookup until
		// close().
		openFlag = true;
	}
	
	/**
	 * Jarファイル・インフレータを生成します｡Jarファイルのヘッダが不正である場合は、
	 * JarFormatExceptionを返します。<br/>
	 * 
	 * @param jar 圧縮Jarファイルデータ
	 * @throws JarFormatException Jarファイルのヘッダが不正です。
	 * @throws NullPointerException jar=null
	 */
	public JarInflater(byte[] jar) throws JarFormatException {
		if(jar==null)throw new NullPointerException();

		this.jarPointer = openJar(jar);
		openFlag = true;
	}
	
	
	/**
	 * Jarファイル・インフレータをクローズします。<br />
	 */
	public void close(){
		closeJar(jarPointer);
		// After close(), getSize() and getInputStream() throw IllegalStateException.
		openFlag=false;
	}
	
	
	/**
	 * 展開ファイルサイズを取得します。<br />
	 * 
	 * @param name 展開エントリ名
	 * @return 展開ファイルのバイト数を表す整数値
	 * @throws com.ixvano.lang.IllegalStateException 既にcloseされている場合
	 * @throws JarFormatException Jarファイルの圧縮データ部分が不正です。
	 * @throws NullPointerException name==null<br />
	 */
	public long getSize(String name) throws com.ixvano.lang.IllegalStateException, JarFormatException {
		if(openFlag==false){
			throw new com.ixvano.lang.IllegalStateException("Already closed");
		}
		if(name == null){
			throw new NullPointerException();
		}
		
		try{
			// The native int size is widened to long. Any exception from the native call is
			// reported as JarFormatException.
			return getJarSize(jarPointer, name);
		}
		catch(Exception e){
			throw new JarFormatException("Invalid JAR format");
		}
	}
	
	
	/**
	 * nameに対応するファイルがJarファイル内でディレクトリを表す場合、またはエントリ
	 * が存在しない場合は、nullを返します。<br />
	 * 
	 * @param name 展開エントリ名
	 * @return 展開ファイルの   InputStream オブジェクト
	 * @throws com.ixvano.lang.IllegalStateException 既にcloseされている場合
	 * @throws JarFormatException Jarファイルの圧縮データ部分が不正です。
	 * @throws NullPointerException name==null<br />
	 */
	public InputStream getInputStream(String name) throws com.ixvano.lang.IllegalStateException, JarFormatException {
		if(openFlag==false){
			throw new com.ixvano.lang.IllegalStateException("Already closed");
		}
		if(name == null){
			throw new NullPointerException();
		}
		// A name ending in "/" is a directory entry and yields null without touching the archive.
		if(name.endsWith("/"))
			return null;
		
		
		byte[] ret;
		
		try{
			ret = getJar(jarPointer, name);
		}
		catch(Exception e){
			throw new JarFormatException("Invalid JAR format");
		}
		
		// A null result from the native call means no such entry.
		if(ret==null) return null;
			
		return new ByteArrayInputStream(ret);
	}
	
	// private native method

	/*
	 * JARファイルをネイティブハンドラに登録します
	 * 
	 * @return ネイティブのJARハンドラ
	 */
	private native int openJar(byte jar[]);
	
	/*
	 * JARハンドラに記録されているJARを解凍して、nameのファイルのサイズを返します
	 * 
	 * @param jarHandler JARのハンドラ
	 * @param name JARの対象ファイル名
	 */
	private native int getJarSize(int jarHandler,String name);

	/*
	 * JARハンドラに記録されているJARを解凍して、nameのファイルの内容をバイト配列として返します
	 * 
	 * @param jarHandler JARのハンドラ
	 * @param name JARの対象ファイル名
	 */
	private native byte[] getJar(int jarHandler,String name);

	/*
	 * JARファイルをネイティブハンドラから消去します
	 * 
	 * @param jarHandler JARのハンドラ
	 */
	private native void closeJar(int jarHandler);
	
}
