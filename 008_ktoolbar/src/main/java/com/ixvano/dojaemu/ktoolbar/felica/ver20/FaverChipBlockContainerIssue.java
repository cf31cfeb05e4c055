package com.ixvano.dojaemu.ktoolbar.felica.ver20;

class FaverChipBlockContainerIssue extends FaverChipBlock{

	FaverChipBlockContainerIssue(int begin, byte[] data, byte[] info){
		super(BLOCK_DIV_CONTAINER_ISSUE,data,info);
		this.position = begin;
	}

	byte[] getDataBytes(){
		return data;
	}

	/**
	 * data passes through unchanged. Only info byte 0 is rewritten with the division.
	 */
	byte[] getInfoBytes(){
		setInfo(division,0,1);
		return info;
	}
}
