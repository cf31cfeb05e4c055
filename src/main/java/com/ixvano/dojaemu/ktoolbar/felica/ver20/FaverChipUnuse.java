/*
 * Type 0 block whose data passes through unchanged, while info is refreshed from division on each
 * call.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

public class FaverChipUnuse extends FaverChipBlock {
	public FaverChipUnuse(int index,byte[] belong,byte[] node){
		super(0,belong,node);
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
