package com.ixvano.device.location;

/**
 * An angle in degrees, also read as degrees, minutes and seconds.
 * The sign is carried by the degree part, or by the first non-zero part
 * when the degree part is zero.
 */
public class Degree {
	private double value;

	public Degree(double value) {
		this.value = value;
	}

	public int getDegreePart() {
		return (int) value;
	}

	public int getMinutePart() {
		int minutes = (int) ((Math.abs(value) - Math.abs(getDegreePart())) * 60);
		return (value < 0 && getDegreePart() == 0) ? -minutes : minutes;
	}

	public float getSecondPart() {
		float seconds = (float) (((Math.abs(value) - Math.abs(getDegreePart())) * 60 - Math.abs(getMinutePart())) * 60);
		return (value < 0 && getDegreePart() == 0 && getMinutePart() == 0) ? -seconds : seconds;
	}
}
