/*
 * Service block holding a 4-byte service attribute code at data offset 0 and a 4-byte parent code
 * at management info offset 1. Fields and byte arrays stay in step both ways: setters reparse
 * after raw writes, and getDataBytes and getInfoBytes write the fields back before returning.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/*
 * サービスブロッククラス
 */
class FaverChipService extends FaverChipBlock {

    long code; // サービス属性

    /*
     * コンストラクタ
     */
    FaverChipService(int p, byte[] src, byte[] mi) {
        // 5 is passed to the superclass constructor and written back as the division byte by
        // getInfoBytes.
        super(5, src, mi);
        // ポジション設定
        position = p;
    
        // サービス属性取得
        code = byte2long(0, src, 4);
        // 親子関係取得
        parentCode = byte2long(1, mi, 4);
    }

    // データブロック作成
    public byte[] getDataBytes() {
        // サービス属性設定
        setData(code, 0);
        // data返す
        return data;
    }

    // 管理情報ブロック
    public byte[] getInfoBytes() {
        // 区分設定
        setInfo(division, 0, 1);
 
        // 親子関係設定
        setInfo(parentCode, 1);
        // info返す
        return info;
    }

    /**
     * Re-deriving code after the copy lets NodeCodeService.setNodeCode change the access attribute
     * just by writing bytes 0 to 3.
     */
    public void setDataBytes(byte[] src, int s_pos, int d_pos, int size) {
        // データ設定
        super.setDataBytes(src, s_pos, d_pos, size);
        // サービス属性設定
        code = byte2long(0, data, 4);
    }
    public void setInfoBytes(byte[] src, int s_pos, int d_pos, int size) {
        super.setInfoBytes(src, s_pos, d_pos, size);
        // 親子関係取得
        parentCode = byte2long(1, info, 4);
    }

    // コードの設定
    public void setCode(long codet) {
        // コード設定
        code = codet;
        // サービス属性設定
        setData(code, 0);
    }
}
