/*
 * System block whose 2-byte system code is read from data bytes 0 to 1. setDataBytes keeps code in
 * step after raw writes, and getInfoBytes writes only the division byte.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/*
 *  FeliCaシステムブロッククラス
 */
class FaverChipSystem extends FaverChipBlock {
    
    long code; // システムコード

    /*
     * コンストラクタ
     */
    FaverChipSystem(int p, byte[] src, byte[] mi) {
        super(3, src, mi);

        // ポジション設定
        position = p;
        // システムコード取得
        code = byte2long(0, src, 2);
    }

    public byte[] getDataBytes() {
        return data;
    }

    public byte[] getInfoBytes() {
        // 区分設定
        setInfo(division, 0, 1);
        return info;
    }

    /**
     * After the raw copy, code is re-read from bytes 0 to 1, so a write at offset 4 leaves it
     * unchanged.
     */
    public void setDataBytes(final byte[] src, int s, int start, int size) {
        // データ設定
        super.setDataBytes(src, s, start, size);
        
        // システムコード取得
        code = byte2long(0, data, 2);
    }

}
