/*
 * Wraps one user data block whose 6-byte management info holds a division byte at offset 0, a
 * parent code in bytes 1 to 4 and an access method byte at offset 5. The constructor and
 * setInfoBytes parse these fields, and getInfoBytes writes them back into info before returning
 * it.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

/*
 * ユーザデータブロッククラス
 */
class FaverChipUserData extends FaverChipBlock {
    //変数
    int accessMethod; // アクセス方式

    /*
     * コンストラクタ
     */
    FaverChipUserData(int p, byte[] src, byte[] mi) {
        // 6 is handed to the superclass constructor; getInfoBytes later writes the inherited
        // division back into info byte 0.
        super(6, src, mi);

        // ポジション設定
        position = p;

        // アクセス方式取得
        accessMethod = byte2int(5, mi, 1);

        // 親子関係取得
        parentCode = byte2long(1, mi, 4);
    }

    /*
     * データブロックを返す
     */
    byte[] getDataBytes() {
        return data;
    }

    // 管理情報ブロックを返す
    byte[] getInfoBytes() {
        // 区分設定
        setInfo(division, 0, 1);
        // アクセス方式設定 
        setInfo(accessMethod, 5, 1);

        // 親子関係設定
        setInfo(parentCode, 1);
        return info;
    }

    // アクセス方式取得
    int getAccessMethod() {
        return accessMethod;
    }
    public void setInfoBytes(byte[] src, int s_pos, int d_pos, int size) {
        // After the raw copy, accessMethod and parentCode are parsed again so the fields match the
        // new info bytes.
        super.setInfoBytes(src, s_pos, d_pos, size);
        // アクセス方式設定
        accessMethod = byte2int(5, info, 1);

        // 親子関係取得
        parentCode = byte2long(1, info, 4);
    }
}
