package com.zalbelix.opt.extlib;

/**
 * 機能拡張ライブラリからのコールバックを受け取るリスナ
 * 各種プロファイルの機能拡張を行なうライブラリからのコールバックを受け取る
 * リスナである。
 * 
 */
public interface ExtEventListener {  
    
    /**
     * イベントを受け取る。
     * 呼び出したい機能拡張用のリスナを実装することで、
     * 該当するイベントを受け取り、呼び出すことが出来る。
     * @param param イベントに対するパラメータ
     * @param size パラメータのサイズ
     */
    public void receiveExtEvent(int[] param, int size);
    
}
