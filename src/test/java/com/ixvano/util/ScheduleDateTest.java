package com.ixvano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;

import org.junit.Test;

public class ScheduleDateTest {

	@Test
	public void monthlyDayIsFoldedIntoOneToThirtyOne() {
		ScheduleDate date = new ScheduleDate(ScheduleDate.MONTHLY);
		date.set(Calendar.DATE, 32);
		assertEquals(1, date.get(Calendar.DATE));
		date.set(Calendar.DATE, 62);
		assertEquals(31, date.get(Calendar.DATE));
		try {
			date.get(Calendar.MONTH);
			fail("month readable on a monthly date");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void weeklyKeepsItsWeekdayAndRejectsOthers() {
		ScheduleDate date = new ScheduleDate(ScheduleDate.WEEKLY);
		date.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		date.set(Calendar.MINUTE, 5);
		assertEquals(Calendar.FRIDAY, date.get(Calendar.DAY_OF_WEEK));
		try {
			date.set(Calendar.DAY_OF_WEEK, 8);
			fail("weekday 8 accepted");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void fieldsOutsideTheTypeAndUnknownTypesAreRejected() {
		try {
			new ScheduleDate(3);
			fail("type 3 accepted");
		} catch (IllegalArgumentException e) {
		}
		try {
			new ScheduleDate(ScheduleDate.DAILY).set(Calendar.DATE, 1);
			fail("date set on a daily date");
		} catch (IllegalArgumentException e) {
		}
	}
}
