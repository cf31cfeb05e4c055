/*
 * Block created with type 3 in the base class; it returns data unchanged and refreshes info from
 * division before returning it.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipSystem extends FaverChipBlock {
	FaverChipSystem(int index,byte[] belong,byte[] node){
		super(3,belong,node);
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
