/*
 * A plain holder for one acceleration sample, stored as unparsed strings. Nothing here checks that
 * the values are numbers.
 */
package com.ixvano.dojaemu.ktoolbar;

public class AccelerationCsvRecord {
	/**
	 * Each field starts as "0". AccelerationCsvReader sets all six fields, so these defaults show
	 * only in records filled in some other way.
	 */
	private String accelerationX = "0";
	private String accelerationY = "0";
	private String accelerationZ = "0";
	private String roll = "0";
	private String pitch = "0";
	private String screenOrientation = "0";

	public AccelerationCsvRecord() {
	}

	public void setAccelerationX(String accelerationX) {
		this.accelerationX = accelerationX;
	}

	public String getAccelerationX() {
		return this.accelerationX;
	}

	public void setAccelerationY(String accelerationY) {
		this.accelerationY = accelerationY;
	}

	public String getAccelerationY() {
		return this.accelerationY;
	}

	public void setAccelerationZ(String accelerationZ) {
		this.accelerationZ = accelerationZ;
	}

	public String getAccelerationZ() {
		return this.accelerationZ;
	}

	public void setRoll(String roll) {
		this.roll = roll;
	}

	public String getRoll() {
		return this.roll;
	}

	public void setPitch(String pitch) {
		this.pitch = pitch;
	}

	public String getPitch() {
		return this.pitch;
	}

	public void setScreenOrientation(String screenOrientation){
		this.screenOrientation = screenOrientation;
	}

	public String getScreenOrientation(){
		return this.screenOrientation;
	}
}
