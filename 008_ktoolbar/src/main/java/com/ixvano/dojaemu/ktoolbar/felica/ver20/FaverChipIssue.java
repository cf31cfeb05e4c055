package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipIssue extends FaverChipBlock {
	FaverChipIssue(int index,byte[] belong,byte[] node){
		// Block type code 2. The data bytes are returned unchanged.
		super(2,belong,node);
		this.position = index;
	}
	
	byte[] getDataBytes(){
		return data;
	}
	
	byte[] getInfoBytes(){
		setInfo(division,0,1);
		return info;
	}
}
