/*
 * Read-only schedule entry with static lookup and creation methods. Construction is private, so
 * callers get instances from getEntry, which returns null here. addEntry takes a ScheduleParam and
 * returns 0, and findByDate returns null, so every id search must handle a null array.
 */
package com.zalbelix.system;

import com.zalbelix.device.location.Location;
import com.zalbelix.lang.XString;
import com.zalbelix.util.ScheduleDate;

import java.util.Calendar;

public final class Schedule {
    private Schedule(Object schedule){
    }

    /**
     * Both capability queries return 0 whatever the device is.
     */
    public static int getSupportedTypes(){
        return 0;
    }

    public static int getMultiRepeatableTypes(){
        return 0;
    }

    public static int addEntry(ScheduleParam schedule) throws InterruptedOperationException{
        return 0;
    }

    /**
     * The Calendar argument is not read, and the result is null rather than an empty array.
     */
    public static int[] findByDate(Calendar cal){
        return null;
    }

    public boolean getAlarm(){
        return false;
    }

    public ScheduleDate getDate(){
        return null;
    }

    public XString getDescription(){
        return null;
    }

    public static Schedule getEntry(int id) throws StoreException{
        return null;
    }

    public int getId(){
        return 0;
    }

    public Location getLocation(){
        return null;
    }

    public XString getSummary(){
        return null;
    }
}
