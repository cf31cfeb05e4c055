/*
 * Cannot be instantiated. getSupportedTypes returns 0, and addEntry ignores the text, date and
 * alarm flag and returns false.
 */
package com.ixvano.system;

import com.ixvano.util.ScheduleDate;

public final class Schedule {
    private Schedule() {}

    public static int getSupportedTypes() {
	return 0;
    }

    public static boolean addEntry(String text, ScheduleDate date, boolean alarm)
	throws InterruptedOperationException {
        return false;
    }
}
