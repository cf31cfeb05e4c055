package com.ixvano.dojaemu.ktoolbar.felica.ver20h;

import com.ixvano.dojaemu.ktoolbar.felica.ver20.FaverChipBlock;

/**
 * ブロックの情報が格納されるノードの中での、エリアのブロック
 * @see FaverChipUnuse
 * @see FaverChipBlock
 */
class FaverChipArea extends FaverChipBlock{

	/* data */
	long code;							/* エリアコード（下位6bitが属性） */
	long endService;					/* 終了サービスコード */
	int blockNum;						/* 管理エリア内のブロック数 */
	int freeNum;						/* 空きブロック数 */

	/**
	 * Byte列からArrayNormalオブジェクトの作成
	 * @param p ブロックの番号(0-1023まで)
	 * @param d Byte列（1ブロック16Byte）
	 * @param i Byte列（ブロック管理情報6Byte）
	 */
	FaverChipArea(int p,byte[] d,byte[] i){
		// Division 4 matches the management byte that makeBlocks maps to this class.
		super(4,d,i);

		position = p;
		// Data layout: bytes 0-3 hold the code, 6-9 the end service, 10-11 the block count and
		// 12-13 the free count. Info bytes 1-4 hold the parent code.
		code = byte2long(0,d,4);
		endService = byte2long(6,d,4);
		blockNum = byte2int(10,d,2);
		freeNum = byte2int(12,d,2);
		parentCode = byte2long(1,i,4);
	}

	/**
	 * データ部 16Byte をByte列にして取得
	 * @return 16Byteのデータ部
	 */
	@Override
	public byte[] getDataBytes(){

		// Writes back at the same offsets the constructor reads, so a round trip keeps the layout.
		super.setData(code,0x0);
		super.setData(endService,0x6);
		super.setData(blockNum,0xa);
		super.setData(freeNum,0xc);
		return super.data;
	}

	/**
	 * 管理情報 6Byte をByte列にして取得
	 * @return 6Byteの管理情報
	 */
	@Override
	public byte[] getInfoBytes(){

		super.setInfo(division,0,0x01);
		super.setInfo(parentCode,1);
		return super.info;
	}

	/**
	 * 16Byteを新たなデータ部に設定
	 * @param d 16Byteのデータ部
	 */
	@Override
	public void setDataBytes(byte[] d,int start,int end,int p){
		super.setDataBytes(d,start,end,p);
		// The fields are re-read after the copy so they match the new bytes.
		code = byte2long(0,data,4);
		endService = byte2long(6,data,4);
		blockNum = byte2int(10,data,2);
		freeNum = byte2int(12,data,2);
	}

	/**
	 * 6Byteを新たな管理情報に設定
	 * @param d 6Byteのデータ部
	 */
	@Override
	public void setInfoBytes(byte[] d,int start,int end,int p){
		super.setInfoBytes(d,start,end,p);
		parentCode = byte2long(1,info,4);
	}

}
