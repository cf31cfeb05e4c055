package com.ixvano.device.location;

/**
 * An angle in degrees, also read as degrees, minutes and seconds.
 * The sign is carried by the degree part.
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
		return (int) ((Math.abs(value) - Math.abs(getDegreePart())) * 60);
	}

	public float getSecondPart() {
		return (float) (((Math.abs(value) - Math.abs(getDegreePart())) * 60 - getMinutePart()) * 60);
	}
}
