/*
 * Container-issue block whose data passes through unchanged; getInfoBytes restores only info byte
 * 0, setting it to division code 8, before returning the array.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

public class FaverChipBlockContainerIssue extends FaverChipBlock{

	public FaverChipBlockContainerIssue(int begin, byte[] data, byte[] info){
		super(BLOCK_DIV_CONTAINER_ISSUE,data,info);
		this.position = begin;
	}

	public byte[] getDataBytes(){
		return data;
	}

	public byte[] getInfoBytes(){
		setInfo(division,0,1);
		return info;
	}
}
