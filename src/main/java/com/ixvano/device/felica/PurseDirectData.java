/*
 * Purse data combining decrement, cashback and user bytes with an ExecID; the constructor keeps
 * none of them, so the getters return 0 or null.
 */
package com.ixvano.device.felica;

public final class PurseDirectData extends PurseData{
	public PurseDirectData(long decrement, long cashback, byte[] userData, int execID){
	}

	public long getPurseData(){
		return 0L;
	}

	public void setPurseData(long data){
	}

	public void setCashbackData(long decrement){
	}

	public long getCashbackData(){
		return 0L;
	}

	public byte[] getUserData(){
		return null;
	}

	public void setUserData(byte[] userData){
	}

}
