package com.ixvano.security;

/**
 * 
 * <tt>PKCS7SignerInfo</tt>はPKCS#7形式の署名データ中のSignerInfo情報を扱うクラスを表す。<br>
 * <br>
 * 
 */
public class PKCS7SignerInfo {

	/**
	 * パッケージアクセスのコンストラクタ。<br>
	 *  
	 */
	PKCS7SignerInfo() {
		// TODO: 未実装
	}

	/**
	 * SignerInfo情報に含まれるISSUERを取り出す。<br>
	 *  
	 * @param format_type フォーマットタイプ
	 * @return 形式に変換した結果の文字列
	 */
	public String getIssuer(String format_type) {
		// TODO: 未実装
		return null;
	}

	/**
	 * SignerInfo情報に含まれる証明書のシリアル番号を取り出す。<br>
	 *  
	 * @return SignerInfo情報に含まれる証明書のシリアル番号
	 */
	public String getSerialNumber() {
		// TODO: 未実装
		return null;
	}

}
