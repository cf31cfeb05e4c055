package com.zalbelix.opt.device;

import com.zalbelix.system.InterruptedOperationException;
import com.zalbelix.system.StoreException;

/**
 * 指紋による個人認証を行うクラス。
 *
 */
public class FingerprintAuthenticator {
	/**
	 * The constructor is protected, so outside subclasses and this package, instances come only
	 * from getFingerprintAuthenticator.
	 */
	protected FingerprintAuthenticator() {
	}

	/**
	 * FingerprintAuthenticatorのオブジェクトを取得する。
	 */
	public static FingerprintAuthenticator getFingerprintAuthenticator() {
		// Always returns null, so check the result before calling select or authenticate.
		return null;
	}

	/**
	 * 個人認証を行う。指紋センサに認証のためのキャプチャを要求する。
	 * ただし、個人認証が成功した場合の指紋IDは返されない。
	 * @return キャプチャされた個人認証の結果<br>・ResultCode.IDENTITY: 同一指紋アリ<br>・ResultCode.NON_IDENTITY:同一指紋ナシ
	 * @throws InterruptedOperationException 指紋センサから通知があり、本APIを呼べない状態の場合
	 */
	public int select()  throws InterruptedOperationException
	{
		return 0;
	}
	
	/**
	 * 個人認証を行う。指紋センサに認証のためのキャプチャを要求する。
	 * 内部に登録された全指紋と照合を行う。<br>
	 * 個人認証が成功した場合は、登録指紋データ中で読込対象となった登録指紋のうち
	 * 最も認証対象指紋との一致度が高い登録指紋のIDが返される。
	 * @return 個人認証の結果<br>同一指紋が登録されていなかった場合は-1
	 * @throws InterruptedOperationException 指紋センサから通知があり、本APIを呼べない状態の場合
	 */
	public int authenticate() throws InterruptedOperationException
	{
		return 0;
	}
	
	/**
	 * 個人認証を行う。指紋センサに認証のためのキャプチャを要求し、得られた取得認証の結果が、
	 * 引数で指定された指紋IDと同一か否かの認証を行う。
	 * @return 同一指紋であればtrue
	 * @param i_fingerprint 比較対象となる指紋ID
	 * @throws InterruptedOperationException 指紋センサから通知があり、本APIを呼べない状態の場合
	 * @throws StoreException  指紋の読込みに失敗した場合<br>以下の理由による。
	 * <br>・内部データ空
	 * <br>・内部データ未常駐
	 * <br>・指定されたi_fingerprintの指紋が登録されていない
	 */
	public boolean authenticate(int i_fingerprint) throws StoreException,
	InterruptedOperationException
	{
		return false;
	}
	
	/**
	 * 個人認証を行う。指紋センサに認証のためのキャプチャを要求し、得られた指紋データと
	 * 引数で指定された指紋データ群のいずれかとの一致認証を行う。<br>
	 * 個人認証が成功した場合は、認証対象とした登録指紋データのIDが返される。
	 * @return 個人認証の結果<br>同一指紋が登録されていなかった場合は-1
	 * @param i_fingerprint 比較対象となる指紋ID群
	 * @throws InterruptedOperationException 指紋センサから通知があり、本APIを呼べない状態の場合
	 * @throws StoreException  指紋の読込みに失敗した場合<br>以下の理由による。
	 * <br>・内部データ空
	 * <br>・内部データ未常駐
	 * <br>・指定されたi_fingerprintの指紋が登録されていない
	 */
	public int authenticate(int[] i_fingerprint) 
	throws StoreException, InterruptedOperationException
	{
		return 0;
	}
}
