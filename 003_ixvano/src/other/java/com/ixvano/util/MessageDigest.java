package com.ixvano.util;

/**
 * ダイジェストを生成するためのメソッドを提供する。<br>
 */
public class MessageDigest
{
	/**
	 * Private, so instances come only from getInstance. Per the method notes, digest() returns the
	 * state to what getInstance gave, keeping the algorithm. One instance can therefore hash
	 * several messages in turn without reset. digest(inBytes) equals update(inBytes) followed by
	 * digest(). isEqual throws NullPointerException when either array is null.
	 */
	private MessageDigest( String algorithm ){}

	/**
	 * このクラスの新しいインスタンスを生成する。<br>
	 * algorithmは得たい種別を指定する。<br>
	 *
	 *@param algorithm 得たい種別
	 *@return 新しく生成したこのクラスのインスタンス
	 */
	public static MessageDigest getInstance( String algorithm ) { return null; }

	/**
	 * ダイジェストを更新する。<br>
	 * 与えられたbyteをもとにダイジェストを更新する。<br>
	 */
	public void update( byte input) {}

	/**
	 * ダイジェストを更新する。<br>
	 * 与えられたバイト列のうち、offset番目からlength個のbyteをもとにダイジェストを更新する。<br>
	 *
	 *@param input ダイジェスト更新のもとになるバイト列
	 *@param offset ダイジェスト更新のもとになるバイト列の開始位置
	 *@param length ダイジェスト更新のもとになるバイト列の長さ
	 */
	public void update( byte[] input, int offset, int length ) {}

	/**
	 * ダイジェストを更新する。<br>
	 * 与えられたバイト列をもとにダイジェストを更新する。<br>
	 *
	 *@param input ダイジェスト更新のもとになるバイト列
	 */
	public void update( byte[] input ) {}

	/**
	 * ダイジェストを計算する。<br>
	 * ダイジェストを計算し、結果のダイジェストを新しいバイト列に格納して返す。<br>
	 * このdigest()が呼ばれた時点での内部状態がリセットされ、取り込んでいた
	 * データのもとになるバイト列からの影響は無視される。<br>
	 * （新しく初期化されたインスタンスのときと同じ状態にリセットされる）<br>
	 * これはgetInstance()の呼び出し時点での初期化されただけの状態と同じになり、
	 * algorithmの情報はリセットされない。<br>
	 *
	 *@return 計算結果のダイジェスト
	 */
	public byte[] digest(){ return null; }

	/**
	 * ダイジェストを計算する。<br>
	 * 計算結果のダイジェストを指定したバイト列のoffset番目から格納する。<br>
	 *
	 *@param buf 計算結果の格納先
	 *@param offset 格納先の開始位置
	 *@param len 格納先に使用できる長さ
	 *@return 格納したダイジェストのバイト数
	 */
	public int digest( byte[] buf, int offset, int len ) { return 0; }

	/**
	 * ダイジェストを計算する。<br>
	 * 以下と等価。 update(inBytes); digest();<br>
	 *
	 *@param inBytes
	 *@return 計算結果のダイジェスト
	 */
	public byte[] digest( byte[] inBytes ){ return null; }

	/**
	 * このインスタンスをリセットする。<br>
	 * 内部状態を初期化する。インスタンスの状態は、getInstance()の呼び出し直後と同じ状態となる。<br>
	 */
	public void reset() {}

	/**
	 * このオブジェクトの内部状態のstring表現を返す。<br>
	 *
	 *@return このオブジェクトのstring表現
	 */
	public String toString() { return null; }

	/**
	 * ダイジェスト値のサイズ（バイト）を返す。<br>
	 * SHAやMD5などの定数がこのメソッドの戻り値。<br>
	 *
	 *@return ダイジェスト値のサイズ（バイト）
	 */
	public final int getDigestLength(){ return 0; }

	/**
	 * ダイジェスト値のアルゴリズムを返す。<br>
	 * getInstance()に引数として与えた文字列が返る。<br>
	 * ただし大文字小文字は変更される。<br>
	 *
	 *@return ダイジェスト値のアルゴリズム
	 */
	public final String getAlgorithm(){ return null; }

	/**
	 * 2つのダイジェストの値が等しいかどうかをチェックする。<br>
	 * Boolean型で結果を返す。<br>
	 *
	 *@param digestA ダイジェスト値1
	 *@param digestB ダイジェスト値2
	 *@return 等しいかどうか
	 *@exception NullPointerException 引数のどちらかがnullの場合
	 */
	public static boolean isEqual( byte[] digestA, byte[] digestB ) { return false; }

}
