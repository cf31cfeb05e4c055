package com.zalbelix.util;

/**
 * The date or period a schedule entry is registered for; the rules are those of the other runtime's
 * ScheduleDate.
 */
public class ScheduleDate extends com.ixvano.util.ScheduleDate {
	public ScheduleDate(int type) {
		super(type);
	}
}
