package com.ixvano.security;

/**
 * 
 * <tt>CipherException</tt>は暗号処理で問題が発生したことを示す時にスローされる。<br>
 * <br>
 * 
 */
public class CipherException extends Exception {

	/**
	 * 理由が未定義であることを示す定数。
	 */
	public static final int UNDEFINED = 0;
	/**
	 * パディング情報が不正であることを示す定数。
	 */
	public static final int BAD_PADDING = 1;

	private int status;

	/**
	 * 通知メッセージを指定せずにCipherExceptionオブジェクトを構築する。
	 */
	public CipherException() {
	}

	/**
	 * 例外の理由を表すステータスを指定して、CipherExceptionオブジェクトを構築する。
	 *
	 * @param status 理由を表す定数値のステータス
	 */
	public CipherException(int status) {
		this(status, null);
	}

	/**
	 * 通知メッセージを指定してCipherExceptionオブジェクトを構築する。
	 *
	 * @param msg 通知メッセージ
	 */
	public CipherException(String msg) {
		this(UNDEFINED, msg);
	}

	/**
	 * 例外の理由を表すステータスと指定した通知メッセージを取るCipherExceptionオブジェクトを構築する。<br>
	 *  
	 * @param status 理由を表す定数値のステータス
	 * @param msg 通知メッセージ
	 */
	public CipherException(int status, String msg) {
		super(msg);
		this.status = status;
	}

	/**
	 * 例外の理由を示す値を取り出す。<br>
	 *  
	 * @return 例外の理由を示す値を返す。
	 */
	public int getStatus() {
		return status;
	}

}
