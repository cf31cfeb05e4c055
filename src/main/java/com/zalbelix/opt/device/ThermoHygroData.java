/*
 * Holds a temperature, a humidity and a time; here both values are zero and the calendar null.
 */
package com.zalbelix.opt.device;

public class ThermoHygroData {
	ThermoHygroData(){}

	public float getTemperature(){
		return 0;
	}

	public float getHumidity(){
		return 0;
	}

	public java.util.Calendar getCalendar(){
		return null;
	}
	
	private ThermoHygroData(int value){ }
}
