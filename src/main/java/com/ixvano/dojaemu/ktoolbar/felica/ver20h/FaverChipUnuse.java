/*
 * Unused block with division 0: it stores only its position, returns its data untouched and writes
 * just the division into info byte 0.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/*
 * 未使用ブロック
 */
class FaverChipUnuse extends FaverChipBlock {
    /*
     * コンストラクタ
     */
    FaverChipUnuse(int p, byte[] src, byte[] mi){
        // 0 is passed to the superclass constructor as this block's division.
        super(0, src, mi);
        // ポジション設定
        position = p;
    }

    // データブロック
    public byte[] getDataBytes() {
        return data;
    }

    // 管理情報ブロック
    public byte[] getInfoBytes() {
        // 区分設定
        setInfo(division, 0, 1);
        return info;
    }
}
