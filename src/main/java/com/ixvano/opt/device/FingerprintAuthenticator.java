package com.ixvano.opt.device;

import com.ixvano.system.InterruptedOperationException;
import com.ixvano.system.StoreException;

/**
 * 指紋認証機能を提供する．
 */
public class FingerprintAuthenticator {
    
    /**
     * 機内生成用．
     */
    protected FingerprintAuthenticator() {
    }

    /**
     * FingerprintAuthenticatorのインスタンス取得．
     * 
     * @return FingerprintAuthenticatorのインスタンス
     */
    public static FingerprintAuthenticator getFingerprintAuthenticator() {
        // Returns null, so check the result before calling any instance method.
        return null;
    }

    /**
     * 登録済みの指紋データを選択する．
     * 
     * @return 選択された指紋データのインデックス
     * @throws InterruptedOperationException
     *             ユーザによるキャンセルやタイマ割り込みなどがかけられた場合に発生する．
     */
    public int select() throws InterruptedOperationException {
        return 0;
    }

    /**
     * 入力された指紋と登録済みの指紋を比較する．
     * 
     * @return 登録済みの指紋データのインデックス(正常終了) 0～n：番号 -1：該当なし(認証失敗)
     * @throws InterruptedOperationException
     *             ユーザによるキャンセルやタイマ割り込みなどがかけられた場合に発生する．
     */
    public int authenticate() throws InterruptedOperationException {
        // The fixed 0 falls in the documented 0..n index range, so it reads as a match at index 0,
        // never as the -1 failure value.
        return 0;
    }

    /**
     * 入力された指紋データと指定のインデックスの指紋データを比較する．
     * 
     * @param index
     *            指定のインデックス
     * @return true：一致した場合 false：一致しなかった場合
     * @throws StoreException
     *             対応する指紋データが無い場合に発生する．
     * @throws InterruptedOperationException
     *             ユーザによるキャンセルやタイマ割り込みなどがかけられた場合に発生する．
     */
    public boolean authenticate(int index) throws StoreException, InterruptedOperationException {
        // Returns false for every index and never throws StoreException.
        return false;
    }

    /**
     * 入力された指紋データと指定のインデックスに対応する複数の指紋データとを比較する．
     * 
     * @param indexArray
     *            指定のインデックスに対応する指紋データ
     * @return 次のいずれか 0～n：indexArray添字 -1：該当なし(認証失敗)
     * @throws StoreException
     *             indexArrayに記載のインデックス中に対応する指紋データが存在しない場合に発生する．
     * @throws InterruptedOperationException
     *             ユーザによるキャンセルやタイマ割り込みなどがかけられた場合に発生する．
     */
    public int authenticate(int[] indexArray) throws StoreException, InterruptedOperationException {
        // 0 is read as the first position in indexArray, never as -1.
        return 0;
    }

}
