/*
 * Keeps the trigger time of a one-off or recurring schedule in one Calendar, with the type fixed
 * at construction deciding which fields get and set accept. The constructor seeds everything from
 * the current time. Every write goes through setField, which keeps a day of week in its own field
 * and the rest in the calendar, then refreshes the cached copies the type uses. For MONTHLY the
 * month stays at August so any date up to 31 exists.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.Calendar;

/**
 * This is a ScheduleDate for Dojaemu Scedule handling class.
 *
 * @see     java.util.Calendar
 */
class ScheduleDate {

    /**
     * The constructor matches exactly one of these values, so an OR-ed mix such as DAILY | WEEKLY
     * (6) throws IllegalArgumentException.
     */
    public static final int ONETIME = 1;
    public static final int DAILY   = 2;
    public static final int WEEKLY  = 4;
    public static final int MONTHLY = 8;
    public static final int YEARLY  = 16;

    private int type;
    private Calendar cal;
    /**
     * These copies are refreshed by setField; of them only day is read back, to clamp the date
     * when the month changes.
     */
    private int year = 0;
    private int month = 0;
    /**
     * week starts as today's day of week and then changes only through set(DAY_OF_WEEK, v); it is
     * never written into the calendar.
     */
    private int week = 0;
    private int day = 0;
    private int hour = 0;
    private int minute = 0;
    
    /**
     * Creates a new <code>ScheduleDate</code> instance.
     *
     * @param type <code>ONETIME</code> or <code>DAILY</code> or <code>WEEKLY</code> or <code>MONTHLY</code> or <code>YEARLY</code>
     */
    public ScheduleDate(int type) {
        cal = Calendar.getInstance();
        switch (type) {
        case ONETIME:
        case DAILY:
        case WEEKLY:
        case YEARLY:
            this.type = type;
            break;
        case MONTHLY:
            this.type = type;
            // August has 31 days, so a later set of DATE from 1 to 31 stays inside the month
            // instead of rolling into the next.
            cal.set(Calendar.MONTH, Calendar.AUGUST);
            break;
        default:
            throw new IllegalArgumentException("Invalid date type");
        }
        year   = cal.get(Calendar.YEAR);
        month  = cal.get(Calendar.MONTH);
        week   = cal.get(Calendar.DAY_OF_WEEK);
        day    = cal.get(Calendar.DATE);
        hour   = cal.get(Calendar.HOUR_OF_DAY);
        minute = cal.get(Calendar.MINUTE);
    }

    public int getType() {
        return type;
    }

    /**
     * <code>get</code> method is getter of a value in this schedule.
     *
     * @param field The value field. The value must be 
     * <code>Calendar</code> whose constant value 
     * <code>Calendar.YEAR</code> , <code>Calendar.MONTH</code> , 
     * <code>Calendar.DAY_OF_WEEK</code> , 
     * <code>Calendar.DATE</code> , <code>Calendar.HOUR_OF_DAY</code> or 
     * <code>Calendar.MINUTE</code>.
     * @return value <code>int</code> The value which you want to get.
     * @exception IllegalArgumentException if the <code>field</code> is invalid.
     */
    public int get(int field) {
        int result = 0;

        // Allowed fields: ONETIME year, month, date, hour, minute; DAILY hour, minute; WEEKLY day
        // of week, hour, minute; MONTHLY date, hour, minute; YEARLY month, date, hour, minute. Any
        // other field throws.
        switch (type) {
        case ONETIME:
            if (field != Calendar.YEAR && field != Calendar.MONTH && field != Calendar.DATE 
                && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
                throw new IllegalArgumentException("Invalid datetime field");
            }
            result = cal.get(field);
            break;
        case DAILY:
            if (field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
                throw new IllegalArgumentException();
            }
            result = cal.get(field);
            break;
        case WEEKLY:
            if (field != Calendar.DAY_OF_WEEK && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
                throw new IllegalArgumentException("Invalid datetime field");
            }
            // Read from week, because setField never stores a day of week in the calendar.
            if (field == Calendar.DAY_OF_WEEK) {
                result = week;
            } else {
                result = cal.get(field);
            }
            break;
        case MONTHLY:
            if (field != Calendar.DATE && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
                throw new IllegalArgumentException("Invalid datetime field");
            }
            result = cal.get(field);
            break;
        case YEARLY:
            if (field != Calendar.MONTH && field != Calendar.DATE && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
                throw new IllegalArgumentException("Invalid datetime field");
            }
            result = cal.get(field);
            break;
        default:
            throw new IllegalArgumentException();
        }

        return result;
    }

