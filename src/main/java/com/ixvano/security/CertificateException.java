package com.ixvano.security;

/**
 * 
 * <tt>CertificateException</tt>は証明書が無効であることを示す時にスローされる。
 * <br>
 * 
 */
public class CertificateException extends Exception {

	/**
	 * 理由が未定義であることを示す定数。
	 */
	public static final int UNDEFINED = 0;
	/**
	 * 信頼できない認証局であることを示す定数。
	 */
	public static final int UNTRUSTED_CA = 1;
	/**
	 * 証明書が無効であることを示す定数。
	 */
	public static final int INVALID = 2;

	/**
	 * 例外の理由を表すステータス。
	 */
	private final int status;

	/**
	 * 通知メッセージを指定せずにCertificateExceptionオブジェクトを構築する。 <br>
	 *
	 */
	public CertificateException() {
		// Delegates to the status constructor with UNDEFINED, so a no-argument exception reports
		// the same status as an explicit UNDEFINED.
		this(UNDEFINED);
	}

	/**
	 * 例外の理由を表すステータスを指定して、CertificateExceptionオブジェクトを構築する。 <br>
	 *  
	 * @param status 理由を表す定数値のステータス
	 */
	public CertificateException(int status) {
		this(status, null);
	}

	/**
	 * 例外の理由を表すステータスと指定した通知メッセージを取るCertificateExceptionオブジェクトを構築する。 <br>
	 *  
	 * @param status 理由を表す定数値のステータス
	 * @param msg 通知メッセージ
	 */
	public CertificateException(int status, String msg) {
		super(msg);
		this.status = status;
	}

	/**
	 * 例外の理由を示す値を取り出す。 <br>
	 *  
	 * @return 例外の理由を示す値を返す。 
	 */
	public int getStatus() {
		return status;
	}

}
