/*
 * Offers a sensor with a private constructor through a static accessor, per-type value ranges and
 * current ThermoHygroData; here each result is null or zero.
 */
package com.zalbelix.opt.device;

public class ThermoHygroSensor {

	private ThermoHygroSensor(){ }

	public final static int TEMPERATURE = 0x01;
	public final static int HUMIDITY = 0x02;

	public static ThermoHygroSensor getThermoHygroSensor(){
		return null;
	}

	public int[] getAvailableData(){
		return null;
	}

	public float getMinDataValue(int dataType){
		return 0;
	}

	public float getMaxDataValue(int dataType){
		return 0;
	}

	public ThermoHygroData getCurrentData(){
		return null;
	}
}
