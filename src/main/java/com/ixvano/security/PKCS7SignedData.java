package com.ixvano.security;

/**
 * 
 * <tt>PKCS7SignedData</tt>はPKCS#7形式の署名データを処理するクラスを表す。<br>
 * <br>
 * 
 */
public class PKCS7SignedData {

	/**
	 * PKCS#7形式のデータからオブジェクトを生成する。
	 * <br>
	 *  
	 * @param pkcs7 PKCS#7形式のデータを示すデータ配列
	 */
	public PKCS7SignedData(byte[] pkcs7) {
		// Public construction always goes through the package-private constructor with
		// isCheckSignature false. Only classes in this package can ask for signature checking when
		// the object is built.
		this(null, false);
	}

	/**
	 * パッケージアクセスのコンストラクタ。<br>
	 *  
	 * @param pkcs7 PKCS#7形式のデータを示すデータ配列
	 * @param isCheckSignature 署名検証を行うかを示すフラグ
	 */
	PKCS7SignedData(byte[] pkcs7, boolean isCheckSignature) {
		// TODO: 未実装
	}

	/**
	 * PKCS#7形式のデータを取り出す。
	 * <br>
	 *  
	 * @return PKCS#7形式のデータ
	 */
	public byte[] getEncoded() {
		// TODO: 未実装
		return null;
	}

	/**
	 * チェーン化された証明書を取り出す。<br>
	 *  
	 * @return チェーン化された証明書
	 */
	public X509Certificate[] getCertificates() {
		// TODO: 未実装
		return null;
	}

	/**
	 * SignerInfo情報を取り出す。<br>
	 *  
	 * @return SignerInfo情報
	 */
	public PKCS7SignerInfo[] getSignerInfos() {
		// TODO: 未実装
		return null;
	}

	/**
	 * PKCS#7形式のデータ中に含まれる署名対象のデータを取り出す。<br>
	 *  
	 * @return データ配列
	 */
	public byte[] getContent() {
		// TODO: 未実装
		return null;
	}

	/**
	 * 署名の検証を行う。<br>
	 *  
	 * @return 正常に検証ができた場合は<tt>true</tt>
	 * @throws CertificateException 証明書が無効の場合
	 * @throws SignatureException 署名データが無効の場合
	 */
	public boolean verify() throws CertificateException, SignatureException {
		// TODO: 未実装
		return false;
	}

}
