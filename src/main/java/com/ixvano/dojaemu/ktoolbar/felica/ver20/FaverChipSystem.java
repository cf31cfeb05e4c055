/*
 * Wraps one block's info and data bytes, reading an int code from info when built and writing code
 * and division back when the arrays are requested.
 */
package com.ixvano.dojaemu.ktoolbar.felica.ver20;

public class FaverChipSystem extends FaverChipBlock {

	int code;
	
	public FaverChipSystem(int position, byte[] info, byte[] data) {
		super(3, info, data);
		this.position = position;
		this.code = byte2int(0, info, 2);
	}

	@Override
	public byte[] getDataBytes(){
		setData(code, 0);
		return data;
	}

	@Override
	public byte[] getInfoBytes(){
		setInfo(division, 0, 1);
		return info;
	}
}
