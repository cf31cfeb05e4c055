package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipBlockContainerID extends FaverChipBlock{

	FaverChipBlockContainerID(int begin, byte[] data, byte[] info){
		super(BLOCK_DIV_CONTAINER_ID,data,info);
		this.position = begin;
	}

	/**
	 * data passes through unchanged. Only info byte 0 is rewritten with the division.
	 */
	byte[] getDataBytes(){
		return data;
	}

	byte[] getInfoBytes(){
		setInfo(division,0,1);
		return info;
	}
}
