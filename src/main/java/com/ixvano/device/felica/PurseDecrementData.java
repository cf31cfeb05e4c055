/*
 * Purse data with a decrement amount; getDecrementData returns 0 whatever the constructor
 * received.
 */
package com.ixvano.device.felica;

public final class PurseDecrementData extends PurseData{
	public PurseDecrementData(long decrement, int execID){
	}

	public void setDecrementData(long decrement){
	}

	public long getDecrementData(){
		return 0L;
	}

}
