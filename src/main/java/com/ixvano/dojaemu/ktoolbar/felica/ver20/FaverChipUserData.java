/*
 * Type 6 block that reads accessMethod and parentCode from node; getInfoBytes writes division,
 * accessMethod and parentCode into info, while data is returned as stored.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipUserData extends FaverChipBlock{
	int accessMethod;
	
	FaverChipUserData(int index,byte[] belong,byte[] node){
		super(6,belong,node);

		this.position = index;
		accessMethod = byte2int(5,node,1);
		parentCode = byte2long(1,node,4);;
	}
	
	public byte[] getDataBytes(){
		return data;
	}
	
	public byte[] getInfoBytes(){
		setInfo(division,0,1);
		setInfo(accessMethod,5,1);
		setInfo(parentCode,1);
		return info;
	}
}
