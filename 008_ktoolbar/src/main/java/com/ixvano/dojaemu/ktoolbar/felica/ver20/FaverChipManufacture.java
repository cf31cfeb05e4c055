package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipManufacture extends FaverChipBlock {
	FaverChipManufacture(int index,byte[] belong,byte[] node){
		// Block type code 1. The data bytes are returned unchanged.
		super(1,belong,node);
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
