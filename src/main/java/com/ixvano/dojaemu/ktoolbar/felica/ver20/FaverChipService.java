/*
 * Type 5 block that reads code from belong and parentCode from node. On each getter call it writes
 * code into data, and division plus parentCode into info.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipService extends FaverChipBlock {
	long code;
	
	FaverChipService(int index,byte[] belong,byte[] node){
		super(5,belong,node);
		this.position = index;
		//  4byte格納
		code = byte2long(0,belong,4);
		parentCode = byte2long(1,node,4);
	}
	
	public byte[] getDataBytes(){
		setData(code,0);			// ４バイト格納
		return data;
	}
	
	public byte[] getInfoBytes(){		
		setInfo(division,0,1);
		setInfo(parentCode,1);
		return info;
	}

}
