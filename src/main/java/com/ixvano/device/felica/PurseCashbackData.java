/*
 * Purse data with a cashback amount; getCashbackData returns 0 whatever the constructor received.
 */
package com.ixvano.device.felica;

public final class PurseCashbackData extends PurseData{
	public PurseCashbackData(long cashback, int execID){
	}

	public void setCashbackData(long cashback){
	}

	public long getCashbackData(){
		return 0L;
	}

}
