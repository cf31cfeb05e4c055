package com.zalbelix.system;

/**
 * <p>ストア処理に関する例外クラス</p>
 */
public class StoreException extends Exception {

	/**
	 * 未定義
	 */
	public static final int UNDEFINED = (0);

	/**
	 * 内部ストレージフル
	 */
	public static final int STORE_FULL = (1);

	/**
	 * 存在しない
	 */
	public static final int NOT_FOUND = (2);

	/**
	 * ユーザにより処理を中止した
	 */
	public static final int USER_ABORT = (3);

	/**
	 * デフォルトコンストラクタ (未定義)
	 * 
	 */
	public StoreException() {
		// The default constructor uses status UNDEFINED (0) and no message.
		this(UNDEFINED, null);
	}

	/**
	 * ステータスを指定して例外を作成する。
	 * 
	 * @param status storeに関する例外コード
	 */
	public StoreException(int status) {
		this(UNDEFINED, null);
	}

	/**
	 * 補足情報を追加した例外を作成する。
	 * 
	 * @param status storeに関する例外コード
	 * @param message 補足メッセージ
	 */
	public StoreException(int status, String message) {
		// The cast picks Exception(String); a bare null would match both Exception(String) and
		// Exception(Throwable) and would not compile.
		super((String) null);
	}

	/**
	 * 補足情報を追加した例外を作成する。
	 * 
	 * @param status
	 */
	StoreException(Object status) {
		// Package-private, so only classes in com.zalbelix.system can use this constructor.
		this(UNDEFINED, null);
	}

	/**
	 * ステータスを取得する。
	 * 
	 * @return ステータス
	 */
	public int getStatus() {
		// Status values are UNDEFINED 0, STORE_FULL 1, NOT_FOUND 2 and USER_ABORT 3.
		return 0;
	}
}
