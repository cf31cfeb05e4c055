package com.ixvano.util;

import java.util.Calendar;

/**
 * スケジューラに登録するための日付や定周期を表すクラスです。<br/>
 * <BR>
 *
 */
public class ScheduleDate {
	/**
	* 1回のみの日付を表す定数です。<br/>
	*/
	public static final int ONETIME = 1;	
	/**
	* 毎日の日付を表す定数です。<br/>
	*/
	public static final int DAILY	= 2;	
	/**
	* 毎週の日付を表す定数です。<br/>
	*/
	public static final int WEEKLY	= 4;	
	/**
	* 毎月の日付を表す定数です。<br/>
	*/
	public static final int MONTHLY	= 8;	
	/**
	* 毎年の日付を表す定数です。<br/>
	*/
	public static final int YEARLY	= 16;

	
	private int	type;						//ONETIME,DAILY,WEEKLY,MONTHLY,YEARLYのどれか
	private Calendar cal;
	
	private int	year=0;
	private int month=0;
	private int week=0;
	private int day=0;
	private int hour=0;
	private int minute=0;
	
	
	
/**
 * 指定された日付のタイプに応じたScheduleDate クラスのインスタンスを生成します。<br/>
 * <BR>
 * @param type ONETIME,DAILY,WEEKLY,MONTHLY,YEARLYのどれか指定する。<br/>
 * @exception IllegalArgumentException typeに未定義のタイプが指定された場合に発生します<br/>
 */
public ScheduleDate( int type ){
	
		
		// Every field starts from the current date and time.
		cal = Calendar.getInstance();	
		
		switch ( type ){
		case ONETIME:
		case DAILY:
		case WEEKLY:
		case YEARLY:
			this.type = type;
			break;
		case MONTHLY:
			this.type = type;
			// August has 31 days, so any day from 1 to 31 set later stays inside the month.
			cal.set(Calendar.MONTH,Calendar.AUGUST);
			break;
		default:
			throw new IllegalArgumentException("Invalid date type");
			
		}
		
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		week = cal.get(Calendar.DAY_OF_WEEK);
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		
		
	}

/**
 * この ScheduleDate のタイプを返します。<br/>
 * <BR>
 * @return ONETIME	ONETIMEに等しい場合<br/>
 * @return DAILY	DAILYに等しい場合<br/>
 * @return WEEKLY	WEEKLYに等しい場合<br/>
 * @return MONTHLY	MONTHLYに等しい場合<br/>
 * @return YEARLY	YEARLYに等しい場合<br/>
*/
public int getType() {
	return type;
}

/**
 * この ScheduleDate の指定された種類の現在の値を返します。<br/>
 * 呼び出し可能は次の通り。<br/>
 * <BR>
 *					有効のとき<br/>
 *	getType()		Calendar.YEAR 	Calendar.MONTH 	Calendar.DAY_OF_WEEK 	Calendar.DATE 	Calendar.HOUR_OF_DAY 	Calendar.MINUTE<br/>
 *  ONETIME     	○				○					未定義					○				○				○<br/>
 *	DAILY			未定義		未定義				未定義					未定義			○				○<br/>
 *	WEEKLY   		未定義		未定義				○						未定義			○				○<br/>
 *	MONTHLY			未定義		未定義				未定義					○				○				○<br/>
 *  YEARLY			未定義			○				未定義					○				○				○<br/>
 * <BR>
 *
 * @param  field 取得するデータを指定する ScheduleDate のフィールド <br/>
 * @return 指定された ScheduleDate の、指定したデータの現在の値<br/>
 * @exception IllegalArgumentException field 引数が有効ない種類の型を表すとき。 <br/>
 */
 public int get(int type){
 	
 	switch (this.type){
 	
 	case ONETIME:
 		if(type == Calendar.YEAR ||
 		   type == Calendar.MONTH ||
 		   type == Calendar.DATE ||
 		   type == Calendar.HOUR_OF_DAY ||
 		   type == Calendar.MINUTE)
 	 		return cal.get(type);
 	 	else
 	 		throw new IllegalArgumentException("Invalid datetime field");
 	case MONTHLY:
 		if(type == Calendar.DATE ||
 		   type == Calendar.HOUR_OF_DAY ||
 		   type == Calendar.MINUTE)
 	  		return cal.get(type);
 	 	else
 	 		throw new IllegalArgumentException("Invalid datetime field");
 	case YEARLY:
 		if(type == Calendar.MONTH ||
 		   type == Calendar.DATE ||
 		   type == Calendar.HOUR_OF_DAY ||
 		   type == Calendar.MINUTE)
 	  		return cal.get(type);
 	 	else
 	 		throw new IllegalArgumentException("Invalid datetime field");
 	case DAILY:
 		if(type == Calendar.HOUR_OF_DAY ||
 		   type == Calendar.MINUTE)
 	  		return cal.get(type);
 	 	else
 	 		throw new IllegalArgumentException("Invalid datetime field");
	case WEEKLY:
		if(type == Calendar.DAY_OF_WEEK ||
		   type == Calendar.HOUR_OF_DAY ||
		   type == Calendar.MINUTE){
	  		// The weekday is kept apart from the calendar date, so it is returned from the stored
	  		// value.
	  		if(type == Calendar.DAY_OF_WEEK)
	  			return week;
	  		else
	  			return cal.get(type);
	  		}
	 	else
	 		throw new IllegalArgumentException("Invalid datetime field");
	default:
		throw new IllegalArgumentException();
	}
 
 }


	
/**
 * この ScheduleDate の指定された日時フィールドの値を設定します。<br/>
 * <BR>
 *					 有効のとき<br/>
 *	getType()		Calendar.YEAR 	Calendar.MONTH 	Calendar.DAY_OF_WEEK 	Calendar.DATE 	Calendar.HOUR_OF_DAY 	Calendar.MINUTE<br/>
 * ------------------------------------------------------------------------------------------------------------------------------------------------////
 *  ONETIME    　	○				○				未定義					○				○				○ <br/>
 *	DAILY			未定義			未定義			未定義					未定義			○				○ <br/>
 *	WEEKLY  		未定義			未定義			○						未定義			○				○ <br/>
 *	MONTHLY			未定義			未定義			未定義					○				○				○ <br/>
 *  YEARLY			未定義			○				未定義					○				○				○ <br/>
 * ------------------------------------------------------------------------------------------------------------------------------------------////<br/>
 * MONTHLY の Calendar.DATE には、31で割った余り(0の場合は31)が設定されます。<br/>
 * <BR>
 *
 * @param field 設定するデータを指定する ScheduleDate のフィールド<br/>
 * @param value 設定された時間フィールドの設定値。<br/>
 * @exception IllegalArgumentException value 引数が有効ない種類の型を表すとき。<br/>
 * @exception IllegalArgumentException field 引数が有効ない種類の型を表すとき。<br/>
 */

public void set(int type, int value){

 	switch (this.type){
 	 	
 	case ONETIME:
 		if(type == Calendar.YEAR ||
 		   type == Calendar.MONTH ||
 		   type == Calendar.DATE ||
 		   type == Calendar.HOUR_OF_DAY ||
 		   type == Calendar.MINUTE)
	 		setField(type,value);
	 	else
	 		throw new IllegalArgumentException("Invalid datetime field");
 	 	break;
 	
 	case MONTHLY:
 		if(type == Calendar.DATE ||
 			   type == Calendar.HOUR_OF_DAY ||
 			   type == Calendar.MINUTE){
 			if(type == Calendar.DATE){
 				// The day is folded into 1 to 31. Example: 32 becomes 1, and 31 and 62 both become
 				// 31.
 				int tmpvalue = value % 31;
 				if(tmpvalue == 0) tmpvalue = 31;
 				setField(type,tmpvalue);
 			}else
 		 		setField(type,value);
 			// The month is pinned to August again after every MONTHLY change.
 			setField(Calendar.MONTH,Calendar.AUGUST);
 		}else
   			throw new IllegalArgumentException("Invalid datetime field");
 		break;
 		
 	case YEARLY:
 		if(type == Calendar.MONTH ||
 		   type == Calendar.DATE ||
 		   type == Calendar.HOUR_OF_DAY ||
 		   type == Calendar.MINUTE)
  	 		setField(type,value);
 	 	else
 	 		throw new IllegalArgumentException("Invalid datetime field");
  		break;
 	case DAILY:
 		if(type == Calendar.HOUR_OF_DAY ||
 		   type == Calendar.MINUTE)
  	 		setField(type,value);
 	 	else 
  			throw new IllegalArgumentException("Invalid datetime field");
  		break;
 	case WEEKLY:
  		if(type == Calendar.DAY_OF_WEEK ||
  		   type == Calendar.HOUR_OF_DAY ||
  		   type == Calendar.MINUTE)
  			setField(type,value);
  		else
  			throw new IllegalArgumentException("Invalid datetime field");
  		break;	
 	default:
 		throw new IllegalArgumentException("Invalid datetime field");
 	}

}

/*
 * フィールドに値を設定し、保持している各値をカレンダーから更新します。
 */
private void setField(int type,int value) {
	// A weekday is only validated and stored; it is never written into the calendar.
	if(type == Calendar.DAY_OF_WEEK){
		if(value != Calendar.SUNDAY &&
		value != Calendar.MONDAY &&
		value != Calendar.TUESDAY &&
		value != Calendar.WEDNESDAY &&
		value != Calendar.THURSDAY &&
		value != Calendar.FRIDAY &&
		value != Calendar.SATURDAY)
			throw new IllegalArgumentException("Invalid datetime value");
		this.week = value;
	}else{
		try{
			// The calendar from getInstance() is lenient, so an out-of-range value rolls over.
			// Example: setting MINUTE to 75 at 10:00 reads back as 11:15.
			cal.set(type,value);
		}catch(ArrayIndexOutOfBoundsException e){
			throw new IllegalArgumentException("Invalid datetime value");
		}
	}
	// The fall-through is intentional. Changing a finer field refreshes that field and every
	// coarser cached value below it; YEAR refreshes only the year.
	switch(type){
	case Calendar.YEAR:
		break;
	case Calendar.MINUTE:
		minute = cal.get(Calendar.MINUTE);
	case Calendar.HOUR_OF_DAY:
		hour = cal.get(Calendar.HOUR_OF_DAY);
	case Calendar.DAY_OF_MONTH:
	    day = cal.get(Calendar.DAY_OF_MONTH);
	case Calendar.DAY_OF_WEEK:
	    // WEEKLYでは設定された曜日を保持する
	    if(this.type != WEEKLY)
	        week = cal.get(Calendar.DAY_OF_WEEK);
	case Calendar.MONTH:
		month = cal.get(Calendar.MONTH);
		break;
	default:
		throw new IllegalArgumentException("Invalid datetime value");
	}
	year = cal.get(Calendar.YEAR);
}
}
