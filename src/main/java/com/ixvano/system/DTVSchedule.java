/*
 * Declares schedule types 0 and 1, and -1 values named NONE for frequency, service id and
 * affiliation id. getSupportedTypes returns 0 in both forms, and both addEntry overloads return
 * false whatever their input. There is no explicit constructor, so the implicit public one
 * applies.
 */
package com.ixvano.system;

import com.ixvano.util.ScheduleDate;

public final class DTVSchedule {
    public static final int FREQUENCY_NONE = -1;
    public static final int SERVICE_ID_NONE = -1;
    public static final int AFFILIATION_ID_NONE = -1;
    public static final int TYPE_WATCH = 0;
    public static final int TYPE_RECORD = 1;
    
    public static int getSupportedTypes() {
        return 0;
    }
    
    public static int getSupportedTypes(int serviceId) {
        return 0;
    }
    
    public static boolean addEntry(int type, int serviceId, String serviceName, ScheduleDate date, String eventName) throws InterruptedOperationException {
        return false;
    }
    
    /**
     * Takes the schedule fields bundled in a DTVScheduleParam instead of as separate arguments.
     */
    public static boolean addEntry(int type, DTVScheduleParam param) throws InterruptedOperationException {
        return false;
    }
}
