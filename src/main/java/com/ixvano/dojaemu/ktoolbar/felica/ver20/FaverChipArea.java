/*
 * Area block that decodes big-endian fields: code from data bytes 0–3, endService from bytes 6–9,
 * blockNum from bytes 10–11 and parentCode from info bytes 1–4. The getters write these fields
 * back into the same arrays.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipArea extends FaverChipBlock{
	long code;
	long endService;
	int blockNum;

	FaverChipArea(int begin, byte[] data, byte[] info){
		super(BLOCK_DIV_AREA,data,info);
		this.position = begin;

		code = byte2long(0,data,4);
		endService = byte2long(6,data,4);
		blockNum = byte2int(10,data,2);
		parentCode = byte2long(1,info,4);
	}

	/**
	 * Data bytes 4–5 and 12–15 are not rewritten and keep their loaded contents.
	 */
	public byte[] getDataBytes(){
		setData(code,0);
		setData(endService,6);
		setData(blockNum,10);

		return data;
	}

	public byte[] getInfoBytes(){
		setInfo(division,0,1);
		setInfo(parentCode,1);

		return info;
	}
}
