/*
 * Adds ExecID get and set to FelicaData; getExecID returns 0.
 */
package com.ixvano.device.felica;

public abstract class PurseData extends FelicaData{

	public int getExecID(){
		return 0;
	}

	public void setExecID(int id){
	}

}
