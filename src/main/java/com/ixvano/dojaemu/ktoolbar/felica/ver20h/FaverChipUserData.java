/*
 * Holds one user-data block and keeps two decoded info fields, access method and parent code, in
 * step with the info bytes. The constructor and setInfoBytes decode them from info, and
 * getInfoBytes encodes division, access method and parent code back before returning the array.
 * The deleted flag lives only in this object.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/**
 * FelicaユーザーデータのFaverChipDataです。
 */
class FaverChipUserData extends FaverChipBlock {
    /**
     * アクセス制御方式
     */
    int accessMethod;
    private boolean deleted = false;

    FaverChipUserData(int posi, byte[] data, byte[] info) {
        super(6, data, info);
        position = posi;
        accessMethod = byte2int(5, info, 1);
        parentCode = byte2long(1, info, 4);
    }

    /**
     * データ領域を返します。
     */
    public byte[] getDataBytes() {
        return data;
    }

    /**
     * インフォメーション領域をバイト配列で返します。
     */
    public byte[] getInfoBytes() {
        // Encoding the fields first means changes made to them show up in the returned array.
        setInfo(division, 0, 1);
        setInfo(accessMethod, 5, 1);
        setInfo(parentCode, 1);
        return info;

    }

    /**
     * 「アクセス制御方式」を返します。
     */
    int getAccessMethod() {
        return accessMethod;
    }

    /**
     * インフォメーション領域のバイト・配列をセットします。
     */
    @Override
    public void setInfoBytes(byte[] bval, int offset, int pos, int length) {
        super.setInfoBytes(bval, offset, pos, length);
        accessMethod = byte2int(5, info, 1);
        parentCode = byte2long(1, info, 4);
    }

    public void setDeleted(boolean flag) {
        deleted = flag;
    }

    public boolean getDeleted() {
        return deleted;
    }
}
