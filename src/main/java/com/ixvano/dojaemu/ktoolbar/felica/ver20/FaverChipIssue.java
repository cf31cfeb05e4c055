/*
 * Block created with type 2; returns data unchanged and writes division into info before returning
 * it.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

public class FaverChipIssue extends FaverChipBlock {
	public FaverChipIssue(int index,byte[] belong,byte[] node){
		super(2,belong,node);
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
