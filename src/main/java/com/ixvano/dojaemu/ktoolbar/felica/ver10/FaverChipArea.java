package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/**
* <FONT color=#ff7f00>[機能]</FONT>
* <p>
* エリアブロッククラス<br>
* <br>
* Ver1.00用　エリア領域の管理を行う。<br>
* <br>
* <FONT color=#ff7f00>[注意]</FONT>
* <p>
* </p>
*/
class FaverChipArea extends FaverChipBlock
{
    /** エリアコード */
    int code;
    /** 終了サービスコード */
    int endService;
    /** エリアブロック数 */
    int blockNum;

    /** 初期パラメータ設定 */
    FaverChipArea(int pos, byte[] block, byte[] info)
    {
        // エリア種別でブロックを初期化
        super(4, block, info);

        // 位置情報セット
        this.position = pos;

        // エリアコードセット
        this.code = byte2int(0, block);
        // 終了サービスコードセット
        this.endService = byte2int(2, block);
        // エリアブロック数セット
        this.blockNum = byte2int(6, block);

        // 自己の親エリアコードセット
        this.parentCode = byte2int(1, info);
    }

    /** データブロック埋め処理 */
    public byte[] getDataBytes()
    {
        // The fields are written back at the same offsets the constructor read them from (0, 2,
        // 6), so later edits to code, endService or blockNum reach the returned array.
        this.setData(code, 0);
        this.setData(endService, 2);
        this.setData(blockNum, 6);

        return data;
    }

    /** インフォブロック埋め処理 */
    public byte[] getInfoBytes()
    {
        this.setInfo(this.division, 0, 1);
        // parentCode goes back to info offset 1, where the constructor read it.
        this.setInfo((int)this.parentCode, 1);

        return info;
    }
}
