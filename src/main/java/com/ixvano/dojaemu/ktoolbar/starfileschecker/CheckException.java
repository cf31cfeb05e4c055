/*
 * Checked exception for the checker, carrying an id for the kind of file involved (class or jar)
 * and a type for the failure (missing file, bad format, I/O), with 0 meaning undefined for both.
 */
package com.ixvano.dojaemu.ktoolbar.starfileschecker;

/**
 * Star用チェック処理の例外オブジェクト
 */
class CheckException extends Exception {


	/** そのIDが不明 */
	public static final int ID_UNDEFINED                           = 0;
	/** IDがClassファイル */
	public static final int ID_CLASS_FILE                          = 1;
	/** IDがJarファイル */
	public static final int ID_JAR_FILE                            = 2;
		
	/** 例外の種類が不明 */
	public static final int TYPE_UNDEFINED							= 0;
	/** *.classが存在しない（読み込みエラー） */
	public static final int TYPE_FILE_NOT_FOUND						= 1;
	/** スターファイルのフォーマット不正 */
	public static final int TYPE_FORMAT_ERROR  						= 2;
	/** I/Oエラー */
	public static final int TYPE_IO_ERROR  							= 3;

	private int         id;
	private int         type;
	
	/**
	 * The no-argument and message-only forms set both codes to 0 (undefined).
	 */
	public CheckException() {
		this(ID_UNDEFINED, TYPE_UNDEFINED, null);
	}
	 
	public CheckException(String message) {
		this(ID_UNDEFINED, TYPE_UNDEFINED, message);
	}
	    
	/**
	 * id and type are stored exactly as given, with no range check.
	 */
	public CheckException(int id, int type, String message) {
		super(message);
		this.id   = id;
		this.type = type;
	}
	
	public int getID() {
		return this.id;
	}
	public int getType() {
		return this.type;
	}
}
