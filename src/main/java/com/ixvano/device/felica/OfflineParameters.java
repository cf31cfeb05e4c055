package com.ixvano.device.felica;

/**
 * オフライン命令のパラメータを保持するクラス。
 */
public abstract class OfflineParameters {
    /**
     * Package-private, so only classes in this package can subclass OfflineParameters.
     */
    OfflineParameters(){}

    /**
     * パラメータの数を返す。
     * @return パラメータの個数
     */
    public final int getSize(){
        // final, so subclasses cannot change the count. Returns 0.
        return 0;
    }
    /**
     * セットできるパラメータの数を返す。
     * @return セットできるパラメータ数 
     */
    public int getMaxSize(){
        // Returns 0, so getSize never exceeds it here.
        return 0;
    }
    /**
     * 保持しているパラメータを削除する。<br />
     * @param index 削除するパラメータのインデックス。
     * @see com.ixvano.device.felica.OfflineParameters#removeAll() すべて削除する場合、removeAll()を使用する。
     */
    public void remove(int index){
    }

    /**
     * 保持しているパラメータをすべてクリアする。<br />
     */
    public void removeAll(){
    }
}
