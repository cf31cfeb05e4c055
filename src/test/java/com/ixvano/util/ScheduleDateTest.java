/*
 * Checks the per-type rules of ScheduleDate: which Calendar fields each repeat type accepts, how a
 * monthly day is kept within 1 to 31, that a set weekday survives later sets, and that an unknown
 * type number is refused.
 */
package com.ixvano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Calendar;

import org.junit.Test;

public class ScheduleDateTest {

	@Test
	public void monthlyDayIsFoldedIntoOneToThirtyOne() {
		ScheduleDate date = new ScheduleDate(ScheduleDate.MONTHLY);
		// Unfolded, day 62 of August would roll over to October 1.
		date.set(Calendar.DATE, 62);
		assertEquals(31, date.get(Calendar.DATE));
		try {
			// A monthly date keeps no month, so reading MONTH is expected to throw.
			date.get(Calendar.MONTH);
			fail("month readable on a monthly date");
		} catch (IllegalArgumentException e) {
		}
	}

	@Test
	public void weeklyKeepsItsWeekdayAndRejectsOthers() {
		ScheduleDate date = new ScheduleDate(ScheduleDate.WEEKLY);
		// Not today's weekday, which the calendar would give back if the set one were lost.
		int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 + 1;
		date.set(Calendar.DAY_OF_WEEK, weekday);
		// A later set of another field must leave the stored weekday as it was.
		date.set(Calendar.MINUTE, 5);
		assertEquals(weekday, date.get(Calendar.DAY_OF_WEEK));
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
			// A daily date refuses DATE, a field it does not keep.
			new ScheduleDate(ScheduleDate.DAILY).set(Calendar.DATE, 1);
			fail("date set on a daily date");
		} catch (IllegalArgumentException e) {
		}
	}
}
