/*
 * Splits a 6400-byte chip image into 320 data blocks of 16 bytes and 320 info entries of 4 bytes,
 * then builds one typed block object per position from each info entry's first byte. The
 * constructor only copies the bytes; makeBlocks fills vBlock, vArea and vService, so
 * getAreaVector, getServiceVector and getFaverData depend on it having run first. getFaverData
 * rebuilds the image from the block objects, so edits made to them reach the output.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver10;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlockContainerID;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlockContainerIssue;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipIssue;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipManufacture;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipSystem;
import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipUnuse;

import java.util.Vector;

/**
* <FONT color=#ff7f00>[機能]</FONT>
* <p>
* フェイバチップ管理クラス<br>
* <br>
* Ver1.00用　320ブロック（1ブロック16Byte）のデータの後に、
* 1ブロック4Byteの管理情報が並ぶフェイバチップデータ（6400Byte）をブロックに分けて管理する。<br>
* </p>
*/
class FaverChipBlockManager
{
    static final int BLOCK_SIZE = 16;
    static final int INFO_SIZE = 4;
    static final int TOTAL_BLOCK = 320;
    static final int BLOCK_TOTAL_SIZE = BLOCK_SIZE * TOTAL_BLOCK;
    /**
     * 5120 bytes of data plus 1280 bytes of info gives 6400.
     */
    static final int TOTAL_SIZE = BLOCK_TOTAL_SIZE + INFO_SIZE * TOTAL_BLOCK;

    /** ブロック情報 */
    byte[][] faverData = new byte[TOTAL_BLOCK][BLOCK_SIZE];
    /** ブロック管理情報 */
    byte[][] faverInfo = new byte[TOTAL_BLOCK][INFO_SIZE];

    private Vector vBlock = new Vector();
    private Vector vArea = new Vector();
    private Vector vService = new Vector();

    /** 初期パラメータ設定 */
    FaverChipBlockManager(byte[] faverData)
    {
        for (int i = 0; i < TOTAL_BLOCK; i++)
        {
            // Block i's data starts at i * 16 and its info at 5120 + i * 4; for example, block 2
            // reads bytes 32-47 and 5128-5131.
            System.arraycopy(faverData, i * BLOCK_SIZE, this.faverData[i], 0, BLOCK_SIZE);
            System.arraycopy(faverData, BLOCK_TOTAL_SIZE + i * INFO_SIZE, this.faverInfo[i], 0, INFO_SIZE);
        }
    }

    /** 管理情報の区分に応じてブロックを生成し、位置順に返す */
    Vector makeBlocks()
    {
        FaverChipBlock block;
        for (int i = 0; i < TOTAL_BLOCK; i++)
        {
            // Info byte 0 selects the block type; values 1-8 map to classes and any other value
            // becomes an unused block.
            switch (faverInfo[i][0])
            {
                case 1 : block = new FaverChipManufacture(i, faverData[i], faverInfo[i]); break;
                case 2 : block = new FaverChipIssue(i, faverData[i], faverInfo[i]); break;
                case 3 : block = new FaverChipSystem(i, faverData[i], faverInfo[i]); break;
                case 4 :
                    block = new FaverChipArea(i, faverData[i], faverInfo[i]);
                    // Areas and services are also kept in their own vectors, in position order,
                    // for the checks that scan only those types.
                    vArea.add(block);
                    break;
                case 5 :
                    block = new FaverChipService(i, faverData[i], faverInfo[i]);
                    vService.add(block);
                    break;
                case 6 : block = new FaverChipUserData(i, faverData[i], faverInfo[i]); break;
                case 7 : block = new FaverChipBlockContainerID(i, faverData[i], faverInfo[i]); break;
                case 8 : block = new FaverChipBlockContainerIssue(i, faverData[i], faverInfo[i]); break;
                default : block = new FaverChipUnuse(i, faverData[i], faverInfo[i]); break;
            }
            vBlock.add(block);
        }
        return vBlock;
    }

    Vector getAreaVector()
    {
        return vArea;
    }

    Vector getServiceVector()
    {
        return vService;
    }

    /** ブロックの内容をフェイバチップデータに戻して返す */
    byte[] getFaverData()
    {
        byte[] ret = new byte[TOTAL_SIZE];
        for (int i = 0; i < TOTAL_BLOCK; i++)
        {
            FaverChipBlock block = (FaverChipBlock)vBlock.get(i);
            // Each block is written back to the offsets the constructor read it from.
            System.arraycopy(block.getDataBytes(), 0, ret, i * BLOCK_SIZE, BLOCK_SIZE);
            System.arraycopy(block.getInfoBytes(), 0, ret, BLOCK_TOTAL_SIZE + i * INFO_SIZE, INFO_SIZE);
        }
        return ret;
    }
}
