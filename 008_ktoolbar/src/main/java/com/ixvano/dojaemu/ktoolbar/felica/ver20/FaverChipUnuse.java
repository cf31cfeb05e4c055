package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipUnuse extends FaverChipBlock {
	FaverChipUnuse(int index,byte[] belong,byte[] node){
		// Block type code 0. The data bytes are returned unchanged.
		super(0,belong,node);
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
