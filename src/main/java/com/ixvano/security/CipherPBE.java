package com.ixvano.security;

/**
 * 
 * <tt>CipherPBE</tt>はパスワードベースの暗号アルゴリズムの情報を設定するクラスを表す。
 * <br>
 * 
 */
public final class CipherPBE {

	/**
	 * SHA-1ハッシュアルゴリズムを選択することを示す定数。
	 */
	public static final int HASH_SHA1 = 1;

	/**
	 * <tt>CipherPBE</tt>オブジェクトを構築する。<br>
	 *  
	 * @param password パスワードを示すバイト列
	 * @param salt ソルトを示すバイト列
	 * @param hash_alg ハッシュアルゴリズムを選択する定数
	 * @param iteration_count 反復回数
	 * @param key_size 共通鍵アルゴリズムの鍵長
	 * @param iv 共通鍵のIV
	 */
	public CipherPBE(byte[] password, byte[] salt, int hash_alg, int iteration_count, int key_size, byte[] iv) {
		// TODO: 未実装
	}

	/**
	 * 共通鍵を生成して、オブジェクトとして取得する。<br>
	 *  
	 * @param padding_mode パディングモード
	 * @return 共通鍵オブジェクト
	 */
	public synchronized CipherSessionKey createCipherSessionKey(int padding_mode) {
		// TODO: 未実装
		return null;
	}

	/**
	 * 暗号化された共通鍵からCipherSessionKeyオブジェクトを生成して返す。
	 * <br>
	 *  
	 * @param enc_session_key 暗号化された共通鍵を示すバイト列
	 * @return 共通鍵オブジェクト
	 * @throws CipherException 例外が発生した場合
	 */
	public synchronized CipherSessionKey createCipherSessionKey(byte[] enc_session_key) throws CipherException {
		// TODO: 未実装
		return null;
	}

}
