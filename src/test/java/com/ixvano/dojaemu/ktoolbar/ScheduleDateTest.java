package com.ixvano.dojaemu.ktoolbar;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

public class ScheduleDateTest {

	@Test
	public void monthSetAfterTheThirtyFirstStaysInThatMonth() {
		ScheduleDate date = new ScheduleDate(ScheduleDate.ONETIME);
		date.set(Calendar.YEAR, 2025);
		date.set(Calendar.MONTH, Calendar.JANUARY);
		date.set(Calendar.DATE, 31);
		// Read back in this order from a stored schedule: month first, then the day.
		date.set(Calendar.MONTH, Calendar.FEBRUARY);
		date.set(Calendar.DATE, 10);
		assertEquals(Calendar.FEBRUARY, date.get(Calendar.MONTH));
		assertEquals(10, date.get(Calendar.DATE));
	}
}
