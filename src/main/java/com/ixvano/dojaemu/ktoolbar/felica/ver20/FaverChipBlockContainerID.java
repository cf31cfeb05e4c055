/*
 * Container-ID block whose data bytes pass through unchanged; getInfoBytes rewrites only info byte
 * 0, setting it to division code 7.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

public class FaverChipBlockContainerID extends FaverChipBlock{

	public FaverChipBlockContainerID(int begin, byte[] data, byte[] info){
		super(BLOCK_DIV_CONTAINER_ID,data,info);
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
