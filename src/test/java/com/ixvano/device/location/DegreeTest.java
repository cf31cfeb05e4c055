package com.ixvano.device.location;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DegreeTest {

	@Test
	public void angleBetweenMinusOneAndZeroKeepsItsSign() {
		// The degree part truncates to 0, so the sign has to show in the first non-zero part.
		Degree half = new Degree(-0.5);
		assertEquals(0, half.getDegreePart());
		assertEquals(-30, half.getMinutePart());
		assertEquals(-36.0f, new Degree(-0.01).getSecondPart(), 0.01f);
	}
}
