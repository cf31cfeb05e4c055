/*
 * Cannot be instantiated. getSupportedTypes returns 0, and addEntry ignores the date and returns
 * false.
 */
package com.ixvano.system;

import com.ixvano.util.ScheduleDate;

public final class Alarm {
    private Alarm() {}

    public static int getSupportedTypes() {
	return 0;
    }

    public static boolean addEntry(ScheduleDate date)
	throws InterruptedOperationException {
        return false;
    }
}
