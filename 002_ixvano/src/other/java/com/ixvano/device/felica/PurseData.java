package com.ixvano.device.felica;

/**
 * パースデータを表すFelicaData。
 */
public abstract class PurseData extends FelicaData {
    /**
     * コンストラクタ。
     */
    PurseData(){
    }
    /**
     * @return 実行ＩＤを返す。
     */
    public int getExecID() {
        // Returns 0 whatever setExecID was given.
        return 0;
    }
    /**
     * 実行ＩＤを設定する。
     * @param id 実行ＩＤ
     */
    public void setExecID(int id) {}
}
