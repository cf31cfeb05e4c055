package com.ixvano.device.felica;

/**
 * ステータスデータのアクセサを提供する。
 */
public final class FelicaStatus {

    /**
     * コンストラクタ。
     */
    FelicaStatus() {
    }

    /**
     * ステータスフラグ１を返す
     * @return ステータスフラグ
     */
    public byte getStatusFlag1() {
        // Returns 0, with no flag bits set.
        return 0;
    }

    /**
     * ステータスフラグ２を返す
     * @return ステータスフラグ
     */
    public byte getStatusFlag2() {
        // Returns 0, with no flag bits set.
        return 0;
    }
}
