/*
 * Event of type STAR_FELICA_PUSHED that carries a byte array and hands out copies of it, returning
 * null when the array is null or empty.
 */
package com.zalbelix.device.felica;

import com.zalbelix.StarEventObject;

public class FelicaPushedEvent extends StarEventObject {

	private byte[] parameter;

	public FelicaPushedEvent(byte[] parameter) {
		super(STAR_FELICA_PUSHED);
		this.parameter = parameter;
	}

	public byte[] getParameter(){
		if((parameter==null)||(parameter.length<=0)){
			return null;
		}else{
			byte[] ret = new byte[parameter.length];
			System.arraycopy(parameter,0,ret,0,parameter.length);
			return ret;
		}
	}
}