    /**
     * <code>set</code> method is setter of a value in this schedule.
     *
     * @param field The value field. The value must be 
     * <code>Calendar</code> whose constant value 
     * <code>Calendar.YEAR</code> , <code>Calendar.MONTH</code> , 
     * <code>Calendar.DAY_OF_WEEK</code> , 
     * <code>Calendar.DATE</code> , <code>Calendar.HOUR_OF_DAY</code> or 
     * <code>Calendar.MINUTE</code>.
     * @param value The value based on <code>field</code>.
     * @exception IllegalArgumentException if the <code>field</code> or <code>value</code> is invalid.
     */
    public void set(int field, int value) {
    	// Uses the same field table as get, then hands the write to setField.
    	switch (type) {
    	case ONETIME:
    		if (field != Calendar.YEAR && field != Calendar.MONTH && field != Calendar.DATE 
    				&& field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
    			throw new IllegalArgumentException("Invalid datetime field");
    		}
    		setField(field, value);    		
    		break;
    	case DAILY:
    		if (field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
    			throw new IllegalArgumentException("Invalid datetime field");
    		}
    		setField(field, value);
    		break;
    	case WEEKLY:
    		if (field != Calendar.DAY_OF_WEEK && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
    			throw new IllegalArgumentException("Invalid datetime field");
    		}
    		setField(field, value);
    		break;
    	case MONTHLY:
    		if (field != Calendar.DATE && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
    			throw new IllegalArgumentException("Invalid datetime field");
    		}
    		int max;
    		if (value % 31 == 0) {
    			max = 31;
    		}
    		setField(field, value);		
    		// Re-pins the month after the write; setField's month path sets DATE 1, then August,
    		// then DATE min(day, 31), so an in-range date just written survives.
    		setField(Calendar.MONTH, Calendar.AUGUST);
    		break;
    	case YEARLY:
    		if (field != Calendar.MONTH && field != Calendar.DATE && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
    			throw new IllegalArgumentException("Invalid datetime field");
    		}
    		setField(field, value);
    		break;
    	default:
    		throw new IllegalArgumentException("Invalid datetime field");
    	}

    }
    
    /**
     * The parameter week carries the new value for whichever field is given.
     */
    private void setField(int field, int week) {
    	if (field == Calendar.DAY_OF_WEEK) {
    		// Only Calendar.SUNDAY to SATURDAY (1 to 7) pass; 0 or 8 throws.
    		if (week != Calendar.SUNDAY && week != Calendar.MONDAY && week != Calendar.TUESDAY 
    				&& week != Calendar.WEDNESDAY && week != Calendar.THURSDAY && week != Calendar.FRIDAY
    				&& week != Calendar.SATURDAY) {
    			throw new IllegalArgumentException("Invalid datetime value");
    		}
    		this.week = week;
    	} else {
    		try {
	    		// Setting DATE to 1 first stops the month change from overflowing, as 31 January
	    		// moved to February would land in March. The date is then clamped to the new
	    		// month's length: with day 31 and February of a non-leap year it becomes 28.
	    		if (field == Calendar.MONTH) {
	    			cal.set(Calendar.DATE, 1);
	    			cal.set(field, week);
	    			cal.set(Calendar.DATE, Math.min(day, cal.getActualMaximum(Calendar.DATE)));
	    		} else {
	    			// The calendar is lenient by default, so an out-of-range value such as
	    			// HOUR_OF_DAY 25 is accepted and reads back as hour 1 of the next day.
	    			cal.set(field, week);
	    		}
    		} catch (ArrayIndexOutOfBoundsException ar) {
    			throw new IllegalArgumentException("Invalid datetime value");
    		}
    	}
    	// Cases fall through without break: ONETIME refreshes year, month, day, hour and minute,
    	// YEARLY all but year, MONTHLY day, hour and minute, DAILY hour and minute; WEEKLY
    	// refreshes hour and minute only, its day living in week.
    	switch(type) {
    	case ONETIME:
    		year = cal.get(Calendar.YEAR);
    	case YEARLY:
    		month = cal.get(Calendar.MONTH);
    	case MONTHLY:
    		day = cal.get(Calendar.DATE);
    	case DAILY:
    		hour = cal.get(Calendar.HOUR_OF_DAY);
    		minute = cal.get(Calendar.MINUTE);
    		break;
    	case WEEKLY:
    		hour = cal.get(Calendar.HOUR_OF_DAY);
    		minute = cal.get(Calendar.MINUTE);
    		
    		break;
    	default:
    		throw new IllegalArgumentException("Invalid datetime value");
    	}
    }

}
