/*
 * Block created with type 1; returns data as stored and refreshes info from division on each call.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

public class FaverChipManufacture extends FaverChipBlock {
	public FaverChipManufacture(int index,byte[] belong,byte[] node){
		super(1,belong,node);
		this.position = index;

	}
	
	public byte[] getDataBytes(){
		return data;
	}
	
	public byte[] getInfoBytes(){
		setInfo(division,0,1);
		return info;
	}
}
