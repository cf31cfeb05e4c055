/*
 * Reads a watch-or-record schedule entry from a line-based text file, checks it, and turns its
 * slash-separated date strings into Calendars set to the entry's next occurrence. load reads the
 * fields in a fixed line order and checks the two type codes. It then calls setCalendarDate, which
 * parses each date string through getDateVal and moves the result forward according to the repeat
 * type. getDateVal switches on repeatType, so that field must be set before any date is parsed.
 * The display helpers turn the stored codes and Calendars into text, using Resource for the
 * labels.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;



public class DTVScheduleEntry {

	private int id = 0;



	/**
	 * Holds the numeric text of TYPE_WATCH or TYPE_RECORD, exactly as read from the first line of
	 * the file.
	 */
	private String scheduleType = null;

	private String serviceName = null;

	private String serviceId = null;

	private String frequency = null;

	private String affiliationId = null;

	/**
	 * Set by load to a fresh Calendar; endTime is only replaced for recording entries, so a watch
	 * entry keeps whatever endTime it already had (null on a new object).
	 */
	private Calendar startTime = null;

	private Calendar endTime = null;

	private String eventName = null;

	private boolean selectFlg = false;

	/**
	 * Holds the numeric text of one REPEAT_TYPE_* code; it is parsed again wherever it is used.
	 */
	private String repeatType = null;


	private static final int TYPE_WATCH					= 0x00;

	private static final int TYPE_RECORD				= 0x01;

	/**
	 * These codes are powers of two but are only ever compared for equality, so a combined value
	 * such as 3 fails isRepeatType.
	 */
	private static final int REPEAT_TYPE_ONETIME 		= 0x01;

	private static final int REPEAT_TYPE_DAILY			= 0x02;

	private static final int REPEAT_TYPE_WEEKLY			= 0x04;

	private static final int REPEAT_TYPE_MONTHLY		= 0x08;

	private static final int REPEAT_TYPE_YEARLY			= 0x10;

	/**
	 * The year bounds are only checked for one-time entries, because the other repeat types never
	 * read a year.
	 */
	private static final int YEAR_MIN					= 1970;

	private static final int YEAR_MAX					= 2500;

	public DTVScheduleEntry(){}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public String getScheduleType() {
		return scheduleType;
	}

	public void setScheduleType(String scheduleType) {
		this.scheduleType = scheduleType;
	}


	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}


	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}


	public String getFrequency() {
		return frequency;
	}

	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}


	public String getAffiliationId() {
		return affiliationId;
	}

	public void setAffiliationId(String affiliationId) {
		this.affiliationId = affiliationId;
	}



	public Calendar getStartTime() {
		return startTime;
	}

	public void setStartTime(Calendar startTime) {
		this.startTime = startTime;
	}


	public Calendar getEndTime() {
		return endTime;
	}

	public void setEndTime(Calendar endTime) {
		this.endTime = endTime;
	}


	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getRepeatType() {
		return repeatType;
	}

	public void setRepeatType(String repeatType) {
		this.repeatType = repeatType;
	}


	public boolean isSelected() {
		return selectFlg;
	}


	public void setSelected(boolean selectFlg) {
		this.selectFlg = selectFlg;
	}


	/**
	 * Returns 0 on success, 1 if the file cannot be opened, 2 on a read error and 3 on any other
	 * failure, such as a bad number or a failed check; fields read before a failure keep their new
	 * values.
	 */
	public int load(String fileName){

		int ret = 0;
		FileInputStream fileStream = null;
		InputStreamReader inputReader = null;
		BufferedReader bufferedReader = null;
		String startDate = null;
		String endDate = null;
		Calendar now = Calendar.getInstance();

		try {
			fileStream = new FileInputStream(fileName);
			inputReader = new InputStreamReader(fileStream);
			bufferedReader = new BufferedReader(inputReader);

			// Line order: schedule type, service name, service id, frequency, affiliation id,
			// start date, end date, event name, repeat type.
			this.scheduleType = bufferedReader.readLine();
			// At end of file readLine gives null, and the parseInt inside the check then throws,
			// so a short file ends up as result 3.
			if(!isScheduleType(scheduleType)){
				throw new IllegalArgumentException();
			}
			this.serviceName = bufferedReader.readLine();
			this.serviceId = bufferedReader.readLine();
			this.frequency = bufferedReader.readLine();
			this.affiliationId = bufferedReader.readLine();
			startDate = bufferedReader.readLine();
			endDate = bufferedReader.readLine();
			this.eventName = bufferedReader.readLine();
			this.repeatType = bufferedReader.readLine();
			if(!isRepeatType(repeatType)){
				throw new IllegalArgumentException();
			}
			// New Calendars start at the current time, so any field the repeat type leaves unset
			// (for example the date of a daily entry) keeps today's value.
			startTime = Calendar.getInstance();
			if(Integer.parseInt(scheduleType) == TYPE_RECORD){
				endTime = Calendar.getInstance();
			}

			setCalendarDate(startDate, startTime, endDate, endTime);
			// For recurring recordings, setCalendarDate has already pushed the end past the start,
			// so in practice this only rejects one-time recordings whose end is not strictly after
			// their start.
			if(
					   Integer.parseInt(scheduleType) == TYPE_RECORD
					&& (endTime.before(startTime) || endTime.equals(startTime))
				){
				throw new IllegalArgumentException();
			}

		} catch (FileNotFoundException e) {
			ret = 1;
		} catch (IOException e) {
			ret = 2;
		} catch (Exception e) {
			ret = 3;
		} finally {
			try {
				// Each wrapper is closed if it was created, which also covers a failure part way
				// through opening; close errors are ignored.
				if(bufferedReader != null){
					bufferedReader.close();
				}
				if(inputReader != null){
					inputReader.close();
				}
				if(fileStream != null){
					fileStream.close();
				}
			} catch (IOException e) { }
		}

		return ret;

	}

	/**
	 * Gives an empty string for any code that is neither watch nor record.
	 */
	public String getScheduleTypeStringForDisplay(){
		String retStr = "";

		if(String.valueOf(TYPE_WATCH).equals(scheduleType)){
			retStr = Resource.getString("DTV_BOOKING_TYPE_WATCH");
		} else if(String.valueOf(TYPE_RECORD).equals(scheduleType)){
			retStr = Resource.getString("DTV_BOOKING_TYPE_RECORD");
		}

		return retStr;
	}


	public String getDateStringForDisplay(Calendar date){
		String retStr = "";
		if(date == null){
			return retStr;
		}
		// Output has the form year/month/day, an English weekday abbreviation in parentheses, then
		// 24-hour time; the month is shown 1-based even though the file stores it 0-based.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd(EEE) HH:mm", Locale.ENGLISH);
		retStr = dateFormat.format(date.getTime());
		return retStr;
	}


	/**
	 * Takes the code as an argument rather than reading the field; a non-numeric string throws
	 * NumberFormatException, and an unknown code gives an empty string.
	 */
	public String getRepeatTypeStringForDisplay(String repeatTypeStr){
		String retStr = "";
		int repeatTypeVal = Integer.parseInt(repeatTypeStr);

		switch(repeatTypeVal){
		case(REPEAT_TYPE_ONETIME):
			retStr = Resource.getString("DTV_BOOKING_REPEAT_TYPE_ONETIME");
			break;
		case(REPEAT_TYPE_DAILY):
			retStr = Resource.getString("DTV_BOOKING_REPEAT_TYPE_DAILY");
			break;
		case(REPEAT_TYPE_WEEKLY):
			retStr = Resource.getString("DTV_BOOKING_REPEAT_TYPE_WEEKLY");
			break;
		case(REPEAT_TYPE_MONTHLY):
			retStr = Resource.getString("DTV_BOOKING_REPEAT_TYPE_MONTHLY");
			break;
		case(REPEAT_TYPE_YEARLY):
			retStr = Resource.getString("DTV_BOOKING_REPEAT_TYPE_YEARLY");
			break;
		}

		return retStr;
	}


	// Parses "year/month/dayOfWeek/day/hour/minute"; only the fields used by the repeat type are read.
	private int[] getDateVal(String dateStr){

		// Slots are 0 year, 1 month (0-based, as in Calendar.MONTH), 2 day of week, 3 day of
		// month, 4 hour, 5 minute; slots the repeat type does not read stay 0.
		int[] retVal = new int[6];
		int searchIndex = 0;
		int[] breakIndex = new int[5];
		// Finds the first five slashes; fewer than five throws, and any extra slash ends up inside
		// the minute text, which then fails to parse.
		for(int i=0; i<breakIndex.length; i++){
			int posi = dateStr.indexOf('/', searchIndex);
			if(posi == -1){
				throw new IllegalArgumentException();
			} else {
				breakIndex[i] = posi;
				searchIndex = posi + 1;
			}
		}
		// A daily entry has no case here, so only hour and minute are read: "0/0/0/0/21/30" gives
		// hour 21 and minute 30.
		switch(Integer.parseInt(repeatType)){
			case REPEAT_TYPE_ONETIME:
				retVal[0] = Integer.parseInt(dateStr.substring(0, breakIndex[0]));
				if(retVal[0] < YEAR_MIN || retVal[0] > YEAR_MAX){
					throw new IllegalArgumentException();
				}
				// one-time entries also need month and day
			case REPEAT_TYPE_YEARLY:
				retVal[1] = Integer.parseInt(dateStr.substring(breakIndex[0] + 1, breakIndex[1]));
				if(retVal[1] < 0 || retVal[1] > 11){
					throw new IllegalArgumentException();
				}
				retVal[3] = Integer.parseInt(dateStr.substring(breakIndex[2] + 1, breakIndex[3]));
				if(retVal[3] < 1 || retVal[3] > 31){
					throw new IllegalArgumentException();
				}
				break;
			case REPEAT_TYPE_MONTHLY:
				retVal[3] = Integer.parseInt(dateStr.substring(breakIndex[2] + 1, breakIndex[3]));
				if(retVal[3] < 1 || retVal[3] > 31){
					throw new IllegalArgumentException();
				}
				break;
			case REPEAT_TYPE_WEEKLY:
				// The day of week is not range-checked; setCalendarDate compares it with
				// Calendar.DAY_OF_WEEK, where Sunday is 1 and Saturday is 7.
				retVal[2] = Integer.parseInt(dateStr.substring(breakIndex[1] + 1, breakIndex[2]));
				break;
		}

		// Hour and minute are read and checked for every repeat type.
		retVal[4] = Integer.parseInt(dateStr.substring(breakIndex[3] + 1, breakIndex[4]));
		if(retVal[4] < 0 || retVal[4] > 23){
			throw new IllegalArgumentException();
		}
		retVal[5] = Integer.parseInt(dateStr.substring(breakIndex[4] + 1));
		if(retVal[5] < 0 || retVal[5] > 59){
			throw new IllegalArgumentException();
		}

		return retVal;
	}





	/**
	 * Writes into the Calendars passed in: first the time of day, then the date, moved to the next
	 * occurrence that is not in the past (except for one-time entries).
	 */
	private void setCalendarDate(String startDate, Calendar startTime, String endDate, Calendar endTime){

		int[] startDateVal = getDateVal(startDate);
		int[] endDateVal = null;
		if(Integer.parseInt(scheduleType) == TYPE_RECORD){
			endDateVal = getDateVal(endDate);
		}

		Calendar now = Calendar.getInstance();

		// Zeroing seconds and milliseconds makes the before/equals checks depend only on the
		// minute that was set.
		startTime.set(Calendar.HOUR_OF_DAY, startDateVal[4]);
		startTime.set(Calendar.MINUTE, startDateVal[5]);
		startTime.set(Calendar.SECOND, 0);
		startTime.set(Calendar.MILLISECOND, 0);
		if(Integer.parseInt(scheduleType) == TYPE_RECORD){
			endTime.set(Calendar.HOUR_OF_DAY, endDateVal[4]);
			endTime.set(Calendar.MINUTE, endDateVal[5]);
			endTime.set(Calendar.SECOND, 0);
			endTime.set(Calendar.MILLISECOND, 0);
		}

		switch(Integer.parseInt(repeatType)){

		// One-time entries take the given date as it is, even if it has already passed.
		case(REPEAT_TYPE_ONETIME):

			startTime.set(Calendar.YEAR, startDateVal[0]);
			startTime.set(Calendar.MONTH, startDateVal[1]);
			startTime.set(Calendar.DATE, startDateVal[3]);
			if(Integer.parseInt(scheduleType) == TYPE_RECORD){
				endTime.set(Calendar.YEAR, endDateVal[0]);
				endTime.set(Calendar.MONTH, endDateVal[1]);
				endTime.set(Calendar.DATE, endDateVal[3]);
			}

			break;

		case(REPEAT_TYPE_DAILY):

			// For example, at 22:00 a 21:30 daily entry is already past, so it moves to tomorrow
			// at 21:30.
			if(startTime.before(now)){
				startTime.add(Calendar.DAY_OF_MONTH, 1);
				if(Integer.parseInt(scheduleType) == TYPE_RECORD){
					endTime.add(Calendar.DAY_OF_MONTH, 1);
				}
			}

			break;

		case(REPEAT_TYPE_WEEKLY):

			int addCount = 0;
			int setVal = startDateVal[2];
			int nowVal = now.get(Calendar.DAY_OF_WEEK);

			// For example, a wanted day of 2 (Monday) on day 5 (Thursday) gives 7 - (5 - 2) = 4
			// days ahead; on the same weekday after the time has passed, it gives 7.
			if(setVal > nowVal){

				addCount = (setVal - nowVal);

			} else if (setVal == nowVal) {
				if(startTime.before(now)){
					addCount = (7 - (nowVal - setVal));
				} else {
					addCount = 0;
				}

			} else {

				addCount = (7 - (nowVal - setVal));

			}

			startTime.add(Calendar.DAY_OF_MONTH, addCount);
			if(Integer.parseInt(scheduleType) == TYPE_RECORD){
				endTime.add(Calendar.DAY_OF_MONTH, addCount);
			}

			break;

		case(REPEAT_TYPE_MONTHLY):

			// Uses the current month and year; if that day and time have passed, the entry moves
			// one month ahead.
			startTime.set(Calendar.DATE, startDateVal[3]);
			if(Integer.parseInt(scheduleType) == TYPE_RECORD){
				endTime.set(Calendar.DATE, endDateVal[3]);
			}

			if(startTime.before(now)){
				startTime.add(Calendar.MONTH, 1);
				if(Integer.parseInt(scheduleType) == TYPE_RECORD){
					endTime.add(Calendar.MONTH, 1);
				}
			}

			break;

		case(REPEAT_TYPE_YEARLY):

			// The month is set before the day, and the year stays the current one unless the date
			// has already passed this year.
			startTime.set(Calendar.MONTH, startDateVal[1]);
			if(Integer.parseInt(scheduleType) == TYPE_RECORD){
				endTime.set(Calendar.MONTH, endDateVal[1]);
			}

			startTime.set(Calendar.DATE, startDateVal[3]);
			if(Integer.parseInt(scheduleType) == TYPE_RECORD){
				endTime.set(Calendar.DATE, endDateVal[3]);
			}

			if(startTime.before(now)){
				startTime.add(Calendar.YEAR, 1);
				if(Integer.parseInt(scheduleType) == TYPE_RECORD){
					endTime.add(Calendar.YEAR, 1);
				}
			}

			break;

		}

		// a recurring recording that ends at or before its start runs past midnight
		if(Integer.parseInt(scheduleType) == TYPE_RECORD && Integer.parseInt(repeatType) != REPEAT_TYPE_ONETIME){
			// For example, with a start at 23:00 and an end at 01:00 on the same day, the end
			// becomes 01:00 on the day after the start; copying from startTime keeps seconds and
			// milliseconds at zero.
			if(endTime.equals(startTime) || endTime.before(startTime)){

				Calendar tempTime = Calendar.getInstance();
				tempTime.setTime(startTime.getTime());
				tempTime.add(Calendar.DAY_OF_MONTH, 1);
				tempTime.set(Calendar.HOUR_OF_DAY, endTime.get(Calendar.HOUR_OF_DAY));
				tempTime.set(Calendar.MINUTE, endTime.get(Calendar.MINUTE));
				endTime.setTime(tempTime.getTime());

			}
		}

	}





	/**
	 * A non-numeric or null value throws from parseInt instead of returning false; load turns that
	 * into result 3.
	 */
	private boolean isScheduleType(String checkVal){
		boolean retVal = true;
		int val = Integer.parseInt(checkVal);
		if(val != TYPE_WATCH && val != TYPE_RECORD){
			retVal = false;
		}
		return retVal;
	}


	/**
	 * Accepts only the five single repeat codes; parse failures throw, as in isScheduleType.
	 */
	private boolean isRepeatType(String checkVal){
		boolean retVal = true;
		int val = Integer.parseInt(checkVal);
		if(		val != REPEAT_TYPE_ONETIME
			&&	val != REPEAT_TYPE_DAILY
			&&	val != REPEAT_TYPE_WEEKLY
			&&	val != REPEAT_TYPE_MONTHLY
			&&	val != REPEAT_TYPE_YEARLY
		){
			retVal = false;
		}
		return retVal;
	}


}
