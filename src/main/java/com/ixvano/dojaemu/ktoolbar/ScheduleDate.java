/*
 * Holds one schedule time for a chosen repeat kind in a Calendar that starts at the current
 * moment; for MONTHLY the month is then moved to August. Callers read and write only the year,
 * month, date, day-of-week, hour and minute fields, through get and set. Both validate the field,
 * and set passes writes on to setField. setField applies the value, keeps month changes from
 * overflowing the day, and refreshes the cached int copies from the Calendar. A separate int
 * array, spanSet, is stored and returned as given.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.util.Calendar;


/*************************************************************************
 * スケジュール日時設定クラス
 *
 *************************************************************************/
class ScheduleDate {
    /** 日付設定：1回のみ */
    public static final int ONETIME = 1;
    /** 日付設定：毎日 */
    public static final int DAILY	= 2;
    /** 日付設定：毎週 */
    public static final int WEEKLY  = 4;
    /** 日付設定：毎月 */
    public static final int MONTHLY = 8;
    /** 日付設定：毎年 */
    public static final int YEARLY  = 16;
    
    /**
     * Cached copies of the Calendar's fields, refreshed in the constructor and by setField; get()
     * reads cal directly rather than these copies.
     */
    private int type;    
    private Calendar cal;
    private int year = 0;
    private int month = 0;
    private int week = 0;
    private int day = 0;
    private int hour = 0;
    private int minute = 0;

    /**
     * Null until setSpanSet is called; the array is kept by reference, not copied.
     */
    private int[] spanSet = null;

    /***********************************************************
     * 日付設定クラスのインスタンス生成
     ***********************************************************/
    public ScheduleDate(int type) {
	// Starts at the current date and time in the default time zone and locale.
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
	    // Moves only the month, to Calendar.AUGUST (7), keeping the current day, hour and minute.
	    cal.set(Calendar.MONTH, Calendar.AUGUST);
	    break;

	default:
	    throw new IllegalArgumentException("Invalid date type");
	}

	// Caching runs after the switch so that the copies include the August change for MONTHLY.
	year = cal.get(Calendar.YEAR);
	month = cal.get(Calendar.MONTH);
	week = cal.get(Calendar.DAY_OF_WEEK);
	day = cal.get(Calendar.DATE);
	hour = cal.get(Calendar.HOUR_OF_DAY);
	minute =  cal.get(Calendar.MINUTE);
    }


    /***********************************************************
     * 設定している日付設定を返す
     ***********************************************************/
    public int getType() {
	return type;
    }

    
    /***********************************************************
     * 指定したフィールドの値を返す
     ***********************************************************/
    public int get(int field) {
	int value = 0;
	if (type != ONETIME && type != DAILY && type != WEEKLY && type != MONTHLY && type != YEARLY) {
    		throw new IllegalArgumentException();
	}
	// Only these six fields are accepted; any other, SECOND for example, throws.
	if (field != Calendar.YEAR && field != Calendar.MONTH && field != Calendar.DATE && field != Calendar.DAY_OF_WEEK && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
	    throw new IllegalArgumentException("Invalid datetime field");
	}
	return cal.get(field);
    }

    
    /***********************************************************
     * 指定したフィールドにデータを設定する
     ***********************************************************/
    public void set(int field, int value) {
	if (type != ONETIME && type != DAILY && type != WEEKLY && type != MONTHLY && type != YEARLY) {
    		throw new IllegalArgumentException();
	}
	if (field != Calendar.YEAR && field != Calendar.MONTH && field != Calendar.DATE && field != Calendar.DAY_OF_WEEK && field != Calendar.HOUR_OF_DAY && field != Calendar.MINUTE) {
	    throw new IllegalArgumentException("Invalid datetime field");
	}
	setField(field, value);
    }

    
    /***********************************************************
     * 指定したフィールドにデータを設定する
     ***********************************************************/
    private void setField(int field, int value) {
	// Day-of-week values must run from Calendar.SUNDAY (1) to SATURDAY (7); anything else throws
	// before the Calendar is changed.
	if (field == Calendar.DAY_OF_WEEK) {
	    switch(value) {
	    case Calendar.SUNDAY:
	    case Calendar.MONDAY:
	    case Calendar.TUESDAY:
	    case Calendar.WEDNESDAY:
	    case Calendar.THURSDAY:
	    case Calendar.FRIDAY:
	    case Calendar.SATURDAY:
		break;
	    default:
		throw new IllegalArgumentException("Invalid datetime value");
		
	    }
	}
	
	try {
	    // フィールドにデータを設定
	    if (field == Calendar.MONTH) {
		// The date is parked at 1 so that a day such as 31 cannot spill into the following month.
		// It is then restored and clamped to the new month's length: day 31 moved to February of a
		// non-leap year becomes day 28.
		cal.set(Calendar.DATE, 1);
		cal.set(field, value);
		cal.set(Calendar.DATE, Math.min(day, cal.getActualMaximum(Calendar.DATE)));
	    } else {
		cal.set(field, value);
	    }
	} catch (ArrayIndexOutOfBoundsException e) {
	    // Reported as the same exception type as the other validation failures.
	    throw new IllegalArgumentException("Invalid datetime value");
	}

	// メンバ変数の値を更新 (the set field and the larger fields it may carry into)
	switch (field) {
	case Calendar.YEAR:
	    break;

	case Calendar.MINUTE:
	    minute =  cal.get(Calendar.MINUTE);
	    // fall through

 	case Calendar.HOUR_OF_DAY:
	    hour = cal.get(Calendar.HOUR_OF_DAY);
	    // fall through

	case Calendar.DATE:
	    day = cal.get(Calendar.DATE);
	    // fall through

	case Calendar.DAY_OF_WEEK:
	    week = cal.get(Calendar.DAY_OF_WEEK);
	    // fall through
	    
	case Calendar.MONTH:
	    month = cal.get(Calendar.MONTH);
	    break;

	default:
	    throw new IllegalArgumentException("Invalid datetime value");
	}
	// Refreshed for every field, since a change in any field can carry into the year.
	year = cal.get(Calendar.YEAR);
    }

    /***********************************************************
     * スケジュール日時情報を返す
     ***********************************************************/
    public int[] getSpanSet() {
	// Returns the stored array itself, so a caller's changes are visible to later callers.
	return spanSet;
    }

    /***********************************************************
     * スケジュール日時情報を設定する
     ***********************************************************/
    public void setSpanSet(int[] offsetTime) {
	spanSet = offsetTime;
    }
    

}
