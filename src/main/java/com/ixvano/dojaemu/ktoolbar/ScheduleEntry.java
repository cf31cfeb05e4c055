/*
 * Holds one scheduled event (an ID, a description, a ScheduleDate carrying the repeat type and
 * time fields, and an alarm flag) and converts it to and from a six-line text file. save writes
 * the type, the description, the slash-separated string from getDateString and a 1/0 alarm line,
 * with blank lines in the slots load reads and discards, so a saved file loads back through the
 * same field offsets. load and save report status as integer codes instead of throwing. The
 * ForDisplay methods build the column text shown by the schedule table.
 */
package com.ixvano.dojaemu.ktoolbar;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;

// Schedule types: 1 = one-time, 2 = daily, 4 = weekly, 8 = monthly, 16 = yearly
public class ScheduleEntry {
	/**
	 * Set by the caller, not read from the file; load leaves it untouched.
	 */
	private int id = 0;
	private String description = null;
	/**
	 * Null until load or setScheduleDate runs; while it is null the date-string and display
	 * methods throw NullPointerException and save returns 2.
	 */
	private ScheduleDate scheduleInfo = null;
	private boolean alarmState = false;
	public ScheduleEntry() {

	}
	public void setId(int id) {
		this.id = id;
	}
	public int getId() {
		return this.id;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getDescription() {
		return this.description;
	}
	public void setAlarmState(boolean alarmState) {
		this.alarmState = alarmState;
	}
	public boolean getAlarmState() {
		return this.alarmState;
	}
	public void setScheduleDate(ScheduleDate schedule) {
		this.scheduleInfo = schedule;
	}
	public ScheduleDate getScheduleDate() {
		return this.scheduleInfo;
	}
	/**
	 * Returns 0 on success, 1 if the file cannot be opened, 2 on a read error and 3 for malformed
	 * content. Malformed content includes a missing line (readLine returns null), a non-numeric
	 * field, fewer than five slashes or a bad alarm line. Fields assigned before a failure keep
	 * their new values.
	 */
	public int load(String filePath) {
		int result = 0;
		BufferedReader in = null;

		try {
			in = new BufferedReader(new InputStreamReader(new FileInputStream(filePath)));

			// スケジュールタイプ
			in.readLine(); // pass
			scheduleInfo = new ScheduleDate((new Integer(in.readLine())).intValue());
			// 目印
			in.readLine(); // pass
			description = in.readLine();
			// スケジュール日
			String strSchedule = in.readLine();
			// Records the positions of the five slashes separating
			// year/month/day-of-week/date/hour/minute. For example, "///15/7/30" gives positions
			// 0,1,2,5,7, so the date is the text between 2 and 5 ("15"), the hour is "7" and the
			// minute is "30".
			int[] pos = new int[5];
			int p1 = 0;
			int p2 = 0;
			for (int i = 0; i < pos.length; i++) {
				p2 = strSchedule.indexOf('/', p1);
				if (p2 == -1) {
					throw new IllegalArgumentException();
				}
				pos[i] = p2;
				p1 = p2 + 1;
			}
			// Cases fall through without break. One-time reads the year and then drops into
			// yearly's month, monthly's date and daily's hour and minute, so each broader type
			// adds one field to the next narrower one. Weekly is separate because it uses
			// day-of-week instead of month and date. An unknown type sets no fields.
			switch (scheduleInfo.getType()) {
			case 1:
				scheduleInfo.set(Calendar.YEAR, new Integer(strSchedule.substring(0, pos[0])));
			case 16:
				scheduleInfo.set(Calendar.MONTH, new Integer(strSchedule.substring(pos[0] + 1, pos[1])));
			case 8:
				scheduleInfo.set(Calendar.DATE, new Integer(strSchedule.substring(pos[2] + 1, pos[3])));
			case 2:
				scheduleInfo.set(Calendar.HOUR_OF_DAY, new Integer(strSchedule.substring(pos[3] + 1, pos[4])));
				scheduleInfo.set(Calendar.MINUTE, new Integer(strSchedule.substring(pos[4] + 1)));
				break;
			case 4:
				scheduleInfo.set(Calendar.DAY_OF_WEEK, new Integer(strSchedule.substring(pos[1] + 1, pos[2])));
				scheduleInfo.set(Calendar.HOUR_OF_DAY, new Integer(strSchedule.substring(pos[3] + 1, pos[4])));
				scheduleInfo.set(Calendar.MINUTE, new Integer(strSchedule.substring(pos[4] + 1)));
				break;
			}
			// アラーム設定
			String strAlarm = in.readLine();
			if (strAlarm.equals("1")) {
				alarmState = true;
			} else if (strAlarm.equals("0")) {
				alarmState = false;
			} else {
				throw new IllegalArgumentException();
			}
			in.close();
		} catch (FileNotFoundException e) {
			result = 1;
		} catch (IOException e) {
			result = 2;
		} catch (Exception e) {
			result = 3;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	/**
	 * Returns 0 on success, 1 on any open or write failure and 2 for other exceptions, such as a
	 * null scheduleInfo. The blank first and third lines keep the type and description on the
	 * lines load expects.
	 */
	public int save(String filePath) {
		int result = 0;
		BufferedWriter out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath)));
			out.write("\n");
			out.write((new Integer(scheduleInfo.getType())).toString() + "\n");
			out.write("\n");
			if (description != null) {
				out.write(description);
			}
			out.write("\n");
			out.write(getDateString() + "\n");
			if (alarmState) {
				out.write("1\n");
			} else {
				out.write("0\n");
			}
			out.close();
		} catch (IOException e) {
			result = 1;
		} catch (Exception e) {
			result = 2;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
		return result;
	}
	/**
	 * Always emits six slash-separated fields and leaves a field empty when the type does not use
	 * it, so load's fixed slash positions line up. For example, weekly with day-of-week 2 at 9:05
	 * gives "//2//9/5".
	 */
	public String getDateString() {
		String scheduleDateStr = "";
		int type = scheduleInfo.getType();
		if (type == 1) {
			scheduleDateStr += String.valueOf(scheduleInfo.get(Calendar.YEAR)) + "/";
		} else {
			scheduleDateStr += "/";
		}
		if ((type == 1) || (type == 16)) {
			scheduleDateStr += String.valueOf(scheduleInfo.get(Calendar.MONTH)) + "/";
		} else {
			scheduleDateStr += "/";
		}
		if ((type == 4)) {
			scheduleDateStr += String.valueOf(scheduleInfo.get(Calendar.DAY_OF_WEEK)) + "/";
		} else {
			scheduleDateStr += "/";
		}
		if ((type == 1) || (type == 16) || (type == 8)) {
			scheduleDateStr += String.valueOf(scheduleInfo.get(Calendar.DATE)) + "/";
		} else {
			scheduleDateStr += "/";
		}
		scheduleDateStr += String.valueOf(scheduleInfo.get(Calendar.HOUR_OF_DAY)) + "/";
		scheduleDateStr += String.valueOf(scheduleInfo.get(Calendar.MINUTE));
		return scheduleDateStr;
	}
	public String getAlarmStateStringForDisplay() {
		String str = null;
		if (alarmState) {
			str = "on";
		} else {
			str = "off";
		}
		return str;
	}
	/**
	 * Labels are padded to seven characters so the types line up in the column; a type outside the
	 * five cases returns null.
	 */
	public String getTypeStringForDisplay() {
		String str = null;
		switch (this.scheduleInfo.getType()) {
		case 1:
			str = "ONETIME";
			break;
		case 16:
			str = "YEARLY ";
			break;
		case 8:
			str = "MONTHLY";
			break;
		case 4:
			str = "WEEKLY ";
			break;
		case 2:
			str = "DAILY  ";
			break;
		}
		return str;
	}
	/**
	 * Year, month name and date appear only for the types that store them, giving for example
	 * "Monday 09:05" for a weekly entry. A month or weekday value matching no Calendar constant
	 * adds no text.
	 */
	public String getDateStringForDisplay() {
		String str = "";
		int type = scheduleInfo.getType();
		if (type == 1) {
			str += String.valueOf(scheduleInfo.get(Calendar.YEAR)) + " ";
		}
		if ((type == 1) || (type == 16)) {
			switch (scheduleInfo.get(Calendar.MONTH)) {
			case Calendar.JANUARY:
				str += "January ";
				break;
			case Calendar.FEBRUARY:
				str += "February ";
				break;
			case Calendar.MARCH:
				str += "March ";
				break;
			case Calendar.APRIL:
				str += "April ";
				break;
			case Calendar.MAY:
				str += "May ";
				break;
			case Calendar.JUNE:
				str += "June ";
				break;
			case Calendar.JULY:
				str += "July ";
				break;
			case Calendar.AUGUST:
				str += "August ";
				break;
			case Calendar.SEPTEMBER:
				str += "September ";
				break;
			case Calendar.OCTOBER:
				str += "October ";
				break;
			case Calendar.NOVEMBER:
				str += "November ";
				break;
			case Calendar.DECEMBER:
				str += "December ";
				break;
			}
		}
		if (type == 4) {
			switch (scheduleInfo.get(Calendar.DAY_OF_WEEK)) {
			case Calendar.SUNDAY:
				str += "Sunday ";
				break;
			case Calendar.MONDAY:
				str += "Monday ";
				break;
			case Calendar.TUESDAY:
				str += "Tuesday ";
				break;
			case Calendar.WEDNESDAY:
				str += "Wednesday ";
				break;
			case Calendar.THURSDAY:
				str += "thursday ";
				break;
			case Calendar.FRIDAY:
				str += "Friday ";
				break;
			case Calendar.SATURDAY:
				str += "Saturday ";
				break;
			}
		}
		if ((type == 1) || (type == 16) || (type == 8)) {
			str += String.valueOf(scheduleInfo.get(Calendar.DATE)) + " ";
		}
		// Hour and minute are zero-padded to two digits, so 9 and 5 become "09:05"; values with
		// two or more digits pass through unchanged.
		String dummy = null;
		dummy = String.valueOf(scheduleInfo.get(Calendar.HOUR_OF_DAY));
		if (dummy.length() == 1) {
			dummy = "0" + dummy;
		}
		str += dummy + ":";
		dummy = String.valueOf(scheduleInfo.get(Calendar.MINUTE));
		if (dummy.length() == 1) {
			dummy = "0" + dummy;
		}
		str += dummy;
		return str;
	}
}
