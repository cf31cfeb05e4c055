/*
 * Wraps one block as kind 6. The constructor takes a parent code and an access method from the
 * management bytes, and the data bytes are returned as they stand.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/**
* <FONT color=#ff7f00>[機能]</FONT>
* <p>
* ユーザデータブロッククラス<br>
* <br>
* Ver1.00用　所属サービスコード（管理情報1-2Byte目）とアクセス方式（管理情報3Byte目）を管理する。<br>
* </p>
*/
class FaverChipUserData extends FaverChipBlock
{
    /** アクセス方式 */
    int accessMethod;

    /** 初期パラメータ設定 */
    FaverChipUserData(int pos, byte[] block, byte[] info)
    {
        super(6, block, info);
        this.position = pos;
        this.accessMethod = byte2int(3, info, 1);
        this.parentCode = byte2int(1, info);
    }

    /** データブロック埋め処理 */
    public byte[] getDataBytes()
    {
        return data;
    }

    /** インフォブロック埋め処理 */
    public byte[] getInfoBytes()
    {
        // Writes the kind, parent code and access method back into info, at the positions the
        // constructor read them from, so changes to these fields reach the returned bytes.
        this.setInfo(this.division, 0, 1);
        this.setInfo((int)this.parentCode, 1);
        this.setInfo(this.accessMethod, 3, 1);
        return info;
    }
}
