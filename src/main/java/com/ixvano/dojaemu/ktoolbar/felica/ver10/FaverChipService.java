/*
 * Wraps one block as kind 5. The constructor reads a code from the block's data bytes and a parent
 * code from its management bytes, and both get methods write those fields back before returning
 * the arrays.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/**
* <FONT color=#ff7f00>[機能]</FONT>
* <p>
* サービスブロッククラス<br>
* <br>
* Ver1.00用　サービスコード（2Byte）と親エリアコード（管理情報1-2Byte目）を管理する。<br>
* </p>
*/
class FaverChipService extends FaverChipBlock
{
    /** サービスコード */
    int code;

    /** 初期パラメータ設定 */
    FaverChipService(int pos, byte[] block, byte[] info)
    {
        super(5, block, info);
        this.position = pos;
        this.code = byte2int(0, block);
        this.parentCode = byte2int(1, info);
    }

    /** データブロック埋め処理 */
    public byte[] getDataBytes()
    {
        // The code field is written back first, so a changed code shows up in the returned data.
        this.setData(code, 0);
        return data;
    }

    /** インフォブロック埋め処理 */
    public byte[] getInfoBytes()
    {
        this.setInfo(this.division, 0, 1);
        this.setInfo((int)this.parentCode, 1);
        return info;
    }
}
