/*
 * Checked exception that records which GIF icon check failed; AppIconCheck.checkFormat negates
 * getType to form its result, so TYPE_ANIMATION 5 becomes INVALID_ANIMATION -5.
 */
package com.ixvano.dojaemu.ktoolbar;

public final class AppIconException extends Exception {

	public static final int TYPE_INVALID_FORMAT   = 0x0001;
	public static final int TYPE_INVALID_SIGVER   = 0x0002;
	public static final int TYPE_INVALID_SIZE     = 0x0003;
	public static final int TYPE_INTERLACE        = 0x0004;
	public static final int TYPE_ANIMATION        = 0x0005;

	private int type;

	AppIconException(int type, String msg){
		super(msg);
		this.type = type;
	}

	public int getType(){
		return(type);
	}
}
