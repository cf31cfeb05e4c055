package com.ixvano.security;

/**
 * 
 * <tt>CipherSessionKey</tt>はCipherPBEをもとに構築された共通鍵へのアクセスを扱うクラスを表す。
 * <br>
 * 
 */
public final class CipherSessionKey {

	/**
	 * 暗号化された共通鍵バイト列を取り出す。<br>
	 *  
	 * @return 暗号化された共通鍵バイト列
	 */
	public byte[] getEncryptedSessionKey() {
		// TODO: 未実装
		return null;
	}

	/**
	 * 暗号設定をもとにSymmetricCipherオブジェクトを構築する。<br>
	 *  
	 * @param cipher_Alg 共通鍵暗号アルゴリズムを示す定数
	 * @param iv IV
	 * @param is_encrypt 暗号化/復号を示すフラグ
	 * @return SymmetricCipherオブジェクト
	 */
	public synchronized SymmetricCipher createSymmetricCipher(int cipher_Alg, byte[] iv, boolean is_encrypt) {
		// TODO: 未実装
		return null;
	}

	/**
	 * パスワードベース暗号化を使用して、共通鍵を生成する。<br>
	 *  
	 * @param pkcs5 パスワードベース暗号の情報
	 * @param paddingMode パディングモード
	 */
	CipherSessionKey(CipherPBE pkcs5, int paddingMode) throws CipherException {
		// TODO: 未実装
	}

	/**
	 * パスワードベース暗号化を使用して、暗号化された共通鍵をもとに共通鍵を生成する。<br>
	 *  
	 * @param pkcs5 パスワードベース暗号の情報
	 * @param enc_session_key 暗号化された共通鍵を示すバイト列
	 */
	CipherSessionKey(CipherPBE pkcs5, byte[] enc_session_key) throws CipherException {
		// TODO: 未実装
	}

}
